/*
 * A read-only summary. Amounts and dates are text, the count is an int, and the unsettled orders
 * are a list of SettlementFlow entries.
 */
package com.ralleria.courier.sdk.model.settlement;

import java.util.List;

/**
 * The unsettled amount, the last settlement and the unsettled orders.
 */
public class Settlement {
    /**
     * Labels and urls come in pairs: one pair for the legacy settlement entry and one for help.
     */
    private String legacy_settlement_entry_label;
    private String legacy_settlement_entry_url;
    private String settlement_help_label;
    private String settlement_help_url;
    private String settlement_code;
    /**
     * Starts as "" rather than null, so it can be shown as text unless the data sets null; the
     * other Strings start as null.
     */
    private String un_settlement_amount = "";
    private String pre_settlement_date;
    private String pre_settlement_amount;
    private String deduction_amount;
    private int un_settlement_count;
    /**
     * No list is created here, so this stays null until it is filled.
     */
    private List<SettlementFlow> orders;

    public String getLegacy_settlement_entry_label() { return legacy_settlement_entry_label; }

    public String getLegacy_settlement_entry_url() { return legacy_settlement_entry_url; }

    public String getSettlement_help_label() { return settlement_help_label; }

    public String getSettlement_help_url() { return settlement_help_url; }

    public String getSettlement_code() { return settlement_code; }

    public String getUn_settlement_amount() { return un_settlement_amount; }

    public String getPre_settlement_date() { return pre_settlement_date; }

    public String getPre_settlement_amount() { return pre_settlement_amount; }

    public String getDeduction_amount() { return deduction_amount; }

    public int getUn_settlement_count() { return un_settlement_count; }

    public List<SettlementFlow> getOrders() { return orders; }
}
