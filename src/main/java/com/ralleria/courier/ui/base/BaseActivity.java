/*
 * Base activity that builds the screen in a fixed order and adds shared UI helpers. onCreate takes
 * the content view from getLayoutId or createContentView, binds views and registers in
 * ActivityStack. It then sets up an optional toolbar, calls initViews and initData, and styles the
 * system bars. onPostCreate calls initListeners, and onDestroy unregisters from ActivityStack. The
 * LanguageUtil locale is applied before the base context is attached. Helpers cover a loading
 * dialog, dialing, a repeating GPS prompt and forwarding permission results to EasyPermissions.
 */
package com.ralleria.courier.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.sdk.loading.LoadingHelper;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.ToastUtils;

import common.res.library.widget.CommonDialog;
import common.res.library.widget.DialogClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener, EasyPermissions.PermissionCallbacks {

    /**
     * 内容页
     */
    protected View contentView;
    protected LoadingHelper loadingDialog;
    /**
     * The three flags are read in onCreate, so subclasses must set them in field initializers or
     * before calling super.onCreate.
     */
    protected boolean backgroundEnabled = true;
    protected boolean adaptStatusBarEnabled = true;
    protected boolean lightStatusBarEnabled = true;
    /**
     * Last number passed to dialPhone, kept for the RC_ALL_DIAL permission callback; it is null
     * until dialPhone runs.
     */
    private String phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutId();
        if (layout != 0) {
            contentView = LayoutInflater.from(this).inflate(layout, null);
        } else {
            // A subclass returning 0 from getLayoutId must override createContentView, because the
            // null default would reach setContentView and the background step below.
            contentView = createContentView();
        }

        setContentView(contentView);

        if (backgroundEnabled) {
            contentView.setBackgroundResource(R.color.statusBar);
        }

        // Binding needs the content view set above, and initToolbar, initViews and initData all
        // run after it.
        ButterKnife.bind(this);
        ActivityStack.getInstance().pushActivity(this);

        initToolbar();
        initViews(savedInstanceState);
        initData(savedInstanceState);

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigationBar));
        if (adaptStatusBarEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // In forced night mode, lightStatusBarEnabled is switched off for the rest of this
            // activity's life before the style is applied.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                setLightStatusBarEnabled(false);
            }
            applyStatusBarStyle(useLightStatusBar());
        }

    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_ALL_DIAL) {
            // Redials the number last stored by dialPhone.
            dialPhone(phoneNumber);
        }
    }

    /**
     * <p>功能介绍</p>: 初始化监听器，在 onPostCreate 中调用
     */
    protected abstract void initListeners();

    /**
     * <p>功能介绍</p>: 自行生成视图，当 #getLayoutId 返回 0 时调用
     */
    protected View createContentView() {
        return null;
    }

    /**
     * <p>功能介绍</p>: 返回布局 ID 如果想自行生成视图，返回 0 即可
     */
    protected abstract int getLayoutId();

    /**
     * <p>功能介绍</p>: 初始化视图
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * <p>功能介绍</p>: 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected boolean useLightStatusBar() {
        return true;
    }


    private void initToolbar() {
        // A layout without a view of id toolbar gets no action bar setup; with one, the toolbar
        // shows an up arrow and no title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }


    private static final int RC_ALL_DIAL = 1456;

    public void dialPhone(String phone) {
        this.phoneNumber = phone;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        try {
            // Any exception, such as no app handling ACTION_DIAL, shows a toast instead.
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            ToastUtils.showToast(this, R.string.no_dial_app);
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        // Only a dialog still showing is dismissed and its reference cleared; otherwise the helper
        // is kept.
        if ((loadingDialog != null) && loadingDialog.isLoading()) {
            loadingDialog.dismissLoading();
            loadingDialog = null;
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        LanguageUtil.applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is set on the base configuration and applied again as an override through the
        // method above; the base context is then wrapped with the current language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = newBase.getResources().getConfiguration();
            LanguageUtil.applyLocale(configuration);
            applyOverrideConfiguration(configuration);
        }
        super.attachBaseContext(LanguageUtil.wrapWithCurrentLanguage(newBase));
    }

    public void finish() {
        super.finish();
        // Runs on every finish, so all subclasses close with a fade.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    protected int getStatusBarHeight() {
        int result = 0;
        int statusHeightId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");

        // Stays 0 when the system dimension cannot be found.
        if (statusHeightId > 0) {
            result = getResources().getDimensionPixelSize(statusHeightId);
        }
        return result;
    }

    public void setLightStatusBarEnabled(boolean enabled) {
        lightStatusBarEnabled = enabled;
    }

    protected void applyStatusBarStyle(boolean useLightStatusBar) {
        View v = getWindow().getDecorView();
        // The dark-icon flag is set only when both the argument and lightStatusBarEnabled are
        // true; both branches lay content out under the status bar.
        if (useLightStatusBar && lightStatusBarEnabled) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void showLoadingDialog() {
        showLoadingWithMessage(null);
    }

    public void showLoadingWithMessage(String message) {
        // Each call makes a new helper that holds the activity weakly and replaces the reference,
        // so dismissLoading acts only on the latest one; this activity is the cancel listener.
        loadingDialog = new LoadingHelper(new WeakReference<>(this));
        loadingDialog.showLoading(message, this);
    }

    private static final int RC_ALL_LOCATION = 121;

    public void showGpsDialog() {
        // A finishing activity shows no dialog.
        if (isFinishing()) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(BaseActivity.this, 0);
        builder.setTitle(getString(R.string.gps_dialog_title));
        builder.setMessage(getString(R.string.gps_dialog_msg));
        builder.setConfirmText(getString(R.string.go_settings));
        builder.setConfirmListener(new DialogClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog) {
                dialog.dismiss();
                openLocationSettings();
            }
        });
        builder.setCancelListener(new DialogClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog) {
                dialog.dismiss();
            }
        });
        CommonDialog dialog = builder.build();
        // Not cancelable, so the user must pick a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openLocationSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, RC_ALL_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_ALL_LOCATION) {
            // After the user returns from location settings, the dialog is shown again while GPS
            // stays off, so the prompt repeats until GPS is enabled or the user cancels.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isGPSEnabled) {
                showGpsDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Fragments get their results through super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has bound the views, so listeners can use them.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // With a declared parent, back starts that activity with CLEAR_TOP, clearing the
        // activities above it, instead of just finishing this one.
        Intent upIntent = getParentActivityIntent();
        if (upIntent != null) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow follows the same path as the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
