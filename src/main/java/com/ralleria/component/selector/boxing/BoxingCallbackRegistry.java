/*
 * Process-wide singleton holding one MediaCropper; init replaces any earlier one, and until init
 * is called the cropper is null and the picker skips cropping.
 */
package com.ralleria.component.selector.boxing;

import com.ralleria.component.selector.boxing.api.MediaCropper;

/** Holds the cropper the picker hands a chosen image to. */
public class BoxingCallbackRegistry {
    private static final BoxingCallbackRegistry INSTANCE = new BoxingCallbackRegistry();
    private MediaCropper cropper;

    public static BoxingCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void init(MediaCropper cropper) {
        this.cropper = cropper;
    }

    public MediaCropper getCropper() {
        return cropper;
    }
}
