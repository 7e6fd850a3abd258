/*
 * Tests the order photo page and the shop invoice page, both opened through PageNavigator for
 * order A1003. pick plays the whole pick: tap the slot, build PhotoManagerActivity from the intent
 * the page started for result, answer its picker with a BoxingLauncher result, and forward the
 * manager's result to the page. Pictures are real PNG files written by png under native graphics,
 * so decoding behaves as on a device. Camera and storage permissions are granted before each test
 * so the slot taps reach the picker.
 */
package com.ralleria.courier.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralleria.component.selector.boxing.BoxingLauncher;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.me.PhotoManagerActivity;
import com.ralleria.courier.utils.PageNavigator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order photos and the shop invoice, picked through PhotoManagerActivity and uploaded to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotosTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void up() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static SimpleBackActivity open(SimpleBackPage page) {
        Bundle args = new Bundle();
        args.putString(AppConstants.dateOrderId, "A1003");
        PageNavigator.showSimpleBack(App.getInstance(), page, args);
        // Under Robolectric the navigator only queues the intent; StandIn.open builds the activity
        // from the queued intent.
        return StandIn.open(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    /** A new image file. */
    private static String png() throws Exception {
        // createTempFile gives a new name on every call, so two picks in one test upload two
        // distinct files.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the bytes written.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps the slot, picks the file in PhotoManagerActivity and hands the pick back to the page. */
    private static void pick(Activity page, int slot, String path) throws Exception {
        page.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The slot tap must have started PhotoManagerActivity for result, since its intent is what
        // the manager is built from.
        ShadowActivity.IntentForResult toManager = shadowOf(page).getNextStartedActivityForResult();
        PhotoManagerActivity manager = Robolectric.buildActivity(PhotoManagerActivity.class, toManager.intent).setup().get();
        // This tap makes the manager start its own picker for result, which the next statement
        // answers with RESULT_OK and the one picked file.
        manager.findViewById(R.id.open_camare).performClick();
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new BaseMedia(path));
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(BoxingLauncher.EXTRA_RESULT, picked));
        // The manager finishes once it gets a pick, having set the result code and intent that are
        // forwarded to the page.
        assertTrue(manager.isFinishing());
        shadowOf(page).receiveResult(toManager.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
    }

    private JsonObject order() {
        // The tests treat the third order in the server's list as A1003, the order both pages are
        // opened for.
        return standIn.server.state().getAsJsonArray("orders").get(2).getAsJsonObject().getAsJsonObject("order_info");
    }

    @Test
    public void uploadTwoPhotos() throws Exception {
        SimpleBackActivity page = open(SimpleBackPage.UPLOAD_IMG);
        StandIn.assertShows(page.getWindow().getDecorView(), "Add a photo", "Remove");
        UploadImageFragment upload = (UploadImageFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The upload button starts disabled, and the page must have reached that state before any
        // pick.
        StandIn.waitFor(() -> !upload.upLoadImg.isEnabled());
        pick(page, R.id.img_1, png());
        StandIn.waitFor(() -> !upload.imageName1.isEmpty());
        pick(page, R.id.img_2, png());
        StandIn.waitFor(() -> !upload.imageName2.isEmpty());
        page.findViewById(R.id.up_load_img).performClick();
        StandIn.waitFor(() -> order().has("uplode_image_urls"));
        // The server keeps the two image names joined by "|" in pick order, together with one URL
        // per image.
        assertEquals(upload.imageName1 + "|" + upload.imageName2, order().get("uplode_images").getAsString());
        assertEquals(2, order().getAsJsonArray("uplode_image_urls").size());
    }

    @Test
    public void uploadAndDeleteInvoice() throws Exception {
        SimpleBackActivity page = open(SimpleBackPage.UPLOAD_INVOICE);
        StandIn.assertShows(page.getWindow().getDecorView(), "Remove");
        UploadInvoiceFragment invoice = (UploadInvoiceFragment) page.getSupportFragmentManager().getFragments().get(0);
        pick(page, R.id.mUpload, png());
        // The delete icon becomes visible only after the invoice upload has been answered.
        StandIn.waitFor(() -> invoice.mImgDe.getVisibility() == View.VISIBLE);
        assertTrue(order().get("invoice_img_url").getAsString().contains("/files/"));
        page.findViewById(R.id.img_close_1).performClick();
        // Tapping close clears the invoice URL on the server to an empty string, and the page
        // shows its upload prompt again.
        StandIn.waitFor(() -> order().get("invoice_img_url").getAsString().isEmpty());
        StandIn.waitFor(() -> invoice.mUploadText.getVisibility() == View.VISIBLE);
    }

    /** A pick that can not be read ends the loading with an error on both pages. */
    @Test
    public void unreadablePickShowsError() throws Exception {
        // A path that does not exist cannot be read, so each page must close its loading dialog
        // and show its own error toast.
        pick(open(SimpleBackPage.UPLOAD_IMG), R.id.img_1, "/no/such/photo.png");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Photo upload failed", ShadowToast.getTextOfLatestToast());
        pick(open(SimpleBackPage.UPLOAD_INVOICE), R.id.mUpload, "/no/such/photo.png");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Invoice upload failed", ShadowToast.getTextOfLatestToast());
    }

    /** An upload asked for after the page closed (a late camera result) sends nothing. */
    @Test
    public void uploadAfterCloseSendsNothing() throws Exception {
        // Both pages are opened together, and settle lets their first loads finish before the
        // presenters are detached.
        SimpleBackActivity photos = open(SimpleBackPage.UPLOAD_IMG), invoice = open(SimpleBackPage.UPLOAD_INVOICE);
        StandIn.settle(standIn.server);
        UploadImageFragment upload = (UploadImageFragment) photos.getSupportFragmentManager().getFragments().get(0);
        UploadInvoiceFragment shop = (UploadInvoiceFragment) invoice.getSupportFragmentManager().getFragments().get(0);
        // After detach, the upload calls below act as a late result that reaches a closed page.
        upload.presenter.detach();
        shop.presenter.detach();
        upload.presenter.uploadImage(new File(png()), 1);
        shop.presenter.uploadInvoiceImage(new File(png()), "A1003");
        StandIn.settle(standIn.server);
        // Only the invoice field is checked: it must still be missing or empty on the server.
        assertFalse(order().has("invoice_img_url") && !order().get("invoice_img_url").getAsString().isEmpty());
    }

    /** An order whose one photo link is empty shows no photo and no lasting loading. */
    @Test
    public void emptyPhotoLink() throws Exception {
        // The order gets one empty image name and one empty URL, the shape the page has to show as
        // no photo.
        order().addProperty("uplode_images", "");
        JsonArray urls = new JsonArray();
        urls.add("");
        order().add("uplode_image_urls", urls);
        SimpleBackActivity page = open(SimpleBackPage.UPLOAD_IMG);
        UploadImageFragment upload = (UploadImageFragment) page.getSupportFragmentManager().getFragments().get(0);
        StandIn.settle(standIn.server);
        // The first slot's close icon stays INVISIBLE, and the loading dialog must be closed once
        // the server has settled.
        assertEquals(View.INVISIBLE, upload.mImgClose1.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
