/*
 * Launches MainActivity as a launcher would, optionally after planting a GPS fix, then opens the
 * activity named by the activity property with an optional string extra and prints a text dump of
 * the last opened screen. run prepares media and location first, builds the activities, and lets
 * the main looper run their posted work before printing. print walks the view tree depth-first; a
 * showing dialog and the latest toast are printed after it.
 */
package com.elmeria.asus.autosilent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric, which plays the phone. It opens the home screen as the
 * launcher does, then the screen named by -Dactivity (if another), and prints what that screen shows.
 * -Dextra=KEY=VALUE hands that screen a string extra. -Dlocation=LAT,LON gives the device that fix and grants location permission.
 * Not a test: Surefire's name patterns skip it; run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // media "plays": every data source is a one-minute clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The same application object is used both for the permission grant and for the
        // LocationManager that receives the simulated fix.
        Context app = RuntimeEnvironment.getApplication();
        String fix = System.getProperty("location");
        // An unset or empty location property leaves permissions ungranted and no fix in place.
        if (fix != null && !fix.isEmpty()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // The value is split at its first comma into latitude and longitude; no check is made,
            // so a value without a comma throws, and text that is not a number throws
            // NumberFormatException.
            location.setLatitude(Double.parseDouble(fix.split(",")[0]));
            location.setLongitude(Double.parseDouble(fix.split(",")[1]));
            // The fix is stamped with the current time, so its age is near zero when a screen asks
            // for it.
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        }
        // MainActivity is always built first, even when another screen is requested.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the activity property the home screen itself is the one printed.
        String name = System.getProperty("activity", MainActivity.class.getName());
        if (!name.equals(MainActivity.class.getName())) {
            Intent intent = new Intent(app, Class.forName(name));
            String extra = System.getProperty("extra");
            if (extra != null)
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            // asSubclass throws ClassCastException when the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Advances the main looper's clock by one second, running tasks posted with delays up
            // to that point.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        if (ShadowToast.getLatestToast() != null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A Toolbar prints only its title; its children are not visited.
        if (view instanceof Toolbar) {
            System.out.println("bar: " + ((Toolbar) view).getTitle());
            return;
        }
        // Checks go from most specific type to least: a CompoundButton and an EditText are both
        // TextViews, and a CompoundButton is a Button, so reordering would print them with the
        // wrong format.
        if (view instanceof CompoundButton)
            System.out.println((((CompoundButton) view).isChecked() ? "[on]  " : "[off] ") + ((TextView) view).getText());
        else if (view instanceof EditText)
            System.out.println("field: " + ((EditText) view).getText() + "  (" + ((EditText) view).getHint() + ")");
        else if (view instanceof android.widget.Button)
            System.out.println("[" + ((TextView) view).getText() + "]");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        // Children are printed after their parent, in child index order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
