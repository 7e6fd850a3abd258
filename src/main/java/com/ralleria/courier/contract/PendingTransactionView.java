package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.settlementv2.PendingTransaction;
import com.ralleria.courier.sdk.model.settlementv2.Transaction;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for pending transactions, paged with a more-pages flag, plus a pending summary.
 */
public interface PendingTransactionView extends ActivityProvider {
    void endRefresh();
    void showTransactions(List<Transaction> transactions, int page, boolean hasMore);

    void showPendingSummary(PendingTransaction.PendingSummary summaryDetail);
}
