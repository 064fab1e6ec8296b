package com.elmeria.asus.autosilent;

/**
 * One surah of the reading list, with the text Read_Holy_Quraan shows.
 */
public class ReadSurahInfo {
    public String surahName;
    public String description;
    public int number;

    public ReadSurahInfo(String surahName, String description, int number) {
        this.surahName = surahName;
        this.description = description;
        this.number = number;
    }
}
