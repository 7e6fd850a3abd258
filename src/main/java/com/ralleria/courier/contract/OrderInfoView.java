package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for order info, an uploaded image's name with its index, messages and ending progress.
 */
public interface OrderInfoView extends ActivityProvider {
    void showOrderInfo(OrderInfo orderInfo);
    void showOrderStatus(String imageName, int index);
    void hideProgress();

    void showMessage(String message);
}
