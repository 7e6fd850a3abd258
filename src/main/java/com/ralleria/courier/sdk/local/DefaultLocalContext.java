/*
 * Every setter writes one string key with apply, which updates the in-memory preferences at once
 * and writes to disk in the background. Getters read the same keys back, and load gathers three of
 * them into a Local.
 */
package com.ralleria.courier.sdk.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * LocalContext kept in the "courier_local" SharedPreferences; unknown values read as "" (server
 * time as "0").
 */
public class DefaultLocalContext implements LocalContext {
    private SharedPreferences prefs;

    public DefaultLocalContext(Context context) {
        // MODE_PRIVATE keeps this preferences file readable only by this app.
        prefs = context.getSharedPreferences("courier_local", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // A fresh editor per call, so each setter commits its own single-key change.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public Local load() {
        // Built anew from the preferences on each call, so a Local already returned does not
        // change when a setter runs later.
        return new Local(get("city_id"), get("language"), get("latlng"));
    }

    @Override
    public void setServerTime(String serverTime) {
        put("server_time", serverTime);
    }

    @Override
    public String getServerTime() {
        return prefs.getString("server_time", "0");
    }

    @Override
    public void setCityId(String cityId) {
        put("city_id", cityId);
    }

    @Override
    public String getCityId() {
        return get("city_id");
    }

    @Override
    public void setCityName(String cityName) {
        put("city_name", cityName);
    }

    @Override
    public void setLanguage(String language) {
        put("language", language);
    }

    @Override
    public void setLatlng(String latlng) {
        put("latlng", latlng);
    }

    @Override
    public void clean() {
        // Removes every key in the file, including server_time and city_name, so each later read
        // returns its default.
        prefs.edit().clear().apply();
    }
}
