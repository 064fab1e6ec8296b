/*
 * Shows and schedules ringer-mode windows around five daily prayer times read from a database
 * cursor whose columns 1 to 6 hold H:M strings. Each row is parsed into per-prayer hour/minute
 * arrays, and for the five prayers other than sunrise a window is derived: by default it starts a
 * fixed number of minutes after the stored time and lasts a per-prayer range, while manual mode
 * starts it ten minutes before. onCreate fills ten TextViews with these windows through
 * showPrayerTime and showStartAndEndTime. startAlarm repeats the same reading and, through
 * setAlarm, schedules two AlarmManager broadcasts to MyReceiver per prayer: a silent or vibrate
 * mode at the start and "previous" at the end. Both paths share the useManualTime flag, the parse
 * arrays and the cursor field.
 */
package com.elmeria.asus.autosilent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.TakeTime;

import java.util.Calendar;

public class Check extends AppCompatActivity {

    AlarmManager alarmManager;
    Context context;
    MediaPlayer mediaPlayer;
    TextView start1,start2,start3,start4,start5;
    TextView end1,end2,end3,end4,end5;
    DatabaseManagement databaseManagement;
    /**
     * Each prayer array holds [hour, minute] parsed from one cursor column, and every cursor row
     * overwrites them.
     */
    int[] FAJR = new int[2];
    int[] SUNRISE = new int[2];
    int[] ZUHR = new int[2];
    int[] ASR = new int[2];
    int[] MAGRIB = new int[2];
    int[] ISHA = new int[2];
    int hour= 1, range=30;
    /**
     * Rows 0 to 4 hold fajr, zuhr, asr, magrib and isha in that order, and that row index is the
     * prayerIndex used by showStartAndEndTime and setAlarm; sunrise is parsed but not copied here.
     */
    int[][] time = new int[6][2];
    /**
     * When true, both paths read PrayerTimeDatabase and start each window ten minutes before the
     * stored time; when false, they read DatabaseManagement and apply the per-prayer offsets
     * below.
     */
    public boolean useManualTime = false;

    /**
     * Shared by showPrayerTime and startAlarm; each reassigns it and closes it after its loop.
     */
    Cursor cursor= null;

    /**
     * Each Increase is the minutes added to the stored time to get the window start in automatic
     * mode, and each Range is the window length added to that start; fajr stored at 5:10 gives
     * 310+45=355, a start of 5:55, and 355+25=380, an end of 6:20.
     */
    public static final int fajrIncrease = 45;
    public static final int fajrRange = 25;

    public static final int asrIncrease = 70;
    public static final int asrRange = 25;

    public static final int zohurIncrease = 70;
    public static final int zohurRange = 30;

    public static final int magRibIncrease = 5;
    public static final int magRibRange = 30;

    public static final int eshaIncrease = 35;
    public static final int eshaRange = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        context = getApplicationContext();

        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start5 = findViewById(R.id.start5);

        end1 = findViewById(R.id.end1);
        end2 = findViewById(R.id.end2);
        end3 = findViewById(R.id.end3);
        end4 = findViewById(R.id.end4);
        end5 = findViewById(R.id.end5);

