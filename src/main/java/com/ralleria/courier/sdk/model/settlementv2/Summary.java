/*
 * Three amounts, all strings; today's is a public field, while the wallet and pending amounts are
 * private with getters only, so callers can read those two but not set them.
 */
package com.ralleria.courier.sdk.model.settlementv2;

/**
 * Today's, the wallet's and the unsettled amounts.
 */
public class Summary {
    public String today_transactions_amount;
    private String wallet_balance;
    private String pending_transactions_amount;

    public String getWallet_balance() { return wallet_balance; }

    public String getPending_transactions_amount() { return pending_transactions_amount; }
}
