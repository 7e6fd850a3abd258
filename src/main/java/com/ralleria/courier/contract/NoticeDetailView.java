package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for notice detail: count, title, status, and content shown or hidden. Read and loading
 * state are set separately.
 */
public interface NoticeDetailView extends ActivityProvider {
    void showNoticeCount(int count);
    void showNoticeDetail(Notice notice);
    void showNoticeStatus(String title, boolean toUpdate);
    void showNoticeTitle(String title);
    void showNoticeContent(Notice notice);
    void hideNoticeContent();
    void showNoticeError();
    void setReadState(boolean online);
    void setLoadingState(boolean online);
}
