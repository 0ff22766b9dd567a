/*
 * Covers app start-up under Robolectric with the fake shop server. launch() starts the launcher
 * activity, expects the welcome screen to finish at once and returns the intent it started next,
 * so one test can launch several times after changing the server's switch fields or the base URL.
 * The upgrade, notification and tab tests start MainActivity directly and inspect what it started,
 * posted or attached. Preferences such as FIRST_OPEN, Shopkeeper and store_id are set by hand to
 * put the app in a given state, and RxBus events are posted to drive the main screen.
 */
package com.zalmetia.qipai.gp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.activity.DownApkActivity;
import com.zalmetia.qipai.gp.activity.MyWebViewActivity;
import com.zalmetia.qipai.gp.activity.WelcomeActivity;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.main.activity.TutorialActivity;
import com.zalmetia.qipai.gp.main.activity.UpgradeDialogActivity;
import com.zalmetia.qipai.gp.personal.activity.message.MessageActivity;
import com.zalmetia.qipai.gp.personal.fragment.CustomerFragment;
import com.zalmetia.qipai.gp.personal.fragment.shopkeeper.PersonalFragment;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.fragment.ScanFragment;
import com.zalmetia.qipai.gp.shoppmall.fragment.ShoppingMallFragment;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import shopserver.State;

