/*
 * Takes orders from confirmation to payment: buy-now intents start ConfirmOrderActivity, and
 * submitting places the order on the shop server. The coupon-tip, coin, payment-method,
 * open-password and password dialogs then follow as each request answers. customer sets the user's
 * balance, coins, password hash and default address in the server state, then copies the user into
 * the app's preferences with Ui.loginPrefs, so the app and the server start from the same figures.
 * awaitDialog waits for the newest dialog that holds a given view, because these dialogs appear
 * one after another. The assertions then read the server's orders, coupons, balance and stock,
 * together with the balance and coins the app has saved.
 */
package com.zalmetia.qipai.gp.shoppmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.DeliveryAddressManagerActivity;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.PaymentSuccessActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Confirming an order and paying for it (M10), opening the payment password on the way (M11), the payment success page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OrderJobsTest {
    /**
     * A fresh rule and server for each test; its state object is also the lock that customer
     * takes.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** M10: buy now from the goods, a note and coins on the order, a wrong password, then payment by balance. */
    @Test
    public void m10BuyNowConfirmAndPayByBalance() {
        // A type-1 customer with a balance of 500, 20 coins and payment password 1234.
        State.User user = customer("13800000021", 1, 500, 20, "1234");
        GoodsDetailsActivity goods = Ui.openGoods("G101");
        goods.findViewById(R.id.tv_buy_now).performClick();
        Dialog sku = ShadowDialog.getLatestDialog();
        Ui.settle();
        // The 5-piece spec costs 99.00 and is texture G101-1.
        Ui.clickText(sku.findViewById(R.id.rv_sku), "5片装");
        sku.findViewById(R.id.sure_button).performClick();

        // The intent sent by the goods screen's buy-now starts the confirmation screen.
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, Ui.next(goods));
        String shown = Ui.texts(order);
        // The screen shows the default address, the platform warehouse, one item at 99.00, no
        // store discount, express delivery and 10.0 freight.
        assertTrue(shown, shown.contains("收货人：林小姐\n13800000021\n收货地址：广东省 深圳市 南山区 科技园路1号")
                && shown.contains("院妆平台仓") && shown.contains("共 1 件商品  小计： \n￥ 99.00")
                && shown.contains("店铺优惠\n无\n配送方式\n快递") && shown.contains("+￥10.0"));
        // Total: 109.00 = goods 99.00 + freight 10.0.
        assertEquals("￥109.00", Ui.text(order, R.id.tv_confirm_order_price));
        ((EditText) order.findViewById(R.id.et_remarks)).setText("尽快\"发货\"");

        // Submitting places the order, and the coin dialog then offers the 20 coins.
        order.findViewById(R.id.tv_submit_order).performClick();
        Dialog coin = ShadowDialog.getLatestDialog();
        assertEquals("本订单可使用院妆币为 ￥20.0", Ui.text(coin, R.id.tv_coin_virtual));
        coin.findViewById(R.id.coin_sure_button).performClick();
        // The payment-method dialog appears once the coin choice is answered.
        Dialog method = awaitDialog(R.id.rl_balance_payment);
        // Amount payable: 89.00 = 109.00 − 20.0 coins.
        assertEquals("请在30分钟内完成支付  金额￥89.00元", Ui.text(method, R.id.tv_price));
        // The app keeps the saved coins at 20.0 until the payment goes through.
        assertEquals("20.0", ShareDataUtils.getString(order, "coin_virtual"));
        assertEquals("账户余额(500.0)", Ui.text(method, R.id.tv_balance_text));
        JsonObject placed = user.list("orders").get(0).getAsJsonObject();
        // The order is already stored with state 1 and with the remark exactly as typed, quotes
        // included.
        assertEquals(1, placed.get("state").getAsInt());
        assertEquals("尽快\"发货\"", placed.get("cus_remark").getAsString());

        method.findViewById(R.id.rl_balance_payment).performClick();
        method.findViewById(R.id.sure_button).performClick();
        // The server refuses a wrong password, and a new password dialog is awaited for the retry.
        pay(order, "9999");
        Ui.awaitToast("支付密码错误");
        pay(order, "1234");
        // A successful payment finishes the confirmation screen and opens the order list.
        ShopServerRule.waitFor(order::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Ui.next(order, MyOrderActivity.class);
        assertEquals(2, placed.get("state").getAsInt());
        // The balance falls to 500 − 89 = 411 and the coins to 0 on the server, and both figures
        // are mirrored into the app's preferences.
        assertEquals(411.0, user.capital, 0);
        assertEquals(0.0, user.coinVirtual, 0);
        assertEquals(411.0, Double.parseDouble(ShareDataUtils.getString(order, "capital")), 0);
        assertEquals("0.0", ShareDataUtils.getString(order, "coin_virtual"));
        // The stock of goods 101's first texture is read back from the server after the sale.
        assertEquals(49, rule.server.state.find("goods", "id", "101").getAsJsonArray("gtextures").get(0).getAsJsonObject().get("inventory").getAsInt());
    }

    /** M10: a coupon chosen for the store's own (self-express) goods is the one the order is confirmed with. */
    @Test
    public void m10SelfExpressCouponIsSent() {
        // With no coins there is no coin step. The user owns one unused coupon row, id 77, for
        // coupon 402.
        State.User user = customer("13800000022", 1, 500, 0, "1234");
        user.list("coupons").add(new JsonParser().parse("{id:77,coupon_id:402,is_use:0}"));
        // Texture G103-5_7 of goods 103 ships from the store's own warehouse.
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, buyNow(103, "G103-5_7", 1));
        assertTrue(Ui.texts(order).contains("自营仓"));

        // With an unused coupon available, the first submit stops at a tip dialog and places no
        // order.
        order.findViewById(R.id.tv_submit_order).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您有可使用的优惠券，请点击订单处的店铺优惠选择优惠券", Ui.text(tip, R.id.insure_tx));
        // Closing the tip leaves the screen open so a coupon can be chosen.
        tip.findViewById(R.id.textView2).performClick();

        order.findViewById(R.id.tv_show_discount).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        Ui.settle();
        // Ticking the coupon and confirming applies it, and settle lets the totals be recomputed.
        choose.findViewById(R.id.iv_coupon).performClick();
        choose.findViewById(R.id.sure_button).performClick();
        Ui.settle();
        assertEquals("85折券", Ui.text(order, R.id.tv_show_discount));
        // 135.15 is 85% of 159.00.
        assertEquals("￥135.15", Ui.text(order, R.id.tv_confirm_order_price));

        order.findViewById(R.id.tv_submit_order).performClick();
        Dialog method = awaitDialog(R.id.rl_balance_payment);
        assertEquals("请在30分钟内完成支付  金额￥135.15元", Ui.text(method, R.id.tv_price));
        JsonObject placed = user.list("orders").get(0).getAsJsonObject();
        // The order records the user's coupon row id 77, not coupon id 402, and that row is marked
        // used.
        assertEquals(77, placed.get("coupon_id").getAsInt());
        assertEquals(1, user.list("coupons").get(0).getAsJsonObject().get("is_use").getAsInt());
    }

    /** M10: another address picked for the order changes the freight by its region, and the order goes there. */
    @Test
    public void m10PickedAddressSetsTheFreight() {
        State.User user = customer("13800000026", 1, 500, 0, "1234");
        // A second address, not the default, in a different region.
        String remote = "{id:8,name:'马先生',phone:'13800000026',province:'新疆维吾尔自治区',city:'乌鲁木齐市',area:'天山区',addr:'解放路9号',is_default:0}";
        user.list("addresses").add(new JsonParser().parse(remote));
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, buyNow(101, "G101-1", 1));
        // Tapping the address row opens the address manager with request code 99 and the current
        // address id, 7.
        Ui.clickText(order.findViewById(R.id.rv), "收货人：林小姐");
        Intent pick = Ui.next(order, DeliveryAddressManagerActivity.class);
        assertEquals(99, pick.getIntExtra("isConfirm", 0));
        assertEquals(7, pick.getIntExtra("addrId", 0));

        // The picked address goes back as an address bean under the same isConfirm key.
        Intent picked = new Intent().putExtra("isConfirm", new Gson().fromJson(remote, AddressReturnData.DataBean.ListBean.class));
        // The result is delivered under request code 99, the code the address manager was started
        // with.
        shadowOf(order).receiveResult(pick, 99, picked);
        // This region's freight is 20, giving 99 + 20 = 119.00 once the freight request answers.
        ShopServerRule.waitFor(() -> "￥119.00".equals(Ui.text(order, R.id.tv_confirm_order_price)));
        assertTrue(Ui.texts(order).contains("收货人：马先生\n13800000026\n收货地址：新疆维吾尔自治区 乌鲁木齐市 天山区 解放路9号"));
        order.findViewById(R.id.tv_submit_order).performClick();
        assertEquals("请在30分钟内完成支付  金额￥119.00元", Ui.text(awaitDialog(R.id.rl_balance_payment), R.id.tv_price));
        // The order is placed to the city of the picked address.
        assertEquals("乌鲁木齐市", user.list("orders").get(0).getAsJsonObject().get("city").getAsString());
    }

    /** M10: a shopkeeper's platform order may go by freight collect (物流到付), which drops the freight; a short balance is refused. */
    @Test
    public void m10ShopkeeperChoosesFreightCollect() {
        // A type-2 user with a balance of only 50.
        State.User user = customer("13800000023", 2, 50, 0, "1234");
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, buyNow(101, "G101-1", 1));
        assertEquals("￥109.00", Ui.text(order, R.id.tv_confirm_order_price));
        order.findViewById(R.id.tv_distribution_method).performClick();
        Dialog delivery = ShadowDialog.getLatestDialog();
        // Choosing freight collect drops the freight, so 109.00 becomes 99.00.
        delivery.findViewById(R.id.rl_distribution_type_logistics).performClick();
        delivery.findViewById(R.id.sure_button).performClick();
        Ui.settle();
        assertEquals("物流到付", Ui.text(order, R.id.tv_distribution_method));
        assertEquals("￥99.00", Ui.text(order, R.id.tv_confirm_order_price));

        order.findViewById(R.id.tv_submit_order).performClick();
        Dialog method = awaitDialog(R.id.rl_balance_payment);
        assertEquals("请在30分钟内完成支付  金额￥99.00元", Ui.text(method, R.id.tv_price));
        method.findViewById(R.id.rl_balance_payment).performClick();
        // Choosing balance when 50 < 99 only shows a toast; the test confirms anyway and the
        // server then refuses with a short-balance toast.
        assertEquals("账户余额不足，请及时充值", ShadowToast.getTextOfLatestToast());
        method.findViewById(R.id.sure_button).performClick();
        pay(order, "1234");
        Ui.awaitToast("余额不足");
        JsonObject placed = user.list("orders").get(0).getAsJsonObject();
        // The order is stored with distribution type 4 and a transport fee of 0.
        assertEquals(4, placed.get("distribution_type").getAsInt());
        assertEquals(0.0, placed.get("fee_transport").getAsDouble(), 0);
    }

    /** M10: Alipay and WeChat (stand-ins that answer unpaid) complete nothing and take nothing. */
    @Test
    public void m10AlipayAndWeChatCompleteNothing() {
        State.User user = customer("13800000024", 1, 500, 0, "1234");
        // Built through a controller so the test can drive the lifecycle of returning from the
        // browser.
        ActivityController<ConfirmOrderActivity> alipay = Robolectric.buildActivity(ConfirmOrderActivity.class, buyNow(101, "G101-1", 1)).setup();
        Ui.settle();
        alipay.get().findViewById(R.id.tv_submit_order).performClick();
        Dialog method = awaitDialog(R.id.rl_alipy_payment);
        method.findViewById(R.id.rl_alipy_payment).performClick();
        method.findViewById(R.id.sure_button).performClick();
        // Alipay opens the shop server's pay URL in a view intent.
        Intent browser = Ui.next(alipay.get());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(rule.server.url() + "/closamake_app/pay/OrderPay/doPayAliPay?"));
        // On coming back from the browser, the screen opens the order list and finishes.
        alipay.pause().stop().restart().start().resume();
        Ui.next(alipay.get(), MyOrderActivity.class);
        assertTrue(alipay.get().isFinishing());

        ConfirmOrderActivity wechat = Ui.start(ConfirmOrderActivity.class, buyNow(101, "G101-1", 1));
        wechat.findViewById(R.id.tv_submit_order).performClick();
        method = awaitDialog(R.id.rl_wechat_payment);
        method.findViewById(R.id.rl_wechat_payment).performClick();
        method.findViewById(R.id.sure_button).performClick();
        // WeChat leaves the confirmation screen open.
        Ui.settle();
        assertFalse(wechat.isFinishing());

        // Every order stays at state 1, the balance is unchanged and no record is written, both on
        // the server and in preferences.
        for (int i = 0; i < user.list("orders").size(); i++) {
            assertEquals(1, user.list("orders").get(i).getAsJsonObject().get("state").getAsInt());
        }
        assertEquals(500.0, user.capital, 0);
        assertEquals(0, user.list("records").size());
        assertEquals("500.0", ShareDataUtils.getString(Ui.app(), "capital"));
    }

    /** M10, M11: without a payment password the mall opens one first (four digits), then pays with it; the success page. */
    @Test
    public void m10m11OpenThePaymentPasswordThenPay() {
        // An empty password leaves the hash empty, so the balance payment asks to open one first.
        State.User user = customer("13800000025", 1, 500, 0, "");
        ConfirmOrderActivity order = Ui.start(ConfirmOrderActivity.class, buyNow(101, "G101-1", 1));
        order.findViewById(R.id.tv_submit_order).performClick();
        Dialog method = awaitDialog(R.id.rl_balance_payment);
        method.findViewById(R.id.rl_balance_payment).performClick();
        method.findViewById(R.id.sure_button).performClick();

        Dialog open = ShadowDialog.getLatestDialog();
        ((EditText) open.findViewById(R.id.ppiv_payment_pwd)).setText("12");
        // Two digits are refused with a four-digit toast.
        open.findViewById(R.id.sure_button).performClick();
        assertEquals("请输入四位数的支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.ppiv_payment_pwd)).setText("5678");
        open.findViewById(R.id.sure_button).performClick();
        Ui.awaitToast("开启成功");
        // The server stores the MD5 of the newly opened password.
        assertEquals(MD5Util.MD5("5678"), user.payPassword);
        pay(order, "5678");
        ShopServerRule.waitFor(order::isFinishing);
        // 500 − 109 = 391, since this user holds no coins.
        assertEquals(391.0, user.capital, 0);

        // the success page, as the order detail screen opens it after a payment
        PaymentSuccessActivity success = Ui.start(PaymentSuccessActivity.class,
                new Intent(Ui.app(), PaymentSuccessActivity.class).putExtra("price", "￥109.0"));
        // The success page shows the price extra exactly as given.
        assertTrue(Ui.texts(success).contains("支付成功\n￥109.0\n查看订单\n去商城"));
        success.findViewById(R.id.tv_goto_mall).performClick();
        // Go-to-mall opens the main screen and closes the page.
        Ui.next(success, MainActivity.class);
        assertTrue(success.isFinishing());
        PaymentSuccessActivity again = Ui.start(PaymentSuccessActivity.class,
                new Intent(Ui.app(), PaymentSuccessActivity.class).putExtra("price", "￥109.0"));
        again.findViewById(R.id.tv_show_order).performClick();
        // Show-order returns result code 10 to its caller and closes.
        assertEquals(10, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------------------

    /** A signed-in user of store 1 with a default address, balance, coins and payment password, as login keeps them. */
    private State.User customer(String phone, int type, double capital, double coins, String payPassword) {
        // The store argument is always 1; the type argument is passed through from each test.
        State.User user = Ui.signIn(rule, phone, type, 1);
        // All four writes are made under the lock of the server's state object.
        synchronized (rule.server.state) {
            user.capital = capital;
            user.coinVirtual = coins;
            // An empty password stays empty instead of being hashed, which the open-password test
            // relies on.
            user.payPassword = payPassword.isEmpty() ? "" : MD5Util.MD5(payPassword);
            // Address id 7 is marked as the default and carries the user's own phone.
            user.list("addresses").add(new JsonParser().parse("{id:7,name:'林小姐',phone:'" + phone
                    + "',province:'广东省',city:'深圳市',area:'南山区',addr:'科技园路1号',is_default:1}"));
        }
        // The user is copied into preferences only after these changes, so the app starts from the
        // given balance and coins.
        Ui.loginPrefs(user);
        return user;
    }

    /** The intent the goods details screen sends on buy-now. */
    private static Intent buyNow(int goodsId, String textureNo, int num) {
        // Carries the same four extras the goods screen puts on its buy-now intent.
        return new Intent(Ui.app(), ConfirmOrderActivity.class).putExtra("textureNo", textureNo)
                .putExtra("goodsNum", num).putExtra("goodsId", goodsId).putExtra("is_buyNow", 1);
    }

    /** Types the password in the payment dialog and pays. */
    private static void pay(Activity order, String password) {
        // Waits for the dialog that holds the password field, since it appears only after the
        // method dialog's request.
        Dialog dialog = awaitDialog(R.id.et_payment_pwd);
        ((EditText) dialog.findViewById(R.id.et_payment_pwd)).setText(password);
        dialog.findViewById(R.id.tv_payment).performClick();
    }

    private static Dialog awaitDialog(int viewId) {
        // Polls until the newest dialog holds the view, so an earlier dialog still counted as
        // latest is not taken for it.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }
}
