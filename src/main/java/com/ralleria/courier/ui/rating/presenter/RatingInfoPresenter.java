/*
 * Fetches the rating summary from the settlement service and hands it to RatingDetailView through
 * showRatingInfo. It also opens the assess list page through PageNavigator. The request takes no
 * page arguments and passes false as the ProSub flag, whereas both list presenters pass true.
 */
package com.ralleria.courier.ui.rating.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.RatingDetailView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.rating.RatingInfo;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class RatingInfoPresenter extends BasePresenter<RatingDetailView> {

    public void openAssessList() {
        // Opens SimpleBackPage.ASSESS_LIST from the host activity and sends no request of its own.
        PageNavigator.open(view.getHostActivity(), SimpleBackPage.ASSESS_LIST);
    }

    public void loadRatingInfo() {
        // Without an attached view no request is sent, since the ProSub arguments read the host
        // activity from the view.
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().getRating(new ProSub<>(new HttpOnNextListener<Result<RatingInfo>>() {
            @Override
            public void onNext(Result<RatingInfo> result) {
                // Code 0 is success. Any other code, or a network error, ends the refresh
                // with a toast holding the server's message or the network-unavailable text.
                if (result.getCode() == 0) {
                    // The summary object reaches the view exactly as the server returned it, with
                    // no conversion.
                    view.showRatingInfo(result.getData());
                } else {
                    view.endRefresh();
                    ToastUtils.showToast(view.getHostActivity(), result.getMessage(), 2);
                }

            }

            @Override
            public void onError(Throwable e) {
                view.endRefresh();
                ToastUtils.showToast(view.getHostActivity(), view.getHostActivity().getString(R.string.network_status_unavailable), 2);

            }
        }, view.getHostActivity(), false, new WeakReference<NullObject>(nullGuard)));
    }
}
