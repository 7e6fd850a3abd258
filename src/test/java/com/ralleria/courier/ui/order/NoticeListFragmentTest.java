/*
 * Opens the notice list page through the StandIn rule and checks one notice end to end. Tapping
 * the second row marks that notice read in the server's state and starts WebActivity on its page.
 * The row's title colour then changes from the unread colour to the read colour.
 */
package com.ralleria.courier.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.web.WebActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeListFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void readNotice() throws Exception {
        SimpleBackActivity page = StandIn.open(SimpleBackPage.NOTICE_LIST);
        RecyclerView list = page.findViewById(R.id.m_notice_list);
        // Rows bind asynchronously, so waiting for at least three children makes getChildAt(1)
        // safe to read.
        StandIn.waitFor(() -> list.getChildCount() >= 3);
        TextView title = list.getChildAt(1).findViewById(R.id.notice_list_title);
        assertEquals(page.getColor(R.color.textColor_333333), title.getCurrentTextColor());
        list.getChildAt(1).performClick();
        // The wait ends only once the server's second notice has is_read set, so the intent check
        // below runs after the tap's request has been answered.
        StandIn.waitFor(() -> standIn.server.state().getAsJsonArray("notices").get(1).getAsJsonObject().get("is_read").getAsBoolean());
        Intent web = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("pages/notice?id=2"));
        // Advancing the main looper by a second lets the list rebind after the read answer; the
        // row is looked up again rather than reusing title, whose view may have been rebound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView read = list.getChildAt(1).findViewById(R.id.notice_list_title);
        assertEquals(page.getColor(R.color.textColor_9D9D9D), read.getCurrentTextColor());
    }
}
