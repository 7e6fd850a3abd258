/*
 * Getters for location, language and city id, plus the LocalContext they are read from.
 */
package com.ralleria.courier.sdk.local;

/**
 * The local values sent with every request.
 */
public interface LocalProvider {
    LocalContext getLocalContext();

    String getLatlng();

    String getLanguage();

    String getCityId();
}
