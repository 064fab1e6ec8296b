/*
 * Checks the prayer-time calculation and the screens and helpers built on it: PrayerTimeView,
 * CalculateTime, QiblaUtils and TakeTime. The helper today() runs TimeCalculator with the KARACHI
 * angle method for the current date. Screen text, CalculateTime's static strings and stored rows
 * are all compared with its output, formatted the same way. timesMatchReferenceAtTwoPlaces pins
 * the calculator itself to fixed expected times within two minutes, which is what lets the other
 * tests rely on today(). Location-driven tests grant permissions and simulate fixes through
 * Robolectric shadows, then run the main looper before asserting.
 */
package com.elmeria.asus.autosilent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    /**
     * The six times in screen and database order; index 2, ZUHR, is the one the twelve-hour
     * formatter may mark PM at hour 12. HomeTest also uses this array to map database columns.
     */
    static final PrayersType[] SIX = {PrayersType.FAJR, PrayersType.SUNRISE, PrayersType.ZUHR,
            PrayersType.ASR, PrayersType.MAGHRIB, PrayersType.ISHA};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * A new GregorianCalendar makes the result today's times in the JVM default zone; the two
     * zeros after the coordinates are passed to location() as they stand.
     */
    static PrayerTimes today(double lat, double lon) {
        return new TimeCalculator().date(new GregorianCalendar()).location(lat, lon, 0, 0)
                .timeCalculationMethod(AngleCalculationType.KARACHI).calculateTimes();
    }

    /**
     * Rebuilds the screen's twelve-hour text from a 24-hour HH:mm string. Hours above 12 drop by
     * 12 and keep a zero pad, so 14:54 becomes "02:54 PM". Hour 12 is PM only when pm is set, so
     * 12:05 gives "12:05 PM" for Zuhr and "12:05 AM" otherwise. Hours 0 to 11 keep their form, for
     * example "05:13 AM".
     */
    private static String twelve(Date time, boolean pm) {
        String s = new SimpleDateFormat("HH:mm").format(time);
        int h = Integer.parseInt(s.substring(0, 2));
        return h > 12 ? String.format("%02d", h - 12) + s.substring(2) + " PM" : s + (pm && h == 12 ? " PM" : " AM");
    }

    /**
     * Reads the six time labels in SIX order, so the result lines up index by index with arrays
     * built from the calculator.
     */
    private static String[] texts(Activity a) {
        int[] ids = {R.id.fajr, R.id.sunrise, R.id.zohur, R.id.asr, R.id.magrib, R.id.isha};
        String[] out = new String[6];
        for (int i = 0; i < 6; i++) out[i] = ((TextView) a.findViewById(ids[i])).getText().toString();
        return out;
    }

    @Test
    public void prayerTimeViewShowsTodaysTimesForStoredPlace() {
        TestSupport.storeLocation(23.8103, 90.4125);
        Activity a = Robolectric.buildActivity(PrayerTimeView.class).setup().get();
        PrayerTimes t = today(23.8103, 90.4125);
        t.setUseSecond(true);
        String[] want = new String[6];
        // Only index 2, Zuhr, may show 12 o'clock as PM.
        for (int i = 0; i < 6; i++) want[i] = twelve(t.getPrayTime(SIX[i]), i == 2);
        assertArrayEquals(want, texts(a));
    }

    @Test
    public void prayerTimeViewShowsJamaatTimesWhenManual() {
        TestSupport.storeLocation(23.8103, 90.4125);
        // With ManualTime set, the screen shows fixed jamaat times under a "Jamaat Time" heading
        // instead of calculated ones; the expected strings are constants and do not depend on the
        // date.
        TestSupport.settings().edit().putBoolean("ManualTime", true).commit();
        Activity a = Robolectric.buildActivity(PrayerTimeView.class).setup().get();
        assertEquals("Jamaat Time", ((TextView) a.findViewById(R.id.prayerTime)).getText().toString());
        assertArrayEquals(new String[]{"4:54 AM", "4:54 AM", "11:43 AM", "02:51 PM", "05:13 PM", "06:31 PM"}, texts(a));
    }

    @Test
    public void calculateTimeFillsTimesFromFixAndUpdates() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Zeroes the static coordinates first, so leftover values from another test cannot produce
        // the expected times; only the simulated fix can.
        CalculateTime.Latitude = CalculateTime.Logitude = 0;
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 23.8103, 90.4125));
        ActivityController<CalculateTime> screen = Robolectric.buildActivity(CalculateTime.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertCalculated(23.8103, 90.4125);
        // A second fix, from another provider and a far-off place, must recompute the times while
        // the screen stays open, so the screen keeps listening after its first result.
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 59.9139, 10.7522));
        shadowOf(Looper.getMainLooper()).idle();
        assertCalculated(59.9139, 10.7522);
        screen.destroy();
        // Destroying the screen must unregister every location listener it added.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void calculateTimeWithoutPermissionOrLastFix() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Without permissions, building the screen must not register for location updates.
        Robolectric.buildActivity(CalculateTime.class).setup();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Granted, but the phone has no last fix: the null answer must not ask round again.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        CalculateTime screen = Robolectric.buildActivity(CalculateTime.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, capped at 50, instead of idle(). If a null last
        // fix made the screen keep reposting work, idle() would not return; this loop stops, and
        // the isIdle assertion fails.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        // With permission already granted, the screen must not prompt again.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    private static Location fix(String provider, double lat, double lon) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /**
     * Compares the six static strings CalculateTime exposes with today's times at lat, lon,
     * formatted HH:mm:ss with seconds enabled.
     */
    private static void assertCalculated(double lat, double lon) {
        PrayerTimes t = today(lat, lon);
        t.setUseSecond(true);
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        String[] got = {CalculateTime.FAJR, CalculateTime.SUNRISE, CalculateTime.ZUHR, CalculateTime.ASR,
                CalculateTime.MAGHRIB, CalculateTime.ISHA};
        for (int i = 0; i < 6; i++) assertEquals(f.format(t.getPrayTime(SIX[i])), got[i]);
    }

    /**
     * Parses date at noon in the given zone so the calendar lands well inside that local day, then
     * computes times for it. Each time is asserted against want[i], parsed in the same zone,
     * allowing 120000 ms, two minutes, either way. The failure message shows the zone, the prayer
     * and the actual local time.
     */
    private static void check(double lat, double lon, String zone, String date, String... want) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone(zone));
        GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone(zone));
        day.setTime(f.parse(date + " 12:00"));
        PrayerTimes t = new TimeCalculator().date(day).location(lat, lon, 0, 0)
                .timeCalculationMethod(AngleCalculationType.KARACHI).calculateTimes();
        for (int i = 0; i < 6; i++) {
            long got = t.getPrayTime(SIX[i]).getTime();
            assertEquals(zone + " " + SIX[i] + " " + f.format(got), f.parse(date + " " + want[i]).getTime(), got, 120000);
        }
    }

    @Test
    public void timesMatchReferenceAtTwoPlaces() throws Exception {
        check(23.8103, 90.4125, "Asia/Dhaka", "2026-12-16", "05:13", "06:34", "11:54", "14:54", "17:14", "18:35");
        check(59.9139, 10.7522, "Europe/Oslo", "2026-12-21", "06:33", "09:18", "12:15", "13:07", "15:12", "17:58");
    }

    @Test
    public void qiblaDirection() {
        // Bearings in degrees, each accepted within 0.1 of the expected value.
        assertEquals(277.57, QiblaUtils.qibla(23.8103, 90.4125), 0.1);
        assertEquals(118.99, QiblaUtils.qibla(51.5074, -0.1278), 0.1);
    }

    @Test
    public void useSecondRoundsToMinuteOrSecond() {
        // With seconds off, every time is a whole minute. With seconds on, every time is a whole
        // second and at least one is not a whole minute, so the flag really changes the rounding.
        PrayerTimes t = today(23.8103, 90.4125);
        t.setUseSecond(false);
        for (PrayersType p : SIX) assertEquals(0, t.getPrayTime(p).getTime() % 60000);
        t.setUseSecond(true);
        boolean seconds = false;
        for (PrayersType p : SIX) {
            assertEquals(0, t.getPrayTime(p).getTime() % 1000);
            seconds |= t.getPrayTime(p).getTime() % 60000 != 0;
        }
        assertTrue(seconds);
    }

    @Test
    public void takeTimeWithoutLocationStoresNothing() {
        // With no stored location, TakeTime leaves FAJR empty and writes no database row.
        TakeTime t = new TakeTime(app);
        assertEquals("", t.FAJR);
        try (Cursor c = new DatabaseManagement(app).getData()) {
            assertEquals(0, c.getCount());
        }
    }
}
