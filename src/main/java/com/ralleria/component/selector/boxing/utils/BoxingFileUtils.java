/*
 * Resolves a "boxing" subfolder of the app cache and creates it on demand; the picker writes
 * camera shots into it.
 */
package com.ralleria.component.selector.boxing.utils;

import android.content.Context;

import java.io.File;

/** The picker's folder for camera shots and crops. */
public class BoxingFileUtils {

    /** The "boxing" folder in the external (else internal) cache, or "" if it cannot be made. */
    public static String getCacheDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache.
        File dir = context.getExternalCacheDir();
        dir = new File(dir != null ? dir : context.getCacheDir(), "boxing");
        // An existing folder is reused; mkdirs also creates missing parents.
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }
}
