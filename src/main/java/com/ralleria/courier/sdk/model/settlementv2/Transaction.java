/*
 * One row of a transaction list; type and status start as empty strings, so comparisons with
 * "adjustment" or "settled" do not meet null when those keys are absent.
 */
package com.ralleria.courier.sdk.model.settlementv2;

/**
 * A wallet transaction; type "adjustment" shows its remark, status "settled" is settled.
 */
public class Transaction {
    public String title;
    public String type = "";
    public String remark;
    public String create_time;
    public String amount;
    public String amount_adjust;
    public boolean amount_adjust_visible;
    public String amount_adjust_tip;
    public String status_text;
    public String status = "";
}
