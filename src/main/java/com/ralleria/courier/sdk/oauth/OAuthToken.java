/*
 * Private snake_case fields match the JSON keys that Gson reads and writes, and they are exposed
 * only through getters. Every value, including highways and tolls, is a string and is null when
 * its key is missing.
 */
package com.ralleria.courier.sdk.oauth;

/**
 * The login and refresh answer: the tokens plus the courier's settings.
 */
public class OAuthToken {
    /**
     * DefaultOAuthProvider.getToken returns this field, so a stored token without it gives callers
     * a null access token.
     */
    private String access_token;
    private String refresh_token;
    private String city_id;
    private String courier_name;
    private String phone_number;
    private String driving_type;
    private String zopim_key;
    private String service_phone;
    private String highways;
    private String tolls;
    private String base_url;

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getCityId() {
        return city_id;
    }

    public String getCourierName() {
        return courier_name;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public String getDrivingType() {
        return driving_type;
    }

    public String getZopimKey() {
        return zopim_key;
    }

    public String getServicePhone() {
        return service_phone;
    }

    public String getHighways() {
        return highways;
    }

    public String getTolls() {
        return tolls;
    }

    /**
     * Unlike the other getters, this one keeps the snake_case field name.
     */
    public String getBase_url() {
        return base_url;
    }
}
