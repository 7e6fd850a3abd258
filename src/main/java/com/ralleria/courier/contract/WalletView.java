package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.wallet.WalletDetail;
import com.ralleria.courier.sdk.model.wallet.WalletSummary;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for the wallet: summary, paged details, and bank details in two forms. The form and
 * normal variants of the bank info take four fields each. It also hides that form and opens
 * the withdraw form.
 */
public interface WalletView extends ActivityProvider {
    void showLoading();
    void showWalletSummary(WalletSummary walletSummary);
    void showWalletDetails(List<WalletDetail> details, int page, boolean hasMore);
    void showBankInfoForm(String orderId, String txnNo, String amount, String date);
    void showBankInfo(String orderId, String sessionId, String bankInfo, String createTime);
    void hideBankInfoForm();
    void showWithdrawForm();
}
