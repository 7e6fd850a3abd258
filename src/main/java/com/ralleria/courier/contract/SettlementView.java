package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.settlement.Settlement;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for settlements; the view reports whether it lists online ones.
 */
public interface SettlementView extends ActivityProvider {
    boolean isOnline();
    void showSettlement(Settlement settlement);
    void endRefresh();
    void onPageShown(String pageTag);
}
