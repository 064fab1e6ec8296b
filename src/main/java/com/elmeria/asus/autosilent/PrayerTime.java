/*
 * Holds six default times as static "h:mm" strings that any class may read or replace.
 */
package com.elmeria.asus.autosilent;

public class PrayerTime {
    public static String Fajr = "4:54";
    public static String Sunrise = "4:54";
    public static String Dhuhr = "11:43";
    public static String Asr = "2:51";
    public static String Maghrib = "5:13";
    public static String Isha = "6:31";

}
