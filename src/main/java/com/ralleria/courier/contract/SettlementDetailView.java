/*
 * Contract through which one settlement detail result is pushed to the screen.
 */
package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.settlement.SettlementDetailResult;
import com.ralleria.courier.ui.base.ActivityProvider;

public interface SettlementDetailView extends ActivityProvider {
    void showSettlementDetail(SettlementDetailResult detailResult);
}
