package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for a single order: the view supplies the order id, and receives detail, status text,
 * route and error states. Separate callbacks mark pickup and delivery as done.
 */
public interface OrderDetailView extends ActivityProvider {
    String getOrderId();
    void showOrderMessage(String message);
    void showOrderError(int status, String errorMessage);
    void showOrderDetail(OrderDetail detail);
    void showStatusText(String statusText);
    void showPickupDone();
    void showDeliverDone();
    void showCancelDialog();
    void showContactDialog();
    void showOrderRoute(OrderDetailWithRideRoute route);
}
