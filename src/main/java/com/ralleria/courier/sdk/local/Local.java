/*
 * An immutable holder. Its values are fixed by the constructor and only read through getters, and
 * DefaultLocalContext builds a new one on each load call.
 */
package com.ralleria.courier.sdk.local;

/**
 * The stored city, language and location.
 */
public class Local {
    private String cityId;
    private String language;
    private String latlng;

    public Local(String cityId, String language, String latlng) {
        this.cityId = cityId;
        this.language = language;
        this.latlng = latlng;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatlng() {
        return latlng;
    }
}
