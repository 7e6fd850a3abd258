package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for order lists: the view supplies its order type and the selected order's number.
 * Results come back as orders, empty, message or confirm states. The calls for statistics are
 * separate from the list.
 */
public interface OrderListView extends ActivityProvider {
    void reloadFirstPage(boolean force);
    String getSelectedOrderNo();
    int getOrderType();

    void endRefresh();
    void showOrderMessage(String message);
    void showListMessage(String message);
    void confirmAction(int action, String message);

    void showListEmpty();
    void showOrders(List<OrderDetail> orders, int page, boolean isMorePage);

    void refuseSelectedOrder();
    void showOrderStatistics(OrderStatistics statistics);
}
