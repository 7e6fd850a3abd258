/*
 * Serializable holder of one image's file path; equals is not overridden, so two instances with
 * the same path differ.
 */
package com.ralleria.component.selector.boxing.model.entity;

import java.io.Serializable;

/** One picked image, by its file path. */
public class BaseMedia implements Serializable {
    private final String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
