/*
 * Tests the main screen's found tab and the screens reached from it, under Robolectric against a
 * local shop server from ShopServerRule. The found tab hosts child fragments that each place a web
 * view as child 0 of a web_content container. The tab helper switches tabs by clicking the tab
 * strip, and tap imitates a link click: it offers the URL to the screen's hook and loads it only
 * when the hook declines. Tests fetch page HTML from the server and find links in it with Ui.link.
 * They then check the intents the screens start, title bar visibility, server state and stored
 * preferences. One test also covers what a publish refused for an unknown session does to the
 * stored login.
 */
package com.zalmetia.qipai.gp.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.found.activity.MomentAddActivity;
import com.zalmetia.qipai.gp.found.fragment.FoundFragment;
import com.zalmetia.qipai.gp.found.fragment.FoundTabFragment;
import com.zalmetia.qipai.gp.found.fragment.MomentShowFragment;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.ExerciseActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.main.activity.UpgradeDialogActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.ProjectDetailActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

/** F1-F3: the found tab and its page hooks, the moments, the event page; L6 on the moments' publish. */
@RunWith(RobolectricTestRunner.class)
public class FoundScreensTest {
    /**
     * A rule per test instance, giving each test its own server handle and state.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private static FoundTabFragment foundTab(MainActivity main) {
        // The found tab is looked up in the main screen's fragments; callers use getView on it, so
        // it must already have a view.
        return Ui.fragment(main, FoundTabFragment.class);
    }

    private static WebView web(Fragment f) {
        // Takes child 0 of the web_content container, so each fragment must add its web view
        // first; F3 also checks that the container keeps exactly one child.
        return (WebView) ((ViewGroup) f.getView().findViewById(R.id.web_content)).getChildAt(0);
    }

    private static void tab(FoundTabFragment foundTab, int i) {
        // The TabLayout's first child is its strip of tab views, so child i of that strip is tab
        // i, and clicking it goes through the listeners a user tap would.
        TabLayout tabs = foundTab.getView().findViewById(R.id.tl_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        // Lets the tab change finish before callers look up the fragment it shows.
        Ui.settle();
    }

    /** Follows a link as the web view does: the screen's hook first, then the load when the hook lets it through. */
    private static boolean tap(WebView web, String url) {
        // True means the screen handled the URL itself, usually by starting another screen, and
        // nothing is loaded.
        boolean taken = Ui.hook(web, url);
        if (!taken) {
            // Only a declined URL is loaded, which is how in-page navigation changes web.getUrl
            // for the later assertions.
            web.loadUrl(url);
        }
        return taken;
    }

    // F1: the first-screen ad and the found page's hooks: goods, sub pages hiding the title, store services, update, back
    @Test
    public void foundPageAdAndHooks() throws Exception {
        State.User user = Ui.signIn(rule, "13800138020", 1, 1);
        MainActivity main = Ui.start(MainActivity.class);
        Dialog ad = null;
        // Several dialogs may be shown at start; the loop keeps the last one that has an ad_img
        // view, and ad stays null if none has one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ad = d.findViewById(R.id.ad_img) != null ? d : ad;
        }
        ad.findViewById(R.id.ad_img).performClick();
        // Clicking the ad image opens the goods screen for G105 and dismisses the ad dialog.
        assertEquals("G105", Ui.next(main, GoodsDetailsActivity.class).getStringExtra("good_code"));
        assertFalse(ad.isShowing());

        FoundTabFragment foundTab = foundTab(main);
        View title = foundTab.getView().findViewById(R.id.found_title);
        // The found page's web view sits in a FoundFragment inside the tab's child fragment
        // manager, not the activity's.
        WebView web = web(Ui.fragment(foundTab.getChildFragmentManager(), FoundFragment.class));
        String found = web.getUrl();
        // The found URL is built from the server base, the user's token and the isStore and
        // edition parameters.
        assertEquals(rule.server.url() + "/web/home/found.html?token=" + user.token + "&isStore=no&edition=1", found);
        String page = Ui.fetch(found);

