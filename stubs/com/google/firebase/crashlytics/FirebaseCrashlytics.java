// Stand-in for Firebase Crashlytics: keeps the user id in memory.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Crashlytics attaches the id to crash reports; here it is only stored.
     */
    public void setUserId(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }
}
