/*
 * Same shape as DailyTransaction: a summary, the page's Transaction rows and a next flag, here for
 * transactions not yet settled.
 */
package com.ralleria.courier.sdk.model.settlementv2;

import java.util.List;

/**
 * The unsettled transactions, a page at a time.
 */
public class PendingTransaction {
    public PendingSummary summary;
    public List<Transaction> transactions;
    public boolean next;

    /**
     * Besides the total, it carries a visibility flag, a URL and a label for an entry to the older
     * settlement screen; the flag reads false when the key is absent.
     */
    public static class PendingSummary {
        public String description;
        public String total_amount;
        public boolean legacy_settlement_entry_visible;
        public String legacy_settlement_entry_url;
        public String legacy_settlement_entry_label;
    }
}
