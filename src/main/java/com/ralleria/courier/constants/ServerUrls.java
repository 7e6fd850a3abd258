/*
 * Chooses the API base address: a value stored under NET_BASE_URL in prefs wins. Otherwise one of
 * three addresses is picked at random, so calls may reach different servers. The test server and
 * logging flags are fixed at false.
 */
package com.ralleria.courier.constants;

import android.content.Context;
import android.text.TextUtils;

import com.ralleria.courier.utils.CustomerPrefs;

public class ServerUrls {

    public static String apiUrl = "https://api.service.example";
    public static String melbourneUrl = "https://www.mirror1.example";
    public static String sydneyUrl = "https://www.mirror2.example";

    public static boolean isTestServer(){
        return false;
    }

    public static String getBaseUrl(Context context) {

        String url = CustomerPrefs.getString(context, "NET_BASE_URL");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return pickRandomBaseUrl();
    }

    public static String pickRandomBaseUrl() {


        // index runs from 0 to 9: 0–3 (4 in 10) picks melbourneUrl, 4–6 (3 in 10) picks sydneyUrl,
        // and 7–9 (3 in 10) picks apiUrl.
        int index = (int) (Math.random() * 10);

        if (3 >= index && index >= 0) {
            return melbourneUrl;
        }
        if (6 >= index) {
            return sydneyUrl;
        }
        return apiUrl;
    }

    public static boolean isLogEnabled(){
        return false;
    }

}
