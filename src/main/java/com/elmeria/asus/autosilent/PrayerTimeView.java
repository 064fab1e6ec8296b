/*
 * Shows six daily times, Fajr through Isha with sunrise, in 12-hour form. The ManualTime
 * preference picks the source. When it is off, the screen runs TakeTime and reads the result
 * through DatabaseManagement. When it is on, the screen reads the stored manual times from
 * PrayerTimeDatabase and retitles itself "Jamaat Time". Columns 1 to 6 of each row are read as
 * "H:mm" strings, and their hours and minutes are also stored in public static floats for other
 * classes to read.
 */
package com.elmeria.asus.autosilent;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elmeria.asus.autosilent.CalCulatePrayerTime.TakeTime;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrayerTimeView extends AppCompatActivity {

    TextView fajr,sunrise,zohur,asr,magrib,isha;
    TextView prayerTime;

    DatabaseManagement databaseManagement;

    public SharedPreferences sharedPreferences;

    boolean useManualTime;

    /**
     * These are 24-hour values from the last row shown, for example 17 and 5 for "17:05". They
     * stay 0 until this screen has loaded a row, and each load overwrites them.
     */
    public static float fajrHr=0,fajrmn=0;
    public static float sunriseHr=0, sunrisemn=0;

    public static float zohurHr=0, zohurmn=0;
    public static float asrHr=0,asrmn=0;

    public static float magribHr = 0, magribmn=0;
    public static float eshaHr=0,eshamn=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_time_view);

        fajr = findViewById(R.id.fajr);
        sunrise = findViewById(R.id.sunrise);
        zohur = findViewById(R.id.zohur);
        asr = findViewById(R.id.asr);
        magrib = findViewById(R.id.magrib);
        isha = findViewById(R.id.isha);

        prayerTime = findViewById(R.id.prayerTime);

        sharedPreferences = getSharedPreferences(getString(R.string.sharedpreferenceName), Context.MODE_PRIVATE);
        // With no stored value, the computed times are used.
        useManualTime=sharedPreferences.getBoolean("ManualTime",false);

        showAd();


        Cursor cursor=null;
        if (!useManualTime) {
            // The TakeTime object is not kept; it is only constructed before DatabaseManagement
            // reads its data.
            new TakeTime(getApplicationContext());
            databaseManagement = new DatabaseManagement(getApplicationContext());
            if (databaseManagement != null) {
                cursor = databaseManagement.getData();
            }
        }
        else {
            // Manual mode opens the singleton's database before getData, which needs an open
            // connection.
            PrayerTimeDatabase prayerTimeDatabase = PrayerTimeDatabase.getInstance(PrayerTimeView.this);
            prayerTimeDatabase.open();
            cursor=prayerTimeDatabase.getData();

            prayerTime.setText("Jamaat Time");

        }

        if (cursor!=null) {
            // Every row overwrites the same views and statics, so with several rows only the last
            // one stays visible.
            while (cursor.moveToNext()) {
                // Column 0 is not read. Each time needs a colon with digits on both sides: a value
                // without a colon makes parts[1] throw, and non-digits make parseInt throw.
                String[] parts = cursor.getString(1).split(":");

                int fajrHour = Integer.parseInt(parts[0]);
                fajrHr = fajrHour;
                // The minutes lose their leading zero once parsed: "05" gives 5.
                fajrmn = Integer.parseInt(parts[1]);
                String fajrText="";
                // Hours above 12 are converted: "17:05" gives 17 - 12 = 5, which is padded to
                // "05:05 PM", and "22:30" gives "10:30 PM". Hours up to 12 keep the stored text
                // and get " AM".
                if (fajrHour>12) {
                    fajrHour -= 12;

                    if (fajrHour<10) {
                        fajrText = "0"+fajrHour + ":" + parts[1] + " PM";
                    }
                    else {
                        fajrText = fajrHour + ":" + parts[1] + " PM";
                    }

                    fajr.setText(fajrText);
                } else {
                    // The stored string is shown unchanged, so "4:54" appears as "4:54 AM",
                    // without padding.
                    fajr.setText(cursor.getString(1) + " AM");
                }








                String[] parts1 = cursor.getString(2).split(":");

                int sunriseHour = Integer.parseInt(parts1[0]);
                sunriseHr = sunriseHour;
                sunrisemn = Integer.parseInt(parts1[1]);
                String sunriseText="";
                if (sunriseHour>12) {
                    sunriseHour -= 12;

                    if (sunriseHour<10) {
                        sunriseText = "0"+sunriseHour + ":" + parts1[1] + " PM";
                    }
                    else {
                        sunriseText = sunriseHour + ":" + parts1[1] + " PM";
                    }

                    sunrise.setText(sunriseText);

                } else {
                    // Sunrise comes from column 2 and follows the same 24-to-12-hour rule as Fajr.
                    sunrise.setText(cursor.getString(2) + " AM");
                }

                String[] parts2 = cursor.getString(3).split(":");

                // Zohur comes from column 3: "13:15" becomes "01:15 PM".
                int zohurHour = Integer.parseInt(parts2[0]);
                zohurHr = zohurHour;
                zohurmn = Integer.parseInt(parts2[1]);
                String zohurText="";

                if (zohurHour>12) {
                    zohurHour -= 12;


                    if (zohurHour<10) {
                        zohurText = "0"+zohurHour + ":" + parts2[1] + " PM";
                    }
                    else {
                        zohurText = zohurHour + ":" + parts2[1] + " PM";
                    }

                    zohur.setText(zohurText);

                } else {
                    // Zohur is labelled AM before noon and PM at 12.
                    zohur.setText(cursor.getString(3) + (zohurHour<12 ? " AM" : " PM"));
                }

                String[] parts3 = cursor.getString(4).split(":");

                int asrHour = Integer.parseInt(parts3[0]);
                asrHr = asrHour;
                asrmn = Integer.parseInt(parts3[1]);
                String asrText="";

                // Asr comes from column 4: "15:45" becomes 3, shown as "03:45 PM".
                if (asrHour>12) {
                    asrHour -= 12;

                    if (asrHour<10) {
                        asrText = "0"+asrHour + ":" + parts3[1] + " PM";
                    }
                    else {
                        asrText = asrHour + ":" + parts3[1] + " PM";
                    }

                    asr.setText(asrText);

                } else {
                    asr.setText(cursor.getString(4) + " AM");
                }



                String[] parts4 = cursor.getString(5).split(":");

                int magribHour = Integer.parseInt(parts4[0]);
                magribHr = magribHour;
                magribmn = Integer.parseInt(parts4[1]);
                String magribText="";
                // Magrib comes from column 5: "18:20" becomes "06:20 PM".
                if (magribHour>12) {
                    magribHour -= 12;

                    if (magribHour<10) {
                        magribText = "0"+magribHour + ":" + parts4[1] + " PM";
                    }
                    else {
                        magribText = magribHour + ":" + parts4[1] + " PM";
                    }

                    magrib.setText(magribText);

                } else {
                    magrib.setText(cursor.getString(5) + " AM");
                }



                String[] parts5 = cursor.getString(6).split(":");

                int eshaHour = Integer.parseInt(parts5[0]);
                eshaHr = eshaHour;
                eshamn = Integer.parseInt(parts5[1]);
                String eshaText="";
                if (eshaHour>12) {
                    eshaHour -= 12;

                    // Padding applies only below 10: "22:00" gives 10 and "10:00 PM", while
                    // "19:30" gives "07:30 PM".
                    if (eshaHour<10) {
                        eshaText = "0"+eshaHour + ":" + parts5[1] + " PM";
                    }
                    else {
                        eshaText = eshaHour + ":" + parts5[1] + " PM";
                    }

                    isha.setText(eshaText);

                } else {
                    isha.setText(cursor.getString(6) + " AM");
                }

            }
            // The cursor is closed once every row has been read.
            cursor.close();

        }

    }

    /**
     * Loads a banner into the layout's adView, so setContentView must have run first.
     */
    private void showAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
