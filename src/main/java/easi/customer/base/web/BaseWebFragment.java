/*
 * Builds its whole view in code: a bar with an optional back text, a title that takes the spare
 * width and a hidden menu text, above a WebView that fills the rest. Once the view exists,
 * initWebView reads the arguments, turns on JavaScript and DOM storage, appends the extra user
 * agent and loads the url. Subclasses change behaviour by overriding initWebView, handleUrl and
 * onMenuClick, and call showMenu to reveal the menu text. The arguments Bundle is required: a
 * fragment created without one fails in onCreateView.
 */
package easi.customer.base.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralleria.courier.R;

import java.util.Map;

/**
 * WebView page with a title bar: loads the "url" argument with the "header" headers and the "ua"
 * user agent. Links that are not http(s) go to handleUrl; a tap on the bar's menu text goes to
 * onMenuClick.
 */
public class BaseWebFragment extends Fragment {
    protected WebView webView;
    protected TextView titleView, menuView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // A missing has_close reads as false, so the back text appears only when asked for.
        // Tapping it finishes the whole activity, not just this page.
        if (requireArguments().getBoolean("has_close")) {
            TextView close = new TextView(getContext());
            close.setText(R.string.go_back);
            close.setPadding(pad, pad, pad, pad);
            close.setOnClickListener(v -> requireActivity().finish());
            bar.addView(close);
        }
        titleView = new TextView(getContext());
        titleView.setPadding(pad, pad, pad, pad);
        // Zero width with weight 1 gives the title all the space the close and menu texts leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        menuView = new TextView(getContext());
        menuView.setPadding(pad, pad, pad, pad);
        menuView.setVisibility(View.GONE);
        menuView.setOnClickListener(v -> onMenuClick(menuView));
        bar.addView(menuView);
        root.addView(bar);
        webView = new WebView(getContext());
        // Zero height with weight 1 lets the WebView fill whatever height the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here so the views made in onCreateView already exist. An override of initWebView
        // that skips super loads nothing.
        initWebView();
    }

    /**
     * Sets up the WebView and loads the url.
     */
    @SuppressWarnings("unchecked")
    protected void initWebView() {
        Bundle args = requireArguments();
        // A missing title sets empty text, which onPageFinished later replaces with the page's own
        // title.
        titleView.setText((String) args.getSerializable("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (args.getString("ua") != null) {
            // ua is appended, after a space, to the WebView's default agent, so servers still see
            // the default part.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + args.getString("ua"));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // http and https always load in the WebView. Other schemes go to handleUrl, and
                // only a true result stops the load. For example, a tel: link with the default
                // handleUrl returns false, so the WebView tries to load it itself.
                return !"http".equals(scheme) && !"https".equals(scheme) && handleUrl(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only an empty title is replaced, so a title passed as an argument wins over the
                // page's own.
                if (titleView.getText().length() == 0 && view.getTitle() != null) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        // The cast is unchecked: the header entries are assumed to be String to String.
        webView.loadUrl((String) args.getSerializable("url"), (Map<String, String>) args.getSerializable("header"));
    }

    /**
     * Tap on the menu text shown by showMenu.
     */
    protected void onMenuClick(TextView menuView) {
    }

    /**
     * Returns true when the url was handled here and the WebView must not load it.
     */
    protected boolean handleUrl(String url) {
        // By default no url is handled, so every url is left to the WebView.
        return false;
    }

    /**
     * Shows the menu text in the bar.
     */
    protected void showMenu(String text) {
        // Until this is called the menu text is GONE and takes no room in the bar.
        menuView.setText(text);
        menuView.setVisibility(View.VISIBLE);
    }
}
