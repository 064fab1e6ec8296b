/*
 * Handles an alarm broadcast by posting a "Prayer time now" notification, playing a bundled sound
 * and opening AlarmOff in a new task.
 */
package com.elmeria.asus.autosilent;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;

public class ReminderReciever extends BroadcastReceiver {

    /**
     * Public and static, so the player started here can be reached outside this receiver after
     * onReceive returns; each broadcast replaces the stored reference.
     */
    public static MediaPlayer mediaPlayer;

    @Override
    public void onReceive(final Context context, Intent intent) {

        createNotification(context);
        mediaPlayer=  MediaPlayer.create(context, R.raw.bestazan);
        mediaPlayer.start();
        Intent intent1=new Intent(context,AlarmOff.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);


    }



    public void createNotification(Context context){
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
        builder.setContentTitle("Prayer time now");
        builder.setContentText("You should go prayer");
        builder.setSmallIcon(R.drawable.notification3);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setWhen(0);
        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setAutoCancel(true);

        // The fixed id 111 makes a new reminder replace one still showing instead of adding a
        // second; auto-cancel removes it when tapped.
        notificationManager.notify(111,builder.build());
    }
}
