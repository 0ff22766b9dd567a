/*
 * Drives the fourth tab of the main screen against the shop server that the rule holds. It runs
 * once with a signed-in customer, once logged out, and once as a shopkeeper whose store 1 has
 * orders from another buyer. Each test first changes the server's users and orders, then calls
 * centre() so the fragment loads that state. It then taps tiles and checks the screen each one
 * starts and the extras that go with it. The shopkeeper test also posts the user-type event and
 * waits for the slot to swap fragments before it checks the chart again.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.AboutActivity;
import com.zalmetia.qipai.gp.personal.activity.CustomerSettingActivity;
import com.zalmetia.qipai.gp.personal.activity.InfoAuthenticationActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCollectionActivity;
import com.zalmetia.qipai.gp.personal.activity.MyCouponActivity;
import com.zalmetia.qipai.gp.personal.activity.MyOrderActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBindingCardActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.CustomerListActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.SettingActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity;
import com.zalmetia.qipai.gp.personal.fragment.CustomerFragment;
import com.zalmetia.qipai.gp.personal.fragment.shopkeeper.PersonalFragment;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import shopserver.State;

/** P1: the personal centre, slot 3 of the main screen, for a customer, a shopkeeper and a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; the tests reach
     * the server's data through rule.server.state.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** Starts the main screen and taps its fourth tab, 我的. */
    private static MainActivity centre() {
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(3).select();
        // Settling lets the tab change run before the caller looks up the fragment and reads its
        // views.
        Ui.settle();
        return main;
    }

    @Test
    public void p1_customerCentreShowsTheAccountAndEachTileOpensItsScreen() {
        State.User u = Ui.signIn(rule, "13800000021", 1, 0);
        // Nickname and capital are set after sign-in but before centre(), so the fragment sees
        // them when it loads.
        u.nickname = "小美";
        u.capital = 520.5;
        // One order in state 1 is what makes the order_state1_num badge read "1" below.
        Orders.order(u, "O1", 1);
        MainActivity main = centre();
        View v = Ui.fragment(main, CustomerFragment.class).getView();
        String texts = Ui.texts(v);
        // The capital 520.5 must show with two decimals, "520.50元", and the wallet extra below
        // carries the same "520.50".
        assertTrue(texts, texts.contains("小美") && texts.contains("520.50元") && texts.contains("我要入驻商城"));
        assertEquals("1", ((TextView) v.findViewById(R.id.order_state1_num)).getText().toString());

        // The tiles pass order 1 for pending payment and 4 for paid; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(1, opens(main, v, R.id.tv_pending_payment, MyOrderActivity.class).getIntExtra("order", -1));
        assertEquals(4, opens(main, v, R.id.tv_already_paid, MyOrderActivity.class).getIntExtra("order", -1));
        assertEquals("520.50", opens(main, v, R.id.my_account, WalletActivity.class).getStringExtra("value"));
        opens(main, v, R.id.tv_left, CustomerSettingActivity.class);
        opens(main, v, R.id.my_coupon, MyCouponActivity.class);
        opens(main, v, R.id.my_income_bank, MyBindingCardActivity.class);
        opens(main, v, R.id.collect_ll, MyCollectionActivity.class);
        opens(main, v, R.id.tv_to_business, InfoAuthenticationActivity.class);
        assertEquals("服务与帮助", opens(main, v, R.id.my_help, WebActivity.class).getStringExtra("title"));
    }

    @Test
    public void p1_loggedOutTilesLeadToLogin() {
        MainActivity main = centre();
        View v = Ui.fragment(main, CustomerFragment.class).getView();
        assertTrue(Ui.texts(v).contains("立即登录"));
        // With no one signed in, each of these five tiles must lead to the login screen, while the
        // about tile below still opens its own screen.
        for (int tile : new int[]{R.id.tv_show_all_order, R.id.my_coupon, R.id.tv_left, R.id.tv_to_business, R.id.my_income_bank}) {
            opens(main, v, tile, LoginActivity.class);
        }
        opens(main, v, R.id.my_about, AboutActivity.class);
    }

    /** A paid order of a customer at store 1, made on a day of this month. */
    private static void storeOrder(State.User buyer, String no, int day, double fee, int state) {
        // The order that Orders.order returns for the buyer gets the store, fee and time fields
        // that the turnover chart reads.
        JsonObject o = Orders.order(buyer, no, state);
        o.addProperty("store_id", 1);
        o.addProperty("fee_total", fee);
        // The current year and month are joined with a two-digit day, so day 5 becomes "-05
        // 10:00:00" after the year-month, and every order falls in the month the chart shows.
        o.addProperty("create_time", String.format("%s-%02d 10:00:00", new SimpleDateFormat("yyyy-MM").format(new Date()), day));
    }

    /** The chart's points that have turnover, as "label=value", and the number of points. */
    private static String plotted(LineChart chart) {
        // Only the first data set of the chart is read.
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        // The result starts with the point count, then " label=value" for each point with y above
        // 0, using the x axis formatter. Zero days are counted but not listed, giving for example
        // "31 5=100.0 12=280.0".
        StringBuilder s = new StringBuilder().append(set.getEntryCount());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getY() > 0) {
                s.append(' ').append(chart.getXAxis().getFormattedLabel(e.getX())).append('=').append(e.getY());
            }
        }
        return s.toString();
    }

    @Test
    public void p1_shopkeeperCentreChartsTheMonthsTurnoverOnItsDays() {
        Ui.signIn(rule, "13800000022", 2, 1);
        // The buyer is a second user; its orders count for the signed-in shopkeeper only through
        // store_id 1.
        State.User buyer = rule.server.state.register("13800000023", "pwd");
        storeOrder(buyer, "S1", 5, 100, 2);
        storeOrder(buyer, "S2", 12, 250, 4);
        storeOrder(buyer, "S3", 12, 30, 3);
        // Worked sum: states 2, 4 and 3 count, so day 5 has 100 and day 12 has 250+30=280. Day 20
        // in state 1 has no turnover. The expected count of 31 must hold in whatever month the
        // test runs.
        storeOrder(buyer, "S4", 20, 70, 1); // not paid: no turnover
        MainActivity main = centre();
        View v = Ui.fragment(main, CustomerFragment.class).getView();
        // The same turnover appears in the business chart of the customer fragment before any
        // switch.
        assertEquals("31 5=100.0 12=280.0", plotted((LineChart) v.findViewById(R.id.chart1_business)));
        Ui.tap(v, R.id.my_profit_bank_business);
        // These tiles have no screen of their own and only show a toast.
        assertEquals("该功能暂未开启", Ui.toast());
        Ui.tap(v, R.id.tv_wait_business);
        assertEquals("请登录商家后台查看数据", Ui.toast());
        Ui.tap(v, R.id.my_subordinate_beauty_salon_business);
        assertEquals("该功能暂未开启", Ui.toast());
        opens(main, v, R.id.custom_manage, CustomerListActivity.class);

        // the shopkeeper's own centre, which the user-type event puts in the slot
        RxBus.get().post("updateUserType", "");
        // The swap happens after the post returns, so the test polls until a PersonalFragment
        // exists and has a view.
        ShopServerRule.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PersonalFragment && f.getView() != null));
        Ui.settle();
        View p = Ui.fragment(main, PersonalFragment.class).getView();
        // The shopkeeper fragment's chart must give exactly the same points as the business chart
        // above.
        assertEquals("31 5=100.0 12=280.0", plotted((LineChart) p.findViewById(R.id.chart1)));
        opens(main, p, R.id.order_ll, MyOrderActivity.class);
        opens(main, p, R.id.setting_left_ll, SettingActivity.class);
    }
}
