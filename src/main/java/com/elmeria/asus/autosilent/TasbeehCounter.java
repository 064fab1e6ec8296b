/*
 * Activity that holds a tap count in a field and writes it into the count TextView after every
 * change; count and reset take a View, the form a layout onClick handler needs.
 */
package com.elmeria.asus.autosilent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Tasbeeh counter: each tap adds one, reset goes back to zero.
 */
public class TasbeehCounter extends AppCompatActivity {

    TextView countView;
    /**
     * Not saved across recreation, so the count starts at zero each time the activity is created.
     */
    int counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh_counter);
        countView=findViewById(R.id.count);
        countView.setText(String.valueOf(counter));
    }

    public void count(View view) {
        counter++;
        countView.setText(String.valueOf(counter));
    }

    public void reset(View view) {
        counter=0;
        countView.setText(String.valueOf(counter));
    }
}
