/*
 * Public fields only; icon_image and night_icon_image hold two separate icon images for the same
 * row.
 */
package com.ralleria.courier.sdk.model.me;

/**
 * A row of the profile menu: type "url" opens url, type "system" opens the screen named by item_key.
 */
public class MeOption {
    public String title;
    public String item_key;
    public String type;
    public String url;
    public String icon_image;
    public String night_icon_image;
}
