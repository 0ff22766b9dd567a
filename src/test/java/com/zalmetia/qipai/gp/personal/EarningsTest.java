/*
 * Tests the earnings screens of 盈利账户 against the fake shop server. shop signs in a shop user, sets
 * the balance pref the screens read, gives the server user 100 yuan of profit and, if asked, two
 * bound cards. The first test moves part of the profit to the balance and makes two withdrawals,
 * one to the default card and one to a card picked from a dialog. It then reads the records list
 * with its timestamps stripped. The second test checks each gate before a withdrawal or a move: no
 * card bound, a negative balance, profit under 10 yuan and zero profit.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBindingCardActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.ProfitToCapitalActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.WithdrawalApplyActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.WithdrawalsDetailsActivity;
import com.zalmetia.qipai.gp.personal.activity.wallet.WalletActivity1;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

/** Earnings (P12) on 盈利账户: moving them to the balance, withdrawing to a bank card, the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class EarningsTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();
    /**
     * Parses the lenient card JSON, which has unquoted keys and single-quoted values.
     */
    private final JsonParser json = new JsonParser();

    /** A shop with 100 yuan of earnings; capital is the balance pref the login screen keeps. */
    private State.User shop(String capital, boolean cards) {
        State.User u = Ui.signIn(rule, "13800001201", 2, 1);
        ShareDataUtils.setString(Ui.app(), "capital", capital);
        u.profit = 100;
        if (cards) {
            // Card 81 is the default in 广东省; card 82 is in 北京, with its own branch.
            u.list("bankcards").add(json.parse("{id:81,cardholder:'张三',bank_account:'招商银行',bank_no:'6222020000001234',is_default:1,"
                    + "belong_province:'广东省',belong_city:'深圳市',belong_area:'南山区',belong_addr:'南山支行'}"));
            u.list("bankcards").add(json.parse("{id:82,cardholder:'张三',bank_account:'中国建设银行',bank_no:'6217000000005678',is_default:0,"
                    + "belong_province:'北京',belong_city:'北京市',belong_area:'朝阳区',belong_addr:'朝阳支行'}"));
        }
        return u;
    }

    /**
     * Sets the amount and taps withdraw; the caller checks the resulting toast or finish.
     */
    private static void withdraw(WithdrawalApplyActivity w, String price) {
        ((EditText) w.findViewById(R.id.et_price)).setText(price);
        Ui.tap(w.findViewById(R.id.btn_withdrawal));
    }

    /** P12: 到余额 moves part of the earnings to the balance; 申请提取 withdraws to the default or a picked card; 提取记录 lists all. */
    @Test
    public void earningsToBalanceWithdrawalsAndTheirRecords_P12() {
        State.User u = shop("0.0", true);
        MyBindingCardActivity account = Ui.start(MyBindingCardActivity.class);
        // The profit of 100 is shown with two decimals.
        assertEquals("100.00", Ui.text(account, R.id.tv_price));
        Ui.tap(account.findViewById(R.id.setting_to_capital));
        ProfitToCapitalActivity move = Ui.start(ProfitToCapitalActivity.class, Ui.next(account));
        assertEquals("可转出金额 ￥100.00", Ui.text(move, R.id.tv_earnings));
        Ui.tap(move.findViewById(R.id.tv_sure_transfer_capital));
        assertEquals("请输入金额", Ui.toast());
        EditText amount = (EditText) move.findViewById(R.id.et_to_capital);
        // An amount above the 100 available is replaced by "100.00" as it is typed.
        amount.setText("150");
        assertEquals("100.00", amount.getText().toString());
        amount.setText("30");
        // 30 goes to the balance: capital becomes 30.0, and profit falls from 100 to 70.0.
        Ui.tap(move.findViewById(R.id.tv_sure_transfer_capital));
        ShopServerRule.waitFor(move::isFinishing);
        assertEquals("转出余额申请已提交", Ui.toast());
        assertEquals("30.0 70.0", u.capital + " " + u.profit);

        // A new instance reloads the account, so it shows the remaining 70.00.
        account = Ui.start(MyBindingCardActivity.class);
        assertEquals("70.00", Ui.text(account, R.id.tv_price));
        Ui.tap(account.findViewById(R.id.setting_withdrawal));
        Intent apply = Ui.next(account);
        WithdrawalApplyActivity w = Ui.start(WithdrawalApplyActivity.class, apply);
        // The default card (招商银行, ending 1234) fills in the bank, the withdrawable amount, the
        // region and the branch.
        assertEquals("招商银行(1234) 可提现金额￥70.00 广东省深圳市南山区 南山支行", Ui.text(w, R.id.tv_bank_account) + " "
                + Ui.text(w, R.id.tv_earnings) + " " + Ui.text(w, R.id.tv_bank_address) + " " + Ui.text(w, R.id.et_bank_addr));
        withdraw(w, "5");
        // Amounts under 10 yuan are refused before any request is sent.
        assertEquals("提现金额不能低于10元", Ui.toast());
        withdraw(w, "20");
        ShopServerRule.waitFor(w::isFinishing);
        assertEquals("申请成功", Ui.toast());
        // 70 less the 20 withdrawn leaves 50.0.
        assertEquals(50.0, u.profit, 0);

        w = Ui.start(WithdrawalApplyActivity.class, apply);
        Ui.tap(w.findViewById(R.id.tv_bank_account));
        ListView banks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the card dialog is 中国建设银行, and its 北京 region and branch replace the default
        // card's.
        banks.performItemClick(banks.getChildAt(1), 1, 1);
        assertEquals("北京北京市朝阳区 朝阳支行", Ui.text(w, R.id.tv_bank_address) + " " + Ui.text(w, R.id.et_bank_addr));
        withdraw(w, "10");
        ShopServerRule.waitFor(w::isFinishing);
        // The third record is this 10-yuan withdrawal, after the transfer and the first
        // withdrawal; profit drops from 50 to 40.0.
        JsonObject last = u.list("withdrawals").get(2).getAsJsonObject();
        assertEquals("6217000000005678 10.0 40.0", last.get("bank_no").getAsString() + " " + last.get("withdrawal_price").getAsDouble() + " " + u.profit);

        String records = Ui.texts(Ui.start(WithdrawalsDetailsActivity.class));
        // Each "yyyy-MM-dd HH:mm:ss" line is removed so the rest can be compared exactly. The
        // records are listed newest first: the two withdrawals, still processing, and then the
        // transfer.
        assertTrue(records, records.replaceAll("\\d{4}-\\d\\d-\\d\\d [\\d:]{8}\n", "").contains("中国建设银行(5678)\n￥10.00\n提现处理中\n"
                + "招商银行(1234)\n￥20.00\n提现处理中\n转出余额\n￥30.00\n已转出"));
    }

    /** P12: with no card bound the earnings still show, move to the balance, and a withdrawal asks for a card; it also needs no debt and 10 yuan. */
    @Test
    public void whenEarningsCanBeWithdrawnOrMoved_P12() {
        State.User u = shop("0.0", false);
        MyBindingCardActivity account = Ui.start(MyBindingCardActivity.class);
        assertEquals("100.00", Ui.text(account, R.id.tv_price));
        Ui.tap(account.findViewById(R.id.setting_withdrawal));
        WithdrawalApplyActivity w = Ui.start(WithdrawalApplyActivity.class, Ui.next(account));
        withdraw(w, "20");
        // Without a bound card, a withdrawal is refused even when the region and branch are filled
        // in.
        assertEquals("请选择提现银行卡", Ui.toast());
        ((EditText) w.findViewById(R.id.et_bank_addr)).setText("南山支行"); // branch and region typed, still no card
        Ui.tap(w.findViewById(R.id.tv_bank_address));
        Taps.pickRegion(2, 1, 0);
        withdraw(w, "20");
        assertEquals("请选择提现银行卡", Ui.toast());

        // A negative balance means debt: withdrawing is blocked, but recharging and moving profit
        // still open their screens.
        ShareDataUtils.setString(Ui.app(), "capital", "-20.0");
        account = Ui.start(MyBindingCardActivity.class);
        Ui.tap(account.findViewById(R.id.setting_withdrawal));
        assertEquals("请缴清账户所欠金额后再提取收益金额", Ui.toast());
        Ui.tap(account.findViewById(R.id.tv_recharge));
        Ui.next(account, WalletActivity1.class);
        Ui.tap(account.findViewById(R.id.setting_to_capital));
        Ui.next(account, ProfitToCapitalActivity.class);

        ShareDataUtils.setString(Ui.app(), "capital", ""); // the session's balance was cleared
        // Profit under 10 yuan blocks a withdrawal when the balance pref is empty.
        u.profit = 5;
        account = Ui.start(MyBindingCardActivity.class);
        Ui.tap(account.findViewById(R.id.setting_withdrawal));
        assertEquals("盈利金额小于10元不能提现", Ui.toast());
        // With zero profit, moving to the balance is refused as well.
        u.profit = 0;
        account = Ui.start(MyBindingCardActivity.class);
        Ui.tap(account.findViewById(R.id.setting_to_capital));
        assertEquals("收益金额不足，不能转余额", Ui.toast());
    }
}
