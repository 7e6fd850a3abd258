/*
 * Lists the selectable languages and puts a checkmark at the right end of the row whose language
 * code equals the language field. The field starts from the constructor argument and is public, so
 * a caller can change it and rebind to move the mark.
 */
package com.ralleria.courier.ui.me.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.charge.item.LanguageItem;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    public String language = "";

    public LanguageAdapter(int layoutResId, @Nullable List<LanguageItem> data,String language) {
        super(layoutResId, data);
        this.language = language;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageItem item) {
        helper.setText(R.id.id_content_tv, item.getDes());
        Drawable checkmark = mContext.getResources().getDrawable(R.drawable.ic_checkmark);
        // setCompoundDrawables draws with the drawable's bounds as they are, so the bounds are set
        // to its minimum size; otherwise the mark would not show.
        checkmark.setBounds(0, 0, checkmark.getMinimumWidth(), checkmark.getMinimumHeight());

        // item.getLanguage() must not be null. The check runs on every bind, and the else branch
        // clears a stale mark from a recycled row.
        if(item.getLanguage().equals(language)){
            ((TextView)helper.getView(R.id.id_content_tv)).setCompoundDrawables(null, null, checkmark, null);
        }else {
            ((TextView)helper.getView(R.id.id_content_tv)).setCompoundDrawables(null, null, null, null);
        }
    }
}
