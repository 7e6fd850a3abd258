package com.ralleria.courier.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.DeepLinkRouter;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Profile, avatar, earnings, pending, wallet, top-up and transfer log against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeWalletTest {
    @Rule
    public final StandIn backend = new StandIn();
    private final App app = App.getInstance();
    private final CourierServer server = backend.server;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static void waitText(Activity a, int id, String want) throws InterruptedException {
        waitFor(() -> want.equals(text(a, id)));
    }

    private static RecyclerView list(Activity a, int id, int rows) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent[] n = new Intent[1];
        waitFor(() -> n[0] != null || (n[0] = shadowOf(from).getNextStartedActivity()) != null);
        return n[0];
    }

    /** Picks 1 May 2024 in the screen's date picker. */
    private static void pickFirstOfMay2024(Activity screen) {
        screen.findViewById(R.id.date_choose).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the images for real
    public void meShowsCourier() throws Exception {
        JsonObject sale = new JsonObject();
        sale.addProperty("order_time", LocalDate.now() + " 09:30");
        sale.addProperty("delivery_fee", "6.50");
        server.state().getAsJsonArray("income_records").add(sale);
        MeActivity me = open(MeActivity.class);
        waitText(me, R.id.mine_tv_name, "Sam Rider");
        assertEquals("bike", text(me, R.id.mine_type));
        StandIn.assertShows(me.getWindow().getDecorView(), "Back", "Settings");
        waitText(me, R.id.line_my_charge, "120.50");
        // today's income: the fees of today's orders
        waitText(me, R.id.line_my_income, "6.50");
        RecyclerView rows = list(me, R.id.mOptionList, 7);
        // the row icons and the banner show the images their links point at
        waitFor(() -> rows.getChildCount() > 0 && ((ImageView) rows.getChildAt(0).findViewById(R.id.id_icon_iv)).getDrawable() != null);
        ViewGroup pages = (ViewGroup) ((Banner) me.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        me.findViewById(R.id.line_my_charge).performClick();
        assertEquals(MyWalletActivity.class.getName(), next(me).getComponent().getClassName());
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
        for (int i = 0; i < pages.length; i++) {
            int row = i;
            rows.scrollToPosition(row);
            waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals(pages[row], next(me).getComponent().getClassName());
        }
    }

    /** The courier allows camera and storage at the prompt, picks a photo, and it is uploaded. */
    @Test
    public void changeAvatar() throws Exception {
        MeActivity me = open(MeActivity.class);
        waitText(me, R.id.mine_tv_name, "Sam Rider");
        me.findViewById(R.id.mine_iv_head_img).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(me).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        shadowOf(me).getNextStartedActivity(); // the system's permission prompt
        me.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent pick = next(me);
        assertEquals(PhotoManagerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new BaseMedia(photo.getPath()));
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(BoxingLauncher.EXTRA_RESULT, picked));
        JsonObject profile = server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().getAsJsonObject("profile");
        waitFor(() -> profile.get("head_icon").getAsString().startsWith(CustomerPrefs.getString2(app, "NET_BASE_URL") + "files/upload-"));
    }

    @Test
    public void earningsByDay() throws Exception {
        IncomeActivityV2 income = open(IncomeActivityV2.class);
        waitFor(() -> income.findViewById(R.id.list_title).getVisibility() == View.INVISIBLE);
        pickFirstOfMay2024(income);
        waitText(income, R.id.date, "1 May");
        assertEquals("10.00", text(income, R.id.total_income));
        RecyclerView rows = list(income, R.id.list, 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.id_adjust_price_tv).performClick();
        assertTrue(income.detailPopup.isShowing());
        assertEquals("Peak-hour bonus", text(income.detailPopup.getContentView(), R.id.tip_text));
        income.findViewById(R.id.before_day).performClick();
        waitText(income, R.id.date, "2024.04.30");
        assertEquals("0.00", text(income, R.id.total_income));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        income.findViewById(R.id.after_day).performClick();
        waitText(income, R.id.date, "1 May");
    }

    /** The older earnings screen sends its day as epoch seconds; the figures and the day's orders follow it. */
    @Test
    public void olderEarningsScreenFollowsTheDay() throws Exception {
        IncomeActivity income = open(IncomeActivity.class);
        pickFirstOfMay2024(income);
        waitText(income, R.id.total_income, "52.30");
        assertEquals("2024.05.01", text(income, R.id.date));
        income.findViewById(R.id.before_day).performClick();
        waitText(income, R.id.date, "2024.04.30");
        income.findViewById(R.id.complete_count).performClick();
        SimpleBackActivity orders = open(SimpleBackActivity.class, next(income));
        IncomeListAdapter list = (IncomeListAdapter) list(orders, R.id.list, 1).getAdapter();
        waitFor(() -> list.getData().size() == 1);
        assertEquals("A0990", list.getData().get(0).getOrder_no());
    }

    @Test
    public void pendingList() throws Exception {
        UnSettlementListActivity pending = open(UnSettlementListActivity.class);
        waitText(pending, R.id.total_fee, "10.00");
        assertEquals("Not yet settled", text(pending, R.id.top_tip));
        list(pending, R.id.gray_line, 2);
    }

    @Test
    public void walletBalanceAndPagedHistory() throws Exception {
        JsonArray records = server.state().getAsJsonObject("wallet").getAsJsonArray("records");
        for (int i = 0; i < 22; i++) records.add(records.get(0).deepCopy());
        MyWalletActivity wallet = open(MyWalletActivity.class);
        waitText(wallet, R.id.total_fee, "120.50");
        assertEquals("50.00", text(wallet, R.id.wallet_un_settlement));
        RecyclerView list = list(wallet, R.id.list, 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() >= 25);
    }

    @Test
    public void topUpThroughCashier() throws Exception {
        server.state().getAsJsonObject("wallet").addProperty("balance", -20);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        waitText(wallet, R.id.total_fee, "-20.00");
        wallet.findViewById(R.id.wallet_top_up).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        PackageInfo cashierApp = new PackageInfo();
        cashierApp.packageName = "com.example.customer";
        shadowOf(app.getPackageManager()).installPackage(cashierApp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wallet.findViewById(R.id.wallet_top_up).performClick();
        Intent cashier = next(wallet);
        assertTrue(cashier.getData().toString().startsWith(CashierHelper.cashierScheme));
        String back = URLDecoder.decode(cashier.getData().getQueryParameter("return_url"), "UTF-8");
        DeepLinkRouter.openUri(wallet, back);
        MyWalletActivity returned = open(MyWalletActivity.class, next(wallet));
        RechargeResultActivity result = open(RechargeResultActivity.class, next(returned));
        waitText(result, R.id.recharge_status, app.getString(R.string.recharge_result_success));
        assertEquals("20.00", text(result, R.id.recharge_amount));
        assertEquals(0, server.state().getAsJsonObject("wallet").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void transferLog() throws Exception {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        wallet.findViewById(R.id.log).performClick();
        SimpleBackActivity page = open(SimpleBackActivity.class, next(wallet));
        RecyclerView list = list(page, R.id.mList, 2);
        waitFor(() -> list.getChildCount() >= 2);
        assertNotNull(list.getChildAt(0).findViewById(R.id.transfer_amount_tv));
        assertEquals("200.00", ((TextView) list.getChildAt(0).findViewById(R.id.transfer_amount_tv)).getText().toString());
        assertEquals("Details", text(list.getChildAt(0), R.id.detail_layout));
    }

    @Test
    public void olderScreensOpen() throws Exception {
        ChargeActivity charge = open(ChargeActivity.class);
        waitText(charge, R.id.total_charge, "120.50");
        list(charge, R.id.list, 2);
        SimpleBackActivity incomes = open(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.KEY_PAGE, com.ralleria.courier.ui.base.SimpleBackPage.INCOME_LIST));
        list(incomes, R.id.list, 2);
        MeActivity host = open(MeActivity.class);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.me_fragment, new MeFragmentV2()).commitNow();
        waitText(host, R.id.mine_tv_name, "Sam Rider");
        // the profile's income of today: no fees today in the seed
        waitText(host, R.id.line_my_income, "0.00");
    }
}
