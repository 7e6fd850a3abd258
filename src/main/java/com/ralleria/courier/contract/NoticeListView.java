package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for notices, shown page by page with a more-pages flag, or the end of the refresh.
 */
public interface NoticeListView extends ActivityProvider {
    void endRefresh();
    void showNotices(List<Notice> notices, int page, boolean hasMore);
}
