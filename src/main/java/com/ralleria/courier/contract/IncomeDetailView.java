package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.me.Income;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for one income record, with a loading state shown before it.
 */
public interface IncomeDetailView extends ActivityProvider {
    void showLoading();
    void showIncome(Income income);
}
