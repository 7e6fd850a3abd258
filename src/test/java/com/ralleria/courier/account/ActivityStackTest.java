/*
 * Checks that a revoked token logs the courier out: after a full password login the server forgets
 * the access token, a refresh on Main makes a request answered with 20001, and Main must then
 * start the splash with FLAG_ACTIVITY_CLEAR_TASK while the app reports logged out.
 */
package com.ralleria.courier.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest extends StartFlow {
    /** The server forgets the token; the next call gets 20001 and the app logs out to the splash. */
    @Test
    public void logoutReturnsToSplash() throws Exception {
        MainActivity main = logInWithPassword();
        // load() reads the token the login flow stored.
        server.revoke(app.getOAuthContext().load().getAccessToken());
        click(main, R.id.error_refresh_action);
        Intent next = nextStarted(main);
        while (!SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted(main); // skips the forced notice page Main opened first
        }
        // Masks the flags so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(app.isLoggedIn());
    }
}
