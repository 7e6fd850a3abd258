/*
 * Four string fields for one wallet entry, all null when absent.
 */
package com.ralleria.courier.sdk.model.wallet;

/**
 * A wallet entry.
 */
public class WalletDetail {
    public String title;
    public String amount;
    public String create_time;
    public String remark;
}
