/*
 * Static entry point that delegates to BoxingLauncher.getResult, so a null intent yields null.
 */
package com.ralleria.component.selector.boxing;

import android.content.Intent;

import com.ralleria.component.selector.boxing.model.entity.BaseMedia;

import java.util.List;

/** Facade that reads a picker result. */
public class Boxing {

    public static List<BaseMedia> getResult(Intent data) {
        return BoxingLauncher.getResult(data);
    }
}
