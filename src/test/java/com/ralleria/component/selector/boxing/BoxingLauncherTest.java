/*
 * Drives the photo flow end to end under Robolectric. A provider registered for the media
 * authority serves two image paths. PhotoManagerActivity is opened without cropping and its camera
 * text is tapped. The picker activity it starts for a result is then built from that intent. The
 * test picks the second grid item, confirms, passes the picker's result back, and checks that the
 * first activity finished with OK and the chosen path.
 */
package com.ralleria.component.selector.boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ralleria.component.selector.boximpl.ui.BoxingActivity;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.ui.me.PhotoManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class BoxingLauncherTest {
    /** The phone's image store: two photos. */
    static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri or selection, returns the same two rows in a single _data
         * column. The write methods change nothing.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{"/sdcard/a.jpg"});
            c.addRow(new Object[]{"/sdcard/b.jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void multiPickReturnsTheChosenImage() {
        // Registered before the activity starts, so queries on the media authority reach this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", new Media());
        Intent start = new Intent(App.getInstance(), PhotoManagerActivity.class).putExtra("isCrop", false);
        PhotoManagerActivity dialog = Robolectric.buildActivity(PhotoManagerActivity.class, start).setup().get();
        // Compares against the literal label, so changing that string resource breaks this test.
        assertEquals("Take a photo", ((TextView) dialog.findViewById(R.id.open_camare)).getText().toString());
        dialog.findViewById(R.id.open_camare).performClick();
        // Runs the work the click posted, so the started intent exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(dialog).getNextStartedActivityForResult();
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(android.R.id.list);
        // Position 1 is the second row, /sdcard/b.jpg, which the last assertion expects.
        grid.performItemClick(null, 1, 1);
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself; this hands the picker's
        // code and data to the first activity.
        shadowOf(dialog).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("/sdcard/b.jpg", Boxing.getResult(shadowOf(dialog).getResultIntent()).get(0).getPath());
    }
}
