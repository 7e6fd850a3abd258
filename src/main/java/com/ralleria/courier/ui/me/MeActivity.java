/*
 * Hosts the personal page. Its close button finishes the activity, and its settings button opens
 * the settings page through PageNavigator. All views and click handling come from the layout and
 * the generated binding.
 */
package com.ralleria.courier.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.OnClick;

import com.ralleria.courier.R;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.utils.PageNavigator;

/**
 * @Description : 个人页
 */
public class MeActivity extends BaseActivity {

  public static void start(Context context) {
    Intent intent = new Intent(context, MeActivity.class);
    // NEW_TASK allows starting from a context that is not an activity, such as an application
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @OnClick({R.id.close, R.id.setting})
  void onClick(View view) {
    int id = view.getId();
    if (id == R.id.close) {
      finish();
    } else if (id == R.id.setting) {
      PageNavigator.showSimpleBack(this, SimpleBackPage.SETTING);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_me;
  }

  @Override
  protected void initViews(Bundle state) {

  }

  @Override
  protected void initData(Bundle state) {

  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The light status bar is turned off only in night mode, and this happens before
    // super.onCreate runs.
    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
      setLightStatusBarEnabled(false);
    }
    super.onCreate(savedInstanceState);
  }
}
