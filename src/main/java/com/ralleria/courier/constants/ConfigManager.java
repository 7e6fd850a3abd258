/*
 * Holds one app-wide copy of the server configs, fetched through the SDK config service when
 * fetchConfigs is called. A result with code 0 replaces the cached configs and notifies the
 * listener; other codes and errors only report failure and keep any earlier configs.
 * openHelpCenter reads the cached configs, so it does nothing until a load has succeeded. The tag
 * is a plain string stored for callers.
 */
package com.ralleria.courier.constants;

import android.content.Context;

import com.ralleria.courier.App;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.utils.DeepLinkRouter;

import java.lang.ref.WeakReference;

public class ConfigManager {

    private Configs configs;
    private String tag = "";
    /**
     * Kept as a field so the weak reference given to each subscriber stays reachable for the
     * manager's lifetime.
     */
    private NullObject nullObject = new NullObject();

    public static ConfigManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Class initialisation creates the instance once, on the first getInstance call.
     */
    static private class InstanceHolder{
        private static final ConfigManager instance = new ConfigManager();
    }

    private void loadConfigs(ConfigListener listener){
        App.getInstance().getSdkClient().getConfigService().getConfigs(new BaseProgressSubscriber<>(new HttpOnNextListener<Result<Configs>>() {

            @Override
            public void onNext(Result<Configs> result) {
                if (result.getCode() == 0) {
                    configs = result.getData();
                    // The listener may be null, in which case the configs are still cached.
                    if (listener != null) {
                        listener.onConfigsLoaded(result.getData());
                    }

                } else {
                    if (listener != null) {
                        listener.onConfigsFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onConfigsFailed();
                }
            }

        }, new WeakReference<>(nullObject)));
    }

    public Configs getConfigs() {
        return configs;
    }

    public String getTag() {
        return tag;
    }

    public void openHelpCenter(Context context){
        if (configs == null) {
            return;
        }
        if (context == null) {
            context = App.getInstance();
        }
        DeepLinkRouter.openUri(context, configs.courier_help_center_url);
    }

    public void fetchConfigs(ConfigListener listener){
        loadConfigs(listener);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private ConfigManager() {}

    public interface ConfigListener {
        void onConfigsLoaded(Configs configs);
        void onConfigsFailed();
    }
}
