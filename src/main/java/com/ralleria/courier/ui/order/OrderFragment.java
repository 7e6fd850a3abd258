/*
 * Drives the order home screen: a work-status header, a scrolling notice line and a tab pager of
 * order lists. `OrderHomePresenter` does the loading and calls back through `NoticeDetailView`.
 * `initViews` builds the pager and status popup and draws the last known work state; `initData`
 * then asks for order statistics and the newest notice. Choosing work or no work in the popup asks
 * the presenter to change state, and `showWorkState` or `updateWorkState` apply the answer to the
 * shared `workOnline` flag, the header and the tabs. Notices open in a web screen for a result
 * that marks them read.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.NoticeDetailView;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.order.presenter.OrderHomePresenter;
import com.ralleria.courier.ui.order.adapter.StatusAdapter2;
import com.ralleria.courier.ui.web.NoticeWebActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.DialogUtil;
import com.google.android.material.tabs.TabLayout;
import com.xiaweizi.marquee.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements NoticeDetailView {
    /**
     * Static, so it outlives this fragment and is shared by every instance; `initViews` draws the
     * header from it before the presenter reports the real state.
     */
    private static boolean workOnline;
    @BindView(R.id.tlCategory)
    TabLayout tabLayout;
    @BindView(R.id.pager2)
    ViewPager viewPager;
    @BindView(R.id.tab_container)
    View stateView;
    @BindView(R.id.work_state)
    TextView spinner;
    @BindView(R.id.iv_spinner)
    View spinnerAction;
    @BindView(R.id.tv_notice)
    MarqueeTextView mNotice;
    @BindView(R.id.iv_contact)
    ImageView ivContact;

    @BindView(R.id.error_refresh)
    View errorRefresh;

    /**
     * Built once in `initViews`. While it is shown the spinner is enabled, and dismissing it
     * disables the spinner again.
     */
    PopupWindow statusPopup;

    OrderHomePresenter presenter;
    StatusAdapter2 statusAdapter;
    @BindView(R.id.iv_online)
    ImageView ivWorkStatus;

    /**
     * Last notice passed to `showNoticeContent`, possibly null; a tap on the notice text opens its
     * URL only when it is set.
     */
    Notice currentNotice;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_layout;
    }

    private void requestWorkStatus(boolean working) {
        presenter.changeWorkState(working);
    }

    /**
     * Both branches set the same colour, background, tab visibility and disabled spinner; they
     * differ only in the icon and the status text. The host's title is refreshed only when the
     * host is a `MainActivity`.
     */
    private void updateWorkStatusView(boolean working) {
        if (working) {
            ivWorkStatus.setImageResource(R.drawable.ic_work_white);
            int color = getResources().getColor(R.color.primary_text,null);
            stateView.setBackgroundResource(R.drawable.border_desdplay_top_luncher_fragment);
            tabLayout.setVisibility(View.VISIBLE);
            spinner.setTextColor(color);
            spinner.setText(R.string.working_status_true);
            spinner.setEnabled(false);
            spinner.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            ivContact.setImageTintList(ColorStateList.valueOf(color));
        } else {
            ivWorkStatus.setImageResource(R.drawable.ic_work_dark);
            int color = getResources().getColor(R.color.primary_text,null);
            stateView.setBackgroundResource(R.drawable.border_desdplay_top_luncher_fragment);
            tabLayout.setVisibility(View.VISIBLE);
            spinner.setTextColor(color);
            spinner.setText(R.string.working_status_false);
            spinner.setEnabled(false);
            spinner.setCompoundDrawableTintList(ColorStateList.valueOf(color));
            ivContact.setImageTintList(ColorStateList.valueOf(color));
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateTitle();
        }
    }
    private void initStatusPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pup_window_status, null, false);
        // The final true makes the popup focusable; with a transparent background and outside
        // touches allowed, a tap outside dismisses it.
        statusPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        statusPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statusPopup.setOutsideTouchable(true);
        statusPopup.setTouchable(true);
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spinner.setEnabled(false);
            }
        });
        // Each menu item dismisses the popup before asking the presenter to change state. The
        // header changes only when `showWorkState` or `updateWorkState` reports back.
        contentView.findViewById(R.id.work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
                requestWorkStatus(true);
            }
        });

        contentView.findViewById(R.id.no_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopup.dismiss();
                requestWorkStatus(false);
            }
        });
    }

    private void initStatusTitles() {
        // The titles are built once and kept, but the adapter is given them again on every call.
        if (statusTitles == null) {
            statusTitles = new ArrayList<>();
            statusTitles.add(getString(R.string.current_order));
            statusTitles.add(getString(R.string.complete_order_today));
            statusTitles.add(getString(R.string.order_about_to_timeout));
            statusTitles.add(getString(R.string.order_schedule));
        }
        statusAdapter.setTitles(statusTitles);
    }

    @Override
    public void showNoticeDetail(Notice info) {
        // A null notice leaves nothing to open, so the presenter reloads the newest notice
        // instead. Otherwise the notice goes to `NoticeWebActivity`, whose OK result is handled in
        // `onActivityResult`.
        if(info == null){
            presenter.loadNewNotice();
            return;
        }
        Intent intent = new Intent(getContext(), NoticeWebActivity.class);
        intent.putExtra("BUNDLE_NOTICE_INFO",info);
        startActivityForResult(intent, AppConstants.requestCodeSelect);
    }

    @Override
    public void showNoticeContent(Notice notice) {
        currentNotice = notice;
        if(notice == null){
            mNotice.setText(getString(R.string.no_notice_hint));
        }else{
            mNotice.setText(notice.getTitle());
        }
        // Scrolling restarts whether or not a notice exists, so the empty hint scrolls too.
        mNotice.startScroll();
    }

    @Override
    protected void initData() {
        presenter.loadOrderStatistics();
        presenter.loadNewNotice();
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new OrderHomePresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        statusAdapter = new StatusAdapter2(getChildFragmentManager());
        viewPager.setAdapter(statusAdapter);
        // A limit of 4 keeps up to four pages alive on each side of the current one, so with four
        // tabs none is torn down while switching.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        updateWorkStatusView(workOnline);
        initStatusPopup();
        spinnerAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status menu opens only while the error view is hidden. showWorkState hides it
                // once the state has loaded.
                if(errorRefresh.getVisibility() == View.GONE){
                    try {
                        statusPopup.showAsDropDown(spinner, -60, -20, Gravity.CENTER);
                        spinner.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mNotice.invalidate();

        // The contact icon is shown when either saved value is non-empty; when both are empty its
        // visibility is left as it is.
        String zopimKey = CustomerPrefs.getString(getActivity(),"courier_zopim_key");
        String servicePhone = CustomerPrefs.getString(getActivity(),"courier_service_phone");
        if(!TextUtils.isEmpty(zopimKey) || !TextUtils.isEmpty(servicePhone)){
            ivContact.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWorkState(boolean working) {
        // Hides the error view, which also unblocks the status menu, then stores the state,
        // redraws the header, sets the titles and returns to the first tab.
        errorRefresh.setVisibility(View.GONE);
        workOnline = working;
        updateWorkStatusView(working);
        initStatusTitles();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void updateWorkState(boolean working) {
        // Does nothing when the state is unchanged. A real change redraws the header, refreshes
        // the tabs with true and jumps to the first tab; `refreshStatusTabs` passes false instead.
        if (workOnline != working) {
            workOnline = working;
            updateWorkStatusView(working);
            statusAdapter.refresh(true);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void refreshStatusTabs() {
        // Copied to a local and null-checked, because the adapter is only set in `initViews`.
        StatusAdapter2 adapter = statusAdapter;
        if(adapter != null){
            adapter.refresh(false);
        }
    }

    @Override
    public void selectOrderTab(int tab) {
        ViewPager pager = viewPager;
        if(pager != null) {
            // tab is 1-based: 1 selects the first page. ViewPager clamps values outside the page
            // range.
            pager.setCurrentItem(tab - 1);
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
    public void showToast(String mes) {
        Toast.makeText(getContext(),mes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code combined with `RESULT_OK` marks a notice read; the id defaults to
        // 0 when the extra is absent.
        if(requestCode == AppConstants.requestCodeSelect){
            if(resultCode == Activity.RESULT_OK){
                int noticeId = data.getIntExtra("BUNDLE_NOTICE_ID",0);
                presenter.markNoticeRead(noticeId);
            }
        }
    }

    @OnClick({R.id.tv_notice,R.id.notice_container,R.id.error_refresh_action,R.id.iv_hot_order,R.id.btn_me,R.id.iv_contact})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                if(currentNotice != null){
                    WebActivity.start(getContext(),currentNotice.getUrl());
                }
                break;
            case R.id.notice_container:
                presenter.openNoticeList();
                break;
            case R.id.error_refresh_action:
                // Retries both initial requests: the statistics and the newest notice.
                initData();
                break;
            case R.id.iv_hot_order:
               presenter.openHotOrderMap();
                break;
            case R.id.iv_contact:
                presenter.openContactService();
                break;
            case R.id.btn_me:
               presenter.openMeActivity();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    List<String> statusTitles;

    @Override
    public void showAbnormalDialog(String title,boolean isWorking) {
        // The second button text is set only when the courier is working and is passed as null
        // otherwise. The click handler opens the abnormal page under the app's base URL.
        DialogUtil.createTwoButtonDialog(getHostActivity(),
                title,
                isWorking ? getString(R.string.menu_me): null,
                getString(R.string.action_submit),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(getHostActivity(), App.getInstance().getBaseUrl()+"app_pages/page_couriers#/abnormal");
                    }
                },true).show();
    }


}
