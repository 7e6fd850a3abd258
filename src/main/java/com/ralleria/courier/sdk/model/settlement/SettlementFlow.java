/*
 * Data holder for one order line; settlement_amount starts as an empty string, and the other three
 * fields start null.
 */
package com.ralleria.courier.sdk.model.settlement;

/**
 * An unsettled order and its amount.
 */
public class SettlementFlow {
    public String order_id;
    public String order_shop_name;
    public String order_time;
    public String settlement_amount = "";
}
