/*
 * Every load goes through presenter.loadTransferLogs(page); the presenter answers with
 * showTransferLogs or endRefresh, and the page number it reports is stored so the next load-more
 * asks for the following one. The first load and each pull-to-refresh ask for page 1, which
 * replaces the list.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.TransferLogView;
import com.ralleria.courier.sdk.model.transfer.TransferLog;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.me.adapter.TransferLogAdapter;
import com.ralleria.courier.ui.me.presenter.TransferPresenter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * TRANSFER_LOG_LIST page: the paged transfer log. pageIndex holds the last page delivered.
 */
public class TransferLogFragment extends BaseFragment implements TransferLogView, BaseView {
    TransferPresenter presenter;
    TransferLogAdapter adapter;
    /**
     * Starts at 1, so a load-more before any response asks for page 2.
     */
    int pageIndex = 1;

    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void initData() {
        // Uses the presenter from createLifecycleHelper, which must therefore have run first.
        presenter.loadTransferLogs(1);
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new TransferPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transfer_log;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadTransferLogs(1);
            }
        });
        // The adapter starts empty and only showTransferLogs fills it, so responses need initViews
        // to have run.
        adapter = new TransferLogAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is read when load-more fires, so it follows the last page delivered,
                // not the last one asked for.
                presenter.loadTransferLogs(pageIndex + 1);
            }
        }, mList);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(adapter);
    }

    @Override
    public void showTransferLogs(List<TransferLog> list, int pageIndex, boolean hasMore) {
        refreshLayout.finishRefresh();
        // Set only from a response, so a failed load-more leaves it unchanged and a retry asks for
        // the same page.
        this.pageIndex = pageIndex;
        // Page 1 replaces the rows; later pages append.
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        if (hasMore) {
            // loadMoreComplete keeps load-more open for the next page; loadMoreEnd marks the list
            // as complete and stops further requests.
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void endRefresh() {
        refreshLayout.finishRefresh();
        // Used for both kinds of load: stops the refresh spinner and marks the load-more footer as
        // failed.
        adapter.loadMoreFail();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
