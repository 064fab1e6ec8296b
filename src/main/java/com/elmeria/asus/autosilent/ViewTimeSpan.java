/*
 * Shows a start time and an end time for each of five prayers: Fajr, Zuhr, Asr, Maghrib and Isha.
 * The base times come from PrayerTimeDatabase when the "ManualTime" preference is set, and from
 * DatabaseManagement otherwise. showPrayerTime reads the per-prayer range minutes first, because
 * showStartAndEndTime adds them to each start. It then parses each row's "H:M" strings into the
 * time table and hands each prayer to showStartAndEndTime. That method shifts the base time,
 * displays it in 12-hour form, then adds the range and displays the end time. On Fridays, Zuhr
 * gets its own start offset and a longer range.
 */
package com.elmeria.asus.autosilent;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.TakeTime;

import java.util.Calendar;

public class ViewTimeSpan extends AppCompatActivity {

    Context context;

    AlarmManager alarmManager;
    Cursor cursor;
    /**
     * Each array holds the hour in [0] and the minute in [1], parsed from a database string.
     * SUNRISE is parsed but is never copied into time.
     */
    int[] FAJR=new int[2];
    int[] SUNRISE=new int[2];
    int[] ZUHR=new int[2];
    int[] ASR=new int[2];
    int[] MAGRIB=new int[2];
    int[] ISHA=new int[2];
    DatabaseManagement databaseManagement;
    SharedPreferences sharedPreferences;
    int hour=1, today;

    /**
     * These are minutes added to the base time to give the displayed start, used only when manual
     * time is off. On Fridays, Zuhr uses zohurIncrease - 20, which is 50.
     */
    public static final int fajrIncrease=45;
    public static final int zohurIncrease=70;
    public static final int asrIncrease=70;
    public static final int magRibIncrease=5;
    public static final int eshaIncrease=35;

    /**
     * These are minutes added to the start to give the end. setTimeRange replaces these defaults
     * with stored values whenever the range table has rows.
     */
    public int fajrRange=25; //25 Minute Added as range
    public int zohurRange=30;
    public   int asrRange=25;
    public int magRibRange=25;
    public int eshaRange=30;
    int range=30;

