package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.wallet.WalletDetail;
import com.ralleria.courier.sdk.model.wallet.WalletSummary;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for the wallet: summary, paged details, and bank details in two forms. The error and
 * normal variants of the bank info take the same four fields. It also hides that form and opens
 * the withdraw form.
 */
public interface WalletView extends ActivityProvider {
    void showLoading();
    void showWalletSummary(WalletSummary walletSummary);
    void showWalletDetails(List<WalletDetail> details, int page, boolean isEnd);
    void showBankInfoForm(String bankName, String bankAccountNumber, String accountHolderName, String ifsc);
    void showBankInfo(String bankName, String bankAccountNumber, String accountHolderName, String ifsc);
    void hideBankInfoForm();
    void showWithdrawForm();
}
