/*
 * Gives every page no-op defaults for the toolbar and menu callbacks, so a page overrides only the
 * ones it answers and any other click does nothing.
 */
package com.ralleria.courier.ui.base;

import com.ralleria.courier.sdk.model.me.MeOption;

import java.util.List;

/**
 * Toolbar and menu callbacks of a page; SimpleBackActivity calls them, each page overrides its own.
 */
public interface BaseView {

    default void openHelp() {
    }

    default void showGradeExplain() {
    }

    default void onToggleLabel() {
    }

    default void refreshHotspots() {
    }

    default void showOptions(List<MeOption> list) {
    }

    default void loadMeData() {
    }
}
