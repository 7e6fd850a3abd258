package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.settlement.Settlement;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for settlements; the view reports whether it lists paid ones.
 */
public interface SettlementView extends ActivityProvider {
    boolean isSettlementPaid();
    void showSettlement(Settlement settlement);
    void showEmpty();
    void showSettlementError(String message);
}
