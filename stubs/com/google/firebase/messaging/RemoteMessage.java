// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message.
package com.google.firebase.messaging;

public class RemoteMessage {
}
