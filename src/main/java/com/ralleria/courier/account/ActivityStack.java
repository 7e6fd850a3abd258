/*
 * Keeps a process-wide list of activities in the order they were pushed, so the last entry counts
 * as the top one. Logout, the GPS dialog refresh and app shutdown all work from this list. The
 * list only holds activities whose code calls pushActivity and removeActivity.
 */
package com.ralleria.courier.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.location.GpsServer;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.utils.CustomerPrefs;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;
    private ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Scans at most 30 running services and returns true at the first one whose class name
     * contains "GpsServer"; an empty list gives false.
     */
    public static boolean isGpsServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(30);
        if (runningServiceInfos.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < runningServiceInfos.size(); i++) {
                if (runningServiceInfos.get(i).service.getClassName().contains("GpsServer")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void killApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns the most recently pushed activity still in the list, or null when the list is empty.
     */
    public Activity getTopActivity() {
        if (activities != null && activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    public void logout() {
        Activity aty = getTopActivity();
        if (aty == null) {
            return;
        }
        // After the prefs are wiped, the language is read from the local context and saved again
        // before that context is cleaned, so it survives logout.
        CustomerPrefs.clearAll(aty);
        CustomerPrefs.putString(App.getInstance(), App.getInstance().getString(R.string.local_app_country), App.getInstance().getLocalContext().load().getLanguage());
        App.getInstance().getLocalContext().clean();
        App.getInstance().getOAuthContext().clean();
        if (isGpsServiceRunning(aty)) {
            aty.stopService(new Intent(aty, GpsServer.class));
        }
        // The list is emptied without finishing each activity; CLEAR_TASK on the splash intent
        // ends the old task instead.
        activities.clear();
        App.getInstance().initSdk("");
        Intent intent = new Intent(aty, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        aty.startActivity(intent);
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void refreshTopActivity() {
        Activity aty = getTopActivity();
        if (aty == null) {
            return;
        }
        // Only BaseActivity subclasses can show the GPS dialog; any other top activity is left
        // alone.
        if (aty instanceof BaseActivity) {
            ((BaseActivity) aty).showGpsDialog();
        }

    }
}
