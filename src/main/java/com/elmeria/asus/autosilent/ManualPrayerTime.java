/*
 * Lets the user enter the five prayer times by hand. On open it fills the fields from
 * PrayerTimeDatabase, turning the stored 24-hour times after Fajr into 12-hour text; on save each
 * field is cleaned and checked by modifyInput, Zuhr to Isha are moved back to the 24-hour clock,
 * and the database row is updated. A successful save then marks manual times in the shared
 * preferences and schedules the daily UpdatePrayerTimeReciever broadcast with the silent or
 * vibrate mode passed in by the opening Intent.
 */
package com.elmeria.asus.autosilent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManualPrayerTime extends AppCompatActivity

{
    EditText fajr,zohur,asr,magrib,esha;
    String fajrTime,zohurTime,asrTime,magribTime,eshaTime;
    /**
     * Set by modifyInput on a bad format and reset at the start of save(); once true, the later
     * fields are not read.
     */
    boolean error=false;
    /**
     * Static, so it stays true for the rest of the process after any successful save.
     */
    public static boolean manualTime;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    SharedPreferences sharedPreferences;
    /**
     * Taken from the "vibareMode" extra; chooses the "mode" extra sent to
     * UpdatePrayerTimeReciever.
     */
    boolean vibareMode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manualprayertime);
        vibareMode=getIntent().getBooleanExtra("vibareMode",false);


        alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
        sharedPreferences=getSharedPreferences(getString(R.string.sharedpreferenceName), Context.MODE_PRIVATE);
        fajr=findViewById(R.id.fajr);
        zohur=findViewById(R.id.zohur);
        asr=findViewById(R.id.asr);
        magrib=findViewById(R.id.magrib);
        esha=findViewById(R.id.esha);

        setData();

    }
    private void setData()
    {
        // Reads every stored row and fills the fields; with several rows the last row's values
        // remain. Column 1 is Fajr and columns 3 to 6 are Zuhr to Isha; column 2 is not shown.
        PrayerTimeDatabase sqlitedatabase=PrayerTimeDatabase.getInstance(this);
        sqlitedatabase.open();
        Cursor cursor=sqlitedatabase.getData();
        if (cursor!=null)
        {
            while (cursor.moveToNext())
            {
                // Fajr is shown as stored, without the 12-hour change the other four get.
                fajr.setText(cursor.getString(1));

                String [] time=cursor.getString(3).split(":");
                int hour=Integer.parseInt(time[0]);
                // Turns stored 24-hour text into 12-hour form: "13:05" becomes "1:05", while
                // "12:30" stays as it is.
                if (hour > 12) hour -= 12;
                String timing = hour + ":" + time[1];
                zohur.setText(timing);

                String [] time2=cursor.getString(4).split(":");
                int hour2=Integer.parseInt(time2[0]);
                if (hour2 > 12) hour2 -= 12;
                String timing2 = hour2 + ":" + time2[1];
                asr.setText(timing2);


                String [] time3=cursor.getString(5).split(":");
                int hour3=Integer.parseInt(time3[0]);
                if (hour3 > 12) hour3 -= 12;
                String timing3 = hour3 + ":" + time3[1];
                magrib.setText(timing3);

                String [] time4=cursor.getString(6).split(":");
                int hour4=Integer.parseInt(time4[0]);
                if (hour4 > 12) hour4 -= 12;
                String timing4 = hour4 + ":" + time4[1];
                esha.setText(timing4);

            }
            cursor.close();
        }
    }

    // method call when save button clicked
    public void save(View view) {
        // Cleared first so an error from an earlier press does not block this one.
        error = false;
        fajrTime = fajr.getText().toString();
        fajrTime = modifyInput(fajrTime);

        if (!error) {
            zohurTime = zohur.getText().toString();
            zohurTime = modifyInput(zohurTime);
            if (!error) {
                // Back to 24-hour form: an hour below 12 gets 12 added, e.g. "1:15" becomes
                // "13:15", while "12:40" is kept.
                String[] time = zohurTime.split(":");
                int hour = Integer.parseInt(time[0]);
                if (hour < 12) {
                    zohurTime = (hour + 12) + ":" + time[1];
                }
            }


        }
        // Each later field is read only if all before it passed, so the first bad field stops the
        // checks and the error toast names no field.
        if (!error) {
            asrTime = asr.getText().toString();
            asrTime = modifyInput(asrTime);
            if (!error) {
                String[] time = asrTime.split(":");
                int hour = Integer.parseInt(time[0]);
                if (hour < 12) {
                    asrTime = (hour + 12) + ":" + time[1];
                }
            }

        }
        if (!error) {
            magribTime = magrib.getText().toString();
            magribTime = modifyInput(magribTime);
            if (!error) {
                String[] time = magribTime.split(":");
                int hour = Integer.parseInt(time[0]);
                if (hour < 12) {
                    magribTime = (hour + 12) + ":" + time[1];
                }
            }
        }
        if (!error) {
            eshaTime = esha.getText().toString();
            eshaTime = modifyInput(eshaTime);
            if (!error) {
                String[] time = eshaTime.split(":");
                int hour = Integer.parseInt(time[0]);
                if (hour < 12) {
                    eshaTime = (hour + 12) + ":" + time[1];
                }
            }

        }
        if (!error) {
            PrayerTimeDatabase sqlitedatabase = PrayerTimeDatabase.getInstance(this);
            sqlitedatabase.open();
            // Fajr is saved as typed, the other four in 24-hour form.
            sqlitedatabase.upadate(fajrTime, zohurTime, asrTime, magribTime, eshaTime);

            Toast.makeText(getApplicationContext(), "Prayer Time Save Successfully", Toast.LENGTH_LONG).show();
            manualTime = true;
            check();
            finish();
        } else
            Toast.makeText(getApplicationContext(), "Error in format.Please enter prayer in right format.Like 5:00", Toast.LENGTH_LONG).show();

    }

    // modify the time from a variety formnat
    public String modifyInput(String time) {

        // Strips an am/pm marker written all lowercase or all uppercase, plus spaces, e.g. "4:30
        // pm" becomes "4:30"; mixed case such as "Pm" stays in and then fails the pattern.
        if (time.contains("am") || time.contains("AM") || time.contains("pm") || time.contains("PM")) {
            time = time.replace("am", "");
            time = time.replace("AM", "");
            time = time.replace("pm", "");
            time = time.replace("PM", "");
            time = time.replace(" ", "");
        }
        time = time.replace(" ", "");  // removing additional space

        // checking time in right format or not.
        Pattern pattern = Pattern.compile("(^[0-2]){0,1}([0-9]){1}:([0-5]){1}([0-9]){1}(\\s){0,1}$");
        // The pattern wants one or two hour digits, a two-digit hour starting with 0, 1 or 2, a
        // colon and minutes 00 to 59: "5:00" and "21:45" pass, "5:0" and "5.00" fail.
        Matcher matcher = pattern.matcher(time);
        if (matcher.matches() != true) {
            error = true;
        }
        // The cleaned text is returned even on failure; callers check error before using it.
        return time;
    }

    /**
     * Clears only the fields; stored times stay until the next save.
     */
    public void reset(View view) {
        fajr.setText("");
        zohur.setText("");
        asr.setText("");
        magrib.setText("");
        esha.setText("");
    }

    /**
     * Marks manual times as active and the service as started in the preferences, then sets the
     * daily alarm.
     */
    public void check() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ManualTime", true);
        editor.putBoolean("DefaultTime",false);
        editor.putBoolean("serviceStart", true);
        editor.commit();

        Date date = new Date();
        // The set calls below write each field back unchanged, so the first trigger is the current
        // moment and the alarm repeats every INTERVAL_DAY from there.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        Intent intent1 = new Intent(ManualPrayerTime.this, UpdatePrayerTimeReciever.class);
        if (vibareMode)
        {
          intent1.putExtra("mode","vibrate");
        }
        else
        {
          intent1.putExtra("mode","silent");

        }
        // Request code 3 and target as in StartAutoSilentSevice, so the alarm set below replaces
        // its daily alarm and "Off Service" cancels it. FLAG_UPDATE_CURRENT stores the new "mode".
        pendingIntent = PendingIntent.getBroadcast(ManualPrayerTime.this, 3, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Toast.makeText(getApplicationContext(),"Service Started successfully",Toast.LENGTH_LONG).show();
    }
}
