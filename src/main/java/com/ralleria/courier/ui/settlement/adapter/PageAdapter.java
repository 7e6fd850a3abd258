/*
 * Shows a fixed number of pager pages, each backed by a fragment registered under its index. The
 * constructor sets the page count, so setFragments does not change it.
 */
package com.ralleria.courier.ui.settlement.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {

    private HashMap<Integer, Fragment> fragments;

    private int count;

    public PageAdapter(FragmentManager fm, int count) {
        super(fm);
        this.fragments = new HashMap<>();
        this.count = count;
    }

    public void setFragments(List<Fragment> data) {

        // Each list element is stored under its index and replaces any fragment already there.
        // Indexes past the new list's size keep the fragments from earlier calls.
        for (int i = 0; i < data.size(); i++) {
            fragments.put(i, data.get(i));
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
