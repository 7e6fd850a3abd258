/*
 * Builds one kind of intent, aimed at SimpleBackActivity with the page under KEY_PAGE and an
 * optional Bundle under KEY_ARGS, and starts it. Every public method, whatever its name, ends in
 * open(context, page, args) and passes null when it gets no Bundle, so all of them behave the
 * same. startPageForResult is the only one that differs: it starts the activity for a result. Both
 * ways of starting share the private intent builder, so the new-task rule is kept in one place.
 */
package com.ralleria.courier.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;

/**
 * Opens a SimpleBackPage in SimpleBackActivity; the Bundle becomes the page fragment's arguments.
 */
public class PageNavigator {

    /**
     * args may be null, in which case the extra is stored with no Bundle. The page fragment then
     * gets no arguments.
     */
    private static Intent intent(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.KEY_PAGE, page);
        intent.putExtra(SimpleBackActivity.KEY_ARGS, args);
        // A context that is not an activity, such as the application, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void open(Context context, SimpleBackPage page, Bundle args) {
        context.startActivity(intent(context, page, args));
    }

    public static void open(Context context, SimpleBackPage page) {
        open(context, page, null);
    }

    public static void showSimpleBackPage(Context context, SimpleBackPage page) {
        open(context, page, null);
    }

    public static void showSimpleBackPage(Context context, SimpleBackPage page, Bundle args) {
        open(context, page, args);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        open(context, page, null);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        open(context, page, args);
    }

    public static void openSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        open(context, page, args);
    }

    public static void openPage(Context context, SimpleBackPage page) {
        open(context, page, null);
    }

    public static void navigate(Context context, SimpleBackPage page, Bundle args) {
        open(context, page, args);
    }

    public static void startPage(Context context, SimpleBackPage page) {
        open(context, page, null);
    }

    /**
     * The context here is always an Activity, so the new-task flag is never added. The result
     * comes back to this activity with requestCode.
     */
    public static void startPageForResult(Activity activity, int requestCode, SimpleBackPage page, Bundle args) {
        activity.startActivityForResult(intent(activity, page, args), requestCode);
    }
}
