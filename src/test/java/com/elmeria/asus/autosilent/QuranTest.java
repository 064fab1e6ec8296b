/*
 * Exercises the Quran screens under Robolectric: the surah reading list and reader, the recitation
 * and translation players, MediaPlayer2, and MusicService acting on players from notification
 * actions. The player screens keep their MediaPlayer and current position in static fields. Tests
 * read and set Al_Quraan_Recitation2.mediaPlayer, Translation.mediaPlayer and currentPosition
 * directly. They check the notification with id 2 for its Previous, Play or Pause, and Next
 * actions. ShadowMediaPlayer records each player's source and state, reporting END once a player
 * is released. Each player screen starts a seek-bar polling thread, so teardown nulls the players
 * and waits for those threads.
 */
package com.elmeria.asus.autosilent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    private Application app;
    /**
     * Holds the MediaPlayer2 screen so teardown can null its instance player; it stays null in
     * tests that never open that screen.
     */
    private MediaPlayer2 player2;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopPollingThreads() throws Exception {
        // the screens' seek-bar threads poll the players until they fail on a null one
        Al_Quraan_Recitation2.mediaPlayer = null;
        Translation.mediaPlayer = null;
        // Only the MediaPlayer2 test sets player2; other tests skip this to avoid a null
        // dereference.
        if (player2 != null)
            player2.mediaPlayer = null;
        // join waits up to 5000 ms per thread; the class-name prefix picks threads whose classes
        // belong to the app, leaving Robolectric and JVM threads alone.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getName().startsWith("com.elmeria.asus.autosilent."))
                thread.join(5000);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI updates and callbacks finish
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickRow(Activity activity, int list, int row, int button) {
        RecyclerView view = activity.findViewById(list);
        // Scrolls first so the RecyclerView binds a holder for that row;
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        view.scrollToPosition(row);
        idle();
        view.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Notification notification() {
        // Fetches the notification posted with id 2 afresh on each call, so every check sees the
        // latest update.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
    }

    private String notificationName() {
        // EXTRA_TEXT holds the name of the surah currently loaded.
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void assertActions(String middle) {
        // Actions come in a fixed order: 0 is Previous, 1 is the toggle titled Play or Pause, 2 is
        // Next; sendAction and runServiceAction index into the same order.
        Notification.Action[] actions = notification().actions;
        assertEquals("Previous", actions[0].title.toString());
        assertEquals(middle, actions[1].title.toString());
        assertEquals("Next", actions[2].title.toString());
    }

    private static void assertReleased(MediaPlayer player) {
        // A released player is in state END, which tells a replaced player apart from one merely
        // paused or stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** The screens' seek-bar threads still running once their 500 ms sleep has passed. */
    private static int pollers() throws InterruptedException {
        // Sleeping 1200 ms, more than twice the 500 ms poll, gives a thread whose player went away
        // time to reach its next check and end before counting.
        Thread.sleep(1200);
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getName().startsWith("com.elmeria.asus.autosilent."))
                running++;
        return running;
    }

    private static int recitationResId() {
        // getSourceResId works because recitation players are built from raw resources;
        // translation players use a URL data source, read by translationSource instead.
        return shadowOf(Al_Quraan_Recitation2.mediaPlayer).getSourceResId();
    }

    private static DataSource translationSource() {
        return shadowOf(Translation.mediaPlayer).getDataSource();
    }

    private static DataSource url(int surah) {
        // Expected stream for a 1-based surah number, zero padded to three digits: url(5) ends in
        // /translation/005.mp3.
        return DataSource.toDataSource(String.format("http://localhost:8080/translation/%03d.mp3", surah));
    }

    /** Runs the service the way Android would for an intent the app started or a notification sent. */
    private static void runService(Intent intent) {
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
    }

    private void sendAction(int index) throws Exception {
        // Fires the action's PendingIntent itself, as a tap would, then idles so whatever it
        // triggers is handled.
        notification().actions[index].actionIntent.send();
        idle();
    }

    private void runServiceAction(int index) {
        // Takes the intent saved inside action index's PendingIntent and hands it straight to a
        // newly created MusicService instead of sending it.
        runService(shadowOf(notification().actions[index].actionIntent).getSavedIntent());
    }

    @Test
    public void readListOpensTappedSurah() {
        Activity list = Robolectric.buildActivity(Read_Al_Quraan.class).setup().get();
        idle();
        RecyclerView recycler = list.findViewById(R.id.recycle);
        // 57 rows for 114 surahs: each row shows two names, so row 0 holds Al-Fatihah and
        // Al-Baqarah.
        assertEquals(57, recycler.getAdapter().getItemCount());
        android.view.View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Al-Fatihah", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals("Al-Baqarah", ((TextView) row.findViewById(R.id.textView2)).getText().toString());

        // Tapping the second name of the row opens the reader with "Surah 2: Al-Baqarah" as the
        // "surah" extra, and the reader shows that extra as its text.
        row.findViewById(R.id.textView2).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Read_Holy_Quraan.class.getName(), opened.getComponent().getClassName());
        assertEquals("Surah 2: Al-Baqarah", opened.getStringExtra("surah"));

        Activity surah = Robolectric.buildActivity(Read_Holy_Quraan.class, opened).setup().get();
        assertEquals("Surah 2: Al-Baqarah", text(surah, R.id.surah));
    }

    @Test
    public void readSurahStripsBoilerplate() {
        // a 70-char block inside the text and a 45-char one just before the end
        String top = "Go to: Top | Surah list | Next surah | Previous surah | Index of surah";
        String end = "Go to: Top | Surah list | Next surah | Index.";
        // The page is a title, two verses, the 70-character block, the 45-character block, then a
        // newline and a footer line; the reader must keep only the verses and the newline.
        String page = "Quraan Shareef" + "Verse one. " + top + "Verse two." + end + "\n"
                + "quraanshareef.org | privacy policy";
        Intent intent = new Intent(app, Read_Holy_Quraan.class).putExtra("surah", page);
        Activity surah = Robolectric.buildActivity(Read_Holy_Quraan.class, intent).setup().get();
        assertEquals("Verse one. Verse two.\n", text(surah, R.id.surah));
    }

    @Test
    public void recitationPlaysAndSteps() throws Exception {
        ActivityController<Al_Quraan_Recitation2> screen = Robolectric.buildActivity(Al_Quraan_Recitation2.class).setup();
        Activity activity = screen.get();
        idle();
        assertEquals(114, ((RecyclerView) activity.findViewById(R.id.allsurah)).getAdapter().getItemCount());
        assertEquals("Al-Fatihah", text(activity, R.id.surahname));
        // textView4 shows the duration as HH:mm:ss; 00:01:00 is 60000 ms.
        assertEquals("00:01:00", text(activity, R.id.textView4));

        // The first play starts R.raw.fatihah1 and relabels the notification toggle to Pause.
        click(activity, R.id.play);
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());
        assertEquals(R.raw.fatihah1, recitationResId());
        assertActions("Pause");

        // A second tap pauses the same player and the toggle becomes Play.
        click(activity, R.id.play);
        assertFalse(Al_Quraan_Recitation2.mediaPlayer.isPlaying());
        assertActions("Play");

        // each step releases the player it replaces
        MediaPlayer old = Al_Quraan_Recitation2.mediaPlayer;
        // Next moves to index 1, updates the name on screen and in the notification, and starts
        // playing even though the old surah was paused.
        click(activity, R.id.next);
        assertReleased(old);
        assertEquals(1, Al_Quraan_Recitation2.currentPosition);
        assertEquals("Al-Baqarah", text(activity, R.id.surahname));
        assertEquals("Al-Baqarah", notificationName());
        assertEquals(R.raw.baqarah2, recitationResId());
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());

        // paused on Al-Baqarah, row 1's button starts Al-Fatihah rather than resuming
        click(activity, R.id.play);
        old = Al_Quraan_Recitation2.mediaPlayer;
        clickRow(activity, R.id.allsurah, 0, R.id.b1);
        assertReleased(old);
        assertEquals(0, Al_Quraan_Recitation2.currentPosition);
        assertEquals(R.raw.fatihah1, recitationResId());
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());

        old = Al_Quraan_Recitation2.mediaPlayer;
        // Previous from index 0 wraps to the last surah, index 113.
        click(activity, R.id.previous);
        assertReleased(old);
        assertEquals(113, Al_Quraan_Recitation2.currentPosition);
        assertEquals("An-Nas", text(activity, R.id.surahname));
        assertEquals(R.raw.nas114, recitationResId());

        old = Al_Quraan_Recitation2.mediaPlayer;
        // Next from index 113 wraps back to 0.
        click(activity, R.id.next);
        assertReleased(old);
        assertEquals(0, Al_Quraan_Recitation2.currentPosition);
        assertEquals("Al-Fatihah", text(activity, R.id.surahname));
        assertEquals(R.raw.fatihah1, recitationResId());

        // one seek-bar thread, the latest, runs until the screen goes; the player plays on
        assertEquals(1, pollers());
        screen.destroy();
        assertEquals(0, pollers());
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());
    }

    @Test
    public void recitationRowAndNotificationActions() throws Exception {
        // The media info provider gives R.raw.imran3 a 120000 ms length and every other source
        // 60000 ms, so the duration label and seek-bar maximum can be tied to the surah actually
        // loaded.
        DataSource imran = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.imran3);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.equals(imran) ? 120000 : 60000, 0));
        Activity activity = Robolectric.buildActivity(Al_Quraan_Recitation2.class).setup().get();
        idle();
        click(activity, R.id.play);

        MediaPlayer first = Al_Quraan_Recitation2.mediaPlayer;
        // Row 2's button while another surah plays replaces the player with Ali 'Imran, so the
        // label reads 00:02:00 and the seek bar's maximum is 120000.
        clickRow(activity, R.id.allsurah, 2, R.id.b1);
        assertReleased(first);
        assertEquals("00:02:00", text(activity, R.id.textView4));
        assertEquals(120000, ((android.widget.SeekBar) activity.findViewById(R.id.seebar)).getMax());
        assertEquals(2, Al_Quraan_Recitation2.currentPosition);
        assertEquals("Ali 'Imran", text(activity, R.id.surahname));
        assertEquals(R.raw.imran3, recitationResId());
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());

        MediaPlayer third = Al_Quraan_Recitation2.mediaPlayer;
        // On the row already loaded, the button toggles instead: the first tap pauses, the second
        // resumes the very same player object.
        clickRow(activity, R.id.allsurah, 2, R.id.b1);
        assertFalse(third.isPlaying());
        assertActions("Play");
        clickRow(activity, R.id.allsurah, 2, R.id.b1);
        assertSame(third, Al_Quraan_Recitation2.mediaPlayer);
        assertTrue(third.isPlaying());

        // a row view that showed the playing row, recycled for another row, shows play
        RecyclerView rows = activity.findViewById(R.id.allsurah);
        // Creating a holder and binding it by hand to row 2, the current row, then row 40
        // reproduces recycling without any scrolling.
        RecyclerView.ViewHolder recycled = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(recycled, 2);
        rows.getAdapter().bindViewHolder(recycled, 40);
        assertEquals(R.drawable.play, shadowOf(recycled.itemView.findViewById(R.id.b1).getBackground()).getCreatedFromResId());

        // played to the end: the finished player is released and Ali 'Imran is reloaded, paused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertReleased(third);
        assertEquals("Ali 'Imran", notificationName());
        assertActions("Play");

        MediaPlayer reloaded = Al_Quraan_Recitation2.mediaPlayer;
        // Next from the reloaded, paused player moves from index 2 to 3 and starts playing from
        // the paused state.
        sendAction(2);
        assertReleased(reloaded);
        assertEquals(3, Al_Quraan_Recitation2.currentPosition);
        assertEquals(R.raw.nisa4, recitationResId());
        assertEquals("An-Nisa", notificationName());
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());

        // Action 1 toggles between pause and play and relabels itself each time.
        sendAction(1);
        assertFalse(Al_Quraan_Recitation2.mediaPlayer.isPlaying());
        assertActions("Play");
        sendAction(1);
        assertTrue(Al_Quraan_Recitation2.mediaPlayer.isPlaying());
        assertActions("Pause");

        // The position is set to 0 directly, so Previous must wrap to 113 regardless of which
        // surah the player holds.
        Al_Quraan_Recitation2.currentPosition = 0;
        MediaPlayer playing = Al_Quraan_Recitation2.mediaPlayer;
        sendAction(0);
        assertReleased(playing);
        assertEquals(113, Al_Quraan_Recitation2.currentPosition);
        assertEquals(R.raw.nas114, recitationResId());
        // Next from 113 wraps to 0 through the notification as well.
        sendAction(2);
        assertEquals(0, Al_Quraan_Recitation2.currentPosition);
        assertEquals(R.raw.fatihah1, recitationResId());
    }

    @Test
    public void translationPlaysAndSteps() throws Exception {
        ActivityController<Translation> screen = Robolectric.buildActivity(Translation.class).setup();
        Activity activity = screen.get();
        idle();
        assertEquals(114, ((RecyclerView) activity.findViewById(R.id.allsurah)).getAdapter().getItemCount());
        // The list entries carry the same names as the surahName array; the last one is checked.
        assertEquals(Translation.surahName[113], Translation.list.get(113).surahName);
        assertEquals("1)সূরা আল ফাতিহা", text(activity, R.id.surahname));
        // Opening the screen loads the first stream, url(1), and reads its one-minute duration.
        assertEquals(url(1), translationSource());
        assertEquals("00:01:00", text(activity, R.id.textView4));

        // Unlike recitation, the play click only updates the notification and starts MusicService;
        // playback is asserted only after that started intent is run here.
        click(activity, R.id.play);
        assertActions("Pause");
        runService(shadowOf(app).getNextStartedService());
        assertTrue(Translation.mediaPlayer.isPlaying());

        click(activity, R.id.play);
        assertFalse(Translation.mediaPlayer.isPlaying());
        assertActions("Play");

        // each step releases the player it replaces
        MediaPlayer old = Translation.mediaPlayer;
        // Next releases the old player and loads surah 2's stream; the notification names it
        // before the service runs.
        click(activity, R.id.next);
        assertReleased(old);
        assertEquals(Translation.list.get(1).surahName, notificationName());
        runService(shadowOf(app).getNextStartedService());
        // Pauses surah 2 once the service has started it.
        click(activity, R.id.play);
        // paused on surah 2, row 1's button loads surah 1 rather than resuming
        old = Translation.mediaPlayer;
        clickRow(activity, R.id.allsurah, 0, R.id.b1);
        assertReleased(old);
        assertEquals(0, Translation.currentPosition);
        assertEquals(url(1), translationSource());
        runService(shadowOf(app).getNextStartedService());
        assertTrue(Translation.mediaPlayer.isPlaying());

        old = Translation.mediaPlayer;
        // Previous from index 0 wraps to index 113 and loads url(114).
        click(activity, R.id.previous);
        assertReleased(old);
        assertEquals(113, Translation.currentPosition);
        assertEquals("114)সূরা নাস", text(activity, R.id.surahname));
        assertEquals(url(114), translationSource());
        runService(shadowOf(app).getNextStartedService());
        assertTrue(Translation.mediaPlayer.isPlaying());

        old = Translation.mediaPlayer;
        click(activity, R.id.next);
        assertReleased(old);
        assertEquals(0, Translation.currentPosition);
        assertEquals(url(1), translationSource());

        runService(shadowOf(app).getNextStartedService());
        old = Translation.mediaPlayer;
        // Row 4 loads url(5), since positions are zero-based and stream numbers start at 1.
        clickRow(activity, R.id.allsurah, 4, R.id.b1);
        assertReleased(old);
        assertEquals(4, Translation.currentPosition);
        assertEquals(Translation.surahName[4], text(activity, R.id.surahname));
        assertEquals(url(5), translationSource());

        // one seek-bar thread, the latest, runs until the screen goes; the player is kept
        assertEquals(1, pollers());
        screen.destroy();
        assertEquals(0, pollers());
        // PREPARED rather than END: the translation screen's teardown leaves its loaded stream in
        // place.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(Translation.mediaPlayer).getState());
    }

    @Test
    public void musicServiceActsOnTranslationPlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Translation.class).setup().get();
        idle();
        click(activity, R.id.play);
        runService(shadowOf(app).getNextStartedService());
        assertTrue(Translation.mediaPlayer.isPlaying());
        // the system restarts a killed sticky service with a null intent
        Robolectric.buildService(MusicService.class).create().get().onStartCommand(null, 0, 2);
        assertTrue(Translation.mediaPlayer.isPlaying());

        MediaPlayer first = Translation.mediaPlayer;
        // Service Next releases the old player, loads surah 2 and keeps playing.
        runServiceAction(2);
        assertEquals(1, Translation.currentPosition);
        assertEquals(url(2), translationSource());
        assertEquals(Translation.list.get(1).surahName, notificationName());
        assertTrue(Translation.mediaPlayer.isPlaying());
        assertReleased(first);

        runServiceAction(1);
        assertFalse(Translation.mediaPlayer.isPlaying());
        assertActions("Play");
        runServiceAction(1);
        assertTrue(Translation.mediaPlayer.isPlaying());
        assertActions("Pause");

        // Two Previous steps from index 1 go to 0 and then wrap to 113.
        runServiceAction(0);
        runServiceAction(0);
        assertEquals(113, Translation.currentPosition);
        assertEquals(url(114), translationSource());
        assertTrue(Translation.mediaPlayer.isPlaying());
        runServiceAction(2);
        assertEquals(0, Translation.currentPosition);
        assertEquals(url(1), translationSource());

        // paused, Next to a surah whose stream fails to load: nothing is started
        runServiceAction(1);
        MediaPlayer paused = Translation.mediaPlayer;
        // addException makes loading url(2) throw IOException, so Next releases the paused player
        // but the new one never starts.
        ShadowMediaPlayer.addException(url(2), new IOException("offline"));
        runServiceAction(2);
        assertReleased(paused);
        assertFalse(Translation.mediaPlayer.isPlaying());
    }

    @Test
    public void mediaPlayer2PlaysAndPauses() throws Exception {
        ActivityController<MediaPlayer2> screen = Robolectric.buildActivity(MediaPlayer2.class).setup();
        MediaPlayer2 activity = player2 = screen.get();
        // MediaPlayer2 loads R.raw.isra17 on creation, showing its 60000 ms length in the label
        // and as the seek-bar maximum.
        assertEquals("00:01:00", text(activity, R.id.textView4));
        assertEquals(60000, ((android.widget.SeekBar) activity.findViewById(R.id.seebar)).getMax());
        MediaPlayer player = activity.mediaPlayer;
        assertEquals(R.raw.isra17, shadowOf(player).getSourceResId());

        click(activity, R.id.play);
        assertTrue(player.isPlaying());
        // Next and Previous here leave the same player object playing; neither replaces it nor
        // stops it.
        click(activity, R.id.next);
        click(activity, R.id.previous);
        assertSame(player, activity.mediaPlayer);
        assertTrue(player.isPlaying());
        click(activity, R.id.play);
        assertFalse(player.isPlaying());

        // leaving the screen ends its seek-bar thread and releases its player
        screen.destroy();
        assertEquals(0, pollers());
        assertReleased(player);
    }
}
