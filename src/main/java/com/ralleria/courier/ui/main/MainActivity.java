/*
 * Hosts the main tabs in one container, switching between them by hiding and showing, and keeps
 * one fragment per tag in a cache that is also filled from the fragment manager after a restore.
 * onCreate routes the launching intent's deep link. initListeners then shows the order tab, posts
 * any pending push URI on the bus, and checks notification, location and background-run state.
 * That check starts the GPS service when location is granted and shows a permission dialog when
 * anything is missing. Last, it uploads the ids of configured apps installed on the device. Back
 * presses need two taps within two seconds to stop the GPS service and exit.
 */
package com.ralleria.courier.ui.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.location.GpsServer;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.config.AppsConfigUtil;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.heatmaps.HeatMapsFragment;
import com.ralleria.courier.ui.me.MeFragment;
import com.ralleria.courier.ui.order.OrderFragmentV2;
import com.ralleria.courier.ui.rating.RatingFragment;
import com.ralleria.courier.ui.settlement.SettlementFragment;
import com.ralleria.courier.ui.settlement.SettlementListFragment;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.ralleria.courier.utils.PermissionDialogs;
import com.ralleria.courier.utils.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {

    /**
     * Checked first, but on Android Q and later this result is replaced by the background check
     * below.
     */
    private String[] foregroundPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private String[] backgroundPermissions = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };

    // 统一的 Fragment Tag 常量
    private String orderFragmentTag = "OrderFragment";
    private String heatMapsFragmentTag = "HeatMapsFragment";
    private String ratingFragmentTag = "RatingFragment";
    private String settlementFragmentTag = "SettlementFragment";
    private String meFragmentTag = "MeFragment";

    /**
     * One fragment per tab tag, so returning to a tab reuses the same instance and its state.
     */
    private Map<String, BaseFragment> fragmentCache = new HashMap<>();
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime = 0;
    /**
     * URI of a push intent seen at creation; it is posted on the bus once the first tab is shown,
     * then reset to empty.
     */
    private String pendingUri = "";
    BaseFragment currentFragment;
    /**
     * Kept so a repeated check can dismiss the earlier dialog before showing a new one.
     */
    private AlertDialog permissionDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 处理Intent
     */
    private void handleIntent(Intent intent) {
        // Push intents record the URI for a later bus post and also open it now; VIEW intents are
        // only opened. Both branches expect the intent to carry a data URI.
        if ("au.easi.com.action.PUSH".equals(intent.getAction())) {
            pendingUri = intent.getData().toString();
            DeepLinkRouter.openUri(this, intent.getData().toString());
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            DeepLinkRouter.openUri(this, intent.getData().toString());
        }
    }

    /**
     * 检查通知和权限
     */
    private void checkNotificationAndPermissions() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isNotifyOpen = notificationManagerCompat.areNotificationsEnabled();
        boolean locationGranted = EasyPermissions.hasPermissions(this, foregroundPermissions);
        // The result is replaced, not combined, so on Q and later only the background permission
        // decides; foreground granted but background denied counts as not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationGranted = EasyPermissions.hasPermissions(this, backgroundPermissions);
        }

        // 是否允许后台运行权限
        boolean isBackgroundRestricted = false;
        // The restriction query exists only from Android P; earlier versions count as not
        // restricted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isBackgroundRestricted = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).isBackgroundRestricted();
        }

        // From Android O the service has to be started with startForegroundService.
        if (locationGranted) {
            Intent i = new Intent(this, GpsServer.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(i);
            } else {
                startService(i);
            }
        }

        // Dismissing first keeps repeated checks, such as the one after request code 114, from
        // stacking dialogs.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // One failing condition is enough: with notifications on and location granted, a
        // background restriction alone still shows the dialog.
        if (!isNotifyOpen || !locationGranted || isBackgroundRestricted) {
            permissionDialog = PermissionDialogs.showPermissionDialog(this, isNotifyOpen, locationGranted, isBackgroundRestricted);
            permissionDialog.show();
        }
    }

    /**
     * 创建Fragment实例
     */
    private BaseFragment createFragment(String tag) {
        // The settlement tag yields the list fragment created with false, and any unknown tag
        // falls back to a new order fragment.
        if (orderFragmentTag.equals(tag)) {
            return new OrderFragmentV2();
        } else if (heatMapsFragmentTag.equals(tag)) {
            return new HeatMapsFragment();
        } else if (ratingFragmentTag.equals(tag)) {
            return new RatingFragment();
        } else if (settlementFragmentTag.equals(tag)) {
            return SettlementListFragment.newInstance(false);
        } else if (meFragmentTag.equals(tag)) {
            return new MeFragment();
        }
        return new OrderFragmentV2();
    }

    private void showInitialFragment() {
        showFragment(orderFragmentTag);
        // The pending URI is posted only after the order tab has been added, then cleared so it
        // goes out at most once.
        if (!TextUtils.isEmpty(pendingUri)) {
            RxBus.getInstance().post(new RxBus.MessageEvent(pendingUri));
            pendingUri = "";
        }
    }

    /**
     * 切换显示fragment
     */
    private void showFragment(String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment next = fragmentCache.get(tag);

        // Lookup order is cache, then the fragment manager by tag, then a new instance; whichever
        // is found is cached.
        if (next == null) {
            // After a restore the manager already holds this tab's fragment under its tag.
            BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
            next = restored != null ? restored : createFragment(tag);
            fragmentCache.put(tag, next);
        }

        if (currentFragment != next) {
            // Adding only when neither the fragment nor its tag is already in the manager keeps a
            // restored fragment from being added twice.
            if (!next.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
                ft.add(R.id.fragment_container, next, tag);
            }
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            currentFragment = next;
            // commitAllowingStateLoss lets the switch commit even after state was saved, at the
            // cost of the switch being lost if the activity is then restored.
            ft.show(currentFragment).commitAllowingStateLoss();
            // The status bar style follows the shown fragment's lazy-load flag; updateTitle
            // reapplies the same rule.
            applyStatusBarStyle(currentFragment.isLazyLoadEnabled());
            // 切换到结算页面时发送事件
            if (next instanceof SettlementFragment) {
                RxBus.getInstance().post(new RxBus.PhoneEvent(SettlementListFragment.class.getName()));
            }

        }
    }

    @Override
    protected void initListeners() {
        showInitialFragment();
        checkNotificationAndPermissions();
        uploadInstalledApps();
    }

    /**
     * 上传当前手机的Apps
     */
    public void uploadInstalledApps() {
        PackageManager packageManager = getPackageManager();

        List<String> availableAppsId = new ArrayList<>();
        // Entries with an empty package are skipped. A package that is not installed throws
        // NameNotFoundException, which leaves applicationInfo null, so its id is not added.
        for (AppsConfigUtil appsConfigUtil : AppsConfigUtil.values()) {
            if (TextUtils.isEmpty(appsConfigUtil.getAppPackage())) {
                continue;
            }
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(appsConfigUtil.getAppPackage(), 0);
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (applicationInfo != null) {
                availableAppsId.add(String.valueOf(appsConfigUtil.getId()));
            }
        }

        // Ids are joined with commas, so installed ids 3 and 7 give "3,7"; with none installed the
        // empty string is uploaded.
        String appIds = "";
        if (!availableAppsId.isEmpty()) {
            appIds = TextUtils.join(",", availableAppsId);
        }
        // The upload is fire-and-forget: both callbacks are empty.
        App.getInstance().getSdkClient().getConfigService().uploadApps(new ProSub<Result>(new HttpOnNextListener<Result>() {

            @Override
            public void onNext(Result result) {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, this, false, new WeakReference<NullObject>(new NullObject())), appIds);
    }

    public void updateTitle() {
        if (currentFragment != null) {
            applyStatusBarStyle(currentFragment.isLazyLoadEnabled());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back with request code 114 reruns the check, which dismisses the old dialog and
        // may start the GPS service.
        if (requestCode == 114) {
            checkNotificationAndPermissions();
        }
    }

    @Override
    public void onBackPressed() {
        // While the current fragment reports cache enabled, back presses are swallowed: no toast
        // and no exit.
        if (currentFragment != null && currentFragment instanceof BaseFragment && currentFragment.isCacheEnabled()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A press more than 2000 ms after the last toast shows the toast again and restarts the
        // window. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
        // only show a second toast.
        if ((currentTime - lastBackPressTime) > 2000) {// 判断热点时间 2s 内
            Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {// 两秒 点击两次 退出应用程序
            // The GPS service is stopped before the app is killed.
            if (ActivityStack.isGpsServiceRunning(this)) {
                Intent i = new Intent(this, GpsServer.class);
                stopService(i);
            }
            ActivityStack.getInstance().killApp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBarEnabled(false);
        super.onCreate(savedInstanceState);
        // Starting empty means showFragment finds restored tabs through the fragment manager by
        // tag.
        fragmentCache.clear();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to a running instance are routed the same way as the launching one.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
