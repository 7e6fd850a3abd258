/*
 * goods_count is an int while total_price is text; getOptionStr reads option_str under a
 * camel-case name.
 */
package com.ralleria.courier.sdk.model.order;

/**
 * A line of an order's goods.
 */
public class GoodsDetail {
    private String goods_name;
    private int goods_count;
    private String total_price;
    private String option_str;

    public String getGoods_name() { return goods_name; }

    public int getGoods_count() { return goods_count; }

    public String getTotal_price() { return total_price; }

    public String getOptionStr() { return option_str; }
}
