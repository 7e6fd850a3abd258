/*
 * Shows a notice page whose URL, close rule, countdown and id all come from the Notice in the
 * BUNDLE_NOTICE_INFO extra. When that extra is missing, every getter finishes the activity and
 * returns a placeholder value.
 */
package com.ralleria.courier.ui.web;

import com.ralleria.courier.sdk.model.notice.Notice;

public class NoticeWebActivity extends BaseWebActivity {

    @Override
    public boolean canClose() {
        Notice intentNotice = (Notice) getIntent().getSerializableExtra("BUNDLE_NOTICE_INFO");
        if (intentNotice == null) {
            finish();
            return false;
        }
        // A force_open of 0 makes the page closable at once. Any other value forces the countdown.
        return intentNotice.getForce_open() == 0;
    }

    @Override
    public long getCountdownMillis(){
        Notice intentNotice = (Notice) getIntent().getSerializableExtra("BUNDLE_NOTICE_INFO");
        if (intentNotice == null) {
            finish();
            return 1000L;
        }
        // close_count_down is read as seconds and converted to milliseconds. For example, 5 gives
        // 5000.
        return (int)intentNotice.getClose_count_down() * 1000;
    }

    @Override
    public int getNoticeId(){
        Notice intentNotice = (Notice) getIntent().getSerializableExtra("BUNDLE_NOTICE_INFO");
        if (intentNotice == null) {
            finish();
            return -1;
        }
        // This id reaches the caller through BaseWebActivity's result intent once the countdown's
        // back label is tapped.
        return intentNotice.getId();
    }

    @Override
    public String getUrl() {
        Notice intentNotice = (Notice) getIntent().getSerializableExtra("BUNDLE_NOTICE_INFO");
        if (intentNotice == null) {
            finish();
            return "";
        }
        return intentNotice.getUrl();
    }
}
