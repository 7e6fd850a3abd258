/*
 * Three string fields for an unpaid top-up; amount is text, not a number.
 */
package com.ralleria.courier.sdk.model.settlementv2;

/**
 * A wallet top-up that is not paid yet.
 */
public class RechargePendingOrder {
    public String order_id;
    public String amount;
    public String create_time;
}
