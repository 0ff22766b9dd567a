/*
 * Robolectric tests drive a customer's order lists and the order detail screen against the shop
 * server. They pay by balance or coins through the app's dialogs, cancel, confirm receipt, open
 * logistics and the payment success page, and check the server-side order state, balance and
 * coins. customer() seeds the paying user, Orders.order adds orders in a chosen state, and
 * payByBalance runs the dialog chain for balance payment. The assertions pair the states with
 * shown texts: 1 with 待付款, 2 with 待发货, 3 with 已发货, 4 with confirmed receipt and 交易完成, and 7 with
 * cancellation and 交易关闭.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.activity.OrderDetailActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment2;
import com.zalmetia.qipai.gp.personal.fragment.MyOrderFragment4;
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

import shopserver.State;

/** P2: my orders by state, with pay, cancel, confirm receipt and logistics, from the lists and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** A signed-in customer with 500.00 balance, 50 coins and the payment password 1234. */
    private State.User customer() {
        // The fields are changed only after sign-in, and loginPrefs runs last so the app's stored
        // login data reflects them.
        State.User u = Ui.signIn(rule, "13800000031", 1, 0);
        u.capital = 500;
        u.coinVirtual = 50;
        // The server keeps the MD5 of the password, so tests compare against MD5Util.MD5 rather
        // than the plain digits.
        u.payPassword = MD5Util.MD5("1234");
        Ui.loginPrefs(u);
        return u;
    }

    /** MyOrderActivity as the centre's order tiles open it, on the tab of their "order" extra. */
    private static Intent ordersTab(int tab) {
        // Tab 1 is the unpaid list, held by MyOrderFragment2.
        return new Intent(Ui.app(), MyOrderActivity.class).putExtra("order", tab);
    }

    private static RecyclerView list(MyOrderActivity orders, Class<? extends Fragment> tab) {
        // The fragment must already have a view, so the activity has to be started and its tab
        // created.
        return (RecyclerView) Ui.fragment(orders, tab).getView().findViewById(R.id.rv);
    }

    private static int state(JsonObject order) {
        return order.get("state").getAsInt();
    }

    /** Balance payment through the dialogs: method, then the password; returns the password dialog's view. */
    private static View payByBalance(View payButtonRoot, int payButton, String password) {
        // The dialog order is pay button, balance option, confirm, then the password dialog;
        // Taps.dialog() is taken as the dialog shown last.
        Ui.tap(payButtonRoot, payButton);
        Taps.tapInDialog(R.id.rl_balance_payment);
        Taps.tapInDialog(R.id.sure_button);
        View pwd = Taps.dialog().getWindow().getDecorView();
        Taps.type(pwd, R.id.et_payment_pwd, password);
        Ui.tap(pwd, R.id.tv_payment);
        return pwd;
    }

    @Test
    public void p2_payCancelReceiveAndTrackFromTheLists() {
        State.User u = customer();
        JsonObject o1 = Orders.order(u, "O1", 1);
        JsonObject o2 = Orders.order(u, "O2", 1);
        // O3 is shipped (state 3), and gets an express number for the logistics checks.
        JsonObject o3 = Orders.order(u, "O3", 3);
        o3.addProperty("express_no", "SF1001");
        MyOrderActivity orders = Ui.start(MyOrderActivity.class, ordersTab(1));
        RecyclerView unpaid = list(orders, MyOrderFragment2.class);
        // Rows are listed newest first, so row 0 is O2 and row 1 is O1.
        String first = Ui.texts(Taps.row(unpaid, 1)); // newest first: O2, O1
        assertTrue(first, first.contains("待付款") && first.contains("￥168.00"));

        // A wrong password first, so the same dialog can be reused with the right one.
        View pwd = payByBalance(Taps.row(unpaid, 1), R.id.btn_order_state1, "4321");
        assertEquals("支付密码错误", Ui.toast());
        assertEquals(1, state(o1));
        // The wrong try leaves the password dialog open, so the correct password is typed into the
        // same view.
        Taps.type(pwd, R.id.et_payment_pwd, "1234");
        Ui.tap(pwd, R.id.tv_payment);
        assertEquals("支付成功", Ui.toast());
        assertEquals(2, state(o1));
        // The balance pays fee_total less the coin part: 500 − (178 − 10) = 332, and coins drop 50
        // − 10 = 40; the row earlier showed that ￥168.00 cash part.
        assertEquals("332.0 40.0", u.capital + " " + u.coinVirtual);
        // The app mirrors the new balance in preferences as the string "332.0".
        assertEquals("332.0", ShareDataUtils.getString(Ui.app(), "capital"));
        // The paid order stays in the row and shows 待发货 in place.
        assertTrue(Ui.texts(Taps.row(unpaid, 1)).contains("待发货"));
        // The success page shows the full order total of 178.00, not the cash part.
        PaymentSuccessActivity done = Ui.start(PaymentSuccessActivity.class, Ui.next(orders, PaymentSuccessActivity.class));
        assertTrue(Ui.texts(done).contains("￥178.00"));
        Ui.tap(done, R.id.tv_goto_mall);
        Ui.next(done, MainActivity.class);

        // Row 0 is O2; this button cancels it after the confirm dialog.
        Ui.tap(Taps.row(unpaid, 0), R.id.btn_order_state1_1);
        Taps.tapInDialog(R.id.tv_positive);
        assertEquals("订单已取消", Ui.toast());
        assertEquals(7, state(o2));
        // Coins go from 40 back to 50, so cancelling O2 returns its 10-coin part.
        assertEquals(50.0, u.coinVirtual, 0.001);

        // Tab 4's list holds the shipped O3 at row 0.
        View shipped = Taps.row(list(orders, MyOrderFragment4.class), 0);
        Intent track = opens(orders, shipped, R.id.search_logistics, WebActivity.class);
        assertEquals("查看物流", track.getStringExtra("title"));
        // In the list the tracking address carries the order number (postid=O3); the detail screen
        // below uses express_no instead.
        assertTrue(track.getStringExtra("url").contains("kuaidi100.com") && track.getStringExtra("url").contains("postid=O3"));
        Ui.tap(shipped, R.id.btn_order_state3);
        Taps.tapInDialog(R.id.tv_positive);
        assertEquals("确认收货成功", Ui.toast());
        assertEquals(4, state(o3));

        // A goods row inside the order row opens the detail with the order's number and platform
        // flag.
        Taps.row((RecyclerView) shipped.findViewById(R.id.rv_order_detail), 0).performClick();
        Intent detail = Ui.next(orders, OrderDetailActivity.class);
        assertEquals("O3 1", detail.getStringExtra("order_no") + " " + detail.getIntExtra("is_platform", 0));
    }

    @Test
    public void p2_orderDetailPaysCancelsTracksAndConfirmsReceipt() {
        State.User u = customer();
        JsonObject o1 = Orders.order(u, "O1", 1);
        JsonObject o2 = Orders.order(u, "O2", 1);
        JsonObject o3 = Orders.order(u, "O3", 3);
        o3.addProperty("express_no", "SF1001");
        o3.addProperty("express_name", "顺丰速运");

        OrderDetailActivity detail = Ui.start(OrderDetailActivity.class, detail("O1"));
        assertTrue(Ui.texts(detail).contains("待付款"));
        payByBalance(detail.getWindow().getDecorView(), R.id.tv_payment1, "1234");
        assertEquals("支付成功", Ui.toast());
        assertEquals(2, state(o1));
        // The detail's payment debits the same 500 − 168 = 332.
        assertEquals(332.0, u.capital, 0.001);
        Intent success = Ui.next(detail, PaymentSuccessActivity.class);
        PaymentSuccessActivity done = Ui.start(PaymentSuccessActivity.class, success);
        assertTrue(Ui.texts(done).contains("￥178.0"));
        Ui.tap(done, R.id.tv_show_order);
        // 查看订单 finishes the success page with result code 10.
        assertEquals(10, shadowOf(done).getResultCode());
        // Hands that result back to the detail as the system would; the detail then reloads into
        // the paid state.
        shadowOf(detail).receiveResult(success, 10, null);
        Ui.settle();
        String paid = Ui.texts(detail);
        // None of the unpaid prompts (需付款, the countdown, 立即付款) may remain after the reload.
        assertTrue(paid, paid.contains("待发货") && !paid.contains("需付款") && !paid.contains("剩余") && !paid.contains("立即付款"));

        detail = Ui.start(OrderDetailActivity.class, detail("O2"));
        Ui.tap(detail, R.id.tv_cancel_order);
        Taps.tapInDialog(R.id.tv_positive);
        assertEquals(7, state(o2));
        // Cancelling from the detail shows 交易关闭 on the same screen.
        assertTrue(Ui.texts(detail).contains("交易关闭"));

        detail = Ui.start(OrderDetailActivity.class, detail("O3"));
        String shown = Ui.texts(detail);
        assertTrue(shown, shown.contains("已发货") && shown.contains("运单编号：SF1001"));
        // Here the tracking address uses the express number SF1001.
        assertTrue(opens(detail, detail.getWindow().getDecorView(), R.id.tv_logistics, WebActivity.class)
                .getStringExtra("url").contains("postid=SF1001"));
        Ui.tap(detail, R.id.tv_determine_goods);
        Taps.tapInDialog(R.id.tv_positive);
        assertEquals("确认收货成功", Ui.toast());
        assertEquals(4, state(o3));
        assertTrue(Ui.texts(detail).contains("交易完成"));
    }

    /** P2: an order wholly paid in coins asks for the password alone, in the list and in the detail, and is paid. */
    @Test
    public void p2_anOrderPaidInCoinsIsPaidWithThePasswordAlone() {
        State.User u = customer();
        JsonObject o1 = Orders.order(u, "O1", 1);
        JsonObject o2 = Orders.order(u, "O2", 1);
        // With fee_total equal to the 10.0 coin part nothing is left to pay in cash, so the pay
        // buttons go straight to the password dialog with no payment-method choice.
        o1.addProperty("fee_total", 10.0);
        o2.addProperty("fee_total", 10.0);
        MyOrderActivity orders = Ui.start(MyOrderActivity.class, ordersTab(1));
        Ui.tap(Taps.row(list(orders, MyOrderFragment2.class), 1), R.id.btn_order_state1);
        View pwd = Taps.dialog().getWindow().getDecorView();
        Taps.type(pwd, R.id.et_payment_pwd, "1234");
        Ui.tap(pwd, R.id.tv_payment);
        assertEquals(2, state(o1));
        Ui.next(orders, PaymentSuccessActivity.class);

        OrderDetailActivity detail = Ui.start(OrderDetailActivity.class, detail("O2"));
        Ui.tap(detail, R.id.tv_payment1);
        pwd = Taps.dialog().getWindow().getDecorView();
        Taps.type(pwd, R.id.et_payment_pwd, "1234");
        Ui.tap(pwd, R.id.tv_payment);
        assertEquals(2, state(o2));
        Ui.next(detail, PaymentSuccessActivity.class);
    }

    /** The detail as a goods row of the order lists opens it. */
    private static Intent detail(String orderNo) {
        // The same extras the list's goods row puts on the intent, with is_platform 1 as the
        // seeded orders have.
        return new Intent(Ui.app(), OrderDetailActivity.class).putExtra("order_no", orderNo).putExtra("is_platform", 1);
    }

    @Test
    public void p2_paymentMarksTheTappedOrderEvenWhenTheListReloadedMeanwhile() {
        State.User u = customer();
        JsonObject o1 = Orders.order(u, "O1", 1);
        JsonObject o2 = Orders.order(u, "O2", 1);
        // A controller lets the test cycle the activity's lifecycle while the payment dialog stays
        // open.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class, ordersTab(1)).setup();
        Ui.settle();
        RecyclerView unpaid = list(screen.get(), MyOrderFragment2.class);
        // Row 0 is O2, the newest order.
        Ui.tap(Taps.row(unpaid, 0), R.id.btn_order_state1); // O2, the newest
        Taps.tapInDialog(R.id.rl_balance_payment);
        Taps.tapInDialog(R.id.sure_button);
        View pwd = Taps.dialog().getWindow().getDecorView();
        // the user looks at "forgot password" and comes back: the lists reload
        screen.pause().stop().restart().start().resume();
        Ui.settle();
        Taps.type(pwd, R.id.et_payment_pwd, "1234");
        Ui.tap(pwd, R.id.tv_payment);
        // Only O2, the order tapped before the reload, may be paid; O1 stays unpaid.
        assertEquals("2 1", state(o2) + " " + state(o1));
        // Row 0 is still O2 and now shows 待发货, while O1 below remains 待付款.
        assertTrue(Ui.texts(Taps.row(unpaid, 0)).contains("待发货"));
        assertTrue(Ui.texts(Taps.row(unpaid, 1)).contains("待付款"));
    }
}
