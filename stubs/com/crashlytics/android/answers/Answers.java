// Stand-in for Fabric's Answers: no server is reached. Each custom event is written to the log under
// the tag Answers.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers sInstance = new Answers();

    public static Answers getInstance() {
        return sInstance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
