// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging):
// the service the push host delivers to. The host (or a test) calls onMessageReceived for each
// message and onNewToken when the token changes; both do nothing unless overridden.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
