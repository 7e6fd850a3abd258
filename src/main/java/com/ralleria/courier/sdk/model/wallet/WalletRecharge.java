/*
 * Identifiers of a created top-up, order_id and session_id, plus its creation time, all as
 * strings.
 */
package com.ralleria.courier.sdk.model.wallet;

/**
 * A created top-up order to pay at the cashier.
 */
public class WalletRecharge {
    public String order_id;
    public String session_id;
    public String create_time;
}
