/*
 * Two name fields are public; everything else is read through getters, with the coordinates as
 * doubles.
 */
package com.ralleria.courier.sdk.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * The customer an order is delivered to.
 */
public class CustomerInfo {
    public String customer_name;
    public String unit_no;
    private String customer_addr;
    private String addr_remark;
    private String addr_remark_translate;
    private String addr_tag;
    private String customer_location_text;
    private double lat;
    /**
     * The JSON key is long, which is a Java keyword, so Gson's SerializedName maps it onto the
     * field lng, and getLong returns it.
     */
    @SerializedName("long")
    private double lng;
    private String phone_number;

    public String getCustomer_addr() { return customer_addr; }

    public String getAddr_remark() { return addr_remark; }

    public String getAddr_remark_translate() { return addr_remark_translate; }

    public String getAddr_tag() { return addr_tag; }

    public String getCustomer_location_text() { return customer_location_text; }

    public double getLat() { return lat; }

    public double getLong() { return lng; }

    public String getPhone_number() { return phone_number; }
}
