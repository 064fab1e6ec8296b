package com.elmeria.asus.autosilent.CalCulatePrayerTime;

/**
 * The six times computed by TimeCalculator, in the order of the day.
 */
public enum PrayersType {
    FAJR, SUNRISE, ZUHR, ASR, MAGHRIB, ISHA
}
