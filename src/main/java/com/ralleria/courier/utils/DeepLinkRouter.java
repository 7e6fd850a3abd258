/*
 * Turns a link string into one in-app action. routeUri decodes the string when it carries no url
 * or image parameter, then picks exactly one branch in a fixed order: an action_view parameter,
 * web schemes, store links, tel and sms, and then custom authorities such as native, share, order,
 * orders, notification, kickoff, finish and wallet. Share links go through handleImageShare or
 * handleWebShare. These read query parameters, check that the chosen app is present, and send to
 * WeChat, to a Facebook ShareDialog on the top activity, or to an SMS composer; image shares first
 * load the bitmap with Glide on the main thread. Order-state and notice links post events on the
 * RxBus singleton instead of opening screens.
 */
package com.ralleria.courier.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.me.ContactServiceActivity;
import com.ralleria.courier.ui.me.MyWalletActivity;
import com.ralleria.courier.ui.order.detail.OrderDetailWithRideRouteActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DeepLinkRouter {
    private static String HTTP_SCHEME = "http";
    private static String HTTPS_SCHEME = "https";
    private static String TEL_SCHEME = "tel";
    private static String SMS_SCHEME = "sms";
    private static String ACTION_VIEW_PARAM = "action_view";
    private static String SHARE_HOST = "share";
    private static String ORDER_HOST = "order";
    private static String ORDERS_HOST = "orders";
    private static String NOTIFICATION_HOST = "notification";
    private static String KICKOFF_HOST = "kickoff";
    private static String FINISH_HOST = "finish";
    private static String WALLET_HOST = "wallet";
    private static String IMAGE_PATH = "/image";
    private static String TEXT_PATH = "/text";
    private static String RECHARGE_PATH = "/recharge";
    private static String NATIVE_HOST = "native";
    private static String CONTACT_SERVICE_PATH = "/contactService";


    /**
     * Values of the channel query parameter; any other value is rejected with a wrong-arguments
     * toast.
     */
    private static String CHANNEL_WECHAT = "1";
    private static String CHANNEL_FACEBOOK = "2";
    private static String CHANNEL_SMS = "3";

    /**
     * A mode equal to this sends the WeChat message to a chat session; any other mode value,
     * including an empty one, posts to the timeline.
     */
    private static String DEFAULT_MODE = "1";

    /**
     * PNG is lossless, so the quality argument is ignored; handleWebShare uses these bytes as the
     * WeChat thumbnail.
     */
    private static byte[] toPngBytes(final Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Appends the current millisecond count to the type, e.g. "img" followed by the digits. Two
     * calls within the same millisecond yield the same id.
     */
    private static String buildTransactionId(final String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    /**
     * Checks installation first and then the supported API level against a fixed minimum.
     * Whichever check fails first shows its own toast and returns false.
     */
    private static boolean isWeChatReady(Context context, IWXAPI wxApi) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(context, context.getString(R.string.diag_wechat_is_not_installed), 2);
            return false;
        }
        if (wxApi.getWXAppSupportAPI() < 570425345) {
            ToastUtils.showToast(context, context.getString(R.string.wechat_version_not_supported), 2);
            return false;
        }

        return true;
    }

    /**
     * Always goes through a chooser with an empty title, so the user picks the handling app even
     * when a default handler is set.
     */
    public static void openInChooser(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Walks the full installed package list and matches the package name exactly; a null list
     * counts as not installed.
     */
    private static boolean isFacebookInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PackageInfo packageInfo = list.get(i);
                // 判断是否安装
                if (packageInfo.packageName.equals("com.facebook.katana")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty string passes because the loop never runs, so callers must check for emptiness
     * first, as the orders branch of routeUri does. A sign character makes "-1" fail.
     */
    public static boolean isNumeric(String str) { //判断是不是数字
        for (int i = 0; i < str.length(); i++) { //对字符串中的每个字符循环
            if (!Character.isDigit(str.charAt(i))) { //如果其中有一个不是数字
                return false; //就返回假
            }
        }
        return true; //全部都是数字才返回真
    }


    /**
     * Same scan as isFacebookInstalled, matching the WeChat package name instead.
     */
    private static boolean isWeChatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PackageInfo packageInfo = list.get(i);
                // 判断是否安装
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends an already loaded bitmap to the channel named in the request. A channel other than
     * WeChat or Facebook does nothing here, because handleImageShare has already turned those
     * away.
     */
    private static void shareImage(Context context, final RxBus.ImageShareRequest imageShareRequest, @NonNull final Bitmap result) {
        if (CHANNEL_WECHAT.equals(imageShareRequest.channel)) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXImageObject imageObject = new WXImageObject(result);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("img");
            req.message = msg;

            if (imageShareRequest.mode.equals(DEFAULT_MODE)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;

            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);

        } else if (CHANNEL_FACEBOOK.equals(imageShareRequest.channel)) {
            SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(result).build();
            SharePhotoContent.Builder sharePhotoContentBuilder = new SharePhotoContent.Builder();
            sharePhotoContentBuilder.addPhoto(sharePhoto);
            if (!TextUtils.isEmpty(imageShareRequest.url))
                sharePhotoContentBuilder.setContentUrl(Uri.parse(imageShareRequest.url));
            SharePhotoContent sharePhotoContent = sharePhotoContentBuilder.build();

            // ShareDialog needs an Activity rather than any Context, so it is built on the top
            // entry of ActivityStack. When there is no top activity, the share fails with a toast.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.share_fail), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Reads image, mode, channel and url from the query, defaulting to mode "1" and the WeChat
     * channel, then validates the channel. It loads the image asynchronously and hands the bitmap
     * to shareImage. A link with no image parameter, or an empty one, passes the checks but shares
     * nothing and shows no message.
     */
    private static void handleImageShare(final Context context, String link) {
        if (context == null || link == null || link.isEmpty()) return;

        Uri uri = Uri.parse(link);
        Set<String> queryKeyNames = uri.getQueryParameterNames();
        String imageUrl = "";
        String mode = DEFAULT_MODE;
        String channel = CHANNEL_WECHAT;
        String url = "";
        // getQueryParameter returns the first value of a repeated key, already percent-decoded;
        // keys not named here are ignored.
        for (String key : queryKeyNames) {
            if (key.equals("image")) {
                imageUrl = uri.getQueryParameter(key);
            }
            if (key.equals("mode")) {
                mode = uri.getQueryParameter(key);
            }
            if (key.equals("channel")) {
                channel = uri.getQueryParameter(key);
            }
            if (key.equals("url")) {
                url = uri.getQueryParameter(key);
            }
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        //参数检查
        if (CHANNEL_WECHAT.equals(channel)) {
            if (!isWeChatReady(context, wxApi) && !isWeChatInstalled(context)) {
                ToastUtils.showToast(context, context.getString(R.string.diag_wechat_is_not_installed), Toast.LENGTH_SHORT);
                return;
            }
        } else if (CHANNEL_FACEBOOK.equals(channel)) {
            if (!isFacebookInstalled(context)) {
                ToastUtils.showToast(context, context.getString(R.string.diag_facebook_is_not_installed), Toast.LENGTH_SHORT);
                return;
            }
        } else {
            ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
            return;
        }
        final RxBus.ImageShareRequest imageShareRequest = new RxBus.ImageShareRequest(imageUrl, mode, url, channel);

        if (!imageUrl.isEmpty()) {
            // The Observable emits the request once on an io thread and delivers it on the main
            // thread, where Glide's into call runs. It never completes, so onComplete stays empty.
            Observable.create(new ObservableOnSubscribe<RxBus.ImageShareRequest>() {
                @Override
                public void subscribe(ObservableEmitter<RxBus.ImageShareRequest> emitter) {
                    emitter.onNext(imageShareRequest); //将事件发送给观察者
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RxBus.ImageShareRequest>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(RxBus.ImageShareRequest request) {
                            // The loading dialog is shown only when the context is a BaseActivity.
                            // It is dismissed in both the failure and the success callback, so
                            // each path must keep its dismissLoading call.
                            if (context instanceof BaseActivity) {
                                BaseActivity baseActivity = (BaseActivity) context;
                                baseActivity.showLoadingDialog();
                            }
                            RequestBuilder<Bitmap> glideRequest = Glide.with(context).asBitmap();
                            glideRequest.load(request.image);
                            glideRequest.into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable placeholder) {
                                    super.onLoadFailed(placeholder);

                                    ToastUtils.showToast(context, context.getString(R.string.share_fail), Toast.LENGTH_SHORT);
                                    if (context instanceof BaseActivity) {
                                        ((BaseActivity) context).dismissLoading();
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Sharing starts before the dialog is dismissed; for Facebook
                                    // this opens the ShareDialog on the top activity.
                                    shareImage(context, request, resource);

                                    if (context instanceof BaseActivity) {
                                        BaseActivity baseActivity = (BaseActivity) context;
                                        baseActivity.dismissLoading();
                                    }
                                }

                            });
                        }

                        // Reached only if the emission itself fails; a failed Glide load is
                        // reported through onLoadFailed instead.
                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(context, context.getString(R.string.share_fail), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Reads text, url, title, mode, channel and tag from the query and shares a link as a WeChat
     * webpage message, a Facebook link post, or an SMS draft. Defaults are mode "1", the WeChat
     * channel, empty text, url and title, and the tag "ExampleApp".
     */
    private static void handleWebShare(final Context context, String link) {
        if (context == null || link == null || link.isEmpty()) return;

        Uri uri = Uri.parse(link);
        Set<String> queryKeyNames = uri.getQueryParameterNames();
        HashMap<String, String> paramMap = new HashMap<>();
        String text = "", title = "", mode = DEFAULT_MODE, url = "", channel = CHANNEL_WECHAT, tag = "ExampleApp";
        for (String key : queryKeyNames) {
            if (key.equals("text")) {
                text = uri.getQueryParameter(key);
            }
            if (key.equals("url")) {
                url = uri.getQueryParameter(key);
            }

            if (key.equals("title")) {
                title = uri.getQueryParameter(key);
            }

            if (key.equals("mode")) {
                mode = uri.getQueryParameter(key);
            }

            if (key.equals("channel")) {
                channel = uri.getQueryParameter(key);
            }

            if (key.equals("tag")) {
                tag = uri.getQueryParameter(key);
            }
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //参数检查
        if (CHANNEL_WECHAT.equals(channel)) {
            if (!isWeChatReady(context, wxApi) && !isWeChatInstalled(context)) {
                ToastUtils.showToast(context, context.getString(R.string.diag_wechat_is_not_installed), Toast.LENGTH_SHORT);
                return;
            }
            // The webpage message carries the url, with title and text as its title and
            // description, plus the app icon encoded as a PNG thumbnail.
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = text;

            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

            msg.thumbData = toPngBytes(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;

            if (mode.equals(DEFAULT_MODE)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);

        } else if (CHANNEL_FACEBOOK.equals(channel)) {
            // The hashtag is the tag parameter with a leading "#", e.g. tag=Ride gives #Ride, or
            // #ExampleApp when no tag is given.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(text)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag("#" + tag)
                            .build())
                    .build();

            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.share_fail), Toast.LENGTH_SHORT);
            }
        } else if (CHANNEL_SMS.equals(channel)) {
            // The smsto: URI has no recipient, so the messaging app opens with only the body
            // filled in and the user chooses the number.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", text);
            context.startActivity(smsIntent);
        } else {
            ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Always posts a NoticeEvent on the RxBus singleton. With a url parameter the event carries a
     * Notice filled from the query; without one it carries none, so subscribers must handle
     * getNotice() returning null.
     */
    private static void handleNotice(Context context, String link) {
        if (context == null || link == null || link.isEmpty()) return;

        Uri uri = Uri.parse(link);
        Set<String> queryKeyNames = uri.getQueryParameterNames();
        if (queryKeyNames.contains("url")) {
            Notice notice = new Notice();
            for (String key : queryKeyNames) {
                if (key.equals("url")) {
                    notice.setUrl(uri.getQueryParameter(key));
                }
                if (key.equals("close_count_down")) {
                    try {
                        // A non-numeric close_count_down is printed and skipped, leaving the
                        // Notice's own default value.
                        notice.setClose_count_down(Float.valueOf(uri.getQueryParameter(key)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals("force_open")) {
                    notice.setForce_open(DateUtil.parseIntOrZero(uri.getQueryParameter(key)));
                }
                if (key.equals("id")) {
                    notice.setId(DateUtil.parseIntOrZero(uri.getQueryParameter(key)));
                }
                if (key.equals("is_read")) {
                    // Boolean.valueOf is true only for "true" in any letter case, so is_read=1
                    // reads as false.
                    notice.setIs_read(Boolean.valueOf(uri.getQueryParameter(key)));
                }
                if (key.equals("title")) {
                    notice.setTitle(uri.getQueryParameter(key));
                }
            }
            RxBus.getInstance().post(new RxBus.NoticeEvent(notice));
        } else {
            RxBus.getInstance().post(new RxBus.NoticeEvent());
        }
    }


    /**
     * Delegates to routeUri with a null referer after the same empty check.
     */
    public static void openUri(Context context, String uriString) {
        if (TextUtils.isEmpty(uriString)) return;
        DeepLinkRouter.routeUri(context, uriString, null);
    }

    /**
     * Routing is first-match in the order written, so an action_view parameter wins over
     * everything. For example, an https link carrying action_view=1 opens a chooser instead of
     * WebActivity.
     */
    public static void routeUri(Context context, String uriString, String referer) {
        if (TextUtils.isEmpty(uriString)) {
            return;
        }

        // Any exception while parsing or decoding, such as a malformed percent escape, ends
        // routing silently.
        try {
            Uri uri = Uri.parse(uriString);
            if (!(uri.getBooleanQueryParameter("url", false) || uri.getBooleanQueryParameter("image", false))) {
                uriString = URLDecoder.decode(uriString, "UTF-8");
            }
        } catch (Exception ignore) {
            return;
        }
        Uri uri = Uri.parse(uriString);

        String scheme = uri.getScheme();
        String path = uri.getPath();
        String host = uri.getAuthority();

        if (!TextUtils.isEmpty(uri.getQueryParameter(ACTION_VIEW_PARAM))) {
            openInChooser(context, uriString);
        } else if (HTTP_SCHEME.equals(scheme) || HTTPS_SCHEME.equals(scheme)) {
            // This branch comes before the store check, so https links to play.google.com open in
            // WebActivity; the store branch only sees market: links and non-web schemes on that
            // host.
            WebActivity.start(context, uriString);
        } else if ("market".equalsIgnoreCase(uri.getScheme()) || "play.google.com".equalsIgnoreCase(uri.getHost())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Falls back to WebActivity when no installed app can open the store link.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, ""));
            } else {
                WebActivity.start(context, uriString);
            }
        } else if (TEL_SCHEME.equals(scheme) || SMS_SCHEME.equals(scheme)) {
            // ACTION_VIEW only opens the handling app; a tel link shows the dialer with the number
            // rather than placing a call.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
            }
        } else if (NATIVE_HOST.equals(host)) {
            if (CONTACT_SERVICE_PATH.equals(path)) {
                Set<String> queryKeyNames = uri.getQueryParameterNames();
                String phone = "";
                String zopim = "";
                String text = "";
                for (String key : queryKeyNames) {
                    if (key.equals("tag")) {
                        text = uri.getQueryParameter(key);
                    }
                    if (key.equals("phone")) {
                        phone = uri.getQueryParameter(key);
                    }
                    if (key.equals("zopim")) {
                        zopim = uri.getQueryParameter(key);
                    }
                }

                // getQueryParameter has already decoded tag once. This second decode turns a
                // doubly encoded value such as %2520 into a space, and it also turns + into a
                // space.
                try {
                    text = URLDecoder.decode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ContactServiceActivity.startWithData(context, text, phone, zopim);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
            }
        } else if (SHARE_HOST.equals(host)) {
            if (IMAGE_PATH.equals(path)) {
                handleImageShare(context, uriString);
            } else if (TEXT_PATH.equals(path)) {
                handleWebShare(context, uriString);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
            }
        } else if (ORDER_HOST.equals(host)) {
            // A path "/42" splits into "" and "42", so paths[1] is the order id. Any further
            // segments are ignored, and a bare "/" or an empty path opens nothing.
            String[] paths = path.split("/");
            if (paths.length > 1) {
                OrderDetailWithRideRouteActivity.startFromContext(context, paths[1]);
            }
        } else if (ORDERS_HOST.equals(host)) {
            String state = uri.getQueryParameter("state");
            // state must be all digits, e.g. state=3 posts OrderStateEvent(3); a signed or empty
            // value posts nothing.
            if (!TextUtils.isEmpty(state) && isNumeric(state)) {
                RxBus.getInstance().post(new RxBus.OrderStateEvent(Integer.parseInt(state)));
            }
        } else if (NOTIFICATION_HOST.equals(host)) {
            handleNotice(context, uriString);
        } else if (KICKOFF_HOST.equals(host)) {
            ActivityStack.getInstance().logout();
        } else if (FINISH_HOST.equals(host)) {
            // Finishes whichever activity is on top of ActivityStack, and does nothing when the
            // stack has none.
            if (ActivityStack.getInstance().getTopActivity() != null)
                ActivityStack.getInstance().getTopActivity().finish();
        } else if (WALLET_HOST.equals(host)) {
            if (RECHARGE_PATH.equals(path)) {
                // The whole parsed URI, query included, is passed on.
                MyWalletActivity.startWithUri(context, uri);
            } else {
                ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
            }
        } else {
            // Any other authority ends here with the wrong-arguments toast.
            ToastUtils.showToast(context, context.getString(R.string.wrong_args_str), Toast.LENGTH_SHORT);
        }
    }
}
