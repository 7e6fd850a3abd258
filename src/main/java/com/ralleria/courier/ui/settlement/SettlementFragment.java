/*
 * Creates two SettlementListFragment pages, online first and offline second, and hands them to a
 * PageAdapter for the ViewPager. It keeps tab selection and pager position in step in both
 * directions. This fragment has no presenter. Its hidden-state changes are forwarded to both child
 * pages.
 */
package com.ralleria.courier.ui.settlement;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralleria.courier.R;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.settlement.adapter.PageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页面主界面，两个tab对应ViewPager中的两个SettlementListFragment
 */
public class SettlementFragment extends BaseFragment{

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Holds the two child pages in pager order; onHiddenChanged walks this list.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement;
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // Returning null means no presenter is created for this screen.
        return null;
    }

    @Override
    protected void initData() {
        // Cleared first so that running initData again does not append a second pair of pages.
        fragments.clear();
        // Passes the number of tabs the layout already contains at this point.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        // Online goes to index 0 and offline to index 1; this order must match the order of the
        // tabs.
        SettlementListFragment onlineFragment = SettlementListFragment.newInstance(true);
        SettlementListFragment offlineFragment = SettlementListFragment.newInstance(false);
        fragments.add(onlineFragment);
        fragments.add(offlineFragment);
        pageAdapter.setFragments(fragments);
        mViewPager.setAdapter(pageAdapter);
        // A limit of 2 covers more than the one other page, so neither page's fragment is
        // destroyed when it goes offscreen.
        mViewPager.setOffscreenPageLimit(2);
        // Swiping the pager selects the matching tab, and the listener below moves the pager when
        // a tab is tapped, so the two stay in sync.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initViews() {

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pages inside the pager are not hidden along with this fragment, so the change is passed
        // to each of them by calling their callback directly.
        for (Fragment fragment:fragments){
            fragment.onHiddenChanged(hidden);
        }
    }
}
