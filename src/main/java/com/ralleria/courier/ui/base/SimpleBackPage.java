/*
 * Lists every page SimpleBackActivity can host, each bound to the fragment class the host
 * instantiates by name. A constant travels in the intent as a Serializable extra, which every enum
 * value is, and the host reads getFragment to build the page; HOT_ORDER_MAP, RATING and
 * ASSESS_LIST are also compared with == in the host to decide which toolbar labels appear. A new
 * page needs a constant whose fragment class has a no-argument constructor.
 */
package com.ralleria.courier.ui.base;

import androidx.fragment.app.Fragment;

import com.ralleria.courier.ui.heatmaps.HeatMapsFragment;
import com.ralleria.courier.ui.login.ChooseCountryFragment;
import com.ralleria.courier.ui.me.IncomeListFragment;
import com.ralleria.courier.ui.me.LanguageFragment;
import com.ralleria.courier.ui.me.TransferLogFragment;
import com.ralleria.courier.ui.me.SettingFragment;
import com.ralleria.courier.ui.order.NoticeListFragment;
import com.ralleria.courier.ui.order.UploadImageFragment;
import com.ralleria.courier.ui.order.UploadInvoiceFragment;
import com.ralleria.courier.ui.rating.AssessFragment;
import com.ralleria.courier.ui.rating.RatingFragment;
import com.ralleria.courier.ui.settlement.SettlementDetailFragment;

/**
 * The pages SimpleBackActivity shows, each with its fragment. A page with no fragment closes the host.
 */
public enum SimpleBackPage {
    SETTLEMENT_DETAIL(SettlementDetailFragment.class),
    ASSESS_LIST(AssessFragment.class),
    TRANSFER_LOG_LIST(TransferLogFragment.class),
    SETTING(SettingFragment.class),
    LANGUAGE(LanguageFragment.class),
    RATING(RatingFragment.class),
    INCOME_LIST(IncomeListFragment.class),
    UPLOAD_INVOICE(UploadInvoiceFragment.class),
    NOTICE_LIST(NoticeListFragment.class),
    HOT_ORDER_MAP(HeatMapsFragment.class),
    UPLOAD_IMG(UploadImageFragment.class),
    CHOOSE_COUNTRY(ChooseCountryFragment.class);

    private final Class<? extends Fragment> fragment;

    SimpleBackPage(Class<? extends Fragment> fragment) {
        this.fragment = fragment;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }
}
