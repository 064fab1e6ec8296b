/*
 * Drives the home screen, MainActivity, under Robolectric and checks which screens its buttons
 * start, how it behaves with no network, and how it asks for location permission and stores a fix.
 * Each test builds a fresh MainActivity after TestSupport.reset(). It then sets fake system state
 * through Robolectric shadows: connectivity, granted permissions and a simulated location. It
 * idles the main looper so posted work runs before asserting. The location tests read results back
 * from the "azaz.location" shared preferences and from DatabaseManagement. The stored times are
 * compared with a PrayerTimes that PrayerTimesTest.today computes for the same coordinates.
 */
package com.elmeria.asus.autosilent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.PrayerTimes;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application: shadowOf(app) records the activities started and grants
     * permissions, and its shared preferences are where the stored fix is read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals text exactly,
     * visiting children in index order. It returns null when no button matches, so a missing label
     * shows up as a NullPointerException at the caller rather than a quiet pass.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // Each row pairs a button label with the activity class it must launch. The loop clicks
        // each button and pops one started intent, so a click that starts nothing fails on a null
        // intent.
        Object[][] map = {{"Auto Silent", StartAutoSilentSevice.class}, {"Recitation", Al_Quraan_Recitation2.class},
                {"Prayer Times", PrayerTimeView.class}, {"Read Quran", Read_Al_Quraan.class},
                {"Media Player", MediaPlayer2.class}, {"Reminder", Alarm.class}, {"Qibla", QiblaFinder.class},
                {"Translation", Translation.class}, {"Tasbeeh", TasbeehCounter.class}, {"Calendar", MyCalendar.class}};
        for (Object[] row : map) {
            // performClick returns true only when a click listener ran; the label is the failure
            // message, so the failing button is named.
            assertTrue((String) row[0], button(root, (String) row[0]).performClick());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        // A second, separate home screen is built and destroyed to check that teardown shuts down
        // its ses1 member; the first instance is left alive.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(closed.get().ses1.isShutdown());
    }

    @Test
    public void translationOfflineShowsConnectionError() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are reported disconnected, so the Translation button sees no
        // usable network of either type.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears intents queued while the home screen started, so the null check below means the
        // Translation click itself launched nothing.
        shadowOf(app).clearNextStartedActivities();
        button(home.getWindow().getDecorView(), "Translation").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Instead of launching, the click must show an alert titled "Connection Error";
        // getLatestAlertDialog returns the most recently shown one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connection Error", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void openWithoutPermissionAsksForIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no permissions granted, setup alone must already have requested location, with
        // request code 10 and fine location among the permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.ACCESS_FINE_LOCATION"));
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // Two denied results, one per requested permission, must not trigger a new request: the
        // last recorded request is still the same object.
        home.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{denied, denied});
        assertSame(request, shadowOf(home).getLastRequestedPermission());

        // Granted at the prompt: the fix is stored.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8103);
        fix.setLongitude(90.4125);
        // The fix is simulated before the grant result arrives, so when the activity reacts to the
        // grant the location manager already has a location to return.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        home.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{granted, granted});
        // Idling runs whatever the grant posted to the main looper; the latitude is stored as the
        // string "23.8103".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("23.8103", app.getSharedPreferences("azaz.location", Context.MODE_PRIVATE).getString("latitude", null));
    }

    @Test
    public void openStoresFixThenLaterOpenStoresTodaysTimes() {
        // Permissions are granted and the fix simulated before the activity is built, so opening
        // it must use the fix directly without prompting.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8103);
        fix.setLongitude(90.4125);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getLastRequestedPermission());
        SharedPreferences prefs = app.getSharedPreferences("azaz.location", Context.MODE_PRIVATE);
        assertEquals("23.8103", prefs.getString("latitude", null));
        assertEquals("90.4125", prefs.getString("longitude", null));
        // Two more openings with the fix already stored; the assertions below expect exactly one
        // database row with id 1, so repeated opens must not add rows.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reference times come from the same calculator with seconds enabled and are formatted
        // HH:mm, the form the stored columns use.
        PrayerTimes t = PrayerTimesTest.today(23.8103, 90.4125);
        t.setUseSecond(true);
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        try (Cursor c = new DatabaseManagement(app).getData()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            // Column 0 is the row id; columns 1 to 6 hold the six times in the order of
            // PrayerTimesTest.SIX.
            for (int i = 0; i < 6; i++) assertEquals(f.format(t.getPrayTime(PrayerTimesTest.SIX[i])), c.getString(i + 1));
        }
    }
}
