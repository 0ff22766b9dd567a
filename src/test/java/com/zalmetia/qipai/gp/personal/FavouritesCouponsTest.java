/*
 * Robolectric tests drive the favourites, followed-brand, followed-store and coupon screens
 * against the per-test shop server that ShopServerRule runs. Each test signs a user in and appends
 * JSON records to that user's server-side lists. It then starts a screen and checks the shown
 * texts, the intents started and what the server records afterwards. The unreachable helper points
 * AppConstants.BASEURL at a port with no listener for one request and then restores it. Tests use
 * it to show that a failed request leaves the screen able to retry. The paging tests seed 12
 * records so the first page holds 10 and load-more brings the other 2.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.ActivateShopActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCollectionActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCouponActivity;
import com.zalmetia.qipai.gp.personal.activity.MyFollowActivity;
import com.zalmetia.qipai.gp.personal.fragment.MyCouponFragment1;
import com.zalmetia.qipai.gp.shoppmall.activity.BrandDetailWebAcitivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.fragment.ScanFragment;
import com.zalmetia.qipai.gp.shoppmall.fragment.ShoppingMallFragment;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;

import shopserver.State;

/** Favourites, followed brands and stores (P8) and my coupons by state (P9), from the personal centre's tiles. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesCouponsTest {
    /**
     * The rule provides rule.server, whose url() is the base address the app calls; unreachable
     * restores AppConstants.BASEURL from it after each failed request.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();
    /**
     * One parser shared by the tests; Gson's JsonParser.parse(String) reads leniently, which lets
     * the seed strings use unquoted keys such as {goods_id:101}.
     */
    private final JsonParser json = new JsonParser();

    /** Sends a request while the backend can't be reached (nothing listens on the port), then points back at it. */
    private void unreachable(Runnable request) throws IOException {
        // Binding port 0 lets the OS choose a free port; the socket closes when the try block
        // ends, so nothing listens on that port when the request runs.
        try (ServerSocket free = new ServerSocket(0)) {
            AppConstants.BASEURL = rule.server.url().replaceFirst("\\d+$", String.valueOf(free.getLocalPort()));
        }
        request.run();
        // Settling before the restore lets the request fail against the dead port; restoring first
        // could let it reach the server after all.
        Ui.settle();
        AppConstants.BASEURL = rule.server.url();
    }

    /** P8: 我的收藏 shows the collected goods and opens one; 关注的品牌 unfollows a brand and opens another. */
    @Test
    public void favouritesAndFollowedBrands_P8() throws IOException {
        // A fresh user whose lists start empty, as the empty-view assertion that follows requires.
        State.User u = Ui.signIn(rule, "13800000801", 1, 1);
        String empty = Ui.texts(Ui.start(MyCollectionActivity.class));
        assertTrue(empty, empty.contains("暂无收藏的商品"));

        // Only goods ids are seeded; the names and prices asserted below come from the server's
        // catalogue.
        u.list("collections").add(json.parse("{goods_id:101}"));
        u.list("collections").add(json.parse("{goods_id:103}"));
        MyCollectionActivity fav = Ui.start(MyCollectionActivity.class);
        String shown = Ui.texts(fav);
        assertTrue(shown, shown.contains("花漾丝绒口红\n￥159.00") && shown.contains("雪颜补水面膜\n￥99.00"));
        // Tapping the lipstick row must start GoodsDetailsActivity with good_code G103, so that
        // row is the one seeded as goods 103.
        Ui.tap(Ui.rowShowing(fav.getWindow().getDecorView(), "花漾丝绒口红"));
        Intent goods = Ui.next(fav, GoodsDetailsActivity.class);
        assertEquals("G103", goods.getStringExtra("good_code"));

        u.list("brands").add(json.parse("{brand_id:11}"));
        u.list("brands").add(json.parse("{brand_id:12}"));
        MyFollowActivity follow = Ui.start(MyFollowActivity.class);
        View root = follow.getWindow().getDecorView();
        // Brand 11 is expected to show as 雪颜 with its follower count.
        assertTrue(Ui.texts(follow), Ui.texts(follow).contains("雪颜\n已有120人关注"));
        // a failed unfollow leaves the brand followed, so the next tap unfollows it
        unreachable(() -> Ui.tap(Ui.rowShowing(root, "雪颜").findViewById(R.id.iv_brand_follow_state)));
        // The same tap with the server back must unfollow. Waiting for the server list to drop
        // from 2 to 1 shows the request went through only now.
        Ui.tap(Ui.rowShowing(root, "雪颜").findViewById(R.id.iv_brand_follow_state));
        ShopServerRule.waitFor(() -> u.list("brands").size() == 1);
        Ui.awaitToast("取消关注成功");
        // The brand left after the unfollow is 花漾, which must open with brandId 12.
        Ui.tap(Ui.rowShowing(root, "花漾"));
        Intent brand = Ui.next(follow, BrandDetailWebAcitivity.class);
        assertEquals(12, brand.getIntExtra("brandId", 0));
    }

    /** P8: a failed load-more asks for the same page again; coming back to 我的收藏 shows its first page again. */
    @Test
    public void favouritesReloadFromTheFirstPage_P8() throws IOException {
        State.User u = Ui.signIn(rule, "13800000803", 1, 1);
        // Twelve collections cycling through goods 101 to 105 (i % 5), with duplicates allowed; 12
        // is more than one page of 10.
        for (int i = 0; i < 12; i++) {
            u.list("collections").add(json.parse("{goods_id:" + (101 + i % 5) + "}"));
        }
        // An ActivityController rather than Ui.start, so the same instance can be paused and
        // resumed later.
        ActivityController<MyCollectionActivity> c = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.rv_activate_shop);
        ShopServerRule.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // This load-more fails, so the list stays at 10 and must not move its page counter on.
        unreachable(c.get()::onLoadmore);
        // The retry has to ask for page 2 again. Only that gives exactly 12; asking for a later
        // page would add nothing and leave 10.
        c.get().onLoadmore();
        ShopServerRule.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Pausing and resuming reloads the list. Expecting 10 shows the reload replaces the rows
        // with page one, instead of keeping 12 or appending to 22.
        c.pause().resume();
        Ui.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * P8: 关注的店铺 (from 个人信息) shows which followed store is active and activates another one, which the running
     * main screen's 院妆 tab then shows instead of the scan page.
     */
    @Test
    public void activatingAFollowedStore_P8() throws IOException {
        State.User u = Ui.signIn(rule, "13800000802", 1, 1);
        // Store 1 is seeded as the active one (state 1) and store 2 as inactive.
        u.list("stores").add(json.parse("{store_id:1,state:1}"));
        u.list("stores").add(json.parse("{store_id:2,state:0}"));
        // With the saved store_id cleared, the main screen's tab is expected to hold the scan
        // page, which the next call looks up.
        ShareDataUtils.setString(Ui.app(), "store_id", "");
        // MainActivity stays alive while the store screen runs, so its reaction to the activation
        // can be checked afterwards.
        MainActivity main = Ui.start(MainActivity.class);
        Ui.fragment(main, ScanFragment.class);
        ActivateShopActivity shops = Ui.start(ActivateShopActivity.class);
        View root = shops.getWindow().getDecorView();
        View first = Ui.rowShowing(root, "丽人院妆旗舰店");
        assertTrue(Ui.texts(first), Ui.texts(first).contains("已激活"));

        // The first activation attempt fails against the dead port, yet the row must still offer
        // 点击激活 for the next tap.
        unreachable(() -> Ui.tap(Ui.shown(Ui.rowShowing(root, "点击激活"), "点击激活")));
        Ui.tap(Ui.shown(Ui.rowShowing(root, "点击激活"), "点击激活"));
        // Waits until the server's active store for the user becomes store 2.
        ShopServerRule.waitFor(() -> u.storeId == 2);
        Ui.awaitToast("激活成功");
        // The app keeps the new store id in shared preferences as the string "2".
        assertEquals("2", ShareDataUtils.getString(Ui.app(), "store_id"));
        Ui.settle();
        // After settling the rows swap: store 1 offers activation again and 悦颜美容会所 (store 2) shows
        // as active.
        assertTrue(Ui.texts(Ui.rowShowing(root, "丽人院妆旗舰店")).contains("点击激活"));
        assertTrue(Ui.texts(Ui.rowShowing(root, "悦颜美容会所")).contains("已激活")); // after a failed try first
        // The server's own record for store 2 has flipped to state 1.
        assertEquals(1, u.list("stores").get(1).getAsJsonObject().get("state").getAsInt());
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(1).select();
        // Selecting tab 1 and settling must bring the mall fragment, showing the newly active
        // store, where the scan page was.
        Ui.settle();
        String mall = Ui.texts(Ui.fragment(main, ShoppingMallFragment.class).getView());
        assertTrue(mall, mall.contains("悦颜美容会所"));

        // Leaving through 返回 must set RESULT_OK for the caller.
        Ui.tap(Ui.shown(shops, "返回"));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(shops).getResultCode());
    }

    /** P9: 我的优惠券 shows the usable, used and expired coupons in their tabs; none usable shows the empty view. */
    @Test
    public void myCouponsByState_P9() {
        State.User u = Ui.signIn(rule, "13800000901", 1, 1);
        // With no coupons the screen shows the empty view of the usable tab.
        String none = Ui.texts(Ui.start(MyCouponActivity.class));
        assertTrue(none, none.contains("暂无可用优惠券"));

        // Coupons are seeded by id, coupon_id and is_use only; titles, discounts and dates come
        // from the server's catalogue.
        u.list("coupons").add(json.parse("{id:1,coupon_id:401,is_use:0}"));
        u.list("coupons").add(json.parse("{id:2,coupon_id:402,is_use:1}"));
        u.list("coupons").add(json.parse("{id:3,coupon_id:403,is_use:0}"));
        MyCouponActivity coupons = Ui.start(MyCouponActivity.class);
        // Fragments 0 to 2 in the fragment manager are taken as the three tabs in order, which
        // needs all three created once the activity starts.
        String[] tabs = new String[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = Ui.texts(coupons.getSupportFragmentManager().getFragments().get(i).getView());
        }
        // The usable tab must show the 满200减30 coupon with its "前有效" deadline.
        assertTrue(tabs[0], tabs[0].contains("满减券") && tabs[0].contains("满200减30") && tabs[0].contains("2027-12-31前有效"));
        // The used tab must not show the usable coupon's 满200减30.
        assertTrue(tabs[1], tabs[1].contains("85折券") && tabs[1].contains("8折") && !tabs[1].contains("满200减30"));
        // The expired tab shows its date with dots, unlike the dashed date in the usable tab.
        assertTrue(tabs[2], tabs[2].contains("满100减10") && tabs[2].contains("2025.12.31"));
    }

    /** P9: a failed load-more asks for the same page again; coming back to 我的优惠券 shows the first page again. */
    @Test
    public void couponsReloadFromTheFirstPage_P9() throws IOException {
        State.User u = Ui.signIn(rule, "13800000902", 1, 1);
        for (int i = 0; i < 12; i++) {
            // Twelve usable coupons sharing coupon_id 401 but with distinct ids, more than the
            // first page of 10.
            u.list("coupons").add(json.parse("{id:" + i + ",coupon_id:401,is_use:0}"));
        }
        ActivityController<MyCouponActivity> c = Robolectric.buildActivity(MyCouponActivity.class).setup();
        // Fragment 0 is the usable tab, whose onLoadmore drives the paging.
        MyCouponFragment1 usable = (MyCouponFragment1) c.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) usable.getView().findViewById(R.id.rv);
        // The adapter can still be null before the first load completes, hence the null check
        // before counting.
        ShopServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // A failed load-more on the usable tab, which must leave its page counter where it was.
        unreachable(usable::onLoadmore);
        usable.onLoadmore();
        // Exactly 12 rows shows the retry asked for page 2 again.
        ShopServerRule.waitFor(() -> list.getAdapter().getItemCount() == 12);
        c.pause().resume();
        Ui.settle();
        // After pause and resume the tab shows page one only, not the 12 rows it had.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
