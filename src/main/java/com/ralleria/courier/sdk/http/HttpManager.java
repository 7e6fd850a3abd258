/*
 * Builds the OkHttp and Retrofit stack behind the SDK's services and signs every outgoing request.
 * The constructor adds three application interceptors in order. sign() rebuilds the headers with a
 * timestamp, nonce, access key, optional access token and signature, plus client and location
 * headers. The logging interceptor writes to Logcat only when showLog is set, and TokenInterceptor
 * runs last. RetrofitUrlManager wraps the client so setBaseUrl can switch hosts at runtime, and
 * toFlowable subscribes service calls on the IO scheduler.
 */
package com.ralleria.courier.sdk.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralleria.courier.sdk.exception.NetworkException;
import com.ralleria.courier.sdk.exception.ServiceException;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.http.provider.SchedulerProvider;
import com.ralleria.courier.sdk.local.LocalProvider;
import com.ralleria.courier.sdk.oauth.OAuthProvider;
import com.ralleria.courier.sdk.service.AbstractBaseServiceClient;
import com.ralleria.courier.sdk.service.interceptor.TokenInterceptor;
import com.util.CourierUtil;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * The type Http manager.
 */
public class HttpManager extends AbstractBaseServiceClient {

    /**
     * The constant AUTHENTICATED_KEY.
     */
    public static final String AUTHENTICATED_KEY  = "easi";
    /**
     * The constant AUTHENTICATED_VALUE.
     */
    public static final String AUTHENTICATED_VALUE = "true";
    /**
     * The constant CHOOSE_LATLNG.
     */
    public static final String CHOOSE_LATLNG = "lat";
    /**
     * The constant AUTHENTICATED_KEY_MUST.
     */
    public static final String AUTHENTICATED_KEY_MUST  = "load";
    /**
     * The constant AUTHENTICATED_VALUE_MUST.
     */
    public static final String AUTHENTICATED_VALUE_MUST = "true";
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    /**
     * The constant TIMEOUT_READ.
     */
    public static final int TIMEOUT_READ =  30 * 1000;
    /**
     * The Version.
     */
    public String version ="";
    /**
     * Checked inside the log callback for each message, so body-level logging is always built but
     * only written to Logcat when this is true.
     */
    private  boolean showLog = false;
    private Retrofit retrofit;
    private final HttpService mHttpService;
    /**
     * Shared by every signed request to turn the sorted value list into the sign header.
     */
    CourierUtil  courierUtil =new CourierUtil();

