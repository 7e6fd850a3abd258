/*
 * Presenter for one order tab, chosen by view.getOrderType(). It loads paged order lists and
 * statistics with throttling, merges orders that share a combined id into one parent entry, and
 * sends courier actions (arrive, complete, refuse, start delivery, goods not ready). Each action
 * is guarded by a busy flag that is cleared in every callback. In onAfterAttach the presenter
 * subscribes to RxBus events. Ticks drive timed reloads, index events reload the matching tabs,
 * and a logout event clears the list. Complete and start-delivery post IndexesEvent back on the
 * bus, so other tabs reload too. serverTime, refreshInterval and lastStatisticsTime are static and
 * shared by every instance.
 */
package com.ralleria.courier.ui.order.presenter;

import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.contract.OrderListView;
import com.ralleria.courier.sdk.http.callback.HttpCancelListener;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderInfo;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.order.OrderFragmentV2;
import com.ralleria.courier.utils.RxBus;

import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order type from getOrderType decides the behaviour. Type 1 loads the refresh interval and
 * listens for count events. Type 2 listens for status events. Type 4 gets no tick refresh.
 */
public class OrderListPresenter extends BasePresenter<OrderListView> {

    /**
     * Set from the "server_time" response header after each list load with code 0. Because it is
     * public and static, the last value is visible to all instances and to other classes.
     */
    public static long serverTime = 0;
    /**
     * Seconds between automatic reloads, taken from the configs. onRefreshTick replaces any value
     * below 5 with 30, which covers the initial 0 before the configs arrive.
     */
    private static int refreshInterval;

    /**
     * Static, so the 2-second statistics throttle applies to all tabs together, not to each tab on
     * its own.
     */
    private static long lastStatisticsTime;

    /**
     * Per-instance time of the last unforced list load, used for the 30-second throttle in
     * refreshOrders. It starts at 0, so the first unforced refresh always loads.
     */
    private long lastRefreshTime = 0;
    /**
     * Kept so the tick subscription can be removed before a new one is made. Otherwise each attach
     * or logout would stack another tick handler.
     */
    private Disposable refreshSubscription;

    /**
     * Counts tick events since the last automatic reload. It is reset to 0 when a reload fires.
     */
    private int refreshCounter = 0;
    /**
     * Set before a list request and cleared in both callbacks, so overlapping list loads are
     * dropped.
     */
    private boolean loadingOrders = false;
    private boolean loadingStatistics = false;

    /**
     * One busy flag per action. Each is set before its request and cleared in onNext, onError and
     * onCancel, so a repeat tap while a request is pending does nothing.
     */
    private boolean arrivingShop = false, startingDelivery = false, completingOrder = false, refusingOrder = false;

    @Override
    protected void onAfterAttach() {
        super.onAfterAttach();
        if (view == null) {
            return;
        }
        if (view.getOrderType() == 1) {
            loadRefreshInterval();
            request(RxBus.CountEvent.class, countEvent -> handleOrderRefresh(countEvent.count));
        }

        // Logout and index events are subscribed for every order type, unlike the count, status
        // and tick events.
        request(RxBus.LogoutEvent.class, logoutEvent -> onOrderListChanged());
        request(RxBus.IndexesEvent.class, indexesEvent -> handleStatusChanged(indexesEvent.indexes));

        if (view.getOrderType() == 2) {
            subscribeRiderEvents();
        }
        // The old tick subscription is handed to removeDisposable before the reference is replaced.
        if (OrderFragmentV2.isOnline() && view.getOrderType() != 4) {
            if (refreshSubscription != null) {
                removeDisposable(refreshSubscription);
            }
            refreshSubscription = request(RxBus.FinishEvent.class, tickEvent -> onRefreshTick());
        }
    }

    /**
     * Only type 2 tabs call this, so only they turn a StatusEvent into a delivery start or a
     * goods-not-ready report.
     */
    private void subscribeRiderEvents() {
        request(RxBus.StatusEvent.class, statusEvent -> handleDeliveryResult(statusEvent.enabled, statusEvent.code));
    }

