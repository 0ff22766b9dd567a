/*
 * Robolectric tests drive the message centre and its order, system and pending lists against the
 * shop server. They seed messages on a user, tap centre rows and check which screen each row opens
 * and what that list shows. They also check which message ids the server then records in the
 * user's "read" list. tapRow simulates a touch on the centre row showing a text and returns the
 * intent it started, and unreadDots counts visible unread markers. One test follows a customer
 * through system and order messages. The other follows a shopkeeper whose booking and
 * customer-order messages open the pending screen on different tabs.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.message.MessageActivity;
import com.zalmetia.qipai.gp.personal.activity.message.OrderMessageActivity;
import com.zalmetia.qipai.gp.personal.activity.message.PendingMessageActivity;
import com.zalmetia.qipai.gp.personal.activity.message.SystemMessageActivity;
import com.zalmetia.qipai.gp.personal.fragment.message.CustomerOrderMessageFragment;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** P13: the message centre, its system, order and pending lists, and the read marks they leave on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /**
     * Appends one message record to the user's "messages" list; the server serves lists and read
     * marks from it.
     */
    private static void message(State.User u, int id, int type, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("mes_id", id);
        m.addProperty("message_type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        // The day is derived from the id and always falls between 1 and 9, so "0" plus one digit
        // stays a two-digit day: id 9001 gives 9001 % 9 = 1, so day 02, and 9002 gives day 03.
        m.addProperty("create_time", "2026-12-0" + (id % 9 + 1) + " 08:00:00");
        u.list("messages").add(m);
    }

    /** Taps the centre's row that shows the text (a SwipeLayout: down and up at once). */
    private static Intent tapRow(MessageActivity centre, String text) {
        // Only the RecyclerView's laid-out children are searched, so the row must be on screen.
        RecyclerView rv = centre.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (Ui.texts(row).contains(text)) {
                // Down and up carry the same time and point (5, 5), so the swipe row sees no drag
                // and treats the pair as a tap.
                long t = SystemClock.uptimeMillis();
                row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
                row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
                return Ui.next(centre);
            }
        }
        // Lists the visible texts so a failure shows what the centre held instead.
        throw new AssertionError(text + " not in " + Ui.texts(rv));
    }

    private static int unreadDots(MessageActivity centre) {
        RecyclerView rv = centre.findViewById(R.id.rv);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A row counts as unread when its iv_message_warning marker is visible.
            n += rv.getChildAt(i).findViewById(R.id.iv_message_warning).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private boolean read(State.User u, int id) {
        // JsonPrimitive compares by value, so an int id matches the stored read mark.
        return u.list("read").contains(new JsonPrimitive(id));
    }

    @Test
    public void customerReadsSystemAndOrderMessagesFromTheCentre_P13() {
        State.User u = Ui.signIn(rule, "13800000131", 1, 1);
        // Type 2 messages are expected under the 订单消息 row.
        message(u, 9001, 2, "订单已发货", "订单 2026120100001 已发货");
        message(u, 9002, 2, "订单支付成功", "订单 2026120100001 已支付");

        MessageActivity centre = Ui.start(MessageActivity.class);
        String rows = Ui.texts(centre);
        // The system row and the ids 501 and 502 checked later are not seeded here, so they come
        // from the server's own data.
        assertTrue(rows, rows.contains("系统消息") && rows.contains("订单消息") && rows.contains("新品上架"));
        // Two rows start unread: the seeded order messages and the server's system messages.
        assertEquals(2, unreadDots(centre));

        Intent orders = tapRow(centre, "订单消息");
        assertEquals(OrderMessageActivity.class.getName(), orders.getComponent().getClassName());
        String list = Ui.texts(Ui.start(OrderMessageActivity.class, orders));
        assertTrue(list, list.contains("订单消息") && list.contains("订单已发货\n订单 2026120100001 已发货")
                && list.contains("订单支付成功"));
        // Opening the order list marks only its own messages read; system message 501 is still
        // unread.
        assertTrue(read(u, 9001) && read(u, 9002) && !read(u, 501));

        Intent system = tapRow(centre, "系统消息");
        assertEquals(SystemMessageActivity.class.getName(), system.getComponent().getClassName());
        list = Ui.texts(Ui.start(SystemMessageActivity.class, system));
        assertTrue(list, list.contains("系统升级通知") && list.contains("商城将于周日凌晨维护两小时"));
        // Opening the system list then marks its messages 501 and 502 read.
        assertTrue(read(u, 501) && read(u, 502));

        // A newly started centre shows no unread dots once both lists have been opened.
        assertEquals(0, unreadDots(Ui.start(MessageActivity.class)));
    }

    /** The texts of the pending screen's two tabs: [customer orders, bookings]. */
    private static String[] tabTexts(PendingMessageActivity tabs) {
        // Tabs are matched by fragment type, not position; any fragment other than
        // CustomerOrderMessageFragment fills slot 1, and a missing tab leaves its slot null.
        String[] out = new String[2];
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            out[f instanceof CustomerOrderMessageFragment ? 0 : 1] = Ui.texts(f.getView());
        }
        return out;
    }

    @Test
    public void shopkeeperFindsBookingsAndCustomerOrdersInTwoTabs_P13() {
        State.User k = Ui.signIn(rule, "13800000132", 2, 1);
        // A type 32 message is expected to land in the bookings tab.
        message(k, 9102, 32, "项目预约", "13800000131 预约了 深层清洁护理");

        Intent pending = tapRow(Ui.start(MessageActivity.class), "预约了");
        assertEquals(PendingMessageActivity.class.getName(), pending.getComponent().getClassName());
        PendingMessageActivity tabs = Ui.start(PendingMessageActivity.class, pending);
        // The pending screen opens on tab 1, the bookings, for a booking message.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.vp_container)).getCurrentItem());
        String[] shown = tabTexts(tabs);
        assertTrue(shown[1], shown[1].contains("项目预约\n13800000131 预约了 深层清洁护理"));
        // The customer-order tab shows its empty view while only a booking exists.
        assertTrue(shown[0], shown[0].contains("暂无消息"));
        assertTrue(read(k, 9102));

        // A type 31 message is expected to open the customer-order tab instead.
        message(k, 9103, 31, "顾客下单", "订单 2026120100002 已支付, 金额 ￥99.0");
        pending = tapRow(Ui.start(MessageActivity.class), "已支付");
        tabs = Ui.start(PendingMessageActivity.class, pending);
        // This time the pager starts on tab 0.
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.vp_container)).getCurrentItem());
        shown = tabTexts(tabs);
        assertTrue(shown[0], shown[0].contains("顾客下单") && shown[0].contains("订单 2026120100002 已支付, 金额 ￥99.0"));
        assertFalse(shown[0].contains("暂无消息"));
        assertTrue(read(k, 9103));

        // the shopkeeper's own orders are stock orders
        message(k, 9104, 2, "订单支付成功", "进货订单已支付");
        // For this user a type 2 message opens the order list titled 进货单消息.
        String list = Ui.texts(Ui.start(OrderMessageActivity.class, tapRow(Ui.start(MessageActivity.class), "进货订单已支付")));
        assertTrue(list, list.contains("进货单消息") && list.contains("进货订单已支付"));
    }
}
