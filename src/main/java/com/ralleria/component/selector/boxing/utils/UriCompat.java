/*
 * Stateless flag with no setter; isEnabled always returns false.
 */
package com.ralleria.component.selector.boxing.utils;

/** Whether media paths are content URIs; the picker hands out file paths, so it is off. */
public class UriCompat {

    public static boolean isEnabled() {
        return false;
    }
}
