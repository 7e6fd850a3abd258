/*
 * Only getRefreshLayout must be implemented; refresh routes to refreshFirstPage, and both
 * first-page hooks do nothing unless overridden.
 */
package com.ralleria.courier.ui.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A page with pull to refresh: refresh() reloads the first page.
 */
public interface Refreshable {

    SmartRefreshLayout getRefreshLayout();

    default void refresh() {
        refreshFirstPage();
    }

    default void loadFirstPage(boolean enable) {
    }

    default void refreshFirstPage() {
    }
}