        // Runs only after all ten TextViews are found, since showStartAndEndTime writes into them.
        showPrayerTime();

    }

    //calulate the time of prayers
    private void showPrayerTime() {

        new TakeTime(context);

        if(useManualTime) {
            PrayerTimeDatabase prayerTimeDatabase = PrayerTimeDatabase.getInstance(context);
            prayerTimeDatabase.open();
            if (prayerTimeDatabase != null) {
                cursor = prayerTimeDatabase.getData();
            }
        }else{
            databaseManagement = new DatabaseManagement(context);

            if (databaseManagement != null) {
                cursor = databaseManagement.getData();
            }
        }

        // Every row is processed in turn, so with several rows the views end up showing the last
        // row's windows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                System.out.println("fajr "+cursor.getString(1));
                Toast.makeText(context, "fajr "+cursor.getString(1), Toast.LENGTH_LONG).show();
                String f = cursor.getString(1);
                String sunR = cursor.getString(2);

                String zU = cursor.getString(3);
                String as = cursor.getString(4);
                String mag = cursor.getString(5);
                String ish = cursor.getString(6);

                // Each column must be H:M with numeric parts: a value without a colon makes index
                // 1 throw ArrayIndexOutOfBoundsException, and non-digits make parseInt throw
                // NumberFormatException.
                String parts[] = f.split(":");
                String parts2[] = sunR.split(":");
                String parts3[] = zU.split(":");
                String parts4[] = as.split(":");
                String parts5[] = mag.split(":");
                String parts6[] = ish.split(":");

                FAJR[0] = Integer.parseInt(parts[0]);
                FAJR[1] = Integer.parseInt(parts[1]);
                SUNRISE[0] = Integer.parseInt(parts2[0]);
                SUNRISE[1] = Integer.parseInt(parts2[1]);
                ZUHR[0] = Integer.parseInt(parts3[0]);
                ZUHR[1] = Integer.parseInt(parts3[1]);
                ASR[0] = Integer.parseInt(parts4[0]);
                ASR[1] = Integer.parseInt(parts4[1]);
                MAGRIB[0] = Integer.parseInt(parts5[0]);
                MAGRIB[1] = Integer.parseInt(parts5[1]);
                ISHA[0] = Integer.parseInt(parts6[0]);
                ISHA[1] = Integer.parseInt(parts6[1]);

                // Sunrise is left out, so the five windows map to start1..start5 and end1..end5 in
                // prayer order.
                time[0][0] =FAJR[0]; time[0][1] =FAJR[1];
                time[1][0] =ZUHR[0]; time[1][1] =ZUHR[1];
                time[2][0] =ASR[0]; time[2][1] =ASR[1];
                time[3][0] =MAGRIB[0]; time[3][1] =MAGRIB[1];
                time[4][0] =ISHA[0]; time[4][1] =ISHA[1];

            for(int i=0; i<5; i++){
                showStartAndEndTime(i, time[i][0], time[i][1]);
            }
            }
            cursor.close();
        }
    }

    private void showStartAndEndTime(int prayerIndex, int hour, int min) {


        int startHOur, startMin, endHour, endMin;

        if(useManualTime){
            // Ten minutes before the stored time; at 0:05 this gives -5, which integer division
            // and % turn into hour 0 and minute -5.
            int startMinutes = hour*60 + min - 10;
            startHOur = startMinutes / 60;
            startMin = startMinutes%60;
        }
        else {
            int startMinutes = 0;
            if (prayerIndex == 0) startMinutes = hour * 60 + min + fajrIncrease;
            else if (prayerIndex == 1) startMinutes = hour * 60 + min + zohurIncrease;
            else if (prayerIndex == 2) startMinutes = hour * 60 + min + asrIncrease;
            else if (prayerIndex == 3) startMinutes = hour * 60 + min + magRibIncrease;
            else if (prayerIndex == 4) startMinutes = hour * 60 + min + eshaIncrease;

            // Hours are not wrapped at 24, so isha at 23:40 plus 35 gives 1455 minutes, shown as
            // 24:15; minutes are not zero-padded, so 6:05 appears as 6:5.
            startHOur = startMinutes / 60;
            startMin = startMinutes % 60;
            if(prayerIndex==0)start1.setText(startHOur+":"+startMin);
            else if(prayerIndex==1)start2.setText(startHOur+":"+startMin);
            else if(prayerIndex==2)start3.setText(startHOur+":"+startMin);
            else if(prayerIndex==3)start4.setText(startHOur+":"+startMin);
            else if(prayerIndex==4)start5.setText(startHOur+":"+startMin);
        }

        // the end time is counted from the start time
        int endTime = startHOur * 60 + startMin;

        if(prayerIndex==0)endTime += fajrRange;
        else if(prayerIndex==1)endTime += zohurRange;
        else if(prayerIndex==2)endTime += fajrRange;
        else if(prayerIndex==3)endTime += magRibRange;
        else if(prayerIndex==4)endTime += eshaRange;


        // The end keeps the same unwrapped, unpadded format as the start.
        endHour = endTime / 60;
        endMin = endTime%60;

        if(prayerIndex==0)end1.setText(endHour+":"+endMin);
        else if(prayerIndex==1)end2.setText(endHour+":"+endMin);
        else if(prayerIndex==2)end3.setText(endHour+":"+endMin);
        else if(prayerIndex==3)end4.setText(endHour+":"+endMin);
        else if(prayerIndex==4)end5.setText(endHour+":"+endMin);

    }

    //calulate the time of prayers
    public void startAlarm(View view) {

        //calculate the 5 times for prayer---------

        new TakeTime(context);

        // Reads from the same source as showPrayerTime, so the scheduled alarms match the
        // displayed windows; the View parameter gives the signature an android:onClick handler
        // needs.
        if(useManualTime) {
            PrayerTimeDatabase prayerTimeDatabase = PrayerTimeDatabase.getInstance(context);
            prayerTimeDatabase.open();
            if (prayerTimeDatabase != null) {
                cursor = prayerTimeDatabase.getData();
            }
        }else{
            databaseManagement = new DatabaseManagement(context);

            if (databaseManagement != null) {
                cursor = databaseManagement.getData();
            }
        }
            if (cursor != null) {
                // With several rows, each row schedules all five prayers again under the same
                // request codes, so the last row's alarms replace the earlier ones.
                while (cursor.moveToNext()) {
                    System.out.println("fajr "+cursor.getString(1));
                    Toast.makeText(context, "fajr "+cursor.getString(1), Toast.LENGTH_LONG).show();
                    String f = cursor.getString(1);
                    String sunR = cursor.getString(2);
                    String zU = cursor.getString(3);
                    String as = cursor.getString(4);
                    String mag = cursor.getString(5);
                    String ish = cursor.getString(6);

                    String parts[] = f.split(":");
                    String parts2[] = sunR.split(":");
                    String parts3[] = zU.split(":");
                    String parts4[] = as.split(":");
                    String parts5[] = mag.split(":");
                    String parts6[] = ish.split(":");

                    FAJR[0] = Integer.parseInt(parts[0]);
                    FAJR[1] = Integer.parseInt(parts[1]);
                    SUNRISE[0] = Integer.parseInt(parts2[0]);
                    SUNRISE[1] = Integer.parseInt(parts2[1]);
                    ZUHR[0] = Integer.parseInt(parts3[0]);
                    ZUHR[1] = Integer.parseInt(parts3[1]);
                    ASR[0] = Integer.parseInt(parts4[0]);
                    ASR[1] = Integer.parseInt(parts4[1]);
                    MAGRIB[0] = Integer.parseInt(parts5[0]);
                    MAGRIB[1] = Integer.parseInt(parts5[1]);
                    ISHA[0] = Integer.parseInt(parts6[0]);
                    ISHA[1] = Integer.parseInt(parts6[1]);

                    time[0][0] = FAJR[0];
                    time[0][1] = FAJR[1];
                    time[1][0] = ZUHR[0];
                    time[1][1] = ZUHR[1];
                    time[2][0] = ASR[0];
                    time[2][1] = ASR[1];
                    time[3][0] = MAGRIB[0];
                    time[3][1] = MAGRIB[1];
                    time[4][0] = ISHA[0];
                    time[4][1] = ISHA[1];

                    for (int i = 0; i < 5; i++) {
                        setAlarm(i, time[i][0], time[i][1]);
                    }
                }
                cursor.close();
            }
        }


    //set and start the first and second alarm
    //two broadcast receivers
    public void setAlarm(int prayerIndex, int hour, int mint){
        // Starts from the current moment, so date, seconds and milliseconds stay those of now;
        // only hour and minute are replaced, so an alarm fires at its minute plus the current
        // second count.
        Calendar calendar = Calendar.getInstance();

        int startHOur, startMin, endHour, endMin;
        if(useManualTime){
            int startMinutes = hour*60 + mint - 10;
            startHOur = startMinutes / 60;
            startMin = startMinutes%60;
            // Calendar is lenient by default, so an hour of 24 or more or a negative minute rolls
            // into the next or previous day.
            calendar.set(Calendar.HOUR_OF_DAY,startHOur);
            calendar.set(Calendar.MINUTE,startMin);
        }
        else {
            int startMinutes = 0;

            if (prayerIndex == 0) startMinutes = hour * 60 + mint + fajrIncrease;
            else if (prayerIndex == 1) startMinutes = hour * 60 + mint + zohurIncrease;
            else if (prayerIndex == 2) startMinutes = hour * 60 + mint + asrIncrease;
            else if (prayerIndex == 3) startMinutes = hour * 60 + mint + magRibIncrease;
            else if (prayerIndex == 4) startMinutes = hour * 60 + mint + eshaIncrease;

            startHOur = startMinutes / 60;
            startMin = startMinutes % 60;

            calendar.set(Calendar.HOUR_OF_DAY, startHOur);
            calendar.set(Calendar.MINUTE, startMin);
        }
        long startMillis = calendar.getTimeInMillis();
        // A start that has already passed today is moved forward by INTERVAL_DAY (24 hours), so it
        // fires tomorrow.
        if(System.currentTimeMillis()>startMillis) {
            startMillis = startMillis + AlarmManager.INTERVAL_DAY;
        }

        // The broadcast target is MyReceiver, which receives the mode extra set below.
        alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, MyReceiver.class);

        //first alarm
        if(StartAutoSilentSevice.vibareMode)
            intent.putExtra("mode","vibrate");
        else
            intent.putExtra("mode","silent");
        // Request code prayerIndex (0 to 4) with FLAG_UPDATE_CURRENT means a repeated call for the
        // same prayer reuses the PendingIntent with the new mode extra, and set() on it replaces
        // the earlier start alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,prayerIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP wakes the device at wall-clock time; from API 19 on, set() is inexact and
        // delivery may come later than startMillis.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startMillis, pendingIntent);

        // Reports the start minute of the alarm just set.
        Toast.makeText(context, "Second alarm Started successfully:"+startMin, Toast.LENGTH_LONG).show();

        //second alarm--------------------------

        int endTime = startHOur * 60 + startMin;

        // The end is derived from the computed start, not the stored time; automatic asr at 15:30
        // gives 930+70=1000, a start of 16:40, then 1000+25=1025, an end of 17:05.
        if(prayerIndex==0)endTime += fajrRange;
        else if(prayerIndex==1)endTime += zohurRange;
        else if(prayerIndex==2)endTime += asrRange;
        else if(prayerIndex==3)endTime += magRibRange;
        else if(prayerIndex==4)endTime += eshaRange;

        endHour = endTime / 60;
        endMin = endTime%60;

        //end time-------------

        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        // Reuses the calendar, which still holds today's date, so endMillis is today's end even
        // when startMillis was moved to tomorrow; the check below restores the order.
        calendar.set(Calendar.MINUTE, endMin);

        //alarm fire for only next day when less than this time
        long endMillis = calendar.getTimeInMillis();
        // An end never comes before its own start: when the start moved to tomorrow, so does its end.
        if(endMillis<startMillis) {
            endMillis = endMillis + AlarmManager.INTERVAL_DAY;
        }


        Intent intent2 = new Intent(context, MyReceiver.class);

        //second alarm
        intent2.putExtra("mode","previous");
        // Request codes 10 to 14 keep end intents distinct from start intents 0 to 4; with flag 0,
        // an existing matching PendingIntent is returned unchanged, and its extra is always
        // "previous" anyway.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
                context,(prayerIndex+10), intent2, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, endMillis, pendingIntent2);

    }
    }
