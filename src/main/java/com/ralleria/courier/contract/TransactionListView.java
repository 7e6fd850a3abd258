package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.settlementv2.DailyTransaction;
import com.ralleria.courier.sdk.model.settlementv2.Transaction;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for transactions, paged with a more-pages flag, plus a daily summary shown against a
 * given day string.
 */
public interface TransactionListView extends ActivityProvider {
    void endRefresh();
    void showTransactions(List<Transaction> transactions, int page, boolean hasMore);

    void showDailySummary(DailyTransaction.DailySummary summary, String todayString);
}
