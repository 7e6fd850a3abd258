package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for a single order: the view supplies the order id, and receives detail, messages,
 * route and confirm requests. Separate callbacks mark the order accepted or completed.
 */
public interface OrderDetailView extends ActivityProvider {
    String getOrderId();
    void showOrderMessage(String message);
    void confirmAction(int action, String message);
    void showOrderDetail(OrderDetail detail);
    void showOrderCompleted(String orderId);
    void showOrderAccepted();
    void reloadOrder();
    void resetAcceptSlider();
    void closeScreen();
    void showOrderRoute(OrderDetailWithRideRoute route);
}
