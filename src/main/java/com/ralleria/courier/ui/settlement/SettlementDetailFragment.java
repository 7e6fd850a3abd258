/*
 * Shows the unsettled summary (a title and an amount) above a list of settlement detail entries.
 * createLifecycleHelper creates the presenter and attaches this fragment as its view. initData and
 * pull-to-refresh both call loadDetail. Results come back through showSettlementDetail, which
 * stops the refresh spinner, writes and colours the amount, and replaces the list. The presenter
 * field is assigned only in createLifecycleHelper, yet initData and the refresh listener
 * dereference it, so that method has to run first.
 */
package com.ralleria.courier.ui.settlement;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralleria.courier.R;
import com.ralleria.courier.contract.SettlementDetailView;
import com.ralleria.courier.sdk.model.settlement.SettlementDetailResult;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.settlement.adapter.SettlementDetailAdapter;
import com.ralleria.courier.ui.settlement.presenter.SettlementDetailPresenter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SettlementDetailFragment extends BaseFragment implements SettlementDetailView {

    /**
     * Created in initViews; showSettlementDetail relies on it being set before a result arrives.
     */
    SettlementDetailAdapter adapter;
    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.unsettlement_title)
    TextView mUnsettlementTitle;
    @BindView(R.id.unsettlement_fee)
    TextView mUnsettlementFee;
    private SettlementDetailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement_detail;
    }

    @Override
    protected void initData() {
        presenter.loadDetail();
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new SettlementDetailPresenter();
        // Attaching registers this fragment as the presenter's view, which is how results reach
        // showSettlementDetail.
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        // A swipe repeats the initial load; the spinner is stopped in showSettlementDetail.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadDetail();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with the app's custom shape.
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_divider_shape));
        adapter = new SettlementDetailAdapter(R.layout.cell_settlement_detail_info);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(divider);
        mList.setAdapter(adapter);
        // setEmptyView with a layout id inflates against the adapter's bound RecyclerView, so
        // binding must come first.
        adapter.bindToRecyclerView(mList);
        adapter.setEmptyView(R.layout.no_order_list);
    }

    // Negative amounts are shown in a different color
    private void setAmountText(TextView tv, String amount) {
        tv.setText(amount);
        if (amount.contains("-")) {
            tv.setTextColor(getContext().getColor(R.color.bg_order_cancel));
        } else {
            tv.setTextColor(getContext().getColor(R.color.color_black2));
        }
    }

    @Override
    public void showSettlementDetail(SettlementDetailResult result) {
        // The spinner is stopped before any field is read, so it ends even if binding the summary
        // fails.
        this.smartRefreshLayout.finishRefresh();
        setAmountText(mUnsettlementFee, result.getSummary().value);
        mUnsettlementTitle.setText(result.getSummary().title);
        // setNewData replaces the whole list; an empty list brings up the no_order_list empty
        // view.
        adapter.setNewData(result.getDetail());
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

}
