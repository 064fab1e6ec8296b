/*
 * Settings screen that chooses vibrate or silent mode and default or manual prayer times, keeps
 * the choices in SharedPreferences and schedules a daily alarm. The two switches are held opposite
 * to each other. Each switch click, and each click on the default-time box, marks the service as
 * started and calls check(). check() writes the mode and time keys and sets a repeating broadcast
 * to UpdatePrayerTimeReciever that carries the mode. save() toggles the service: turning it off
 * cancels that alarm through request code 3, and turning it on calls check().
 */
package com.elmeria.asus.autosilent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class StartAutoSilentSevice extends AppCompatActivity {
    Switch vibrate;
    Switch silent;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;
    Calendar calendar;
    Button save;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor shareEdit;
    /**
     * Mirrors the "serviceStart" preference; the handlers update both together, so the button text
     * and the stored value agree.
     */
    public boolean serviceStart = false;
    /**
     * Static, so the mode flags are shared by every instance of this class.
     */
    static boolean vibareMode;
    static boolean silentMode;
    CheckBox defaultTime;
    CheckBox manualTime;
    boolean useManualTime=false;


    int hour, minute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_auto_silent_sevice);
        showAd();
        alarmManager =(AlarmManager)getSystemService(ALARM_SERVICE);
        vibrate = findViewById(R.id.switch1);
        silent = findViewById(R.id.switch2);
        save = findViewById(R.id.button1);
        defaultTime = findViewById(R.id.defaulttime);
        manualTime = findViewById(R.id.manualtime);
        sharedPreferences = getSharedPreferences(getString(R.string.sharedpreferenceName), MODE_PRIVATE);
        //setting serviceStart value from preference(if service has already started,will be true)
        serviceStart = sharedPreferences.getBoolean("serviceStart", false);
        useManualTime=sharedPreferences.getBoolean("ManualTime",false);
        if(useManualTime)
            manualTime.setChecked(true);
        else
            defaultTime.setChecked(true);

        vibareMode = sharedPreferences.getBoolean("vibrate", false);
        // Silent defaults to true and vibrate to false, so with nothing stored exactly one mode is
        // on.
        silentMode = sharedPreferences.getBoolean("silent", true);

        if (serviceStart == true)
            save.setText("Off Service");       //if service has started button text will be "Off Service"
        else save.setText("Start Service");


        vibrate.setChecked(sharedPreferences.getBoolean("vibrate", false));           //setting vibrate and silent switches checked from preferences
        silent.setChecked(sharedPreferences.getBoolean("silent", true));              //Otherwise it will be not checked


        vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {      //while clicking vibrate switch and if it is checked,set silent switch off otherwise turn silent on


                // Whichever way vibrate is toggled, silent ends up opposite. Example: unchecking
                // vibrate turns silent on and sets silentMode true.
                if (vibrate.isChecked()) {
                    silent.setChecked(false);
                    vibareMode = true;
                    silentMode=false;
                } else {

                    vibareMode = false;
                    silentMode = true;
                    silent.setChecked(true);
                }


                // Changing the mode also switches the service on, even if it was off, before
                // check() stores the mode and reschedules the alarm.
                shareEdit = sharedPreferences.edit();
                save.setText("Off Service");                                    //button text will be Off service after running service
                shareEdit.putBoolean("serviceStart", true);
                serviceStart = true;
                shareEdit.commit();
                check();
            }
        });

        silent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                     //while clicking on silent switch,if it is clicked then button text will be    "OFF Service"

                if (silent.isChecked()) {
                    vibrate.setChecked(false);
                    vibareMode = false;                       //set vibrate value false whileclicking silent switch,if silent switch is true
                    silentMode=true;

                } else { silentMode=false;
                    vibareMode = true;

                    vibrate.setChecked(true);
                }

                shareEdit = sharedPreferences.edit();
                save.setText("Off Service");
                shareEdit.putBoolean("serviceStart", true);
                serviceStart = true;
                shareEdit.commit();
                check();
            }
        });
        defaultTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unchecking default time checks manual instead, but unlike a click on the manual
                // box it does not open ManualPrayerTime.
                if(defaultTime.isChecked()) {
                   useManualTime=false;
                    manualTime.setChecked(useManualTime);
                }
                else{
                    useManualTime=true;
                    manualTime.setChecked(true);
                }

                shareEdit = sharedPreferences.edit();
                save.setText("Off Service");
                shareEdit.putBoolean("serviceStart", true);
                serviceStart = true;
                shareEdit.commit();
                check();


            }
        });
        manualTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking manual changes useManualTime only in memory and opens ManualPrayerTime
                // with the current vibrate flag; the "ManualTime" key is written only when check()
                // next runs.
                if(manualTime.isChecked()){
                    useManualTime=true;
                    defaultTime.setChecked(!useManualTime);
                    Intent intent=new Intent(StartAutoSilentSevice.this,ManualPrayerTime.class);
                    intent.putExtra("vibareMode",vibareMode);
                    startActivity(intent);
                }
                else{
                    // Unchecking manual writes the default-time keys at once, without calling
                    // check() or touching serviceStart.
                    useManualTime=false;
                    defaultTime.setChecked(true);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putBoolean("ManualTime",false);
                    editor.putBoolean("DefaultTime",true);
                    editor.commit();
                }
            }
        });






    }

    public void setManualTime(View view) {
        Intent intent = new Intent(this, TimeRange.class);
        startActivity(intent);
    }

    public void save(View view) {


        shareEdit = sharedPreferences.edit();
        // serviceStart decides which way the button acts; when turning off, false is stored before
        // the alarm is cancelled.
        if (serviceStart == true) {


            save.setText("start Service");
            shareEdit.putBoolean("serviceStart", false);
            serviceStart = false;
            shareEdit.commit();
            // This cancel matches the alarm from check(): PendingIntent matching compares the
            // target component and request code 3 and ignores extras, so the missing "mode" extra
            // does not matter.
            Intent intent=new Intent(StartAutoSilentSevice.this,UpdatePrayerTimeReciever.class);
            PendingIntent pendingIntent1=PendingIntent.getBroadcast(StartAutoSilentSevice.this,3,intent,0);
            alarmManager.cancel(pendingIntent1);

            Toast.makeText(getApplicationContext(), "Service Off successfully", Toast.LENGTH_LONG).show();
        } else {
            save.setText("Off Service");
            shareEdit.putBoolean("serviceStart", true);

            shareEdit.commit();
            // check() runs while serviceStart is still false, so it takes its serviceStart ==
            // false branch and shows its own start message before this one.
            check();
            serviceStart = true;

            Toast.makeText(getApplicationContext(), "Service started successfully", Toast.LENGTH_LONG).show();

        }
    }

    //saves the selected mode and time source, then schedules the daily UpdatePrayerTimeReciever alarm

    public void check() {
        // One editor is reused for both groups of keys, and each commit writes its group
        // synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();   //get SharedPreference editor

        if (vibareMode)
        {
            editor.putBoolean("silent",false);
            editor.putBoolean("vibrate", true);
            editor.commit();
        }
         else {
            editor.putBoolean("silent",true);
            editor.putBoolean("vibrate",false);
            editor.commit();
        }
        if(useManualTime){
            editor.putBoolean("ManualTime",true);
            editor.putBoolean("DefaultTime",false);
            editor.commit();
        }
        else{
            editor.putBoolean("ManualTime",false);
            editor.putBoolean("DefaultTime",true);
            editor.commit();

        }






        calendar = Calendar.getInstance();  //Calendar is an abstract base class
        // Target is two minutes from now, counted in minutes since midnight. Example: 14:30 gives
        // 870 + 2 = 872, so hour 14 and minute 32. 23:59 gives 1441, so hour 24 and minute 1,
        // which the lenient default Calendar rolls to 00:01 the next day. Seconds and milliseconds
        // keep their current values.
        int nowTime=calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE)+2;
        int hour=nowTime/60;
        int minute=nowTime%60;
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,minute);
        long orginalTime = calendar.getTimeInMillis();  //getTimeInMillis will return whatever time you have set as milliseconds
        long currentTime=System.currentTimeMillis();
        long buttonTime;
        // INTERVAL_DAY is one day. The target is normally two minutes ahead, so this branch only
        // covers a target already past.
        if(currentTime>orginalTime)
            buttonTime=orginalTime +AlarmManager.INTERVAL_DAY;
        else
            buttonTime=orginalTime;

        Intent intent = new Intent(this, UpdatePrayerTimeReciever.class);
        // The receiver gets "vibrate" or "silent" under "mode", chosen from vibareMode.
        if(vibareMode)
            intent.putExtra("mode","vibrate");
        else
            intent.putExtra("mode","silent");
        // Request code 3 ties this alarm to the cancel in save(). FLAG_UPDATE_CURRENT puts the new
        // "mode" into an existing PendingIntent, which would otherwise keep its old extras.
        pendingIntent = PendingIntent.getBroadcast(StartAutoSilentSevice.this, 3, intent,PendingIntent.FLAG_UPDATE_CURRENT);


        // RTC_WAKEUP fires on wall-clock time and wakes the device; the alarm then repeats every
        // INTERVAL_DAY after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, buttonTime,AlarmManager.INTERVAL_DAY,pendingIntent);
        // The switch and default-time handlers set serviceStart to true before calling check(), so
        // from them this reaches the mode-changed message.
        if (serviceStart == false) {
            Toast.makeText(getApplicationContext(), "Service Started successfully",Toast.LENGTH_LONG).show();
        }
        else if(silentMode||vibareMode) {

            Toast.makeText(getApplicationContext(), "Mode changed successfully", Toast.LENGTH_LONG).show();
        }


    }

    private void showAd()
    {
        AdView mAdView;

        // Looks up the banner in the layout set in onCreate, so this must run after
        // setContentView.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        mAdView.loadAd(adRequest);


    }
}
