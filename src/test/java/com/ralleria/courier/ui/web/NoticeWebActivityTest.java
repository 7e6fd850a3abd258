/*
 * Checks NoticeWebActivity's countdown for a forced notice and WebActivity's handling of a help
 * link. The first test fetches the notice through the app's own notice service and builds pages
 * from it with Robolectric. It then moves the main looper's clock with idleFor, stepping the
 * countdown in two-second slices, and reads back the result the page finishes with from the
 * shadow.
 */
package com.ralleria.courier.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.StandIn;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeWebActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void forcedNoticeClosesOnlyAfterCountdown() throws Exception {
        // The listener sets the notice later, so an AtomicReference gives the anonymous class a
        // final holder that waitFor can poll.
        AtomicReference<Notice> latest = new AtomicReference<>();
        App.getInstance().getSdkClient().getNoticeService().getNewNotice(new BaseProgressSubscriber<>(new HttpOnNextListener<Result<Notice>>() {
            public void onNext(Result<Notice> r) { latest.set(r.getData()); }

            public void onError(Throwable e) { }
        }, null));
        StandIn.waitFor(() -> latest.get() != null);
        // The rest of the test holds only if the served notice is forced, with force_open 1.
        assertEquals(1, latest.get().getForce_open());
        Intent intent = new Intent(App.getInstance(), NoticeWebActivity.class).putExtra("BUNDLE_NOTICE_INFO", latest.get());
        NoticeWebActivity page = Robolectric.buildActivity(NoticeWebActivity.class, intent).setup().get();
        // the same notice opened and closed again before its countdown ends
        NoticeWebActivity closed = Robolectric.buildActivity(NoticeWebActivity.class, intent).setup().pause().stop().destroy().get();
        page.onBackPressed();
        page.findViewById(R.id.back_info).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Neither the back press nor the tap closes the page two seconds into the countdown.
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // By now four seconds of clock have passed in all, and the label must read go_back.
        assertEquals(page.getString(R.string.go_back), ((android.widget.TextView) page.findViewById(R.id.back_info)).getText().toString());
        assertNotEquals(page.getString(R.string.go_back), ((android.widget.TextView) closed.findViewById(R.id.back_info)).getText().toString());
        page.findViewById(R.id.back_info).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result carries the notice's id as BUNDLE_NOTICE_ID, and 0 is only the fallback if
        // the extra is missing.
        assertEquals(latest.get().getId(), shadowOf(page).getResultIntent().getIntExtra("BUNDLE_NOTICE_ID", 0));
    }

    /** A help link a web page follows puts its text in the bar; its url holds a percent sign once decoded. */
    @Test
    public void helpLinkShowsItsText() throws Exception {
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent(App.getInstance(), WebActivity.class).putExtra("web_url", "https://example.org/page")).setup().get();
        // Idling lets the fragment transaction run, so flt_container holds the WebFragmentImpl.
        shadowOf(Looper.getMainLooper()).idle();
        WebFragmentImpl web = (WebFragmentImpl) page.getSupportFragmentManager().findFragmentById(R.id.flt_container);
        // The link is handed to handleUrl directly instead of coming from a loaded page.
        assertTrue(web.handleUrl("courier://web/help?show=true&text=Help&url=https%3A%2F%2Fexample.org%2Fhelp%3Fd%3D50%25"));
        StandIn.assertShows(page.getWindow().getDecorView(), "Help");
    }
}
