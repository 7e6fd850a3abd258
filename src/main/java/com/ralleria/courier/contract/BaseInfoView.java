/*
 * Marker contract that adds no methods beyond those of ActivityProvider.
 */
package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

public interface BaseInfoView extends ActivityProvider {
}
