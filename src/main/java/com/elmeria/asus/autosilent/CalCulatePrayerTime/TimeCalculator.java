package com.elmeria.asus.autosilent.CalCulatePrayerTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Computes the prayer times of one date and place, e.g.
 * new TimeCalculator().date(calendar).location(lat, lon, 0, 0)
 * .timeCalculationMethod(AngleCalculationType.KARACHI).calculateTimes().
 */
public class TimeCalculator {

    private GregorianCalendar date = new GregorianCalendar();
    private double latitude;
    private double longitude;
    private double utcOffset;
    private double dstOffset;
    private AngleCalculationType method = AngleCalculationType.KARACHI;

    /**
     * Only the YEAR, MONTH and DAY_OF_MONTH fields are used.
     */
    public TimeCalculator date(GregorianCalendar date) {
        this.date = date;
        return this;
    }

    /**
     * @param latitude  Degrees, north positive
     * @param longitude Degrees, east positive
     * @param utcOffset Hours the times are given in, e.g. 6 for Dhaka
     * @param dstOffset Daylight saving hours added to utcOffset
     */
    public TimeCalculator location(double latitude, double longitude, double utcOffset, double dstOffset) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.utcOffset = utcOffset;
        this.dstOffset = dstOffset;
        return this;
    }

    public TimeCalculator timeCalculationMethod(AngleCalculationType method) {
        this.method = method;
        return this;
    }

    public PrayerTimes calculateTimes() {
        final double julianDay = JulianDayUtil.julianDay(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        final double timeZone = utcOffset + dstOffset;

        // Low-precision solar position (USNO "Approximate Solar Coordinates"), taken at local noon.
        final double d = julianDay + 0.5 - longitude / 360 - 2451545.0;
        final double g = MathUtil.fix(357.529 + 0.98560028 * d, 360);
        final double q = MathUtil.fix(280.459 + 0.98564736 * d, 360);
        final double l = MathUtil.fix(q + 1.915 * MathUtil.sinDeg(g) + 0.020 * MathUtil.sinDeg(2 * g), 360);
        final double e = 23.439 - 0.00000036 * d;
        final double declination = MathUtil.asinDeg(MathUtil.sinDeg(e) * MathUtil.sinDeg(l));
        final double rightAscension = MathUtil.fix(MathUtil.atan2Deg(MathUtil.cosDeg(e) * MathUtil.sinDeg(l), MathUtil.cosDeg(l)), 360) / 15;
        // In hours, within -12 to 12.
        final double equationOfTime = MathUtil.fix(q / 15 - rightAscension + 12, 24) - 12;

        final double zuhr = PrayerCalculator.zuhr(longitude, timeZone, equationOfTime);
        final PrayerTimes times = new PrayerTimes(julianDay, timeZone);
        times.setHours(PrayersType.FAJR, PrayerCalculator.fajr(zuhr, latitude, declination, method.getFajrAngle()));
        times.setHours(PrayersType.SUNRISE, PrayerCalculator.sunrise(zuhr, latitude, declination, 0));
        times.setHours(PrayersType.ZUHR, zuhr);
        times.setHours(PrayersType.ASR, PrayerCalculator.asr(zuhr, latitude, declination, 1));
        times.setHours(PrayersType.MAGHRIB, PrayerCalculator.maghrib(zuhr, latitude, declination, 0));
        times.setHours(PrayersType.ISHA, PrayerCalculator.isha(zuhr, latitude, declination, method.getIshaAngle()));
        return times;
    }
}
