/*
 * Inspects each response passing through an OkHttp chain: it saves any server_time header, reads
 * the body without consuming it, and checks the code field of successful JSON replies. A code of
 * 20000 refreshes and stores the OAuth token synchronously, then resends the original request once
 * with newly signed headers. A code of 20001 tells the OAuth lifecycle listener the access token
 * is invalid. Other responses, HTTP failures and bodies that are not JSON objects are returned
 * unchanged.
 */
package com.ralleria.courier.sdk.service.interceptor;

import android.annotation.TargetApi;
import android.os.Build;

import com.ralleria.courier.sdk.local.LocalProvider;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.oauth.OAuthProvider;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.util.CourierUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

public class TokenInterceptor implements Interceptor {

    /**
     * Turns the sorted list of signing values into the sign header.
     */
    CourierUtil courierUtil = new CourierUtil();
    OAuthProvider oAuthProvider;
    BaseServiceClient baseServiceClient;
    LocalProvider localProvider;

    public TokenInterceptor(OAuthProvider oAuthProvider, BaseServiceClient baseServiceClient, LocalProvider localProvider) {
        this.oAuthProvider = oAuthProvider;
        this.baseServiceClient = baseServiceClient;
        this.localProvider = localProvider;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response proceed = chain.proceed(request);
        // The header is recorded for every response, failed ones included, before any other check.
        String server_time = proceed.header("server_time");
        if (server_time != null) {
            localProvider.getLocalContext().setServerTime(server_time);
        }
        ResponseBody body = proceed.body();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Reading from a clone of the buffered bytes leaves the source's buffer intact, so the
        // body handed back to callers can still be read in full.
        Buffer clone = source.getBuffer();

        Charset charset = Charset.forName("utf8");

        MediaType contentType = body.contentType();
        // Falls back to UTF-8 when no content type is sent or the type names no charset.
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("utf8"));
        }
        String bodyString = clone.clone().readString(charset);
        if (!proceed.isSuccessful()) {
            //请求不成功
            return proceed;
        }
        JsonObject jsonObject = null;
        try {
            // A body that is not a JSON object leaves jsonObject null, and the response is returned
            // unchanged.
            jsonObject = new JsonParser().parse(bodyString).getAsJsonObject();
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return proceed;
        } else {
            JsonElement code = jsonObject.get("code");
            if (code != null) {
                // A code of 0, or any value other than 20000 and 20001, lets the response pass
                // through unchanged.
                long allCode = code.getAsInt();
                if (allCode == 20000) {
                    //需要刷新token
                    OAuthToken load = oAuthProvider.getOAuthContext().load();
                    // The refresh runs synchronously with the stored refresh token. If it throws,
                    // fails with an HTTP error or returns a non-zero code, the old token is kept
                    // and used below.
                    Call<Result<OAuthToken>> resultCall = baseServiceClient.getService().refreshToken(load.getRefreshToken(), false);
                    try {
                        retrofit2.Response<Result<OAuthToken>> execute = resultCall.execute();
                        if (execute.isSuccessful() && execute.body().getCode() == 0) {
                            load = execute.body().getData();
                            oAuthProvider.getOAuthContext().store(load);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Signing values are the four params values, the HTTP method, the URL tail and
                    // the app secret, seven strings in all. Sorting them afterwards makes the
                    // HashMap's iteration order irrelevant.
                    Map<String, String> params = new HashMap<>();
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    //时间戳
                    params.put("timestamp", timeStamp);
                    //随机字符串
                    String randomStr = UUID.randomUUID().toString();
                    params.put("nonce", randomStr);
                    params.put("accessKey", oAuthProvider.getOAuthClient().appKey);
                    //服务token
                    params.put("User-Token", load.getAccessToken());
                    List<String> signValues = new ArrayList<>(params.values());
                    signValues.add(request.method());
                    String urlString = request.url().toString();
                    String host = request.url().host();
                    // The tail is everything after the first occurrence of the host. A request to
                    // host api with path /v1/orders and query page=2 yields /v1/orders?page=2, and
                    // an explicit non-default port stays in front, as in :8080/v1/orders?page=2.
                    String urlTail = urlString.substring(urlString.indexOf(host) + host.length());
                    signValues.add(urlTail);
                    signValues.add(oAuthProvider.getOAuthClient().appSecret);
                    Collections.sort(signValues); //将它们按字母升序(A-Z)排序
                    // The first response is closed before the chain proceeds again so its
                    // connection is released; only the resent request's response reaches the
                    // caller.
                    proceed.body().close();
                    Request.Builder builder = request.newBuilder();
                    // addHeader appends, so these join whatever headers the original request
                    // already carried.
                    builder.addHeader("timestamp", timeStamp);
                    builder.addHeader("nonce", randomStr);
                    builder.addHeader("accessKey", oAuthProvider.getOAuthClient().appKey);
                    builder.addHeader("sign", courierUtil.sign(signValues));
                    builder.addHeader("User-Token", load.getAccessToken());
                    //构建新的请求重新发起请求
                    return chain.proceed(builder.build());
                } else if (20001 == allCode) {
                    // After the listener runs, the response with code 20001 is still returned to
                    // the caller.
                    oAuthProvider.getOAuthLifeCycleListener().onAccessTokenInvalid();
                }
            }
        }

        return proceed;

    }
}
