// Stand-in for Firebase Cloud Messaging: a received message; "gcm.n.title"/"gcm.n.body" make the notification part, other strings the data.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Firebase's getData also omits google. keys, from, message_type and collapse_key;
            // here only gcm. keys are dropped.
            if (value instanceof String && !key.startsWith("gcm.")) data.put(key, (String) value);
        }
        if (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")) {
            notification = new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
