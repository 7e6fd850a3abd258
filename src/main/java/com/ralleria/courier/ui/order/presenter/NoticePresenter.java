/*
 * Loads a paged notice list into a NoticeListView and opens a chosen notice in a WebActivity. The
 * first time a notice is opened it is marked read on the server. Each request wraps an
 * HttpOnNextListener in a ProSub, together with a weak reference to the presenter's nullGuard, and
 * then passes that ProSub to the notice service. Only loadNotices checks for a detached view.
 * openNotice and markNoticeRead read view directly, so they need an attached view.
 */
package com.ralleria.courier.ui.order.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.NoticeListView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class NoticePresenter extends BasePresenter<NoticeListView> {

    public NoticePresenter() {
    }

    /**
     * 加载公告列表
     * page 分页
     */
    public void loadNotices(final int page) {
        if (view == null) {
            return;
        }
        // The boolean given to ProSub is true only for page 1. On code 0 the data, the page and
        // the has-next flag go to showNotices. Any other code, or a network error, ends the
        // refresh and shows a toast with the server message or a generic error string.
        ProSub sub = new ProSub(new HttpOnNextListener<Results<Notice>>() {
            @Override
            public void onNext(Results<Notice> result) {
                if (result.getCode() == 0) {
                    //列表
                    view.showNotices(result.getData(), page, result.isNext());
                } else {
                    view.endRefresh();
                    ToastUtils.showToast(view.getContext(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.endRefresh();
                ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.str_err_tips), 2);
            }
        }, view.getContext(), page == 1, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getNoticeService().getNoticeList(sub, page, AppConstants.pageSize);
    }

    public void openNotice(Notice notice) {
        WebActivity.start(view.getContext(), notice.getUrl());
        // The page opens whether or not the notice was read. Only a notice whose is_read flag is
        // false sends the read request. The local flag is not changed here, so another open before
        // a reload sends the request again.
        if (!notice.isIs_read()) {
            markNoticeRead(notice.getId());
        }
    }

    public void markNoticeRead(int id) {
        // Both callbacks are empty, so the view learns nothing about whether marking the notice
        // read worked.
        ProSub sub = new ProSub(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
            }

            @Override
            public void onError(Throwable e) {
            }
        }, view.getContext(), false, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getNoticeService().readNotice(sub, id);
    }

}
