/*
 * Builds a non-cancelable dialog listing up to three permission rows, and every button sends the
 * user to the system settings page for this app. showPermissionDialog only creates the dialog, so
 * callers must call show() on the returned instance. Each button dismisses the dialog and then
 * calls openAppSettings, which starts settings for a result with request code 114.
 */
package com.ralleria.courier.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralleria.courier.R;

public class PermissionDialogs {

    /**
     * The flags are not symmetric: rows A and B are visible unless their hide flag is true, while
     * row C is hidden unless showPermissionC is true.
     */
    public static AlertDialog showPermissionDialog(final Activity activity, boolean hidePermissionB, boolean hidePermissionA, boolean showPermissionC) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.permission_dialog, null);

        View permission_a = view.findViewById(R.id.permission_a);
        View permission_b = view.findViewById(R.id.permission_b);
        View permission_c = view.findViewById(R.id.permission_c);

        permission_a.setVisibility(hidePermissionA ? View.GONE : View.VISIBLE);
        permission_b.setVisibility(hidePermissionB ? View.GONE : View.VISIBLE);
        permission_c.setVisibility(showPermissionC ? View.VISIBLE : View.GONE);

        View btnA = view.findViewById(R.id.bt_a);
        View btnB = view.findViewById(R.id.bt_b);
        View btnC = view.findViewById(R.id.bt_c);
        builder.setView(view);
        // Back presses and outside taps cannot close the dialog, so its buttons are the only way
        // out.
        builder.setCancelable(false);
        // Each dialog's buttons dismiss that dialog, not a newer one.
        final AlertDialog dialog = builder.create();

        btnA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAppSettings(activity);
            }
        });
        btnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAppSettings(activity);
            }
        });
        btnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAppSettings(activity);
            }
        });
        return dialog;
    }

    public static void openAppSettings(final Activity activity) {
        Intent intent = new Intent();
        // From Gingerbread on, this opens the app-details screen with a package: URI for this app.
        // The legacy branch targets the old InstalledAppDetails activity by class name and passes
        // the package as an extra.
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        } else if (apiLevel <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        // The result arrives in the activity's onActivityResult with request code 114.
        activity.startActivityForResult(intent, 114);
    }
}
