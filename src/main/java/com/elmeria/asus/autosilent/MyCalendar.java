/*
 * Shows a Hijri calendar opened on the current date with that date marked as selected, sets the
 * toolbar's title, and loads a banner ad.
 */
package com.elmeria.asus.autosilent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.github.tornero.materialhijricalendarview.MaterialHijriCalendarView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Date;

public class MyCalendar extends AppCompatActivity {

    MaterialHijriCalendarView calendarView;
    public Toolbar appbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // The ad uses the AdView from activity_calendar, so setContentView must run before this
        // call.
        showAd();

        calendarView = findViewById(R.id.calendarView);

        /** ACTION BAR CODES **/

        //creating MY toolbar
        appbar = findViewById(R.id.app_bar);
        // The title is set on the Toolbar itself; it is not installed as the action bar here.
        appbar.setTitle("Hijri Calendar");

        /** END ACTION BAR CODES **/

        calendarView.setCurrentDate(new Date());
        calendarView.setDateSelected(new Date(), true);
    }

    private void showAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
