/*
 * Checks that clicking a label on LoginActivity starts a SimpleBackActivity host showing the
 * matching fragment, and that the caller's arguments reach that fragment.
 */
package com.ralleria.courier.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.login.ChooseCountryFragment;
import com.ralleria.courier.ui.login.LoginActivity;
import com.ralleria.courier.ui.me.LanguageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {
    private final StandIn standIn = new StandIn();
    private LoginActivity login;

    @Before
    public void up() throws Exception {
        standIn.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void down() {
        standIn.server.stop();
    }

    /** Clicks the caller's label and returns the fragment the host it started shows. */
    private static Fragment pageFrom(Activity caller, int id) {
        caller.findViewById(id).performClick();
        // Idling runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // StandIn.open turns the recorded intent into a live host, and the fragment in its
        // container is the page.
        return StandIn.open(shadowOf(caller).getNextStartedActivity()).getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
    }

    @Test
    public void hostShowsThePageOpened() {
        assertTrue(pageFrom(login, R.id.mLanguage) instanceof LanguageFragment);
    }

    @Test
    public void pageGetsTheCallersArgs() {
        Fragment page = pageFrom(login, R.id.mLoginCountry);
        assertTrue(page instanceof ChooseCountryFragment);
        // Using MIN_VALUE as the default makes a missing argument fail, unless getCountryId itself
        // returned MIN_VALUE.
        assertEquals(login.getCountryId(), page.requireArguments().getInt(AppConstants.dateCountryId, Integer.MIN_VALUE));
    }
}
