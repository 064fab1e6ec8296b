/*
 * Runs the app's home screen: on start it loads a banner and two timed interstitial ads, signs in
 * to Firebase anonymously, asks for location, and works out today's prayer times from a location
 * saved earlier. takeLocation writes the device's last known coordinates to the "azaz.location"
 * preferences, and azan reads them back from there, so a fresh location only shapes the times on a
 * later onCreate. The computed times go into the public static strings and into
 * DatabaseManagement. Methods taking a View open other screens on a button press, and translation
 * does so only when a network is connected.
 */
package com.elmeria.asus.autosilent;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.AngleCalculationType;
import com.elmeria.asus.autosilent.CalCulatePrayerTime.PrayerTimes;
import com.elmeria.asus.autosilent.CalCulatePrayerTime.PrayersType;
import com.elmeria.asus.autosilent.CalCulatePrayerTime.TimeCalculator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity
{

    /**
     * Prayer times as "HH:mm" 24-hour strings, filled by azan() and left empty while no location
     * has been saved; being static, they keep the last values across instances of this screen.
     */
    public static String FAJR="",ZUHR="",ASR="",MAGHRIB="",ISHA="",SUNRISE="";
    /**
     * Coordinates in degrees; 0.0 serves as "unknown", and azan() skips the calculation while
     * either one is 0.0.
     */
    public double Latitude=0.0,Longitude=0.0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    FusedLocationProviderClient mFusedLocationClient;
    CustomAnalogClockfajr simpleAnalogClock;
    AlarmManager alarmManager;
    Toolbar toolbar;
    DatabaseManagement databaseManagement;
    Button butt;
    int hour,minute;
    Calendar calendar;
    private FirebaseAnalytics mFirebaseAnalytics;
    public FirebaseAuth mAuth=FirebaseAuth.getInstance();
    InterstitialAd interstitialAd1,interstitialAd2;
    /**
     * Gates the interstitial timers; set false in onDestroy so a tick already posted to the UI
     * thread shows no ad after the screen is gone.
     */
    boolean adShow=true;
    /**
     * Single thread that runs both interstitial timers of showAd(), so their ticks never run at
     * the same time; shut down in onDestroy.
     */
    ScheduledExecutorService ses1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        adShow=true;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        showAd();

        mAuth=FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser()==null)
            signInAnonymously();


         signInAnonymously();
        takeLocation();
        azan();
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        adShow=false;
        // The ad timers end with the screen, so they neither reload ads nor keep it alive.
        ses1.shutdownNow();
    }

    /**
     * Loads the banner, prepares both interstitials, then schedules two repeating timers that each
     * show one interstitial if it has loaded and then reload both.
     */
    private void showAd()
    {
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adPrepared();
        ses1 = Executors.newSingleThreadScheduledExecutor();
        // Shows interstitialAd2 first after 100 seconds (0x64), then every 80 seconds: at 100,
        // 180, 260 s and so on.
        ses1.scheduleAtFixedRate(new Runnable()
        {
            public void run()
            {
                // The timer runs off the main thread, so the ad is shown and rebuilt on the UI
                // thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (interstitialAd2.isLoaded()&&adShow)
                        {
                            interstitialAd2.show();
                        }
                        // Rebuilds both interstitials after every tick, shown or not, so each slot
                        // gets a new load request; an ad that had loaded but was not shown is
                        // replaced as well.
                        adPrepared();
                    }
                });

            }

        }, 0x64, 80,TimeUnit.SECONDS);

        // Shows interstitialAd1 first after 180 seconds (0xB4), then every 160 seconds: at 180,
        // 340, 500 s; at 180 s both timers fall due.
        ses1.scheduleAtFixedRate(new Runnable()
        {
            public void run()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (interstitialAd1.isLoaded()&&adShow)
                        {
                            interstitialAd1.show();
                        }
                        adPrepared();
                    }
                });
            }

        }, 0xB4, 160,TimeUnit.SECONDS);
    }

    /**
     * Creates new InterstitialAd objects for both fields and starts their loads; isLoaded() is
     * false until a load finishes, so a tick soon after this shows nothing.
     */
    public void adPrepared()
    {
        interstitialAd1=new InterstitialAd(getApplicationContext());
        interstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        AdRequest adRequest1=new AdRequest.Builder().build();
        interstitialAd1.loadAd(adRequest1);
        interstitialAd2=new InterstitialAd(getApplicationContext());
        interstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        AdRequest adRequest2=new AdRequest.Builder().build();
        interstitialAd2.loadAd(adRequest2);
    }
    public void setAlarm(View view)
    {
        Intent intent=new Intent(this,StartAutoSilentSevice.class);
        startActivity(intent);
    }
    public void AL_QuraanReciation(View view)
    {
        Intent intent=new Intent(this,Al_Quraan_Recitation2.class);
        startActivity(intent);
    }
    public void prayerTime(View view)
    {  Intent intent=new Intent(this,PrayerTimeView.class);
       startActivity(intent);
    }
    public void readALQuraan(View view)
    {
        Intent intent=new Intent(this,Read_Al_Quraan.class);
        startActivity(intent);
    }
    /**
     * Reads the saved coordinates and, when both are non-zero, computes today's prayer times with
     * the Karachi angle method, stores them in the static strings and hands them to
     * DatabaseManagement under id 1. It also sets editor, which takeLocation's success listener
     * writes through.
     */
    public void azan()
    {
        sharedPreferences=getSharedPreferences("azaz.location", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // Coordinates are stored as strings, so a missing key parses the default "0.0" to 0.0 and
        // the block below is skipped.
        Latitude=Double.parseDouble(sharedPreferences.getString("latitude","0.0"));
        Longitude=Double.parseDouble(sharedPreferences.getString("longitude","0.0"));
        if (Latitude!=0.0&&Longitude!=0.0)
        {
            GregorianCalendar cal = new GregorianCalendar();
            PrayerTimes timeProv = new TimeCalculator()
                    .date(cal)
                    .location(Latitude, Longitude, 0.0, 0.0)
                    .timeCalculationMethod(AngleCalculationType.KARACHI).calculateTimes();
            // Seconds are turned on in the result, but the "HH:mm" format below drops them.
            timeProv.setUseSecond(true);

            // HH gives 24-hour text, e.g. an Asr at 3:45 pm becomes "15:45".
            DateFormat format = new SimpleDateFormat("HH:mm");
            FAJR = format.format(timeProv.getPrayTime(PrayersType.FAJR));
            SUNRISE = format.format(timeProv.getPrayTime(PrayersType.SUNRISE));
            ZUHR = format.format(timeProv.getPrayTime(PrayersType.ZUHR));
            ASR = format.format(timeProv.getPrayTime(PrayersType.ASR));
            MAGHRIB = format.format(timeProv.getPrayTime(PrayersType.MAGHRIB));
            ISHA = format.format(timeProv.getPrayTime(PrayersType.ISHA));

            databaseManagement=new DatabaseManagement(getApplicationContext());
            databaseManagement.insert(1,FAJR,SUNRISE,ZUHR,ASR,MAGHRIB,ISHA);
        }

    }
    public void mediaPlayer(View view)
    {
        Intent intent=new Intent(this,MediaPlayer2.class);
        startActivity(intent);
    }

    public void getLocation(View view)
    {

        startActivity(new Intent(this,Alarm.class));
    }

    /**
     * Fetches the last known device location when either location permission is granted; otherwise
     * it requests permission and returns, and onRequestPermissionsResult calls back here once one
     * is granted.
     */
    public void takeLocation()
    {
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)
        {
            takePermission();
            return;

        }
        // The result arrives later through the listener; a null location leaves the coordinates
        // and the preferences unchanged.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null)
                        {
                            Longitude = location.getLongitude();
                            Latitude = location.getLatitude();
                            // Saved as strings built by concatenation, the form azan() parses back
                            // with Double.parseDouble.
                            editor.putString("latitude", location.getLatitude() + "");
                            editor.putString("longitude", location.getLongitude() + "");
                            editor.commit();

                        }
                    }
                });

    }


    // taking location permission
    public void takePermission()
    {

        // Runtime permission requests exist only from API 23 (M); below that nothing is requested
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Request code 10 is the one onRequestPermissionsResult checks for.
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 10);
        }

    }




    public void findQibla(View view)
    {
        Intent intent=new Intent(this,QiblaFinder.class);
        startActivity(intent);
    }

    /**
     * Opens Translation only when isInternetConnection reports mobile data or Wi-Fi connected,
     * otherwise shows the connection error dialog.
     */
    public void translation(View view)
    {
       if (isInternetConnection(getApplicationContext()))
       {
           Intent intent=new Intent(this,Translation.class);
           startActivity(intent);
       }
       else
       {
           createMessage();
       }
    }


    /**
     * Builds a one-button alert whose Ok button only dismisses it.
     */
    public void createMessage()
    {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setTitle("Connection Error");
        alertDialog.setMessage("Please check your internet connection");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }
    //for tasbeeh counter
    public void writeDocument(View view)
    {
        Intent intent=new Intent(this,TasbeehCounter.class);
        startActivity(intent);
    }
    //show calendar
    public void showCalendar(View view)
    {
        Intent intent=new Intent(this,MyCalendar.class);
        startActivity(intent);
    }

    //internet connection check
    public boolean isInternetConnection(Context context)
    {
        // True when either the mobile or the Wi-Fi network info reports CONNECTED; a null info for
        // a network type counts as not connected.
        ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo!=null&&mobileInfo.getState()==NetworkInfo.State.CONNECTED)||
                (wifiInfo!=null&&wifiInfo.getState()==NetworkInfo.State.CONNECTED))
        {
           return true;
        }
        return false;
    }


    /**
     * Starts an anonymous Firebase sign-in; success does nothing here and failure is only logged
     * under the tag "main".
     */
    private void signInAnonymously()
    {

        mAuth.signInAnonymously().addOnSuccessListener(this, new OnSuccessListener<AuthResult>()
                {
                    @Override
                    public void onSuccess(AuthResult authResult)
                    {
                    }
                })
                .addOnFailureListener(this, new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception exception)
                    {
                        Log.e("main", "signInAnonymously:FAILURE", exception);
                    }
                });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    { if (requestCode==10)
    {  // Only a granted permission goes on to takeLocation(); a denied one would be asked again.
       // Any one granted result among the two requested permissions is enough, since takeLocation
       // proceeds with either fine or coarse access.
       for (int result : grantResults)
           if (result==PackageManager.PERMISSION_GRANTED)
           {
               takeLocation();
               return;
           }

    }

    }
}
