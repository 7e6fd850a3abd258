/*
 * Process-wide singleton holding the MediaLoader set by init; until then it is null and the picker
 * grid shows only placeholders.
 */
package com.ralleria.component.selector.boxing;

import com.ralleria.component.selector.boxing.api.MediaLoader;

/** Holds the image loader the picker draws thumbnails with. */
public class BoxingManager {
    private static final BoxingManager INSTANCE = new BoxingManager();
    private MediaLoader loader;

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public void init(MediaLoader loader) {
        this.loader = loader;
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
