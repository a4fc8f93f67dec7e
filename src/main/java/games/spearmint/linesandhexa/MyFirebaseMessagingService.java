/*
 * Receives Firebase Cloud Messaging push messages and hands each one unchanged to the base
 * service, adding no handling of its own.
 */
package games.spearmint.linesandhexa;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
