/*
 * Requests one page of the rating list and routes the response to RatingListView. Each request
 * carries the page index and AppConstants.pageSize. On code 0 the raw items, the requested page
 * and the server's next-page flag go to showRatingList, which uses them to decide between
 * replacing and appending and whether to allow more loading. Any other code, or a network error,
 * goes to endRefresh followed by a toast.
 */
package com.ralleria.courier.ui.rating.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.RatingListView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.rating.RatingList;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class RatingListPresenter extends BasePresenter<RatingListView> {

    /**
     * pageIndex is captured by the callback, so a response reports the page it asked for rather
     * than any page requested later.
     */
    public void loadRatingList(int pageIndex){
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().getRatingList(new ProSub<>(new HttpOnNextListener<Results<RatingList>>() {
            @Override
            public void onNext(Results<RatingList> results) {
                // The view is read again when the response arrives, so it is checked here once
                // more before use.
                if (results.getCode()==0&&view!=null) {
                    view.showRatingList(results.getData(),pageIndex,results.isNext());
                } else if (view != null) {
                    // Any non-zero code goes through endRefresh, which in the list fragment also
                    // fails the pending load-more.
                    view.endRefresh();
                    ToastUtils.showToast(view.getHostActivity(), results.getMessage(), 2);
                }

            }

            @Override
            public void onError(Throwable e) {
                view.endRefresh();
                ToastUtils.showToast(view.getHostActivity(), view.getHostActivity().getString(R.string.network_status_unavailable), 2);

            }
        }, view.getHostActivity(), true, new WeakReference<NullObject>(nullGuard)),pageIndex,AppConstants.pageSize);
    }
}
