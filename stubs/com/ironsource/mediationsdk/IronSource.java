// Stand-in for the IronSource mediation SDK: no ad server is reached. loadInterstitial makes an
// interstitial ready at once, showInterstitial shows a ready one (logged under the tag IronSource)
// and uses it up.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    private static boolean sInterstitialReady = false;

    public static void init(Activity activity, String appKey) {
        sInterstitialReady = false;
        Log.i("IronSource", "initialized with " + appKey);
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void loadInterstitial() {
        sInterstitialReady = true;
        Log.i("IronSource", "interstitial loaded");
    }

    public static void showInterstitial() {
        if (sInterstitialReady) {
            sInterstitialReady = false;
            Log.i("IronSource", "interstitial shown");
        }
    }
}
