package com.zalmetia.qipai.gp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.rxbus.RxBus;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the backend stand-in on a free port and points the app's addresses at it. */
public class ShopServerRule extends ExternalResource {
    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = new ShopServer(0).start();
        AppConstants.BASEURL = server.url();
        AppConstants.WEB_BASEURL = server.url();
        AppConstants.EXPAND_WEB_BASEURL = server.url();
        AppConstants.SHARE_DOUBLE_BASEURL = server.url();
        // FileProvider keeps its roots in a static cache, resolved under an earlier test's data folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // and RxBus keeps the subscriptions of an earlier test's screens, which would answer this test's events
        Field subjects = RxBus.class.getDeclaredField("subjectMapper");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(RxBus.get())).clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive there); fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
