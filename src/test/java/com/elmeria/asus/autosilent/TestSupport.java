package com.elmeria.asus.autosilent;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Shared set-up for the tests. The app keeps singletons and players in static fields, which outlive
 * one Robolectric test, so each test starts from a fresh app state.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** Clears the app's static state and lets every media source "play" for one minute. */
    static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{PrayerTimeDatabase.class, PrayerTimeRange.class, SurahPathDatabase.class})
            set(type, "instance", null);
        for (Class<?> type : new Class<?>[]{Al_Quraan_Recitation2.class, Translation.class}) {
            set(type, "mediaPlayer", null);
            set(type, "currentPosition", 0);
            set(type, "preButton", null);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Stores a location the way MainActivity.takeLocation does. */
    static void storeLocation(double latitude, double longitude) {
        RuntimeEnvironment.getApplication().getSharedPreferences("azaz.location", Context.MODE_PRIVATE).edit()
                .putString("latitude", latitude + "").putString("longitude", longitude + "").commit();
    }

    /** The settings file every screen reads ("ManualTime", "vibrate", "serviceStart"...). */
    static android.content.SharedPreferences settings() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.sharedpreferenceName), Context.MODE_PRIVATE);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
