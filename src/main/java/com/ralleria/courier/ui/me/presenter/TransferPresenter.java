/*
 * Pages through the transfer log list and submits a transfer amount for a TransferLogView.
 * loadTransferLogs requests ten entries per page and shows the loading indicator only for page 1,
 * then passes the logs, the page and the response's isNext flag to the view. submitTransfer shows
 * the loading indicator and reports the result only as a toast; it does not reload the log list.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.TransferLogView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.transfer.TransferLog;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class TransferPresenter extends BasePresenter<TransferLogView> {
    /**
     * Only page 1 shows the loading indicator, because showLoading is passed as page == 1; later
     * pages load quietly, at 10 entries each.
     */
    public void loadTransferLogs(int page) {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().getTransferLogList(new ProSub<>(new HttpOnNextListener<Results<TransferLog>>() {
            @Override
            public void onNext(Results<TransferLog> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    // The page number and isNext go back with the logs, so the view can tell which
                    // page arrived and whether there are more.
                    view.showTransferLogs(result.getData(), page, result.isNext());
                } else {
                    // Any failure ends the refresh, on later pages as well as the first.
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
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), page == 1, new WeakReference<NullObject>(nullGuard)), page, 10);
    }

    /**
     * The amount is sent unchanged, with no range check here, and the call uses view.getActivity()
     * without a null check before it starts.
     */
    public void submitTransfer(int tranferAmount) {
        App.getInstance().getSdkClient().getSettlementService().sendTransfer(new ProSub<>(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    // Success only shows a toast; the transfer log list is not reloaded here.
                    ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.submit_success), 2);
                } else {
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)), tranferAmount);
    }
}
