// Small working replacement for AgentWeb: a real WebView (or an IWebLayout's) put into the given parent, with a progress bar, an error view, extra headers per origin and back navigation.
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    private final WebView webView;
    private final Map<String, Map<String, String>> headers;

    private AgentWeb(AgentBuilder b) {
        FrameLayout frame = new FrameLayout(b.activity);
        webView = b.webLayout == null ? new WebView(b.activity) : b.webLayout.getWebView();
        frame.addView(b.webLayout == null ? webView : b.webLayout.getLayout(), -1, -1);
        webView.setWebViewClient(b.viewClient);
        webView.setWebChromeClient(b.chromeClient);
        if (b.indicator) {
            ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            frame.addView(bar, -1, (int) (3 * b.activity.getResources().getDisplayMetrics().density));
            b.chromeClient.indicator = bar;
        }
        if (b.errorLayout != 0) {
            View error = LayoutInflater.from(b.activity).inflate(b.errorLayout, frame, false);
            error.setVisibility(View.GONE);
            frame.addView(error);
            error.findViewById(b.reloadId).setOnClickListener(v -> {
                error.setVisibility(View.GONE);
                webView.reload();
            });
            b.viewClient.mainFrameError = () -> error.setVisibility(View.VISIBLE);
        }
        b.parent.addView(frame, b.lp);
        headers = b.headers;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Applies the default web settings. */
    public AgentWeb ready() {
        // Only JavaScript and DOM storage are turned on; AgentWeb's default settings also set
        // caching, zoom and file access, among others.
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        return this;
    }

    /**
     * In AgentWeb, createAgentWeb and ready return a PreAgentWeb, whose get or go yields the
     * AgentWeb, and go also loads a url; here one object serves all.
     */
    public AgentWeb get() {
        return this;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return webView::getSettings;
    }

    /** Loads a url with the extra headers given for its origin. */
    public IUrlLoader getUrlLoader() {
        return url -> {
            Map<String, String> h = headers.get(origin(url));
            if (h == null) webView.loadUrl(url);
            else webView.loadUrl(url, h);
        };
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    private static String origin(String url) {
        Uri u = Uri.parse(url);
        return u.getScheme() + "://" + u.getAuthority();
    }

    public interface IAgentWebSettings {
        WebSettings getWebSettings();
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private final Map<String, Map<String, String>> headers = new HashMap<>();
        private ViewGroup parent;
        private ViewGroup.LayoutParams lp;
        private boolean indicator;
        private WebChromeClient chromeClient = new WebChromeClient();
        private WebViewClient viewClient = new WebViewClient();
        private int errorLayout, reloadId;
        private IWebLayout webLayout;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.lp = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        /** Shown over the page when the main frame fails; a click on reloadId reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            errorLayout = layoutRes;
            this.reloadId = reloadId;
            return this;
        }

        /** The web client handles every scheme itself, so these three change nothing here. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentBuilder additionalHttpHeader(String url, Map<String, String> headers) {
            this.headers.put(origin(url), headers);
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
