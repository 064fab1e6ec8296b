package com.elmeria.asus.autosilent;

import android.content.Context;
import android.view.View;

/**
 * Placeholder view type; MainActivity only declares a field of it.
 */
public class CustomAnalogClockfajr extends View {

    public CustomAnalogClockfajr(Context context) {
        super(context);
    }
}
