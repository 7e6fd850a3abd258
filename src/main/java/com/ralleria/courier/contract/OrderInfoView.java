package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.OrderInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for order info, an uploaded image's name with its index, messages and a saved upload.
 */
public interface OrderInfoView extends ActivityProvider {
    void showOrderInfo(OrderInfo orderInfo);
    void showUploadedImage(String imageName, int index);
    void showUploadSuccess();

    void showMessage(String message);
}
