/*
 * Degree-based wrappers around java.lang.Math: the forward functions turn their argument into
 * radians and the inverse ones turn their result back into degrees, while fix wraps angles or
 * hours into a range.
 */
package com.elmeria.asus.autosilent.CalCulatePrayerTime;

/**
 * Trigonometry in degrees.
 */
public class MathUtil {

    public static double sinDeg(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double cosDeg(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static double tanDeg(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    public static double asinDeg(double x) {
        return Math.toDegrees(Math.asin(x));
    }

    public static double acosDeg(double x) {
        return Math.toDegrees(Math.acos(x));
    }

    public static double atan2Deg(double y, double x) {
        return Math.toDegrees(Math.atan2(y, x));
    }

    public static double acotDeg(double x) {
        // For x = 0, 1/x is infinity and the result is 90.
        return Math.toDegrees(Math.atan(1 / x));
    }

    /**
     * Reduces a value into [0, range), e.g. fix(370, 360) is 10 and fix(-1, 24) is 23.
     */
    public static double fix(double value, double range) {
        double result = value % range;
        // Java's % keeps the sign of value, so a negative remainder is moved up by one range.
        return result < 0 ? result + range : result;
    }
}
