/*
 * A read-only record per order: delivery_fee is text, and settlement is a boolean read through
 * isSettlement.
 */
package com.ralleria.courier.sdk.model.me;

/**
 * The income of one order.
 */
public class IncomeInfo {
    private String order_no;
    private String shop_name;
    private String order_time;
    private String delivery_fee;
    private boolean settlement;

    public String getOrder_no() { return order_no; }

    public String getShop_name() { return shop_name; }

    public String getOrder_time() { return order_time; }

    public String getDelivery_fee() { return delivery_fee; }

    public boolean isSettlement() { return settlement; }
}
