/*
 * Exercises the courier's profile and money screens under Robolectric against the CourierServer
 * held by the StandIn rule. It covers the Me page and the older MeFragmentV2, avatar upload, daily
 * earnings on both earnings screens, the pending list, the wallet with its paged history, top-up
 * through the cashier, the recharge result screen and the transfer log. Tests edit server.state(),
 * a Gson tree, before or between loads to shape what the screens receive, then wait on views for
 * the expected text. Every wait passes time through StandIn.passTimeUntil. Navigation is checked
 * by the component class of the intent that next reads after a click.
 */
package com.ralleria.courier.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralleria.component.selector.boxing.BoxingLauncher;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.CashierHelper;
import com.ralleria.courier.stub.server.CourierServer;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.me.adapter.IncomeListAdapter;
import com.ralleria.courier.ui.me.adapter.TransferListAdapter;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile, avatar, earnings, pending, wallet, top-up and transfer log against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeWalletTest {
    /**
     * JUnit builds a new test instance for every test, so each test gets its own StandIn and
     * server.
     */
    @Rule
    public final StandIn backend = new StandIn();
    private final App app = App.getInstance();
    /**
     * Field initializers run in order of declaration, so backend is already set when this line
     * reads its server. Declaring server above backend would leave it null.
     */
    private final CourierServer server = backend.server;

    /**
     * Waits by StandIn.passTimeUntil until done returns true; every asynchronous result in this
     * class is awaited through it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        StandIn.passTimeUntil(done);
    }

    /**
     * Reading from the decor view finds the view anywhere in the activity's window.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so waitText simply
        // keeps waiting until the real text arrives.
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static void waitText(Activity a, int id, String want) throws InterruptedException {
        waitFor(() -> want.equals(text(a, id)));
    }

    private static RecyclerView list(Activity a, int id, int rows) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        // Any count of at least rows passes, so callers that need an exact number check it
        // themselves.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible,
        // before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent[] n = new Intent[1];
        // The array slot lets the lambda keep the intent it found. The n[0] != null check stops
        // later polls from taking a second intent, which would drop the first one.
        waitFor(() -> n[0] != null || (n[0] = shadowOf(from).getNextStartedActivity()) != null);
        return n[0];
    }

    /** The photo picker's answer: the one file picked. */
    private static Intent picked(File file) {
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new BaseMedia(file.getPath()));
        // The answer is a list of BaseMedia under BoxingLauncher.EXTRA_RESULT, the shape the
        // screens read a pick from.
        return new Intent().putExtra(BoxingLauncher.EXTRA_RESULT, picked);
    }

    private Intent pickedPhoto() throws IOException {
        File photo = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // A real 40 by 40 JPEG is written into the cache dir, so the upload path gets a file
            // that decodes as an image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return picked(photo);
    }

    /** Picks 1 May 2024 in the screen's date picker. */
    private static void pickFirstOfMay2024(Activity screen) {
        screen.findViewById(R.id.date_choose).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 is May and the picker is set to 2024-05-01.
        picker.updateDate(2024, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the images for real
    public void meShowsCourier() throws Exception {
        JsonObject sale = new JsonObject();
        // The sale is dated today through LocalDate.now, so today's income reads 6.50 whatever day
        // the test runs.
        sale.addProperty("order_time", LocalDate.now() + " 09:30");
        sale.addProperty("delivery_fee", "6.50");
        server.state().getAsJsonArray("income_records").add(sale);
        MeActivity me = open(MeActivity.class);
        waitText(me, R.id.mine_tv_name, "Sam Rider");
        assertEquals("bike", text(me, R.id.mine_type));
        StandIn.assertShows(me.getWindow().getDecorView(), "Back", "Settings");
        // 120.50 is also the figure the wallet screen and ChargeActivity show for the unedited
        // seed.
        waitText(me, R.id.line_my_charge, "120.50");
        // today's income: the fees of today's orders
        waitText(me, R.id.line_my_income, "6.50");
        RecyclerView rows = list(me, R.id.mOptionList, 7);
        // the row icons and the banner show the images their links point at
        waitFor(() -> rows.getChildCount() > 0 && ((ImageView) rows.getChildAt(0).findViewById(R.id.id_icon_iv)).getDrawable() != null);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The test waits
        // until the first page's image has a drawable.
        ViewGroup pages = (ViewGroup) ((Banner) me.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        me.findViewById(R.id.line_my_charge).performClick();
        assertEquals(MyWalletActivity.class.getName(), next(me).getComponent().getClassName());
    }

    /** Ads that come back after an answer without any show again, on both profile screens. */
    @Test
    public void bannerReturnsWithAds() throws Exception {
        MeActivity me = open(MeActivity.class);
        bannerFollowsAds(me);
        // The same check is repeated after MeFragmentV2 replaces the page in me_fragment, since
        // both profile fragments show a banner with these ids.
        me.getSupportFragmentManager().beginTransaction().replace(R.id.me_fragment, new MeFragmentV2()).commitNow();
        bannerFollowsAds(me);
    }

    /**
     * Removes the first ad and pulls to refresh, expecting the banner to hide, then puts the ad
     * back and pulls again, expecting it to show. Because one removal must hide the banner, this
     * relies on the seed holding a single ad.
     */
    private void bannerFollowsAds(MeActivity me) throws InterruptedException {
        Banner banner = me.findViewById(R.id.banner);
        JsonArray ads = server.state().getAsJsonArray("ads");
        waitFor(() -> banner.getAdapter() != null && banner.getVisibility() == View.VISIBLE);
        // settle before each edit lets earlier requests finish, so only the following pull sees
        // the changed ads.
        StandIn.settle(server);
        JsonElement ad = ads.remove(0);
        StandIn.pull(me.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> banner.getVisibility() == View.GONE);
        StandIn.settle(server);
        ads.add(ad);
        StandIn.pull(me.findViewById(R.id.smartRefreshLayout));
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
    }

    /** Each option row opens its page: the link row its web page, each system row its screen. */
    @Test
    public void optionRowsOpenTheirPages() throws Exception {
        MeActivity me = open(MeActivity.class);
        waitText(me, R.id.mine_tv_name, "Sam Rider");
        RecyclerView rows = list(me, R.id.mOptionList, 7);
        String web = WebActivity.class.getName();
        // language, account status, profile, help, theme, equipment, rating rules
        String[] pages = {SimpleBackActivity.class.getName(), web, web, web, ChangeThemeActivity.class.getName(), web, web};
        // Each row is scrolled into view and its holder waited for before the click, since the
        // list has holders only for bound rows. next then returns the intent that this click
        // started.
        for (int i = 0; i < pages.length; i++) {
            int row = i;
            rows.scrollToPosition(row);
            waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals(pages[row], next(me).getComponent().getClassName());
        }
    }

    /** The courier allows camera and storage at the prompt, picks a photo, and it is uploaded; a file that is no image is not. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked files for real
    public void changeAvatar() throws Exception {
        MeActivity me = open(MeActivity.class);
        waitText(me, R.id.mine_tv_name, "Sam Rider");
        me.findViewById(R.id.mine_iv_head_img).performClick();
        // The head image click asks for permissions. The test grants them in the shadow app and
        // discards the prompt activity that the request started.
        ShadowActivity.PermissionsRequest asked = shadowOf(me).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        shadowOf(me).getNextStartedActivity(); // the system's permission prompt
        // The result is replayed with an int array of zeros, and 0 is PERMISSION_GRANTED, so every
        // requested permission reads as allowed.
        me.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent pick = next(me);
        assertEquals(PhotoManagerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, pickedPhoto());
        JsonObject profile = server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().getAsJsonObject("profile");
        // The upload counts as done once the server profile's head_icon begins with the
        // NET_BASE_URL from prefs followed by files/upload-.
        waitFor(() -> profile.get("head_icon").getAsString().startsWith(CustomerPrefs.getString(app, "NET_BASE_URL") + "files/upload-"));
        File notes = new File(app.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a photo".getBytes(StandardCharsets.UTF_8));
        me.findViewById(R.id.mine_iv_head_img).performClick();
        // Permissions are already granted, so the intent the second click starts is answered
        // directly with the text file, which must end in the upload_icon_error toast.
        shadowOf(me).receiveResult(next(me), Activity.RESULT_OK, picked(notes));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.upload_icon_error)));
    }

    /** The older profile screen uploads the photo itself; leaving the page while it runs and coming back does not lose it. */
    @Test
    public void olderProfileUploadOutlivesAPause() throws Exception {
        // With permissions granted up front, the head image click starts the picker, and that
        // picker intent is the next started activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MeActivity host = open(MeActivity.class);
        MeFragmentV2 page = new MeFragmentV2();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.me_fragment, page).commitNow();
        waitText(host, R.id.mine_tv_name, "Sam Rider");
        host.findViewById(R.id.mine_iv_head_img).performClick();
        shadowOf(host).receiveResult(next(host), Activity.RESULT_OK, pickedPhoto());
        // the courier leaves the page while the upload runs, and comes back
        FragmentManager fm = host.getSupportFragmentManager();
        // Capping the fragment at STARTED pauses it, and raising the cap to RESUMED resumes it.
        // commitNow applies each change at once.
        fm.beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        JsonObject profile = server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().getAsJsonObject("profile");
        // On this screen the stored head_icon begins with s3_driver_header_, not with the
        // NET_BASE_URL files path that the Me page stores.
        waitFor(() -> profile.get("head_icon").getAsString().startsWith("s3_driver_header_"));
    }

    @Test
    public void earningsByDay() throws Exception {
        IncomeActivityV2 income = open(IncomeActivityV2.class);
        waitFor(() -> income.findViewById(R.id.list_title).getVisibility() == View.INVISIBLE);
        pickFirstOfMay2024(income);
        // The newer screen shows 1 May in short form but shows the day before as 2024.04.30, and
        // both forms are asserted.
        waitText(income, R.id.date, "1 May");
        assertEquals("10.00", text(income, R.id.total_income));
        RecyclerView rows = list(income, R.id.list, 2);
        // The list is measured and laid out by hand at 1000 by 2000, so row 1 has a view and
        // positions that the tip's location can be read from.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View tip = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.id_adjust_price_tv);
        tip.performClick();
        assertTrue(income.detailPopup.isShowing());
        assertEquals("Peak-hour bonus", text(income.detailPopup.getContentView(), R.id.tip_text));
        // the tip is centred over the amount it explains
        int[] at = new int[2];
        tip.getLocationInWindow(at);
        // x is taken from the LayoutParams of the popup window's root. The check requires the
        // tip's centre, at[0] + width/2, to match x + popup width/2 within 1 pixel. For example, a
        // tip at 300 that is 100 wide has its centre at 350, so a 200-wide popup must sit at x =
        // 250.
        int shownAt = ((WindowManager.LayoutParams) income.detailPopup.getContentView().getRootView().getLayoutParams()).x;
        assertEquals(at[0] + tip.getWidth() / 2f, shownAt + income.detailPopup.getContentView().getMeasuredWidth() / 2f, 1f);
        income.findViewById(R.id.before_day).performClick();
        waitText(income, R.id.date, "2024.04.30");
        assertEquals("0.00", text(income, R.id.total_income));
        // A second of main-looper time passes before stepping forward again, letting work posted
        // by the previous change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        income.findViewById(R.id.after_day).performClick();
        waitText(income, R.id.date, "1 May");
    }

    /** The older earnings screen sends its day as epoch seconds; the figures and the day's orders follow it. */
    @Test
    public void olderEarningsScreenFollowsTheDay() throws Exception {
        IncomeActivity income = open(IncomeActivity.class);
        waitFor(() -> income.income.getIncome() != null); // today's figures, which the screen loads by itself
        pickFirstOfMay2024(income);
        waitText(income, R.id.total_income, "52.30");
        // For the same day, this screen shows 2024.05.01 and 52.30, where the newer screen shows 1
        // May and 10.00.
        assertEquals("2024.05.01", text(income, R.id.date));
        income.findViewById(R.id.before_day).performClick();
        waitText(income, R.id.date, "2024.04.30");
        income.findViewById(R.id.complete_count).performClick();
        // Tapping the completed count starts a SimpleBackActivity for the day's orders, and that
        // activity is built from the started intent.
        SimpleBackActivity orders = open(SimpleBackActivity.class, next(income));
        IncomeListAdapter list = (IncomeListAdapter) list(orders, R.id.list, 1).getAdapter();
        waitFor(() -> list.getData().size() == 1);
        // With 30 April selected, the order list must hold exactly one order, A0990.
        assertEquals("A0990", list.getData().get(0).getOrder_no());
    }

    @Test
    public void pendingList() throws Exception {
        UnSettlementListActivity pending = open(UnSettlementListActivity.class);
        waitText(pending, R.id.total_fee, "10.00");
        assertEquals("Not yet settled", text(pending, R.id.top_tip));
        list(pending, R.id.gray_line, 2);
        // twelve rows: a pull reloads page one, load-more adds page two, a further pull starts again at page one
        JsonArray rows = server.state().getAsJsonObject("settlement").getAsJsonObject("pending").getAsJsonArray("transactions");
        // The comment above counts twelve rows, so the seed holds two and ten copies of the first
        // are added.
        for (int i = 0; i < 10; i++) rows.add(rows.get(0).deepCopy());
        SmartRefreshLayout puller = pending.findViewById(R.id.pull_down_view);
        StandIn.pull(puller);
        RecyclerView list = list(pending, R.id.gray_line, 10);
        TransferListAdapter adapter = (TransferListAdapter) list.getAdapter();
        // Page one brings 10 rows. Scrolling to position 10 reaches its end and triggers
        // load-more, after which all 12 are held.
        list.scrollToPosition(10);
        waitFor(() -> adapter.getData().size() == 12);
        StandIn.pull(puller);
        StandIn.settle(server);
        // After the second pull settles, the data must not exceed 12; a pull that appended page
        // one to the old rows instead of replacing them would give more.
        assertTrue(adapter.getData().size() <= 12);
    }

    /** A second recharge handed to the open result screen is shown and looked up in place of the first. */
    @Test
    public void rechargeResultTakesANewRecharge() throws Exception {
        JsonObject second = new JsonObject();
        second.addProperty("order_id", "R2");
        second.addProperty("amount", "20.00");
        // The server's pending_recharge is R2 for 20.00. The screen opened for R1 must show the
        // waiting status, and after the R2 intent it must show success with R2's order and amount.
        server.state().getAsJsonObject("wallet").add("pending_recharge", second);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        RechargeResultActivity.start(wallet, "R1", "s1", "5.00", "2024-05-01 10:00", true);
        ActivityController<RechargeResultActivity> screen = Robolectric.buildActivity(RechargeResultActivity.class, next(wallet)).setup();
        RechargeResultActivity result = screen.get();
        waitText(result, R.id.recharge_status, app.getString(R.string.recharge_result_wait));
        RechargeResultActivity.start(wallet, "R2", "s2", "20.00", "2024-05-01 10:05", true);
        // newIntent hands the second intent to the same running screen instead of building a new
        // one, which is the case under test.
        screen.newIntent(next(wallet));
        waitText(result, R.id.recharge_status, app.getString(R.string.recharge_result_success));
        assertEquals("R2", text(result, R.id.recharge_order));
        assertEquals("20.00", text(result, R.id.recharge_amount));
    }

    @Test
    public void walletBalanceAndPagedHistory() throws Exception {
        JsonArray records = server.state().getAsJsonObject("wallet").getAsJsonArray("records");
        // With 22 copies added, the history must reach at least 25 rows after load-more, so this
        // relies on the seed holding three or more records.
        for (int i = 0; i < 22; i++) records.add(records.get(0).deepCopy());
        MyWalletActivity wallet = open(MyWalletActivity.class);
        waitText(wallet, R.id.total_fee, "120.50");
        assertEquals("50.00", text(wallet, R.id.wallet_un_settlement));
        RecyclerView list = list(wallet, R.id.list, 20);
        // Scrolling to the last row of the first 20 triggers load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() >= 25);
    }

    @Test
    public void topUpThroughCashier() throws Exception {
        // A balance of -20 shows as -20.00 on the wallet screen.
        server.state().getAsJsonObject("wallet").addProperty("balance", -20);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        waitText(wallet, R.id.total_fee, "-20.00");
        wallet.findViewById(R.id.wallet_top_up).performClick();
        // Before any cashier package is installed, the first top-up click only shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        PackageInfo cashierApp = new PackageInfo();
        cashierApp.packageName = "com.example.customer";
        // Installing the package in the shadow package manager lets the second top-up click start
        // the cashier.
        shadowOf(app.getPackageManager()).installPackage(cashierApp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wallet.findViewById(R.id.wallet_top_up).performClick();
        Intent cashier = next(wallet);
        assertTrue(cashier.getData().toString().startsWith(CashierHelper.cashierScheme));
        // The cashier data begins with CashierHelper.cashierScheme and carries a URL-encoded
        // return_url. Decoding it and opening it through DeepLinkRouter plays the cashier sending
        // the courier back.
        String back = URLDecoder.decode(cashier.getData().getQueryParameter("return_url"), "UTF-8");
        DeepLinkRouter.openUri(wallet, back);
        // The link reopens the wallet, which in turn opens the recharge result. Each screen is
        // built from the intent that the previous one started.
        MyWalletActivity returned = open(MyWalletActivity.class, next(wallet));
        RechargeResultActivity result = open(RechargeResultActivity.class, next(returned));
        waitText(result, R.id.recharge_status, app.getString(R.string.recharge_result_success));
        assertEquals("20.00", text(result, R.id.recharge_amount));
        // The balance ends at 0, which is -20 plus the 20.00 top-up.
        assertEquals(0, server.state().getAsJsonObject("wallet").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void transferLog() throws Exception {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        wallet.findViewById(R.id.log).performClick();
        SimpleBackActivity page = open(SimpleBackActivity.class, next(wallet));
        RecyclerView list = list(page, R.id.mList, 2);
        // getChildCount counts laid-out rows, so waiting for two makes sure row 0 has a view to
        // read.
        waitFor(() -> list.getChildCount() >= 2);
        assertNotNull(list.getChildAt(0).findViewById(R.id.transfer_amount_tv));
        assertEquals("200.00", ((TextView) list.getChildAt(0).findViewById(R.id.transfer_amount_tv)).getText().toString());
        assertEquals("Details", text(list.getChildAt(0), R.id.detail_layout));
    }

    @Test
    public void olderScreensOpen() throws Exception {
        // The older charge screen and income list only need to load: each must show its figures
        // and at least two rows.
        ChargeActivity charge = open(ChargeActivity.class);
        waitText(charge, R.id.total_charge, "120.50");
        list(charge, R.id.list, 2);
        SimpleBackActivity incomes = open(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.KEY_PAGE, com.ralleria.courier.ui.base.SimpleBackPage.INCOME_LIST));
        list(incomes, R.id.list, 2);
        // Unlike meShowsCourier, this test adds no sale dated today before MeFragmentV2 loads.
        MeActivity host = open(MeActivity.class);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.me_fragment, new MeFragmentV2()).commitNow();
        waitText(host, R.id.mine_tv_name, "Sam Rider");
        // the profile's income of today: no fees today in the seed
        waitText(host, R.id.line_my_income, "0.00");
    }
}
