// Stand-in for Google Mobile Ads' MobileAds: initialisation is a no-op, no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
