/*
 * Reserves divider space below each item in a vertical list, or to the right of each item in a
 * horizontal one, except after the last adapter item, which gets no gap. The orientation given to
 * the constructor is kept here as well as passed to the parent, because getItemOffsets needs it to
 * pick which edge gets the gap.
 */
package com.ralleria.courier.ui.order.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class GroupOrderDividerItemDecoration extends DividerItemDecoration {

    /**
     * Starts as VERTICAL; the constructor replaces it with the caller's value, and getItemOffsets
     * reads it.
     */
    private int orientation = VERTICAL;

    public GroupOrderDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable there is no size to reserve, so every item gets a zero offset.
        if (getDrawable() == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // The state's item count is used rather than the child count, so the last adapter
            // position is known even when only some rows are laid out. Example: 4 items give
            // lastIndex 3, so positions 0 to 2 get a bottom gap of the drawable's intrinsic height
            // and position 3 gets none.
            int lastIndex = state.getItemCount() - 1;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition < lastIndex) {
                outRect.set(0, 0, 0, getDrawable().getIntrinsicHeight());
            }else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            // The horizontal case mirrors the vertical one: the gap goes on the right edge and is
            // sized by the drawable's intrinsic width.
            int lastIndex = state.getItemCount() - 1;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition < lastIndex) {
                outRect.set(0, 0, getDrawable().getIntrinsicWidth(), 0);
            }else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
