package com.zalmetia.qipai.gp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

/** Screen helpers: start a screen as its caller does, let the answers arrive, read what it shows. */
public final class Ui {
    private Ui() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity with the intent its caller sends, then runs the main looper until its answers arrived. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    /** Runs the main looper for a while, so that answers from the server arrive and are shown. */
    public static void settle() {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a view shows, visible ones only, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The activity a screen started last, as its intent, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers a user on the server and keeps the session prefs as the login screen does. */
    public static State.User signIn(ShopServerRule rule, String phone, int type, int storeId) {
        State.User u;
        synchronized (rule.server.state) {
            u = rule.server.state.register(phone, "e10adc3949ba59abbe56e057f20f883e");
            u.type = type;
            u.storeId = storeId;
            rule.server.state.login(u);
        }
        ShareDataUtils.setString(app(), "token", u.token);
        ShareDataUtils.setInt(app(), "Shopkeeper", type);
        ShareDataUtils.setString(app(), "store_id", storeId == 0 ? "" : String.valueOf(storeId));
        ShareDataUtils.setString(app(), "user_phone", phone);
        ShareDataUtils.setString(app(), "phone", phone);
        return u;
    }
}
