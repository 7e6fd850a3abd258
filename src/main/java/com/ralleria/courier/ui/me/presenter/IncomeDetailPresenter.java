/*
 * Fetches one day's income for the income-detail view and opens that day's income list.
 * loadIncomeByDay and reloadIncomeByDay both check the day and then call fetchIncomeByDay. That
 * method requests the day's income and hands it to showIncome, or ends the refresh and shows a
 * toast on an error code or network failure. openIncomeList passes the day to the income list page
 * in a Bundle.
 */
package com.ralleria.courier.ui.me.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.IncomeDetailView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.me.Income;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class IncomeDetailPresenter extends BasePresenter<IncomeDetailView> {

    /**
     * A null or empty day only calls endRefresh and issues no request. reloadIncomeByDay behaves
     * the same way.
     */
    public void loadIncomeByDay(String day) {
        if (view == null) return;
        if (TextUtils.isEmpty(day)) {
            view.endRefresh();
        } else {
            fetchIncomeByDay(day);
        }

    }

    public void reloadIncomeByDay(String day) {
        if (view == null) return;
        if (TextUtils.isEmpty(day)) {
            view.endRefresh();
        } else {
            fetchIncomeByDay(day);
        }
    }

    public void fetchIncomeByDay(String day) {
        // Public, so it repeats the empty check itself; it calls isEmpty directly, so the day
        // passed in must not be null.
        if (view == null) return;
        if (day.isEmpty()) {
            view.endRefresh();
            return;
        }
        App.getInstance().getSdkClient().getUserService().getIncomeByDay(new ProSub<>(new HttpOnNextListener<Result<Income>>() {
            @Override
            public void onNext(Result<Income> result) {
                if (view == null) return;
                // Code 0 means success; any other code shows the server's message instead.
                if (result.getCode() == 0) {
                    view.showIncome(result.getData());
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
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)), day);
    }


    public void openIncomeList(String day) {
        if (view == null) return;
        Bundle bundle = new Bundle();
        // Stored under AppConstants.dateIncomeDate, and PageNavigator opens the INCOME_LIST page
        // with this bundle.
        bundle.putString(AppConstants.dateIncomeDate, day);
        PageNavigator.open(view.getActivity(), SimpleBackPage.INCOME_LIST, bundle);
    }
}
