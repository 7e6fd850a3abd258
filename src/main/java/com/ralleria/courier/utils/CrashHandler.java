/*
 * Replaces the process-wide uncaught-exception handler once init runs, and keeps the previous
 * handler. On a crash it shows a toast, waits three seconds, passes the exception to the previous
 * handler, and then kills the app through ActivityStack. init must run before any crash for the
 * context and the chained handler to exist.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private boolean showCrashToast(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        // A Toast needs a thread with a Looper. A fresh thread prepares one and loops, so the
        // toast can display while the crashing thread sleeps.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.showToast(context, context.getString(R.string.app_crash_notice), Toast.LENGTH_SHORT);
                Looper.loop();
            }
        }.start();

        return true;
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }

        return instance;
    }

    public void init(Context ctx) {

        context = ctx;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        showCrashToast(ex);

        try {
            // The three-second pause gives the toast time to appear before control passes on.
            Thread.sleep(3000);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if the sleep is interrupted or the previous handler throws, so the app is
            // always killed.
            ActivityStack.getInstance().killApp();
        }
    }

}
