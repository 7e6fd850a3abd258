package com.ralleria.courier.contract;

import com.ralleria.courier.charge.item.ChargeItem;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for the charge records: the end of a load, the balance, or a page of charge rows.
 */
public interface CourierOrderListView extends ActivityProvider {
    void endRefresh();
    void showBalance(String balance);
    void showChargeList(List<ChargeItem> items, int page, boolean hasMore);
}