    /**
     * Instantiates a new Http manager.
     *
     * @param baseUrl        the base url
     * @param context        the context
     * @param oauthProvider  the oauth provider
     * @param localProvider  the local provider
     * @param version        the version
     * @param hasShowHttpLog the has show http log
     */
    public HttpManager(String baseUrl, Context context, OAuthProvider oauthProvider, LocalProvider localProvider,String version,boolean hasShowHttpLog) {
        super(baseUrl, context, oauthProvider, localProvider);
        Logger.addLogAdapter(new AndroidLogAdapter());
        showLog =hasShowHttpLog;
        // Response cache of 10 * 1024 * 1024 = 10,485,760 bytes in the app's cache directory.
        Cache cache = new Cache(context.getCacheDir(), 10 *1024 *1024);

        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // Both the connect and read timeouts use TIMEOUT_READ, which is 30 * 1000 = 30,000 ms.
        okhttpBuilder.connectTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS);
        okhttpBuilder.readTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS);
        okhttpBuilder.retryOnConnectionFailure(true);

        // OkHttp runs application interceptors in the order they are added, so the logger sees the
        // signed headers and TokenInterceptor sees the request after signing.
        okhttpBuilder.addInterceptor(sign());
        okhttpBuilder.addInterceptor(getLogInterceptor());
        okhttpBuilder.addInterceptor(new TokenInterceptor(oauthProvider,this,localProvider));
        okhttpBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okhttpBuilder.cache(cache);

        Retrofit.Builder bulider = new Retrofit.Builder();

         // Wrapping the builder with RetrofitUrlManager lets a global domain set later through
         // setBaseUrl replace the request host without rebuilding Retrofit.
         bulider.client(RetrofitUrlManager.getInstance().with(okhttpBuilder).build());
        bulider.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        bulider.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        bulider.baseUrl(baseUrl);
        retrofit = bulider.build();
        mHttpService = retrofit.create(HttpService.class);
        // version is read each time sign() builds the User-Agent, so assigning it after the client
        // is built still applies to every request.
        this.version = version;
    }


    private Interceptor getLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {            @Override            public void log(String message) {                if (showLog) {                    Log.d("Http-Log", message);                }            }        });

        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // keep the access token out of the debug log
        loggingInterceptor.redactHeader("accessToken");
        return loggingInterceptor;
    }
    /**
     * The returned interceptor reads oauthProvider, localProvider, version and baseUrl when each
     * request runs, not when it is created.
     */
    private   Interceptor sign() {
         return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                Request original = chain.request();
                Map<String, String> params = new HashMap<>();


                params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                params.put("nonce", UUID.randomUUID().toString());
                params.put("accessKey", oauthProvider.getOAuthClient().appKey);


                boolean isSelectedLatlng = true;
                String  localLatlng = "";

                // A lat query parameter on the call overrides the provider's location, and its
                // value is sent as User-Location in place of localProvider.getLatlng().
                if (original.url().queryParameter(CHOOSE_LATLNG)!=null){
                    isSelectedLatlng = false;
                    localLatlng =  original.url().queryParameter(CHOOSE_LATLNG);
                }

                // Only requests carrying the query pair easi=true get an access token. If fetching
                // it throws, the stack trace is printed and the request is signed and sent without
                // the token.
                if (original.url().queryParameter(AUTHENTICATED_KEY)!=null&&original.url().queryParameter(AUTHENTICATED_KEY).equals(AUTHENTICATED_VALUE)) {
                    try {
                        params.put("accessToken", oauthProvider.getToken(HttpManager.this));
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    } catch (NetworkException e) {
                        e.printStackTrace();
                    }
                }

                // The signed list holds every param value, then the HTTP method, the URL tail and
                // the app secret. It is sorted as strings, so the order in which items are added
                // does not matter.
                List<String> list =  new ArrayList<>(params.values());
                list.add(original.method());
                String url =  original.url().toString();
                String urlKey =  original.url().host();
                // The tail is everything after the first occurrence of the host, so port, path and
                // query are included. For host h, port 8080 and path /v1/orders?lat=1 the tail is
                // :8080/v1/orders?lat=1.
                list.add(url.substring((url.indexOf(urlKey)+urlKey.length())));
                list.add(oauthProvider.getOAuthClient().appSecret);
                Collections.sort(list);

                // The signature is computed before it is added, so it is not part of its own
                // input. The app secret is signed but never put into the headers.
                params.put("sign",  courierUtil.sign(list));

                // Headers.of replaces every header the request already had with the param map, and
                // the fixed headers below are then added on top.
                builder.headers(Headers.of(params));

                String userAgent = "EasiCourier/" + version + " (android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ")" + baseUrl;

                builder.addHeader("User-Agent", userAgent);
                builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                builder.addHeader("Accept", "*/*");
                builder.addHeader("User-Location",isSelectedLatlng?localProvider.getLatlng():localLatlng);
                builder.addHeader("User-Language",localProvider.getLanguage());
                builder.addHeader("City-ID",localProvider.getCityId());


                return chain.proceed(builder.build());
            }
        };
    }
    /**
     * Removing the global domain makes requests fall back to the base URL given to Retrofit.
     */
    @Override
    public void cleanGlobalUrl(){
        RetrofitUrlManager.getInstance().removeGlobalDomain();
    }

    @Override
    public  HttpService getService() {
        return mHttpService;
    }
    @Override
    public String getBaseUrl() {
        // A global domain set through RetrofitUrlManager takes precedence. Otherwise the Retrofit
        // base URL is returned, or an empty string if there is none.
        HttpUrl originUrl = retrofit.baseUrl();
        HttpUrl globalUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        String sOriginUrl = originUrl==null?"":originUrl.url().toString();
        return globalUrl==null? sOriginUrl:globalUrl.url().toString();
    }
    @Override
    public void setBaseUrl(String baseUrl) {
        // Blank input is ignored, and a URL equal to the current global domain changes nothing. A
        // URL that RetrofitUrlManager rejects shows a short toast instead of throwing.
        if ( !TextUtils.isEmpty(baseUrl.trim())) {
            HttpUrl globalUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
            if (globalUrl != null && globalUrl.toString().equals(baseUrl.trim())) {

                return;
            }

            try {
                RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl.trim());
            } catch (Exception e) {
                Toast.makeText(context, "请输入正确的URL地址",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public <T> void toFlowable(Flowable<T> flowable, BaseProgressSubscriber<T> subscribe) {
        // The subscriber gets the OAuth provider before it subscribes. Work is subscribed on the
        // IO scheduler after the SchedulerProvider transformer is applied.
        subscribe.setOauthProvider(oauthProvider);
        flowable.compose(SchedulerProvider.flowableToMain())
                .subscribeOn(SchedulerProvider.getInstance().io())

                .subscribe(subscribe);

    }



}
