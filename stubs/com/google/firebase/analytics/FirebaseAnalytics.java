// Stand-in for Firebase Analytics: no server is reached. Each event is written to the log under the
// tag FirebaseAnalytics, with its parameters as key=value:Type.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                text.append(' ').append(key).append('=').append(value).append(':').append(value.getClass().getSimpleName());
            }
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
