/*
 * Sends a wallet recharge query for a given amount and moves a ProfileActionView between a success
 * state and a waiting state. On code 0 it shows success and posts a RefreshEvent on RxBus, so any
 * subscribers can reload their data. A network error shows only the no-connection toast and leaves
 * the view's state as it was.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.ProfileActionView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.wallet.WalletRecharge;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.RxBus;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class WalletRechargePresenter extends BasePresenter<ProfileActionView> {
    /**
     * The amount string is forwarded as given, with the loading indicator shown during the
     * request.
     */
    public void loadWalletRecharge(String amount) {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().queryWalletRecharge(new ProSub<>(new HttpOnNextListener<Result<WalletRecharge>>() {
            @Override
            public void onNext(Result<WalletRecharge> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    view.showResultSuccess();
                    // The refresh event is posted only after a confirmed success, so subscribers
                    // do not reload for a request the server rejected.
                    RxBus.getInstance().post(new RxBus.RefreshEvent());
                } else {
                    // A rejected request puts the view back into the waiting state and shows the
                    // server message.
                    view.showResultWaiting();
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                // A network error does not change the view's state, so the view stays in whatever
                // state it was in before.
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)), amount);
    }
}
