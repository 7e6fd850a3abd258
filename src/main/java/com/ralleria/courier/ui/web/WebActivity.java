/*
 * Opens a web page hosted in a fragment. The static starters put the URL and an optional token
 * into the intent. initData reads the location settings, builds the user agent and reads the URL.
 * initListeners then settles the token, builds the headers and puts a WebFragmentImpl into
 * flt_container. initListeners relies on initData having run first, because buildHeaders reads
 * local and userAgent.
 */
package com.ralleria.courier.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.local.Local;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import com.ralleria.courier.ui.base.BaseActivity;

import java.util.HashMap;

public class WebActivity extends BaseActivity {
    private static String webUrlKey = "web_url";
    private static String regTokenKey = "reg_token";

    private Local local;
    private HashMap<String, String> headers;
    private String accessToken = "";
    private String userAgent;
    private String url = "";

    private boolean hasClose = true;

    private String title = "";

    /**
     * A null context is replaced with the application context before the activity is started.
     */
    public static void start(Context context, String url) {
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(webUrlKey, url);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also passes a token under reg_token. That token is used only when no
     * OAuth record is stored.
     */
    public static void startWithToken(Context context, String url, String token) {
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(webUrlKey, url);
        intent.putExtra(regTokenKey, token);
        context.startActivity(intent);
    }

    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        headers.put("User-Agent-EASI", userAgent);
        headers.put("City-Id", local.getCityId());
        headers.put("User-Language", local.getLanguage());
        headers.put("User-Location", local.getLatlng());
        // The two token headers are added only when a token is available. Otherwise only the
        // agent, city, language and location headers are sent.
        if (!TextUtils.isEmpty(accessToken)) {
            headers.put("accessToken", accessToken);
            headers.put("Courier-Token", accessToken);
        }
        return headers;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        local = App.getInstance().getLocalContext().load();
        userAgent = "ParcelRunner/1.4.8 (android;"+ Build.VERSION.RELEASE+";"+Build.MODEL+")";
        url = getIntent().getStringExtra(webUrlKey);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {

        // A stored OAuth token takes priority over the intent's reg_token. If an OAuth record
        // exists but holds no token, accessToken stays as it was and the intent extra is not read.
        OAuthToken auth = App.getInstance().getOAuthContext().load();
        if (auth != null) {
            String token = auth.getAccessToken();
            if (token != null) {
                accessToken = token;
            }
        } else if (getIntent() != null) {
            accessToken = getIntent().getStringExtra(regTokenKey);
        }
        // Built only after accessToken is settled, since buildHeaders decides from it whether to
        // include the token headers.
        this.headers = buildHeaders();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // title is always empty and hasClose always true here. replace removes any fragment
        // already in the container before adding the new one.
        fragmentManager.beginTransaction()
                .replace(R.id.flt_container, WebFragmentImpl.newInstance(headers, userAgent, url, title, hasClose)).commit();
    }
}
