/*
 * Binds each Notice into a list row: the read flag chooses both the state icon and the title
 * color, and the title and creation time are filled in as text. The context is kept only to
 * resolve those drawables and colors.
 */
package com.ralleria.courier.ui.order.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.notice.Notice;

public class NoticeListAdapter extends BaseQuickAdapter<Notice, NoticeListAdapter.NoticeListViewHolder> {

    private Context context;

    /**
     * listItemRstId is the row layout resource handed to the base adapter.
     */
    public NoticeListAdapter(int listItemRstId, Context context) {
        super(listItemRstId);
        this.context = context;
    }

    @Override
    protected void convert(NoticeListViewHolder helper, Notice item) {
        // Read notices get bg_35medium and the grey title color, unread ones get bg_35 and the
        // dark color. Both are set on every bind, so a recycled row never keeps the other state's
        // look.
        helper.setImageDrawable(R.id.iv_notice_list_state, item.isIs_read() ? context.getDrawable(R.drawable.bg_35medium) : context.getDrawable(R.drawable.bg_35));
        helper.setTextColor(R.id.notice_list_title, item.isIs_read() ? context.getColor(R.color.textColor_9D9D9D) : context.getColor(R.color.textColor_333333));
        helper.setText(R.id.notice_list_title, item.getTitle());
        helper.setText(R.id.notice_list_time, item.getCreate_time());
    }

    public class NoticeListViewHolder extends BaseViewHolder {
        public NoticeListViewHolder(View view) {
            super(view);

        }
    }
}