/** S1-S5: the start, the welcome switch, the version check, the first-login push and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit builds a new rule for each test; its server's switch, seed and user state are changed
     * per test.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** The launcher activity, started as Android starts it, once its switch has answered. */
    private Intent launch() {
        // Taking the intent from the package manager also checks that the manifest makes the
        // welcome screen the launcher.
        Intent launch = Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, launch);
        // Finishing right after start shows the screen had chosen its target before Ui.start
        // returned; Ui.next then takes the intent it started.
        assertTrue(welcome.isFinishing());
        return Ui.next(welcome);
    }

    /** The first activity of the given class that a screen started, skipping others. */
    static Intent started(Activity activity, Class<?> cls) {
        // Drains the started-activity queue one intent at a time; intents with no component, such
        // as action-only ones, are consumed and skipped.
        for (Intent i = Ui.next(activity); i != null; i = Ui.next(activity)) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        // Reached when the queue runs dry without a match; the upgrade test asserts this when the
        // server's version is not newer.
        return null;
    }

    /** The fragments the main pager shows now (the ones it holds attached). */
    private static List<Class<?>> pages(MainActivity main) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments still in the manager but detached, or no longer added, are left out, so
            // only the tab pages in use count.
            if (f.isAdded() && !f.isDetached()) {
                out.add(f.getClass());
            }
        }
        return out;
    }

    // S1, S5: the first start shows the tutorial, whose last page enters the four tabs; later starts go straight there
    @Test
    public void firstStartShowsTheTutorialThenTheFourTabs() {
        // With FIRST_OPEN not yet set, the first launch goes to the tutorial.
        Intent next = launch();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        TutorialActivity tutorial = Ui.start(TutorialActivity.class, next);
        View enter = tutorial.findViewById(R.id.text_next);
        // The enter button stays hidden until the pager reaches its fourth page, index 3.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) tutorial.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Entering stores FIRST_OPEN as true, which is why the second launch below goes straight
        // to MainActivity.
        assertTrue(ShareDataUtils.getBoolean(Ui.app(), "FIRST_OPEN"));
        Intent main = Ui.next(tutorial, MainActivity.class);
        String tabs = Ui.texts(Ui.start(MainActivity.class, main));
        // The four tab labels appear in order as consecutive lines of the main screen's text.
        assertTrue(tabs, tabs.contains("发现\n院妆\n购物车\n我的"));

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    // S1: switch "4" opens the page it names, "5" downloads the installer it names and hands it to the system
    @Test
    public void welcomeSwitchOpensAPageOrADownload() {
        // Switch 4 sends the launch to MyWebViewActivity, whose WebView must load exactly
        // switchUrl.
        rule.server.switchVs = "4";
        rule.server.switchUrl = rule.server.url() + "/web/home/tips_beauty.html";
        Intent page = launch();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        MyWebViewActivity web = Ui.start(MyWebViewActivity.class, page);
        assertEquals(rule.server.switchUrl, ((WebView) web.findViewById(R.id.webview)).getUrl());

        // Switch 5 sends it to the download screen with switchUd as the data_key1 extra.
        rule.server.switchVs = "5";
        rule.server.switchUd = rule.server.url() + "/download/app.apk";
        Intent down = launch();
        assertEquals(DownApkActivity.class.getName(), down.getComponent().getClassName());
        assertEquals(rule.server.switchUd, down.getStringExtra("data_key1"));
        DownApkActivity downApk = Ui.start(DownApkActivity.class, down);
        // When the download completes, the screen starts a VIEW intent typed as an Android
        // package, and its text reads 100%.
        Intent install = Ui.awaitNext(downApk);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(Ui.texts(downApk).contains("正在下载 100%"));

        // a switch that fails, by the server or the network, goes the normal way
        rule.server.switchVs = "0";
        // A base URL with an unknown path makes the switch request fail at the server; the launch
        // still reaches the tutorial.
        AppConstants.BASEURL = rule.server.url() + "/none";
        assertEquals(TutorialActivity.class.getName(), launch().getComponent().getClassName());
        // An address the request cannot reach is tried next, so a network failure also falls back
        // to the tutorial.
        AppConstants.BASEURL = "http://127.0.0.1:1";
        assertEquals(TutorialActivity.class.getName(), launch().getComponent().getClassName());
    }

    // S2: a newer version on the server opens the upgrade dialog, whose button downloads the package; the same one does not
    @Test
    public void newerVersionOffersTheUpgrade() {
        // Marks the tutorial as seen before MainActivity is started directly.
        ShareDataUtils.setBoolean(Ui.app(), "FIRST_OPEN", true);
        // With the seeded version unchanged, the main screen starts no upgrade dialog.
        assertNull(started(Ui.start(MainActivity.class), UpgradeDialogActivity.class));

        // Raising the seeded pack_version to 1.0.1 makes the server's version newer.
        rule.server.state.seed.getAsJsonObject("version").addProperty("pack_version", "1.0.1");
        Intent upgrade = started(Ui.start(MainActivity.class), UpgradeDialogActivity.class);
        // The dialog receives the package URL, and its button passes the same URL to the download
        // screen as data_key1.
        assertEquals(rule.server.url() + "/download/app.apk", upgrade.getStringExtra("url"));
        UpgradeDialogActivity dialog = Ui.start(UpgradeDialogActivity.class, upgrade);
        dialog.findViewById(R.id.textView2).performClick();
        Intent down = Ui.next(dialog, DownApkActivity.class);
        assertEquals(upgrade.getStringExtra("url"), down.getStringExtra("data_key1"));
    }

    // S3: the first start after login greets with a notification that opens the messages, once, and sets the push alias
    @Test
    public void firstLoginGreetsOnceAndSetsThePushAlias() {
        // Before sign-in, starting the main screen posts no notification.
        Ui.start(MainActivity.class);
        NotificationManager nm = (NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        State.User user = Ui.signIn(rule, "13800138010", 1, 0);
        Ui.start(MainActivity.class);
        // The alias is polled for rather than read at once, then compared with the user's id as a
        // string.
        ShopServerRule.waitFor(() -> JPushInterface.getAlias(Ui.app(), 0) != null);
        assertEquals(String.valueOf(user.id), JPushInterface.getAlias(Ui.app(), 0));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The single notification has the welcome title, and its content intent opens
        // MessageActivity.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("欢迎", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MessageActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        Ui.start(MainActivity.class);
        // A second start under the same login adds nothing, so the count stays at 1.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    // S4: tabs switch; the bar hides and shows on events; becoming a shopkeeper swaps the mall and personal tabs, whose
    // bar keeps its icons; back asks twice
    @Test
    public void tabsFollowTheUserTypeAndTheBarEvents() {
        State.User user = Ui.signIn(rule, "13800138011", 1, 0);
        MainActivity main = Ui.start(MainActivity.class);
        List<Class<?>> pages = pages(main);
        // A type 1 user gets the scan and customer fragments among the attached pages.
        assertTrue(pages.toString(), pages.contains(ScanFragment.class) && pages.contains(CustomerFragment.class));

        TabLayout tabs = main.findViewById(R.id.tl_tab);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(2, pager.getCurrentItem());
        // A false flag hides the bar and a true flag shows it again, so the value reads as whether
        // to show.
        RxBus.get().post("is_hide_bar", false);
        assertEquals(View.GONE, tabs.getVisibility());
        RxBus.get().post("is_hide_bar", true);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // Both user fields change under the state's lock, so any code that locks the state sees
        // them change together.
        synchronized (rule.server.state) {
            user.type = 2;
            user.storeId = 1;
        }
        // The shopkeeper preferences are set before updateUserType is posted, and the event makes
        // the main screen swap its tabs.
        ShareDataUtils.setInt(Ui.app(), "Shopkeeper", 2);
        ShareDataUtils.setString(Ui.app(), "store_id", "1");
        RxBus.get().post("updateUserType", "");
        // The swap is waited for rather than checked at once; after it the scan and customer
        // fragments must be gone.
        ShopServerRule.waitFor(() -> pages(main).contains(PersonalFragment.class));
        pages = pages(main);
        assertTrue(pages.toString(), pages.contains(ShoppingMallFragment.class));
        assertFalse(pages.toString(), pages.contains(ScanFragment.class) || pages.contains(CustomerFragment.class));
        // Each of the four tabs still has its custom view after the swap.
        for (int i = 0; i < 4; i++) {
            assertNotNull(tabs.getTabAt(i).getCustomView());
        }

        // The first back press only shows the press-again toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // a rotation recreates the screen and leaves the app running
        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // The recreated screen still builds its tab bar up to index 3.
        assertNotNull(((TabLayout) turned.findViewById(R.id.tl_tab)).getTabAt(3));
    }
}
