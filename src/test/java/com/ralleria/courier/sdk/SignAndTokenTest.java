/*
 * Each test starts the server on a free port, saves its URL in CustomerPrefs and rebuilds the SDK.
 * call wraps a request in a BaseProgressSubscriber and polls the main looper until onNext or
 * onError fires, keeping any error in a field. login stores the returned token in the OAuth
 * context, which later calls read.
 */
package com.ralleria.courier.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.ralleria.courier.App;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import com.ralleria.courier.stub.server.CourierServer;
import com.ralleria.courier.utils.CustomerPrefs;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

/** Signed requests, the 20000 refresh-and-retry and the 20001 logout, through App's CourierSdk against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignAndTokenTest {
    private final CourierServer server = new CourierServer();
    /**
     * Last onError argument, reset by each call and read after call returns null.
     */
    private Throwable error;

    @Before
    public void setUp() throws Exception {
        CustomerPrefs.putString(App.getInstance(), "NET_BASE_URL", server.start(0));
        App.getInstance().initSdk("");
    }

    @After
    public void tearDown() {
        // Cleared so a wrong secret set by one test does not reach the client built in the next.
        System.clearProperty("courier.appSecret");
        server.stop();
    }

    /** Runs the call, idling the main looper until its callback; returns the body, or null with the error kept. */
    private <T> T call(Consumer<BaseProgressSubscriber<T>> request) throws InterruptedException {
        AtomicReference<T> out = new AtomicReference<>();
        error = null;
        request.accept(new BaseProgressSubscriber<>(new HttpOnNextListener<T>() {
            public void onNext(T t) {
                out.set(t);
            }

            public void onError(Throwable e) {
                error = e;
            }
        }, null));
        // Up to 1000 rounds of 10 ms; stops on either outcome, and a timeout returns null with
        // error still null.
        for (int i = 0; i < 1000 && out.get() == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out.get();
    }

    private OAuthToken login() throws InterruptedException {
        Result<OAuthToken> result = call(s -> sdk().getUserService().loginByCode(s, "0400111222", "pass1234", "61", ""));
        // Code 0 is success; the token is then stored so later calls carry it.
        assertEquals(0, result.getCode());
        App.getInstance().getOAuthContext().store(result.getData());
        return result.getData();
    }

    private CourierSdk sdk() {
        return App.getInstance().getSdkClient();
    }

    @Test
    public void signedCallIsAcceptedAndWrongSignRefused() throws Exception {
        assertEquals("Sam Rider", login().getCourierName());
        // The wrong secret takes effect only once initSdk rebuilds the client; the server then
        // refuses the signature with HTTP 403, which arrives as an error rather than a body.
        System.setProperty("courier.appSecret", "not-the-secret");
        App.getInstance().initSdk("");
        Result<OAuthToken> refused = call(s -> sdk().getUserService().loginByCode(s, "0400111222", "pass1234", "61", ""));
        assertNull(refused);
        assertEquals(403, ((HttpException) error).code());
    }

    @Test
    public void expiredTokenIsRefreshedAndCallRetried() throws Exception {
        String old = login().getAccessToken();
        // Marks the token expired on the server; the client must refresh, retry the call and store
        // the new token.
        server.expire(old);
        Result<UserInfo> result = call(s -> sdk().getUserService().getUserInfo(s));
        assertEquals(0, result.getCode());
        assertEquals("0400111222", result.getData().getPhone_number());
        assertNotEquals(old, App.getInstance().getOAuthContext().load().getAccessToken());
    }

    @Test
    public void failedRefreshKeepsTheOldToken() throws Exception {
        String old = login().getAccessToken();
        // a refresh token the server does not know: the refresh answers HTTP 401
        App.getInstance().getOAuthContext().store(new Gson().fromJson("{\"access_token\":\"" + old + "\",\"refresh_token\":\"gone\"}", OAuthToken.class));
        server.expire(old);
        Result<UserInfo> result = call(s -> sdk().getUserService().getUserInfo(s));
        // The refresh failed, so the original 20000 answer reaches the caller and the stored
        // access token stays the same.
        assertEquals(20000, result.getCode());
        assertEquals(old, App.getInstance().getOAuthContext().load().getAccessToken());
    }

    @Test
    public void unknownTokenReachesOnAccessTokenInvalid() throws Exception {
        server.revoke(login().getAccessToken());
        // Checked first so the assertion below shows that the 20001 answer caused the logout.
        assertTrue(App.getInstance().isLoggedIn());
        Result<UserInfo> result = call(s -> sdk().getUserService().getUserInfo(s));
        assertEquals(20001, result.getCode());
        assertFalse(App.getInstance().isLoggedIn());
    }
}
