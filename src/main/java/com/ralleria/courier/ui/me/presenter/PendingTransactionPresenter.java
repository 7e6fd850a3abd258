/*
 * Loads one page of pending transactions, ten per page, into a PendingTransactionView. On success
 * the view gets the pending summary, the rows, the page number and the next value from the
 * response. A failed response or a network error ends the refresh and shows a toast. The view is
 * checked again in each callback, because it can detach while the request is pending.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.PendingTransactionView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.settlementv2.PendingTransaction;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class PendingTransactionPresenter extends BasePresenter<PendingTransactionView> {

    /**
     * No loading indicator is shown for any page, and the page number is sent unchanged along with
     * a fixed page size of 10.
     */
    public void loadPendingTransactions(int page) {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().getPendingTransactions(new ProSub<>(new HttpOnNextListener<Result<PendingTransaction>>() {
            @Override
            public void onNext(Result<PendingTransaction> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    // The summary is sent to the view with every page, not only with the first.
                    view.showPendingSummary(result.getData().summary);
                    // The requested page travels back with the rows and the next value, so the
                    // view knows which page it received.
                    view.showTransactions(result.getData().transactions, page, result.getData().next);
                } else {
                    // On failure, ends the refresh and shows the server message, with no fallback
                    // content.
                    view.endRefresh();
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.endRefresh();
                // A network error shows the generic no-connection string, not the error's message.
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)), page, 10);
    }
}
