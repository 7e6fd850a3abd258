/*
 * Builds and launches the picker intent: of wraps a config, withIntent creates the intent carrying
 * it under EXTRA_CONFIG, and start launches it for a result, so withIntent must be called before
 * start. getResult reads back the list the picker activity puts under EXTRA_RESULT.
 */
package com.ralleria.component.selector.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralleria.component.selector.boxing.model.config.BoxingConfig;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/** Starts the picker activity with a config and reads the media it returns. */
public class BoxingLauncher {
    public static final String EXTRA_CONFIG = "boxing.config", EXTRA_RESULT = "boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private BoxingLauncher(BoxingConfig config) {
        this.config = config;
    }

    public static BoxingLauncher of(BoxingConfig config) {
        return new BoxingLauncher(config);
    }

    public BoxingLauncher withIntent(Context context, Class<? extends Activity> cls) {
        // A later call replaces the intent, so the last target class wins.
        intent = new Intent(context, cls).putExtra(EXTRA_CONFIG, config);
        return this;
    }

    /**
     * The intent field is only set in withIntent.
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static List<BaseMedia> getResult(Intent data) {
        // A null intent gives null; the cast is unchecked, so the extra must have been written as
        // an ArrayList of BaseMedia, as the picker's done does.
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
