/*
 * Shows each detail entry as a name and value row, copying its title and value into two text views
 * of the layout given to the constructor.
 */
package com.ralleria.courier.ui.settlement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.settlement.SettlementDetailV2;

public class SettlementDetailAdapter  extends BaseQuickAdapter<SettlementDetailV2, BaseViewHolder> {

    public SettlementDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementDetailV2 item) {

        // Both texts are shown exactly as received, with no formatting applied.
        helper.setText(R.id.txv_detail_name, item.title);
        helper.setText(R.id.txv_detail_value, item.value);

    }


}
