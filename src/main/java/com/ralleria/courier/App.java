/*
 * Holds the process-wide courier SDK client with its OAuth, local-state and token-lifecycle
 * collaborators, and applies the saved language and night-mode choice. onCreate publishes the
 * instance, builds the collaborators and then the client, and sets up notification channels, crash
 * handling and the theme. Activities reach the client through getInstance. Started activities are
 * counted across the process so isInBackground can be asked from anywhere. initSdk rebuilds the
 * client for another base URL and reuses the listener and instance that onCreate set up.
 */
package com.ralleria.courier;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.constants.ServerUrls;
import com.ralleria.courier.sdk.CourierSdk;
import com.ralleria.courier.sdk.local.DefaultLocalContext;
import com.ralleria.courier.sdk.local.LocalContext;
import com.ralleria.courier.sdk.oauth.DefaultOAuthContext;
import com.ralleria.courier.sdk.oauth.OAuthClient;
import com.ralleria.courier.sdk.oauth.OAuthContext;
import com.ralleria.courier.sdk.oauth.OAuthLifeCycleListener;
import com.ralleria.courier.services.PushReceive;
import com.ralleria.courier.utils.AppInit;
import com.ralleria.courier.utils.ContactUtil;
import com.ralleria.courier.utils.CrashHandler;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.LanguageUtil;

public class App extends Application {
    /**
     * Built in onCreate and replaced by initSdk; getBaseUrl falls back to fixed URLs while it is
     * still null.
     */
    CourierSdk sdkClient;
    LocalContext localContext;
    OAuthClient oAuthClient;
    OAuthContext oAuthContext;
    OAuthLifeCycleListener lifeCycleListener;
    public static App instance;



    /**
     * Returns the stored preference as it is; applyLanguageSettings normalizes it, while
     * attachBaseContext hands it to LanguageUtil unchanged.
     */
    public static String getAppLanguage(Context context) {
        return CustomerPrefs.getString(context, "app_language_pref_key");
    }



    public static App getInstance() {
        return instance;
    }

    private void applyLanguageSettings() {
        LanguageUtil.saveLanguage(this, LanguageUtil.normalizeLanguage(getAppLanguage(this)));
        ContactUtil.updateLanguage(this, LanguageUtil.normalizeLanguage(getAppLanguage(this)));
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the preference is read through newBase; the base context is
        // wrapped with the saved language before anything else uses it.
        super.attachBaseContext(LanguageUtil.wrapWithLanguage(newBase, getAppLanguage(newBase)));
    }

    /**
     * Goes up in onActivityStarted and down in onActivityStopped; isInBackground treats zero as no
     * visible activity.
     */
    private static int startedActivityCount = 0;

    /**
     * Only start and stop touch the counter. Example: A started gives 1, B started gives 2, A
     * stopped gives 1, which is foreground; B stopped gives 0, which reads as background.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static boolean isInBackground() {
        return startedActivityCount == 0;
    }

    /**
     * Once the client exists it answers; before that, a test server gets the staging URL and any
     * other server gets sydneyUrl with a trailing slash.
     */
    public String getBaseUrl() {
        if (sdkClient != null) {
            return sdkClient.getBaseUrl();
        } else {
            if (ServerUrls.isTestServer()) {
                return "https://staging.backend.example/";
            } else {
                return ServerUrls.sydneyUrl + "/";
            }
        }
    }

    public CourierSdk getSdkClient() {
        return sdkClient;
    }

    //初始化SDK
    public void initSdk(String baseUrl) {
        // Every call creates fresh OAuth and local contexts, so objects obtained earlier through
        // getOAuthContext or getLocalContext stay the old ones.
        oAuthClient = new OAuthClient();
        oAuthContext = new DefaultOAuthContext(this);
        localContext = new DefaultLocalContext(this);
        // A null or empty argument falls back to the URL that ServerUrls derives for this context.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ServerUrls.getBaseUrl(this);
        }
        CourierSdk newClient = new CourierSdk(getApplicationContext(), oAuthClient, oAuthContext, lifeCycleListener, localContext, "1.4.8", baseUrl, ServerUrls.isLogEnabled());
        App.getInstance().getSdkClient().setBaseUrl(baseUrl);
        sdkClient = newClient;
    }

    public LocalContext getLocalContext() {
        return localContext;
    }

    public OAuthContext getOAuthContext() {
        return oAuthContext;
    }

    /**
     * Reads the OAuth context on every call and caches nothing; a non-null load result means
     * logged in.
     */
    public boolean isLoggedIn() {
        return oAuthContext.load() != null;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLanguageSettings();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the code below, and any activity started later, can use
        // getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        oAuthClient = new OAuthClient();
        oAuthContext = new DefaultOAuthContext(this);
        localContext = new DefaultLocalContext(this);
        // Has to exist before the client below is built, because the client is given this
        // listener.
        lifeCycleListener = new OAuthLifeCycleListener() {
            @Override
            public void onAccessTokenInvalid() {
                //access-token 失效
                if (!isLoggedIn()) {
                    return;
                }
                // Clearing the stored token makes isLoggedIn false, so a repeated invalid-token
                // callback returns early instead of logging out a second time.
                oAuthContext.clean();
                ActivityStack.getInstance().logout();
            }

            @Override
            public void onRefreshTokenExpired() {
                //refresh-token 失效
            }

            @Override
            public void userBlocked() {
                // A blocked user is logged out even when no token is stored, unlike the
                // invalid-token path.
                ActivityStack.getInstance().logout();
            }
        };
        sdkClient = new CourierSdk(getApplicationContext(), oAuthClient, oAuthContext, lifeCycleListener, localContext, "1.4.8", ServerUrls.getBaseUrl(this), ServerUrls.isLogEnabled());
        AppInit.getInstance().applyLanguage(this);
        PushReceive.createNotificationChannels(App.this);



        CrashHandler.getInstance().init(this);
        // Any non-empty stored value turns night mode on, whatever its text; an unset or empty
        // value selects day mode.
        String on_off = CustomerPrefs.getString(App.this, "setting_turn_on_night_style");
        if (!TextUtils.isEmpty(on_off)) {
            // 切换到黑夜模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // 切换到白天模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }


}
