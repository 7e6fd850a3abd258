/*
 * Loads one page of assessments through the settlement service and turns them into AssessInfo rows
 * for AssessListView. Each request carries the page index and AppConstants.pageSize. On code 0,
 * page 1 gets an extra leading AssessInfo(true) row before the returned items, each wrapped as
 * AssessInfo(false, assess). The rows then go to showAssessList with the requested page and the
 * server's next-page flag. A network error ends the refresh and shows the network-unavailable
 * toast.
 */
package com.ralleria.courier.ui.rating.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.model.rating.AssessInfo;
import com.ralleria.courier.contract.AssessListView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.rating.Assess;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AssessListPresenter extends BasePresenter<AssessListView> {

    public void loadAssessList(int pageIndex) {
        // Without an attached view no request is sent, since both the callback and the ProSub
        // arguments read the view.
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().getAssessList(new ProSub<>(new HttpOnNextListener<Results<Assess>>() {
            @Override
            public void onNext(Results<Assess> results) {
                if (results.getCode() == 0) {
                    List<AssessInfo> list = new ArrayList<>();
                    // Only page 1 gets the extra leading row: 10 returned items give 11 rows on
                    // page 1 but 10 rows on page 2.
                    if (pageIndex == 1) {
                        AssessInfo assessInfo = new AssessInfo(true);
                        list.add(assessInfo);
                    }
                    for (Assess assess : results.getData()) {
                        list.add(new AssessInfo(false, assess));
                    }
                    // The page index passed back is the one captured when the request was made, so
                    // the view learns which page this response belongs to.
                    view.showAssessList(list, pageIndex, results.isNext());

                } else {
                    // A non-zero code ends the refresh and shows a toast with the server's message.
                    view.endRefresh();
                    ToastUtils.showToast(view.getHostActivity(), results.getMessage(), 2);
                }

            }

            @Override
            public void onError(Throwable e) {
                view.endRefresh();
                ToastUtils.showToast(view.getHostActivity(), view.getHostActivity().getString(R.string.network_status_unavailable), 2);

            }
        }, view.getHostActivity(), true, new WeakReference<NullObject>(nullGuard)),pageIndex, AppConstants.pageSize);


    }
}
