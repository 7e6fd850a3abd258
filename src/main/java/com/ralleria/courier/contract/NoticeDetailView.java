package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for the order home: notice detail and content, the order tab, toasts, dialogs and an
 * error panel. The work state is shown once confirmed, or updated when it changes.
 */
public interface NoticeDetailView extends ActivityProvider {
    void selectOrderTab(int tab);
    void showNoticeDetail(Notice notice);
    void showAbnormalDialog(String title, boolean toUpdate);
    void showToast(String message);
    void showNoticeContent(Notice notice);
    void showErrorRefresh();
    void refreshStatusTabs();
    void showWorkState(boolean online);
    void updateWorkState(boolean online);
}
