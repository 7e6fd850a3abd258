/*
 * Renders a charge history list that mixes month header rows with content rows, picking each row's
 * layout by the item type registered in the constructor. convert switches on the view type, so
 * header rows set only the month text and content rows set title, amount and time.
 */
package com.ralleria.courier.ui.me.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.charge.item.ChargeItem;

import java.util.List;

public class ChargeListAdapter extends BaseMultiItemQuickAdapter<ChargeItem, ChargeListAdapter.ChargeViewHolder> {


    public ChargeListAdapter(List<ChargeItem> data) {
        super(data);

        // item type 1: content row, item type 0: month header
        addItemType(1, R.layout.item_charge_content);
        addItemType(0, R.layout.item_charge_month);
    }

    @Override
    protected void convert(ChargeViewHolder helper, ChargeItem item) {
        // The view type comes from the item's type; a type other than 0 or 1 has no layout
        // registered here and gets nothing bound.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.id_month_tv, item.getMonth());
                break;
            case 1:
                helper.setText(R.id.id_title_tv, item.getTitle());
                helper.setText(R.id.id_amout_tv, item.getAmount());
                helper.setText(R.id.id_time_tv, item.getTime());
                break;
            default:
        }

    }

    public class ChargeViewHolder extends BaseViewHolder {

        /**
         * Adds nothing beyond BaseViewHolder; it only serves as the adapter's holder type.
         */
        public ChargeViewHolder(View view) {
            super(view);

        }

    }


}
