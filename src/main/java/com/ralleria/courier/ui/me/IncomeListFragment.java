/*
 * Shows a paged income list inside a pull-to-refresh layout and serves as the view that an
 * IncomeListPresenter drives. The first load and every refresh ask the presenter for page 1.
 * Scrolling to the end asks for the page after the last one shown. The presenter answers through
 * showIncomeList or endRefresh.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.IncomeListView;
import com.ralleria.courier.sdk.model.me.IncomeInfo;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.me.adapter.IncomeListAdapter;
import com.ralleria.courier.ui.me.presenter.IncomeListPresenter;
import com.ralleria.courier.utils.DateUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class IncomeListFragment extends BaseFragment implements IncomeListView {

  @BindView(R.id.layout_refreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.list)
  RecyclerView mList;

  /**
   * The last page number the presenter reported as shown; load-more asks for the page after it.
   */
  int pageIndex = 1;
  private IncomeListAdapter adapter;
  private IncomeListPresenter presenter;
  /**
   * Stays empty unless the fragment has arguments.
   */
  private String incomeDate = "";

  @Override
  public String getIncomeType() {
    return incomeDate;
  }

  @Override
  protected void initData() {
    presenter.loadIncomeList(1);
  }

  @Override
  protected BasePresenter createLifecycleHelper() {
    presenter = new IncomeListPresenter();
    presenter.attach(this);
    return presenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_income_list;
  }

  @Override
  protected void initViews() {
    if (getArguments() != null) {
      // If arguments exist but hold no date entry, the default is the current
      // DateUtil.currentTimeSeconds() value as a string.
      incomeDate = getArguments().getString(AppConstants.dateIncomeDate, String.valueOf(DateUtil.currentTimeSeconds()));
    }
    smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadIncomeList(1);
      }
    });

    adapter = new IncomeListAdapter(R.layout.item_recycler_list, getContext());
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // After page 2 has been shown this asks for page 3. A failed request leaves pageIndex
        // unchanged, so the next attempt asks for page 3 again.
        presenter.loadIncomeList(pageIndex + 1);
      }
    }, mList);
    //创建默认的线性LayoutManager
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    mList.setLayoutManager(linearLayoutManager);
    mList.setAdapter(adapter);
    adapter.setEmptyView(R.layout.empty_factory);
  }

  @Override
  public void showIncomeList(List<IncomeInfo> dataList, int pageIndex, boolean hasMore) {
    smartRefreshLayout.finishRefresh();
    this.pageIndex = pageIndex;
    if (pageIndex == 1) {
      adapter.setNewData(dataList);
    } else {
      adapter.addData(dataList);
    }

    if (hasMore) {
      adapter.loadMoreComplete();
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void endRefresh() {
    // Stops the refresh spinner and marks load-more as failed, so the footer lets the user retry.
    smartRefreshLayout.finishRefresh();
    adapter.loadMoreFail();
  }

  @Override
  public Activity getHostActivity() {
    return getActivity();
  }
}
