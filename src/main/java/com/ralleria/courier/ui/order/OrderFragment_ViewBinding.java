/*
 * Binds OrderFragment's view fields and its onClick handler to the inflated layout, using the same
 * ids as the OrderFragmentV2 binding except that pager2 is checked as the older ViewPager class.
 * The constructor finds each required view, assigns the fields, and installs debouncing click
 * listeners on six views that all forward to target.onClick. unbind nulls the fields, clears those
 * listeners, and throws if called a second time.
 */
package com.ralleria.courier.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.google.android.material.tabs.TabLayout;
import com.xiaweizi.marquee.MarqueeTextView;

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses that null as its only guard against
     * running twice.
     */
    private OrderFragment target;

    /**
     * References kept so unbind can detach the listeners even after the target's own fields are
     * cleared.
     */
    private View tvNoticeView;
    private View noticeContainerView;
    private View errorRefreshActionView;
    private View ivHotOrderView;
    private View ivContactView;
    private View btnMeView;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        target.stateView = Utils.findRequiredView(source, R.id.tab_container, "field 'stateView'");
        target.spinner = Utils.findRequiredViewAsType(source, R.id.work_state, "field 'spinner'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlCategory, "field 'tabLayout'", TabLayout.class);
        // The id is pager2 but the type checked is androidx ViewPager, so the inflated layout must
        // hold a ViewPager under that id or binding throws IllegalStateException.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager2, "field 'viewPager'", ViewPager.class);
        target.spinnerAction = Utils.findRequiredView(source, R.id.iv_spinner, "field 'spinnerAction'");
        View view;
        // The lookup description names both the field and the method, so a missing iv_contact is
        // reported for both uses.
        view = Utils.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'onClick'");
        target.ivContact = Utils.castView(view, R.id.iv_contact, "field 'ivContact'", ImageView.class);
        ivContactView = view;
        // Each clickable view forwards to the same target.onClick, which switches on the view id.
        // The debouncing base class swallows a repeat tap that comes before its main-thread
        // re-enable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivWorkStatus = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivWorkStatus'", ImageView.class);
        target.errorRefresh = Utils.findRequiredView(source, R.id.error_refresh, "field 'errorRefresh'");
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'mNotice' and method 'onClick'");
        target.mNotice = Utils.castView(view, R.id.tv_notice, "field 'mNotice'", MarqueeTextView.class);
        tvNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No field for this id; only the listener and the saved reference keep it.
        view = Utils.findRequiredView(source, R.id.notice_container, "method 'onClick'");
        noticeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.error_refresh_action, "method 'onClick'");
        errorRefreshActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hot_order, "method 'onClick'");
        ivHotOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_me, "method 'onClick'");
        btnMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // Reading target into a local before nulling the field lets the rest of unbind work on it,
        // while a second call already throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateView = null;
        target.spinner = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.spinnerAction = null;
        target.ivContact = null;
        target.ivWorkStatus = null;
        target.errorRefresh = null;
        target.mNotice = null;

        // Detaching each listener breaks the link from the views back to target, which the
        // anonymous listeners capture.
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;
        noticeContainerView.setOnClickListener(null);
        noticeContainerView = null;
        errorRefreshActionView.setOnClickListener(null);
        errorRefreshActionView = null;
        ivHotOrderView.setOnClickListener(null);
        ivHotOrderView = null;
        ivContactView.setOnClickListener(null);
        ivContactView = null;
        btnMeView.setOnClickListener(null);
        btnMeView = null;
    }
}
