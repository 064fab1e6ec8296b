/*
 * Reads a saved latitude and longitude from private shared preferences, computes today's prayer
 * times with the Karachi angle method, formats each as "HH:mm" text and passes all six to the
 * database. The constructor runs this at once, so the public string fields hold results as soon as
 * the object exists.
 */
package com.elmeria.asus.autosilent.CalCulatePrayerTime;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmeria.asus.autosilent.DatabaseManagement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Get prayer times from given location
 */
public class TakeTime {
    /**
     * These stay empty strings unless azan finds both coordinates nonzero.
     */
    public String FAJR = "";
    public String SUNRISE = "";
    public String ZUHR = "";
    public String ASR = "";
    public String MAGHRIB = "";
    public String ISHA = "";

    Context context;
    SharedPreferences sharedPreferences;
    public double Latitude = 0.0;
    public double Longitude = 0.0;
    DatabaseManagement databaseManagement;

    public TakeTime(Context context) {
        this.context = context;
        azan();
    }

    public void azan() {

        sharedPreferences = context.getSharedPreferences("azaz.location", Context.MODE_PRIVATE);
        // Coordinates are kept as strings, so a stored value that is not a number makes
        // parseDouble throw.
        Latitude = Double.parseDouble(sharedPreferences.getString("latitude", "0.0"));
        Longitude = Double.parseDouble(sharedPreferences.getString("longitude", "0.0"));
        // The "0.0" defaults mean no location was saved; nothing is computed or stored in that
        // case.
        if (Latitude != 0.0 && Longitude != 0.0) {
            final GregorianCalendar date = new GregorianCalendar();
            final TimeCalculator calculator = new TimeCalculator();
            final PrayerTimes times = calculator.date(date).location(Latitude, Longitude, 0.0, 0.0).timeCalculationMethod(AngleCalculationType.KARACHI).calculateTimes();

            times.setUseSecond(true);
            DateFormat formatter = new SimpleDateFormat("HH:mm");

            FAJR = formatter.format(times.getPrayTime(PrayersType.FAJR));

            SUNRISE = formatter.format(times.getPrayTime(PrayersType.SUNRISE));

            ZUHR = formatter.format(times.getPrayTime(PrayersType.ZUHR));

            ASR = formatter.format(times.getPrayTime(PrayersType.ASR));

            MAGHRIB = formatter.format(times.getPrayTime(PrayersType.MAGHRIB));

            ISHA = formatter.format(times.getPrayTime(PrayersType.ISHA));
            // The six formatted times are written with the first argument 1 each time azan
            // succeeds.
            databaseManagement = new DatabaseManagement(context);
            databaseManagement.insert(1, FAJR, SUNRISE, ZUHR, ASR, MAGHRIB, ISHA);
        }

    }

}
