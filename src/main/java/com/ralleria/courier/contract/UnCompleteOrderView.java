/*
 * Contract through which the list of uncompleted orders is handed to the screen.
 */
package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

public interface UnCompleteOrderView extends ActivityProvider {
    void showUnCompleteOrders(List<UnCompleteOrder> unCompleteOrders);
}
