/*
 * Checks that tapping agree in RequestLocationActivity finishes it with RESULT_OK. It also checks
 * that PlaceholderActivity gets through its whole setup and shows its window.
 */
package com.ralleria.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestLocationActivityTest {
    @Test
    public void agreeReturnsOkAndPlaceholderOpens() {
        RequestLocationActivity prompt = Robolectric.buildActivity(RequestLocationActivity.class).setup().get();
        prompt.findViewById(R.id.agree).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // isShown requires the decor view to be attached and visible, which the resume in setup
        // provides.
        assertTrue(Robolectric.buildActivity(PlaceholderActivity.class).setup().get().getWindow().getDecorView().isShown());
    }
}
