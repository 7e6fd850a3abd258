// Stand-in for Facebook share: no Facebook app here, so the dialog records what it was asked to share.
package com.facebook.share.widget;

import android.app.Activity;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private static ShareContent lastShared;

    public ShareDialog(Activity activity) {
    }

    /**
     * Only stores the content; no dialog opens, unlike the library.
     */
    public void show(ShareContent content, Mode mode) {
        lastShared = content;
    }

    /** For tests: the content of the last show. */
    public static ShareContent getLastShared() {
        return lastShared;
    }
}
