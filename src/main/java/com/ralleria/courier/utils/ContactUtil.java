/*
 * The chat is set up either by initChat from a fresh UserInfo or, in startChat, from the account
 * key that saveUserInfo stored, so a chat opened before initChat relies on that stored key.
 * setLanguage and updateLanguage both only pass the code to ZopimChat.
 */
package com.ralleria.courier.utils;

import android.app.Activity;
import android.content.Context;

import com.ralleria.courier.sdk.model.me.UserInfo;
import com.zopim.android.sdk.api.ZopimChat;

/**
 * Customer-service chat: account key and visitor from the user info, chat language from the app's.
 */
public class ContactUtil {

    public static boolean isChatReady() {
        return ZopimChat.isInitialized();
    }

    public static void initChat(Activity activity, UserInfo userInfo) {
        ZopimChat.init(userInfo.getZopim_key());
        ZopimChat.setVisitorInfo(userInfo.getCourier_name(), userInfo.getPhone_number());
    }

    /**
     * Falls back to the cached account key when initChat has not run yet.
     */
    public static void startChat(Activity activity, String tag) {
        if (!isChatReady()) {
            ZopimChat.init(CustomerPrefs.getString(activity, "courier_zopim_key"));
        }
        ZopimChat.startChat(activity, tag);
    }

    /**
     * Besides storing the key and service phone, this also updates the visitor details right away.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        CustomerPrefs.putString(context, "courier_zopim_key", userInfo.getZopim_key());
        CustomerPrefs.putString(context, "courier_service_phone", userInfo.getService_phone());
        ZopimChat.setVisitorInfo(userInfo.getCourier_name(), userInfo.getPhone_number());
    }

    public static void setLanguage(Context context, String lang) {
        ZopimChat.setLanguage(lang);
    }

    public static void updateLanguage(Context context, String lang) {
        ZopimChat.setLanguage(lang);
    }
}
