/*
 * Wraps one private SharedPreferences file, "customer_sharedprefs", with static helpers that read
 * and write strings, store a Java-serialized object as a Base64 string, and wipe every key. Every
 * method opens the same file by name, so values written by one method are visible to the others.
 * Failures are logged or printed and turned into null or false instead of being thrown.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class CustomerPrefs {

    public static final String TAG = "r";

    /**
     * Returns "" when the key is absent and null only when an exception is thrown, so callers must
     * handle both values.
     */
    public static String getString(Context c, String key) {
        try {
            SharedPreferences sp = c.getSharedPreferences("customer_sharedprefs", Context.MODE_PRIVATE);
            return sp.getString(key, "");
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
    }

    /**
     * Uses commit, which writes synchronously on the calling thread. Its own success flag is not
     * checked, so true only means that no exception was thrown.
     */
    public static boolean clearAll(Context c) {
        try {
            SharedPreferences prefs = c.getSharedPreferences("customer_sharedprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.clear();
            e.commit();
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Serializes with ObjectOutputStream, so the object and everything it references must be
     * Serializable. Otherwise writeObject throws an IOException subclass, and false is returned
     * with nothing stored.
     */
    public static boolean putObject(Context c, String key, Object object) {
        SharedPreferences mPrefs = c.getSharedPreferences("customer_sharedprefs", Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // Base64 with DEFAULT flags wraps lines, so the stored string contains line breaks. A
            // reader gets it through getString and must Base64-decode it before deserializing.
            String serialized = new String(Base64.encode(bytes, 0 /* flags */));
            mPrefs.edit().putString(key, serialized).apply();
            objectOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * apply queues the write asynchronously, so true means the write was queued, not that it is
     * already on disk.
     */
    public static boolean putString(Context context, String key, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("customer_sharedprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return false;
        }
    }
}
