/*
 * Exercises the wallet screens under Robolectric against the fake shop server. Each test signs a
 * user in, sets server-side fields such as capital, coins, addresses or payment records on the
 * returned user, starts a screen and taps through it. Payment buttons are checked by the VIEW
 * intent they start, whose URL is fetched from the same server to read the pay page. Capital and
 * storePermis are then read back from the user: an unfinished payment leaves them as they were,
 * and an accepted activation code changes them. The last test follows links in the stock page's
 * HTML through the app's WebView hook to the screens they open.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.expand.activity.ExpandCustomerWebActivity;
import com.zalmetia.qipai.gp.personal.activity.PurchaseActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.AccountDetailsActivity;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.ExpandCustomerActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.ShoppingMallActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity1;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.State;

/** The wallet (P10): balance and recharge, the shop account, the mobile mall, 易拓客, account details, the stock mall page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * JUnit makes a new rule for each test; users and their lists live in rule.server.state.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();
    /**
     * Gson's parse(String) is lenient, which lets the seeds below use unquoted keys and single
     * quotes.
     */
    private final JsonParser json = new JsonParser();

    /** P10: 我的账户 shows balance and coins; recharging by Alipay opens the pay page, which answers unpaid and credits nothing. */
    @Test
    public void balanceAndRechargeByAlipay_P10() throws Exception {
        State.User u = Ui.signIn(rule, "13800001001", 1, 1);
        u.capital = 88.5;
        u.coinVirtual = 12;
        // The balance is set on the user and also passed as the value extra; both amounts show
        // with two decimals.
        WalletActivity w = Ui.start(WalletActivity.class, new Intent(Ui.app(), WalletActivity.class).putExtra("value", "88.50"));
        assertEquals("88.50 12.00", Ui.text(w, R.id.tv_money) + " " + Ui.text(w, R.id.tv_glob));
        Ui.tap(w.findViewById(R.id.tv_agreement));
        Intent agreement = Ui.next(w, WebActivity.class);
        // The agreement link starts a WebActivity, and its url extra is fetched from the server to
        // check the page text.
        assertTrue(Ui.fetch(agreement.getStringExtra("url")).contains("充值金额存入账户余额"));

        Ui.tap(w.findViewById(R.id.btn_next));
        // The amount is checked before the agreement: an empty field gives this toast, and only
        // once money_2 fills in 4980 does the agreement toast appear.
        assertEquals("请输入充值金额", Ui.toast());
        Ui.tap(w.findViewById(R.id.money_2));
        assertEquals("4980", Ui.text(w, R.id.et_recharge_price));
        Ui.tap(w.findViewById(R.id.btn_next));
        assertEquals("请阅读并同意院妆充值协议", Ui.toast());
        Ui.tap(w.findViewById(R.id.cb_agreement_of_consent));
        ((EditText) w.findViewById(R.id.et_recharge_price)).setText("."); // a lone decimal point is no amount
        Ui.tap(w.findViewById(R.id.btn_next));
        assertEquals("请输入充值金额", Ui.toast());
        Ui.tap(w.findViewById(R.id.btn_weichat_recharge)); // WeChat is chosen, not paid at once
        assertTrue(w.findViewById(R.id.btn_weichat_recharge).isSelected());
        // After WeChat is selected, Alipay is selected again; money_2 refills the field, which
        // held only a dot.
        Ui.tap(w.findViewById(R.id.btn_alipay_recharg));
        Ui.tap(w.findViewById(R.id.money_2));
        Ui.tap(w.findViewById(R.id.btn_next));
        // Alipay starts a VIEW intent on the server's coin pay URL, with the token and the price
        // written as the double 4980.0 and further parameters after the ampersand.
        Intent pay = Ui.next(w);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertTrue(pay.getDataString(), pay.getDataString().startsWith(rule.server.url()
                + "/closamake_app/pay/Coin/coinAlipay?token=" + u.token + "&price=4980.0&"));
        // The pay page shows 4980.00 and capital stays 88.5, so opening the page credits nothing.
        assertTrue(Ui.fetch(pay.getDataString()).contains("4980.00"));
        assertEquals(88.5, u.capital, 0);
        assertTrue(w.isFinishing());
    }

    /** P10: a shop's 我的账户 shows its debt, a WeChat recharge credits nothing; it leads to 账户明细, 易拓客 and 移动商城, whose Alipay opening opens nothing. */
    @Test
    public void shopAccountAndOpeningTheMobileMall_P10() throws Exception {
        // A type 2 user with negative capital gets the shop version of the account screen.
        State.User u = Ui.signIn(rule, "13800001002", 2, 1);
        u.capital = -20;
        u.coinVirtual = 5;
        WalletActivity1 w = Ui.start(WalletActivity1.class);
        String shown = Ui.texts(w);
        // The debt shows the minus sign before the currency sign, with a warning line under it,
        // and the coins show as 5.00.
        assertTrue(shown, shown.contains("-￥20.00\n账户已欠款，请尽快充值") && Ui.text(w, R.id.tv_coin_virtual).equals("5.00"));
        ((EditText) w.findViewById(R.id.et_recharge_price)).setText(".");
        Ui.tap(w.findViewById(R.id.cb_agreement_of_consent));
        // On this screen the Alipay button submits at once, so a lone dot gives the amount toast
        // even with the agreement ticked.
        Ui.tap(w.findViewById(R.id.btn_alipay_recharg));
        assertEquals("请输入充值金额", Ui.toast());
        ((EditText) w.findViewById(R.id.et_recharge_price)).setText("1000");
        Ui.tap(w.findViewById(R.id.btn_weichat_recharge));
        Ui.settle();
        // After the WeChat recharge of 1000 and settling, capital is still -20.
        assertEquals(-20.0, u.capital, 0);
        Ui.tap(w.findViewById(R.id.tv_right));
        Ui.next(w, AccountDetailsActivity.class);
        Ui.tap(w.findViewById(R.id.tv_immediately_open_yituoke));
        Intent yituoke = Ui.next(w, ExpandCustomerActivity.class);
        // The default of 1 makes this fail if the storePermis extra is missing; the shop user
        // sends 0.
        assertEquals(0, yituoke.getIntExtra("storePermis", 1));
        Ui.tap(w.findViewById(R.id.tv_immediately_open_shopping_mall));
        Intent mall = Ui.next(w, ShoppingMallActivity.class);

        // A controller is used here instead of Ui.start so that the test can pause and resume the
        // screen.
        ActivityController<ShoppingMallActivity> c = Robolectric.buildActivity(ShoppingMallActivity.class, mall).setup();
        ShoppingMallActivity m = c.get();
        Ui.tap(m.findViewById(R.id.tv_open_shoppingMall));
        // Here only the agreement is checked, since the screen supplies the price itself: 4980.0
        // in the URL below.
        assertEquals("请阅读并同意院妆充值协议", Ui.toast());
        Ui.tap(m.findViewById(R.id.cb_agreement_of_consent));
        Ui.tap(m.findViewById(R.id.tv_open_shoppingMall));
        Intent pay = Ui.next(m);
        assertTrue(pay.getDataString(), pay.getDataString().contains("/closamake_app/pay/Coin/coinAlipay?token=" + u.token + "&price=4980.0&"));
        // Pausing and resuming is how the screen sees the return from the pay app; on resume it
        // shows the hint dialog read next.
        c.pause().resume();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(hint.getWindow().getDecorView()).contains("支付结果将会在10分钟内给予反馈"));
        Ui.tap(hint.findViewById(R.id.tv_determine));
        // Confirming the hint finishes the screen, and storePermis stays 0 because nothing was
        // paid.
        assertTrue(m.isFinishing());
        assertEquals(0, u.storePermis);
    }

    /** P10: 易拓客 shows the default address; paying opens the unpaid pay page, a six-figure activation code opens it. */
    @Test
    public void openingYiTuoKe_P10() throws Exception {
        State.User u = Ui.signIn(rule, "13800001003", 2, 1);
        // One default address with id 31 is seeded so that the screen shows it and the pay URL
        // carries addr_id=31.
        u.list("addresses").add(json.parse("{id:31,name:'张三',phone:'13800001003',province:'广东省',city:'深圳市',area:'南山区',"
                + "addr:'科技园路1号',is_default:1}"));
        ExpandCustomerActivity e = Ui.start(ExpandCustomerActivity.class,
                new Intent(Ui.app(), ExpandCustomerActivity.class).putExtra("storePermis", 0));
        // Province and city are split by a space and city and area are not; the street follows on
        // a new line.
        assertEquals("广东省 深圳市南山区\n科技园路1号", Ui.text(e, R.id.tv_select_expand_address));
        Ui.tap(e.findViewById(R.id.tv_open_yituoke));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("是否确认开通易拓客", ((TextView) sure.findViewById(R.id.tx_content)).getText().toString());
        // The positive button of the confirmation dialog starts the excelstorCoin pay page for the
        // default address.
        Ui.tap(sure.findViewById(R.id.tv_positive));
        Intent pay = Ui.next(e);
        assertTrue(pay.getDataString(), pay.getDataString().startsWith(rule.server.url()
                + "/closamake_app/pay/Coin/excelstorCoin?token=" + u.token + "&addr_id=31&"));
        // The pay page reports the payment as unfinished, and storePermis stays 0.
        assertTrue(Ui.fetch(pay.getDataString()).contains("支付未完成"));
        assertEquals(0, u.storePermis);

        // The five-digit code fails the local length check with a toast; both six-digit codes are
        // sent, and the awaited success toast and storePermis 2 show that one of them was
        // accepted.
        String[] codes = {"12345", "000000", "202612"};
        for (String code : codes) {
            Ui.tap(e.findViewById(R.id.tv_code_open_yituoke));
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_invitation_coding)).setText(code);
            Ui.tap(input.findViewById(R.id.tv_sure));
            if (code.length() < 6) {
                assertEquals("请输入6位数的易拓客邀请码", Ui.toast());
            }
        }
        Ui.awaitToast("已成功开通易拓客");
        // An accepted code sets storePermis to 2 and closes the screen.
        assertEquals(2, u.storePermis);
        assertTrue(e.isFinishing());
    }

    /** P10: 账户明细 lists spending and recharges in their tabs; 进货商城's page opens goods, 易拓客 and search. */
    @Test
    public void accountDetailsAndTheStockMallPage_P10() throws Exception {
        State.User u = Ui.signIn(rule, "13800001004", 2, 1);
        u.nickname = "丽人";
        // The +30 record with payType 8 must show only in the recharge tab, labelled as earnings
        // moved to the balance; the -50 record with payType 1 shows only in the spending tab,
        // under the nickname.
        u.list("records").add(json.parse("{payTime:'2026-12-01 10:00:00',payPrice:30,category:1,payType:8}"));
        u.list("records").add(json.parse("{payTime:'2026-12-02 10:00:00',payPrice:-50,category:1,payType:1}"));
        AccountDetailsActivity d = Ui.start(AccountDetailsActivity.class);
        // Fragment 0 is the spending tab and fragment 1 the recharge tab, in the order the manager
        // holds them.
        String spent = Ui.texts(d.getSupportFragmentManager().getFragments().get(0).getView());
        String recharged = Ui.texts(d.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(spent, spent.contains("丽人\n2026-12-02 10:00:00") && spent.contains("余额: -50.00") && !spent.contains("+30"));
        assertTrue(recharged, recharged.contains("收益转存余额") && recharged.contains("余额+30.00") && !recharged.contains("-50"));

        PurchaseActivity p = Ui.start(PurchaseActivity.class);
        WebView html = (WebView) p.findViewById(R.id.html);
        // The stock page is fetched straight from the server with the user's token and edition=1.
        String page = rule.server.url() + "/web/home/stock.html?token=" + u.token + "&edition=1";
        // Scans every double-quoted href; each one is resolved against the page URL, so relative
        // links work.
        Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(Ui.fetch(page));
        int opened = 0;
        while (links.find()) {
            String link = new URL(new URL(page), links.group(1)).toString();
            // Only the G101 goods link, the goods list link and the search link are followed;
            // other links are passed over.
            if (link.contains("goodsCode=G101") || link.contains("goodsList") || link.contains("search")) {
                // Ui.hook must return true for each followed link before the started intent is
                // taken.
                assertTrue(link, Ui.hook(html, link));
                Intent next = Ui.next(p);
                opened++;
                if (link.contains("goodsCode")) {
                    assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
                    // The goods code reaches the details screen as the good_code extra.
                    assertEquals("G101", next.getStringExtra("good_code"));
                } else if (link.contains("goodsList")) {
                    assertEquals(ExpandCustomerWebActivity.class.getName(), next.getComponent().getClassName());
                    // A list link opens a web screen whose url page contains 拼团.
                    assertTrue(Ui.fetch(next.getStringExtra("url")).contains("拼团"));
                } else {
                    assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
                }
            }
        }
        // Exactly three links must match, so a page that lacks one of them, or repeats one, fails
        // here.
        assertEquals(3, opened);
    }
}
