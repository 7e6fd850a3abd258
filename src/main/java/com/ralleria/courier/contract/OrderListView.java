package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for order lists: the view supplies the status filter and page number. Results come back
 * as orders, empty, message or error states. The calls for statistics are separate from the list.
 */
public interface OrderListView extends ActivityProvider {
    void setRefreshing(boolean isRefreshing);
    String getOrderStatus();
    int getOrderPage();

    void showLoading();
    void showOrderMessage(String message);
    void showListMessage(String message);
    void showListError(int status, String message);

    void showListEmpty();
    void showOrders(List<OrderDetail> orders, int page, boolean isMorePage);

    void showStatistics();
    void showOrderStatistics(OrderStatistics statistics);
}
