/*
 * Drives the about and settings screens under Robolectric against the fake shop server that the
 * rule supplies to each test. The helper webFrom taps a view, takes the WebActivity intent that
 * the tap launches, checks its title extra, and fetches the page at its url extra to prove the
 * page is really served. One test goes from the main screen's personal tab into the about screen
 * and then through the web tiles. The other writes files into the cache and files directories and
 * checks that the clear-cache row reports their size and then removes both.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.AboutActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.SettingActivity;
import com.zalmetia.qipai.gp.personal.view.SettingItemView;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.State;

/** P16: the about screen with the version, clearing the cache, and the web pages the personal centre's tiles open. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    /**
     * Each test signs in through this rule, which also holds the server and its state.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** Taps the view and returns the web screen it opens, after checking the page it names is served. */
    private static Intent webFrom(Activity screen, int id, String title, String pageText) throws Exception {
        screen.findViewById(id).performClick();
        Intent web = Ui.next(screen, WebActivity.class);
        assertEquals(title, web.getStringExtra("title"));
        // Fetching the url, not just reading the extra, proves that the named page exists and
        // carries the expected text.
        String page = Ui.fetch(web.getStringExtra("url"));
        // The page itself is the failure message, so a failing run shows what was served.
        assertTrue(page, page.contains(pageText));
        // The intent is returned so a caller can start the web screen itself, as the help tile
        // does below.
        return web;
    }

    @Test
    public void aboutAndTheCentresWebTilesOpenTheirPages_P16() throws Exception {
        State.User u = Ui.signIn(rule, "13800000161", 1, 1);
        // Set on the server user before the main screen loads; the agent tile's page is expected
        // to name this phone number.
        u.agents = 1;
        // pageNum 3 opens the tab that holds the personal centre's tiles (my_about, my_help,
        // my_center_agent).
        MainActivity main = Ui.start(MainActivity.class, new Intent(Ui.app(), MainActivity.class).putExtra("pageNum", 3));

        main.findViewById(R.id.my_about).performClick();
        AboutActivity about = Ui.start(AboutActivity.class, Ui.next(main));
        String shown = Ui.texts(about);
        assertTrue(shown, shown.contains("关于院妆") && shown.contains("版本号 1.0"));
        webFrom(about, R.id.tv_user_agreement, "用户注册协议", "用户以手机号注册");

        // The main screen is still usable after the about detour, so its own tiles are tapped
        // directly.
        Intent help = webFrom(main, R.id.my_help, "服务与帮助", "外线商品由美容院上门或到店服务");
        assertTrue(Ui.texts(Ui.start(WebActivity.class, help)).contains("服务与帮助"));
        webFrom(main, R.id.my_center_agent, "代理商后台", "代理商 13800000161 (级别 1)");
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsNothingLeft_P16() throws Exception {
        Ui.signIn(rule, "13800000162", 2, 1);
        File cached = new File(Ui.app().getCacheDir(), "page.html");
        File kept = new File(Ui.app().getFilesDir(), "shareQr.jpg");
        // Each file gets 3072 zero bytes, 6144 bytes in all, well under a megabyte, so the row
        // shows the size in KB.
        for (File f : new File[]{cached, kept}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[3072]);
            }
        }
        SettingActivity settings = Ui.start(SettingActivity.class);
        SettingItemView row = settings.findViewById(R.id.clear_cache);
        assertTrue(row.getRightTvText(), row.getRightTvText().endsWith("KB"));

        row.performClick();
        // After clearing, the row resets to "0M" rather than "0KB".
        assertEquals("0M", row.getRightTvText());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // The file under getFilesDir is removed too, so clearing reaches beyond the cache
        // directory.
        assertFalse(cached.exists() || kept.exists());
    }
}
