package com.elmeria.asus.autosilent.CalCulatePrayerTime;

/**
 * Calculation methods, given by the sun's depression below the horizon (in degrees) at Fajr and
 * at Isha.
 */
public enum AngleCalculationType {
    KARACHI(18.0, 18.0);

    private final double fajrAngle;
    private final double ishaAngle;

    AngleCalculationType(double fajrAngle, double ishaAngle) {
        this.fajrAngle = fajrAngle;
        this.ishaAngle = ishaAngle;
    }

    public double getFajrAngle() {
        return fajrAngle;
    }

    public double getIshaAngle() {
        return ishaAngle;
    }
}
