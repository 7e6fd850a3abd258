/*
 * Shows the location consent screen in the saved language and reports the user's choice through
 * the activity result. Agree finishes with RESULT_OK, while back finishes without setting a
 * result, so the caller gets the default cancelled result.
 */
package com.ralleria.courier;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralleria.courier.utils.LanguageUtil;

public class RequestLocationActivity extends AppCompatActivity {

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Puts the saved locale into the override configuration before the superclass applies it,
        // matching the wrapped base context.
        LanguageUtil.applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapWithCurrentLanguage(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_location);
        // Binding follows setContentView so that the back and agree views exist when their click
        // handlers are attached.
        ButterKnife.bind(this);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigationBar));
        //修改状态栏字体提色为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lets content draw under the status bar and turns its icons dark; the
            // light-status-bar flag exists only from Android M.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @OnClick({R.id.id_back, R.id.agree})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.agree:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
