package com.elmeria.asus.autosilent;

/**
 * One surah of the recitation list.
 */
public class Surah {
    public String surahName;
    public int number;

    public Surah(String surahName, int number) {
        this.surahName = surahName;
        this.number = number;
    }
}
