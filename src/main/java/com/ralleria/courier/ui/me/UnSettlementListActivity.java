/*
 * Shows a courier's pending (not yet settled) transactions in a list with pull-to-refresh and
 * load-more, under a summary header with the total amount, an optional tip and an optional history
 * entry. initData attaches a PendingTransactionPresenter. initListeners then starts an automatic
 * refresh that asks it for page 1. The presenter answers through showPendingSummary,
 * showTransactions or endRefresh. The page field keeps the last page delivered, so load-more asks
 * for the next one. Tapping an item's fee-adjustment label shows a popup tip anchored to it, and
 * tapping the order number of an adjustment opens a bottom dialog with its remark.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.PendingTransactionView;
import com.ralleria.courier.sdk.model.settlementv2.PendingTransaction;
import com.ralleria.courier.sdk.model.settlementv2.Transaction;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.me.presenter.PendingTransactionPresenter;
import com.ralleria.courier.ui.me.adapter.TransferListAdapter;
import com.ralleria.courier.utils.DisplayUtil;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.ralleria.courier.widget.DefaultBottomDialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class UnSettlementListActivity extends BaseActivity implements PendingTransactionView {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.pull_down_view)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.total_fee)
    TextView mTotalFee;
    @BindView(R.id.top_tip)
    TextView mTip;
    @BindView(R.id.history)
    TextView mHistory;
    @BindView(R.id.gray_line)
    RecyclerView mList;
    @BindView(R.id.transfer_list_title)
    TextView mListTitle;
    PopupWindow popupWindow;
    DefaultBottomDialog bottomDialog;
    PendingTransactionPresenter presenter;
    /**
     * Last page number reported through showTransactions; load-more asks for page + 1, so after
     * page 3 arrives the next request is page 4.
     */
    int page = 1;
    /**
     * Filled from the pending summary; the history button does nothing while this is empty,
     * including before the first summary arrives.
     */
    String historyUrl = "";
    TransferListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UnSettlementListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must be attached before the refresh or load-more listeners can fire,
        // because both call into it.
        presenter = new PendingTransactionPresenter();
        presenter.attach(this);
        mTitle.setText(getString(R.string.unsettlement_transfer_list_title));
        mBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
        mBack.setVisibility(View.VISIBLE);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Always reloads from the first page, which replaces the list.
                presenter.loadPendingTransactions(1);
            }
        });
        initPopup();


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new TransferListAdapter(R.layout.view_transfer_unsettlement_item, false);
        // The adapter calls this when the user scrolls to the end of the list while load-more is
        // enabled; showTransactions keeps it enabled with loadMoreComplete or stops it with
        // loadMoreEnd.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadPendingTransactions(page + 1);
            }
        }, mList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A position outside the current data throws IndexOutOfBoundsException, which is
                // caught so that click is ignored.
                try {
                    Transaction transaction = (Transaction) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.id_adjust_price_tv:
                            showPopupTip(view, transaction.amount_adjust_tip);
                            break;
                        case R.id.id_order_no_tv:
                            // Only transactions whose type is "adjustment" open the detail dialog;
                            // other order-number taps do nothing.
                            if (transaction.type.equals("adjustment")) {
                                showDialog(getString(R.string.settlement_accident_adjustment), transaction.remark);
                            }
                            break;
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // autoRefresh shows the header and fires onRefresh, so the first page-1 load starts here
        // rather than in initData.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.back, R.id.history})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.history:
                if (!TextUtils.isEmpty(historyUrl)) {
                    DeepLinkRouter.openUri(this, historyUrl);
                }
                break;
        }
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popup_fee_adjust, null, false);
        // Focusable popup sized to wrap its content; the transparent background together with
        // outside-touchable lets a tap outside dismiss it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Measuring up front gives the content view the measured sizes that showPopupTip reads to
        // compute its offsets.
        contentView.measure(DisplayUtil.makeMeasureSpec(popupWindow.getWidth()), DisplayUtil.makeMeasureSpec(popupWindow.getHeight()));

    }

    /**
     * 显示账单调整详情
     */
    private void showDialog(String title, String content) {
        // One dialog is created lazily and reused; each call only replaces its title and content.
        if (bottomDialog == null) {
            bottomDialog = new DefaultBottomDialog(this);
        }
        bottomDialog.setContent(title, content);
        // Not shown once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            bottomDialog.show();
        }

    }

    /**
     * 显示账单调整
     */
    private void showPopupTip(View view, String content) {
        if (popupWindow == null || isFinishing()) return;
        // Worked example: content 200px wide and anchor 120px gives w = -40, which centres the
        // popup over the anchor. With content 60px tall and anchor 40px, h = -100, which lifts the
        // drop-down above the anchor.
        int w = (view.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
        int h = -(popupWindow.getContentView().getMeasuredHeight() + view.getHeight());
        ((TextView) popupWindow.getContentView().findViewById(R.id.full_deliver_tip)).setText(content);
        try {
            // Gravity.START aligns the popup's start edge with the anchor before the offsets
            // apply; any exception while showing is printed and swallowed.
            PopupWindowCompat.showAsDropDown(popupWindow, view, w, h, Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showTransactions(List<Transaction> transactionList, int page, boolean hasMore) {
        // Every response ends the pull-down refresh, whether it carries page 1 or a later page.
        smartRefreshLayout.finishRefresh();
        this.page = page;
        // Page 1 replaces the adapter data and hides the list title, keeping its space, when there
        // are no transactions; later pages are appended.
        if (page == 1) {
            if (transactionList == null || transactionList.isEmpty()) {
                mListTitle.setVisibility(View.INVISIBLE);
            } else {
                mListTitle.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(transactionList);
        } else {
            adapter.addData(transactionList);
        }
        // hasMore keeps load-more enabled for the next page; false marks the list as ended so no
        // further page is requested.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void endRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showPendingSummary(PendingTransaction.PendingSummary pendingSummary) {
        smartRefreshLayout.finishRefresh();
        // An empty description hides the tip entirely; the history button's visibility, target URL
        // and label all come from this same summary.
        mTip.setText(pendingSummary.description);
        mTip.setVisibility(TextUtils.isEmpty(pendingSummary.description) ? View.GONE : View.VISIBLE);
        mTotalFee.setText(pendingSummary.total_amount);
        mHistory.setVisibility(pendingSummary.legacy_settlement_entry_visible ? View.VISIBLE : View.GONE);
        historyUrl = pendingSummary.legacy_settlement_entry_url;
        mHistory.setText(pendingSummary.legacy_settlement_entry_label);
    }

    @Override
    protected void onDestroy() {
        // Detaching pairs with the attach in initData so the presenter no longer holds this
        // activity.
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
