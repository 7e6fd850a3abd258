/*
 * Shows a paged, pull-to-refresh list of countries and hands the tapped one back to the calling
 * activity. CountryCodePresenter loads pages and calls showCountryList. That method replaces the
 * list for page 1 and appends later pages, and the adapter's load-more request asks for page + 1.
 * The country id passed in the arguments marks its row as selected. Tapping the already selected
 * row closes without setting a result; tapping another row sets RESULT_OK with that Country as an
 * extra and closes.
 */
package com.ralleria.courier.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.CountryListView;
import com.ralleria.courier.sdk.model.config.Country;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.login.presenter.CountryCodePresenter;
import com.ralleria.courier.ui.login.adapter.CountryAdapter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class ChooseCountryFragment extends BaseFragment implements CountryListView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.m_list)
    RecyclerView mList;
    CountryAdapter adapter;
    CountryCodePresenter presenter;
    /**
     * Last page delivered. showCountryList sets it, so load-more can ask for the next page.
     */
    private int page = 1;
    /**
     * Id of the country to mark as selected, read from the arguments; -1 when none is given.
     */
    private int countryId = -1;

    @Override
    protected void initData() {
        presenter.loadCountryCodes(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_country;
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // The presenter created here is the one used by initData and by the refresh and load-more
        // listeners.
        presenter = new CountryCodePresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            countryId = getArguments().getInt(AppConstants.dateCountryId, -1);
        }
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull to refresh reloads page 1, which replaces the whole list.
                presenter.loadCountryCodes(1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.center_divider_five));
        adapter = new CountryAdapter(R.layout.layout_item_country);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page holds the last page delivered, so this asks for the next one. page itself
                // changes only when showCountryList runs.
                presenter.loadCountryCodes(page + 1);
            }
        }, mList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection lives in the adapter. The parameter named adapter shadows the
                // CountryAdapter field, hence the qualified name to reach getSelectedPosition.
                int oldPosition = ChooseCountryFragment.this.adapter.getSelectedPosition();
                if (oldPosition == position) {
                    getHostActivity().finish();
                } else {
                    ChooseCountryFragment.this.adapter.setSelectedPosition(position);
                    // Both the new row and the old row are redrawn, so only one shows as selected.
                    // An old position of -1 means no row was selected yet.
                    adapter.notifyItemChanged(position);
                    if (oldPosition != -1) {
                        adapter.notifyItemChanged(oldPosition);
                    }
                    Intent intent = new Intent();
                    // The Country travels as a Serializable extra under dateCountryData, the key
                    // LoginActivity reads it back from.
                    intent.putExtra(AppConstants.dateCountryData, (Serializable) adapter.getData().get(position));
                    // LoginActivity checks for RESULT_OK before reading the extra.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

            }
        });
        mList.setLayoutManager(linearLayoutManager);
        mList.addItemDecoration(dividerItemDecoration);
        mList.setAdapter(adapter);
    }

    @Override
    public void showCountryList(List<Country> data, int page, boolean hasMore) {
        // Stops the refresh spinner whether this page came from a refresh or from load-more.
        smartRefreshLayout.finishRefresh();
        this.page = page;
        if (data != null) {
            Country defaultCountry = new Country();
            // The probe carries only the id. indexOf finds a match only if Country.equals compares
            // ids. A later page is appended, so its rows come after those already listed.
            defaultCountry.setId(countryId);
            int selectedPosition = data.indexOf(defaultCountry);
            if (selectedPosition != -1) {
                // On page 1 the index is used as it is. On a later page it is shifted by the rows
                // already listed: index 3 on page 2 after 20 rows becomes 23. This must run before
                // addData, which would change that count.
                adapter.setSelectedPosition(page == 1 ? selectedPosition : adapter.getData().size() + selectedPosition);
            }
        }
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }

        // hasMore keeps load-more active; otherwise the adapter marks the end and stops asking for
        // pages.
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
    public Activity getHostActivity() {
        return getActivity();
    }
}
