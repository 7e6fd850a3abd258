/*
 * Plays the new-order, cancel and message sounds from raw resources, picking English, Japanese or
 * Chinese files from the app language. Each Ringtone is built on first use and then reused. The
 * normalised language is cached in one field shared by every check, so a later language change
 * doesn't alter a sound already created. The play methods are synchronized, so concurrent calls
 * build one Ringtone each, and a sound already playing is not restarted.
 */
package com.ralleria.courier.constants;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.ToastUtils;

public class RingtonePlayer {
    Ringtone newOrderRingtone;
    Ringtone messageRingtone;
    Ringtone cancelRingtone;
    /**
     * Empty means the language is not yet resolved; the first language check fills it from the app
     * language.
     */
    private String language = "";

    public static RingtonePlayer getInstance(){
        return RingtonePlayer.InstanceHolder.instance;
    }

    /**
     * True for every language except "zh" and "cn", so "ja" and "ms" count too: "en" gives true,
     * "zh" gives false.
     */
    private boolean isNonChinese(){
        if (TextUtils.isEmpty(language)) {
            String appLanguage = App.getAppLanguage(App.getInstance());
            language = LanguageUtil.normalizeLanguage(appLanguage);
        }
        return !TextUtils.equals(language, "zh") && !TextUtils.equals(language, "cn");
    }

    private boolean isJapanese() {
        if (TextUtils.isEmpty(language)) {
            String appLanguage = App.getAppLanguage(App.getInstance());
            language = LanguageUtil.normalizeLanguage(appLanguage);
        }
        return TextUtils.equals(language, "ja");
    }

    /**
     * Only playCancelOrder consults this check.
     */
    private boolean isMalay() {
        if (TextUtils.isEmpty(language)) {
            String appLanguage = App.getAppLanguage(App.getInstance());
            language = LanguageUtil.normalizeLanguage(appLanguage);
        }
        return TextUtils.equals(language, "ms");
    }

    public synchronized void playNewOrder(Context context) {
        if (newOrderRingtone == null) {
            String path;
            // The checks run in order and the first match picks the sound; Japanese, though not
            // Chinese, has its own.
            if (isNonChinese() && !isJapanese()) {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.accept_en;
            } else if (isJapanese()) {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.accept_jp;
            } else {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.accept_cn;
            }
            newOrderRingtone = RingtoneManager.getRingtone(context, Uri.parse(path));
            // On failure the field stays null, so the next call retries the lookup.
            if (newOrderRingtone == null) {
                ToastUtils.showToast(context, "Error Ringtone!", 3);
                return;
            }
        }
        // A call that arrives while the sound is still playing is ignored rather than starting it
        // again.
        if (!newOrderRingtone.isPlaying()) {
            newOrderRingtone.play();
        }
    }

    public synchronized void playCancelOrder(Context context) {
        if (cancelRingtone == null) {
            String path;
            // The English cancel sound is used for non-Chinese languages but Japanese, and for "ms".
            if ((isNonChinese() || isMalay()) && !isJapanese()) {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.cancelled_en;
            } else if (isJapanese()) {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.cancelled_jp;
            } else {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.cancel_cn;
            }
            cancelRingtone = RingtoneManager.getRingtone(context, Uri.parse(path));
            if (cancelRingtone == null) {
                ToastUtils.showToast(context, "Error Ringtone!", 3);
                return;
            }
        }
        if (!cancelRingtone.isPlaying()) {
            cancelRingtone.play();
        }
    }

    public synchronized void playMessage(Context context) {
        if (messageRingtone == null) {
            String path;
            // For "ja" the first test fails because of !isJapanese and the second picks msg_jp;
            // for "zh" both fail and msg_zh is used.
            if (isNonChinese() && !isJapanese()) {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.msg_en;
            } else if (isJapanese()) {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.msg_jp;
            } else {
                path = "android.resource://" + context.getPackageName() + "/" + R.raw.msg_zh;
            }
            messageRingtone = RingtoneManager.getRingtone(context, Uri.parse(path));
            if (messageRingtone == null) {
                ToastUtils.showToast(context, "Error Ringtone!", 3);
                return;
            }
        }
        if (!messageRingtone.isPlaying()) {
            messageRingtone.play();
        }

    }

    /**
     * Class initialisation creates the single instance on the first getInstance call.
     */
    static private class InstanceHolder{
        private static final RingtonePlayer instance = new RingtonePlayer();
    }
}
