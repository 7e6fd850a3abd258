/*
 * Process-wide singleton holding the current pick's config; it starts in single-image mode with
 * defaults and the picker activity replaces it each time it is created.
 */
package com.ralleria.component.selector.boxing.manager;

import com.ralleria.component.selector.boxing.model.config.BoxingConfig;

/** Holds the config of the current pick. */
public class MediaSelector {
    private static final MediaSelector INSTANCE = new MediaSelector();
    private BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);

    public static MediaSelector getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getConfig() {
        return config;
    }

    public void setConfig(BoxingConfig config) {
        this.config = config;
    }
}
