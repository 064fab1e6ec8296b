/*
 * Shows the day's five prayer times and lets the user turn a daily reminder on or off for each
 * one. A flag in shared preferences picks the time source: a manual-time table opened through
 * PrayerTimeDatabase, or DatabaseManagement otherwise. Each switch state is stored as a boolean in
 * the "remider" preferences file. Turning a switch on reads that prayer's "H:MM" column, shifts it
 * by a fixed number of minutes, and books a repeating daily broadcast to ReminderReciever with its
 * own request code (40 to 44). Turning it off cancels the broadcast with that same code.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.TakeTime;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

/**
 * Each of fajr, zohur, asr, magrib and isha follows one pattern: a stored flag, a switch, a
 * TextView for the time, a setXAlarm method and a fixed request code.
 */
public class Alarm extends AppCompatActivity {


    //database for selecting the prayer time..
    DatabaseManagement databaseManagement;
    /**
     * onCreate sets up only one of the two sources, depending on useManualTime, and leaves the
     * other null, so every lookup checks for null before calling getData.
     */
    PrayerTimeDatabase prayerTimeDatabase;

    //Initializing the cursor
    public Cursor cursor = null;
    /**
     * Shared by every lookup: each method reassigns it from getData and closes it after its loop.
     */
    public TakeTime takeTime;

    //ToolBar
    private Toolbar appbar;

    //initializing the sharedpreferences

    public SharedPreferences sharedPreferences;
    /**
     * After onCreate both fields point at the "remider" file, which holds one boolean per prayer
     * keyed "fajr", "zohur", "asr", "magrib" and "isha", each false when absent.
     */
    public SharedPreferences.Editor editor;

    // initializing the widget of the layout

    public Switch fajrSwitch,zohurSwitch,asrSwitch,magribSwitch,ishaSwitch;
    public TextView fajr,zohur,asr,magrib,isha;

    // these are the intent for the broadcast reciever

    public PendingIntent pendingIntent1,pendingIntent2,pendingIntent3,pendingIntent4,pendingIntent5,pendingIntent6;
    /**
     * Obtained once in onCreate and used both to book and to cancel reminders.
     */
    AlarmManager alarmManager;

    //this is the increased minute for getting corrected reminder
    public static final int fajrIncrease = 35,zohurIncrease = 55,asrIncrease = 55,magRibIncrease = 5,eshaIncrease = 25;

    //this checks if the user is in Khulna mode or not
    public boolean useManualTime = false;

    /**
     * Order matters in onCreate: useManualTime and the data source must be set before
     * setPrayerTime runs. The switches and time views must also be found before setPrayerTime
     * writes text and controlReminder restores switch states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);


        // Showing the ad to the user
        showAd();

        //using the shared preference we find out either the user is currently in khulna mode
        sharedPreferences = getSharedPreferences(getString(R.string.sharedpreferenceName), MODE_PRIVATE);
        // ManualTime is read once per activity creation, so a change made elsewhere takes effect
        // only when this activity is created again.
        useManualTime = sharedPreferences.getBoolean("ManualTime",false);
        if(useManualTime) {
            // The singleton is opened here, before any getData call in this activity.
            prayerTimeDatabase = PrayerTimeDatabase.getInstance(this);
            prayerTimeDatabase.open();
        }
        else {
            // Automatic path: a TakeTime instance is built with the application context, next to
            // DatabaseManagement, whose getData feeds the time lookups.
            takeTime = new TakeTime(getApplicationContext());
            databaseManagement = new DatabaseManagement(getApplicationContext());
        }

        //this is the alarm manger which will send the instruction of getting the intent to broadcastReciever
        alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        // these are the shared preferences which takes all the data of the notification
        sharedPreferences = getSharedPreferences("remider",MODE_PRIVATE);
        // The field is reassigned here, so from this point sharedPreferences reads the reminder
        // flags rather than the file holding ManualTime.
        editor = sharedPreferences.edit();

        //intialiing the switch widgets

        fajrSwitch  = findViewById(R.id.fajrswitch);
        zohurSwitch = findViewById(R.id.zohurswitch);
        asrSwitch = findViewById(R.id.asrswitch);
        magribSwitch = findViewById(R.id.magribswitch);
        ishaSwitch = findViewById(R.id.ishaswitch);

        fajr = findViewById(R.id.fajr);
        zohur = findViewById(R.id.zohur);
        asr = findViewById(R.id.asr);
        magrib = findViewById(R.id.magrib);
        isha = findViewById(R.id.isha);

        //  this function will show the prayer times

        setPrayerTime();

        //controling the reminder functionalities


        controlReminder();

    }

    /**
     * Builds a plain AdRequest with no targeting and loads it into the layout's AdView.
     */
    private void showAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    //controling the reminder of the user

