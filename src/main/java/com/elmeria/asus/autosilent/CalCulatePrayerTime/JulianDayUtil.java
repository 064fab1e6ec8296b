package com.elmeria.asus.autosilent.CalCulatePrayerTime;

/**
 * Julian day and hour-angle helpers.
 */
public class JulianDayUtil {

    /**
     * Julian day at 00:00 UT of a Gregorian date (Meeus, Astronomical Algorithms, ch. 7).
     *
     * @param year  The year
     * @param month The month, 1 to 12
     * @param day   The day of the month
     * @return The Julian day, e.g. 2451544.5 for 2000-01-01
     */
    public static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        final int a = year / 100;
        final int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /**
     * Hour angle at which the sun reaches a given altitude.
     *
     * @param latitude    The latitude in degrees
     * @param altitude    The sun's altitude in degrees, negative below the horizon
     * @param declination The sun's declination in degrees
     * @return The hour angle in degrees, or NaN if the sun never reaches that altitude that day
     */
    public static double hourAngle(double latitude, double altitude, double declination) {
        return MathUtil.acosDeg((MathUtil.sinDeg(altitude) - MathUtil.sinDeg(latitude) * MathUtil.sinDeg(declination))
                / (MathUtil.cosDeg(latitude) * MathUtil.cosDeg(declination)));
    }
}
