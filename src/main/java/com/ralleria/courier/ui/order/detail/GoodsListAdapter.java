/*
 * Fills one list row per GoodsDetail with name, count, price and options; setGoodsData sets a
 * display mode and then swaps the data, and each row bind reads that mode.
 */
package com.ralleria.courier.ui.order.detail;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.order.GoodsDetail;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsDetail, BaseViewHolder> {

    /**
     * Starts at 0, so rows bound before setGoodsData is first called use mode 0.
     */
    private int displayMode;

    public GoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetail item) {
        // The price is only shown when the display mode is 2
        helper.setText(R.id.tv_product_name, item.getGoods_name())
                .setText(R.id.tv_product_count, "x" + item.getGoods_count())
                .setText(R.id.tv_product_price, item.getTotal_price())
                .setText(R.id.tv_product_desc, item.getOptionStr())
                .setGone(R.id.tv_product_desc, !TextUtils.isEmpty(item.getOptionStr()))
                .setGone(R.id.tv_product_price, displayMode == 2);
    }

    public void setGoodsData(@Nullable List<GoodsDetail> data, int displayMode) {
        // Set before setNewData, which redraws the rows, so every redrawn row reads the new mode.
        this.displayMode = displayMode;
        setNewData(data);
    }
}
