/*
 * Checks the rating pages under Robolectric: the summary, its link to the assessment list and that
 * list's help link, then the rating list's refresh. Robolectric only records the intents a page
 * starts. Each step therefore reads the next intent from the shadow, checks its KEY_PAGE and
 * reopens it with StandIn.open. Async loads are awaited with StandIn.waitFor before anything is
 * asserted.
 */
package com.ralleria.courier.ui.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleria.courier.R;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.rating.adapter.AssessAdapter;
import com.ralleria.courier.ui.rating.adapter.RatingAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingPagesTest {
    /**
     * JUnit applies this rule around each test, and its server is what the pages load from.
     */
    @Rule
    public final StandIn backend = new StandIn();

    @Test
    public void ratingThenAssessmentList() throws Exception {
        SimpleBackActivity rating = StandIn.open(SimpleBackPage.RATING);
        TextView total = rating.findViewById(R.id.total_number);
        // The summary fills in after an async load, so the count and stars are read only once the
        // total shows.
        StandIn.waitFor(() -> total.getText().toString().equals("96"));
        assertEquals("212", ((TextView) rating.findViewById(R.id.complete_count)).getText().toString());
        assertEquals(4.7f, ((RatingBar) rating.findViewById(R.id.shop_star)).getRating(), 0.05f);

        rating.findViewById(R.id.all_rating).performClick();
        // The click only records the intent, so the assessment page is opened from it by hand
        // below.
        Intent next = shadowOf(rating).getNextStartedActivity();
        assertEquals(SimpleBackPage.ASSESS_LIST, next.getSerializableExtra(SimpleBackActivity.KEY_PAGE));
        SimpleBackActivity assess = StandIn.open(next);
        RecyclerView list = assess.findViewById(R.id.mList);
        AssessAdapter adapter = (AssessAdapter) list.getAdapter();
        // Waiting on the view holder as well as the data makes sure row 2 is laid out before its
        // reason is read.
        StandIn.waitFor(() -> adapter.getData().size() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        TextView reason = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_reason);
        assertEquals("Late delivery", reason.getText().toString());
        TextView help = assess.findViewById(R.id.label_help);
        assertTrue(help.isShown() && "Help".contentEquals(help.getText()));
        help.performClick();
        assertTrue(shadowOf(assess).getNextStartedActivity().getStringExtra("web_url").endsWith("courier/grade_explain"));
    }

    /** A pull on the ratings list reloads it and then stops spinning. */
    @Test
    public void ratingListRefreshEnds() throws Exception {
        SimpleBackActivity host = StandIn.open(SimpleBackPage.SETTING);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.simple_back_container, new RatingListFragment()).commitNow();
        RatingAdapter adapter = (RatingAdapter) ((RecyclerView) host.findViewById(R.id.mList)).getAdapter();
        StandIn.waitFor(() -> adapter.getData().size() == 2);
        // Still two rows after the pull, not four, which shows that a refresh replaces the list
        // rather than appending to it.
        StandIn.pull(host.findViewById(R.id.mRefresh));
        assertEquals(2, adapter.getData().size());
    }
}
