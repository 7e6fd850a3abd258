package com.ralleria.courier.contract;

import com.ralleria.courier.model.rating.AssessInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract through which assessment rows, or an empty state, are pushed to the screen.
 */
public interface AssessListView extends ActivityProvider {
    void showAssessList(List<AssessInfo> rows, int page, boolean hasMore);

    void showEmpty();
}
