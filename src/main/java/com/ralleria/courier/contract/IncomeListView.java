/*
 * Contract for income rows: the view names its income type, then gets paged rows with a more-pages
 * flag.
 */
package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.me.IncomeInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

public interface IncomeListView extends ActivityProvider {
    String getIncomeType();
    void endRefresh();
    void showIncomeList(List<IncomeInfo> incomeInfos, int page, boolean hasMore);
}
