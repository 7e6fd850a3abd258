/*
 * Requests a list of UnCompleteOrder entries once per call and passes the data to
 * showUnCompleteOrders when the result code is 0. Any other code and any network error are
 * ignored, so the view receives no call in those cases.
 */
package com.ralleria.courier.ui.order.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.contract.UnCompleteOrderView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.BasePresenter;

import java.lang.ref.WeakReference;

public class UnCompleteOrderPresenter extends BasePresenter<UnCompleteOrderView> {

    public UnCompleteOrderPresenter() {
    }

    public void loadUnCompleteOrders() {
        if (view == null) {
            return;
        }
        // The onError callback is empty, so a failed request gives the user no visible feedback.
        ProSub sub = new ProSub(new HttpOnNextListener<Results<UnCompleteOrder>>() {
            @Override
            public void onNext(Results<UnCompleteOrder> result) {
                if (result.getCode() == 0) {
                    view.showUnCompleteOrders(result.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().getUnCompleteOrder(sub);
    }

}
