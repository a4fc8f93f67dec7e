// Stand-in for Firebase Cloud Messaging's service: no push server reaches it. A message handed to
// onMessageReceived is taken and nothing more is done with it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
