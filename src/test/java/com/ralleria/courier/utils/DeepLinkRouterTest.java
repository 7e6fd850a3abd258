/*
 * Checks DeepLinkRouter.openUri against a logged-in MainActivity. An orders link must pick a tab,
 * and share links must reach the Facebook share dialog, the SMS app or a failure toast. A
 * notification link with blank numbers must still open its notice page. Logging in, waiting and
 * reading started intents come from StartFlow, which this class extends.
 */
package com.ralleria.courier.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.material.tabs.TabLayout;
import com.facebook.share.widget.ShareDialog;
import com.ralleria.courier.R;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.web.NoticeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest extends StartFlow {
    @Test
    public void ordersLinkSelectsItsTab() throws Exception {
        MainActivity main = logInWithPassword();
        TabLayout tabs = main.findViewById(R.id.tlCategory);
        // The router is called only once all four tabs exist, so switching cannot race the tab
        // setup.
        waitFor(() -> tabs.getTabCount() == 4);
        DeepLinkRouter.openUri(main, "courier://orders?state=3");
        waitFor(() -> tabs.getSelectedTabPosition() == 2);
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void shareLinksReachTheShareCalls() throws Exception {
        MainActivity main = logInWithPassword();
        // Registering a package under the Facebook app's name makes it look installed, so channel
        // 2 goes through ShareDialog.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebook);
        DeepLinkRouter.openUri(main, "courier://share/text?channel=2&tag=Courier&text=Join&url=https%3A%2F%2Fexample.org%2Finvite%3Fcode%3Da%252Bb");
        ShareLinkContent shared = (ShareLinkContent) ShareDialog.getLastShared();
        // The url value was encoded twice, and the %2B left in it shows the router decodes the
        // query value exactly once.
        assertEquals("https://example.org/invite?code=a%2Bb", shared.getContentUrl().toString());
        assertEquals("Join", shared.getQuote());
        DeepLinkRouter.openUri(main, "courier://share/text?channel=3&text=Join%20us");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Channel 3 starts an SMS SENDTO intent whose body is the decoded text, with %20 turned
        // into a space.
        assertEquals("Join us", sms.getStringExtra("sms_body"));
        // an image that cannot be fetched: the loading shown meanwhile goes away with the toast
        DeepLinkRouter.openUri(main, "courier://share/image?channel=2&image=http%3A%2F%2F127.0.0.1%3A1%2Fnone.png");
        waitFor(() -> main.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
        // ShadowDialog keeps the last dialog even after it closes, so isShowing is what tells
        // whether the loading dialog was dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noticeLinkWithBlankNumbersOpensItsPage() throws Exception {
        MainActivity main = logInWithPassword();
        nextStarted(main); // the seed's forced notice, which Main opens by itself when its notice answers
        while (shadowOf(main).getNextStartedActivity() != null) ; // pages Main opened before
        DeepLinkRouter.openUri(main, "courier://notification?url=https%3A%2F%2Fexample.org%2Fnotice&id=&force_open=&close_count_down=");
        Intent page = nextStarted(main);
        assertEquals(NoticeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/notice", ((Notice) page.getSerializableExtra("BUNDLE_NOTICE_INFO")).getUrl());
    }
}
