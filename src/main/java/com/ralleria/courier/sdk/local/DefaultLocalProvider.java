/*
 * Combines a static in-memory location, shared by every instance, with values kept in a
 * LocalContext. Each getter rereads storage on every call rather than caching.
 */
package com.ralleria.courier.sdk.local;

import android.text.TextUtils;

/**
 * Reads the local context; the current location ("lat,lng", "" until known) is kept in memory.
 */
public class DefaultLocalProvider implements LocalProvider {
    /**
     * Static, so setCurrentLocation affects all providers at once. It is not persisted and is ""
     * again after a process restart.
     */
    private static String currentLocation = "";
    private LocalContext localContext;

    public DefaultLocalProvider(LocalContext localContext) {
        this.localContext = localContext;
    }

    public static void setCurrentLocation(String latlng) {
        currentLocation = latlng;
    }

    public static String getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public LocalContext getLocalContext() {
        return localContext;
    }

    @Override
    public String getLatlng() {
        // A live location wins. While it is "" or null, the stored latlng is used instead; for
        // example, with no live fix this returns whatever setLatlng last stored, or "" if nothing
        // was stored.
        return TextUtils.isEmpty(currentLocation) ? localContext.load().getLatlng() : currentLocation;
    }

    @Override
    public String getLanguage() {
        return localContext.load().getLanguage();
    }

    @Override
    public String getCityId() {
        return localContext.getCityId();
    }
}
