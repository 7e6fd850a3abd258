package com.google.android.material.tabs;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Links a TabLayout to a ViewPager2 as soon as it is made.
 */
public class TabLayoutMediatorHelper {

    public TabLayoutMediatorHelper(TabLayout tabLayout, ViewPager2 viewPager, boolean autoRefresh, TabLayoutMediator.TabConfigurationStrategy strategy) {
        new TabLayoutMediator(tabLayout, viewPager, autoRefresh, strategy).attach();
    }
}
