/*
 * Exercises the main screen's store tab under Robolectric against the shop server from
 * ShopServerRule. It covers the header and its four sub-tabs, the WebView home page and its link
 * hooks, booking services by phone, beauticians and store details, and scanning, following and
 * activating a store. storeTab starts MainActivity on pager item 1. page reads a sub-tab's view
 * from ShoppingMallFragment's private tabFragments list. book resets Utils.lastClickTime around
 * its two clicks. RxBus events stand in for the found page, and some tests change the server's
 * State directly, such as a user's storeId, before checking that the screen follows it.
 */
package com.zalmetia.qipai.gp.shoppmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.focus.activity.SimpleScannerActivity;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.message.MessageActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.activity.ActivationOpenShopActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GetCuponActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.ProjectDetailActivity;
import com.zalmetia.qipai.gp.shoppmall.fragment.ScanFragment;
import com.zalmetia.qipai.gp.shoppmall.fragment.ShopInfoDetailsFragment;
import com.zalmetia.qipai.gp.shoppmall.fragment.ShoppingMallFragment;
import com.zalmetia.qipai.gp.shoppmall.fragment.StoreHomeFragment;
import com.zalmetia.qipai.gp.shoppmall.view.SuccessDialog;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import shopserver.State;

/** The store tab of the main screen: header and sub-tabs (M1), home page (M2), services (M3), beauticians (M4),
 * store details (M5), and following a store by its QR code and activating it (M6, M11). */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * A fresh rule and server for each test method.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** M1: the store tab shows the store's header and four sub-tabs; search and messages open from it. */
    @Test
    public void m1StoreTabShowsTheStoreAndItsSubTabs() {
        // Signed in as a store-1 user.
        Ui.signIn(rule, "13800000001", 1, 1);
        MainActivity main = storeTab();
        String shown = Ui.texts(main.findViewById(R.id.abl_bar));
        // The header shows the store name and number, followed by the four sub-tab titles in
        // order.
        assertTrue(shown, shown.contains("丽人院妆旗舰店\n店铺编号：\nS10001") && shown.contains("店铺商店\n服务项目\n美容师\n店铺详情"));
        // Loading the store tab also saves the store's activation phone into preferences.
        assertEquals("075586000001", ShareDataUtils.getString(main, "activate_phone"));

        main.findViewById(R.id.et_search).performClick();
        Intent search = Ui.next(main, SearchActivity.class);
        // Search from the store header is started with Shopkeeper set to 1.
        assertEquals(1, search.getIntExtra("Shopkeeper", 0));
        main.findViewById(R.id.iv_message).performClick();
        Ui.next(main, MessageActivity.class);

        // the found page's "go_beautician" jumps to this tab and its beautician page
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(0);
        // Payload 2 moves the main pager to the store tab (item 1) and the store sub-pager to its
        // beautician page (item 2).
        RxBus.get().post("go_beautician", "2");
        Ui.settle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_beauty_salon)).getCurrentItem());
    }

    /** M2: the store home page loads with the session and its links open goods, coupons, search; the buttons the cart and categories. */
    @Test
    public void m2StoreHomePageHooks() throws Exception {
        Ui.signIn(rule, "13800000002", 1, 1);
        MainActivity main = storeTab();
        StoreHomeFragment home = Ui.fragment(main, StoreHomeFragment.class);
        // The page's WebView is read from a private field by reflection.
        WebView web = ReflectionHelpers.getField(home, "html");
        // The page loads after a delay, so 600 ms of main-looper time runs before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String page = shadowOf(web).getLastLoadedUrl();
        // The home URL carries only the saved token.
        assertEquals(rule.server.url() + "/web/home/index.html?token=" + ShareDataUtils.getString(main, "token"), page);
        String html = Ui.fetch(page);

        String goods = Ui.link(page, html, "花漾丝绒口红");
        // A goods link opens details for G103 without the marker.
        assertTrue(Ui.hook(web, goods));
        Intent details = Ui.next(main, GoodsDetailsActivity.class);
        assertEquals("G103", details.getStringExtra("good_code"));
        assertNull(details.getStringExtra("IS_INTER_FROM_SHOPKEEPER"));

        String ticket = Ui.link(page, html, "领券中心");
        // The coupon-centre link is passed on unchanged as GetCuponActivity's url extra.
        assertTrue(Ui.hook(web, ticket));
        Intent coupons = Ui.next(main, GetCuponActivity.class);
        assertEquals(ticket, coupons.getStringExtra("url"));

        assertTrue(Ui.hook(web, Ui.link(page, html, "搜索商品")));
        // The search link also sets Shopkeeper to 1.
        assertEquals(1, Ui.next(main).getIntExtra("Shopkeeper", 0));

        // The native cart and sort buttons open the cart and the category screen.
        home.getView().findViewById(R.id.shoppingcart_btn).performClick();
        Ui.next(main, ShoppingCartActivity.class);
        home.getView().findViewById(R.id.sort_button).performClick();
        Ui.next(main, CategoryActivity.class);
    }

    /** M2: a shopkeeper's store home opens goods with the marker, so buying them is allowed there. */
    @Test
    public void m2ShopkeepersOpenGoodsAsTheirStore() throws Exception {
        // A type-2 user.
        Ui.signIn(rule, "13800000003", 2, 1);
        MainActivity main = storeTab();
        StoreHomeFragment home = Ui.fragment(main, StoreHomeFragment.class);
        WebView web = ReflectionHelpers.getField(home, "html");
        // The URL is built rather than read, since no looper time is given here before hooking.
        String page = rule.server.url() + "/web/home/index.html?token=" + ShareDataUtils.getString(main, "token");
        Ui.hook(web, Ui.link(page, "雪颜补水面膜"));
        Intent details = Ui.next(main);
        // Goods opened from this user's home page carry a marker.
        assertNotNull(details.getStringExtra("IS_INTER_FROM_SHOPKEEPER"));

        GoodsDetailsActivity goods = Ui.start(GoodsDetailsActivity.class, details);
        // Waits until the details list has more than one row, that is, until its data has arrived.
        ShopServerRule.waitFor(() -> ((RecyclerView) goods.findViewById(R.id.rv_goods_details)).getChildCount() > 1);
        goods.findViewById(R.id.tv_add_cart).performClick();
        TextView sure = ShadowDialog.getLatestDialog().findViewById(R.id.sure_button);
        // With the marker present, the spec dialog's confirm button reads as add to cart.
        assertEquals("加入购物车", sure.getText().toString());
    }

    /** M3: a service is booked by phone from the list and from its detail page (opened from its row or the found page's event); a bad phone is refused. */
    @Test
    public void m3ServicesAreBookedByPhone() {
        State.User user = Ui.signIn(rule, "13800000004", 1, 1);
        MainActivity main = storeTab();
        ((ViewPager) main.findViewById(R.id.vp_beauty_salon)).setCurrentItem(1);
        // Settle lets the services sub-tab create its view and load its list.
        Ui.settle();
        RecyclerView list = (RecyclerView) page(main, 1).findViewById(R.id.rv);
        String rows = Ui.texts(list);
        // A row shows the service name, its description and its price.
        assertTrue(rows, rows.contains("深层清洁护理\n60分钟深层清洁\n￥198"));

        View row = list.getChildAt(0);
        // A seven-digit phone is refused; the error appears in a fragment that errorShown reads.
        book(row.findViewById(R.id.iv_service_project_immediately), "1380000");
        assertEquals("请输入正确的手机号码", errorShown(main));
        book(row.findViewById(R.id.iv_service_project_immediately), "13912345678");
        // A valid phone ends in a SuccessDialog and one booking on the server.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals(1, rule.server.state.array("bookings").size());

        row.performClick();
        // Tapping the row opens the detail with projectId 201.
        Intent detail = Ui.next(main);
        assertEquals(201, detail.getIntExtra("projectId", 0));
        // The found page's event with id 201 opens the same detail.
        RxBus.get().post("go_storeService", "201");
        assertEquals(201, Ui.next(main).getIntExtra("projectId", 0));
        ProjectDetailActivity project = Ui.start(ProjectDetailActivity.class, detail);
        String shown = Ui.texts(project);
        assertTrue(shown, shown.contains("深层清洁护理") && shown.contains("￥198") && shown.contains("去角质, 清黑头, 补水导入."));
        // An empty phone gets its own message.
        book(project.findViewById(R.id.bt_project_detail_immediately), "");
        assertEquals("手机号码不能为空", errorShown(project));
        book(project.findViewById(R.id.bt_project_detail_immediately), "13912345679");
        // The second booking records that phone together with the signed-in user's id.
        ShopServerRule.waitFor(() -> rule.server.state.array("bookings").size() == 2);
        JsonObject booking = rule.server.state.array("bookings").get(1).getAsJsonObject();
        assertEquals("13912345679", booking.get("phone").getAsString());
        assertEquals(user.id, booking.get("user_id").getAsInt());
    }

    /** M3, M11: a store activated on another screen ("StoreHome", posted while this one is paused) reloads the services once. */
    @Test
    public void m3ServicesFollowTheActivatedStore() {
        State.User user = Ui.signIn(rule, "13800000008", 1, 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.vp_content)).setCurrentItem(1);
        Ui.settle();
        // Pause, resume, pause: the event below arrives while the screen is paused after it has
        // been resumed once.
        main.pause().resume().pause();
        // The user moves to store 2 on the server before the event is posted.
        user.storeId = 2;
        RxBus.get().post("StoreHome", "StoreHome");
        // After resuming, the services reload for store 2, which has a single row.
        main.resume();
        Ui.settle();
        RecyclerView list = page(main.get(), 1).findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Ui.texts(list).contains("美睫嫁接"));
    }

    /** M4, M5: the beauticians of the store, and its details with the phone that opens the dialer. */
    @Test
    public void m4m5BeauticiansAndStoreDetailsWithCalling() {
        // A user of store 2.
        Ui.signIn(rule, "13800000005", 1, 2);
        MainActivity main = storeTab();
        ViewPager tabs = main.findViewById(R.id.vp_beauty_salon);
        tabs.setCurrentItem(2);
        Ui.settle();
        String beauticians = Ui.texts(page(main, 2));
        // Store 2's beautician is shown with title, years, skill and intro; a beautician of
        // another store is absent.
        assertTrue(beauticians, beauticians.contains("王悦\n店长\n30年\n擅长：美睫\n简介：从业十年"));
        assertFalse(beauticians, beauticians.contains("林晓"));

        tabs.setCurrentItem(3);
        Ui.settle();
        ShopInfoDetailsFragment info = Ui.fragment(main, ShopInfoDetailsFragment.class);
        String details = Ui.texts(info.getView());
        assertTrue(details, details.contains("广东省广州市天河区体育西路8号") && details.contains("10:00-22:00") && details.contains("一站式美容养生"));
        // Tapping the phone opens a call dialog.
        info.getView().findViewById(R.id.tv_shop_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.tv_phone).performClick();
        Intent dial = Ui.next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the number starts a dial intent with the store's phone, and the dialog is
        // dismissed.
        assertEquals("tel:02038000002", dial.getDataString());
        assertFalse(call.isShowing());
    }

    /** M6, M11: with no store the tab offers the scanner; a store's code follows it, and the store is activated. */
    @Test
    public void m6m11ScanAStoreFollowItAndActivateIt() {
        // Signed in with 0 as the store argument, so the tab shows the scan page.
        State.User user = Ui.signIn(rule, "13800000006", 1, 0);
        MainActivity main = storeTab();
        ScanFragment scan = Ui.fragment(main, ScanFragment.class);
        // The scan icon opens the scanner.
        scan.getView().findViewById(R.id.iv_icon).performClick();
        Intent next = Ui.next(main, SimpleScannerActivity.class);

        SimpleScannerActivity scanner = Ui.start(SimpleScannerActivity.class, next);
        scanner.handleResult(new Result("http://example.com/app.apk", null, null, BarcodeFormat.QR_CODE));
        // A code without the storeId= prefix is refused with a toast.
        assertEquals("不是有效的店铺二维码", ShadowToast.getTextOfLatestToast());
        // The text before $ names store 2; following it is recorded on the server, and the scanner
        // finishes with a toast.
        scanner.handleResult(new Result("storeId=2$http://example.com/app.apk", null, null, BarcodeFormat.QR_CODE));
        ShopServerRule.waitFor(() -> scanner.isFinishing());
        assertEquals("已关注该店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user.list("stores").get(0).getAsJsonObject().get("store_id").getAsInt());
        Intent activate = Ui.next(scanner);
        // The scanner then starts activation with storeId given as a string.
        assertEquals("2", activate.getStringExtra("storeId"));

        ActivationOpenShopActivity shop = Ui.start(ActivationOpenShopActivity.class, activate);
        String shown = Ui.texts(shop);
        assertTrue(shown, shown.contains("悦颜美容会所\n店面地址：广东省广州市天河区体育西路8号\n店铺联系电话：02038000002"));
        // Activation sets the user's store to 2 on the server and saves store_id as 2 in
        // preferences.
        shop.findViewById(R.id.btn_activation).performClick();
        ShopServerRule.waitFor(() -> user.storeId == 2);
        Ui.settle();
        assertEquals("2", ShareDataUtils.getString(shop, "store_id"));
        Intent back = Ui.next(shop);
        MainActivity mall = Ui.start(MainActivity.class, back);
        // The returned intent reopens the main screen on the store tab, with the new store's name
        // in the header.
        assertEquals(1, ((ViewPager) mall.findViewById(R.id.vp_content)).getCurrentItem());
        assertNotNull(Ui.fragment(mall, ShoppingMallFragment.class));
        assertTrue(Ui.texts(mall.findViewById(R.id.abl_bar)).contains("悦颜美容会所"));
    }

    /** M6, M11: logged out the scanner asks for a login first; a user with a store confirms switching to another. */
    @Test
    public void m6m11LoginFirstAndSwitchingStoresIsConfirmed() {
        // Clearing the token logs the user out, so the scan icon leads to login.
        ShareDataUtils.setString(Ui.app(), "token", "");
        MainActivity main = storeTab();
        Ui.fragment(main, ScanFragment.class).getView().findViewById(R.id.iv_icon).performClick();
        Ui.next(main, LoginActivity.class);

        State.User user = Ui.signIn(rule, "13800000007", 1, 1);
        // A user already in store 1 tries to activate store 2.
        ActivationOpenShopActivity shop = Ui.start(ActivationOpenShopActivity.class,
                new Intent(Ui.app(), ActivationOpenShopActivity.class).putExtra("storeId", "2"));
        shop.findViewById(R.id.btn_activation).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(confirm.getWindow().getDecorView()).contains("确认将院妆商城切换为该美容院商城？"));
        // Declining the confirmation leaves the user in store 1.
        confirm.findViewById(R.id.tv_negative).performClick();
        Ui.settle();
        assertEquals(1, user.storeId);
        shop.findViewById(R.id.btn_activation).performClick();
        // Accepting switches the user to store 2 on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        ShopServerRule.waitFor(() -> user.storeId == 2);
    }

    // ---------------------------------------------------------------------------------------------------------

    /** The main screen as the app starts it, switched to its store tab. */
    static MainActivity storeTab() {
        // Item 1 of the main pager is the store tab.
        MainActivity main = Ui.start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(1);
        Ui.settle();
        return main;
    }

    /** The view of the store tab's sub-tab at a position. */
    private static View page(MainActivity main, int position) {
        ShoppingMallFragment mall = Ui.fragment(main, ShoppingMallFragment.class);
        // The mall fragment's sub-tab fragments are read by reflection. getView is null for a page
        // whose view has not been created, so callers settle after switching pages.
        java.util.List<Fragment> pages = ReflectionHelpers.getField(mall, "tabFragments");
        return pages.get(position).getView();
    }

    /** Taps a book button, types the phone in the dialog and confirms it. */
    private static void book(View button, String phone) {
        // Zeroed before each click so the stored previous click time does not affect the two quick
        // clicks made here.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_input_phone)).setText(phone);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        dialog.findViewById(R.id.sure_button).performClick();
        // Settle lets the booking request answer before the caller checks its result.
        Ui.settle();
    }

    private static String errorShown(FragmentActivity activity) {
        // Reads the text of the fragment found under this tag, trimmed; it throws if no such
        // fragment exists.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("");
        return Ui.texts(f.getView()).trim();
    }
}
