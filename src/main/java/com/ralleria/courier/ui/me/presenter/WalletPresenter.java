/*
 * Loads wallet data for a WalletView through the SDK settlement service and reports the results
 * back to that view: the wallet summary, paged wallet details, any pending recharge order, and the
 * outcome of starting a recharge. Each request checks the view before sending and again in its
 * callbacks, since the view may be gone by the time a response arrives. A successful recharge
 * hands the order and session to the cashier. After attach, a refresh event on the RxBus asks the
 * view to enable its pending-order check.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.constants.CashierHelper;
import com.ralleria.courier.contract.WalletView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.settlementv2.RechargePendingOrder;
import com.ralleria.courier.sdk.model.wallet.WalletDetail;
import com.ralleria.courier.sdk.model.wallet.WalletRecharge;
import com.ralleria.courier.sdk.model.wallet.WalletSummary;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.RxBus;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class WalletPresenter extends BasePresenter<WalletView> {
    /**
     * Set through setAmountInput and checked by recharge before any request is sent.
     */
    private String amountInput = "";
    /**
     * Returned by getHelpUrl until setHelpUrl replaces it.
     */
    private String helpUrl = "https://courier.example/app.html";

    public String getHelpUrl() {
        return helpUrl;
    }


    /**
     * Shows a pending recharge only when the call returns code 0 with a non-null order; every
     * other outcome, a network error included, leaves the view unchanged.
     */
    public void loadRechargePendingOrder() {
        if (view == null) return;

        App.getInstance().getSdkClient().getSettlementService().getRechargePendingOrder(
                new ProSub<Result<RechargePendingOrder>>(new HttpOnNextListener<Result<RechargePendingOrder>>() {
                    @Override
                    public void onNext(Result<RechargePendingOrder> rechargePendingOrderResult) {
                        if (view == null) return;
                        if (rechargePendingOrderResult.getCode() == 0) {
                            if(rechargePendingOrderResult.getData()!= null){
                                // The numeric order id is converted to text, and the second
                                // argument is always passed as an empty string.
                                view.showPendingRecharge(String.valueOf(rechargePendingOrderResult.getData().order_id), ""
                                        , rechargePendingOrderResult.getData().amount
                                        , rechargePendingOrderResult.getData().create_time);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, view.getContext(), false, new WeakReference<NullObject>(nullGuard)));
    }

    /**
     * 加载钱包信息
     */
    public void loadWallet() {
        // On success the summary goes to the view. On a non-zero code or a network error, the
        // refresh indicator is ended and a toast is shown instead, so failures do not leave it
        // running.
        if (view == null) return;

        App.getInstance().getSdkClient().getSettlementService().getWallet(
                new ProSub<Result<WalletSummary>>(new HttpOnNextListener<Result<WalletSummary>>() {
                    @Override
                    public void onNext(Result<WalletSummary> walletResult) {
                        if (view == null) return;
                        if (walletResult.getCode() == 0) {
                            // Passed on without a null check, so the view may receive null data
                            // with code 0.
                            view.showWalletSummary(walletResult.getData());
                        } else {
                            view.endRefresh();
                            ToastUtils.showToast(view.getContext(), walletResult.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.endRefresh();
                        ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.api_request_error), 2);
                    }
                }, view.getContext(), false, new WeakReference<NullObject>(nullGuard)));
    }

    /**
     * 加载钱包列表信息
     */
    public void loadWalletList(final int page) {
        if (view == null) return;

        // Asks for AppConstants.pageSize entries of the given page. The same page number is handed
        // back to the view with the response's isNext flag, so the view knows which page arrived
        // and whether more exist.
        App.getInstance().getSdkClient().getSettlementService().getWalletList(
                new ProSub<Results<WalletDetail>>(new HttpOnNextListener<Results<WalletDetail>>() {
                    @Override
                    public void onNext(Results<WalletDetail> walletResults) {
                        if (view == null) return;
                        if (walletResults.getCode() == 0) {
                            view.showWalletDetails(walletResults.getData(), page, walletResults.isNext());
                        } else {
                            view.endRefresh();
                            ToastUtils.showToast(view.getContext(), walletResults.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.endRefresh();
                        ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.api_request_error), 2);
                    }
                }, view.getContext(), false, new WeakReference<NullObject>(nullGuard)), page, AppConstants.pageSize);
    }


    /**
     * 充值
     */
    public void recharge(float amount,float subTotal,float online_charge, final String bankInfo) {
        // Gives up without a request or a message when the view is detached.
        if (view == null) return;

        // When this check on amountInput fails, the bank failure is shown and no recharge
        // request is sent.
        if(!CashierHelper.isPackageInstalled(amountInput)){
            view.showBankFail();
            return;
        }

        // amount, subTotal and online_charge are sent to the service as given, with no checks
        // here.
        App.getInstance().getSdkClient().getSettlementService().walletRecharge(
                new ProSub<Result<WalletRecharge>>(new HttpOnNextListener<Result<WalletRecharge>>() {
                    @Override
                    public void onNext(Result<WalletRecharge> rechargeResult) {
                        if (view == null) return;
                        if (rechargeResult.getCode() == 0) {
                            // Code 0 without data is treated as a payment error, so neither the
                            // success view nor the cashier opens.
                            if(rechargeResult.getData() == null){
                                ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.pay_error_msg), 2);
                                return;
                            }
                            // The view is told of success before the cashier opens, and both
                            // receive the same order id, session id, bank info and creation time.
                            view.showRechargeSuccess(rechargeResult.getData().order_id,rechargeResult.getData().session_id,bankInfo,rechargeResult.getData().create_time);
                            CashierHelper.openCashier(view.getContext(), rechargeResult.getData().session_id,
                                    rechargeResult.getData().order_id,bankInfo, rechargeResult.getData().create_time);
                        } else {
                            // The server's message is shown and nothing opens.
                            ToastUtils.showToast(view.getContext(), rechargeResult.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.api_request_error), 2);
                    }
                }, view.getContext(), true, new WeakReference<NullObject>(nullGuard)), amount,subTotal,online_charge);
    }


    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }




    /**
     * Read by recharge on each call, so it should be set before recharge is called.
     */
    public void setAmountInput(String amountInput) {
        this.amountInput = amountInput;
    }



    @Override
    protected void onAfterAttach() {
        super.onAfterAttach();
        // Subscribing here rather than at construction means the view is attached when the
        // subscription starts.
        request(RxBus.RefreshEvent.class, event -> view.enablePendingOrderCheck());
    }



}