        // A goods link is taken by the hook and opens the native goods screen with its code.
        assertTrue(tap(web, Ui.link(found, page, "花漾丝绒口红")));
        assertEquals("G103", Ui.next(main, GoodsDetailsActivity.class).getStringExtra("good_code"));
        // A sub page is not hooked; it loads in the web view and hides the found tab's title bar.
        assertFalse(tap(web, Ui.link(found, page, "热销")));
        assertEquals(View.GONE, title.getVisibility());
        String hotUrl = web.getUrl();
        String hot = Ui.fetch(hotUrl);
        assertTrue(hot, hot.contains("雪颜补水面膜"));
        // Returning to the found home also loads in the view, but the title only comes back when
        // the client's onPageFinished runs, which the test calls by hand.
        assertFalse(tap(web, Ui.link(hotUrl, hot, "发现首页")));
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.VISIBLE, title.getVisibility());

        assertTrue(tap(web, Ui.link(found, page, "深层清洁护理")));
        // 0 is the fallback if the extra is missing; the page must hold a storeService link with
        // that id, so a link id=7 must give projectId 7.
        int project = Ui.next(main, ProjectDetailActivity.class).getIntExtra("projectId", 0);
        assertTrue(page.contains("storeService?id=" + project + "&"));

        // The update link shows a dialog; confirming it opens the upgrade screen with the download
        // URL from the app's resources.
        assertTrue(tap(web, Ui.link(found, page, "检查更新")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals(main.getString(R.string.app_download_url), Ui.next(main, UpgradeDialogActivity.class).getStringExtra("url"));

        // back on the found tab goes one page back in the web view, once, also after visiting the moments tab
        android.webkit.WebView inner = null;
        // The SDK view is a container; the loop keeps the last child that is a platform WebView,
        // whose Robolectric shadow can fake back history.
        for (int i = 0; i < web.getChildCount(); i++) {
            inner = web.getChildAt(i) instanceof android.webkit.WebView ? (android.webkit.WebView) web.getChildAt(i) : inner;
        }
        // With history faked, visiting tab 1 and returning must keep the back handling: one back
        // key press must cause exactly one goBack.
        shadowOf(inner).setCanGoBack(true);
        tab(foundTab, 1);
        tab(foundTab, 0);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(inner).getGoBackInvocations());
    }

    // F2: the moments tab goes full screen on a picture and back; a shopkeeper adds a moment that then shows on the page
    @Test
    public void momentsTabAndAddingAMoment() throws Exception {
        Ui.signIn(rule, "13800138021", 2, 1);
        MainActivity main = Ui.start(MainActivity.class);
        FoundTabFragment foundTab = foundTab(main);
        tab(foundTab, 1);
        MomentShowFragment moments = Ui.fragment(foundTab.getChildFragmentManager(), MomentShowFragment.class);
        WebView web = web(moments);
        assertTrue(Ui.fetch(web.getUrl()).contains("本周皮肤管理项目八折"));
        // Both dynamic.html URLs are hooked: ?big hides the found title and the main tab bar,
        // ?small shows both again.
        assertTrue(tap(web, rule.server.url() + "/web/home/dynamic.html?big"));
        assertEquals(View.GONE, foundTab.getView().findViewById(R.id.found_title).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tl_tab).getVisibility());
        assertTrue(tap(web, rule.server.url() + "/web/home/dynamic.html?small"));
        assertEquals(View.VISIBLE, foundTab.getView().findViewById(R.id.found_title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tl_tab).getVisibility());

        moments.getView().findViewById(R.id.add_dynamic_iv).performClick();
        // The add screen is started from the very intent the add button produced.
        MomentAddActivity add = Ui.start(MomentAddActivity.class, Ui.next(main, MomentAddActivity.class));
        // Publishing with neither text nor a picture is refused with a toast.
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());

        ViewGroup photos = add.findViewById(R.id.snpl_moment_photos);
        // The last cell of the photo layout starts a picker; Ui.next returns its intent, and
        // receiveResult answers it with a file URI.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        // Three bytes are written to a cache file; the same length comes back from the server's
        // image URL at the end, so the upload must keep the bytes as they are.
        File pic = new File(add.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(add).receiveResult(Ui.next(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        ((EditText) add.findViewById(R.id.ed_moment_content)).setText("新到的面膜");
        add.findViewById(R.id.tv_right).performClick();
        // Publishing is asynchronous, so the test waits until the screen finishes before reading
        // the toast.
        ShopServerRule.waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String page = Ui.fetch(web.getUrl());
        // The new moment must appear before the one that was already there.
        assertTrue(page.indexOf("新到的面膜") < page.indexOf("本周皮肤管理项目八折"));
        // The first image path under /web/home/dynamic_img is fetched back, and its 3 characters
        // match the 3 bytes written.
        Matcher img = Pattern.compile("<img src=\"(/web/home/dynamic_img[^\"]*)\"").matcher(page);
        assertTrue(img.find());
        assertEquals(3, Ui.fetch(rule.server.url() + img.group(1)).length());
    }

    // L6: a publish with a session the server no longer knows clears the session and opens login
    @Test
    public void expiredSessionLeadsToLogin() {
        Ui.signIn(rule, "13800138022", 2, 1);
        // Only the stored token is overwritten; the other values sign-in stored stay, so the
        // publish goes out with a token the server does not know.
        ShareDataUtils.setString(Ui.app(), "token", "expired");
        MomentAddActivity add = Ui.start(MomentAddActivity.class);
        ((EditText) add.findViewById(R.id.ed_moment_content)).setText("新到的面膜");
        add.findViewById(R.id.tv_right).performClick();
        // The login screen is opened asynchronously, after the server's reply, so the test waits
        // for it.
        assertEquals(LoginActivity.class.getName(), Ui.awaitNext(add).getComponent().getClassName());
        // The token, the Shopkeeper flag and the store id are all reset to empty values.
        assertEquals("", ShareDataUtils.getString(Ui.app(), "token"));
        assertEquals(0, ShareDataUtils.getInt(Ui.app(), "Shopkeeper"));
        assertEquals("", ShareDataUtils.getString(Ui.app(), "store_id"));
        // The moments array still holds a single entry, so the refused publish added nothing.
        assertEquals(1, rule.server.state.array("moments").size());
    }

    // F3: the event page from the found page: play, share for double coins, back to the coins tab; the found page keeps one web view
    @Test
    public void eventPageDoublesTheGameRewardAfterSharing() throws Exception {
        State.User user = Ui.signIn(rule, "13800138023", 1, 1);
        MainActivity main = Ui.start(MainActivity.class);
        FoundTabFragment foundTab = foundTab(main);
        FoundFragment foundFragment = Ui.fragment(foundTab.getChildFragmentManager(), FoundFragment.class);
        WebView found = web(foundFragment);
        // The event link is hooked and opens ExerciseActivity, whose url extra must be the URL its
        // web view loads.
        assertTrue(tap(found, Ui.link(found.getUrl(), "金币大作战")));
        Intent event = Ui.next(main, ExerciseActivity.class);

        // The screen is built through a controller so the test can drive its lifecycle; idling the
        // main looper 500 ms runs work scheduled within that time after setup.
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class, event).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ExerciseActivity exercise = controller.get();
        WebView web = exercise.findViewById(R.id.webview);
        assertEquals(event.getStringExtra("url"), web.getUrl());
        // Starting the game loads in the web view, so the results URL is read back from getUrl.
        assertFalse(tap(web, Ui.link(web.getUrl(), "开始游戏")));
        String resultsUrl = web.getUrl();
        String results = Ui.fetch(resultsUrl);
        // The won amount is parsed from the results text; a result of 20 coins must later add
        // exactly 20.
        Matcher won = Pattern.compile("恭喜赢得(\\d+)个院妆币").matcher(results);
        assertTrue(results, won.find());
        // coinVirtual is a field of the user the server updates, so later reads see the server's
        // changes.
        double coins = user.coinVirtual;

        // The share link is hooked and shows a share list dialog.
        assertTrue(tap(web, Ui.link(resultsUrl, results, "分享奖励翻倍")));
        // F3: coming back from the share list without sharing doubles nothing
        controller.pause().stop().restart().start().resume();
        // Resuming without picking a target is followed by a two-second wait, giving any reward
        // request time to arrive before the balance is checked.
        long end = System.currentTimeMillis() + 2000;
        ShopServerRule.waitFor(() -> System.currentTimeMillis() >= end);
        assertEquals(coins, user.coinVirtual, 0.001);
        // Picking the first share item and resuming again must raise the coins by the won amount,
        // for example 100 plus 20 gives 120.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Ui.settle();
        controller.pause().stop().restart().start().resume();
        ShopServerRule.waitFor(() -> user.coinVirtual > coins);
        assertEquals(coins + Integer.parseInt(won.group(1)), user.coinVirtual, 0.001);
        assertEquals("此次游戏奖励已翻倍", ShadowToast.getTextOfLatestToast());

        assertTrue(tap(web, Ui.link(resultsUrl, results, "查看院妆币")));
        // Viewing coins must switch the main screen's pager to page 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        controller.pause().stop().destroy();
        Ui.settle();
        // After the event screen is destroyed, the found container must still hold a single web
        // view.
        assertEquals(1, ((ViewGroup) foundFragment.getView().findViewById(R.id.web_content)).getChildCount());
    }
}
