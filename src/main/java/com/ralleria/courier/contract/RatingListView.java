package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.rating.RatingList;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for rating lists, shown page by page with a more-pages flag.
 */
public interface RatingListView extends ActivityProvider {
    void endRefresh();
    void showRatingList(List<RatingList> list, int page, boolean hasMore);
}
