/*
 * Drives the group-buy web screens under Robolectric against the local shop server that
 * ShopServerRule provides. It checks which native screen each in-page link opens and what the
 * server state then records. Each test signs a user in and starts a screen from an intent. It
 * reads the page that screen's web view was told to load by fetching that URL, then pulls link
 * targets out of the HTML with link. Ui.hook reports whether the screen's link hook takes a URL.
 * True means the screen handled it, and the started screen is read back with Ui.next. False means
 * the web view loads it, so the test fetches that URL itself to follow the flow.
 */
package com.zalmetia.qipai.gp.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.expand.activity.ExpandConfirmActivity;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerListActivity;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerWebActivity;
import com.zalmetia.qipai.gp.expand.activity.ExpandGoodsDetailsActivity;
import com.zalmetia.qipai.gp.expand.activity.ExpandGroupDetailsActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCouponActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

/** The group-buy pages and their hooks (X1), a group's details and sharing (X2). */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule; its
     * server field supplies the base URL and the state the assertions read.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private static WebView web(Activity screen) {
        // Looks the view up by the webview id and casts it to the Tencent SDK WebView that every
        // screen here is expected to use.
        return (WebView) screen.findViewById(R.id.webview);
    }

    /** The page the screen loaded. */
    private static String page(Activity screen) throws Exception {
        // Fetches the web view's current URL from the server again, so the assertions check the
        // HTML served for that URL rather than anything rendered.
        return Ui.fetch(web(screen).getUrl());
    }

    /** The link of the page whose text starts with the given words. */
    private String link(String page, String text) {
        // Matches an anchor with a double-quoted href whose text begins with the given words;
        // Pattern.quote keeps characters such as ￥ or parentheses literal, and only the first
        // match is used.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text)).matcher(page);
        // The whole page goes into the failure message, so a missing link shows what was actually
        // served.
        assertTrue(text + " in " + page, m.find());
        // The href is treated as a server-relative path, so /closamake_vip/spell/... becomes the
        // test server's base URL followed by that path.
        return rule.server.url() + m.group(1);
    }

    // X1: the hub as the found page opens it, a group-buy goods with its rule button, its confirm page opening a
    // group, my groups, the tracking link; the back links close the goods and confirm pages
    @Test
    public void x1HubGoodsConfirmAndMyGroups() throws Exception {
        // The returned user's token goes into the hub URL, and its id is later compared with the
        // leader of the group the confirm page creates.
        State.User u = Ui.signIn(rule, "13800138001", 1, 1);
        Intent intent = new Intent(Ui.app(), ExpandCustomerWebActivity.class)
                .putExtra("url", AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/goods/goodsList?token=" + u.token)
                .putExtra("title", "易拓客");
        ExpandCustomerWebActivity hub = Ui.start(ExpandCustomerWebActivity.class, intent);
        String hubPage = page(hub);
        assertTrue(hubPage, hubPage.contains("花漾气垫粉底 拼团价￥149.0 (2人团, 单买￥199.0)"));

        // A goods link is taken by the hook (true) and starts the native goods screen with the
        // code as good_code.
        assertTrue(Ui.hook(web(hub), link(hubPage, "雪颜补水面膜")));
        Intent next = Ui.next(hub, ExpandGoodsDetailsActivity.class);
        assertEquals("G101", next.getStringExtra("good_code"));
        ExpandGoodsDetailsActivity goods = Ui.start(ExpandGoodsDetailsActivity.class, next);
        assertTrue(Ui.texts(goods).contains("商品详情"));
        assertEquals("拼团规则", Ui.text(goods, R.id.tv_right));
        String goodsPage = page(goods);
        assertTrue(Ui.hook(web(goods), link(goodsPage, "去开团/参团")));
        // The open/join link passes the same code on to the confirm screen, but under the key
        // goodsCode rather than good_code.
        next = Ui.next(goods, ExpandConfirmActivity.class);
        assertEquals("G101", next.getStringExtra("goodsCode"));
        // The back-to-hub link only finishes the goods screen, which isFinishing then confirms.
        assertTrue(Ui.hook(web(goods), link(goodsPage, "返回拼团首页")));
        assertTrue(goods.isFinishing());

        // The confirm screen is started from the intent the goods screen produced, so it sees
        // exactly those extras.
        ExpandConfirmActivity confirm = Ui.start(ExpandConfirmActivity.class, next);
        String confirmPage = page(confirm);
        String open = link(confirmPage, "立即开团");
        // Opening a group is not hooked; the test fetches the link itself, and that request is
        // what leaves a group in the server's groups array.
        assertFalse(Ui.hook(web(confirm), open));
        String opened = Ui.fetch(open);
        // get(0) relies on this being the only group in this test's server state.
        JsonObject group = rule.server.state.array("groups").get(0).getAsJsonObject();
        assertEquals(u.id, group.get("leader").getAsInt());
        assertTrue(Ui.hook(web(confirm), link(opened, "查看我的团")));
        // The group id recorded by the server must reach the group details screen as its groupId
        // extra.
        assertEquals(group.get("id").getAsString(), Ui.next(confirm, ExpandGroupDetailsActivity.class).getStringExtra("groupId"));
        assertTrue(Ui.hook(web(confirm), link(confirmPage, "返回拼团首页")));
        assertTrue(confirm.isFinishing());

        String mine = link(hubPage, "我的拼团");
        // My groups and its link back to the hub stay inside the web view: neither is hooked, and
        // Ui.next then reports that no screen was started.
        assertFalse(Ui.hook(web(hub), mine));
        String minePage = Ui.fetch(mine);
        assertTrue(minePage, minePage.contains("雪颜补水面膜 还差2人"));
        assertFalse(Ui.hook(web(hub), link(minePage, "拼团首页")));
        assertNull(Ui.next(hub));
        assertTrue(Ui.hook(web(hub), link(hubPage, "我的客户")));
        // The customers screen receives the signed-in user's token as an extra.
        assertEquals(u.token, Ui.next(hub, ExpandCustomerListActivity.class).getStringExtra("token"));
        assertTrue(Ui.hook(web(hub), link(hubPage, "优惠券")));
        Ui.next(hub, MyCouponActivity.class);
        // The tracking URL, with location=express and an express number, is offered straight to
        // the hook and must open the general WebActivity.
        assertTrue(Ui.hook(web(hub), rule.server.url() + "/closamake_vip/spell/order/express?location=express&expressNo=YT1"));
        Ui.next(hub, WebActivity.class);
        assertTrue(Ui.hook(web(hub), link(hubPage, "返回")));
        assertTrue(hub.isFinishing());

        // A second hub is started with an empty url extra, which must end in the toast saying the
        // page cannot be loaded.
        Ui.start(ExpandCustomerWebActivity.class, new Intent(Ui.app(), ExpandCustomerWebActivity.class).putExtra("url", ""));
        assertEquals("该页面无法加载", ShadowToast.getTextOfLatestToast());
    }

    // X2: a friend opens the group's details, joins it and shares it; the details page's hooks
    @Test
    public void x2GroupDetailsJoinAndShare() throws Exception {
        State.User leader = Ui.signIn(rule, "13800138001", 1, 1);
        // Fetching the confirm URL with open=1 creates a group for G105 led by the first user,
        // without going through any screen.
        Ui.fetch(rule.server.url() + "/closamake_vip/spell/order/confirm?token=" + leader.token + "&open=1&location=confirm&goodsCode=G105");
        // The assertions on this JsonObject after the join rely on it being the same object the
        // server updates.
        JsonObject group = rule.server.state.array("groups").get(0).getAsJsonObject();
        // Signing in a second user makes the friend the app's session; the my-groups URL checked
        // below carries the friend's token.
        State.User friend = Ui.signIn(rule, "13800138002", 1, 1);

        Intent intent = new Intent(Ui.app(), ExpandGroupDetailsActivity.class).putExtra("groupId", group.get("id").getAsString());
        ExpandGroupDetailsActivity details = Ui.start(ExpandGroupDetailsActivity.class, intent);
        String page = page(details);
        // Before the join the details page shows one member and one place still open.
        assertTrue(page, page.contains("拼团中, 还差1人, 已参团1人"));
        String join = link(page, "立即参团");
        // Joining is not hooked; the fetched result page becomes the source of every link checked
        // below.
        assertFalse(Ui.hook(web(details), join));
        page = Ui.fetch(join);
        assertTrue(page, page.contains("拼团成功, 已参团2人"));
        assertEquals(1, group.get("state").getAsInt());
        // Members are listed in join order: the leader first, then the friend.
        assertEquals("[" + leader.id + "," + friend.id + "]", group.get("members").toString());

        // The right title button opens a share dialog; tapping its WeChat icon and settling lets
        // the share result come back as a toast.
        details.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weChat).performClick();
        Ui.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        assertTrue(Ui.hook(web(details), link(page, "我的拼团")));
        // My groups opens as a new hub screen whose url is built on EXPAND_WEB_BASEURL with the
        // friend's token.
        assertEquals(AppConstants.EXPAND_WEB_BASEURL + "/closamake_vip/spell/group/toMyGroups?token=" + friend.token,
                Ui.next(details, ExpandCustomerWebActivity.class).getStringExtra("url"));
        assertTrue(Ui.hook(web(details), link(page, "拼团规则")));
        assertEquals("拼团规则", Ui.next(details, WebActivity.class).getStringExtra("title"));
        assertTrue(Ui.hook(web(details), link(page, "我的客户")));
        Ui.next(details, ExpandCustomerListActivity.class);
        assertTrue(Ui.hook(web(details), link(page, "更多拼团")));
        // Only the ending of the url is compared, so the base URL is not fixed by this check.
        assertTrue(Ui.next(details, ExpandCustomerWebActivity.class).getStringExtra("url").endsWith("/goods/goodsList?token=" + friend.token));
    }
}
