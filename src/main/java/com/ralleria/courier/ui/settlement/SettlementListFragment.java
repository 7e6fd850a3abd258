/*
 * Shows one settlement page, online or offline, as chosen by the flag that newInstance stores in
 * the arguments. The presenter loads the flow with page on every onResume and with page 1 on
 * pull-to-refresh. showSettlement fills the header (amount, tip, next settlement, code, deduction,
 * count) and replaces the order list. dataLoaded gates onPageShown, which starts an auto refresh.
 * Clicks open the legacy URL, ask the presenter for the detail page, or copy the settlement code.
 */
package com.ralleria.courier.ui.settlement;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.SettlementView;
import com.ralleria.courier.sdk.model.settlement.Settlement;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.settlement.adapter.SettlementAdapter;
import com.ralleria.courier.ui.settlement.presenter.SettlementFlowPresenter;
import com.ralleria.courier.utils.ClipboardUtil;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SettlementListFragment extends BaseFragment implements SettlementView, BaseView {


    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.settlement_tip)
    TextView mSettlementTip;
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.code)
    TextView mCode;
    @BindView(R.id.copy)
    TextView mCopy;
    @BindView(R.id.total_count)
    TextView mTotalCount;
    @BindView(R.id.settlement_time)
    TextView mSettlementTime;
    @BindView(R.id.list_settlement)
    RecyclerView mList;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.codeLayout)
    RelativeLayout mCodeLayout;

    SettlementAdapter adapter;
    /**
     * Not part of this fragment's layout: it is looked up in the host activity, so the online and
     * offline pages both write the same view and the last showSettlement to run decides its text.
     */
    TextView helpLabel;
    /**
     * Stays true until initViews reads the argument.
     */
    private boolean online = true;
    /**
     * Page passed to loadFlow on each resume; starts at 1.
     */
    private int page = 1;
    public static String KEY_ONLINE = "BUNDLE_SETTLEMENT_ONLINE";
    /**
     * Stored by showSettlement and read by the copy click; it stays null until the first result,
     * and the copy click ignores it while it is empty.
     */
    private String settlementCode;
    private String helpUrl = "";//帮助页面跳转链接
    private String legacyEntryUrl = "";//“查看更多往期历史结算单”链接

    /**
     * Assigned in createLifecycleHelper; the refresh listener, click handler and onResume all
     * dereference it.
     */
    SettlementFlowPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement_list;
    }

    /**
     * Nothing is loaded here; the first load happens in onResume.
     */
    @Override
    protected void initData() {

    }


    /**
     * Set by both endRefresh and showSettlement. onPageShown reacts only after this becomes
     * true.
     */
    private boolean dataLoaded = false;//收到结果后置为true

    /**
     * The flag travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static SettlementListFragment newInstance(boolean online) {
        SettlementListFragment pageFragment = new SettlementListFragment();

        Bundle argument = new Bundle();
        argument.putBoolean(KEY_ONLINE, online);
        pageFragment.setArguments(argument);
        return pageFragment;
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new SettlementFlowPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        online = getArguments().getBoolean(KEY_ONLINE);
        // Returns null if the host activity's layout has no R.id.label_help, and showSettlement
        // would then throw when it sets the label text.
        helpLabel = getHostActivity().findViewById(R.id.label_help);
        // Only the offline page makes the charge and copy views visible; the online page leaves
        // them as the layout defines them.
        if (!online) {
            mCharge.setVisibility(View.VISIBLE);
            mCopy.setVisibility(View.VISIBLE);
        }
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads page 1, whatever page holds.
                presenter.loadFlow(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_divider_shape));
        adapter = new SettlementAdapter(R.layout.cell_settlement, getContext(), online);
        // Load-more is registered against mList; showSettlement calls loadMoreEnd after each
        // result, so the footer reports the list as complete.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mList);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(divider);
        mList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_order_list);
    }

    public String getFragmentTag() {
        // Both the online and offline instances return the same class name, so a matching
        // onPageShown refreshes every loaded page, not just one.
        return SettlementListFragment.class.getName();
    }

    @Override
    public void endRefresh() {
        // Any finished refresh counts as loaded, even one that never reaches showSettlement.
        dataLoaded = true;
        this.smartRefreshLayout.finishRefresh();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showSettlement(Settlement settlement) {
        dataLoaded = true;
        this.smartRefreshLayout.finishRefresh();
        // With a null result the spinner stops and dataLoaded is set, but the header and list keep
        // their previous content.
        if (settlement == null) {
            return;
        }
        if (TextUtils.isEmpty(settlement.getLegacy_settlement_entry_label())) {//查看更多往期历史结算单
            // Both branches set visibility, so a later non-empty label shows the view again.
            mLabel.setVisibility(View.GONE);
        } else {
            mLabel.setText(settlement.getLegacy_settlement_entry_label());
            mLabel.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(settlement.getSettlement_help_label())) {//结算金额说明
            // The shared help label is emptied rather than hidden, so text set by the other page
            // does not linger.
            helpLabel.setText("");
        } else {
            helpLabel.setText(settlement.getSettlement_help_label());
        }
        legacyEntryUrl = settlement.getLegacy_settlement_entry_url();
        helpUrl = settlement.getSettlement_help_url();
        settlementCode = settlement.getSettlement_code();
        mTotal.setText(settlement.getUn_settlement_amount());
        // Same "-" test as elsewhere: "-5.00" gives the negative tip. A null amount would already
        // fail here, after setText.
        if (settlement.getUn_settlement_amount().contains("-")) {
            mSettlementTip.setText(getString(R.string.unsettlement_tip_negative));
        } else {
            mSettlementTip.setText(getString(R.string.unsettlement_tip));
        }

        // When the date is empty the view is left untouched and keeps its earlier text or its
        // layout default; otherwise the pattern receives the date and then the amount.
        if (!TextUtils.isEmpty(settlement.getPre_settlement_date())) {
            mSettlementTime.setText(String.format(getString(R.string.settlement_detail), settlement.getPre_settlement_date(), settlement.getPre_settlement_amount()));
        }
        if (TextUtils.isEmpty(settlement.getSettlement_code())) {
            // Only the layout is hidden; mCode below is still given the formatted string even when
            // the code is empty.
            mCodeLayout.setVisibility(View.GONE);
        } else {
            mCodeLayout.setVisibility(View.VISIBLE);
        }
        mCode.setText(getString(R.string.company_settlement_code, settlement.getSettlement_code()));
        mCharge.setText(getString(R.string.settlement_flow_charge, settlement.getDeduction_amount()));
        // Concatenating with "" turns the count into the string argument the pattern receives.
        mTotalCount.setText(getString(R.string.this_settlement_total, settlement.getUn_settlement_count() + ""));
        adapter.setNewData(settlement.getOrders());
        // After every load the list is marked as fully loaded, with the end footer shown.
        adapter.loadMoreEnd(false);
    }


    /**
     * Opens whatever helpUrl the latest showSettlement stored, or its initial value if no result
     * has arrived yet.
     */
    @Override
    public void openHelp() {
        //"结算金额说明" label入口
        DeepLinkRouter.openUri(getContext(), helpUrl);
    }

    @OnClick({R.id.total, R.id.copy, R.id.label})
    void onClick(View view) {
        // The three ids are the clickable views wired up in the view binding.
        switch (view.getId()) {
            case R.id.label://”查看更多往期历史结算单“label入口
                DeepLinkRouter.openUri(getContext(), legacyEntryUrl);
                break;
            case R.id.total:
                presenter.openDetailPage();
                break;
            case R.id.copy://结算唯一码
                // Nothing happens until a non-empty code has been loaded; otherwise it copies the
                // code with a success string and then vibrates.
                if (!TextUtils.isEmpty(settlementCode)) {
                    ClipboardUtil.copyToClipboard(getContext(), settlementCode, getString(R.string.copy_success));
                    ClipboardUtil.vibrate(getContext());
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a load, so coming back from the detail page or another screen
        // refreshes the data.
        presenter.loadFlow(page);
    }

    @Override
    public void onPageShown(String pageTag) {
        // Pages are matched to this fragment by comparing pageTag with its tag, so pageTag must
        // not be null. Calls that arrive before the first result are ignored.
        if (dataLoaded && pageTag.equals(getFragmentTag())) {
            // autoRefresh shows the spinner and fires the refresh listener, which loads page 1.
            this.smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean isOnline() {
        return online;
    }
}
