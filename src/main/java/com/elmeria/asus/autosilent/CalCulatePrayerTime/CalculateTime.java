/*
 * Finds the device's location and turns it into today's prayer times, kept as "HH:mm:ss" strings
 * in public static fields that other classes can read. The fused client's last location and the
 * LocationManager's GPS updates both store latitude and longitude in the shared static fields and
 * then call azan(). azan() rebuilds all six strings from those coordinates and the current date.
 * onCreate sets up the fused client before anything reads from it, asks for location permission,
 * and computes times straight away. Only after that does it register for GPS updates, which
 * onDestroy removes again.
 */
package com.elmeria.asus.autosilent.CalCulatePrayerTime;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * Implements LocationListener so that the activity itself can be passed to
 * LocationManager.requestLocationUpdates and removeUpdates.
 */
public class CalculateTime extends AppCompatActivity implements LocationListener {

    /**
     * Each prayer string holds the last value azan() wrote and stays empty until azan() first
     * runs.
     */
    public  static String FAJR = "";
    public static String ASR="";
    public static String ZUHR="";
    public static String MAGHRIB="";
    public static String SUNRISE="";
    public static String ISHA="";
    /**
     * Java starts these at 0.0, so until a location is stored, azan() calculates for latitude 0
     * and longitude 0.
     */
    public  static double  Latitude, Logitude;
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Set true once a real location has been written into Latitude and Logitude.
     */
    public static boolean TimeTaken = false;
    public boolean mRequestingLocationUpdates;
     String REQUESTING_LOCATION_UPDATES_KEY="1";
    LocationRequest mLocationRequest;
    FusedLocationProviderClient mFusedLocationClient;

    private LocationCallback mLocationCallback;
    TextView textView, textView2;
Button butt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

     // Created first, because takeLocation() in the lines below calls getLastLocation() on this
     // client.
     mFusedLocationClient= LocationServices.getFusedLocationProviderClient(CalculateTime.this);
       takePermission();
       // Both branches call takeLocation() and then azan(). takeLocation() returns at once while
       // permission is missing, so azan() still fills the strings, using whatever coordinates are
       // stored.
       if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
               != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
           takePermission();
           takeLocation();
           azan();
       }
       else{
           takeLocation();
           azan();}
        locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Both calls need fine location permission; without it (the request still pending) the
        // times stay as azan() computed them above.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // A minimum time of 0 ms and a minimum distance of 90 metres. Each fix that passes
            // arrives in onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,90,this);
            Location lastLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            onLocationChanged(lastLocation);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The GPS updates started in onCreate end with the screen.
        locationManager.removeUpdates(this);
    }


    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored and keep the previous coordinates and times; the network
        // last-known location passed from onCreate can be null.
        if(null!=location){

            Logitude=location.getLongitude();
            Latitude=location.getLatitude();
            TimeTaken=true;
            azan();

        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Latitude","disable");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Latitude","enable");
        // Recalculates with the stored coordinates; no new location is read here.
        azan();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("Latitude","status");
    }

    public void azan() {
        // The default-zone calendar supplies both today's date and the time printed on the next
        // line.
        GregorianCalendar calendar = new GregorianCalendar();
        long timeInMillis = calendar.getTimeInMillis();
        System.out.println(timeInMillis);
        // Both offsets are passed to the calculator as zero, so it is given no device time zone or
        // daylight-saving shift.
        double utcOffsetInHours = 0;
        double dstOffsetInHours = 0;
        PrayerTimes prayers = new TimeCalculator()
                .date(calendar) // Using Now's date
                .location(Latitude,Logitude,utcOffsetInHours,dstOffsetInHours)
                .timeCalculationMethod(AngleCalculationType.KARACHI) // Using a calculation method that comes with the lib. Karachi in this case.
                .calculateTimes();

        prayers.setUseSecond(true); // Get times accurate to the second
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");


        // Every call overwrites all six static strings together, so readers never see times mixed
        // from two locations.
        FAJR = dateFormat.format(prayers.getPrayTime(PrayersType.FAJR));
        SUNRISE = dateFormat.format(prayers.getPrayTime(PrayersType.SUNRISE));
        ZUHR = dateFormat.format(prayers.getPrayTime(PrayersType.ZUHR));
        ASR = dateFormat.format(prayers.getPrayTime(PrayersType.ASR));
        MAGHRIB = dateFormat.format(prayers.getPrayTime(PrayersType.MAGHRIB));
        ISHA = dateFormat.format(prayers.getPrayTime(PrayersType.ISHA));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mRequestingLocationUpdates){
            startLocationUpdates();
        }

    }

    private void startLocationUpdates() {
        mLocationRequest=new LocationRequest();
        // Both the normal and the fastest interval are 120000 ms, which is two minutes between
        // updates.
        mLocationRequest.setInterval(120000);
        mLocationRequest.setFastestInterval(120000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        }
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                mLocationCallback,
                null /* Looper */);
    }


    public void takePermission(){
        // Asks only while neither permission is granted, so a granted one with no last location
        // does not go round takeLocation() again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 10. The request is asynchronous, so the takeLocation() right after it
            // still sees no permission and returns at its guard.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},10);
            takeLocation();
        }

    }



    /**
     * Returns without doing anything unless fine or coarse location is granted. Otherwise the
     * result arrives later, on the activity's main thread, through the success listener.
     */
    public void takeLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null last location asks for the permission again if it is still missing.
                if (location != null){
                    TimeTaken=true;

                    Logitude=location.getLongitude();
                    Latitude=location.getLatitude();
                    azan();

                    // The toast shows only the longitude, as confirmation that a fix was applied.
                    Toast.makeText(getApplicationContext(),"Location"+location.getLongitude(), Toast.LENGTH_LONG).show();
                }
                else
                    takePermission();

            }
        });

    }

}
