/*
 * Stop screen for a ringing reminder: tapping the image, or any view bound to alarmOff, stops the
 * player held in ReminderReciever.mediaPlayer and closes the activity.
 */
package com.elmeria.asus.autosilent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class AlarmOff extends AppCompatActivity {

    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_off);
        imageView = findViewById(R.id.alarm);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the shared static player before the screen closes.
                ReminderReciever.mediaPlayer.stop();
                finish();
            }
        });
    }
    /**
     * Same stop-and-finish as the image tap, for a view whose onClick names this method.
     */
    public void alarmOff(View view){

        ReminderReciever.mediaPlayer.stop();
        finish();

    }

    // back is ignored so the alarm has to be stopped explicitly
    @Override
    public void onBackPressed() {

    }
}
