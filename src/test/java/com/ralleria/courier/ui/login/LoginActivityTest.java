/*
 * Login screen tests built on StartFlow's launcher-to-Login chain: password login through to Main,
 * code login with the code the server issued for the phone, a refused password and country
 * selection. The successful paths end in enterFrom, which feeds Login's result back to the splash.
 */
package com.ralleria.courier.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralleria.courier.R;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StartFlow {
    /** Main also reports which of the known apps are installed: here Waze (2) and WeChat (4). */
    @Test
    public void passwordLoginReachesMain() throws Exception {
        for (String pkg : new String[]{"com.waze", "com.tencent.mm"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = pkg;
            // Installed so Main reports them; the server stores the report as app_ids on the seed
            // courier.
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        MainActivity main = logInWithPassword();
        assertTrue(app.isLoggedIn());
        assertTrue(main.findViewById(R.id.tlCategory).isShown());
        JsonObject me = server.state().getAsJsonArray("couriers").get(0).getAsJsonObject();
        // The report is sent after Main opens, so wait for the server to receive it.
        waitFor(() -> me.has("app_ids"));
        assertEquals("2,4", me.get("app_ids").getAsString());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = launchToLogin();
        chooseCountry(login, 0);
        type(login, R.id.mAccount, PHONE);
        click(login, R.id.mSendCode);
        // Once a code is requested, the countdown takes the send button's place.
        waitFor(() -> login.mCountdown.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, login.mSendCode.getVisibility());
        // The server hands back the code it issued for this phone.
        type(login, R.id.mPwd, server.smsCode(PHONE));
        click(login, R.id.mSubmit);
        assertEquals(MainActivity.class.getName(), enterFrom(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = submitPassword("wrong");
        // The password field stays masked after the failed attempt.
        assertTrue(login.mPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        // Neither logged in nor finishing, so the flow stayed on Login.
        assertFalse(app.isLoggedIn() || login.isFinishing());
    }

    @Test
    public void chooseCountry() throws Exception {
        LoginActivity login = launchToLogin();
        chooseCountry(login, 1);
        assertEquals("New Zealand(NZ)", ((TextView) login.findViewById(R.id.mLoginCountry)).getText().toString());
        // Row 1 is expected to be New Zealand, with country code 64.
        assertEquals("64", login.getCountryCode());
    }
}
