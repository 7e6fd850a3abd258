package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.me.Income;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for one income record, or the end of the refresh when there is none.
 */
public interface IncomeDetailView extends ActivityProvider {
    void endRefresh();
    void showIncome(Income income);
}
