/*
 * Declares two named time-adjustment kinds as enum constants.
 */
package com.elmeria.asus.autosilent.CalCulatePrayerTime;

public enum BaseTimeAdjustmentType {
	TWO_MINUTES_ADJUSTMENT, TWO_MINUTES_ZUHR
}
