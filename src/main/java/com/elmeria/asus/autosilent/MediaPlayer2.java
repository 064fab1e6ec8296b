/*
 * Plays one bundled recitation track with a play/pause button and a seek bar. A background thread
 * copies the player position to the seek bar every half second; the bar's listener updates the
 * elapsed-time label and resets the button image whenever playback is not running, and a finished
 * drag seeks the player. The next and previous handlers do nothing.
 */
package com.elmeria.asus.autosilent;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class MediaPlayer2 extends AppCompatActivity
{
    MediaPlayer mediaPlayer;
    TextView surah_name,currentTime,totalTime;
    Button button_play,button_previous,button_next,pause_button;
    SeekBar seekBar;
    Thread updateseeBar;
    /**
     * totalDuration is the track length in milliseconds and also the seek bar's maximum.
     */
    int totalDuration,position;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);

        button_next=findViewById(R.id.next);
        button_play=findViewById(R.id.play);
        button_previous=findViewById(R.id.previous);
        surah_name=findViewById(R.id.textView2);
        currentTime=findViewById(R.id.textView3);
        totalTime=findViewById(R.id.textView4);
        seekBar=findViewById(R.id.seebar);

        mediaPlayer=MediaPlayer.create(this,R.raw.isra17);
        totalDuration=mediaPlayer.getDuration();
        totalTime.setText(""+convertTime(totalDuration));
        surah_name.setSelected(true);

        // With the maximum equal to the duration, progress values are milliseconds and map
        // straight to seekTo.
        seekBar.setMax(totalDuration);

        // Polls every 500 ms and stops once the position reaches the total duration, or once
        // onDestroy clears updateseeBar.
        updateseeBar=new Thread()
        {
            @Override
            public void run()
            {
                int currentPosition=0;
                while (currentPosition<totalDuration && updateseeBar==this)
                {
                    try
                    {
                        sleep(500);
                        currentPosition=mediaPlayer.getCurrentPosition();
                        seekBar.setProgress(currentPosition);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };

        updateseeBar.start();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Runs on every progress change, so a paused or finished player switches the
                // button back to the play image at the next update.
                currentTime.setText(""+convertTime(mediaPlayer.getCurrentPosition()));
                if (!mediaPlayer.isPlaying())
                    mediaStop();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Seeks only when the drag ends, not on each move.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Toggles playback, with the button image showing the action the next press will take.
     */
    public void start(View view)
    {
        if (mediaPlayer.isPlaying())
        {
            button_play.setBackgroundResource(R.drawable.playbutton3);
           mediaPlayer.pause();
        }
        else
            {
                button_play.setBackgroundResource(R.drawable.pausebutton);
                mediaPlayer.start();
            }
    }
    public void mediaStop()
    {
        button_play.setBackgroundResource(R.drawable.playbutton3);
    }
    /**
     * Turns milliseconds into HH:MM:SS: 3725000 ms is 3725 s, which is 1 h with 125 s left, giving
     * 2 min and 5 s, so "01:02:05".
     */
    public String convertTime(long time)
    {
        long second=time/1000;
        int hour=(int)second/3600;
        int min=(int)(second%3600)/60;
        int sec=(int)(second%3600) %60;
        return String.format("%02d:%02d:%02d",hour,min,sec);

    }
    public void next(View view)
    {

    }
    public void previous(View view) {

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The player is this screen's own, so it goes with the screen. The polling thread is
        // stopped, woken from its sleep and waited for first, so it never reads a released player.
        Thread poller=updateseeBar;
        updateseeBar=null;
        poller.interrupt();
        try
        {
            poller.join();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        mediaPlayer.release();
    }
}
