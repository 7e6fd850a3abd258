/*
 * Drives the settlement flow screen. After attach it listens for phone events on the bus and
 * passes each phone to the view. loadFlow requests the flow from the settlement service: on
 * success the data goes to showSettlement, and on failure the view's refresh is ended and a toast
 * is shown. openDetailPage opens the detail screen with the view's online flag.
 */
package com.ralleria.courier.ui.settlement.presenter;

import android.os.Bundle;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.SettlementView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.settlement.Settlement;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.settlement.SettlementListFragment;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.RxBus;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class SettlementFlowPresenter extends BasePresenter<SettlementView> {

    @Override
    protected void onAfterAttach() {
        super.onAfterAttach();
        // Subscribed after the base attach work runs. Each RxBus.PhoneEvent's phone value goes
        // straight to view.onPageShown.
        request(RxBus.PhoneEvent.class, event -> view.onPageShown(event.phone));
    }

    public void loadFlow(int page) {
        // With no view attached, no request is made, because the callbacks read view.
        if (view == null) return;
        App.getInstance().getSdkClient().getSettlementService().getFlowV2(new BaseProgressSubscriber<>(new HttpOnNextListener<Result<Settlement>>() {

            @Override
            public void onNext(Result<Settlement> result) {
                int status = result.getCode();
                // Any non-zero code ends the refresh and shows the server message. A zero code
                // passes getData to the view even when it is null, and this path does not call
                // endRefresh here.
                if (status == 0) {
                    view.showSettlement(result.getData());
                } else {
                    view.endRefresh();
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The refresh indicator is stopped before the fixed connection message is shown,
                // so it does not keep spinning after a failure.
                view.endRefresh();
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.str_no_wifi), 2);
            }

        }, new WeakReference<>(nullGuard)));
    }

    /**
     * The view's online flag travels to the detail page under SettlementListFragment.KEY_ONLINE. A
     * view must be attached, because this method reads it directly.
     */
    public void openDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SettlementListFragment.KEY_ONLINE, view.isOnline());
        PageNavigator.showSimpleBackPage(view.getActivity(), SimpleBackPage.SETTLEMENT_DETAIL, bundle);
    }


}
