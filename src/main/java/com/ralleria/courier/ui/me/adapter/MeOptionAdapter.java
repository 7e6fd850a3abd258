/*
 * Drives the option list on the "me" page. convert draws each option's title and icon plus extras
 * chosen by item_key: "language" shows the current language label and "account" shows a badge
 * count. onOptionClick turns a tapped option into navigation. The badge count, account link, help
 * link and night-mode flag are read from fields, so setBadgeAndLinks and setNightMode should be
 * called before rows are bound or clicked.
 */
package com.ralleria.courier.ui.me.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.me.MeOption;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.me.ChangeThemeActivity;
import com.ralleria.courier.ui.me.ContactServiceActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.ralleria.courier.utils.ImageLoader;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.ResourceStringUtil;
import com.ralleria.courier.utils.ToastUtils;

public class MeOptionAdapter extends BaseQuickAdapter<MeOption, BaseViewHolder> {
    /**
     * Shown on the account row only when above zero; zero or a negative count leaves the badge
     * hidden.
     */
    int badgeCount = 0;
    /**
     * Relative path appended to the app base URL for the profile option; when it is empty, the
     * profile page does not open and an error toast is shown instead.
     */
    String accountUrl = "";
    /**
     * Help target; when it is empty, help taps go to the contact service screen instead of the
     * deep link router.
     */
    String helpUrl = "";
    /**
     * Chooses night_icon_image over icon_image at bind time, so a change affects only rows bound
     * afterwards.
     */
    boolean nightMode = false;


    public MeOptionAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Only stores the values; rows already on screen keep the old badge until they are bound
     * again.
     */
    public void setBadgeAndLinks(int badgeCount,String accountUrl,String helpUrl){
        this.badgeCount = badgeCount;
        this.accountUrl = accountUrl;
        this.helpUrl = helpUrl;
    }


    @Override
    protected void convert(BaseViewHolder helper, MeOption item) {

        // Both extras are hidden first, so a recycled row that was the language or account row
        // does not keep them.
        helper.setGone(R.id.id_lang_tv,false);
        helper.setGone(R.id.id_badge_tv,false);

        helper.setText(R.id.id_option_title_tv, item.title );
        if(TextUtils.equals(item.item_key,"language")){
            helper.setText(R.id.id_lang_tv, ResourceStringUtil.getStringOrEmpty(mContext));
            helper.setGone(R.id.id_lang_tv,true);
        }

        if(TextUtils.equals(item.item_key,"account")){
            // A count of 0 leaves the badge hidden by the reset above; a count of 3 shows "3".
            if(badgeCount>0) {
                helper.setText(R.id.id_badge_tv, String.valueOf(badgeCount));
                helper.setGone(R.id.id_badge_tv, true);
            }
        }

        ImageView imageView = helper.getView(R.id.id_icon_iv);
        ImageLoader.loadImage(mContext,nightMode ? item.night_icon_image:item.icon_image,imageView);

    }

    /**
     * A null option is ignored.
     */
    public void onOptionClick(MeOption item) {
        if(item == null){
            return;
        }

        // Type "url" opens item.url through the deep link router, type "system" dispatches on
        // item_key, and any other type does nothing.
        if (TextUtils.equals(item.type, "url")) {
                DeepLinkRouter.openUri(mContext, item.url);
        } else if (TextUtils.equals(item.type, "system")) {
            switch (item.item_key){
                case "language":
                    PageNavigator.showSimpleBackPage(mContext, SimpleBackPage.LANGUAGE);
                    break;
                case "account":
                    // A fixed page path on the app base URL, so this option does not depend on
                    // accountUrl.
                    WebActivity.start(mContext, App.getInstance().getBaseUrl() + "app_pages/page_couriers#/abnormal");
                    break;
                case "profile":
                    if (!TextUtils.isEmpty(accountUrl)) {
                        WebActivity.start(mContext, App.getInstance().getBaseUrl() + accountUrl);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.api_request_error), 5);
                    }
                    break;
                case "help":
                    if(TextUtils.isEmpty(helpUrl)){
                        ContactServiceActivity.start(mContext);
                    }else {
                        DeepLinkRouter.openUri(mContext, helpUrl);
                    }
                    break;
                case "theme":
                    ChangeThemeActivity.start(mContext);
                    break;
                case "equipment":
                    WebActivity.start(mContext, App.getInstance().getBaseUrl() + "courier/equipment/report");
                    break;
                // System keys not matched above show the function_developed string as a toast.
                default:
                    ToastUtils.showToast(mContext, mContext.getString(R.string.function_developed), 5);
            }
        }
    }

    /**
     * Takes effect only on rows bound after the call; rows already visible need a refresh to
     * switch icons.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
