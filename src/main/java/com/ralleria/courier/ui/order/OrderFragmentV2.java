/*
 * Drives the courier's order home screen: a work-state header with an online/offline popup, four
 * order-status tabs paged by a ViewPager2, a scrolling notice banner, and buttons that pass their
 * actions to OrderHomePresenter. initViews wires the pager, the tab mediator and the popup, and
 * initData asks the presenter for order statistics and the newest notice. The presenter answers
 * through the NoticeDetailView callbacks. These set the shared online flag, build the tab pages on
 * the first showWorkState, fill the banner or show the retry panel. The flag is static, so every
 * instance and isOnline read one value for the whole process.
 */
package com.ralleria.courier.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.NoticeDetailView;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.RefreshFragment;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.order.adapter.OrderStateFragmentAdapter;
import com.ralleria.courier.ui.order.presenter.OrderHomePresenter;
import com.ralleria.courier.ui.web.NoticeWebActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.DialogUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.xiaweizi.marquee.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentV2 extends BaseFragment implements NoticeDetailView {
    @BindView(R.id.tab_container)    View stateView;
    @BindView(R.id.work_state)    TextView spinner;
    @BindView(R.id.tlCategory)        TabLayout tabLayout;
    @BindView(R.id.pager2) ViewPager2 viewPager;
    @BindView(R.id.iv_spinner)        View spinnerAction;
    @BindView(R.id.iv_contact)        ImageView ivContact;
    @BindView(R.id.iv_online)         ImageView ivWorkStatus;
    @BindView(R.id.error_refresh)    View errorRefresh;
    @BindView(R.id.tv_notice)        MarqueeTextView mNotice;


    /**
     * Static, so it outlives this fragment and is shared by every instance; only showWorkState and
     * updateWorkState write it.
     */
    private static boolean online = false;
    private OrderHomePresenter presenter;
    private OrderStateFragmentAdapter adapter;
    /**
     * Notice last given to showNoticeContent, or null when there is none; a click on the banner
     * opens its URL only when this is set.
     */
    Notice currentNotice;
    /**
     * Created once in initViews. Its dismiss listener and the spinner click keep the spinner
     * enabled only while the popup is open.
     */
    PopupWindow statePopup;
    /**
     * Built lazily by loadStateTabs and then reused, so the four OrderStatusFragment pages are
     * created once per fragment instance; the tab mediator and refreshStatusTabs read tab titles
     * from it by position.
     */
    private List<RefreshFragment> tabFragments;

    /**
     * Only sends the request; the flag and the views change later, when the presenter calls
     * showWorkState or updateWorkState.
     */
    private void requestWorkStatus(boolean online) {
        presenter.changeWorkState(online);
    }


    /**
     * Sets the header icon and label for the given state. The two branches differ only in the icon
     * and the text, and both leave the spinner disabled. Afterwards the host activity, when it is
     * a MainActivity, is told to refresh its title.
     */
    private void updateWorkStatusViews(boolean online) {
        if (online){
            ivWorkStatus.setImageResource(R.drawable.ic_state_online);
            int color = getResources().getColor(R.color.colorPrimary, null);

            stateView.setBackgroundResource(R.drawable.bg_on_line_top_radius);
            tabLayout.setVisibility(View.VISIBLE);
            spinner.setTextColor(color);
            spinner.setText(R.string.text_status_online);
            spinner.setEnabled(false);
            spinner.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            ivContact.setImageTintList(ColorStateList.valueOf(color));
        }else {
            ivWorkStatus.setImageResource(R.drawable.ic_state_offline);
            int color = getResources().getColor(R.color.colorPrimary, null);

            stateView.setBackgroundResource(R.drawable.bg_on_line_top_radius);
            tabLayout.setVisibility(View.VISIBLE);
            spinner.setTextColor(color);
            spinner.setText(R.string.text_offline);
            spinner.setEnabled(false);
            spinner.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            ivContact.setImageTintList(ColorStateList.valueOf(color));
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).updateTitle();
        }
    }

    /**
     * Inflates the state popup once; being focusable and outside-touchable lets a tap outside
     * close it. Each choice dismisses the popup first and then sends the request, so the popup is
     * gone before the presenter answers.
     */
    private void initStatePopup() {
        View cv = LayoutInflater.from(getContext()).inflate(R.layout.popup_state, null, false);
        statePopup = new PopupWindow(cv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        statePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statePopup.setOutsideTouchable(true);
        statePopup.setTouchable(true);
        statePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spinner.setEnabled(false);
            }
        });
        cv.findViewById(R.id.state_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statePopup.dismiss();
                requestWorkStatus(true);
            }
        });
        cv.findViewById(R.id.state_offline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statePopup.dismiss();
                requestWorkStatus(false);
            }
        });
    }

    /**
     * Builds the four pages only on the first call, numbered 1 to 4 for new, working, completed
     * and canceled orders; later calls hand the same list to the adapter again. selectOrderTab
     * takes these same numbers and subtracts one.
     */
    private void loadStateTabs() {
        if (tabFragments == null){
            tabFragments = new ArrayList<>();
            tabFragments.add(OrderStatusFragment.newInstance(getString(R.string.title_new_order), 1));
            tabFragments.add(OrderStatusFragment.newInstance(getString(R.string.title_working_order), 2));
            tabFragments.add(OrderStatusFragment.newInstance(getString(R.string.title_completed_order), 3));
            tabFragments.add(OrderStatusFragment.newInstance(getString(R.string.title_canceled_order), 4));
        }
        adapter.setNewData(tabFragments);
    }


    /**
     * False until showWorkState or updateWorkState has run at least once in this process.
     */
    public static boolean isOnline() {
        return online;
    }

    @Override
    public void showNoticeDetail(final Notice notice) {
        // A null notice triggers a reload of the newest notice instead of opening the detail page.
        if (notice == null) {
            presenter.loadNewNotice();
            return;
        }
        Intent intent = new Intent(getContext(), NoticeWebActivity.class);
        intent.putExtra("BUNDLE_NOTICE_INFO", notice);
        // The request code ties the result back to onActivityResult, which marks the notice read.
        startActivityForResult(intent, AppConstants.requestCodeNotice);
    }

    @Override
    public void showNoticeContent(Notice notice) {
        currentNotice = notice;
        if (null == notice){
            mNotice.setText(getString(R.string.no_notice));
        }else {
            mNotice.setText(notice.getTitle());
        }
        // Scrolling restarts on every call, for both a notice title and the no-notice text.
        mNotice.startScroll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_main_v2;
    }

    @Override
    protected void initData() {
        // Also run by the retry action in onClick, so a failed load can be repeated; it needs
        // presenter, which createLifecycleHelper sets.
        presenter.loadOrderStatistics();
        presenter.loadNewNotice();
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // presenter is created here and used by initData, the popup choices and onClick, so this
        // must run before any of them.
        presenter = new OrderHomePresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        adapter = new OrderStateFragmentAdapter(this);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every tab page alive once created, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(4);

        // Tabs are configured by position from tabFragments, the same list loadStateTabs gives the
        // adapter; passing true makes the mediator rebuild its tabs when the adapter data changes.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(R.layout.tab_layout);
                tab.setText(tabFragments.get(position).getEmptyText());
            }
        }).attach();

        updateWorkStatusViews(online);
        initStatePopup();
        spinnerAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only while the retry panel is gone, so the state cannot be
                // changed while the screen shows a load error.
                if (errorRefresh.getVisibility() != View.GONE) return;
                try {
                    // The -60 and -20 pixel offsets place the popup relative to the spinner. If
                    // showing throws, the stack trace is printed and the spinner stays disabled
                    // because setEnabled is skipped.
                    statePopup.showAsDropDown(spinner, -60, -20, Gravity.CENTER);
                    spinner.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mNotice.invalidate();

        String key = CustomerPrefs.getString(getActivity(), "courier_zopim_key");
        String servicePhone = CustomerPrefs.getString(getActivity(), "courier_service_phone");

        // The contact button is shown when either stored value, courier_zopim_key or
        // courier_service_phone, is non-empty; when both are empty its visibility is left as the
        // layout sets it.
        if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(servicePhone)) {
            ivContact.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWorkState(boolean onLine) {
        // A successful state load hides the retry panel, then sets the flag, the header and the
        // tabs, and always returns to the first tab. For example, showWorkState(true) while the
        // completed tab is selected moves back to page 0.
        errorRefresh.setVisibility(View.GONE);
        online = onLine;
        updateWorkStatusViews(onLine);
        loadStateTabs();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void updateWorkState(boolean onLine) {
        // Acts only on a real change, so repeating the same state keeps the selected tab. Unlike
        // showWorkState it leaves the error panel and the tabs alone.
        if (online != onLine) {
            online = onLine;
            updateWorkStatusViews(onLine);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void refreshStatusTabs() {
        // Skips the update until the mediator has made one tab per page, for example while the tab
        // count is still 0. After that, each tab's text is reset from its page's getEmptyText.
        if (tabFragments == null || tabFragments.size() != tabLayout.getTabCount()) return;
        for (int i = 0; i < tabFragments.size(); i++) {
            tabLayout.getTabAt(i).setText(tabFragments.get(i).getEmptyText());
        }
    }

    @Override
    public void selectOrderTab(int tab) {
       if (viewPager != null) {
           // tab is 1-based, matching the numbers given to the pages in loadStateTabs. For
           // example, selectOrderTab(3) shows page 2, the completed-order tab. The null check
           // skips the call once the views are unbound.
           viewPager.setCurrentItem(tab - 1);
       }
    }


    @Override
    public void showErrorRefresh() {
        errorRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showToast(String title) {
        Toast.makeText(getContext(), title, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.requestCodeNotice && resultCode == Activity.RESULT_OK) {
            // NoticeWebActivity's result carries the id under BUNDLE_NOTICE_ID, and 0 is passed
            // when that extra is absent. Other request codes and results other than OK are
            // ignored.
            presenter.markNoticeRead(data.getIntExtra("BUNDLE_NOTICE_ID", 0));
        }
    }

    @OnClick({R.id.notice_container, R.id.iv_contact, R.id.tv_notice, R.id.iv_hot_order, R.id.error_refresh_action, R.id.btn_me})
    void onClick(View view) {
        // Dispatches the clicks bound in the annotation by view id. Most hand off to the
        // presenter, while the retry action reloads through initData.
        switch (view.getId()) {
            case R.id.notice_container:
                presenter.openNoticeList();
                break;
            case R.id.iv_hot_order:
                presenter.openHotOrderMap();
                break;
            case R.id.error_refresh_action:
                initData();
                break;
            case R.id.btn_me:
                presenter.openMeActivity();
                break;
            case R.id.iv_contact:
                presenter.openContactService();
                break;
            case R.id.tv_notice:
                if (currentNotice != null){
                    // Opens the shown notice's URL; with no notice loaded the click does nothing.
                    WebActivity.start(getContext(), currentNotice.getUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showAbnormalDialog(String title, boolean toUpdate) {
        // The right button opens the app_pages/page_couriers#/abnormal page under the app's base
        // URL. It reads "Update" when toUpdate is true; otherwise its label is null ("OK").
        DialogUtil.createTwoButtonDialog(getHostActivity(),
                title,
                getString(R.string.cancel),
                toUpdate ? getString(R.string.upate) : null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler ignores the clicked view and always opens the same page,
                        // built by appending the fixed path to the base URL with no separator
                        // added here.
                        WebActivity.start(getHostActivity(),  App.getInstance().getBaseUrl() +
                                "app_pages/page_couriers#/abnormal");
                    }
                }, true
        ).show();
    }
}
