/*
 * Gives presenters the activity and context of their view; all four accessors resolve through
 * getHostActivity and getActivity, so getViewContext and getContext return that same activity.
 */
package com.ralleria.courier.ui.base;

import android.app.Activity;
import android.content.Context;

/**
 * A presenter's view: gives the hosting activity. Implementers override getHostActivity or getActivity.
 */
public interface ActivityProvider {

    default Activity getHostActivity() {
        return getActivity();
    }

    default Activity getActivity() {
        return getHostActivity();
    }

    default Context getViewContext() {
        return getHostActivity();
    }

    default Context getContext() {
        return getHostActivity();
    }
}
