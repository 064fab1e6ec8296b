/*
 * Turns a compass image and a pin image to follow the device heading. onResume registers this
 * activity for orientation sensor events and onPause unregisters it, so onSensorChanged runs only
 * while the screen is in front. Each event rounds the heading, shows it as text and starts two
 * short rotations, one per image. Each rotation starts from the angle saved by the previous event,
 * and the fields currentDegree and currentDegree2 carry that angle from one event to the next.
 */
package com.elmeria.asus.autosilent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class QiblaFinder extends AppCompatActivity implements SensorEventListener {

    private ImageView imgCompass;
    private TextView txtDegrees;
    /**
     * Angle the compass image was last turned to; the next animation starts here, so the image
     * does not jump back to zero first.
     */
    private float currentDegree = 0f;
    private float currentDegree2 = 0F;
    private SensorManager sensorManager;
    private ImageView pin;
    public Toolbar appbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla);
        // Runs after setContentView because it looks up the ad views in that layout.
        showAd();
        imgCompass = findViewById(R.id.imgCompass);
        pin = findViewById(R.id.pin);
        appbar=findViewById(R.id.app_bar);
        appbar.setTitle("Qibla Compass");
        txtDegrees = findViewById(R.id.txtDegrees);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME asks for frequent updates, which keeps the 120 ms animations close to
        // the live heading.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        // values[0] of an orientation event is the azimuth in degrees; rounding drops the
        // fraction, so 30.6 becomes 31.0 in both the text and the angles.
        float degree = Math.round(event.values[0]);
        txtDegrees.setText("Rotation: " + Float.toString(degree) + " degrees");
        // Turning the image opposite to the heading keeps its drawn north on real north.
        float compassDegree = -degree;
        // The two lines give pinDegree = -degree - 90. For example, heading 30 puts the compass at
        // -30 and the pin at -120.
        float pinDegree = -degree + 90;
        pinDegree = pinDegree - 180;
        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                compassDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        RotateAnimation ra2=new RotateAnimation(currentDegree2,pinDegree,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        ra.setDuration(120);

        // Fill-after holds the image at the end angle once the animation finishes; without it the
        // view would snap back to its laid-out angle.
        ra.setFillAfter(true);

        ra2.setDuration(120);
        ra2.setFillAfter(true);
        // Start the animation
        imgCompass.startAnimation(ra);
        pin.startAnimation(ra2);
        // Saved after starting, so these end angles become the start angles of the next event's
        // animations.
        currentDegree = compassDegree;
        currentDegree2 = pinDegree;


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    private void showAd()
    {
        AdView mAdView;

        AdView mAdView1;


        mAdView = findViewById(R.id.adView);
        mAdView1=findViewById(R.id.adView2);

        // One AdRequest is built and used to load both banner views.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest);

    }
}
