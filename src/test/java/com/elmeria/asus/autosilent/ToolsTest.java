/*
 * Tests three tool screens under Robolectric: the Qibla finder's reaction to orientation sensor
 * events, the Hijri calendar's opening month and marked day, and the tasbeeh counter's buttons.
 * setUp clears the app's static state before each test. The Qibla test reads the rotation angles
 * from the views' RotateAnimation objects by reflection, and the calendar test rebuilds the
 * expected header with its own Umm al-Qura calendar and month names.
 */
package com.elmeria.asus.autosilent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.icu.util.IslamicCalendar;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Indexed by IslamicCalendar.MONTH, which starts at 0, so index 0 is Muharram and 11 is Dhu
     * al-Hijjah.
     */
    private static final String[] MONTHS = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Ula",
            "Jumada al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah", "Dhu al-Hijjah"};

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * RotateAnimation keeps its start and end angles in private fields, so they are read by
     * reflection using the field names given by each caller.
     */
    private static float degrees(Object animation, String field) throws Exception {
        Field f = RotateAnimation.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(animation);
    }

    @Test
    public void qiblaFinderTurnsCompassAndPinWithHeading() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadow.addSensor(sensor);
        ActivityController<QiblaFinder> controller = Robolectric.buildActivity(QiblaFinder.class).setup();
        QiblaFinder qibla = controller.get();
        // A heading of 30 degrees should show in the text and turn the compass to -30 and the pin
        // to -120, i.e. 90 degrees further than the compass.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{30f, 0f, 0f}).build());
        assertEquals("Rotation: 30.0 degrees", ((TextView) qibla.findViewById(R.id.txtDegrees)).getText().toString());
        Object compass = qibla.findViewById(R.id.imgCompass).getAnimation();
        Object pin = qibla.findViewById(R.id.pin).getAnimation();
        assertEquals(-30f, degrees(compass, "mToDegrees"), 0f);
        assertEquals(-120f, degrees(pin, "mToDegrees"), 0f);

        // The heading 45.6 is shown rounded to 46.0, and the new animations start where the
        // previous ones ended: compass -30 to -46, pin -120 to -136.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{45.6f, 0f, 0f}).build());
        assertEquals("Rotation: 46.0 degrees", ((TextView) qibla.findViewById(R.id.txtDegrees)).getText().toString());
        compass = qibla.findViewById(R.id.imgCompass).getAnimation();
        pin = qibla.findViewById(R.id.pin).getAnimation();
        assertEquals(-30f, degrees(compass, "mFromDegrees"), 0f);
        assertEquals(-46f, degrees(compass, "mToDegrees"), 0f);
        assertEquals(-120f, degrees(pin, "mFromDegrees"), 0f);
        assertEquals(-136f, degrees(pin, "mToDegrees"), 0f);

        // Pausing the activity must unregister it from the sensor manager.
        controller.pause();
        assertFalse(shadow.hasListener(qibla));
    }

    private static IslamicCalendar hijri(Date date) {
        IslamicCalendar cal = new IslamicCalendar();
        // Same Umm al-Qura calculation the calendar screen is expected to use, so month, year and
        // day agree.
        cal.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        cal.setTime(date);
        return cal;
    }

    private static String header(IslamicCalendar cal) {
        // Gives "Month Year" and a newline, e.g. month index 8 and year 1446 give "Ramadan
        // 1446\n".
        return MONTHS[cal.get(IslamicCalendar.MONTH)] + " " + cal.get(IslamicCalendar.YEAR) + "\n";
    }

    @Test
    public void myCalendarOpensOnTodaysHijriMonthWithTodayMarked() {
        Date before = new Date();
        MyCalendar screen = Robolectric.buildActivity(MyCalendar.class).setup().get();
        IslamicCalendar today = hijri(new Date());
        // If midnight passed while the screen was built, the two readings differ and the date
        // taken before building is used.
        if (today.get(IslamicCalendar.DAY_OF_MONTH) != hijri(before).get(IslamicCalendar.DAY_OF_MONTH))
            today = hijri(before);
        String text = screen.calendarView.getText().toString();
        assertTrue(text, text.startsWith(header(today)));
        assertTrue(text, text.contains("[" + today.get(IslamicCalendar.DAY_OF_MONTH) + "]"));
    }

    @Test
    public void tasbeehCountsTapsAndResets() {
        TasbeehCounter counter = Robolectric.buildActivity(TasbeehCounter.class).setup().get();
        TextView count = counter.findViewById(R.id.count);
        // The counter's buttons share a parent with the count: the test treats child 1 as the tap
        // button and child 2 as reset, so it depends on that layout order.
        ViewGroup buttons = (ViewGroup) count.getParent();
        assertEquals("0", count.getText().toString());
        for (int i = 0; i < 3; i++) buttons.getChildAt(1).performClick();
        assertEquals("3", count.getText().toString());
        buttons.getChildAt(2).performClick();
        assertEquals("0", count.getText().toString());
    }
}
