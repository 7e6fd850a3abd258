/*
 * Read-only shop details, except addr_remark_translate, which is a public field.
 */
package com.ralleria.courier.sdk.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * The shop an order is picked up from.
 */
public class ShopInfo {
    public String addr_remark_translate;
    private String shop_name;
    private String shop_addr;
    private String addr_remark;
    private double lat;
    /**
     * long is a Java keyword, so the JSON key long is mapped onto lng, and getLong returns it.
     */
    @SerializedName("long")
    private double lng;
    private String phone_number;
    /**
     * An int flag returned as given rather than converted to a boolean.
     */
    private int goods_is_ready;

    public String getShop_name() { return shop_name; }

    public String getShop_addr() { return shop_addr; }

    public String getAddr_remark() { return addr_remark; }

    public double getLat() { return lat; }

    public double getLong() { return lng; }

    public String getPhone_number() { return phone_number; }

    public int getGoods_is_ready() { return goods_is_ready; }
}
