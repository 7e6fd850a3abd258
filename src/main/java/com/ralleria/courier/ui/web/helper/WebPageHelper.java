package com.ralleria.courier.ui.web.helper;

import com.ralleria.courier.ui.base.ActivityProvider;
import com.ralleria.courier.ui.base.BasePresenter;

/**
 * Presenter of a web page's host.
 */
public class WebPageHelper extends BasePresenter<ActivityProvider> {
}
