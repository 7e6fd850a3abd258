/*
 * Serializable pick settings built by chaining: the constructor fixes the mode, and each with or
 * need call sets one field and returns the same object. The whole object travels to the picker as
 * an intent extra, so every field, including the crop option, must stay serializable.
 */
package com.ralleria.component.selector.boxing.model.config;

import java.io.Serializable;

/** What one pick allows: mode, camera, count, crop and icons. */
public class BoxingConfig implements Serializable {

    public enum Mode { SINGLE_IMG, MULTI_IMG }

    private final Mode mode;
    private boolean camera;
    /**
     * maxCount defaults to 9; resource ids default to 0, which the picker treats as unset for the
     * back icon.
     */
    private int maxCount = 9, placeholderRes, checkedRes, uncheckedRes, backIconRes;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig needCamera() {
        camera = true;
        return this;
    }

    /**
     * No bounds check: a count of 0 or less means no image can be added in multi mode.
     */
    public BoxingConfig withMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public BoxingConfig withPlaceholderRes(int res) {
        placeholderRes = res;
        return this;
    }

    public BoxingConfig withBackIconRes(int res) {
        backIconRes = res;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption option) {
        cropOption = option;
        return this;
    }

    /**
     * True only for MULTI_IMG; SINGLE_IMG returns on the first tap.
     */
    public boolean isMulti() {
        return mode == Mode.MULTI_IMG;
    }

    public boolean isNeedCamera() {
        return camera;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getCheckedRes() {
        return checkedRes;
    }

    public int getUncheckedRes() {
        return uncheckedRes;
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
