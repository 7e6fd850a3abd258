package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for order info, a station with its status, messages and ending progress.
 */
public interface OrderInfoView extends ActivityProvider {
    void showOrderInfo(OrderInfo orderInfo);
    void showOrderStatus(String station, int status);
    void hideProgress();

    void showMessage(String message);
}
