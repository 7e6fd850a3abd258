/*
 * Public fields and no methods. The GPS intervals are doubles and can hold fractions such as 0.5
 * seconds, while the refresh intervals are whole seconds.
 */
package com.ralleria.courier.sdk.model.config;

/**
 * Server settings: refresh and GPS intervals in seconds, help center page.
 */
public class Configs {
    public int order_refresh_interval;
    public int hotspot_map_refresh_interval;
    public double gps_record_interval;
    public double gps_report_interval;
    public String courier_help_center_url;
}
