/*
 * Wraps two nested summaries, reached through getters, plus two public strings. The settlement
 * part mixes texts, float amounts and visibility flags that a screen reads to decide what to show.
 * The deposit part has its own visible flag and a balance.
 */
package com.ralleria.courier.sdk.model.wallet;

/**
 * The wallet and deposit balances and the top-up offer; pack_name and downurl name the cashier
 * app and where to get it.
 */
public class WalletSummary {
    public String pack_name;
    public String downurl;
    private SettlementSummary settlement_summary;
    private DepositSummary deposit_summary;

    public SettlementSummary getSettlement_summary() { return settlement_summary; }

    public DepositSummary getDeposit_summary() { return deposit_summary; }

    public static class SettlementSummary {
        /**
         * These two float amounts are public fields, unlike recharge_amount, which is private
         * behind a getter; floats hold amounts in binary, so a value such as 0.1 is not exact.
         */
        public float recharge_settlement_amount;
        public float recharge_deposit_amount;
        private String balance;
        private String desc;
        /**
         * Each text here has a paired boolean, and the booleans default to false, so a flag
         * missing from the response reads as false.
         */
        private boolean desc_visible;
        private String tips;
        private boolean tips_visible;
        private boolean recharge_button_visible;
        private String recharge_amount_text;
        private float recharge_amount;

        public String getBalance() { return balance; }

        public String getDesc() { return desc; }

        public boolean isDesc_visible() { return desc_visible; }

        public String getTips() { return tips; }

        public boolean isTips_visible() { return tips_visible; }

        public boolean isRecharge_button_visible() { return recharge_button_visible; }

        public String getRecharge_amount_text() { return recharge_amount_text; }

        public float getRecharge_amount() { return recharge_amount; }
    }

    /**
     * visible defaults to false when absent, and balance is kept as a string.
     */
    public static class DepositSummary {
        public boolean visible;
        private String balance;

        public String getBalance() { return balance; }
    }
}
