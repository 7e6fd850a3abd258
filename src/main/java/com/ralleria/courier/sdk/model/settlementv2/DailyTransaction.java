/*
 * Groups a day's summary, the Transaction rows of the current page and the boolean next flag;
 * fields the response leaves out stay null or false.
 */
package com.ralleria.courier.sdk.model.settlementv2;

import java.util.List;

/**
 * One day's transactions, a page at a time.
 */
public class DailyTransaction {
    public DailySummary summary;
    public List<Transaction> transactions;
    public boolean next;

    /**
     * Display texts for the day, all strings, including total_amount, so no arithmetic is done on
     * them here.
     */
    public static class DailySummary {
        public String work_date_text;
        public String total_amount;
        public String statistics_range_text;
        public String delivery_fee_desc;
    }
}
