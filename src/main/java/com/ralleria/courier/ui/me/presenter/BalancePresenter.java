/*
 * Loads the balance screen's data. On page 1 it fetches the balance and the first page of charges;
 * on later pages it fetches only charges. Each charge page becomes a flat list of ChargeItem rows,
 * with a month header row inserted before the first charge of any month not yet seen. That list
 * goes to the view with the page number and whether more pages exist. loadedMonths carries the
 * months that already have headers from one page to the next, so pages have to arrive in order
 * starting at 1. Failures end the view's refresh and show a toast.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.CourierOrderListView;
import com.ralleria.courier.charge.item.ChargeItem;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.me.Balance;
import com.ralleria.courier.sdk.model.me.Charge;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BalancePresenter extends BasePresenter<CourierOrderListView> {
    /**
     * Months that already have a header row in the list on screen; cleared when page 1 arrives.
     */
    private List<String> loadedMonths = new ArrayList<>();

    public void loadPage(int page) {
        // A null view means the presenter is detached, so no request starts.
        if (view == null) return;


        if (page == 1) {
            // The balance request runs alongside the charge request and reports separately through
            // showBalance.
            App.getInstance().getSdkClient().getUserService().getBalance(new ProSub<>(new HttpOnNextListener<Result<Balance>>() {
                @Override
                public void onNext(Result<Balance> result) {
                    if (view == null) return;
                    if (result.getCode() == 0) {
                        view.showBalance(result.getData().getBalance());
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
            }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)));
        }
        App.getInstance().getSdkClient().getUserService().getChargeList(new ProSub<>(new HttpOnNextListener<Results<Charge>>() {
            @Override
            public void onNext(Results<Charge> result) {
                if (view == null) return;
                if (result.getCode() == 0) {
                    // Clearing on page 1 lets a refresh rebuild headers from scratch: page 1 with
                    // charges in months A, A, B yields header A, A, A, header B, B, and a page 2
                    // with B, C then yields B, header C, C because B is already recorded.
                    if (page == 1) {
                        loadedMonths.clear();
                    }
                    List<ChargeItem> chargeList = new ArrayList<>();
                    for (Charge charge : result.getData()) {
                        ChargeItem item = new ChargeItem(charge);
                        item.setSelected(true);
                        // insert a month header before the first charge of each month
                        if (loadedMonths.indexOf(charge.getMonth()) == -1) {
                            loadedMonths.add(charge.getMonth());
                            ChargeItem dateItem = new ChargeItem(false);
                            dateItem.setMonth(charge.getMonth());
                            chargeList.add(dateItem);
                        }
                        chargeList.add(item);
                    }
                    view.showChargeList(chargeList, page, result.isNext());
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
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)), page, AppConstants.pageSize);
    }
}
