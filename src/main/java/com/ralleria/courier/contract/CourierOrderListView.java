package com.ralleria.courier.contract;

import com.ralleria.courier.charge.item.ChargeItem;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for the courier order list: loading state, error text, or a page of items.
 */
public interface CourierOrderListView extends ActivityProvider {
    void showLoading();
    void showOrderError(String message);
    void showOrderList(List<ChargeItem> items, int page, boolean hasMore);
}
