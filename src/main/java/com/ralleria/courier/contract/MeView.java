/*
 * Contract for the profile screen: user info, a settlement summary, option entries and ads each
 * arrive by a separate call, and endRefresh stops the refresh.
 */
package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.me.AD;
import com.ralleria.courier.sdk.model.me.MeOption;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.model.settlementv2.Summary;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

public interface MeView extends ActivityProvider {
    void endRefresh();
    void showUserInfo(UserInfo userInfo);
    void showSummary(Summary summary);
    void showMeOptions(List<MeOption> options);
    void showAds(List<AD> ads);
}
