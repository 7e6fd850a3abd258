/*
 * Fetches settlement detail from the SDK's settlement service and passes it to the attached view,
 * or shows a toast on failure. The progress subscriber wraps the callbacks and holds nullGuard
 * only through a weak reference.
 */
package com.ralleria.courier.ui.settlement.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.SettlementDetailView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.settlement.SettlementDetailResult;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class SettlementDetailPresenter extends BasePresenter<SettlementDetailView> {

    public void loadDetail() {
        // With no view attached, no request is made, because every callback below reads view.
        if (view == null) return;
        App.getInstance().getSdkClient().getSettlementService().getDetailV2(new BaseProgressSubscriber<>(new HttpOnNextListener<Result<SettlementDetailResult>>() {
                @Override
                public void onNext(Result<SettlementDetailResult> result) {
                    // Success needs both a zero code and non-null data. A zero code with null data
                    // falls through to the server-message toast.
                    if (result.getCode() == 0 && result.getData() != null) {
                        view.showSettlementDetail(result.getData());
                    } else {
                        ToastUtils.showToast(view.getActivity(), result.getMessage(), 3);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Every error, whatever the throwable, shows the same fixed connection
                    // message.
                    ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.str_no_wifi), 2);
                }
            }, new WeakReference<>(nullGuard))
        );
    }

}