    private void controlReminder() {

        // fajr reminder handled from here

        boolean fajr = sharedPreferences.getBoolean("fajr",false);

        // Restores the switch from the stored flag. Both branches pass the flag straight through,
        // so the switch simply mirrors it.
        if(fajr){
            fajrSwitch.setChecked(fajr); }
        else{
            fajrSwitch.setChecked(fajr);
        }

        // The listener runs after the switch has toggled, so isChecked gives the new state.
        // Unchecked means the user has just turned the reminder off.
        fajrSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(!fajrSwitch.isChecked()){

                    // Request code 40 and an intent for the same receiver class make this
                    // PendingIntent match the one setFajrAlarm registered, so cancel removes that
                    // alarm.
                    Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                    pendingIntent1 = PendingIntent.getBroadcast(getApplicationContext(),40,intent,0);
                    alarmManager.cancel(pendingIntent1);
                    // commit writes synchronously, so the flag is stored before the toast appears.
                    editor.putBoolean("fajr",false);
                    editor.commit();

                    Toast.makeText(getApplicationContext(),"Alarm Off",Toast.LENGTH_LONG).show();


                }
                else{

                    // The flag is saved before scheduling, so it stays true even if setFajrAlarm
                    // finds no cursor or no rows and books nothing.
                    editor.putBoolean("fajr",true);
                    editor.commit();
                    setFajrAlarm();


                }

            }
        });


        //zohur reminder handled from here


        boolean zohur = sharedPreferences.getBoolean("zohur",false);

        // Same restore-and-listen pattern as fajr, for zohur.
        if(zohur){
            zohurSwitch.setChecked(zohur); }
        else{
            zohurSwitch.setChecked(zohur);
        }

        zohurSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(!zohurSwitch.isChecked()){

                    Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                    // Code 41 pairs with the alarm booked by setZohurAlarm.
                    pendingIntent2 = PendingIntent.getBroadcast(getApplicationContext(),41,intent,0);
                    alarmManager.cancel(pendingIntent2);
                    editor.putBoolean("zohur",false);
                    editor.commit();

                    Toast.makeText(getApplicationContext(),"Alarm Off",Toast.LENGTH_LONG).show();


                }
                else{

                    editor.putBoolean("zohur",true);
                    editor.commit();
                    setZohurAlarm();

                }

            }
        });

        // asr reminder handled from here


        boolean asr = sharedPreferences.getBoolean("asr",false);

        // Same pattern for asr.
        if(asr){
            asrSwitch.setChecked(asr); }
        else{
            asrSwitch.setChecked(asr);
        }

        asrSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(!asrSwitch.isChecked()){

                    Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                    // Code 42 pairs with the alarm booked by setAsrAlarm.
                    pendingIntent3 = PendingIntent.getBroadcast(getApplicationContext(),42,intent,0);
                    alarmManager.cancel(pendingIntent3);
                    editor.putBoolean("asr",false);
                    editor.commit();

                    Toast.makeText(getApplicationContext(),"Alarm Off",Toast.LENGTH_LONG).show();


                }
                else{

                    editor.putBoolean("asr",true);
                    editor.commit();
                    setAsrAlarm();

                }

            }
        });

        // magrib reminder handled from here

        boolean magrib = sharedPreferences.getBoolean("magrib",false);

        // Same pattern for magrib.
        if(magrib){
            magribSwitch.setChecked(magrib); }
        else{
            magribSwitch.setChecked(magrib);
        }

        magribSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(!magribSwitch.isChecked()){

                    Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                    // Code 43 pairs with the alarm booked by setMagribAlarm.
                    pendingIntent4 = PendingIntent.getBroadcast(getApplicationContext(),43,intent,0);
                    alarmManager.cancel(pendingIntent4);
                    editor.putBoolean("magrib",false);
                    editor.commit();

                    Toast.makeText(getApplicationContext(),"Alarm Off",Toast.LENGTH_LONG).show();


                }
                else{

                    editor.putBoolean("magrib",true);
                    editor.commit();
                    setMagribAlarm();

                }

            }
        });

        // isha reminder handled from here

        boolean isha = sharedPreferences.getBoolean("isha",false);

        // Same pattern for isha.
        if(isha){
            ishaSwitch.setChecked(isha); }
        else{
            ishaSwitch.setChecked(isha);
        }

        ishaSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(!ishaSwitch.isChecked()){

                    Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                    // Code 44 pairs with the alarm booked by setIshaAlarm.
                    pendingIntent5 = PendingIntent.getBroadcast(getApplicationContext(),44,intent,0);
                    alarmManager.cancel(pendingIntent5);
                    editor.putBoolean("isha",false);
                    editor.commit();

                    Toast.makeText(getApplicationContext(),"Alarm Off",Toast.LENGTH_LONG).show();


                }
                else{

                    editor.putBoolean("isha",true);
                    editor.commit();
                    setIshaAlarm();

                }

            }
        });


    }

    //setting reminder for the Fajr

    public void setFajrAlarm(){

        //setting the cursor for khulna or manual mode
        if(useManualTime){

            // Only the source created in onCreate is non-null, so only that branch fetches a
            // cursor.
            if(prayerTimeDatabase!=null)
                cursor = prayerTimeDatabase.getData();
        }
        else{
            if(databaseManagement!=null)
                cursor = databaseManagement.getData();
        }


        if(cursor!=null){
            // Every row is processed, and each row books with the same request code. A later row's
            // alarm therefore replaces the earlier one, and a toast appears for each row.
            while(cursor.moveToNext()){

                // Column 1 holds the fajr time as "H:MM" in 24-hour form. split yields hour and
                // minute, and parseInt throws if either part is not a number.
                String str = cursor.getString(1);
                String time[] =  str.split(":");

                int h = Integer.parseInt(time[0]),m = Integer.parseInt(time[1]);

                // Only hour and minute are set, so the date is today and the current seconds and
                // milliseconds carry over into the trigger time.
                Calendar calendar = Calendar.getInstance();

                // Both paths work in minutes since midnight and split the result back into hour
                // and minute. Manual: 15 minutes earlier, so "4:30" gives 270 − 15 = 255, i.e.
                // 4:15. Automatic: fajrIncrease (35) later, so "4:30" gives 305, i.e. 5:05.
                if(useManualTime){

                    int reminderTime = 60*h + m - 15;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }
                else{
                    int reminderTime = 60*h + m + fajrIncrease;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);


                }


                long repeatingTime = calendar.getTimeInMillis();

                // A time that has already passed today is pushed one day ahead so the first
                // trigger is in the future. For example, at 06:00 a 5:05 reminder first fires
                // tomorrow at 5:05.
                if(System.currentTimeMillis() > repeatingTime){
                    repeatingTime += AlarmManager.INTERVAL_DAY;
                }

                Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                pendingIntent1 = PendingIntent.getBroadcast(Alarm.this,40,intent,0);
                // RTC_WAKEUP fires at wall-clock time and wakes the device, then repeats every
                // INTERVAL_DAY from that first trigger.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,repeatingTime,AlarmManager.INTERVAL_DAY,pendingIntent1);

                Toast.makeText(getApplicationContext(),"Alarm On",Toast.LENGTH_LONG).show();

            }
            // Closed once all rows are read.
            cursor.close();
        }


    }

    //setting reminder for the zohur

    public void setZohurAlarm(){

        //setting the cursor for khulna or manual mode

        if(useManualTime){

            if(prayerTimeDatabase!=null)
                cursor = prayerTimeDatabase.getData();
        }
        else{
            if(databaseManagement!=null)
                cursor = databaseManagement.getData();
        }


        if(cursor!=null){
            while(cursor.moveToNext()){

                // Column 3 holds the zohur time.
                String str = cursor.getString(3);
                String time[] =  str.split(":");

                int h = Integer.parseInt(time[0]),m = Integer.parseInt(time[1]);

                Calendar calendar = Calendar.getInstance();


                // Manual: eshaIncrease (25) earlier, so "13:10" gives 790 − 25 = 765, i.e. 12:45.
                // Automatic: zohurIncrease (55) later, so "13:10" becomes 14:05.
                if(useManualTime){

                    int reminderTime = 60*h + m - eshaIncrease;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }
                else{
                    int reminderTime = 60*h + m + zohurIncrease;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }


                long repeatingTime = calendar.getTimeInMillis();

                if(System.currentTimeMillis() > repeatingTime){
                    repeatingTime += AlarmManager.INTERVAL_DAY;
                }

                Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                pendingIntent2 = PendingIntent.getBroadcast(Alarm.this,41,intent,0);
                // Same daily repeating booking as fajr, under request code 41.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,repeatingTime,AlarmManager.INTERVAL_DAY,pendingIntent2);

                Toast.makeText(getApplicationContext(),"Alarm On",Toast.LENGTH_LONG).show();

            }
            cursor.close();

        }


    }

    //setting reminder for the asr

    public void setAsrAlarm(){

        //setting the cursor for khulna or manual mode

        if(useManualTime){

            if(prayerTimeDatabase!=null)
                cursor = prayerTimeDatabase.getData();
        }
        else{
            if(databaseManagement!=null)
                cursor = databaseManagement.getData();
        }


        if(cursor!=null){
            while(cursor.moveToNext()){

                // Column 4 holds the asr time.
                String str = cursor.getString(4);
                String time[] = str.split(":");

                int h = Integer.parseInt(time[0]), m = Integer.parseInt(time[1]);

                Calendar calendar = Calendar.getInstance();

                // Uses the same offsets as the zohur reminder: 25 minutes earlier in manual mode,
                // zohurIncrease (55) later otherwise. For example, "16:20" is 980 minutes, giving
                // 15:55 or 17:15.
                if(useManualTime){

                    int reminderTime = 60*h + m - eshaIncrease;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }
                else{
                    int reminderTime = 60*h + m + zohurIncrease;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }




                long repeatingTime = calendar.getTimeInMillis();

                if (System.currentTimeMillis() > repeatingTime) {
                    repeatingTime += AlarmManager.INTERVAL_DAY;
                }

                Intent intent = new Intent(Alarm.this, ReminderReciever.class);
                pendingIntent3 = PendingIntent.getBroadcast(Alarm.this, 42, intent, 0);
                // Booked under request code 42, which the asr switch cancels with.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, repeatingTime, AlarmManager.INTERVAL_DAY, pendingIntent3);

                Toast.makeText(getApplicationContext(), "Alarm On", Toast.LENGTH_LONG).show();

            }
            cursor.close();
        }


    }

    // setting the reminder for Magrib

    public void setMagribAlarm(){

        //setting the cursor for khulna mode

        if(useManualTime){

            if(prayerTimeDatabase!=null)
                cursor = prayerTimeDatabase.getData();
        }
        else{
            if(databaseManagement!=null)
                cursor = databaseManagement.getData();
        }


            if (cursor != null) {
                while (cursor.moveToNext()) {

                    // Column 5 holds the magrib time.
                    String str = cursor.getString(5);
                    String time[] = str.split(":");

                    int h = Integer.parseInt(time[0]), m = Integer.parseInt(time[1]);

                    Calendar calendar = Calendar.getInstance();

                    // Manual: 10 minutes earlier. Automatic: magRibIncrease (5) later. For
                    // example, "18:02" is 1082 minutes, giving 1072 (17:52) or 1087 (18:07).
                    if(useManualTime){

                        int reminderTime = 60*h + m -10;
                        h = reminderTime/60;  m = reminderTime % 60;

                        calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                    }
                    else{
                        int reminderTime = 60*h + m + magRibIncrease;
                        h = reminderTime/60;  m = reminderTime % 60;

                        calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                    }

                    long repeatingTime = calendar.getTimeInMillis();

                    if (System.currentTimeMillis() > repeatingTime) {
                        repeatingTime += AlarmManager.INTERVAL_DAY;
                    }

                    Intent intent = new Intent(Alarm.this,  ReminderReciever.class);
                    // Request code 43 matches the one the magrib switch cancels with.
                    pendingIntent3 = PendingIntent.getBroadcast(Alarm.this, 43, intent, 0);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, repeatingTime, AlarmManager.INTERVAL_DAY, pendingIntent3);

                    Toast.makeText(getApplicationContext(), "Alarm On", Toast.LENGTH_LONG).show();

                }
                cursor.close();
            }


    }

    //Setting the reminder for isha

    public void setIshaAlarm(){

        //setting the cursor for khulna mode

        if(useManualTime){

            if(prayerTimeDatabase!=null)
                cursor = prayerTimeDatabase.getData();
        }
        else{
            if(databaseManagement!=null)
                cursor = databaseManagement.getData();
        }

        if(cursor!=null){
            while(cursor.moveToNext()){

                // Column 6 holds the isha time.
                String str = cursor.getString(6);
                String time[] =  str.split(":");

                int h = Integer.parseInt(time[0]),m = Integer.parseInt(time[1]);

                Calendar calendar = Calendar.getInstance();

                // Manual: 20 minutes earlier, so "19:30" becomes 19:10. Automatic: eshaIncrease
                // plus 72, 97 minutes in all, so "19:30" gives 1170 + 97 = 1267, i.e. 21:07.
                if(useManualTime){

                    int reminderTime = 60*h + m - 20;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }
                else{
                    int reminderTime = 60*h + m + eshaIncrease + 72;
                    h = reminderTime/60;  m = reminderTime % 60;

                    calendar.set(Calendar.HOUR_OF_DAY,h); calendar.set(Calendar.MINUTE,m);

                }


                long repeatingTime = calendar.getTimeInMillis();

                if(System.currentTimeMillis() > repeatingTime){
                    repeatingTime += AlarmManager.INTERVAL_DAY;
                }

                Intent intent = new Intent(Alarm.this,ReminderReciever.class);
                // Request code 44 matches the one the isha switch cancels with.
                pendingIntent3 = PendingIntent.getBroadcast(Alarm.this,44,intent,0);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,repeatingTime,AlarmManager.INTERVAL_DAY,pendingIntent3);

                Toast.makeText(getApplicationContext(),"Alarm On",Toast.LENGTH_LONG).show();

            }
            cursor.close();
        }

    }

    //This method shows all the prayer times in 12 hour format

    private void setPrayerTime(){



        // Same source choice as the alarm methods. The cursor read here is closed at the end, and
        // each alarm method fetches a fresh one later.
        if(useManualTime){

            if(prayerTimeDatabase!=null)
                cursor = prayerTimeDatabase.getData();
        }
        else{
            if(databaseManagement!=null)
                cursor = databaseManagement.getData();
        }



        if(cursor!=null){

            // Each row overwrites the five TextViews, so the last row's times are the ones shown.
            while(cursor.moveToNext()){

                // fajr time

                String timeFajr[] = cursor.getString(1).split(":");
                String fajrtime = "";
                // Hours above 12 are shifted, zero-padded and given " PM", so "17:45" shows as
                // "05:45 PM". Any other hour is shown unchanged with " AM", so "4:30" stays "4:30
                // AM" without padding.
                int t = Integer.parseInt(timeFajr[0]);
                if(t > 12) {
                    t-=12;
                    if(t>=10){
                        fajrtime = "" + t + ":"+timeFajr[1] + " PM";
                    }
                    else{
                        fajrtime = "0"+ t + ":"+timeFajr[1] + " PM";
                    }
                    fajr.setText("Fajr\n"+fajrtime);
                }

                else{
                    fajr.setText("Fajr\n"+cursor.getString(1) + " AM");
                }


                //zohur time

                String timeZohur[] = cursor.getString(3).split(":");
                String zohurtime = "";
                t = Integer.parseInt(timeZohur[0]);
                if(t > 12) {
                    t-=12;
                    if(t>=10){
                        zohurtime = "" + t + ":"+ timeZohur[1] + " PM";
                    }
                    else{
                        zohurtime = "0"+ t + ":"+timeZohur[1] + " PM";
                    }
                    zohur.setText("Dhuhr\n"+zohurtime);
                }

                else{
                    // Dhuhr hours below 12 get " AM" and 12 gets " PM", so "12:30" shows as "12:30 PM".
                    zohur.setText("Dhuhr\n"+cursor.getString(3) + (t<12 ? " AM" : " PM"));
                }


                // asr time

                String timeAsr[] = cursor.getString(4).split(":");
                String asrtime = "";
                // Same conversion for asr, so "16:20" shows as "04:20 PM".
                t = Integer.parseInt(timeAsr[0]);
                if(t > 12) {
                    t-=12;
                    if(t>=10){
                        asrtime = ""+ t + ":"+timeAsr[1] + " PM";
                    }
                    else{
                        asrtime = "0"+ t + ":"+timeAsr[1] + " PM";
                    }
                    asr.setText("Asr\n"+asrtime);
                }

                else{
                    asr.setText("Asr\n"+cursor.getString(4) + " AM");
                }

                //Magrib time

                String timeMagrib[] = cursor.getString(5).split(":");
                String magribtime = "";
                // For magrib, "18:05" shows as "06:05 PM".
                t = Integer.parseInt(timeMagrib[0]);
                if(t > 12) {
                    t-=12;
                    if(t>=10){
                        magribtime = "" + t + ":"+ timeMagrib[1] + " PM";
                    }
                    else{
                        magribtime = "0"+ t + ":"+ timeMagrib[1] + " PM";
                    }
                    magrib.setText("Maghrib\n"+magribtime);
                }

                else{
                    magrib.setText("Maghrib\n"+cursor.getString(5) + " AM");
                }

                //Isha time

                String timeIsha[] = cursor.getString(6).split(":");
                String ishatime = "";
                // For isha, "20:15" shows as "08:15 PM".
                t = Integer.parseInt(timeIsha[0]);
                if(t > 12) {
                    t-=12;
                    if(t>=10){
                        ishatime = "" + t + ":"+timeIsha[1] + " PM";
                    }
                    else{
                        ishatime = "0"+ t + ":"+timeIsha[1] + " PM";
                    }
                    isha.setText("Isha\n"+ishatime);
                }

                else{
                    isha.setText("Isha\n"+cursor.getString(6) + " AM");
                }



            }
            // Closed after every row is shown. The field then holds a closed cursor until an alarm
            // method replaces it.
            cursor.close();
        }

    }


}
