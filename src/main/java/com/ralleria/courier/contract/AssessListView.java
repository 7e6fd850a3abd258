package com.ralleria.courier.contract;

import com.ralleria.courier.model.rating.AssessInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract through which assessment rows, or the end of the refresh, are pushed to the screen.
 */
public interface AssessListView extends ActivityProvider {
    void showAssessList(List<AssessInfo> rows, int page, boolean hasMore);

    void endRefresh();
}
