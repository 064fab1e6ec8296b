/*
 * Switches the phone's ringer according to the broadcast's "mode" extra. "silent" and any
 * unrecognised value first save the current ringer mode in the "mypreference" file, then set
 * silent or vibrate; "previous" restores that saved mode. Every branch then posts notification 0
 * and vibrates once for one second.
 */
package com.elmeria.asus.autosilent;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {


    MediaPlayer mediaPlayer;
    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        AudioManager  audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        // The mode comparisons ignore case. The intent must carry this extra, since a null message
        // makes the first equalsIgnoreCase call throw.
        String message = intent.getStringExtra("mode");
        mediaPlayer = MediaPlayer.create(context,R.raw.bestazan);

        if (message.equalsIgnoreCase("silent")){
            SharedPreferences.Editor editor = context.getSharedPreferences("mypreference", Context.MODE_PRIVATE).edit();
            editor.putInt("previousMode", audioManager.getRingerMode());
            // commit() writes synchronously, so the saved mode is stored before the ringer
            // changes. A second "silent" before "previous" overwrites it with silent.
            editor.commit();
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            createNotification("Now prayer time,phone has gone to silent mode",context);

        }
        else if (message.equalsIgnoreCase("previous")){
            // With nothing saved, this falls back to vibrate.
            int previousMode= context.getSharedPreferences("mypreference", Context.MODE_PRIVATE).getInt("previousMode", AudioManager.RINGER_MODE_VIBRATE);
            audioManager.setRingerMode(previousMode);

            createNotification("Phone has returned previous mode ",context);


        }
        else {
            SharedPreferences.Editor editor = context.getSharedPreferences("mypreference", Context.MODE_PRIVATE).edit();
            editor.putInt("previousMode", audioManager.getRingerMode());
            editor.commit();
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

            createNotification("Now prayer time,phone has gone to vibrate mode",context);
        }
        // The player is never started here, so it is let go before the receiver ends.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    public void createNotification(String dasc ,Context context) {

        NotificationCompat.Builder mBuilder =  new
                NotificationCompat.Builder(context)
                .setContentTitle("Prayer time now")
                .setContentText(dasc)
                .setSmallIcon(R.drawable.notification2);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder.setAutoCancel(false);
        // Id 0 means each prayer notification replaces the last one, and with auto-cancel off a
        // tap does not dismiss it.
        notificationManager.notify(0, mBuilder.build());

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0, 1000}: no delay, then 1000 ms of vibration; repeat index -1 plays it once.
        vibrator.vibrate(new long[] {0, 1000},-1);
    }




}
