package com.ralleria.courier.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.material.tabs.TabLayout;
import com.facebook.share.widget.ShareDialog;
import com.ralleria.courier.R;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest extends StartFlow {
    @Test
    public void ordersLinkSelectsItsTab() throws Exception {
        MainActivity main = logInWithPassword();
        TabLayout tabs = main.findViewById(R.id.tlCategory);
        waitFor(() -> tabs.getTabCount() == 4);
        DeepLinkRouter.openUri(main, "courier://orders?state=3");
        waitFor(() -> tabs.getSelectedTabPosition() == 2);
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void shareLinksReachTheShareCalls() throws Exception {
        MainActivity main = logInWithPassword();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebook);
        DeepLinkRouter.openUri(main, "courier://share/text?channel=2&tag=Courier&text=Join&url=https%3A%2F%2Fexample.org%2Finvite");
        ShareLinkContent shared = (ShareLinkContent) ShareDialog.getLastShared();
        assertEquals("https://example.org/invite", shared.getContentUrl().toString());
        assertEquals("Join", shared.getQuote());
        DeepLinkRouter.openUri(main, "courier://share/text?channel=3&text=Join%20us");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("Join us", sms.getStringExtra("sms_body"));
    }
}
