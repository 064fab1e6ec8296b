// Stand-in for Google Mobile Ads' AdView: no ad service here, so nothing is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view: it takes no room, draws nothing, and loadAd() does nothing. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** No ad service exists, so the request is ignored and the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
