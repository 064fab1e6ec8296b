/*
 * Activity that fills five edit fields from the PrayerTimeRange row when it is created and, on
 * save, checks every field before writing all five back and closing.
 */
package com.elmeria.asus.autosilent;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Edits the silent window length of each prayer, in minutes, stored in PrayerTimeRange.
 */
public class TimeRange extends AppCompatActivity {

    EditText fajr,zohur,asr,magrib,esha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_range);

        fajr=findViewById(R.id.fajr);
        zohur=findViewById(R.id.zohur);
        asr=findViewById(R.id.asr);
        magrib=findViewById(R.id.magrib);
        esha=findViewById(R.id.esha);

        setData();
    }

    private void setData() {
        // The shared PrayerTimeRange must be opened before getData is read.
        PrayerTimeRange prayerTimeRange=PrayerTimeRange.getInstance(this);
        prayerTimeRange.open();
        Cursor cursor=prayerTimeRange.getData();
        // Columns 1-5 hold the five lengths.
        while (cursor.moveToNext()) {
            // Each row overwrites the fields, so the last row's values are shown; with no row the
            // fields keep the layout's text.
            fajr.setText(cursor.getString(1));
            zohur.setText(cursor.getString(2));
            asr.setText(cursor.getString(3));
            magrib.setText(cursor.getString(4));
            esha.setText(cursor.getString(5));
        }
        cursor.close();
    }

    // method call when save button clicked
    public void save(View view) {
        // Fields are listed in the column order fajr, zuhr, asr, maghrib, isha that upadate takes.
        EditText[] fields={fajr,zohur,asr,magrib,esha};
        String[] range=new String[5];
        for (int i=0;i<5;i++) {
            String text=fields[i].getText().toString().trim();
            // Only whole numbers of minutes are taken (up to 9 digits, so parseInt cannot
            // overflow); nothing is stored otherwise.
            if (!text.matches("[0-9]{1,9}")) {
                Toast.makeText(getApplicationContext(),"Please enter each range as a whole number of minutes",Toast.LENGTH_LONG).show();
                // Leaving on the first bad field writes nothing, even for fields already checked,
                // and keeps the screen open.
                return;
            }
            range[i]=text;
        }

        PrayerTimeRange prayerTimeRange=PrayerTimeRange.getInstance(this);
        prayerTimeRange.open();
        // The lengths are stored as the checked digit strings; UpdatePrayerTimeReciever later
        // turns them into ints with parseInt.
        prayerTimeRange.upadate(range[0],range[1],range[2],range[3],range[4]);

        Toast.makeText(getApplicationContext(),"Time range saved successfully",Toast.LENGTH_LONG).show();
        finish();
    }
}
