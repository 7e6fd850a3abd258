/*
 * Displays the placeholder layout as its whole screen; it reads no input and sets no result.
 */
package com.ralleria.courier;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class PlaceholderActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeholder);
    }
}
