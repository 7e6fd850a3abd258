/*
 * Serves four OrderStatusFragment pages whose status number is position + 1, keeping each created
 * page in pages so refresh can reach it. Titles are read both for the tabs and when a page is
 * created, so a page created before setTitles gets an empty title.
 */
package com.ralleria.courier.ui.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralleria.courier.ui.order.OrderStatusFragment;

import java.util.List;

/**
 * The four order status pages (status 1 to 4), titled by setTitles in the same order.
 */
public class StatusAdapter2 extends FragmentPagerAdapter {
    private final OrderStatusFragment[] pages = new OrderStatusFragment[4];
    private List<String> titles;

    public StatusAdapter2(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
        // a slot the fragment manager restored stays null here and refresh skips it.
        pages[position] = OrderStatusFragment.newInstance(String.valueOf(getPageTitle(position)), position + 1);
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs one title per position; with fewer than four, get throws for the missing ones.
        return titles == null ? "" : titles.get(position);
    }

    /**
     * Reloads the first page of every page whose view exists.
     */
    public void refresh(boolean enable) {
        for (OrderStatusFragment page : pages) {
            if (page != null && page.getView() != null) {
                page.loadFirstPage(enable);
            }
        }
    }
}
