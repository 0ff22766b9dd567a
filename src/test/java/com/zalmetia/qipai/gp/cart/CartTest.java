/*
 * Robolectric tests that sign a user in, seed that user's server-side cart rows, drive the cart
 * tab and the cart screen by tapping views, and check both the shown texts and the stored cart and
 * collections. The tall screen qualifier lets every list row be laid out, which the item helper
 * needs because it only sees attached rows.
 */
package com.zalmetia.qipai.gp.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartFragment;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** The cart tab (C1) and the cart screen from the store home (C2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own rule.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /**
     * Appends a row to the user's server-side cart; id is the cart row id that checkout later
     * sends as shopIds, goodsId the goods and texture its spec code.
     */
    private static void row(State.User u, int id, int goodsId, String texture, int num) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("goods_id", goodsId);
        r.addProperty("texture_no", texture);
        r.addProperty("num", num);
        u.list("cart").add(r);
    }

    private static View cartTab(MainActivity main) {
        // Clicks the tab strip's third tab, then settles the UI before reading the cart fragment's
        // view.
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        Ui.settle();
        return Ui.fragment(main, ShoppingCartFragment.class).getView();
    }

    /** The row of the cart list that shows the goods of that name. */
    private static View item(View cart, String name) {
        ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.expandableListView);
        // Only attached rows are searched, so a row off screen would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.shoppingcart_title);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static int num(State.User u, int cartId) {
        for (JsonElement e : u.list("cart")) {
            if (e.getAsJsonObject().get("id").getAsInt() == cartId) {
                return e.getAsJsonObject().get("num").getAsInt();
            }
        }
        // 0 when no row has that id, so a deleted row also reads 0.
        return 0;
    }

    // C1: the cart tab lists the server's cart by warehouse; select (not an item out of stock), change quantities
    // in edit mode, select all with the total, open an item, check out (twice) to the confirm order screen
    @Test
    public void c1CartTabSelectsAndChecksOut() {
        State.User u = Ui.signIn(rule, "13800138001", 1, 1);
        row(u, 1, 101, "G101-1", 2);
        row(u, 2, 103, "G103-5_7", 1);
        row(u, 3, 102, "G102-4", 1);
        MainActivity main = Ui.start(MainActivity.class);
        View cart = cartTab(main);
        String shown = Ui.texts(cart);
        // The title counts the three rows, with the edit toggle beside it.
        assertTrue(shown, shown.startsWith("购物车(3)\n编辑\n"));
        // The platform warehouse group holds the mask (99.00 against 129.00, x2, stock 50) and the
        // serum with no stock; the lipstick sits under the store's own warehouse.
        assertTrue(shown, shown.contains("示例商城平台仓\n雪颜补水面膜\n5片装\n￥99.00\n￥129.00\nx2\n库存50\n无库存\n雪颜修护精华"));
        assertTrue(shown, shown.contains("店家自营仓\n花漾丝绒口红\n正红 标准装"));
        TextView total = (TextView) cart.findViewById(R.id.tv_AllMoney);
        TextView settle = (TextView) cart.findViewById(R.id.btn_Settlement);

        // Checking out with nothing selected shows a toast.
        Ui.tap(cart.findViewById(R.id.btn_Settlement));
        assertEquals("您还没有选择宝贝哦", ShadowToast.getTextOfLatestToast());
        // The out-of-stock serum refuses selection.
        Ui.tap(item(cart, "雪颜修护精华").findViewById(R.id.cb_Item));
        assertEquals("该商品暂无库存", ShadowToast.getTextOfLatestToast());
        Ui.tap(item(cart, "雪颜补水面膜").findViewById(R.id.cb_Item));
        // Mask selected alone: 99 x 2 = 198.0, one item.
        assertEquals("￥198.0 结算(1)", total.getText() + " " + settle.getText());

        Ui.tap(cart.findViewById(R.id.tv_right));
        Ui.tap(item(cart, "雪颜补水面膜").findViewById(R.id.tv_Add));
        // Quantity changes reach the server asynchronously, so each step waits for the stored
        // count.
        ShopServerRule.waitFor(() -> num(u, 1) == 3);
        Ui.tap(item(cart, "花漾丝绒口红").findViewById(R.id.tv_Add));
        ShopServerRule.waitFor(() -> num(u, 2) == 2);
        Ui.tap(item(cart, "花漾丝绒口红").findViewById(R.id.tv_Reduce));
        ShopServerRule.waitFor(() -> num(u, 2) == 1);
        Ui.tap(cart.findViewById(R.id.tv_right));
        // Out of edit mode only the mask is still selected: 99 x 3 = 297.0.
        assertEquals("￥297.0 结算(1)", total.getText() + " " + settle.getText());

        Ui.tap(cart.findViewById(R.id.cb_SelectAll));
        // Select all skips the out-of-stock serum, hence 2 items; 456 minus 297 leaves 159.0 for
        // one lipstick.
        assertEquals("￥456.0 结算(2)", total.getText() + " " + settle.getText());
        Ui.tap(item(cart, "花漾丝绒口红"));
        // Tapping a row opens its goods details with the goods code.
        assertEquals("G103", Ui.next(main).getStringExtra("good_code"));
        Intent confirm = null;
        // Checking out twice gives the same ids, so the first checkout leaves the selection in
        // place; the ids are cart row ids 1 and 2, not goods ids.
        for (int i = 0; i < 2; i++) {
            Ui.tap(cart.findViewById(R.id.btn_Settlement));
            confirm = Ui.next(main, ConfirmOrderActivity.class);
            assertEquals("1,2", confirm.getStringExtra("shopIds"));
        }
        String order = Ui.texts(Ui.start(ConfirmOrderActivity.class, confirm));
        // The confirm screen lists the mask as 99.00 x 3 and totals 456.00, matching the cart.
        assertTrue(order, order.contains("￥99.00*3\n共 3 件商品") && order.contains("商品金额\n￥456.00\n"));

        // C1: deleting the selected items of the checked platform group keeps its item out of stock
        Ui.tap(cart.findViewById(R.id.tv_right));
        Ui.tap(cart.findViewById(R.id.delect_shoppingcart_item));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertTrue(Ui.texts(cart), Ui.texts(cart).contains("示例商城平台仓\n无库存\n-\n1\n+"));
    }

    // C1: edit mode; a ten-digit count is capped at the stock; delete with nothing selected, select all but one, + at
    // the stock limit keeps the total, move them to favourites (a failed move says so), delete them, then the
    // unselected last row through its own button, which keeps the total; back out of edit mode nothing is counted
    @Test
    public void c1EditModeMovesToFavouritesAndDeletes() {
        State.User u = Ui.signIn(rule, "13800138001", 1, 1);
        row(u, 1, 101, "G101-1", 2);
        row(u, 2, 103, "G103-5_7", 1);
        row(u, 12, 105, "G105-9", 12);
        MainActivity main = Ui.start(MainActivity.class);
        View cart = cartTab(main);
        TextView total = (TextView) cart.findViewById(R.id.tv_AllMoney);
        Ui.tap(cart.findViewById(R.id.tv_right));
        assertEquals("完成", ((TextView) cart.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.GONE, cart.findViewById(R.id.finish_shopping).getVisibility());
        ((TextView) item(cart, "雪颜补水面膜").findViewById(R.id.et_Count)).setText("9999999999");
        // The ten-digit entry ends up stored as 50, the mask's stock.
        ShopServerRule.waitFor(() -> num(u, 1) == 50);

        Ui.tap(cart.findViewById(R.id.delect_shoppingcart_item));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // Delete with nothing selected toasts that no goods are chosen.
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        Ui.tap(cart.findViewById(R.id.collect_all));
        Ui.tap(item(cart, "雪颜补水面膜").findViewById(R.id.cb_Item));
        // Everything but the mask: one lipstick at 159 plus twelve cushions at 199 (2388) makes
        // 2547.0.
        assertEquals("￥2547.0", total.getText().toString());
        Ui.tap(item(cart, "花漾气垫粉底").findViewById(R.id.tv_Add));
        // The cushion row is at its limit, so + is refused and the total stays.
        assertEquals("亲，该宝贝不能购买更多哦 ￥2547.0", ShadowToast.getTextOfLatestToast() + " " + total.getText());
        ShareDataUtils.setString(Ui.app(), "token", "expired");
        Ui.tap(cart.findViewById(R.id.addcollect_btn));
        // A bad token makes the move fail with the server's 401 in a toast; the real token is
        // restored before retrying.
        Ui.awaitToast("错误码为：401");
        ShareDataUtils.setString(Ui.app(), "token", u.token);
        Ui.tap(cart.findViewById(R.id.addcollect_btn));
        Ui.awaitToast("收藏成功");
        // Both selected goods are stored as collections, the cushion first.
        assertEquals("[{\"goods_id\":105},{\"goods_id\":103}]", u.list("collections").toString());

        Ui.tap(cart.findViewById(R.id.delect_shoppingcart_item));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the selection removes two rows, leaving the unselected mask.
        ShopServerRule.waitFor(() -> u.list("cart").size() == 1);
        Ui.tap(item(cart, "雪颜补水面膜").findViewById(R.id.iv_Delete));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        ShopServerRule.waitFor(() -> u.list("cart").size() == 0);
        // Removing the unselected mask leaves the total at 0.0, since it was never counted.
        assertEquals("购物车(0) ￥0.0", ((TextView) cart.findViewById(R.id.tv_center)).getText() + " " + total.getText());

        Ui.tap(cart.findViewById(R.id.tv_right));
        TextView settle = (TextView) cart.findViewById(R.id.btn_Settlement);
        // Leaving edit mode with an empty cart shows 0.0 and zero items.
        assertEquals("￥0.0 结算(0)", total.getText() + " " + settle.getText());
    }

    // C2, C1: the store home's cart button opens the cart screen; an empty cart shows "you may like", whose goods
    // open their details; "继续逛逛" goes back
    @Test
    public void c2CartScreenFromTheStoreHome() {
        Ui.signIn(rule, "13800138001", 1, 1);
        MainActivity main = Ui.start(MainActivity.class);
        Ui.tap(main.findViewById(R.id.shoppingcart_btn));
        // The store home's cart button opens the standalone cart screen rather than the tab.
        Intent intent = Ui.next(main, ShoppingCartActivity.class);

        ShoppingCartActivity screen = Ui.start(ShoppingCartActivity.class, intent);
        String shown = Ui.texts(screen);
        // That screen has its own back button and shows an empty cart for a user with no rows.
        assertTrue(shown, shown.startsWith("返回\n购物车(0)\n"));
        assertTrue(shown, shown.contains("购物车还是空的") && shown.contains("花漾气垫粉底\n￥199.00") && shown.endsWith("继续逛逛\n"));
        RecyclerView liked = (RecyclerView) screen.findViewById(R.id.empty_ry);
        // Tapping the last recommended item opens details for goods code G105.
        Ui.tap(liked.getChildAt(liked.getChildCount() - 1));
        Intent goods = Ui.next(screen, GoodsDetailsActivity.class);
        assertEquals("G105", goods.getStringExtra("good_code"));
        Ui.tap(screen.findViewById(R.id.layoutSeclect2));
        assertTrue(screen.isFinishing());
    }
}
