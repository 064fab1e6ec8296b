package com.elmeria.asus.autosilent.CalCulatePrayerTime;

/**
 *
 * Calculate Qibla from given location
 */

public class QiblaUtils {

    /**
     * Calculate the Qibla direction for a given coordinate
     *
     * @param latitude  The latitude
     * @param longitude The longitude
     * @return The compass angle in degrees
     */
    public static double qibla(double latitude, double longitude) {
        // This constant is the target longitude; the latitude constant in the formula must stay
        // paired with it.
        final double deltaL = 39.82616111 - longitude;
        double theta = MathUtil.atan2Deg(MathUtil.sinDeg(deltaL),
                MathUtil.cosDeg(latitude) * MathUtil.tanDeg(21.42250833) - MathUtil.sinDeg(latitude) * MathUtil.cosDeg(deltaL));
        //Now theta is between -180 to 180.
        if (theta >= 0.0) {
            return theta;
        } else {
            // atan2 gives -180 to 180, so this maps it to 0–360; for example, -90 becomes 270.
            return theta + 360.0;
        }
    }
}