    /**
     * Only rows 0 to 4 are filled: Fajr, Zuhr, Asr, Maghrib, Isha. Row 5 stays zero.
     */
    int[][] time=new int[6][2];
    /**
     * Read from preferences in showPrayerTime. It picks both the data source and the start rule in
     * showStartAndEndTime.
     */
    public boolean useManualTime=false;
    TextView start1, end1,start2, end2,start3, end3,start4, end4,start5, end5;
    MediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_time_span);
        context=this.getApplicationContext();

        Calendar cal = Calendar.getInstance();
        // The day of the week, for the Friday rules below.
        today = cal.get(Calendar.DAY_OF_WEEK);


        start1=findViewById(R.id.start1);
        start2=findViewById(R.id.start2);
        start3=findViewById(R.id.start3);
        start4=findViewById(R.id.start4);
        start5=findViewById(R.id.start5);

        end1=findViewById(R.id.end1);
        end2=findViewById(R.id.end2);
        end3=findViewById(R.id.end3);
        end4=findViewById(R.id.end4);
        end5=findViewById(R.id.end5);

        // The text views must be found before this call, because showStartAndEndTime writes into
        // them.
        showPrayerTime();
    }

    private void setTimeRange() {
        PrayerTimeRange prayerTimeRange=PrayerTimeRange.getInstance(context);
        prayerTimeRange.open();
        if(prayerTimeRange!=null){
            cursor=prayerTimeRange.getData();
            // Column 0 is not read. Columns 1 to 5 give the Fajr, Zuhr, Asr, Maghrib and Isha
            // ranges. With several rows the last one wins, and with none the field defaults stay.
            // A non-numeric value makes Integer.parseInt throw.
            while(cursor.moveToNext()){

                fajrRange =Integer.parseInt(cursor.getString(1));
                zohurRange =Integer.parseInt(cursor.getString(2));
                asrRange =Integer.parseInt(cursor.getString(3));
                magRibRange =Integer.parseInt(cursor.getString(4));
                eshaRange =Integer.parseInt(cursor.getString(5));
            }
            cursor.close();
        }
    }

    private void showPrayerTime() {
        // Runs first so the ranges are loaded before any end time is computed.
        setTimeRange();
        new TakeTime(context);

        String[] Fajr, Sunrise, Zohur, Asr, Margrib, Isha;

        sharedPreferences=context.getSharedPreferences(context.getString(R.string.sharedpreferenceName),Context.MODE_PRIVATE);
        // Reads false when the key is absent, so by default the times come from DatabaseManagement
        // with the fixed increases.
        useManualTime=sharedPreferences.getBoolean("ManualTime",false);
        if(useManualTime){
            PrayerTimeDatabase prayerTimeDatabase=PrayerTimeDatabase.getInstance(context);
            prayerTimeDatabase.open();

            if(prayerTimeDatabase!=null){
                cursor=prayerTimeDatabase.getData();

            }
        }
        else{
            databaseManagement = new DatabaseManagement(context);
            if (databaseManagement != null) {
                cursor = databaseManagement.getData();

            }
        }


        if(cursor!=null){
            while (cursor.moveToNext()) {
                // Columns 1 to 6 hold Fajr, Sunrise, Zuhr, Asr, Maghrib and Isha. Only the first
                // two parts after splitting on ":" are used, so "05:12" and "05:12:30" both work.
                Fajr = cursor.getString(1).split(":");
                Sunrise = cursor.getString(2).split(":");
                Zohur = cursor.getString(3).split(":");
                Asr = cursor.getString(4).split(":");
                Margrib = cursor.getString(5).split(":");
                Isha = cursor.getString(6).split(":");

                FAJR[0] = Integer.parseInt(Fajr[0]);
                FAJR[1] = Integer.parseInt(Fajr[1]);

                SUNRISE[0] = Integer.parseInt(Sunrise[0]);
                SUNRISE[1] = Integer.parseInt(Sunrise[1]);

                ZUHR[0] = Integer.parseInt(Zohur[0]);
                ZUHR[1] = Integer.parseInt(Zohur[1]);

                ASR[0] = Integer.parseInt(Asr[0]);
                ASR[1] = Integer.parseInt(Asr[1]);

                MAGRIB[0] = Integer.parseInt(Margrib[0]);
                MAGRIB[1] = Integer.parseInt(Margrib[1]);

                ISHA[0] = Integer.parseInt(Isha[0]);
                ISHA[1] = Integer.parseInt(Isha[1]);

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

                // Every row redraws all ten views, so after the loop the screen shows the last
                // row's times.
                for (int i = 0; i < 5; i++) {

                    showStartAndEndTime(i, time[i][0], time[i][1]);
                }

            }
            cursor.close();

        }

    }

    /**
     * Converts the time to minutes since midnight, shifts it, and splits it back with / 60 and %
     * 60. The end time is built from the start's displayed hour, which is already in 12-hour form.
     * Both steps take 12 off the hour once at most, so they stay consistent.
     */
    private void showStartAndEndTime(int i, int prayerHour,int prayerMinute){

        int hour,minute;

        if(useManualTime){
            // Manual times start 10 minutes early. For example, Fajr 05:00 gives 300 - 10 = 290,
            // so the start shows 04:50.
            int minutesPast=60*prayerHour + prayerMinute;
            int startMinutes=minutesPast-10;
            hour=startMinutes/60;
            minute=startMinutes%60;

            if(i == 0){
                // Only hours above 12 are reduced. A value of 12 stays "12", and hour 0 stays
                // "00", with no AM/PM marker shown.
                if(hour>12){//24 hour system to 12 hour system
                    hour=hour-12;
                }
                String startTime=String.format("%02d:%02d", hour,minute);
                start1.setText(startTime);

            }else if(i == 1){

                if(hour>12){
                    hour=hour-12;
                }
                String startTime2=String.format("%02d:%02d", hour,minute);
                start2.setText(startTime2);

            }else if(i == 2) {
                if(hour>12){
                    hour=hour-12;
                }
                String startTime3=String.format("%02d:%02d", hour,minute);
                start3.setText(startTime3);

            }else if(i == 3){
                if(hour>12){
                    hour=hour-12;
                }
                String startTime4=String.format("%02d:%02d", hour,minute);
                start4.setText(startTime4);
            }else if(i == 4){
                if(hour>12){
                    hour=hour-12;
                }
                String startTime5=String.format("%02d:%02d", hour,minute);
                start5.setText(startTime5);
            }

        }else{

            // Picks the increase by index, and an index outside 0 to 4 gives 0. Example: Isha at
            // 20:00 gives 1200 + 35 = 1235, which is 20:35 and is shown as 08:35. Zuhr at 12:30 on
            // a Friday gives 750 + 50 = 800, shown as 01:20.
            int minutesPast=i==0? 60*prayerHour + prayerMinute + fajrIncrease: i==1? (today==Calendar.FRIDAY ? 60*prayerHour + prayerMinute + (zohurIncrease - 20):60*prayerHour + prayerMinute + zohurIncrease ):
                    i==2?60*prayerHour + prayerMinute +asrIncrease:i==3?60*prayerHour + prayerMinute +magRibIncrease:i==4?60*prayerHour + prayerMinute +eshaIncrease:0;
            hour=minutesPast/60;
            minute=minutesPast%60;

            if(i == 0){
                if(hour>12){//24 hour system to 12 hour system
                    hour=hour-12;
                }
                String startTime=String.format("%02d:%02d", hour,minute);
                start1.setText(startTime);

            }else if(i == 1){

                if(hour>12){
                    hour=hour-12;
                }
                String startTime2=String.format("%02d:%02d", hour,minute);
                start2.setText(startTime2);

            }else if(i == 2){
                if(hour>12){
                    hour=hour-12;
                }
                String startTime3=String.format("%02d:%02d", hour,minute);
                start3.setText(startTime3);

            }else if(i == 3){
                if(hour>12){
                    hour=hour-12;
                }
                String startTime4=String.format("%02d:%02d", hour,minute);
                start4.setText(startTime4);
            }else if(i == 4){
                if(hour>12){
                    hour=hour-12;
                }
                String startTime5=String.format("%02d:%02d", hour,minute);
                start5.setText(startTime5);
            }

        }

        // Starts from the displayed start. Continuing the Friday Zuhr example, 1:20 is 80 minutes,
        // plus 30 + 25 = 135, so the end shows 02:15. For Isha, 08:35 is 515 minutes, plus 30 =
        // 545, so the end shows 09:05.
        int minutesPast=60*hour + minute;
        if(i == 0){
            minutesPast=minutesPast+fajrRange;

        }else if(i == 1){
            // On Fridays, Zuhr's stored range is lengthened by 25 minutes.
            if(today==Calendar.FRIDAY)
                minutesPast=minutesPast+zohurRange+25;// IS THE RANGE
            else
                minutesPast=minutesPast+zohurRange;// IS THE RANGE

        }else if(i == 2){
            minutesPast=minutesPast+asrRange;

        }else if(i == 3){

            minutesPast=minutesPast+magRibRange;
        }else if(i == 4){
            minutesPast=minutesPast+eshaRange;
        }

        // The end can reach past 12 again after the range is added, so the same 12-hour reduction
        // is applied once more below.
        hour=minutesPast/60;
        minute=minutesPast%60;

        if(i == 0){

            if(hour>12){//24 hour system to 12 hour system
                hour=hour-12;

            }
            String endTime=String.format("%02d:%02d", hour,minute);
            end1.setText(endTime);

        }else if(i == 1){

            if(hour>12){
                hour=hour-12;
            }
            String endTime2=String.format("%02d:%02d", hour,minute);
            end2.setText(endTime2);

        }else if(i == 2){
            if(hour>12){
                hour=hour-12;
            }
            String endTime3=String.format("%02d:%02d", hour,minute);
            end3.setText(endTime3);

        }else if(i == 3){
            if(hour>12){
                hour=hour-12;
            }
            String endTime4=String.format("%02d:%02d", hour,minute);
            end4.setText(endTime4);
        }else if(i == 4){
            if(hour>12){
                hour=hour-12;
            }
            String endTime5=String.format("%02d:%02d", hour,minute);
            end5.setText(endTime5);
        }


    }


}
