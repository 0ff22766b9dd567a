/*
 * Drives the category, brand, get-coupons and goods details screens under Robolectric against the
 * shop server held by ShopServerRule. Each test signs a user in with Ui.signIn, starts an
 * activity, and then taps views or passes page links to the WebView through Ui.hook. It then
 * checks the next launched intent, the toasts and dialogs, and the user's lists in the server's
 * State. Ui.settle follows taps that load data, so lists and dialogs are filled before they are
 * read. WebView pages get 600 ms of main-looper time before their last loaded URL is read.
 */
package com.zalmetia.qipai.gp.shoppmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.TipsActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.BrandDetailWebAcitivity;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GalleryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GetCuponActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import shopserver.State;

/** Categories and brands (M7), the brand and get-coupons pages (M8), goods details (M9). */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance. Its server field gives both the base URL and the State that the assertions read.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** M7: the category screen lists the types and brands; a type shows its goods; cells open goods and brands. */
    @Test
    public void m7CategoriesLeadToGoodsAndBrands() {
        // Signed in with 1 as the last argument; the next test compares what another sign-in sees
        // for the same type.
        Ui.signIn(rule, "13800000011", 1, 1);
        CategoryActivity category = Ui.start(CategoryActivity.class);
        String shown = Ui.texts(category);
        // Types and brands are matched as newline-joined runs, so both their order and their
        // adjacency on screen count.
        assertTrue(shown, shown.contains("面部护理\n身体护理\n彩妆") && shown.contains("雪颜\n花漾\n润肌堂"));

        // Picking a type in the left list refills the right list with that type's goods once the
        // request answers, hence the settle before reading it.
        Ui.clickText(category.findViewById(R.id.rv_01), "彩妆");
        Ui.settle();
        String goods = Ui.texts(category.findViewById(R.id.rv_02));
        // An exact match, trailing newline included: this type holds exactly these two goods for
        // this user.
        assertEquals("花漾丝绒口红\n花漾气垫粉底\n", goods);
        Ui.clickText(category.findViewById(R.id.rv_02), "花漾丝绒口红");
        Intent details = Ui.next(category, GoodsDetailsActivity.class);
        // The details screen receives the goods code. No marker extra is set when the category
        // screen was started without one.
        assertEquals("G103", details.getStringExtra("good_code"));
        assertNull(details.getStringExtra("IS_INTER_FROM_SHOPKEEPER"));

        // Tapping the title switches the right list back to brands, which is why a brand name can
        // be clicked next.
        category.findViewById(R.id.tv_category_title).performClick();
        Ui.settle();
        Ui.clickText(category.findViewById(R.id.rv_02), "润肌堂");
        Intent brand = Ui.next(category, BrandDetailWebAcitivity.class);
        // The default of 1 means a missing extra fails this check instead of being read as some
        // other id.
        assertEquals(13, brand.getIntExtra("brandId", 1));

        category.findViewById(R.id.et_input_search).performClick();
        Ui.next(category, SearchActivity.class);
        // Search replaces the category screen: it finishes after starting SearchActivity.
        assertTrue(category.isFinishing());
    }

    /** M7: from the stock mall (PurchaseActivity's marker) the cells pass the marker on; a stranger sees no store goods. */
    @Test
    public void m7TheStockMallMarkerIsPassedOn() {
        Ui.signIn(rule, "13800000012", 2, 1);
        // The incoming marker carries its own key as its value. The assertions below expect the
        // value Shopkeeper, so the cells do not simply forward the incoming string.
        CategoryActivity category = Ui.start(CategoryActivity.class, new Intent(Ui.app(), CategoryActivity.class)
                .putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER"));
        // No type has been picked yet, so the right list still holds brands and this taps a brand
        // cell.
        Ui.clickText(category.findViewById(R.id.rv_02), "花漾");
        // Brand cells, like the goods cells checked next, pass the marker on as Shopkeeper.
        assertEquals("Shopkeeper", Ui.next(category).getStringExtra("IS_INTER_FROM_SHOPKEEPER"));
        Ui.clickText(category.findViewById(R.id.rv_01), "面部护理");
        Ui.settle();
        Ui.clickText(category.findViewById(R.id.rv_02), "雪颜修护精华");
        assertEquals("Shopkeeper", Ui.next(category).getStringExtra("IS_INTER_FROM_SHOPKEEPER"));

        // Re-signed with a different store argument, and a new screen is started without the
        // marker.
        Ui.signIn(rule, "13800000013", 1, 2);
        CategoryActivity other = Ui.start(CategoryActivity.class);
        Ui.clickText(other.findViewById(R.id.rv_01), "彩妆");
        Ui.settle();
        // The same type as in the first test lists one goods fewer here: only the cushion
        // foundation is left.
        assertEquals("花漾气垫粉底\n", Ui.texts(other.findViewById(R.id.rv_02)));
    }

    /** M8: the brand page loads the brand and its links open goods, search, or close it; share is kept in the page. */
    @Test
    public void m8BrandPageHooks() throws Exception {
        // A type-2 user who opens the page without the marker still gets isStore=no.
        Ui.signIn(rule, "13800000014", 2, 1);
        Intent intent = new Intent(Ui.app(), BrandDetailWebAcitivity.class).putExtra("brandId", 12);
        BrandDetailWebAcitivity brand = Ui.start(BrandDetailWebAcitivity.class, intent);
        WebView web = brand.findViewById(R.id.html);
        // The WebView loads after a delay, so 600 ms of main-looper time runs before the last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String page = shadowOf(web).getLastLoadedUrl();
        // The URL is built from the server base, the saved token, the brandId extra, and
        // isStore=no because no marker was given.
        assertEquals(rule.server.url() + "/web/home/brandDetails.html?token=" + ShareDataUtils.getString(brand, "token")
                + "&brandId=12&isStore=no", page);
        // The page HTML is fetched from the server so that Ui.link can find the href behind each
        // visible label.
        String html = Ui.fetch(page);

        // Ui.hook answers true when the activity takes the link itself; this goods link opens
        // details for code G105 without a marker.
        assertTrue(Ui.hook(web, Ui.link(page, html, "花漾气垫粉底")));
        Intent goods = Ui.next(brand);
        assertEquals("G105", goods.getStringExtra("good_code"));
        assertNull(goods.getStringExtra("IS_INTER_FROM_SHOPKEEPER"));
        // Share is handled inside the page: the hook still answers true, but no activity is
        // started.
        assertTrue(Ui.hook(web, Ui.link(page, html, "分享")));
        assertNull(Ui.next(brand));
        assertTrue(Ui.hook(web, Ui.link(page, html, "搜索")));
        Ui.next(brand, SearchActivity.class);
        assertTrue(Ui.hook(web, Ui.link(page, html, "返回")));
        // The back link finishes the brand page.
        assertTrue(brand.isFinishing());

        // The same brand with the marker set loads the store variant of the page, and its URL ends
        // with isStore=Y.
        BrandDetailWebAcitivity store = Ui.start(BrandDetailWebAcitivity.class,
                new Intent(intent).putExtra("IS_INTER_FROM_SHOPKEEPER", "Shopkeeper"));
        WebView storeWeb = store.findViewById(R.id.html);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String storePage = shadowOf(storeWeb).getLastLoadedUrl();
        assertTrue(storePage, storePage.contains("/web/home/brandDetailsStore.html?") && storePage.endsWith("&brandId=12&isStore=Y"));
        // The two-argument Ui.link form is used because no HTML is passed in. Goods opened from
        // the store page pass the marker on as Shopkeeper.
        Ui.hook(storeWeb, Ui.link(storePage, "花漾丝绒口红"));
        assertEquals("Shopkeeper", Ui.next(store).getStringExtra("IS_INTER_FROM_SHOPKEEPER"));
    }

    /** M8: the get-coupons page takes a coupon in the page, and its links open goods, tips, all brands or close it. */
    @Test
    public void m8GetCouponsPage() throws Exception {
        State.User user = Ui.signIn(rule, "13800000015", 1, 1);
        // The test builds the URL the same way it gives it to the activity, so the equality below
        // checks that the url extra is loaded unchanged.
        String ticket = rule.server.url() + "/web/home/ticket.html?token=" + ShareDataUtils.getString(Ui.app(), "token");
        GetCuponActivity coupons = Ui.start(GetCuponActivity.class, new Intent(Ui.app(), GetCuponActivity.class).putExtra("url", ticket));
        WebView web = coupons.findViewById(R.id.html);
        assertEquals(ticket, shadowOf(web).getLastLoadedUrl());

        String take = Ui.link(ticket, "立即领取");
        // The hook answers false for the take link, leaving it to the page. The test requests it
        // directly so the server records the coupon.
        assertFalse(Ui.hook(web, take));
        Ui.fetch(take);
        // After that request, the user's first coupon row holds coupon 401.
        assertEquals(401, user.list("coupons").get(0).getAsJsonObject().get("coupon_id").getAsInt());

        String page = Ui.fetch(ticket);
        // A brand link on this page is left to the WebView (false), unlike the goods link that
        // follows.
        assertFalse(Ui.hook(web, Ui.link(ticket, page, "雪颜")));
        assertTrue(Ui.hook(web, Ui.link(ticket, page, "花漾气垫粉底")));
        assertEquals("G105", Ui.next(coupons).getStringExtra("good_code"));
        String tips = Ui.link(ticket, page, "领券说明");
        // The tips link is passed on unchanged as TipsActivity's url extra.
        assertTrue(Ui.hook(web, tips));
        Intent tipsPage = Ui.next(coupons, TipsActivity.class);
        assertEquals(tips, tipsPage.getStringExtra("url"));
        // The more-brands link opens the category screen; the back link then finishes the coupons
        // page.
        assertTrue(Ui.hook(web, Ui.link(ticket, page, "更多品牌")));
        Ui.next(coupons, CategoryActivity.class);
        assertTrue(Ui.hook(web, Ui.link(ticket, page, "返回")));
        assertTrue(coupons.isFinishing());
    }

    /** M9: goods details show the goods; the pictures (saved, gallery), favourite, cart, buy-now and share act on them. */
    @Test
    public void m9GoodsDetails() {
        State.User user = Ui.signIn(rule, "13800000016", 1, 1);
        // Goods G101 shows, in order, the sale price, the original price and the title, followed
        // by the recommendation, the tags and the brand.
        GoodsDetailsActivity goods = Ui.openGoods("G101");
        String shown = Ui.texts(goods);
        assertTrue(shown, shown.contains("￥99.00\n￥129.00\n雪颜补水面膜") && shown.contains("推荐理由：深层补水, 十片装")
                && shown.contains("补水\n热销") && shown.contains("雪颜"));

        // a long press keeps the picture under Pictures/院妆, and the banner goes on showing it
        ImageView banner = goods.findViewById(R.id.normal_banner_image);
        // The banner picture arrives asynchronously, so the long press waits until a drawable is
        // set.
        ShopServerRule.waitFor(() -> banner.getDrawable() != null);
        // A long press writes the picture into a folder under the public Pictures directory and
        // shows a success toast.
        banner.performLongClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "院妆");
        // Exactly one file in the folder shows that a single save happened.
        assertEquals(1, saved.list().length);
        // The banner's bitmap must stay usable after saving, so saving must not recycle it.
        assertFalse(((BitmapDrawable) banner.getDrawable()).getBitmap().isRecycled());
        banner.performClick();
        Intent gallery = Ui.next(goods);
        // A tap opens the gallery at the first picture; the default of -1 makes a missing extra
        // fail.
        assertEquals(0, gallery.getIntExtra("galleryPosition", -1));
        GalleryActivity pictures = Ui.start(GalleryActivity.class, gallery);
        // The index reads 1/3: the position plus one, over the goods' three pictures.
        assertEquals("1/3", ((TextView) pictures.findViewById(R.id.tv_gallery_index)).getText().toString());

        // Favourite toggles: the first tap adds goods 101 to the server's collections and the
        // second tap removes it.
        goods.findViewById(R.id.ll_collection).performClick();
        Ui.awaitToast("已添加收藏");
        assertEquals(101, user.list("collections").get(0).getAsJsonObject().get("goods_id").getAsInt());
        goods.findViewById(R.id.ll_collection).performClick();
        Ui.awaitToast("取消收藏成功");
        assertEquals(0, user.list("collections").size());

        goods.findViewById(R.id.tv_add_cart).performClick();
        // The tap shows the spec dialog, and settle lets its spec list load.
        Dialog sku = ShadowDialog.getLatestDialog();
        Ui.settle();
        sku.findViewById(R.id.sure_button).performClick();
        // Confirming with no spec picked only shows a toast.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        Ui.clickText(sku.findViewById(R.id.rv_sku), "10片装");
        // Picking a spec replaces the stock line with that spec's stock, 20 here.
        assertEquals("库存：20", ((TextView) sku.findViewById(R.id.tv_goods_stock)).getText().toString());
        // One tap on plus raises the quantity from 1 to 2, which is the num stored in the cart
        // row.
        sku.findViewById(R.id.iv_add).performClick();
        sku.findViewById(R.id.sure_button).performClick();
        Ui.awaitToast("已加入购物车");
        JsonObject row = user.list("cart").get(0).getAsJsonObject();
        // The 10-piece spec is texture G101-2.
        assertEquals("G101-2", row.get("texture_no").getAsString());
        assertEquals(2, row.get("num").getAsInt());

        goods.findViewById(R.id.tv_buy_now).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        Ui.settle();
        // Buying now with the 5-piece spec at the default quantity of 1 reaches order confirmation
        // with texture G101-1, goods id 101 and is_buyNow 1.
        Ui.clickText(buy.findViewById(R.id.rv_sku), "5片装");
        buy.findViewById(R.id.sure_button).performClick();
        Intent confirm = Ui.next(goods, ConfirmOrderActivity.class);
        assertEquals("G101-1", confirm.getStringExtra("textureNo"));
        assertEquals(1, confirm.getIntExtra("goodsNum", 0));
        assertEquals(101, confirm.getIntExtra("goodsId", 0));
        assertEquals(1, confirm.getIntExtra("is_buyNow", 0));

        goods.findViewById(R.id.iv_share).performClick();
        // Share opens an alert dialog titled with the share prompt.
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** M9: out-of-stock specs and logged-out users are stopped; a user without a store is sent to follow one. */
    @Test
    public void m9StockAndLoginChecks() {
        Ui.signIn(rule, "13800000017", 1, 1);
        // G102 has a spec whose stock is 0.
        GoodsDetailsActivity goods = Ui.openGoods("G102");
        goods.findViewById(R.id.tv_buy_now).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        Ui.settle();
        Ui.clickText(buy.findViewById(R.id.rv_sku), "50ml");
        assertEquals("库存：0", ((TextView) buy.findViewById(R.id.tv_goods_stock)).getText().toString());
        // A zero-stock spec cannot be bought: a toast appears and no next activity is started.
        buy.findViewById(R.id.sure_button).performClick();
        assertEquals("该种规格的库存不足，请选择其它规格", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.next(goods));

        // Signed in with 0 as the store argument, the goods page shows a follow-a-store link in
        // place of the price.
        Ui.signIn(rule, "13800000018", 1, 0);
        GoodsDetailsActivity noStore = Ui.openGoods("G101");
        // That link starts an activity with pageNum 1 and closes the goods page.
        Ui.clickText(noStore.findViewById(R.id.rv_goods_details), "关注美容院查看价格>>");
        Intent main = Ui.next(noStore);
        assertEquals(1, main.getIntExtra("pageNum", 0));
        assertTrue(noStore.isFinishing());

        // Clearing the saved token makes the next goods page a logged-out one.
        ShareDataUtils.setString(Ui.app(), "token", "");
        GoodsDetailsActivity guest = Ui.openGoods("G101");
        guest.findViewById(R.id.tv_add_cart).performClick();
        // For a logged-out user, add to cart goes to the login activity.
        assertEquals("com.zalmetia.qipai.gp.login.activity.LoginActivity", Ui.next(guest).getComponent().getClassName());
    }
}
