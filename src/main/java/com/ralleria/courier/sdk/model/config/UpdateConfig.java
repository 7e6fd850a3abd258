/*
 * Read-only holder for the update prompt; the getter keeps the underscore spelling of the JSON
 * key.
 */
package com.ralleria.courier.sdk.model.config;

/**
 * A newer app version: dialog title and text, and whether the update is forced.
 */
public class UpdateConfig {
    private String title;
    private String text;
    private boolean force_update_app;

    public String getTitle() { return title; }

    public String getText() { return text; }

    public boolean isForce_update_app() { return force_update_app; }
}
