/*
 * Runs the courier home screen: it opens other pages, switches the work state on the server, loads
 * the newest notice and the order statistics, and reacts to RxBus events. changeWorkState and
 * loadOrderStatistics both update the view's work-state display on success and post a LogoutEvent.
 * The FlagEvent handler chooses between these two calls. The bus handlers are registered through
 * request when onAfterAttach runs, so they act on the view attached at that point.
 */
package com.ralleria.courier.ui.order.presenter;

import android.content.Intent;

import com.ralleria.courier.App;
import com.ralleria.courier.contract.NoticeDetailView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.me.ContactServiceActivity;
import com.ralleria.courier.ui.me.MeActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.RxBus;

import java.lang.ref.WeakReference;

public class OrderHomePresenter extends BasePresenter<NoticeDetailView> {

    /**
     * open me page
     */
    public void openMeActivity() {
        MeActivity.start(view.getViewContext());
    }

    /**
     * open notice list
     */
    public void openNoticeList() {
        PageNavigator.openPage(view.getViewContext(), SimpleBackPage.NOTICE_LIST);
    }

    /**
     * change work state
     *
     * @param workState status
     */
    public void changeWorkState(boolean workState) {
        // The boolean is sent as 1 for on and 0 for off; the view's state follows it only when the
        // server replies with code 0 or 1000.
        App.getInstance().getSdkClient().getOrderService()
                .workStateChange(new ProSub<>(new HttpOnNextListener<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Code 0 updates the view to the requested state and posts a LogoutEvent
                        // on the bus.
                        if (result.getCode() == 0) {
                            view.updateWorkState(workState);
                            RxBus.getInstance().post(new RxBus.LogoutEvent());
                        } else if (result.getCode() == 1000) {
                            // Code 1000 does everything code 0 does, then also opens the abnormal
                            // dialog with the server's message and true.
                            view.updateWorkState(workState);
                            RxBus.getInstance().post(new RxBus.LogoutEvent());
                            view.showAbnormalDialog(result.getMessage(), true);
                        } else if (result.getCode() == 1003) {
                            // Code 1003 opens the same dialog with false and leaves the shown work
                            // state unchanged.
                            view.showAbnormalDialog(result.getMessage(), false);
                        } else if (result.getCode() == 1001) {
                            // Codes 1001 and 1002 open an in-app web page under the app's base
                            // URL, differing only in the rule_type query value; neither updates
                            // the work state.
                            WebActivity.start(view.getViewContext(), App.getInstance().getBaseUrl() + "/app_pages/page_couriers#/check-agreement?envSource=app&rule_type=01");
                        } else if (result.getCode() == 1002) {
                            WebActivity.start(view.getViewContext(), App.getInstance().getBaseUrl() + "/app_pages/page_couriers#/check-agreement?envSource=app&rule_type=02");
                        } else {
                            // Any other code only toasts the server's message.
                            view.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures toast the throwable's own message, which Throwable allows to be
                        // null.
                        view.showToast(e.getMessage());
                    }
                }, view.getViewContext(), true, new WeakReference<>(nullGuard)), workState ? 1 : 0);
    }

    /**
     * set notice as read
     */
    public void markNoticeRead(int inbox_id) {
        // Both callbacks are empty, so the reply and any failure are ignored.
        App.getInstance().getSdkClient().getNoticeService()
                .readNotice(new ProSub<>(new HttpOnNextListener<Result>() {
                    @Override
                    public void onNext(Result result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, view.getViewContext(), false, new WeakReference<>(nullGuard)), inbox_id);
    }

    @Override
    protected void onAfterAttach() {
        super.onAfterAttach();
        // Every SelectionEvent refreshes the status tabs; an index of -1 skips the work-state
        // update, index 1 means on, and any other index means off.
        request(RxBus.SelectionEvent.class, selectionEvent -> {
            view.refreshStatusTabs();
            if (selectionEvent.selectedIndex != -1) {
                view.updateWorkState(selectionEvent.selectedIndex == 1);
            }
        });
        request(RxBus.FlagEvent.class, flagEvent -> {
            // A true flag sends "on" to the server again, while false reloads the statistics,
            // which read the current state back from the server.
            if (flagEvent.flag) {
                changeWorkState(true);
            } else {
                loadOrderStatistics();
            }
        });
        request(RxBus.NoticeEvent.class, noticeEvent -> view.showNoticeDetail(noticeEvent.getNotice()));
        // The event's message is handed to DeepLinkRouter as the URI to open.
        request(RxBus.MessageEvent.class, messageEvent -> DeepLinkRouter.openUri(view.getViewContext(), messageEvent.message));
        request(RxBus.OrderStateEvent.class, stateEvent -> view.selectOrderTab(stateEvent.state));
    }

    /**
     * open contact service
     */
    public void openContactService() {
        // Builds an explicit intent for ContactServiceActivity and starts it from the view's
        // context.
        Intent intent = new Intent();
        intent.setClass(view.getViewContext(), ContactServiceActivity.class);
        view.getViewContext().startActivity(intent);
    }

    /**
     * load new notice
     */
    public void loadNewNotice() {
        App.getInstance().getSdkClient().getNoticeService()
                .getNewNotice(new ProSub<>(new HttpOnNextListener<Result<Notice>>() {
                    @Override
                    public void onNext(Result<Notice> result) {
                        // On code 0 the notice is always passed as content, even when it is null.
                        // The detail opens by itself only for a non-null notice with force_open
                        // equal to 1 that is not yet read.
                        if (result.getCode() == 0) {
                            view.showNoticeContent(result.getData());
                            if (result.getData() != null && result.getData().getForce_open() == 1 && !result.getData().isIs_read()) {
                                view.showNoticeDetail(result.getData());
                            }
                        }
                    }

                    // Failures while loading the notice are ignored without any message.
                    @Override
                    public void onError(Throwable e) {
                    }
                }, view.getViewContext(), false, new WeakReference<>(nullGuard)));
    }

    /**
     * load order statistics
     */
    public void loadOrderStatistics() {
        App.getInstance().getSdkClient().getOrderService()
                .getOrderStatistics(new ProSub<>(new HttpOnNextListener<Result<OrderStatistics>>() {
                    @Override
                    public void onNext(Result<OrderStatistics> result) {
                        // On code 0 the work state comes from the statistics' work_state, where 1
                        // means on, and a LogoutEvent is posted as in changeWorkState. Other codes
                        // toast the message and show the refresh error.
                        if (result.getCode() == 0) {
                            view.showWorkState(result.getData().getWork_state() == 1);
                            RxBus.getInstance().post(new RxBus.LogoutEvent());
                        } else {
                            view.showToast(result.getMessage());
                            view.showErrorRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the refresh error first, then toast the throwable's message.
                        view.showErrorRefresh();
                        view.showToast(e.getMessage());
                    }
                }, view.getViewContext(), true, new WeakReference<>(nullGuard)));
    }

    public void openHotOrderMap() {
        PageNavigator.openPage(view.getViewContext(), SimpleBackPage.HOT_ORDER_MAP);
    }
}
