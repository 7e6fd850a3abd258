package com.ralleria.courier.ui.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.local.Local;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import com.ralleria.courier.ui.base.ActivityProvider;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.web.helper.WebPageHelper;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseWebActivity extends BaseActivity implements ActivityProvider {
    @BindView(R.id.container)
    LinearLayout mLinearLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mTitleTextView;

    @BindView(R.id.toolbar_menu)
    TextView mToolbarMenu;

    @BindView(R.id.back_info)
    TextView mBackInfo;

    /**
     * Null until loadWebPage runs at the end of initData. onBackPressed calls into it.
     */
    protected AgentWeb agentWeb;

    /**
     * The last title reported by the page. It is updated only while the toolbar title view is
     * bound.
     */
    private String pageTitle;

    /**
     * Created and attached to this activity at the start of initData.
     */
    WebPageHelper pageHelper;

    /**
     * Loaded in loadWebPage and read by buildHeaders for the city, language and location headers.
     */
    Local local;

    /**
     * Decides whether back may leave the activity. It is set true at once when canClose is true,
     * and otherwise only when the countdown finishes.
     */
    boolean closeEnabled = false;

    /**
     * Set from the url query parameter of a help link. While it is empty, tapping the toolbar menu
     * does nothing.
     */
    String helpUrl = "";


    /**
     * Set in loadWebPage. It is used both as the WebSettings user agent and as a request header
     * value.
     */
    private String userAgent = "";

    /**
     * Checked in list order for custom-scheme links. The first handler whose pattern appears in
     * the URL consumes the link, and later handlers are not asked.
     */
    private List<UrlInterceptor> urlHandlers = new ArrayList<>();

    /**
     * Filled from getAccessToken in loadWebPage, so subclasses can change its source. It is sent
     * under two header names.
     */
    String accessToken = "";

    /**
     * Created only when canClose is false. It is cancelled in onDestroy so its ticks stop writing
     * to views after the activity is gone.
     */
    private CountDownTimer closeTimer;

    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, @NonNull WebResourceRequest request) {
            Uri uri = request.getUrl();
            // A custom-scheme link is first offered to the interceptors. If none matches, a
            // web/help link updates the toolbar menu, and any other link goes to DeepLinkRouter.
            if ("au.com.easi.courier".equals(uri.getScheme())) {
                for (UrlInterceptor handler : urlHandlers) {
                    if (uri.toString().contains(handler.getPattern())) {
                        handler.onMatched(uri.toString());
                        return true;
                    }
                }
                if (!handleHelpUri(uri))
                    DeepLinkRouter.openUri(BaseWebActivity.this, request.getUrl().toString());
            } else if ("market".equalsIgnoreCase(uri.getScheme()) || "play.google.com".equalsIgnoreCase(uri.getHost())) {// Google play
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // When no installed app can view the store link, it is left to the default
                // handling instead.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                Intent chooser = Intent.createChooser(intent, "");
                startActivity(chooser);
            }else if(uri.toString().startsWith("intent://")){
                try {
                    // Only the intent's browser_fallback_url extra is used; the parsed intent
                    // itself is never started. If parsing yields no intent, the code falls through
                    // and the final return true still consumes the link.
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        loadFallbackUrl(view, fallbackUrl);
                        return true;
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }else if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())){
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
            return true;
        }

        // Same routing as the request-based override above, but working on the raw URL string. Any
        // routing change must be made in both methods.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("au.com.easi.courier".equals(uri.getScheme())) {
                for (UrlInterceptor handler : urlHandlers) {
                    if (url.contains(handler.getPattern())) {
                        handler.onMatched(url);
                        return true;
                    }
                }
                if (!handleHelpUri(uri))
                    DeepLinkRouter.openUri(BaseWebActivity.this, url);
            } else if ("market".equalsIgnoreCase(uri.getScheme()) || "play.google.com".equalsIgnoreCase(uri.getHost())) {// Google play
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                if (intent.resolveActivity(getPackageManager()) == null) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                Intent chooser = Intent.createChooser(intent, "");
                startActivity(chooser);
            }else if(url.startsWith("intent://")){
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        loadFallbackUrl(view, fallbackUrl);
                        return true;
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }else if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())){
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    };

    /**
     * Copies each page title into the toolbar and pageTitle, but only while the title view is
     * bound.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTitleTextView != null) {
                mTitleTextView.setText(title);
                pageTitle = title;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Order matters. The page helper and toolbar are set up first, then the close mode, then the
     * status bar colour. loadWebPage runs last, after the toolbar is in place.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
            setLightStatusBarEnabled(false);
        }
        pageHelper = new WebPageHelper();
        pageHelper.attach(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // A closable page shows a close icon that acts as back. Otherwise a countdown of
        // getCountdownMillis ticks once a second and unlocks leaving only when it finishes.
        if(canClose()){
            closeEnabled = true;
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            mToolbar.setNavigationIcon(R.mipmap.ic_close);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }else{
            // Each tick shows the time left in whole seconds, rounded down. For example, 4999 ms
            // left shows 4.
            closeTimer = new CountDownTimer(getCountdownMillis(), 1000) {
                @Override
                public void onTick(long millis){
                    updateCountdownText(millis);
                }

                // 当计时器结束时的操作
                @Override
                public void onFinish() {
                    // From this point back presses may leave the activity. The back label now
                    // returns the notice id to the caller with RESULT_OK.
                    closeEnabled = true;
                    mBackInfo.setText(getString(R.string.go_back));
                    mBackInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("BUNDLE_NOTICE_ID", getNoticeId());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }.start();

        }
        StatusBarUtil.setColor(this, getColor(R.color.tsf_transparent), 0);

        loadWebPage();
    }

    /**
     * The extra headers, including both token headers, are sent only when the fallback URL has the
     * same scheme and host as the page URL. Any other fallback loads without them.
     */
    private void loadFallbackUrl(WebView view, String fallbackUrl) {
        if (isPageOrigin(fallbackUrl)) {
            view.loadUrl(fallbackUrl, buildHeaders());
        } else {
            view.loadUrl(fallbackUrl);
        }
    }

    private boolean isPageOrigin(String target) {
        String base = getUrl();
        if (target == null || base == null) {
            return false;
        }
        Uri targetUri = Uri.parse(target);
        Uri baseUri = Uri.parse(base);
        String host = targetUri.getHost();
        String scheme = targetUri.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(baseUri.getHost())
                && scheme.equalsIgnoreCase(baseUri.getScheme());
    }

    /**
     * Reads local, userAgent and accessToken, so it is valid only after loadWebPage has set them.
     * Unlike WebActivity, this version sends the token headers even when the token is empty.
     */
    private Map<String, String> buildHeaders(){
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent-EASI", userAgent);
        headers.put("City-Id", local.getCityId());
        headers.put("User-Language", local.getLanguage());
        headers.put("User-Location", local.getLatlng());
        headers.put("accessToken", accessToken);
        headers.put("Courier-Token", accessToken);
        return headers;
    }

    /**
     * local, accessToken and userAgent must be set before the builder runs, because buildHeaders
     * reads them. The headers are registered for getUrl, and the user agent is applied to the
     * settings before the first load.
     */
    protected void loadWebPage(){
        local = App.getInstance().getLocalContext().load();
        accessToken = getAccessToken();
        userAgent = "ParcelRunner/1.4.8 (android;"+Build.VERSION.RELEASE+";"+Build.MODEL+")";
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator() //使用默认进度条
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.web_loading_view, R.id.btn_reload)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(createWebLayout())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .additionalHttpHeader(getUrl(), buildHeaders())
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .get()//获取 AgentWeb
                ;

        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setUserAgentString(userAgent);
        agentWeb.getUrlLoader().loadUrl(getUrl());
    }

    public abstract String getUrl();

    /**
     * Returns the stored OAuth access token, or an empty string when no token record or token
     * value exists.
     */
    public String getAccessToken() {
        String token = "";
        OAuthToken auth = App.getInstance().getOAuthContext().load();
        if (auth != null) {
            String t = auth.getAccessToken();
            if (t != null) {
                token = t;
            }
        }
        return token;
    }
    /**
     * By default a page can be closed at once. Subclasses that return false get the countdown
     * instead.
     */
    public boolean canClose(){
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Opens whatever help URL the most recent help link set. It does nothing until one has been
     * received.
     */
    @OnClick(R.id.toolbar_menu) void help() {
        if(TextUtils.isEmpty(helpUrl)){
            return;
        }
        DeepLinkRouter.openUri(BaseWebActivity.this, helpUrl);
    }

    @Override
    protected void onDestroy() {
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Web history is tried first. The activity leaves only when agentWeb.back() reports it did not
     * go back and closing is enabled. So during a countdown, back on the first page does nothing.
     */
    @Override
    public void onBackPressed(){
        if(!agentWeb.back() && closeEnabled){
            super.onBackPressed();
        }
    }

    /**
     * Matches only the authority web with the path /help, for example a custom-scheme link ending
     * in //web/help?text=Help&show=true&url=... . A missing text clears the label. A missing show
     * hides the menu but keeps its layout space. A missing url keeps the previous helpUrl.
     */
    private boolean handleHelpUri(Uri uri){
        if(uri.getPath().equals("/help") && uri.getAuthority().equals("web")){
            boolean show = false;
            String text = "";
            Set<String> keys = uri.getQueryParameterNames();
            for(String key : keys){
                if(key.equals("text")){
                    text  = uri.getQueryParameter(key);
                }
                if(key.equals("show")){
                    show  = uri.getBooleanQueryParameter(key, false);
                }
                if(key.equals("url")){
                    helpUrl = uri.getQueryParameter(key);
                }
            }
            mToolbarMenu.setText(text);
            mToolbarMenu.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

            return true;
        }
        return false;
    }

    /**
     * Returns null by default; subclasses may return their own layout to hold the web view.
     */
    protected IWebLayout createWebLayout(){
        return null;
    }
    /**
     * Countdown length in milliseconds, used only when canClose returns false.
     */
    public long getCountdownMillis(){
        return 2000L;
    }

    private void updateCountdownText(long millis) {
        mBackInfo.setText(String.format(getResources().getString(R.string.close_info), millis/1000L));
    }

    /**
     * Sent back under BUNDLE_NOTICE_ID when the unlocked back label is tapped. The base value is
     * 0.
     */
    public int getNoticeId(){
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * getPattern is matched as a plain substring of the whole URL, not as a regular expression.
     */
    public interface UrlInterceptor {
        String getPattern();
        void onMatched(String url);
    }
}
