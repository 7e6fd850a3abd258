/*
 * Setters store single values, and load returns a snapshot of city id, language and location
 * together. clean wipes everything stored.
 */
package com.ralleria.courier.sdk.local;

/**
 * Persisted locale, city, location and last server time.
 */
public interface LocalContext {
    Local load();

    void setServerTime(String serverTime);

    String getServerTime();

    void setCityId(String cityId);

    String getCityId();

    void setCityName(String cityName);

    void setLanguage(String language);

    void setLatlng(String latlng);

    void clean();
}
