// Stand-in for the Google Mobile Ads SDK start-up: no ad server is reached; the app id is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialized with " + applicationCode);
    }
}
