/*
 * Handles the media notification of the Al_Quraan_Recitation2 screen. Its Previous, Play or Pause,
 * and Next buttons fire broadcasts carrying the action strings that onReceive compares; each
 * branch moves the shared index, swaps or pauses the shared player, and reposts the notification.
 * State lives in that screen's static fields: currentPosition, mediaPlayer, surahNo (resource
 * ids), list (names), mediaSession and two buttons. The flow mirrors MusicService, but plays
 * resources by id instead of URLs.
 */
package com.elmeria.asus.autosilent;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

public class NotificationBroadcast extends BroadcastReceiver{

    String surahname="";

    @Override
    public void onReceive(Context context, Intent intent) {

        // getAction() must not be null here; an action matching no branch does nothing.
        if(intent.getAction().equals("PREVIOUS")){
            Al_Quraan_Recitation2.currentPosition--;
            // Wraps the same way as MusicService: 0 becomes -1, % 114 leaves -1, and the check
            // resets it to 113.
            Al_Quraan_Recitation2.currentPosition= Al_Quraan_Recitation2.currentPosition%114;
            if(Al_Quraan_Recitation2.currentPosition<0)
                Al_Quraan_Recitation2.currentPosition=113;
            createNotification(context,"pause");

            // Stopping first keeps the old recitation from continuing under the new one. The old
            // player is released before it is replaced, so its native player is freed.
            if (Al_Quraan_Recitation2.mediaPlayer!=null && Al_Quraan_Recitation2.mediaPlayer.isPlaying()){
                Al_Quraan_Recitation2.mediaPlayer.stop();
                Al_Quraan_Recitation2.mediaPlayer.release();
                // MediaPlayer.create returns a player already prepared from the resource at
                // surahNo[currentPosition], so start() follows at once with no prepare() call.
                Al_Quraan_Recitation2.mediaPlayer = MediaPlayer.create(context, Al_Quraan_Recitation2.surahNo[Al_Quraan_Recitation2.currentPosition]);
                Al_Quraan_Recitation2.mediaPlayer.start();
            }
            else {
                // Here the player is paused, finished or absent; a non-null one is released before
                // the new one is created.
                if (Al_Quraan_Recitation2.mediaPlayer!=null)
                    Al_Quraan_Recitation2.mediaPlayer.release();
                Al_Quraan_Recitation2.mediaPlayer = MediaPlayer.create(context, Al_Quraan_Recitation2.surahNo[Al_Quraan_Recitation2.currentPosition]);
                Al_Quraan_Recitation2.mediaPlayer.start();
            }

        }
        else if (intent.getAction().equals("NEXT")){
            Al_Quraan_Recitation2.currentPosition++;
            // 113 + 1 = 114 and 114 % 114 = 0, so Next after the last surah wraps to the first.
            Al_Quraan_Recitation2.currentPosition= Al_Quraan_Recitation2.currentPosition%114;
            createNotification(context,"pause");
            if (Al_Quraan_Recitation2.mediaPlayer!=null && Al_Quraan_Recitation2.mediaPlayer.isPlaying()){
                Al_Quraan_Recitation2.mediaPlayer.stop();
                Al_Quraan_Recitation2.mediaPlayer.release();
                Al_Quraan_Recitation2.mediaPlayer = MediaPlayer.create(context, Al_Quraan_Recitation2.surahNo[Al_Quraan_Recitation2.currentPosition]);
                Al_Quraan_Recitation2.mediaPlayer.start();
            }
            else {
                if (Al_Quraan_Recitation2.mediaPlayer!=null)
                    Al_Quraan_Recitation2.mediaPlayer.release();
                Al_Quraan_Recitation2.mediaPlayer = MediaPlayer.create(context, Al_Quraan_Recitation2.surahNo[Al_Quraan_Recitation2.currentPosition]);
                Al_Quraan_Recitation2.mediaPlayer.start();
            }

        }
        else if (  intent.getAction().equals("PLAY")){
            // PLAY resumes the current player where it stopped; no new track is loaded.
            createNotification(context,"pause");

            if (Al_Quraan_Recitation2.mediaPlayer!=null){
                Al_Quraan_Recitation2.mediaPlayer.start();

                // The screen's buttons switch to pause images to match the notification, which now
                // offers Pause.
                Al_Quraan_Recitation2.preButton.setBackgroundResource(R.drawable.pause2);
                Al_Quraan_Recitation2.button_play.setBackgroundResource(R.drawable.pausebutton);
            }
        }
        else if (  intent.getAction().equals("PAUSE")){
            // PAUSE keeps the player so that a later PLAY resumes it, and the notification shows
            // Play.
            createNotification(context,"play");

            if (Al_Quraan_Recitation2.mediaPlayer!=null){
                Al_Quraan_Recitation2.mediaPlayer.pause();

                Al_Quraan_Recitation2.preButton.setBackgroundResource(R.drawable.play);
                Al_Quraan_Recitation2.button_play.setBackgroundResource(R.drawable.playbutton3);
            }

        }
    }
    /**
     * Builds the notification the same way as MusicService.createNotification, but its buttons use
     * getBroadcast and a tap on the body opens Al_Quraan_Recitation2. Action "play" shows a Play
     * button; anything else shows Pause.
     */
    public void createNotification(Context context,String action) {



        Intent intentPrevious = new Intent("PREVIOUS");
        Intent intentNext = new Intent("NEXT");
        Intent intentPause = new Intent("PAUSE");

        // Request codes 0, 1, 2 and 4 keep the four button PendingIntents apart, and
        // FLAG_UPDATE_CURRENT reuses the matching one on later calls.
        PendingIntent playPI = PendingIntent.getBroadcast(context,4,new Intent("PLAY"),PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(context, 0,intentPrevious,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pauseIntent = PendingIntent.getBroadcast(context, 1,intentPause,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 2,intentNext,PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(context, Al_Quraan_Recitation2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 5, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // The screen's session is released and replaced, as in its own createCustomNotification.
        if (Al_Quraan_Recitation2.mediaSession != null)
            Al_Quraan_Recitation2.mediaSession.release();
        MediaSessionCompat mediaSession = Al_Quraan_Recitation2.mediaSession = new MediaSessionCompat(context, "tag");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =  new
                NotificationCompat.Builder(context,"2")
                .setSmallIcon(R.drawable.surah2)
                .setContentText(Al_Quraan_Recitation2.list.get(Al_Quraan_Recitation2.currentPosition).surahName)
                .addAction(R.drawable.previousbutton,"Previous",pendingIntentPrevious);


        if (action.equals("play"))
            mBuilder.addAction(R.drawable.playbutton3,"Play",playPI);
        else
            mBuilder.addAction(R.drawable.pausebutton,"Pause",pauseIntent);

        // Indices 0, 1 and 2 in the compact view are Previous, Play or Pause, and Next, in the
        // order they were added.
        mBuilder.addAction(R.drawable.nextbutton,"Next",pendingIntentNext)

                        .setContentIntent(pendingIntent)
                        .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                                .setShowActionsInCompactView(0,1,2)
                                // Attach our MediaSession token
                                .setMediaSession(mediaSession.getSessionToken()));


                mBuilder.setPriority(Notification.PRIORITY_LOW);


        // MusicService posts to the same id 2, so this notification and that one replace each
        // other.
        notificationManager.notify(2, mBuilder.build());

    }

}
