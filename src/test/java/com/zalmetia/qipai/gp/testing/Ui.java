package com.zalmetia.qipai.gp.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

/** Screen helpers: start a screen as its caller does, let the answers arrive, read what it shows, tap it. */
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
        ShopServerRule.waitFor(() -> System.currentTimeMillis() >= end);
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

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The visible view under root showing exactly this text. */
    public static TextView shown(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        }
        return found;
    }

    public static TextView shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    public static View rowShowing(View root, String text) {
        View v = shown(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps a view, failing if nothing listens to it, and runs what the tap posted on the main looper. */
    public static void tap(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing listens to " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view (found in root by id) and lets the answers arrive. */
    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + app().getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    public static void clickText(View root, String text) {
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The text of the last toast ("null" if none was shown). */
    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the last toast shows this text. */
    public static void awaitToast(String text) {
        ShopServerRule.waitFor(() -> text.equals(toast()));
    }

    /** The activity a screen started last, as its intent, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity a screen started last, which must be of this class. */
    public static Intent next(Activity activity, Class<? extends Activity> cls) {
        Intent next = next(activity);
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper until the screen starts an activity, and gives its intent. */
    public static Intent awaitNext(Activity activity) {
        Intent[] next = new Intent[1];
        ShopServerRule.waitFor(() -> (next[0] = next(activity)) != null);
        return next[0];
    }

    /** The fragment of this class that the manager holds. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return fragment(activity.getSupportFragmentManager(), cls);
    }

    /** Goods details opened as the store home's goods link opens them, once the goods are shown. */
    public static GoodsDetailsActivity openGoods(String code) {
        GoodsDetailsActivity goods = start(GoodsDetailsActivity.class,
                new Intent(app(), GoodsDetailsActivity.class).putExtra("good_code", code));
        ShopServerRule.waitFor(() -> ((RecyclerView) goods.findViewById(R.id.rv_goods_details)).getChildCount() > 1);
        settle();
        return goods;
    }

    /** The page at a URL, as a web view gets it (non-ASCII sent percent-encoded). */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The address of the first link of the page (fetched from pageUrl) whose text contains the words, as the web view resolves it. */
    public static String link(String pageUrl, String page, String words) throws Exception {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>").matcher(page);
        while (m.find()) {
            if (m.group(2).contains(words)) {
                return new URL(new URL(pageUrl), m.group(1)).toString();
            }
        }
        throw new AssertionError("no link " + words + " in " + page);
    }

    /** The same, on the page as it is now at pageUrl. */
    public static String link(String pageUrl, String words) throws Exception {
        return link(pageUrl, fetch(pageUrl), words);
    }

    /** Hands the URL to the web view's own WebViewClient, as a tapped link is: true if the screen took it. */
    public static boolean hook(android.webkit.WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    public static boolean hook(com.tencent.smtt.sdk.WebView web, String url) {
        return web.getWebViewClient().shouldOverrideUrlLoading(web, url);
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

    /** The prefs the login screen keeps from the user's info (capital, pay password, coins), besides the session. */
    public static void loginPrefs(State.User u) {
        ShareDataUtils.setString(app(), "capital", String.valueOf(u.capital));
        ShareDataUtils.setInt(app(), "have_pay_pwd", u.payPassword.isEmpty() ? 0 : 1);
        ShareDataUtils.setString(app(), "coin_virtual", String.valueOf(u.coinVirtual));
    }
}
