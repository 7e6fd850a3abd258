/*
 * Opens a cashier screen in another app through a deep link. The link carries a nested return link
 * that points back at this app's recharge screen with the order id, date and amount. openCashier
 * builds the link with buildCashierUri and shows a toast instead when it can't be built.
 * isPackageInstalled checks whether a package exists on the device.
 */
package com.ralleria.courier.constants;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CashierHelper {

    public static String orderIdKey = "order_id";
    public static String txnNoKey = "txn_no";
    public static String dateKey = "date";
    public static String amountKey = "amount";
    public static String cashierScheme = "au.com.example.customer://cashier";
    public static String rechargeScheme = "au.com.example.courier://wallet/recharge";

    public static boolean isPackageInstalled(String pkgName) {
        // An empty name falls back to a fixed default package.
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = "com.example.customer";
        }
        PackageManager packageManager = App.getInstance().getPackageManager();
        try {
            // Any NameNotFoundException means the package is absent, so the lookup result itself
            // is not used.
            packageManager.getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openCashier(@Nullable Context context, String txnNo, String orderId, String amount, String date) {
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        Uri cashierUri = buildCashierUri(txnNo, orderId, amount, date);
        if (cashierUri == null) {
            ToastUtils.showToast(context, context.getString(R.string.check_cashier_failed), 5);
            return;
        }
        Intent cashierIntent = new Intent(Intent.ACTION_VIEW);
        cashierIntent.setData(cashierUri);
        context.startActivity(cashierIntent);
    }

    public static Uri buildCashierUri(String txnNo, String orderId, String amount, String date) {
        // Only the transaction number and order id are checked; date and amount are appended as
        // given.
        if (TextUtils.isEmpty(txnNo) || TextUtils.isEmpty(orderId)) {
            return null;
        }
        Uri cashierSchemeUri = Uri.parse(CashierHelper.cashierScheme);
        Uri returnUri = Uri.parse(CashierHelper.rechargeScheme).buildUpon()
                .appendQueryParameter(orderIdKey, orderId)
                .appendQueryParameter(dateKey, date)
                .appendQueryParameter(amountKey, amount).build();
        String returnUriStr = "";
        try {
            // Uri.Builder percent-encodes query values again, so return_url ends up encoded twice
            // in the final link.
            returnUriStr = URLEncoder.encode(returnUri.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This is empty only if the UTF-8 encode threw.
        if (TextUtils.isEmpty(returnUriStr)) {
            return null;
        }
        // For txnNo "T1" and orderId "42", the result is the cashier link with txn_no=T1 and a
        // return_url holding the encoded recharge link with order_id=42.
        return cashierSchemeUri.buildUpon()
                .appendQueryParameter("txn_no", txnNo)
                .appendQueryParameter("return_url", returnUriStr).build();
    }
}