    /**
     * Skips while a load is pending and for an order type below 1. Page size is fixed at 10. Each
     * callback clears loadingOrders before its view check, so a detached view cannot leave the
     * flag stuck.
     */
    private void loadOrders(final int page) {
        if (loadingOrders || view.getOrderType() < 1) {
            return;
        }
        loadingOrders = true;

        App.getInstance().getSdkClient().getOrderService().getOrderList(new BaseProgressSubscriber<>(new HttpOnNextListener<Response<Results<OrderDetail>>>() {
            @Override
            public void onNext(Response<Results<OrderDetail>> response) {
                loadingOrders = false;
                if (view == null) {
                    return;
                }
                Results<OrderDetail> result = response.body();

                // Code 0 shows the grouped orders, code 222 goes to showOrderMessage, and other
                // codes go to showListMessage.
                if (result != null) {
                    if (result.getCode() == 0) {
                        //订单列表
                        view.showOrders(groupOrdersByCombinedId(result.getData()), page, result.isNext());
                        serverTime = Long.parseLong(response.headers().get("server_time"));
                    } else if (result.getCode() == 222) {
                        view.showOrderMessage(result.getMessage());
                    } else {
                        view.showListMessage(result.getMessage());
                    }
                } else {
                    // An empty response body only ends the refresh.
                    view.endRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingOrders = false;
                if (view == null) {
                    return;
                }
                view.showListMessage(e.getMessage());
            }
        }, new WeakReference<NullObject>(nullGuard)), view.getOrderType(), page, 10);
    }

    /**
     * An unforced call within 2000 ms of the last one is dropped. For example, last 10000 and now
     * 11500 gives 1500, which is skipped, while now 12001 proceeds. The timestamp is stored before
     * the request, so a failed request still starts the window. Non-zero result codes are ignored.
     */
    private void loadStatistics(boolean force) {
        if (loadingStatistics || view == null) {
            return;
        }
        if (!force && System.currentTimeMillis() - lastStatisticsTime <= 2000) {
            return;
        }
        lastStatisticsTime = System.currentTimeMillis();

        loadingStatistics = true;
        App.getInstance().getSdkClient().getOrderService().getOrderStatistics(new BaseProgressSubscriber<>(new HttpOnNextListener<Result<OrderStatistics>>() {
            @Override
            public void onNext(Result<OrderStatistics> result) {
                loadingStatistics = false;
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    view.showOrderStatistics(result.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingStatistics = false;
            }
        }, new WeakReference<NullObject>(nullGuard)));
    }

    /**
     * Uses the cached configs when present, otherwise fetches them. Until the fetch returns,
     * refreshInterval keeps its previous value. A failed fetch leaves it unchanged.
     */
    private void loadRefreshInterval() {
        Configs configs = ConfigManager.getInstance().getConfigs();
        if (configs == null) {
            ConfigManager.getInstance().fetchConfigs(new ConfigManager.ConfigListener() {
                @Override
                public void onConfigsLoaded(Configs configs) {
                    refreshInterval = configs.order_refresh_interval;
                }

                @Override
                public void onConfigsFailed() {

                }
            });
        } else {
            refreshInterval = configs.order_refresh_interval;
        }
    }

    /**
     * Only code 1 acts. The order number is taken from view.getSelectedOrderNo(). Enabled starts
     * delivery with nfc_used 1; otherwise goods-not-ready is reported.
     */
    private void handleDeliveryResult(boolean enabled, int code) {
        if (code == 1) {
            if (enabled) {
                startDelivery(view.getSelectedOrderNo(), 1, "0");
            } else {
                reportGoodsNotReady(view.getSelectedOrderNo());
            }
        }
    }

    /**
     * Reloads after every refreshInterval/5 ticks, using integer division. An interval of 30
     * reloads on every 6th tick, 12 gives 12/5 = 2 and so every 2nd tick, and 3 is first replaced
     * by 30. The counter resets before the view check, so a tick with no view still uses up its
     * turn.
     */
    private void onRefreshTick() {
        refreshCounter++;
        if (refreshInterval < 5) {
            refreshInterval = 30;
        }
        if (refreshCounter % (refreshInterval / 5) == 0) {
            refreshCounter = 0;
            if (view == null) {
                return;
            }
            view.reloadFirstPage(false);
        }
    }

    /**
     * Only count 1 acts, asking the view to refuse its selected order. Other counts are ignored.
     */
    private void handleOrderRefresh(int count) {
        if (view == null) {
            return;
        }

        if (count == 1) {
            view.refuseSelectedOrder();
        }
    }

    private void handleStatusChanged(int[] indexes) {
        if (view == null) {
            return;
        }
        // Null indexes reload the first page unforced on every tab. Otherwise only a tab listed in
        // indexes reloads it, forced.
        if (indexes == null) {
            view.reloadFirstPage(false);
        } else {
            // The loop stops at the first match, so a tab listed twice still reloads once.
            for (int index : indexes) {
                if (index == view.getOrderType()) {
                    view.reloadFirstPage(true);
                    break;
                }
            }
        }
    }

    /**
     * Clears the list, then rebuilds the tick subscription as onAfterAttach does. With no view
     * attached, the old subscription is removed and no new one is made.
     */
    private void onOrderListChanged() {
        if (view != null) {
            view.showListEmpty();
        }
        if (refreshSubscription != null) {
            removeDisposable(refreshSubscription);
        }
        if (OrderFragmentV2.isOnline() && view != null && view.getOrderType() != 4) {
            refreshSubscription = request(RxBus.FinishEvent.class, tickEvent -> onRefreshTick());
        }
    }

    /**
     * The key is combined_id, or order_no when combined_id is empty. LinkedHashMap keeps the
     * groups in first-seen order. A group of more than one becomes a new parent OrderDetail that
     * copies order_no, courier_id, assign_type, order_state and combined_id from its first member
     * and holds all members as its group. For example, A(c1), B(""), C(c1) gives [parent{c1, [A,
     * C]}, B].
     */
    private List<OrderDetail> groupOrdersByCombinedId(List<OrderDetail> data) {
        List<OrderDetail> orders = new ArrayList<>();
        Map<String, List<OrderDetail>> groups = new LinkedHashMap<>();
        for (OrderDetail item : data) {
            String key = item.getCombined_id();
            if (TextUtils.isEmpty(key)) {
                key = item.getOrderInfo().getOrder_no();
            }
            List<OrderDetail> list = groups.get(key);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(key, list);
            }
            list.add(item);
        }

        for (List<OrderDetail> orderList : groups.values()) {
            if (orderList.size() > 1) {
                OrderDetail order = new OrderDetail();
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrder_no(orderList.get(0).getOrderInfo().getOrder_no());
                orderInfo.setCourier_id(orderList.get(0).getOrderInfo().getCourier_id());
                orderInfo.setAssign_type(orderList.get(0).getOrderInfo().getAssign_type());
                orderInfo.setOrder_state(orderList.get(0).getOrderInfo().getOrder_state());
                order.setCombined_id(orderList.get(0).getCombined_id());
                order.setOrderInfo(orderInfo);
                order.setGroup(orderList);
                orders.add(order);
            } else {
                orders.add(orderList.get(0));
            }
        }

        return orders;
    }

    /**
     * 到店报道
     */
    public void arriveShop(String order_no) {
        // The shorter overloads send is_combine 0.
        arriveShop(order_no, 0);
    }

    /**
     * Ignored while an arrive request is pending or when no view is attached. is_combine is passed
     * to the service unchanged.
     */
    public void arriveShop(String order_no, int is_combine) {
        if (arrivingShop || view == null) {
            return;
        }
        arrivingShop = true;
        // The cancel listener only clears the busy flag, so a cancelled request neither reloads
        // nor shows a message.
        ProSub sub = new ProSub(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                arrivingShop = false;
                if (view == null) {
                    return;
                }
                // The first page reloads forced on success and on server error. Network errors
                // reload it unforced instead.
                view.reloadFirstPage(true);

                if (result.getCode() == 0) {
                } else {
                    // Code 333 is routed to confirmAction with 1 for arrive, 2 for complete and 3
                    // for start delivery.
                    if (result.getCode() == 333) {
                        view.confirmAction(1, result.getMessage());
                    } else {
                        view.showListMessage(result.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                arrivingShop = false;
                if (view == null) {
                    return;
                }
                view.reloadFirstPage(false);
                view.showListMessage(e.getMessage());
            }
        }, new HttpCancelListener() {
            @Override
            public void onCancel() {
                arrivingShop = false;
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().arriveShop(sub, order_no, is_combine);
    }

    /**
     * 完成订单
     */
    public void completeOrder(String order_no) {
        completeOrder(order_no, 0);
    }

    /**
     * Ignored while a complete request is pending or when no view is attached.
     */
    public void completeOrder(String order_no, int is_combine) {
        if (completingOrder || view == null) {
            return;
        }
        completingOrder = true;
        ProSub sub = new ProSub(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                completingOrder = false;
                // Posted before the code is checked, so tabs 3 and 4 reload on any server result.
                // This tab's own first page is not reloaded here. On code 0 an OrderStateEvent(4)
                // follows.
                RxBus.getInstance().post(new RxBus.IndexesEvent(3, 4));
                if (result.getCode() == 0) {
                    RxBus.getInstance().post(new RxBus.OrderStateEvent(4));
                } else {
                    if (view == null) {
                        return;
                    }
                    if (result.getCode() == 333) {
                        view.confirmAction(2, result.getMessage());
                    } else {
                        view.showListMessage(result.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                completingOrder = false;
                if (view == null) {
                    return;
                }
                view.reloadFirstPage(false);
                view.showListMessage(e.getMessage());
            }
        }, new HttpCancelListener() {
            @Override
            public void onCancel() {
                completingOrder = false;
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().completeOrder(sub, order_no, is_combine);
    }

    /**
     * Statistics are requested first on every call, subject to their own throttle. An unforced
     * list load within 30000 ms of the last unforced one only ends the refresh. Forced loads skip
     * this check and do not update lastRefreshTime.
     */
    public void refreshOrders(final int page, boolean force) {
        if (view == null) {
            return;
        }
        // Type 1 always forces a refresh.
        if (view.getOrderType() == 1) {
            force = true;
        }

        loadStatistics(force);
        if (!force) {
            if (System.currentTimeMillis() - lastRefreshTime < 30000) {
                //30s内N次刷新无效
                view.endRefresh();
            } else {
                lastRefreshTime = System.currentTimeMillis();
                loadOrders(page);
            }
        } else {
            loadOrders(page);
        }
    }

    /**
     * 货没到
     */
    public void reportGoodsNotReady(String order_no) {
        // Empty order numbers are ignored. There is no busy flag or cancel listener, so repeated
        // calls each send a request. A result with code 0 causes no view call.
        if (TextUtils.isEmpty(order_no) || view == null) {
            return;
        }
        BaseProgressSubscriber sub = new BaseProgressSubscriber(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (result.getCode() == 0) {
                } else {
                    if (view == null) {
                        return;
                    }
                    view.showListMessage(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.showListMessage(e.getMessage());
            }
        }, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().postGoodsNotReady(sub, order_no, "927");
    }

    /**
     * 拒绝接单
     */
    public void refuseOrder(String order_no, String reason, int is_combine) {
        // Any server result reloads the first page forced and shows the message for a non-zero
        // code. Unlike the other actions, code 333 gets no confirmAction.
        if (refusingOrder || view == null) {
            return;
        }
        refusingOrder = true;
        ProSub sub = new ProSub(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                refusingOrder = false;
                if (view == null) {
                    return;
                }
                view.reloadFirstPage(true);

                if (result.getCode() == 0) {
                } else {
                    view.showListMessage(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                refusingOrder = false;
                if (view == null) {
                    return;
                }
                view.reloadFirstPage(false);
                view.showListMessage(e.getMessage());
            }
        }, new HttpCancelListener() {
            @Override
            public void onCancel() {
                refusingOrder = false;
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().refuseOrder(sub, order_no, reason, is_combine);
    }

    /**
     * 开始配送
     */
    public void startDelivery(String order_no, int nfc_used, String nfc_order_type) {
        // Sends is_combine 0.
        startDelivery(order_no, nfc_used, nfc_order_type, 0);
    }

    public void startDelivery(String order_no, int nfc_used, String nfc_order_type, int is_combine) {
        // Empty order numbers are rejected here too, which covers a missing selected order in
        // handleDeliveryResult.
        if (startingDelivery || TextUtils.isEmpty(order_no) || view == null) {
            return;
        }
        startingDelivery = true;

        ProSub sub = new ProSub(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                startingDelivery = false;
                // Posted on any server result, so tabs 2 and 3 reload. On code 0 an
                // OrderStateEvent(3) follows.
                RxBus.getInstance().post(new RxBus.IndexesEvent(2, 3));
                if (result.getCode() == 0) {
                    RxBus.getInstance().post(new RxBus.OrderStateEvent(3));
                } else {
                    if (view == null) {
                        return;
                    }
                    if (result.getCode() == 333) {
                        view.confirmAction(3, result.getMessage());
                    } else {
                        view.showListMessage(result.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                startingDelivery = false;
                if (view == null) {
                    return;
                }
                view.reloadFirstPage(false);
                view.showListMessage(e.getMessage());
            }
        }, new HttpCancelListener() {
            @Override
            public void onCancel() {
                startingDelivery = false;
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().startDelivery(sub, order_no, nfc_used, nfc_order_type, is_combine);
    }

}
