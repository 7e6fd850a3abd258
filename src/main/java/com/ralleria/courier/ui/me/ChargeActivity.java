/*
 * Shows a paged charge record list with pull-to-refresh and load-more, plus a total field.
 * BalancePresenter is attached in initData and detached in onDestroy. Page 1 is requested at start
 * and on refresh, and load-more requests the page after the last one shown. Results come back
 * through the view callbacks: page 1 replaces the list, later pages are appended, and the more
 * flag decides whether load-more stays open.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.charge.item.ChargeItem;
import com.ralleria.courier.contract.CourierOrderListView;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.me.presenter.BalancePresenter;
import com.ralleria.courier.ui.me.adapter.ChargeListAdapter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class ChargeActivity extends BaseActivity implements CourierOrderListView {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.total_charge)
    TextView mTotalCharge;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView mList;

    private BalancePresenter presenter;
    private ChargeListAdapter listAdapter;
    /**
     * Last page shown. It is updated only when results arrive, so a failed load does not advance
     * it.
     */
    private int currentPage = 1;

    @Override
    public void showChargeList(List<ChargeItem> chargeItems, int page, boolean more) {
        // 收起刷新
        refreshLayout.finishRefresh();

        // For example, page 2 arriving sets currentPage to 2, and the next load-more asks for page
        // 3.
        currentPage = page;
        if (page == 1) {
            listAdapter.setNewData(chargeItems);
        } else {
            listAdapter.addData(chargeItems);
        }
        // With more false, load-more is ended and stops asking; with more true it is re-armed for
        // the next page.
        if (more) {
            listAdapter.loadMoreComplete();
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void endRefresh() {
        refreshLayout.finishRefresh();
        listAdapter.loadMoreFail();
    }

    @Override
    public void showBalance(String balance) {
        // The balance is shown in the total field, and the list is left as it was.
        mTotalCharge.setText(balance);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mTitle.setText(getString(R.string.charge_record));

        // Puts the back arrow drawable to the left of the back text.
        mBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_back_bg, 0, 0, 0);
        mBack.setVisibility(View.VISIBLE);


        // The presenter must exist before the refresh and load-more listeners below can fire.
        presenter = new BalancePresenter();
        presenter.attach(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadPage(1);
            }
        });

        // Starts with no data. The first page arrives through showChargeList.
        listAdapter = new ChargeListAdapter(null);
        // Passing mList ties load-more to this RecyclerView.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadPage(currentPage + 1);
            }
        }, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(listAdapter);
        listAdapter.setEmptyView(R.layout.wallet_detail_empty_view);
    }

    @Override
    protected void initListeners() {
        presenter.loadPage(1);
    }

    @OnClick({R.id.back})
    void back() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is assigned only in initData.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Gives the view contract this activity as its Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
