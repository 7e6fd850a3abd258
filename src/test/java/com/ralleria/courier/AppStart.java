/*
 * Launches the app through launchToLogin and saves the login screen as an image. It stops there
 * unless both courier.phone and courier.password are set. With them it picks the first country,
 * types the account, clicks mMethodChange before typing into mPwd, submits, starts MainActivity
 * from enterFrom(login) and saves that screen too. shown is overridden to lay the window out at a
 * fixed 1080 by 1920, draw it into a bitmap and write it as a numbered PNG.
 */
package com.ralleria.courier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralleria.courier.ui.login.LoginActivity;
import com.ralleria.courier.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the stand-in server, then the app from its launcher activity (Splash → Login;
 * with -Dcourier.phone and -Dcourier.password it logs in and reaches Main), a PNG of each screen
 * under target/screens. Not a test of its own: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StartFlow {
    /**
     * Counts the screens saved in this run, so the file names sort in the order shown: 1-login,
     * then 2-main.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        LoginActivity login = launchToLogin();
        shown(login, "login");
        String phone = System.getProperty("courier.phone");
        String password = System.getProperty("courier.password");
        if (phone == null || password == null) {
            // Without both properties, only the login screen is saved.
            return;
        }
        chooseCountry(login, 0);
        type(login, R.id.mAccount, phone);
        click(login, R.id.mMethodChange);
        type(login, R.id.mPwd, password);
        click(login, R.id.mSubmit);
        Activity main = start(MainActivity.class, enterFrom(login));
        // The condition is never true, so this waits for as long as waitFor allows before the
        // capture.
        waitFor(() -> false);
        shown(main, "main");
    }

    @Override
    protected void shown(Activity activity, String name) {
        // Runs pending main-looper work first, so the screen is drawn in its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Measure and layout are forced to exactly the bitmap's size, so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment makes the first file 1-login.png. The folder is relative to the
        // working directory.
        File file = new File("target/screens", ++screens + "-" + name + ".png");
        // The result is ignored; if the folder cannot be made, the failure shows when the stream
        // opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Turns a write failure into a failed run.
            throw new AssertionError(e);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
