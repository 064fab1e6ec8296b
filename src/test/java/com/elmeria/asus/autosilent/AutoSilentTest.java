/*
 * Robolectric tests that drive the app's screens and receivers and check the alarms, stored rows,
 * labels, toasts, ringer modes and notifications they leave behind. Alarms are found through the
 * shadow AlarmManager by the receiver class of their saved intent and by request code: 3 for the
 * daily UpdatePrayerTimeReciever alarm, 0-4 for window starts and 10-14 for window ends sent to
 * MyReceiver. Times are compared as minutes of the day, often reduced modulo 720 or 1440, so a
 * window moved to tomorrow or a 12-hour label still matches. Buttons without ids are found by
 * their text.
 */
package com.elmeria.asus.autosilent;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoSilentTest {
    /**
     * View ids of the five prayer fields and of the start and end labels, in the order fajr, zuhr,
     * asr, maghrib, isha that the loops index by i.
     */
    private static final int[] FIELDS = {R.id.fajr, R.id.zohur, R.id.asr, R.id.magrib, R.id.esha};
    private static final int[] STARTS = {R.id.start1, R.id.start2, R.id.start3, R.id.start4, R.id.start5};
    private static final int[] ENDS = {R.id.end1, R.id.end2, R.id.end3, R.id.end4, R.id.end5};
    private Context app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        // The static flags on the screens outlive a single test, so they are set back to false
        // before each one.
        TestSupport.reset();
        StartAutoSilentSevice.vibareMode = false;
        ManualPrayerTime.manualTime = false;
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void startServiceSwitchesAndBoxes() {
        StartAutoSilentSevice screen = open(StartAutoSilentSevice.class);
        Button button = screen.findViewById(R.id.button1);
        assertEquals("Start Service", button.getText().toString());
        button.performClick();
        // Request code 3 is the daily refresh alarm; it repeats every day and carries the mode the
        // next refresh will use.
        ScheduledAlarm daily = alarm(UpdatePrayerTimeReciever.class, 3);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals("silent", mode(daily));
        long ahead = daily.getTriggerAtMs() - System.currentTimeMillis();
        // The first refresh is due more than one and at most three minutes after the click.
        assertTrue(ahead > 60000 && ahead <= 180000);

        screen.findViewById(R.id.switch1).performClick();
        assertTrue(TestSupport.settings().getBoolean("vibrate", false));
        // Switching mode replaces the daily alarm, so there is still exactly one.
        assertEquals(1, alarms(UpdatePrayerTimeReciever.class).size());
        assertEquals("vibrate", mode(alarm(UpdatePrayerTimeReciever.class, 3)));

        button.performClick();
        // A second click on the same button stops the service: the daily alarm is gone and
        // serviceStart is false.
        assertTrue(alarms(UpdatePrayerTimeReciever.class).isEmpty());
        assertFalse(TestSupport.settings().getBoolean("serviceStart", true));

        screen.findViewById(R.id.manualtime).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManualPrayerTime.class.getName(), next.getComponent().getClassName());
        // With vibrate on, the manual-time screen is opened with the vibareMode extra set.
        assertTrue(next.getBooleanExtra("vibareMode", false));
        click(screen, "Time Range");
        assertEquals(TimeRange.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchOnFreshScreenSetsModeAndOffServiceStops() {
        StartAutoSilentSevice screen = open(StartAutoSilentSevice.class);
        // On a fresh screen switch2 alone turns vibrate on and schedules the daily alarm with that
        // mode.
        screen.findViewById(R.id.switch2).performClick();
        assertTrue(TestSupport.settings().getBoolean("vibrate", false));
        assertEquals("vibrate", mode(alarm(UpdatePrayerTimeReciever.class, 3)));
        // And back: turning vibrate off turns silent on, and says so.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.switch1).performClick();
        assertEquals("silent", mode(alarm(UpdatePrayerTimeReciever.class, 3)));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        Button button = screen.findViewById(R.id.button1);
        // The switches already scheduled the daily alarm, so the button reads Off Service and one
        // click clears it.
        assertEquals("Off Service", button.getText().toString());
        button.performClick();
        assertTrue(alarms(UpdatePrayerTimeReciever.class).isEmpty());
    }

    @Test
    public void manualTimesAreShownSavedAndScheduled() {
        ManualPrayerTime screen = open(ManualPrayerTime.class);
        // Afternoon times are shown in 12-hour form: the stored 14:51, checked in the next test,
        // appears here as 2:51.
        assertArrayEquals(new String[]{"4:54", "11:43", "2:51", "5:13", "6:31"}, texts(screen));
        fill(screen, "5:10", "1:30 pm", "4:45", "6:05", "7:30");
        click(screen, "Save");
        // Asr, maghrib and isha typed as 4:45, 6:05 and 7:30 are stored 12 hours later, and the pm
        // suffix turns 1:30 pm into 13:30; fajr's 5:10 stays as typed.
        assertArrayEquals(new String[]{"5:10", "13:30", "16:45", "18:05", "19:30"}, storedTimes());
        assertTrue(TestSupport.settings().getBoolean("ManualTime", false));
        assertEquals("silent", mode(alarm(UpdatePrayerTimeReciever.class, 3)));
        // A good save turns manual mode on, schedules the daily alarm with the current mode and
        // closes the screen.
        assertTrue(screen.isFinishing());

        // Saved again from the vibrate switch's side: the daily alarm carries the new mode.
        screen = Robolectric.buildActivity(ManualPrayerTime.class,
                new Intent(app, ManualPrayerTime.class).putExtra("vibareMode", true)).setup().get();
        click(screen, "Save");
        assertEquals("vibrate", mode(alarm(UpdatePrayerTimeReciever.class, 3)));
    }

    @Test
    public void badManualTimeStoresNothingAndResetClears() {
        ManualPrayerTime screen = open(ManualPrayerTime.class);
        for (String bad : new String[]{"25:99", "x1:30"}) {
            // Each bad entry sits in the zuhr field while the other four are valid, so one bad
            // field is enough to block the save.
            fill(screen, "5:10", bad, "4:45", "6:05", "7:30");
            click(screen, "Save");
            assertTrue(bad, ShadowToast.getTextOfLatestToast().startsWith("Error in format"));
        }
        // The stored row still holds the 24-hour defaults, so neither rejected save wrote
        // anything.
        assertArrayEquals(new String[]{"4:54", "11:43", "14:51", "17:13", "18:31"}, storedTimes());
        assertTrue(alarms(UpdatePrayerTimeReciever.class).isEmpty());
        assertFalse(screen.isFinishing());
        click(screen, "Reset");
        // Reset empties all five fields.
        assertArrayEquals(new String[]{"", "", "", "", ""}, texts(screen));
    }

    @Test
    public void timeRangeChecksAndStoresAndViewTimeSpanFollows() {
        TimeRange screen = open(TimeRange.class);
        assertArrayEquals(new String[]{"25", "30", "25", "25", "30"}, texts(screen));
        // An empty field and one with a non-digit both fail TimeRange's whole-number check.
        for (String bad : new String[]{"", "1x"}) {
            fill(screen, "10", bad, "30", "40", "50");
            click(screen, "Save");
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter"));
        }
        assertFalse(screen.isFinishing());
        // Zuhr's stored length, column 2, is still the default 30 after the rejected saves.
        assertEquals("30", row(PrayerTimeRange.getInstance(app).getData(), 2)[0]);

        fill(screen, "10", "20", "30", "40", "50");
        click(screen, "Save");
        assertEquals("Time range saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // With manual mode on, each start label is checked as the stored manual time minus 10
        // minutes.
        manual(true);
        ViewTimeSpan view = open(ViewTimeSpan.class);
        int[] stored = {4 * 60 + 54, 11 * 60 + 43, 14 * 60 + 51, 17 * 60 + 13, 18 * 60 + 31};
        for (int i = 0; i < 5; i++) {
            // E.g. fajr 4:54 is minute 294, so its start is 284, 4:44; reducing both sides modulo
            // 720 lets a 12-hour label match.
            assertEquals((stored[i] - 10) % 720, label(view, STARTS[i]) % 720);
            int friday = i == 1 && Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? 25 : 0;
            // Ends add the saved lengths 10, 20, 30, 40 and 50, that is 10 * (i + 1), plus 25 for
            // zuhr on a Friday: zuhr 703 - 10 + 20 = 713, 11:53.
            assertEquals((stored[i] - 10 + 10 * (i + 1) + friday) % 720, label(view, ENDS[i]) % 720);
        }
    }

    @Test
    public void dailyAlarmSchedulesTheWindowsThatSwitchTheRinger() {
        // The daily refresh stores computed times only when a location is known, so one is stored
        // before it fires.
        TestSupport.storeLocation(23.81, 90.41);
        StartAutoSilentSevice screen = open(StartAutoSilentSevice.class);
        screen.findViewById(R.id.button1).performClick();
        fire(alarm(UpdatePrayerTimeReciever.class, 3));
        // One firing schedules a start and an end alarm for each of the five prayers, ten in all.
        assertEquals(10, alarms(MyReceiver.class).size());
        ViewTimeSpan view = open(ViewTimeSpan.class);
        for (int i = 0; i < 5; i++) {
            ScheduledAlarm start = alarm(MyReceiver.class, i), end = alarm(MyReceiver.class, i + 10);
            assertEquals("silent", mode(start));
            assertEquals("previous", mode(end));
            // Alarm times match ViewTimeSpan's labels for the same windows, compared modulo 720.
            assertEquals(label(view, STARTS[i]) % 720, minuteOfDay(start) % 720);
            assertEquals(label(view, ENDS[i]) % 720, minuteOfDay(end) % 720);
        }

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(RINGER_MODE_NORMAL);
        // Request code 1 is zuhr's start and sends silent; code 11, zuhr's end, sends previous.
        fire(alarm(MyReceiver.class, 1));
        assertEquals(RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("Now prayer time,phone has gone to silent mode", notificationText());
        fire(alarm(MyReceiver.class, 11));
        // The ringer returns to the mode it had before the window opened, here normal.
        assertEquals(RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("Phone has returned previous mode ", notificationText());
    }

    @Test
    public void windowRulesManualComputedFridayAndTomorrow() {
        manual(true);
        PrayerTimeDatabase db = PrayerTimeDatabase.getInstance(app);
        db.open();
        // Maghrib's window (10 minutes before it, 25 minutes long) opened 5 minutes ago.
        db.upadate("0:10", "11:43", "14:51", clock(5), "18:31");
        // With friday set, manual starts stay 10 minutes before the stored time while zuhr's
        // window grows by 25 minutes.
        new UpdatePrayerTimeReciever().schedule(app, "vibrate", true);
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 86400000L;
        // Fajr at 0:10 gives a 0:00 start, which has passed, so the alarm moves to tomorrow's
        // midnight.
        assertEquals(midnight, alarm(MyReceiver.class, 0).getTriggerAtMs());
        assertEquals("vibrate", mode(alarm(MyReceiver.class, 0)));
        // Zuhr 11:43 starts at 11:33: the Friday shift of -20 applies to computed times only.
        assertEquals(11 * 60 + 33, at(1));
        // On a Friday zuhr lasts 30 + 25 = 55 minutes.
        assertEquals(11 * 60 + 33 + 55, at(11));
        // Asr keeps the default 25 minutes: 14:41 plus 25 is 15:06.
        assertEquals(14 * 60 + 41 + 25, at(12));
        // Maghrib's start has passed, so start and end both move a day later and keep their
        // 25-minute gap.
        assertEquals(25 * 60000L, alarm(MyReceiver.class, 13).getTriggerAtMs() - alarm(MyReceiver.class, 3).getTriggerAtMs());

        manual(false);
        TestSupport.storeLocation(23.81, 90.41);
        for (boolean friday : new boolean[]{false, true}) {
            new UpdatePrayerTimeReciever().schedule(app, "silent", friday);
            // Computed rows hold fajr in column 1 and zuhr in column 3.
            int fajr = computed(1), zuhr = computed(3);
            // Computed zuhr starts 70 minutes after the stored time, or 50 on a Friday, and lasts
            // 30, or 55; modulo 1440 wraps a time past midnight.
            assertEquals((zuhr + (friday ? 50 : 70)) % 1440, at(1));
            assertEquals((zuhr + (friday ? 105 : 100)) % 1440, at(11));
            // Fajr starts 45 minutes after the stored time and lasts 25, e.g. 4:20 gives 5:05 to
            // 5:30.
            assertEquals((fajr + 45 + 25) % 1440, at(10));
        }
        long now = System.currentTimeMillis();
        // Every start is within the next 24 hours and every end after its start, including windows
        // moved to tomorrow.
        for (int i = 0; i < 5; i++) {
            long start = alarm(MyReceiver.class, i).getTriggerAtMs(), end = alarm(MyReceiver.class, i + 10).getTriggerAtMs();
            assertTrue(start > now && start <= now + AlarmManager.INTERVAL_DAY && end > start);
        }
    }

    @Test
    public void myReceiverVibratesOnAnyOtherModeAndRestores() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(RINGER_MODE_NORMAL);
        send("other");
        // The mode "other" is neither silent nor previous and switches the ringer to vibrate.
        assertEquals(RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Now prayer time,phone has gone to vibrate mode", notificationText());
        send("previous");
        // previous restores the ringer mode held before, here normal.
        assertEquals(RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void checkShowsWindowsAndStartAlarmSchedulesThem() {
        // Maghrib's window (5 minutes after it, 30 minutes long) opened 5 minutes ago.
        new DatabaseManagement(app).insert(1, "4:20", "6:00", "12:10", "15:40", clock(-10), "19:30");
        Check screen = open(Check.class);
        // Check's zuhr start label is the stored 12:10 plus 70 minutes: 730 + 70 = 800, 13:20.
        assertEquals((computed(3) + 70) % 1440, label(screen, R.id.start2) % 1440);
        click(screen, "Start Alarm");
        assertEquals(10, alarms(MyReceiver.class).size());
        long now = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            ScheduledAlarm start = alarm(MyReceiver.class, i), end = alarm(MyReceiver.class, i + 10);
            assertEquals("silent", mode(start));
            assertEquals("previous", mode(end));
            // All starts and ends lie in the future, even for maghrib's window, which had already
            // opened.
            assertTrue(start.getTriggerAtMs() > now && end.getTriggerAtMs() > now);
            assertEquals(label(screen, STARTS[i]) % 1440, minuteOfDay(start));
            assertEquals(label(screen, ENDS[i]) % 1440, minuteOfDay(end));
        }
        // Maghrib's end stays 30 minutes after its start.
        assertEquals(30 * 60000L, alarm(MyReceiver.class, 13).getTriggerAtMs() - alarm(MyReceiver.class, 3).getTriggerAtMs());
    }

    /**
     * Keeps the shadow's scheduled alarms whose saved intent names the given receiver class.
     */
    private List<ScheduledAlarm> alarms(Class<?> receiver) {
        List<ScheduledAlarm> list = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf(alarmManager).getScheduledAlarms())
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                list.add(a);
        return list;
    }

    /**
     * Picks the alarm sent with the given request code, failing the test when none is scheduled.
     */
    private ScheduledAlarm alarm(Class<?> receiver, int code) {
        for (ScheduledAlarm a : alarms(receiver))
            if (shadowOf(a.operation).getRequestCode() == code)
                return a;
        throw new AssertionError("no alarm " + code);
    }

    private void fire(ScheduledAlarm a) {
        // The main looper is idled after firing so the queued broadcast is handled before the
        // asserts.
        shadowOf(alarmManager).fireAlarm(a);
        idle();
    }

    private static void manual(boolean on) {
        // commit writes the flag synchronously, so the next call already sees it.
        TestSupport.settings().edit().putBoolean("ManualTime", on).commit();
    }

    private void send(String mode) {
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra("mode", mode));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    private int at(int code) {
        return minuteOfDay(alarm(MyReceiver.class, code));
    }

    private static String mode(ScheduledAlarm a) {
        return shadowOf(a.operation).getSavedIntent().getStringExtra("mode");
    }

    /**
     * Minute of the day in the default time zone; the date is dropped, so an alarm moved to
     * tomorrow gives the same value.
     */
    private static int minuteOfDay(ScheduledAlarm a) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(a.getTriggerAtMs());
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static int label(Activity a, int id) {
        return minutes(((TextView) a.findViewById(id)).getText().toString());
    }

    /** The time of day the given minutes from now, as "H:mm". */
    private static String clock(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        // Hours are unpadded and minutes padded, e.g. 7:05, the form the schedule code splits on
        // ':' and parses.
        return String.format("%d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /**
     * Parses H:mm into minutes after midnight, e.g. 13:20 is 800.
     */
    private static int minutes(String time) {
        String[] t = time.split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    private int computed(int column) {
        // Reads one column of the first DatabaseManagement row as minutes.
        return minutes(row(new DatabaseManagement(app).getData(), column)[0]);
    }

    private static String[] texts(Activity a) {
        String[] out = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++)
            out[i] = ((EditText) a.findViewById(FIELDS[i])).getText().toString();
        return out;
    }

    private static void fill(Activity a, String... values) {
        for (int i = 0; i < FIELDS.length; i++)
            ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
    }

    private String[] storedTimes() {
        PrayerTimeDatabase db = PrayerTimeDatabase.getInstance(app);
        db.open();
        // Columns 1, 3, 4, 5 and 6 hold the five prayers, skipping column 2, the same columns
        // UpdatePrayerTimeReciever reads through timeColumns.
        return row(db.getData(), 1, 3, 4, 5, 6);
    }

    private static String[] row(Cursor c, int... columns) {
        // Only the first row is read, and the cursor is closed before returning.
        c.moveToFirst();
        String[] out = new String[columns.length];
        for (int i = 0; i < columns.length; i++)
            out[i] = c.getString(columns[i]);
        c.close();
        return out;
    }

    private String notificationText() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last posted notification is the newest one.
        return all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the given string, so buttons can be clicked without ids.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // performClick is true only when a click listener ran, so a matching view that handles no
        // click is passed over.
        for (View v : found)
            if (v instanceof Button && v.performClick())
                return;
        // No clickable Button matched, so the test fails with the text it looked for.
        fail(text);
    }
}
