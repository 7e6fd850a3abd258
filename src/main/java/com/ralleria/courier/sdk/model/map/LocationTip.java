/*
 * Holds one text field, tip_info, read through its getter.
 */
package com.ralleria.courier.sdk.model.map;

/**
 * A tip shown over the heat map.
 */
public class LocationTip {
    private String tip_info;

    public String getTip_info() { return tip_info; }
}
