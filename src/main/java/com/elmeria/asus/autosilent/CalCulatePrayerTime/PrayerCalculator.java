package com.elmeria.asus.autosilent.CalCulatePrayerTime;

public class PrayerCalculator {

    public static double zuhr(double longitude, double timeZone, double equationOfTime) {
        // Longitude over 15 turns degrees into hours. For example, longitude 90, time zone 6 and
        // equation 0 give 6 + 12 - 6 = 12.0.
        return timeZone + 12 - longitude / 15 - equationOfTime;
    }

    public static double sunrise(double zuhrTime, double latitude, double declination, double altitude) {
        // Altitude 0 gives -0.8333 degrees and 100 gives about -1.18; a negative altitude makes
        // this NaN.
        final double h0 = -0.8333 - 0.0347 * Math.sqrt(altitude);
        return zuhrTime - (JulianDayUtil.hourAngle(latitude, h0, declination) / 15);
    }

    public static double fajr(double zuhrTime, double latitude, double declination, double angle) {
        // The angle comes in as a positive depression, so 18 becomes -18 degrees.
        return zuhrTime - (JulianDayUtil.hourAngle(latitude, -angle, declination) / 15);
    }

    /**
     * Calculate the Asr time from the shadow length factor
     *
     * @param zuhrTime     The Zuhr time in hours
     * @param latitude     The latitude
     * @param declination  The sun declination
     * @param shadowLength The shadow length factor
     * @return The Asr time in hours
     */
    public static double asr(double zuhrTime, double latitude, double declination, double shadowLength) {

        // With latitude equal to declination and a factor of 1, the altitude is acot(1) = 45
        // degrees.
        return zuhrTime + JulianDayUtil.hourAngle(latitude, MathUtil.acotDeg(shadowLength + MathUtil.tanDeg(Math.abs(declination - latitude))), declination) / 15;
    }

    /**
     * @param zuhrTime    The Zuhr time in hours
     * @param latitude    The latitude
     * @param declination The sun declination
     * @param altitude    The altitude
     * @return The Maghrib time in hours
     */
    public static double maghrib(double zuhrTime, double latitude, double declination, double altitude) {

        final double h0 = -0.8333 - 0.0347 * Math.sqrt(altitude);
        return zuhrTime + JulianDayUtil.hourAngle(latitude, h0, declination) / 15;
    }

    public static double isha(double zuhrTime, double latitude, double declination, double angle) {
        return zuhrTime + JulianDayUtil.hourAngle(latitude, -angle, declination) / 15;
    }

}
