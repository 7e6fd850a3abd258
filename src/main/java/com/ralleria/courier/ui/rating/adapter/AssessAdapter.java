/*
 * Shows a list of AssessInfo rows, each drawn with one of two layouts chosen by the item's type.
 * Title rows are only inflated and get no data. Info rows get their time, change amount and reason
 * filled in from the item.
 */
package com.ralleria.courier.ui.rating.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.model.rating.AssessInfo;

import java.util.List;

public class AssessAdapter extends BaseMultiItemQuickAdapter<AssessInfo, AssessAdapter.AssessViewHolder> {

    public AssessAdapter(@Nullable List<AssessInfo> data) {
        super(data);
        // Layouts are keyed by enum ordinal, so reordering the ITEM_TYPE constants changes which
        // layout each row gets.
        addItemType(AssessInfo.ITEM_TYPE.TYPE_TITLE.ordinal(), R.layout.adapter_assess_title);
        addItemType(AssessInfo.ITEM_TYPE.TYPE_INFO.ordinal(), R.layout.adapter_assess_info);
    }

    @Override
    protected void convert(AssessViewHolder helper, AssessInfo item) {
        // Title rows skip binding, so their layout keeps whatever it was inflated with.
        if (helper.getItemViewType() == AssessInfo.ITEM_TYPE.TYPE_INFO.ordinal()) {
            helper.setText(R.id.tv_time, item.getChange_time());
            helper.setText(R.id.tv_amount, String.valueOf(item.getChange()));
            helper.setText(R.id.tv_reason, item.getReason());
        }
    }

    /**
     * Adds nothing to BaseViewHolder; it only serves as the adapter's holder type parameter.
     */
    public class AssessViewHolder extends BaseViewHolder {
        public AssessViewHolder(View view) {
            super(view);
        }
    }
}
