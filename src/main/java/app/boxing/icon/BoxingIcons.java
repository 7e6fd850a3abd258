/*
 * Resolves drawable resource ids for the media selector from the MediaSelector singleton's config.
 */
package app.boxing.icon;

import androidx.annotation.DrawableRes;

import com.ralleria.component.selector.api.R;
import com.ralleria.component.selector.boxing.manager.MediaSelector;

public class BoxingIcons {

    @DrawableRes
    public static int getPlaceholderIcon() {
        return MediaSelector.getInstance().getConfig().getPlaceholderRes();

    }

    @DrawableRes
    public static int getCheckedIcon() {
        int icon_ = MediaSelector.getInstance().getConfig().getCheckedRes();
        // A value of zero or less means none was configured, so the library's default drawable is
        // used; the placeholder getter has no such fallback.
        return icon_ <= 0 ? R.drawable.ic_boxing_checked : icon_;

    }

    @DrawableRes
    public static int getUncheckedIcon() {
        int icon_ = MediaSelector.getInstance().getConfig().getUncheckedRes();
        return icon_ <= 0 ? R.drawable.shape_boxing_unchecked : icon_;

    }

}
