package com.elmeria.asus.autosilent;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Player state lives in static fields so it outlives one instance of this activity. Reopening the
 * screen finds the same MediaPlayer, surah index and notification title.
 */
public class Al_Quraan_Recitation2 extends AppCompatActivity {

    RecyclerView recyclerView;
    ViewAdapter viewAdapter;
    Thread updateseeBar;
    TextView surahname;
    /**
     * Static, so setData clears it before each reload.
     */
    static List<Surah> list = new ArrayList<>();
    int position;
    SeekBar seekBar;
    TextView currentTime, totalTime;
    Toolbar toolbar;
    int totalDuration = 0;
    /**
     * The list-row button whose icon tracks play/pause. start and the row handlers repaint it when
     * playback changes.
     */
    public static Button preButton;
    /**
     * Row index last started from the list. Tapping that row while paused resumes it without
     * reloading.
     */
    public int preiousPlayer;
    /**
     * Index into both list and surahNo, kept in 0..113 by next and previous.
     */
    static int currentPosition;
    public static String notificationTitle;
    static MediaPlayer mediaPlayer;
    static Button button_play, button_previous, button_next;
    static NotificationCompat.Builder notification;
    static Button pause_button;
    static MediaSessionCompat mediaSession;

    // custom notification
    public static final String NOTIFY_NEXT = "NEXT";
    public static final String NOTIFY_PREVIOUS = "PREVIOUS";
    public static final String NOTIFY_PAUSE = "PAUSE";
    public static final String NOTIFY_PLAY = "PLAY";

    /**
     * Entry i is the audio for row i of the surah table, so this order must match the rows read in
     * setData. next and previous wrap at 114, the length of this array.
     */
    public static int[] surahNo = new int[]{

            R.raw.fatihah1, R.raw.baqarah2,
            R.raw.imran3, R.raw.nisa4,
            R.raw.maida5, R.raw.anaam6,
            R.raw.araaf7, R.raw.anfal8,
            R.raw.tawbah9, R.raw.yunus10,
            R.raw.hud11, R.raw.yusuf12,
            R.raw.raad13, R.raw.ibrahim14,
            R.raw.hijr15, R.raw.nahl16,
            R.raw.isra17, R.raw.kahf18,
            R.raw.maryam19, R.raw.taha20,
            R.raw.anbiya21, R.raw.hajj22,
            R.raw.muminun23, R.raw.nur24,
            R.raw.furqan25, R.raw.shuara26,
            R.raw.naml27, R.raw.qasas28,
            R.raw.ankabut29, R.raw.rum30,
            R.raw.luqman31, R.raw.sajdah32,
            R.raw.ahzab33, R.raw.saba34,
            R.raw.fatir35, R.raw.yasin36,
            R.raw.saffat37, R.raw.saad38,
            R.raw.zumar39, R.raw.momin40,
            R.raw.fussilat41, R.raw.shura42,
            R.raw.zhukhruf43, R.raw.dukhan44,
            R.raw.jathiyah45, R.raw.ahkaf46,
            R.raw.muhammad47, R.raw.fath48,
            R.raw.hujurat49, R.raw.qaf50,
            R.raw.dhariyat51, R.raw.tur52,
            R.raw.najam53, R.raw.qamar54,
            R.raw.rahman55, R.raw.waqiah56,
            R.raw.hadid57, R.raw.mujadilah58,
            R.raw.hashr59, R.raw.mumtahinah60,
            R.raw.saff61, R.raw.jumuah62,
            R.raw.munafiqun63, R.raw.taghabun64,
            R.raw.talaq65, R.raw.tahrim66,
            R.raw.mulk67, R.raw.qalm68,
            R.raw.haqqah69, R.raw.maarij70,
            R.raw.nuh71, R.raw.jinn72,
            R.raw.muzzamil73, R.raw.mudathir74,
            R.raw.qiyamah75, R.raw.dahr76,
            R.raw.mursalat77, R.raw.naba78,
            R.raw.naziat79, R.raw.abasa80,
            R.raw.hakwir81, R.raw.infitar82,
            R.raw.mutaffifin83, R.raw.inshiqaq84,
            R.raw.buruj85, R.raw.tariq86,
            R.raw.alala87, R.raw.ghashia88,
            R.raw.fajr89, R.raw.balad90,
            R.raw.shams91, R.raw.layl92,
            R.raw.duha93, R.raw.inshirah94,
            R.raw.tin95, R.raw.alaq96,
            R.raw.qadr97, R.raw.bayyinah98,
            R.raw.zalzalah99, R.raw.adiyat100,
            R.raw.qariah101, R.raw.takathur102,
            R.raw.asr103, R.raw.humaza104,
            R.raw.fil105, R.raw.quraysh106,
            R.raw.maun107, R.raw.kawthar108,
            R.raw.kafirun109, R.raw.nasr110,
            R.raw.masad111, R.raw.akhlas112,
            R.raw.falaq113, R.raw.nas114
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al__quraan__recitation2);

