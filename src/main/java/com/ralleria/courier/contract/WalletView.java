package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.wallet.WalletDetail;
import com.ralleria.courier.sdk.model.wallet.WalletSummary;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for the wallet: summary, paged details, and a recharge shown in two ways. The pending
 * and the successful recharge take four fields each. It also shows a bank failure and turns the
 * pending-order check back on.
 */
public interface WalletView extends ActivityProvider {
    void endRefresh();
    void showWalletSummary(WalletSummary walletSummary);
    void showWalletDetails(List<WalletDetail> details, int page, boolean hasMore);
    void showPendingRecharge(String orderId, String txnNo, String amount, String date);
    void showRechargeSuccess(String orderId, String sessionId, String bankInfo, String createTime);
    void showBankFail();
    void enablePendingOrderCheck();
}
