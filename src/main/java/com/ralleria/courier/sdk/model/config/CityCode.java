/*
 * Wraps the city_codes list; the getter uses a camel-case name, while the field keeps the JSON
 * key.
 */
package com.ralleria.courier.sdk.model.config;

import java.util.List;

/**
 * The countries a courier can log in from.
 */
public class CityCode {
    private List<Country> city_codes;

    public List<Country> getCityCodes() { return city_codes; }
}
