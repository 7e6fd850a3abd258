package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.rating.RatingInfo;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for one rating's detail, or the end of the refresh when there is none.
 */
public interface RatingDetailView extends ActivityProvider {
    void showRatingInfo(RatingInfo ratingInfo);
    void endRefresh();
}
