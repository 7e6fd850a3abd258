/*
 * A JUnit rule and static helpers for UI tests against a local CourierServer. before starts the
 * server on a free port, saves its URL in CustomerPrefs, rebuilds the SDK and logs in the seed
 * courier, storing the token so page requests are authorised; after waits until the server has
 * gone quiet before stopping it. The wait helpers poll the main looper with short sleeps and fail
 * the test on timeout, and open builds a resumed SimpleBackActivity for a page. settle is also
 * used by StartFlow's teardown.
 */
package com.ralleria.courier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralleria.courier.App;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import com.ralleria.courier.stub.server.CourierServer;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.utils.CustomerPrefs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/**
 * The stand-in server on a free port with the app pointed at it; logs the seed courier in and opens
 * pages. As a @Rule it starts and logs in before each test and stops the server after it.
 */
public class StandIn extends ExternalResource {
    public final CourierServer server = new CourierServer();

    @Override
    protected void before() throws Exception {
        start().login();
    }

    @Override
    protected void after() {
        // If settle is interrupted, the interrupt flag is restored and the server is still
        // stopped.
        try {
            settle(server);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop();
    }

    /** Idles until the server has answered nothing for 200 ms, so no answer arrives after the test. */
    public static void settle(CourierServer server) throws InterruptedException {
        // quiet counts consecutive rounds with the server idle: 10 rounds of 20 ms give the 200
        // ms, and i caps the wait at 500 rounds, about 10 s.
        for (int quiet = 0, i = 0; quiet < 10 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any busy reading starts the count again.
            quiet = server.busy() ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public StandIn start() throws Exception {
        // Port 0 lets the server choose a free port; the URL must be saved before initSdk builds
        // the client.
        CustomerPrefs.putString(App.getInstance(), "NET_BASE_URL", server.start(0));
        App.getInstance().initSdk("");
        return this;
    }

    public StandIn login() throws Exception {
        AtomicReference<Result<OAuthToken>> out = new AtomicReference<>();
        // onError is empty: a failed login leaves out null, and waitFor then fails after its
        // timeout.
        App.getInstance().getSdkClient().getUserService().loginByCode(new BaseProgressSubscriber<>(new HttpOnNextListener<Result<OAuthToken>>() {
            public void onNext(Result<OAuthToken> r) { out.set(r); }

            public void onError(Throwable e) { }
        }, null), "0400111222", "pass1234", "61", "");
        waitFor(() -> out.get() != null);
        // Code 0 is success; only then is the token stored.
        assertEquals(0, out.get().getCode());
        App.getInstance().getOAuthContext().store(out.get().getData());
        return this;
    }

    /** Idles the main looper until done holds (up to 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test rather than returning when the condition never held.
        assertTrue(done.getAsBoolean());
    }

    /** Like waitFor, but lets the clock run too (up to 10 s of it), so animations and delayed posts play out. */
    public static void passTimeUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // idleFor advances the looper clock by 20 ms each round, so 500 rounds cover 10 s of
            // it and delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Pulls the layout down once it is at rest, and waits until that refresh has ended. */
    public static void pull(SmartRefreshLayout layout) throws InterruptedException {
        // Waiting for rest first lets the result of autoRefresh, which reports whether a refresh
        // started, be asserted true.
        passTimeUntil(() -> layout.getState() == RefreshState.None);
        assertTrue(layout.autoRefresh());
        passTimeUntil(() -> layout.getState() == RefreshState.None);
    }

    /** Fails unless a shown TextView under root reads each word. */
    public static void assertShows(View root, String... words) {
        ArrayList<View> found = new ArrayList<>();
        for (String word : words) {
            // findViewsWithText matches on contained text ignoring case, so the exact-text check
            // follows.
            root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(word, found.stream().anyMatch(v -> word.contentEquals(((TextView) v).getText())));
            // Cleared so matches for one word cannot satisfy the next.
            found.clear();
        }
    }

    public static SimpleBackActivity open(Intent intent) {
        return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
    }

    public static SimpleBackActivity open(SimpleBackPage page) {
        // The page to show travels as the KEY_PAGE extra.
        return open(new Intent(App.getInstance(), SimpleBackActivity.class).putExtra(SimpleBackActivity.KEY_PAGE, page));
    }
}
