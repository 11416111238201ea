// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): one push
// message as the host hands it over, a Bundle of string values. Keys starting with "google." or
// "gcm." and the keys "from", "message_type" and "collapse_key" are the envelope; every other key is
// the data payload. "gcm.n.body" is the notification's body;
// without it the message carries no notification.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The data payload; empty when the message has none.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !isEnvelopeKey(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /**
     * The notification payload, or null for a data-only message.
     */
    public Notification getNotification() {
        String body = bundle.getString("gcm.n.body");
        return body != null ? new Notification(body) : null;
    }

    private static boolean isEnvelopeKey(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.")
                || key.equals("from") || key.equals("message_type") || key.equals("collapse_key");
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
