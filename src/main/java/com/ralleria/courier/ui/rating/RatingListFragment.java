/*
 * Shows a paged list of ratings in a pull-to-refresh RecyclerView. The first load and every
 * pull-to-refresh ask RatingListPresenter for page 1, and reaching the end of the list asks for
 * the page after the last one shown. The presenter answers through showRatingList, which replaces
 * the data for page 1, appends it otherwise, and tells the adapter whether more pages remain. The
 * presenter answers through endRefresh on failure, which stops the refresh spinner and marks the
 * pending load-more as failed. The presenter field is set only in createLifecycleHelper, and both
 * initData and the listeners depend on it.
 */
package com.ralleria.courier.ui.rating;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.RatingListView;
import com.ralleria.courier.sdk.model.rating.RatingList;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.rating.adapter.RatingAdapter;
import com.ralleria.courier.ui.rating.presenter.RatingListPresenter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RatingListFragment extends BaseFragment implements RatingListView {

    @BindView(R.id.mRefresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.mList)
    RecyclerView mList;

    /**
     * Holds the last page actually shown and changes only in showRatingList. After page 2 arrives
     * it is 2, so load-more asks for 3; if page 3 fails it stays 2, and the next attempt asks for
     * 3 again.
     */
    private int pageIndex = 1;

    private RatingAdapter adapter;

    private RatingListPresenter presenter;

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new RatingListPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rating;
    }

    @Override
    protected void initData() {
        presenter.loadRatingList(1);
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, so its response replaces the whole list
                // rather than appending.
                presenter.loadRatingList(1);
            }
        });

        adapter = new RatingAdapter(R.layout.item_rating, getContext());
        // The load-more listener is registered with mList so the adapter can trigger it when the
        // list scrolls to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadRatingList(pageIndex + 1);
            }
        }, mList);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
        // The empty layout appears whenever the adapter holds no items, including after a page-1
        // response with an empty list.
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void showRatingList(List<RatingList> list, int pageIndex, boolean hasNext) {
        refreshLayout.finishRefresh();
        this.pageIndex = pageIndex;
        // Page 1 replaces the data, so a refresh after three pages were loaded drops pages 2 and
        // 3.
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // loadMoreComplete re-arms load-more for the next page, while loadMoreEnd stops further
        // requests once the server reports no next page.
        if (hasNext)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd();
    }

    @Override
    public void endRefresh() {
        refreshLayout.finishRefresh();
        // Every failure goes through here, including a failed refresh, so load-more is marked
        // failed in either case.
        adapter.loadMoreFail();
    }


    @Override
    public Activity getHostActivity() {
        return getActivity();
    }


}
