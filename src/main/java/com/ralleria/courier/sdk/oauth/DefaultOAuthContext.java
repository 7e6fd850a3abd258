/*
 * Persists one OAuthToken under the key "token" as Gson JSON. load parses it back, store
 * overwrites it and clean removes it. Before any store, or after clean, getString yields null and
 * Gson's fromJson then returns null.
 */
package com.ralleria.courier.sdk.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * OAuthContext kept as JSON in the "courier_oauth" SharedPreferences, so every instance sees it.
 */
public class DefaultOAuthContext implements OAuthContext {
    private SharedPreferences prefs;

    public DefaultOAuthContext(Context context) {
        prefs = context.getSharedPreferences("courier_oauth", Context.MODE_PRIVATE);
    }

    @Override
    public OAuthToken load() {
        return new Gson().fromJson(prefs.getString("token", null), OAuthToken.class);
    }

    @Override
    public void store(OAuthToken token) {
        // apply updates the in-memory preferences at once and writes to disk later, so a load
        // right after store already sees the new token.
        prefs.edit().putString("token", new Gson().toJson(token)).apply();
    }

    @Override
    public void clean() {
        prefs.edit().remove("token").apply();
    }
}
