package com.ralleria.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.ralleria.courier.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StartFlow {
    @Test
    public void launchLoggedOutReachesLogin() throws Exception {
        LoginActivity login = launchToLogin();
        assertFalse(app.isLoggedIn());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mSendCode).getVisibility());
    }
}