        showAd();
        // Must run before createRecylcleView and before list.get(currentPosition) below, because
        // both read the loaded list.
        setData();
        createRecylcleView();
        toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle("Al-Quraan");


        //  ------------------  initialization --------------------
        button_next = findViewById(R.id.next);
        button_play = findViewById(R.id.play);
        button_previous = findViewById(R.id.previous);
        currentTime = findViewById(R.id.textView3);
        totalTime = findViewById(R.id.textView4);
        seekBar = findViewById(R.id.seebar);
        surahname = findViewById(R.id.surahname);

        surahname.setText(list.get(currentPosition).surahName);
        //------------------  Media Player  --------------------

        if (mediaPlayer == null) {
            // A player is created only when none exists yet. A recreated activity keeps whatever
            // is already playing or paused.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[currentPosition]);
            notificationTitle = list.get(currentPosition).surahName;
            button_play.setBackgroundResource(R.drawable.playbutton3);
        } else {

            // A paused existing player leaves the button with its layout default.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                button_play.setBackgroundResource(R.drawable.pausebutton);
            }
        }


        // Needs mediaPlayer set, so it comes after the block above.
        seekBarInit();

    }

    private void showAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setData() {

        // the list is static, so drop entries loaded by an earlier instance
        list.clear();

        ReadingSurah readingSurah = new ReadingSurah(getApplicationContext(), "surahinfo.db");
        readingSurah.open();
        Cursor cursor = readingSurah.getSurah("surah");

        while (cursor.moveToNext()) {

            // Column 1 holds the name and column 0 the number, in the order the cursor returns
            // them.
            Surah s = new Surah(cursor.getString(1), cursor.getInt(0));
            list.add(s);
        }
        cursor.close();
        readingSurah.close();
    }

    private void seekBarInit() {

        // Read once here, so every later player swap calls seekBarInit again to reset the bar's
        // range.
        totalDuration = mediaPlayer.getDuration();

        totalTime.setText(convertTime(totalDuration));   // convert
        seekBar.setMax(totalDuration);  // total Time as seekbar lenght

        // calculate seekBar progress with thread
        updateseeBar = new Thread() {

            @Override
            public void run() {

                int currentDuration = 0;
                // Polls every 500 ms until the position reaches the duration read at start, or
                // until this is no longer the screen's thread: the next seekBarInit call replaces
                // it and onDestroy clears it. A skip may release the player between two polls; the
                // IllegalStateException that this gives is caught like an interrupt.
                while (currentDuration < totalDuration && updateseeBar == this) {
                    try {
                        sleep(500);
                        currentDuration = mediaPlayer.getCurrentPosition();
                        seekBar.setProgress(currentDuration);
                    } catch (InterruptedException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        updateseeBar.start();

        // seekBar listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Also fires for the polling thread's setProgress, so the time label refreshes
                // about twice a second. The main button is kept in step with the player's real
                // state.
                currentTime.setText(convertTime(mediaPlayer.getCurrentPosition()));

                if (!mediaPlayer.isPlaying()) {
                    // call method
                    mediaStop("play");

                } else {
                    mediaStop("pause");

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Seeking happens only on release, so a drag does not seek at every step.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the seek bar thread. The player is kept: the notification still controls it and a
        // new instance of this screen takes it over.
        updateseeBar = null;
    }


    public void createRecylcleView() {

        recyclerView = findViewById(R.id.allsurah);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewAdapter = new ViewAdapter(list);
        recyclerView.setAdapter(viewAdapter);


    }

    // main button controling
    public void start(View view) {
        notificationTitle = list.get(currentPosition).surahName;

        // Toggles playback. The notification gets the opposite action: paused shows Play, playing
        // shows Pause.
        if (mediaPlayer.isPlaying()) {

            button_play.setBackgroundResource(R.drawable.playbutton3);

            mediaPlayer.pause();


            if (preButton != null) {
                preButton.setBackgroundResource(R.drawable.play);  // change recycled butto
            }
            createCustomNotification(getApplicationContext(), "play");


        } else {

            button_play.setBackgroundResource(R.drawable.pausebutton);

            mediaPlayer.start();

            if (preButton != null) {
                preButton.setBackgroundResource(R.drawable.pause2);  // change recycled butto
            }
            createCustomNotification(getApplicationContext(), "pause");
        }

        // Rebuilding the adapter re-binds every row, so row icons pick up the new state.
        createRecylcleView();

    }

    public void next(View view) {

        // change current main 'play-button' background -> ".. pause button "
        button_play.setBackgroundResource(R.drawable.pausebutton);

        // current position
        currentPosition = (currentPosition + 1) % 114;

        surahname.setText(list.get(currentPosition).surahName);
        notificationTitle = list.get(currentPosition).surahName;

        // stop the player first if it is playing, release it, then load the next surah
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();

            mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[currentPosition]);
            mediaPlayer.start();

        } else {
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[currentPosition]);
            mediaPlayer.start();

        }

        // Playback is running now, so the notification offers Pause.
        createCustomNotification(getApplicationContext(), "pause");
        seekBarInit();
        createRecylcleView();

    }

    public void previous(View view) {

        // change main button background
        button_play.setBackgroundResource(R.drawable.pausebutton);

        // current position
        currentPosition = (currentPosition - 1) % 114;

        if (currentPosition < 0) {
            currentPosition = 113;
        }

        surahname.setText(list.get(currentPosition).surahName);
        notificationTitle = list.get(currentPosition).surahName;
        //check player is playing ?  stop, release and init
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();    //stop first
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[currentPosition]);

            mediaPlayer.start();

        } else {
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[currentPosition]);
            mediaPlayer.start();

        }

        createCustomNotification(getApplicationContext(), "pause");
        seekBarInit();
        createRecylcleView();
    }


    /**
     * "play" shows the play icon, meaning paused. Any other value shows the pause icon.
     */
    public void mediaStop(String put) {

        if (put.equals("play")) {
            button_play.setBackgroundResource(R.drawable.playbutton3);

        } else {
            button_play.setBackgroundResource(R.drawable.pausebutton);

        }
    }

    /**
     * Milliseconds to hh:mm:ss. For example, 3725000 gives 3725 s, which is 1 h, 125 s left, 2 min
     * and 5 s, so "01:02:05".
     */
    public String convertTime(long time) {

        long timetoConvert = time / 1000;

        int hour = (int) timetoConvert / 3600;
        int remainder = (int) (timetoConvert % 3600);
        int minute = remainder / 60;
        int second = remainder % 60;


        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Rows are indexed like list, so a row position is also an index into surahNo.
     */
    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.MyViewHolder> {
        List<Surah> list;

        public ViewAdapter(List<Surah> s) {
            this.list = s;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            Surah surah = list.get(position);

            holder.surahName.setText(surah.surahName);
            // a recycled row may still show the pause icon of the row it showed before
            holder.play.setBackgroundResource(R.drawable.play);


            // for add which one will  consider as previous button
            if (preButton == null && position == 0) {
                preButton = holder.play;
            } else if (position == currentPosition) {
                if (mediaPlayer.isPlaying()) {
                    holder.play.setBackgroundResource(R.drawable.pause2);
                    preButton = holder.play;
                }

            }


            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    seekBarInit();   //seekbar init

                    // change currentPlying music name default value not chaged so initialization
                    surahname.setText(list.get(position).surahName);// set music name
                    notificationTitle = list.get(position).surahName;


                    // Three cases. Playing means pause, then switch if another row was tapped.
                    // Paused on the loaded surah's row means resume. Anything else loads and starts
                    // the tapped surah.
                    if (mediaPlayer != null && mediaPlayer.isPlaying() && preButton != null) {

                        /*
                           change ui of previous button(recycle view button)
                          if in the recycleview music is pressed then then create a earlier/previous mediaplayer
                          for current recyle view button is previous is control the the music
                         */

                        mediaPlayer.pause();    // main one should be pause bcz u use it to get the decision.

                        // Another row was tapped while playing: reset the old row's icon and start
                        // the new surah.
                        if (position != currentPosition) {
                            preButton.setBackgroundResource(R.drawable.play);    // one button is blocked controling
                            // for current
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[position]);
                            currentPosition = position;                        //update current position

                            holder.play.setBackgroundResource(R.drawable.pause2);  //set current for recyle view
                            mediaPlayer.start();
                            seekBarInit();   // the bar was set from the old surah above


                            button_play.setBackgroundResource(R.drawable.pausebutton);  // main button chage

                            preButton = holder.play;      // Now for give permission to stop/pause ot play ture it
                            preiousPlayer = position;

                            //create a notification
                            createCustomNotification(getApplicationContext(), "pause");


                        } else {

                            // Same row tapped while playing: it stays paused and every icon shows
                            // play.
                            preButton.setBackgroundResource(R.drawable.play);
                            button_play.setBackgroundResource(R.drawable.playbutton3);

                            createCustomNotification(getApplicationContext(), "play");
                        }
                    } else if (mediaPlayer != null && !mediaPlayer.isPlaying() && position == currentPosition) {

                        // Resuming keeps the paused position because the player is not recreated.
                        mediaPlayer.start();     //  if previous one is play then that one will have the p mediaplayer
                        // for that reason not init  again
                        holder.play.setBackgroundResource(R.drawable.pause2);       //change ui recycley
                        preButton = holder.play;   // same position  previous  permit only stop/pause
                        button_play.setBackgroundResource(R.drawable.pausebutton);  //main button


                        // create notification
                        //update current position
                        createCustomNotification(getApplicationContext(), "pause");
                        currentPosition = position;


                    } else {
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[position]);
                        seekBarInit();   //recrete seekbar

                        holder.play.setBackgroundResource(R.drawable.pause2);
                        mediaPlayer.start();
                        button_play.setBackgroundResource(R.drawable.pausebutton);
                        preButton = holder.play;  // and change the current position


                        preiousPlayer = position;

                        createCustomNotification(getApplicationContext(), "pause");
                        currentPosition = position;
                    }

                    // Attached to whichever player is current after the branch above. On
                    // completion that player is released, the same surah is reloaded, ready from
                    // the start, and the icons return to play.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            if (!player.isPlaying()) {
                                mediaPlayer.release();
                                mediaPlayer = MediaPlayer.create(getApplicationContext(), surahNo[position]);

                                holder.play.setBackgroundResource(R.drawable.play);
                                button_play.setBackgroundResource(R.drawable.playbutton3);

                                preButton = holder.play;
                                preiousPlayer = position;

                                //create a notification and a current position
                                createCustomNotification(getApplicationContext(), "play");
                                currentPosition = position;

                            }
                        }
                    });


                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            Button play;
            TextView surahName;

            public MyViewHolder(View v) {
                super(v);

                play = v.findViewById(R.id.b1);
                surahName = v.findViewById(R.id.suraName);


            }
        }
    }


    // custom notification
    @SuppressLint("RestrictedApi")
    public void createCustomNotification(Context context, String value) {


        Intent notifyPreviousintent = new Intent(NOTIFY_PREVIOUS);
        Intent notifyNextintent = new Intent(NOTIFY_NEXT);
        Intent notifyPauseintent = new Intent(NOTIFY_PAUSE);
        Intent notifyPlayintent = new Intent(NOTIFY_PLAY);


        // Each action has its own request code. FLAG_UPDATE_CURRENT updates a matching existing
        // PendingIntent instead of adding a second one.
        PendingIntent pplayIntent = PendingIntent.getBroadcast(context, 4, notifyPlayintent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pPreviousIntent = PendingIntent.getBroadcast(context, 0, notifyPreviousintent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pPauseIntent = PendingIntent.getBroadcast(context, 1, notifyPauseintent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pNextIntent = PendingIntent.getBroadcast(context, 2, notifyNextintent, PendingIntent.FLAG_UPDATE_CURRENT);


        Intent notificationClickintent = new Intent(context, Al_Quraan_Recitation2.class);   // for open intent set which activity is for
        // Tapping the notification starts a fresh task for this activity. The static player keeps
        // playing across that.
        notificationClickintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pNotificationClickIntent = PendingIntent.getActivity(context, 5, notificationClickintent, PendingIntent.FLAG_UPDATE_CURRENT);


        // One session at a time, shared with the notification actions: the notification (id 2)
        // carries only the newest token, and the system lets an app hold 100 sessions at most.
        if (mediaSession != null)
            mediaSession.release();
        MediaSessionCompat mediaSessionCompat = mediaSession = new MediaSessionCompat(context, "tag");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel "2". notify below always uses id 2, so each call replaces the earlier
        // notification instead of adding one.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2")
                .setSmallIcon(R.drawable.surah2)
                .setContentText(notificationTitle)

                .addAction(R.drawable.previousbutton, "Previous", pPreviousIntent)

                .setContentIntent(pNotificationClickIntent);


        // play / pause button
        if (value.equals("play")) {
            // "play" means the player is paused, so the middle action starts playback.
            builder.addAction(R.drawable.playbutton3, "Play", pplayIntent);

        } else {

            builder.addAction(R.drawable.pausebutton, "Pause", pPauseIntent);
        }
        builder.addAction(R.drawable.nextbutton, "Next", pNextIntent);


        // Indices 0, 1, 2 are the actions in the order added: Previous, Play or Pause, Next.
        // Adding or reordering actions shifts what the compact view shows.
        builder.setStyle(
                new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mediaSessionCompat.getSessionToken())
        )
                .setSubText("Sub Text");

        builder.setPriority(NotificationCompat.PRIORITY_LOW);


        manager.notify(2, builder.build());

    }


}
