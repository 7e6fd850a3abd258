/*
 * Requests one page of income entries for the income list view, filtered by the income type the
 * view supplies and sized by the app's fixed page size. On code 0 the entries go to showIncomeList
 * with the requested page and the server's has-more flag. An error code or a network failure ends
 * the refresh and shows a toast.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.IncomeListView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.me.IncomeInfo;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class IncomeListPresenter extends BasePresenter<IncomeListView> {

    public void loadIncomeList(int page) {
        if (view == null) return;
        App.getInstance().getSdkClient().getUserService().getIncomeListByDay(new ProSub<>(new HttpOnNextListener<Results<IncomeInfo>>() {
            @Override
            public void onNext(Results<IncomeInfo> result) {
                // The view may have detached while the request was in flight, so the callback
                // checks again before touching it.
                if (view == null) return;
                if (result.getCode() == 0) {
                    view.showIncomeList(result.getData(), page, result.isNext());
                } else {
                    view.endRefresh();
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.endRefresh();
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.network_error), 2);
            }
        }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)), view.getIncomeType(), page, AppConstants.pageSize);
    }
}
