/*
 * Loads one day's transaction summary and transaction list into a TransactionListView, either for
 * a neighbouring day or for a further page of the same day. loadNextDay and loadPreviousDay shift
 * a "yyyy.MM.dd" date string by one day and request page 1 with the loading indicator on. loadPage
 * asks for another page of the same date without the indicator. All three go through
 * fetchDailyTransactions, which sends the request and passes the summary, rows and next value to
 * the view, or ends the refresh and shows a toast when the request fails.
 */
package com.ralleria.courier.ui.me.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.TransactionListView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.settlementv2.DailyTransaction;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Transaction Record Page Presenter
 */
public class DailyTransactionPresenter extends BasePresenter<TransactionListView> {

    public void loadNextDay(String date) {
        // An empty date ends the refresh and sends no request.
        if (date.isEmpty()) {
            view.endRefresh();
            return;
        }
        // The date is parsed and re-formatted with the same "yyyy.MM.dd" pattern, so the string
        // sent on keeps the format the caller used.
        Date baseDate = DateUtil.parseDate(date, "yyyy.MM.dd");
        Date nextDate = DateUtil.addDays(baseDate, 1);
        String nextDateString = DateUtil.formatDate(nextDate, "yyyy.MM.dd");
        // A different day starts its list again, so the request is always for page 1, with the
        // loading indicator shown.
        fetchDailyTransactions(nextDateString, 1, true);
    }

    /**
     * Mirrors loadNextDay, but shifts the date by minus one day.
     */
    public void loadPreviousDay(String date) {
        if (date.isEmpty()) {
            view.endRefresh();
            return;
        }
        Date baseDate = DateUtil.parseDate(date, "yyyy.MM.dd");
        Date previousDate = DateUtil.addDays(baseDate, -1);
        String previousDateString = DateUtil.formatDate(previousDate, "yyyy.MM.dd");
        fetchDailyTransactions(previousDateString, 1, true);
    }

    /**
     * Paging within the current day passes showLoading as false, so later pages load without the
     * loading indicator.
     */
    public void loadPage(String date, int page) {
        fetchDailyTransactions(date, page, false);
    }

    /**
     * showLoading goes straight to ProSub together with the activity. Page size is fixed at 20 for
     * this list.
     */
    public void fetchDailyTransactions(String date, int page, boolean showLoading) {
        // The view is needed to build the ProSub from view.getActivity(), so a detached presenter
        // sends no request.
        if (view == null) {
            return;
        }
        if (date.isEmpty()) {
            view.endRefresh();
            return;
        }
        // After the ProSub come the date, the page and a page size of 20 as the service arguments.
        App.getInstance().getSdkClient().getSettlementService().getDailyTransactions(new ProSub<>(new HttpOnNextListener<Result<DailyTransaction>>() {
            @Override
            public void onNext(Result<DailyTransaction> result) {
                // The view can be detached while the request is in flight, so each callback checks
                // it again before touching it.
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    // The date shown is the one captured when the request was made, not any date
                    // the view may have moved to since.
                    view.showDailySummary(result.getData().summary, date);
                    // The requested page is passed back with the response's next value, so the
                    // view gets the rows together with the page they belong to.
                    view.showTransactions(result.getData().transactions, page, result.getData().next);
                } else {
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
        }, view.getActivity(), showLoading, new WeakReference<NullObject>(nullGuard)), date, page, 20);
    }
}
