package com.elmeria.asus.autosilent.CalCulatePrayerTime;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * The times computed by TimeCalculator for one date, as hours after 00:00 of that date in the
 * calculator's UTC offset.
 */
public class PrayerTimes {

    private final double julianDay;
    private final double timeZone;
    private final Map<PrayersType, Double> hours = new EnumMap<PrayersType, Double>(PrayersType.class);
    private boolean useSecond = false;

    PrayerTimes(double julianDay, double timeZone) {
        this.julianDay = julianDay;
        this.timeZone = timeZone;
    }

    void setHours(PrayersType type, double time) {
        hours.put(type, time);
    }

    /**
     * @param useSecond true rounds the times to the second, false (the default) to the minute
     */
    public void setUseSecond(boolean useSecond) {
        this.useSecond = useSecond;
    }

    /**
     * The instant of a prayer time. The hours may be negative or above 24, e.g. Fajr in UTC for
     * Asia falls on the previous evening.
     *
     * @param type The prayer
     * @return The instant. Where the sun never reaches the angle that day (an 18 degree Isha in a
     * high-latitude summer) the hours are NaN and the Date is the epoch.
     */
    public Date getPrayTime(PrayersType type) {
        final double time = hours.get(type);
        // 2440587.5 is the Julian day of 1970-01-01 00:00 UT.
        final double millis = (julianDay - 2440587.5) * 86400000.0 + (time - timeZone) * 3600000.0;
        final long unit = useSecond ? 1000 : 60000;
        return new Date(Math.round(millis / unit) * unit);
    }
}
