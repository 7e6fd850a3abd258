/*
 * A Robolectric lifecycle plugin. onSetupApplicationState runs as each test sets up its
 * application and uses reflection to put shared static state back to a starting point. This covers
 * the JVM's default exception handler, ButterKnife's click gate, the RxBus relay, activity counts
 * and stacks, the stored location, GpsServer's counters and queue, and RingtonePlayer's state.
 */
package com.ralleria.courier;

import com.jakewharton.rxrelay3.PublishRelay;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.constants.RingtonePlayer;
import com.ralleria.courier.location.GpsServer;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.utils.RxBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Before each test (a Robolectric plugin): resets static state an earlier test in this JVM left behind. */
public class ResetStatics implements TestEnvironmentLifecyclePlugin {
    /**
     * Captured when this class is first loaded; every test starts with this handler.
     */
    private static final Thread.UncaughtExceptionHandler FIRST = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onSetupApplicationState() {
        // each App.onCreate makes CrashHandler wrap the JVM-wide handler: from the second on it wraps itself
        Thread.setDefaultUncaughtExceptionHandler(FIRST);
        if (android.os.Looper.getMainLooper() == null) return; // the first test here: nothing ran yet
        try {
            // ButterKnife ignores clicks until a runnable it posts re-enables them; a test that ends first drops it
            set(butterknife.internal.DebouncingOnClickListener.class, "enabled", null, true);
            // screens of an earlier test stay subscribed to the app-wide RxBus and would load on this test's
            // events (with its server and token); a new relay leaves them behind
            set(RxBus.class, "relay", RxBus.getInstance(), PublishRelay.create().toSerialized());
            // activities an earlier test left started or stacked, its location fix, the points and ticks GpsServer
            // keeps across instances, and the sounds RingtonePlayer built in an earlier test's language
            set(App.class, "startedActivityCount", null, 0);
            set(ActivityStack.class, "instance", null, null);
            DefaultLocalProvider.setCurrentLocation("");
            set(GpsServer.class, "recordCount", null, 0);
            set(GpsServer.class, "reportCount", null, 0);
            set(GpsServer.class, "pendingLocations", null, new Vector<String>());
            // Sets every non-static field of the shared RingtonePlayer instance to null, whatever
            // its type. Static fields are skipped, so getInstance keeps returning the same object.
            for (Field field : RingtonePlayer.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) set(RingtonePlayer.class, field.getName(), RingtonePlayer.getInstance(), null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field makes setup fail loudly instead of leaving stale state
            // behind.
            throw new IllegalStateException(e);
        }
    }

    /**
     * target is null for static fields. setAccessible lets private fields be written.
     */
    private static void set(Class<?> type, String name, Object target, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
