/*
 * Plays recitations of the 114 surahs through one static MediaPlayer that outlives each instance
 * of the activity. It is driven from three places: the screen's Previous, Play and Next buttons, a
 * button on each list row, and a media-style notification whose actions go as NOTIFY_* intents to
 * a service. setData pairs each name with a path from SurahPathDatabase into the static list that
 * the header and the RecyclerView read. The static currentPosition indexes that list, so every
 * track change releases the player, prepares a new one, starts MusicService, reposts the
 * notification and restarts the polling in seekBarInit.
 */
package com.elmeria.asus.autosilent;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Translation extends AppCompatActivity {


    /**
     * Text shown in the notification. Each caller sets it to the current surah's name before
     * createCustomNotification reads it.
     */
    public static String notificationTitle;


    FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
  DatabaseReference databaseReference = firebaseDatabase.getReference();



    /**
     * Display names for indexes 0 to 113. setData pairs index i with the i-th path from the
     * database, so this order must match the order getData returns.
     */
    static  String[] surahName = new String[]{
            "1)সূরা আল ফাতিহা",
            "2)সূরা আল বাক্বারাহ",
            "3)সূরা আল ইমরান",
            "4)সূরা আন নিসা",
            "5)সূরা আল মায়েদাহ",
            "6)সূরা আল আন-আম",
            "7)সূরা আল আ’রাফ",
            "8)সূরা আল-আনফাল",
            "9)সূরা আত তাওবাহ",
            "10)সূরা ইউনুস",
            "11)সূরা হুদ",
            "12)সূরা ইউসূফ",
            "13)সূরা রা’দ",
            "14)সূরা ইব্রাহীম",
            "15)সূরা হিজর",
            "16)সূরা নাহল",
            "17)সূরা বনী ইসরাঈল",
            "18)সূরা কাহফ",
            "19)সূরা মারইয়াম",
            "20)সূরা ত্বোয়া-হা",
            "21)সূরা আম্বিয়া",
            "22)সূরা হাজ্জ্ব",
            "23)সূরা আল মু’মিনূন",
            "24)সূরা আন-নূর",
            "25)সূরা আল-ফুরকান",
            "26)সূরা আশ-শো’আরা",
            "27)সূরা নমল",
            "28)সূরা আল কাসাস",
            "29)সূরা আল আনকাবুত ",
            "30)সূরা আর-রূম",
            "31)সূরা লোকমান ",
            "32)সূরা সেজদাহ",
            "33)সূরা আল আহযাব ",
            "34)সূরা সাবা",
            "35)সূরা ফাতির",
            "36)সূরা ইয়াসীন",
            "37)সূরা আস-সাফফাত",
            "38)সূরা ছোয়াদ",
            "39)সূরা আল-যুমার",
            "40)সূরা আল-মু’মিন ",
            "41)সূরা হা-মীম সেজদাহ",
            "42)সূরা আশ-শুরা",
            "43)সূরা যুখরুফ ",
            "44)সূরা আদ দোখান",
            "45)সূরা আল জাসিয়া",
            "46)সূরা আল আহক্বাফ",
            "47)সূরা মুহাম্মদ ",
            "48)সূরা আল ফাতহ",
            "49)সূরা আল হুজরাত",
            "50)সূরা ক্বাফ",
            "51)সূরা আয-যারিয়াত ",
            "52)সূরা আত্ব তূর",
            "53)সূরা আন-নাজম",
            "54)সূরা আল ক্বামার",
            "55)সূরা আর রহমান ",
            "56)সূরা আল ওয়াক্বিয়া ",
            "57)সূরা আল হাদীদ",
            "58)সূরা আল মুজাদালাহ",
            "59)সূরা আল হাশর",
            "60)সূরা আল মুমতাহিনা ",
            "61)সূরা আছ-ছফ",
            "62)সূরা আল জুমুআহ",
            "63)সূরা মুনাফিকুন",
            "64)সূরা আত-তাগাবুন",
            "65)সূরা আত্ব-ত্বালাক্ব ",
            "66)সূরা আত-তাহরীম",
            "67)সূরা আল মুলক",
            "68)সূরা আল কলম",
            "69)সূরা আল হাক্বক্বাহ",
            "70)সূরা আল মা’আরিজ",
            "71)সূরা নূহ",
            "72)সূরা আল জিন",
            "73)সূরা মুযযামমিল",
            "74)সূরা আল মুদ্দাসসির",
            "75)সূরা আল ক্বেয়ামাহ ",
            "76)সূরা আদ-দাহর",
            "77)সূরা আল মুরসালাত",
            "78)সূরা আন-নাবা",
            "79)সূরা আন-নযিআ’ত",
            "80)সূরা আবাসা",
            "81)সূরা আত-তাকভীর",
            "82)সূরা আল ইনফিতার",
            "83)সূরা আত-তাতফীফ",
            "84)সূরা আল ইনশিক্বাক্ব",
            "85)সূরা আল বুরূজ",
            "86)সূরা আত্ব-তারিক্ব",
            "87)সূরা আল আ’লা ",
            "88)সূরা আল গাশিয়াহ",
            "89)সূরা আল ফজর",
            "90)সূরা আল বালাদ",
            "91)সূরা আশ-শামস",
            "92)সূরা আল লায়ল",
            "93)সূরা আদ্ব-দ্বোহা",
            "94)সূরা আল ইনশিরাহ",
            "95)সূরা ত্বীন",
            "96)সূরা আলাক",
            "97)সূরা কদর ",
            "98)সূরা বাইয়্যিনাহ",
            "99)সূরা যিলযাল",
            "100)সূরা আদিয়াত",
            "101)সূরা কারেয়া",
            "102)সূরা তাকাসূর",
            "103)সূরা আছর",
            "104)সূরা হুমাযাহ",
            "105)সূরা ফীল ",
            "106)সূরা কোরাইশ",
            "107)সূরা মাউন",
            "108)সূরা কাওসার",
            "109)সূরা কাফিরুন",
            "110)সূরা নছর ",
            "111)সূরা লাহাব",
            "112)সূরা এখলাছ",
            "113)সূরা ফালাক্ব",
            "114)সূরা নাস"
    };




     static NotificationCompat.Builder notification;

     static Button pause_button;
     static   Button button_next;
     static   Button button_play;
    static  Button button_previous;
    StorageReference storageRefForThum;
    StorageReference bangla;
    /**
     * Shared across activity instances. It is replaced, never reused, on every track change: each
     * change releases the old player and prepares a new one, so a reference held from before a
     * change points to a released player.
     */
    static MediaPlayer mediaPlayer;


    /**
     * Intent actions for the notification buttons, delivered through PendingIntent.getService.
     */
    public static final String NOTIFY_PREVIOUS = "PREVIOUS";
    public static final String NOTIFY_PLAY = "PLAY";
    public static final String NOTIFY_PAUSE = "PAUSE";
    public static final String NOTIFY_NEXT = "NEXT";
    /**
     * Row button currently marked as the loaded surah. It is kept so its icon can be set back to
     * play when another row takes over or playback pauses.
     */
    public static Button preButton;

    /**
     * Row position last loaded by a tap on a list row.
     */
    public int preiousPlayer;

    SeekBar seekBar;
    Thread updateseeBar;
    TextView totalTime,currentTime;

    /**
     * Index into list of the loaded surah, from 0 to 113. It is static, so a new instance opened
     * from the notification shows the same surah.
     */
    static int currentPosition = 0;
    /**
     * Length of the loaded track in milliseconds, which is also the seek bar's max.
     */
    int totalDuration=0;
    boolean buttonclick = false;
    View mView;

    ViewAdapter viewAdapter;
    /**
     * The adapter holds this same list object, so refilling it in setData changes what the rows
     * show.
     */
    static List<SurahInfo> list = new ArrayList<>();
    Toolbar toolbar;
    static MediaSessionCompat mediaSession;
    int position;
    TextView surah_name;
    RecyclerView recyclerView;

    SurahPathDatabase pathDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translation);



        showAd();
        setData();
        createRecylcleView();
        toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle("Al-Quraan");

        //show Buttons
        button_next = findViewById(R.id.next);
        button_play = findViewById(R.id.play);
        button_previous = findViewById(R.id.previous);

        currentTime = findViewById(R.id.textView3);
        totalTime = findViewById(R.id.textView4);

        seekBar = findViewById(R.id.seebar);
        //TextView
        surah_name = findViewById(R.id.surahname);
        surah_name.setText(list.get(currentPosition).surahName);
        // Only the first instance creates the player. Later instances reuse the static one, so a
        // running recitation goes on and only the play button's icon is synced. prepare is
        // synchronous, so the duration is known before seekBarInit.
        if(mediaPlayer == null){
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(list.get(currentPosition).surahUrl);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(mediaPlayer!= null){
            if(mediaPlayer.isPlaying()){
                button_play.setBackgroundResource(R.drawable.pausebutton);

            }
        }
        seekBarInit();

    }

    /**
     * Loads a banner into the layout's AdView with a default request.
     */
    private void showAd() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Sets the bar's range to the track length in milliseconds, so progress and seekTo share one
     * unit. Each call starts a polling thread that takes over from the one before.
     */
    private void seekBarInit() {

        //crearSeekBar
        totalDuration = mediaPlayer.getDuration();
         totalTime.setText(convertTime(totalDuration));
        seekBar.setMax(totalDuration);
        updateseeBar = new Thread(){
            @Override
            public void run() {

                int currentDuration = 0;
                // Ends at totalDuration, or once this is no longer updateseeBar: a later
                // seekBarInit call replaces it and onDestroy clears it. A skip may release the
                // player between two polls; the IllegalStateException that this gives is caught
                // like an interrupt.
                while (currentDuration < totalDuration && updateseeBar == this){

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

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This runs both for user drags and for each setProgress from the polling thread.
                // So every half second the time label and the play button's icon follow the
                // player's state.
                currentTime.setText(convertTime(mediaPlayer.getCurrentPosition()));

                if(!mediaPlayer.isPlaying()){
                    mediaStop("play");
                }else{
                    mediaStop("pause");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only on release, not on each drag step. Progress is already in
                // milliseconds because the max is the duration.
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
        // Ends the seek bar thread. The player is kept for the notification and the next instance.
        updateseeBar = null;
    }


    /**
     * Builds a fresh adapter on each call, so every row rebinds against the current player state
     * and preButton. start, next and previous call it after changing playback.
     */
    public void createRecylcleView(){

        recyclerView = findViewById(R.id.allsurah);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        viewAdapter = new ViewAdapter(list);
        recyclerView.setAdapter(viewAdapter);
    }

    /**
     * Precondition: getData returns at least 114 paths, or url.get throws. The database is closed
     * once the paths are copied into SurahInfo objects.
     */
    public void setData(){
        // the list is static, so drop entries left from an earlier instance
        list.clear();
        SurahPathDatabase database = SurahPathDatabase.getInstance(getApplicationContext());
        database.open();
        List<String> url = database.getData();
        for(int i =0;i<114;i++)
        {
           String nameUrl = url.get(i);

            SurahInfo surahInfo = new SurahInfo(surahName[i],nameUrl);
            list.add(surahInfo);
        }
        database.close();

    }

    /**
     * Toggles playback. Pausing is done here on the player; resuming does not call the player but
     * starts MusicService. The notification then gets the button for the next action: Play after
     * pausing, Pause after resuming.
     */
    public void start(View view) throws IOException {
        notificationTitle = list.get(currentPosition).surahName;

        if(mediaPlayer.isPlaying()){

            button_play.setBackgroundResource(R.drawable.playbutton3);
            mediaPlayer.pause();
            if(preButton !=null)
            preButton.setBackgroundResource(R.drawable.play);
            createCustomNotification(getApplicationContext(),"play");
        }else{

            Intent intent = new Intent(this,MusicService.class);
            startService(intent);

            button_play.setBackgroundResource(R.drawable.pausebutton);
            if(preButton !=null)
            preButton.setBackgroundResource(R.drawable.pause2);
            buttonclick = true;
            createCustomNotification(getApplicationContext(),"pause");
        }
        createRecylcleView();
    }



    /**
     * Wraps forward: from 113, (113 + 1) % 114 gives 0, the first surah. Both branches release the
     * old player, prepare a new one for the new index and start MusicService. They differ only in
     * the pause call before release.
     */
    public void next(View v){
        button_play.setBackgroundResource(R.drawable.pausebutton);
        currentPosition = currentPosition +1;
        currentPosition  = currentPosition %114;
        surah_name.setText(list.get(currentPosition).surahName);
        notificationTitle = list.get(currentPosition).surahName;


        if(mediaPlayer.isPlaying()){

            mediaPlayer.pause();
            mediaPlayer.release();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(list.get(currentPosition).surahUrl);
                mediaPlayer.prepare();
                Intent intent2 = new Intent(this,MusicService.class);
                startService(intent2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            buttonclick = true;
        }else{
            mediaPlayer.release();
            mediaPlayer= new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(list.get(currentPosition).surahUrl);
                mediaPlayer.prepare();
                Intent intent2 = new Intent(this,MusicService.class);
                startService(intent2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            buttonclick = true;
        }

        // Reposted with Pause because the service was started. seekBarInit then reads the new
        // player's duration and replaces the old polling thread.
        createCustomNotification(getApplicationContext(),"pause");
        seekBarInit();
        createRecylcleView();
    }

    /**
     * Wraps backward: from 0, -1 % 114 is -1 in Java, not 113, so the negative check sets 113 by
     * hand.
     */
    public void previous(View v){
        button_play.setBackgroundResource(R.drawable.pausebutton);


        currentPosition = currentPosition -1;
       currentPosition = currentPosition %114;
        if(currentPosition<0){
            currentPosition =  113;
        }

        surah_name.setText(list.get(currentPosition).surahName);
        notificationTitle = list.get(currentPosition).surahName;
        if(mediaPlayer.isPlaying()){

            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(list.get(currentPosition).surahUrl);
                mediaPlayer.prepare();
                Intent intent2 = new Intent(this,MusicService.class);
                startService(intent2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            buttonclick = true;
        }else{
            mediaPlayer.release();
            mediaPlayer= new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(list.get(currentPosition).surahUrl);
                mediaPlayer.prepare();
                Intent intent2 = new Intent(this,MusicService.class);
                startService(intent2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            buttonclick = true;
        }
        createCustomNotification(getApplicationContext(),"pause");
        seekBarInit();
        createRecylcleView();

    }

    /**
     * "play" shows the play icon because the player is idle; any other value shows the pause icon.
     */
    public void mediaStop(String play){
        if(play.equals("play")){
            button_play.setBackgroundResource(R.drawable.playbutton3);
        }else{
            button_play.setBackgroundResource(R.drawable.pausebutton);
        }
    }

    /**
     * Example: 3725000 ms gives 3725 s. Hours are 3725 / 3600 = 1, minutes are (3725 % 3600) / 60
     * = 2, and seconds are 125 % 60 = 5, formatted as 01:02:05. Hours are not capped, so 100 or
     * more prints three digits.
     */
    public String convertTime(long duration){

        // duration is in milliseconds
        long seconds = duration / 1000;

        int hour = (int) seconds/3600;
        int mn = (int) (seconds%3600)/60;
        int sec = (int) (seconds %3600)%60;

        String time = String.format("%02d", hour)+ ":" + String.format("%02d",mn) + ":" + String.format("%02d",sec);

        return time;
    }

    /**
     * action picks the middle button: "play" shows Play, any other value shows Pause. Posting under
     * the fixed id 2 replaces the previous notification instead of adding another.
     */
    @SuppressLint("RestrictedApi")
    public void createCustomNotification(Context context, String action){

        // Each PendingIntent has its own request code: 4, 0, 1 and 2, plus 5 for the activity.
        // With FLAG_UPDATE_CURRENT, reposting updates them in place instead of making new ones.
        Intent intent1 = new Intent(NOTIFY_PREVIOUS);
        Intent intent2 = new Intent(NOTIFY_NEXT);
        Intent intent3 = new Intent(NOTIFY_PAUSE);
        Intent intent8 = new Intent(NOTIFY_PLAY);

        PendingIntent pendingIntent4 = PendingIntent.getService(context,4,intent8,PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent   pendingIntent = PendingIntent.getService(context,0,intent1,PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent   pendingIntent3 = PendingIntent.getService(context,1,intent3,PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent   pendingIntent2 = PendingIntent.getService(context,2,intent2,PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the notification body opens this activity in a new task. CLEAR_TASK drops any
        // existing instance, and the static player, list and currentPosition carry state into the
        // new one.
        Intent  intent = new Intent(context,Translation.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context,5,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        // One session at a time, shared with the notification actions: the notification (id 2)
        // carries only the newest token, and the system lets an app hold 100 sessions at most.
        if (mediaSession != null)
            mediaSession.release();
        MediaSessionCompat mediaSessionCompat = mediaSession = new MediaSessionCompat(context,"tag");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channel id "2". On platforms that use notification channels, a channel with this id must
        // exist for the notification to appear.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context,"2");

        notification.setSmallIcon(R.drawable.surah2);
        // notificationTitle names the surah at currentPosition, set with the screen's title.
        notification.setContentText(notificationTitle);
        notification.addAction(R.drawable.previousbutton,"Previous",pendingIntent);
        if(action.equals("play")) {
            notification.addAction(R.drawable.playbutton3, "Play", pendingIntent4);
        }else{
            notification.addAction(R.drawable.pausebutton, "Pause", pendingIntent3);
        }
        notification.addAction(R.drawable.nextbutton,"Next",pendingIntent2);
        notification.setContentIntent(contentIntent);
        // Compact view shows actions 0, 1 and 2, which are Previous, Play or Pause, and Next, in
        // the order they were added.
        notification.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0,1,2).setMediaSession(mediaSessionCompat.getSessionToken()));
        notification.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationManager.notify(2,notification.build());



    }

    /**
     * Binds one row per SurahInfo. Each row's button loads or toggles that surah in the shared
     * static player and updates the screen's controls, the notification and preButton.
     */
    public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.MyViewHolder>{

       List<SurahInfo> list;


        public  class  MyViewHolder extends RecyclerView.ViewHolder{

            TextView surahName;
            Button play;
            MediaPlayer mp1;

            public MyViewHolder(View itemView) {
                super(itemView);

                play = itemView.findViewById(R.id.b1);
                surahName = itemView.findViewById(R.id.suraName);

            }
        }

        public ViewAdapter(List<SurahInfo> list){

            this.list = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem,parent,false);

            ViewAdapter.MyViewHolder myViewHolder = new ViewAdapter.MyViewHolder(viewItem);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            final SurahInfo surah= list.get(position);

            holder.surahName.setText(surah.surahName);
            // a recycled row may still show the pause icon of the row it showed before
            holder.play.setBackgroundResource(R.drawable.play);


            // The first time row 0 binds with no marked button, it becomes preButton, so the click
            // cases that call preButton have a target. Otherwise the row of the playing surah
            // shows pause and takes over as preButton.
            if(preButton == null && position == 0){
                preButton = holder.play;
            }else if(position == currentPosition && mediaPlayer.isPlaying()){
                holder.play.setBackgroundResource(R.drawable.pause2);
                preButton = holder.play;
            }

             holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    buttonclick = true;

                      surah_name.setText(list.get(position).surahName);
                      notificationTitle = list.get(position).surahName;
                    // Three cases. If playing, pause, and switch to this row's surah only if it
                    // differs from the current one. If paused on the loaded surah's row, resume
                    // through the service. Otherwise load this row's surah fresh.
                    if(mediaPlayer != null && mediaPlayer.isPlaying() && preButton != null){

                        mediaPlayer.pause();
                        // Tapping another row while playing: release the player, load that row's
                        // surah, then move currentPosition so next and previous continue from
                        // here.
                        if(position != currentPosition){

                            preButton.setBackgroundResource(R.drawable.play);

                            mediaPlayer.release();
                            try {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.setDataSource(list.get(position).surahUrl);
                                mediaPlayer.prepare();
                                Intent intent2 = new Intent(Translation.this,MusicService.class);
                                startService(intent2);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            currentPosition = position;
                            holder.play.setBackgroundResource(R.drawable.pause2);
                            button_play.setBackgroundResource(R.drawable.pausebutton);
                            preButton = holder.play;
                            preiousPlayer = position;

                            createCustomNotification(getApplicationContext(),"pause");

                        }
                        else{
                            // Tapping the playing row only pauses. The player stays loaded, so a
                            // later tap on the same row resumes through the second case.
                            preButton.setBackgroundResource(R.drawable.play);
                            button_play.setBackgroundResource(R.drawable.playbutton3);
                            createCustomNotification(getApplicationContext(),"play");
                        }


                    }else if(mediaPlayer != null && !mediaPlayer.isPlaying() && position == currentPosition){

                        // Resume goes through MusicService, as in start, not through the player
                        // directly.
                        Intent intent2 = new Intent(Translation.this,MusicService.class);
                        startService(intent2);
                        preButton.setBackgroundResource(R.drawable.pause2);
                        button_play.setBackgroundResource(R.drawable.pausebutton);
                        createCustomNotification(getApplicationContext(),"pause");
                        currentPosition = position;
                    }else{

                        // Paused on another row: the old player is released even though it was not
                        // playing, since each surah gets its own newly prepared player.
                        mediaPlayer.release();
                        mediaPlayer= new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            mediaPlayer.setDataSource(list.get(position).surahUrl);
                            mediaPlayer.prepare();
                            Intent intent2 = new Intent(Translation.this,MusicService.class);
                            startService(intent2);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                           holder.play.setBackgroundResource(R.drawable.pause2);
                       button_play.setBackgroundResource(R.drawable.pausebutton);
                       preButton = holder.play;
                       preiousPlayer = position;
                        createCustomNotification(getApplicationContext(),"pause");
                       currentPosition = position;
                    }

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.isPlaying();
                        }
                    });
                    // Restarts polling for whichever player is now loaded. The thread for the
                    // previous player ends because updateseeBar no longer refers to it.
                    seekBarInit();
                }
            });


        }



        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
