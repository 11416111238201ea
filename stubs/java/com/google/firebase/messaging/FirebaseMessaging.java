// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging): hands out
// this device's push token. The token is made on the device (a random UUID) and kept until
// deleteToken(); both calls return tasks of play-services-tasks that are already complete, so their
// listeners run on the main looper.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * The current token; a new one is made when none is kept.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }

    /**
     * Forgets the token, so the next getToken() makes a new one.
     */
    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
