/*
 * Drives the prayer-reminder screen (Alarm) under Robolectric and checks the daily alarms its
 * prayer switches schedule through the shadow AlarmManager. Each test starts from cleared static
 * state, opens the screen, clicks switches, then looks alarms up by PendingIntent request code (40
 * for Fajr through 44 for Isha, as these tests use them) and checks interval, receiver class and
 * minute of day with assertDaily. One test fires the Fajr alarm and follows it into the
 * notification, the receiver's static media player and the AlarmOff screen.
 */
package com.elmeria.asus.autosilent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The receiver's player is a static field that outlives one test, so it is cleared here;
        // the fired-reminder test later reads it to see whether the azan is playing.
        ReminderReciever.mediaPlayer = null;
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private Alarm open() {
        // setup() runs create, start and resume, so the switches exist and already show the stored
        // reminder state when a test clicks them.
        return Robolectric.buildActivity(Alarm.class).setup().get();
    }

    /**
     * Linear search for the first scheduled alarm whose PendingIntent carries this request code;
     * null when none matches, which is how a cancelled reminder is detected.
     */
    private ScheduledAlarm alarm(int code) {
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms())
            if (shadowOf(a.operation).getRequestCode() == code) return a;
        return null;
    }

    private static int minutes(String hhmm) {
        // Turns "H:MM" or "HH:MM" into minutes since midnight, e.g. "4:54" gives 4*60+54 = 294.
        // There is no range check, and a string without a colon throws
        // ArrayIndexOutOfBoundsException on p[1].
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // a daily ReminderReciever alarm at the given minute of the day, within the next 24 h
    private void assertDaily(int code, int minuteOfDay, long before) {
        ScheduledAlarm a = alarm(code);
        assertNotNull("alarm " + code, a);
        assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
        assertEquals(ReminderReciever.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(a.getTriggerAtMs());
        // Wraps the expected minute into 0..1439 so offsets may go negative or past midnight: 10 -
        // 15 = -5 becomes 1435 (23:55), and 1200 + 300 = 1500 becomes 60 (01:00).
        assertEquals("alarm " + code, ((minuteOfDay % 1440) + 1440) % 1440, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
        // The trigger must be no earlier than the time taken before the click and at most one day
        // ahead, so the alarm is the next occurrence, not a past one.
        assertTrue(a.getTriggerAtMs() >= before && a.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void fajrSwitchSchedulesRemembersAndCancelsDailyReminder() {
        // Longitude is the time zone's offset in hours times 15 degrees, plus half a degree; a
        // zone of UTC+3 gives 3 * 15 + 0.5 = 45.5.
        double lon = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0 * 15 + 0.5;
        TestSupport.storeLocation(21.4, lon);
        Alarm screen = open();
        // Column 1 of the first stored row is read as the Fajr time that the reminder is derived
        // from.
        Cursor row = new DatabaseManagement(app).getData();
        assertTrue(row.moveToFirst());
        String fajr = row.getString(1);
        row.close();
        long before = System.currentTimeMillis();
        screen.fajrSwitch.performClick();
        assertTrue(app.getSharedPreferences("remider", 0).getBoolean("fajr", false));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // In the automatic mode the Fajr reminder is expected 35 minutes after that stored time.
        assertDaily(40, minutes(fajr) + 35, before);
        assertEquals("Alarm On", ShadowToast.getTextOfLatestToast());

        // A freshly built screen proves the switch state is restored from the "remider"
        // preferences rather than kept in the first activity.
        Alarm again = open();
        assertTrue(again.fajrSwitch.isChecked());
        again.fajrSwitch.performClick();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(app.getSharedPreferences("remider", 0).getBoolean("fajr", true));
        assertEquals("Alarm Off", ShadowToast.getTextOfLatestToast());
        assertFalse(open().fajrSwitch.isChecked());
    }

    @Test
    public void firedReminderNotifiesPlaysAzanAndAlarmOffStopsIt() {
        // ManualTime switches the screen to the fixed jamaat times checked in the next test, and
        // no location is stored here.
        TestSupport.settings().edit().putBoolean("ManualTime", true).commit();
        open().fajrSwitch.performClick();
        shadowOf(alarms).fireAlarm(alarm(40));
        // fireAlarm delivers the broadcast; idling the main looper runs the work it posted before
        // the notification and player are checked.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(111));
        assertEquals("Prayer time now", shadowOf(shadowOf(nm).getNotification(111)).getContentTitle());
        assertTrue(ReminderReciever.mediaPlayer.isPlaying());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmOff.class.getName(), started.getComponent().getClassName());

        AlarmOff off = Robolectric.buildActivity(AlarmOff.class, started).setup().get();
        // The back press must be ignored: the screen stays open and the azan keeps playing until
        // the alarm button is pressed.
        off.onBackPressed();
        assertFalse(off.isFinishing());
        assertTrue(ReminderReciever.mediaPlayer.isPlaying());
        off.findViewById(R.id.alarm).performClick();
        assertFalse(ReminderReciever.mediaPlayer.isPlaying());
        assertTrue(off.isFinishing());
    }

    @Test
    public void manualModeShowsJamaatTimesAndEachPrayerHasItsOwnRule() {
        TestSupport.settings().edit().putBoolean("ManualTime", true).commit();
        Alarm screen = open();
        assertEquals("Fajr\n4:54 AM", screen.fajr.getText().toString());
        assertEquals("Dhuhr\n11:43 AM", screen.zohur.getText().toString());
        assertEquals("Asr\n02:51 PM", screen.asr.getText().toString());
        assertEquals("Maghrib\n05:13 PM", screen.magrib.getText().toString());
        assertEquals("Isha\n06:31 PM", screen.isha.getText().toString());

        long before = System.currentTimeMillis();
        screen.fajrSwitch.performClick();
        screen.zohurSwitch.performClick();
        screen.magribSwitch.performClick();
        screen.ishaSwitch.performClick();
        // In manual mode each prayer's reminder comes before its jamaat time by its own amount:
        // 15, 25, 10 and 20 minutes for Fajr, Dhuhr, Maghrib and Isha, e.g. 294 - 15 = 279 (4:39).
        assertDaily(40, minutes("4:54") - 15, before);
        assertDaily(41, minutes("11:43") - 25, before);
        assertDaily(43, minutes("17:13") - 10, before);
        assertDaily(44, minutes("18:31") - 20, before);

        // A second click turns Dhuhr off, removing only alarm 41 and leaving the other three.
        screen.zohurSwitch.performClick();
        assertNull(alarm(41));
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void autoModeAddsEachPrayersDelay() {
        // Stores row 1 with six times; the test expects column 3 as Dhuhr and the next three as
        // Asr, Maghrib and Isha.
        new DatabaseManagement(app).insert(1, "04:20", "06:00", "12:10", "15:40", "17:30", "19:30");
        Alarm screen = open();
        assertEquals("Dhuhr\n12:10 PM", screen.zohur.getText().toString());
        long before = System.currentTimeMillis();
        screen.zohurSwitch.performClick();
        screen.asrSwitch.performClick();
        screen.magribSwitch.performClick();
        screen.ishaSwitch.performClick();
        assertDaily(41, minutes("12:10") + 55, before);
        assertDaily(42, minutes("15:40") + 55, before);
        assertDaily(43, minutes("17:30") + 5, before);
        // Delays are added in automatic mode, e.g. 19:30 is 1170 minutes, plus 97 gives 1267, an
        // Isha reminder at 21:07.
        assertDaily(44, minutes("19:30") + 97, before);
    }
}
