// Stand-in for the Zopim chat SDK: keeps the account, visitor and language, and counts the chats started.
package com.zopim.android.sdk.api;

import android.content.Context;

public class ZopimChat {
    public static String accountKey, visitorName, visitorPhone, language, lastTag;
    public static int started;

    public static void init(String key) { accountKey = key; }

    public static boolean isInitialized() { return accountKey != null && !accountKey.isEmpty(); }

    public static void setVisitorInfo(String name, String phone) { visitorName = name; visitorPhone = phone; }

    public static void setLanguage(String lang) { language = lang; }

    public static void startChat(Context context, String tag) { lastTag = tag; started++; }
}
