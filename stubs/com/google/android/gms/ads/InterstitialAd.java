// Stand-in for Google Mobile Ads' InterstitialAd: no ad service here, so it never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Ignored: there is no ad service the unit id could refer to. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Ignored: there is no ad service to load from. */
    public void loadAd(AdRequest request) {
    }

    /** Always false, since nothing is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing: there is never an ad to show. */
    public void show() {
    }
}
