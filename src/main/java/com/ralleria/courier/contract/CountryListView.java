package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.config.Country;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for the country picker list, shown page by page with a more-pages flag.
 */
public interface CountryListView extends ActivityProvider {
    void endRefresh();
    void showCountryList(List<Country> list, int page, boolean hasMore);
}
