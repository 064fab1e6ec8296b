/*
 * Plays the surah list held by the Translation screen in the background and keeps a media
 * notification with Previous, Play or Pause, and Next buttons. Each button is a PendingIntent that
 * starts this service again with the action string PREVIOUS, NEXT, PLAY or PAUSE, and
 * onStartCommand branches on that string. All playback state is shared through Translation's
 * static fields: mediaPlayer, list, currentPosition, mediaSession, and the two buttons whose
 * backgrounds are switched. createNotification reads currentPosition, so each branch moves the
 * index before it rebuilds the notification.
 */
package com.elmeria.asus.autosilent;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.io.IOException;

/**
 * A started service only: onBind returns null, so nothing can bind to it, and all work arrives
 * through onStartCommand.
 */
public class MusicService extends Service {


    public MusicService() {
    }




    /**
     * Runs on the main thread for each start request, including taps on the notification's
     * buttons, and applies the intent's action to the shared player.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with no action only resumes the current player, if there is one. So does the
        // null intent the system hands a sticky service when it restarts it.
        if(intent!=null && intent.getAction()!=null){
            if(intent.getAction().equals("PREVIOUS")){
                // Steps back with wrap-around: from 0 the decrement gives -1, Java's % keeps -1
                // negative, and the check below turns it into 113, the last index.
                Translation.currentPosition--;
                Translation.currentPosition= Translation.currentPosition%114;
                if(Translation.currentPosition<0)
                    Translation.currentPosition=113;
                // The notification is rebuilt with the new surah and a Pause button, since the
                // new track is about to play.
                createNotification(getApplicationContext(),"pause");

                // The old player is stopped before it is replaced, so the old track does not keep
                // sounding under the new one, and released, so its native player is freed.
                if (Translation.mediaPlayer!=null && Translation.mediaPlayer.isPlaying()){
                    Translation.mediaPlayer.stop();
                    Translation.mediaPlayer.release();

                    // A released player cannot be reused, so a fresh one is built, and its stream
                    // type is set before setDataSource and prepare, as MediaPlayer requires.
                    Translation.mediaPlayer = new MediaPlayer();
                    Translation.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        // The URL comes from the list entry at the new currentPosition, so the
                        // index must be moved before this call.
                        Translation.mediaPlayer.setDataSource(Translation.list.get(Translation.currentPosition).surahUrl);
                        // prepare() is synchronous and returns only once the URL's stream is
                        // ready, so start() can follow directly. A stream that fails to load
                        // skips start().
                        Translation.mediaPlayer.prepare();
                        Translation.mediaPlayer.start();

                    } catch (IOException e) {
                        // On an IOException the new player stays in Translation.mediaPlayer
                        // without having started, while the notification already shows Pause.
                        e.printStackTrace();
                    }
                }
                else {
                    // Reached when the player is paused, finished or absent; a non-null one is not
                    // playing, so it is released without stop().
                    if (Translation.mediaPlayer!=null)
                        Translation.mediaPlayer.release();

                    Translation.mediaPlayer = new MediaPlayer();
                    Translation.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        Translation.mediaPlayer.setDataSource(Translation.list.get(Translation.currentPosition).surahUrl);
                        Translation.mediaPlayer.prepare();
                        Translation.mediaPlayer.start();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            else if (intent.getAction().equals("NEXT")){
                Translation.currentPosition++;
                // Steps forward with wrap-around: 113 + 1 = 114, and 114 % 114 = 0, so the first
                // surah follows the last; the index cannot go negative here.
                Translation.currentPosition=Translation.currentPosition%114;
                createNotification(getApplicationContext(),"pause");
                // Same replace-and-play sequence as PREVIOUS, differing only in the new index.
                if (Translation.mediaPlayer!=null && Translation.mediaPlayer.isPlaying()){
                    Translation.mediaPlayer.stop();
                    Translation.mediaPlayer.release();

                    Translation.mediaPlayer = new MediaPlayer();
                    Translation.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        Translation.mediaPlayer.setDataSource(Translation.list.get(Translation.currentPosition).surahUrl);
                        Translation.mediaPlayer.prepare();
                        Translation.mediaPlayer.start();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    if (Translation.mediaPlayer!=null)
                        Translation.mediaPlayer.release();

                    Translation.mediaPlayer = new MediaPlayer();
                    Translation.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        Translation.mediaPlayer.setDataSource(Translation.list.get(Translation.currentPosition).surahUrl);
                        Translation.mediaPlayer.prepare();
                        Translation.mediaPlayer.start();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            else if (  intent.getAction().equals("PLAY")){
                // PLAY resumes the existing player instead of loading a new track, and the
                // notification now offers Pause.
                createNotification(getApplicationContext(),"pause");
                if (Translation.mediaPlayer!=null){
                    Translation.mediaPlayer.start();

                    // Keeps the Translation screen's play buttons in step with the notification;
                    // pause images mean playback is running.
                    Translation.preButton.setBackgroundResource(R.drawable.pause2);
                    Translation.button_play.setBackgroundResource(R.drawable.pausebutton);
                }
            }
            else if (  intent.getAction().equals("PAUSE")){
                // PAUSE posts a notification with a Play button and pauses the player in place, so
                // a later PLAY continues from the same point.
                createNotification(getApplicationContext(),"play");
                if (Translation.mediaPlayer!=null){
                    Translation.mediaPlayer.pause();

                    Translation.preButton.setBackgroundResource(R.drawable.play);
                    Translation.button_play.setBackgroundResource(R.drawable.playbutton3);
                }

            }
        }
        else {
            if (Translation.mediaPlayer!=null)
                Translation.mediaPlayer.start();
        }
        // The base Service result is kept: START_STICKY, so the system may recreate the service
        // after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Rebuilds and reposts the whole media notification. The action names the button to show, not
     * the current state, so "play" means playback is paused; any other value gives a Pause button.
     */
    public void createNotification(Context context,String action) {



        Intent intentPrevious = new Intent("PREVIOUS");
        Intent intentNext = new Intent("NEXT");
        Intent intentPause = new Intent("PAUSE");

        // Each PendingIntent gets its own request code (0, 1, 2 and 4), and FLAG_UPDATE_CURRENT
        // makes later calls reuse and update the matching one.
        PendingIntent playPI = PendingIntent.getService(context,4,new Intent("PLAY"),PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentPrevious = PendingIntent.getService(context, 0,intentPrevious,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pauseIntent = PendingIntent.getService(context, 1,intentPause,PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentNext = PendingIntent.getService(context, 2,intentNext,PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent = new Intent(context, Translation.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification body opens Translation. NEW_TASK is needed to start an activity
        // from a service context, and CLEAR_TASK clears that activity's existing task first.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 5, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // The screen's session is released and replaced, as in its own createCustomNotification.
        if (Translation.mediaSession != null)
            Translation.mediaSession.release();
        MediaSessionCompat mediaSession = Translation.mediaSession = new MediaSessionCompat(context, "tag");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel id "2" is passed, and the surah name shown is read from the list at
        // currentPosition when this is built.
        NotificationCompat.Builder mBuilder =  new
                NotificationCompat.Builder(context,"2")
                .setSmallIcon(R.drawable.surah2)
                .setContentText(Translation.list.get(Translation.currentPosition).surahName)
                .addAction(R.drawable.previousbutton,"Previous",pendingIntentPrevious);


        if (action.equals("play"))
            mBuilder.addAction(R.drawable.playbutton3,"Play",playPI);
        else
            mBuilder.addAction(R.drawable.pausebutton,"Pause",pauseIntent);

                // The compact-view indices 0, 1 and 2 follow the order of the addAction calls:
                // Previous, then Play or Pause, then Next.
                mBuilder.addAction(R.drawable.nextbutton,"Next",pendingIntentNext)

                .setContentIntent(pendingIntent)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0,1,2)
                // Attach our MediaSession token
                .setMediaSession(mediaSession.getSessionToken()));


        mBuilder.setPriority(Notification.PRIORITY_LOW);


        // Notification id 2 is reused on every call, so each post replaces the last one;
        // NotificationBroadcast posts to the same id.
        notificationManager.notify(2, mBuilder.build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is paused but kept, so Translation can still resume or release it
        // after the service ends.
        if (Translation.mediaPlayer != null)
            Translation.mediaPlayer.pause();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
