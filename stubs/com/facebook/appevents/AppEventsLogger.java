// Stand-in for Facebook's app events: no server is reached. Each event is written to the log under
// the tag AppEventsLogger, with its parameters as key=value:Type.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder text = new StringBuilder(eventName);
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                text.append(' ').append(key).append('=').append(value).append(':').append(value.getClass().getSimpleName());
            }
        }
        Log.i("AppEventsLogger", text.toString());
    }
}
