package com.elmeria.asus.autosilent;

/**
 * One surah of the translation list, with the URL of its audio.
 */
public class SurahInfo {
    public String surahName;
    public String surahUrl;

    public SurahInfo(String surahName, String surahUrl) {
        this.surahName = surahName;
        this.surahUrl = surahUrl;
    }
}
