package com.ralleria.courier;

import com.jakewharton.rxrelay3.PublishRelay;
import com.ralleria.courier.utils.RxBus;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Before each test (a Robolectric plugin): resets static state an earlier test in this JVM left behind. */
public class ResetStatics implements TestEnvironmentLifecyclePlugin {
    private static final Thread.UncaughtExceptionHandler FIRST = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onSetupApplicationState() {
        // each App.onCreate makes CrashHandler wrap the JVM-wide handler: from the second on it wraps itself
        Thread.setDefaultUncaughtExceptionHandler(FIRST);
        if (android.os.Looper.getMainLooper() == null) return; // the first test here: nothing ran yet
        try {
            // ButterKnife ignores clicks until a runnable it posts re-enables them; a test that ends first drops it
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // screens of an earlier test stay subscribed to the app-wide RxBus and would load on this test's
            // events (with its server and token); a new relay leaves them behind
            Field relay = RxBus.class.getDeclaredField("relay");
            relay.setAccessible(true);
            relay.set(RxBus.getInstance(), PublishRelay.create().toSerialized());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
