// Stand-in for the MaterialHijriCalendarView library (not served here): a plain TextView that shows
// one Hijri month, computed with android.icu.util.IslamicCalendar using the ISLAMIC_UMALQURA
// calculation type (the Umm al-Qura calendar of Saudi Arabia).
package com.github.tornero.materialhijricalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.icu.util.IslamicCalendar;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

public class MaterialHijriCalendarView extends TextView {

    private static final String[] MONTHS = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
            "Jumada al-Ula", "Jumada al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal",
            "Dhu al-Qadah", "Dhu al-Hijjah"};

    private Date current = new Date();
    private Date selected;

    public MaterialHijriCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        show();
    }

    /** Shows the Hijri month that contains the given date. */
    public void setCurrentDate(Date date) {
        current = date;
        show();
    }

    /** Marks the given day (false clears the mark); it shows only in its month. */
    public void setDateSelected(Date date, boolean isSelected) {
        selected = isSelected ? date : null;
        show();
    }

    private void show() {
        setText(monthText(current, selected));
    }

    private static IslamicCalendar hijri(Date date) {
        IslamicCalendar cal = new IslamicCalendar();
        cal.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        cal.setTime(date);
        return cal;
    }

    private static int dayKey(Date date) {
        IslamicCalendar cal = hijri(date);
        return cal.get(IslamicCalendar.YEAR) * 10000 + cal.get(IslamicCalendar.MONTH) * 100
                + cal.get(IslamicCalendar.DAY_OF_MONTH);
    }

    /** "Month Year", a weekday row, then the day numbers in weeks from Sunday; selected as [n]. */
    static String monthText(Date shown, Date selected) {
        IslamicCalendar cal = hijri(shown);
        int key = dayKey(shown) / 100;
        int mark = selected != null && dayKey(selected) / 100 == key ? dayKey(selected) % 100 : 0;
        StringBuilder text = new StringBuilder();
        text.append(MONTHS[cal.get(IslamicCalendar.MONTH)]).append(' ')
                .append(cal.get(IslamicCalendar.YEAR)).append("\n  Su  Mo  Tu  We  Th  Fr  Sa\n");
        cal.set(IslamicCalendar.DAY_OF_MONTH, 1);
        int lead = cal.get(IslamicCalendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(IslamicCalendar.DAY_OF_MONTH);
        for (int i = 0; i < lead; i++) {
            text.append("    ");
        }
        for (int day = 1; day <= days; day++) {
            text.append(String.format("%4s", day == mark ? "[" + day + "]" : String.valueOf(day)));
            if ((lead + day) % 7 == 0 && day < days) {
                text.append('\n');
            }
        }
        return text.toString();
    }
}
