/*
 * Supplies fragments to a ViewPager2 from a list held in this adapter, using each fragment's
 * hashCode as its item id. setNewData replaces the list and rebuilds a parallel id list in the
 * same order. containsItem answers from those ids, so FragmentStateAdapter can tell which
 * fragments it created earlier are still present after a replacement.
 */
package com.ralleria.courier.ui.order.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralleria.courier.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * T only narrows what setNewData accepts; the list itself stores BaseFragment.
 */
public class OrderStateFragmentAdapter<T extends BaseFragment> extends FragmentStateAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Entry i is the hashCode of fragments.get(i) as a long; both lists are rebuilt together only
     * in setNewData.
     */
    private List<Long> fragmentIds = new ArrayList<>();

    public OrderStateFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public boolean containsItem(long itemId) {
        if (fragmentIds == null) {
            return super.containsItem(itemId);
        } else {
            // Checked against the current ids, so fragments whose ids vanished in the last
            // setNewData count as gone.
            return fragmentIds.contains(itemId);
        }

    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // Returns the stored instance instead of creating one, so a position always maps to the
        // fragment that was handed in.
        return fragments.get(i);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        if (fragments == null) {
            return super.getItemId(position);
        } else {
            // Must produce the same value that setNewData stored in fragmentIds; both use hashCode
            // widened to long.
            return fragments.get(position).hashCode();
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public void setNewData(List<T> fragments) {

        this.fragments.clear();
        fragmentIds.clear();
        // A null list leaves both lists empty, so the item count becomes zero.
        if (fragments != null) {
            this.fragments.addAll(fragments);
            for (BaseFragment fragment : this.fragments) {
                fragmentIds.add((long) fragment.hashCode());
            }
        }
        notifyDataSetChanged();
    }
}
