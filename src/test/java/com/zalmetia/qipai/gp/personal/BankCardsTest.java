/*
 * Tests bank-card handling on 盈利账户 against the fake shop server, on a configuration 1280dp tall.
 * smsCheck runs the SMS step on 我的银行卡, waiting for the server to issue a code and optionally
 * mistyping it first. It returns the card form that a correct code opens. The first test binds a
 * card using the bank list, which is started for a result and answered with receiveResult, and the
 * region picker. It then checks that a second card form carries the holder's name. The other tests
 * seed cards as lenient JSON and exercise the default switch, unbinding through an SMS screen, and
 * the second page of the list.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.BankListActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBankCardActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.MyBindingCardActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.MyCardAuditingActivity;
import com.zalmetia.qipai.gp.personal.activity.bank.SendSmsCodeActivity;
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

/** Bank cards (P11): adding one with the SMS check, the holder's name and the bank list; the list, the default card, unbinding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class BankCardsTest {
    /**
     * The number used both for signing in and for looking up the server's SMS code.
     */
    private static final String PHONE = "13800001101";
    @Rule
    public ShopServerRule rule = new ShopServerRule();
    /**
     * JsonParser reads the seed strings leniently, so unquoted keys and single-quoted values
     * parse.
     */
    private final JsonParser json = new JsonParser();

    /**
     * Each form line is a compound view whose editable child is ed_center.
     */
    private static void type(View line, String text) {
        ((EditText) line.findViewById(R.id.ed_center)).setText(text);
    }

    /** Asks for the SMS code on 我的银行卡 and sends it back (after a mistyped one, if asked); returns the card form it opens. */
    private Intent smsCheck(MyBankCardActivity check, boolean mistypeFirst) {
        assertEquals(PHONE, ((TextView) check.findViewById(R.id.tv_user_phone)).getText().toString());
        Ui.tap(check.findViewById(R.id.tv_get_bank_code));
        // The code is requested asynchronously, so this polls until the server has issued one for
        // PHONE.
        ShopServerRule.waitFor(() -> rule.server.smsCode(PHONE) != null);
        if (mistypeFirst) {
            ((EditText) check.findViewById(R.id.et_bank_card_code)).setText("x" + rule.server.smsCode(PHONE));
            Ui.tap(check.findViewById(R.id.mycard_next_tx));
            Ui.awaitToast("验证码错误");
        }
        ((EditText) check.findViewById(R.id.et_bank_card_code)).setText(rule.server.smsCode(PHONE));
        Ui.tap(check.findViewById(R.id.mycard_next_tx));
        // Only a correct code finishes the screen, and the started intent must be the card form.
        ShopServerRule.waitFor(check::isFinishing);
        Intent form = Ui.next(check, MyCardAuditingActivity.class);
        return form;
    }

    /** P11: from an empty 盈利账户, the SMS check and the card form (bank from the list, region from the picker) bind a card; the next card keeps the holder's name. */
    @Test
    public void addingBankCards_P11() {
        State.User u = Ui.signIn(rule, PHONE, 2, 1);
        MyBindingCardActivity account = Ui.start(MyBindingCardActivity.class);
        Ui.tap(account.findViewById(R.id.bindingcard));
        Intent next = Ui.next(account, MyBankCardActivity.class);

        Intent form = smsCheck(Ui.start(MyBankCardActivity.class, next), true);
        // No card has been bound yet, so no holder name (UName) is passed on.
        assertNull(form.getStringExtra("UName"));

        MyCardAuditingActivity card = Ui.start(MyCardAuditingActivity.class, form);
        type(card.findViewById(R.id.card_name), "张三");
        type(card.findViewById(R.id.identification), "11010119900101123X");
        type(card.findViewById(R.id.bankcard_num), "6222020000001234");
        Ui.tap(card.findViewById(R.id.choice_bank));
        // The bank list is started for a result. It is run as its own activity, and its result
        // code and intent are handed back to the form.
        Intent banks = shadowOf(card).getNextStartedActivityForResult().intent;
        BankListActivity list = Ui.start(BankListActivity.class, banks);
        Ui.tap(Ui.rowShowing(list.getWindow().getDecorView(), "招商银行"));
        shadowOf(card).receiveResult(banks, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Ui.tap(card.findViewById(R.id.begin_region));
        // Rows 2, 1, 0 pick 广东省 深圳市 南山区, as the stored card shows.
        Taps.pickRegion(2, 1, 0);
        Ui.tap(card.findViewById(R.id.bindingcard));
        // The branch is still empty, so binding is refused with a toast.
        assertEquals("开户网点不能为空", Ui.toast());
        type(card.findViewById(R.id.begin_branch), "南山支行");
        Ui.tap(card.findViewById(R.id.bindingcard));
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.success) != null);
        JsonObject c = u.list("bankcards").get(0).getAsJsonObject();
        // The first card bound is stored as the default, is_default 1.
        assertEquals("张三 招商银行 6222020000001234 广东省 深圳市 南山区 南山支行 1", c.get("cardholder").getAsString() + " "
                + c.get("bank_account").getAsString() + " " + c.get("bank_no").getAsString() + " " + c.get("belong_province").getAsString()
                + " " + c.get("belong_city").getAsString() + " " + c.get("belong_area").getAsString() + " "
                + c.get("belong_addr").getAsString() + " " + c.get("is_default").getAsInt());
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.success));
        Ui.next(card, MyBindingCardActivity.class);

        // With a card on record, the SMS step passes the holder's name. The form shows it and
        // disables the field.
        Intent named = smsCheck(Ui.start(MyBankCardActivity.class), false);
        assertEquals("张三", named.getStringExtra("UName"));
        EditText holder = (EditText) Ui.start(MyCardAuditingActivity.class, named).findViewById(R.id.card_name).findViewById(R.id.ed_center);
        assertEquals("张三", holder.getText().toString());
        assertFalse(holder.isEnabled());
    }

    /** P11: 盈利账户 lists the cards with the default one marked, makes another the default, and unbinds one after an SMS check. */
    @Test
    public void cardListDefaultCardAndUnbinding_P11() {
        State.User u = Ui.signIn(rule, PHONE, 2, 1);
        ShareDataUtils.setString(Ui.app(), "phone", ""); // signed in by WeChat, then bound the phone: only user_phone is kept
        // Card 71 starts as the default and card 72 does not.
        u.list("bankcards").add(json.parse("{id:71,cardholder:'张三',bank_account:'招商银行',bank_no:'6222020000001234',is_default:1}"));
        u.list("bankcards").add(json.parse("{id:72,cardholder:'张三',bank_account:'中国建设银行',bank_no:'6217000000005678',is_default:0}"));
        MyBindingCardActivity account = Ui.start(MyBindingCardActivity.class);
        View root = account.getWindow().getDecorView();
        // The default row's text includes its tail number, its holder, 解绑 and 默认卡.
        assertTrue(Ui.texts(Ui.rowShowing(root, "招商银行")).contains("尾号 1234\n持卡人：张三\n解绑\n默认卡"));
        Ui.tap(Ui.shown(Ui.rowShowing(root, "中国建设银行"), "设为默认"));
        // The switch is asynchronous, so this waits first for the server's flag and then for the
        // reloaded row.
        ShopServerRule.waitFor(() -> u.list("bankcards").get(1).getAsJsonObject().get("is_default").getAsInt() == 1);
        ShopServerRule.waitFor(() -> Ui.texts(root).contains("中国建设银行\n尾号 5678\n持卡人：张三\n解绑\n默认卡"));
        assertTrue(Ui.texts(Ui.rowShowing(root, "招商银行")).contains("设为默认"));
        assertEquals(0, u.list("bankcards").get(0).getAsJsonObject().get("is_default").getAsInt());
        Ui.tap(Ui.rowShowing(root, "添加银行卡"));
        Ui.next(account, MyBankCardActivity.class);

        // Unbinding card 71 goes through an SMS screen that gets the card id as bankId.
        Ui.tap(Ui.shown(Ui.rowShowing(root, "招商银行"), "解绑"));
        Intent unbind = Ui.next(account, SendSmsCodeActivity.class);
        assertEquals(71, unbind.getIntExtra("bankId", 0));
        SendSmsCodeActivity sms = Ui.start(SendSmsCodeActivity.class, unbind);
        EditText phone = (EditText) sms.findViewById(R.id.et_phone);
        assertEquals(PHONE, phone.getText().toString());
        // The phone on the SMS screen is PHONE even though the "phone" pref is empty, and it
        // cannot be edited.
        assertFalse(phone.isEnabled());
        Ui.tap(sms.findViewById(R.id.bt_send_sms_code));
        // An empty code is reported in a dialog fragment, the first fragment on the screen, not a
        // toast.
        View error = ((DialogFragment) sms.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        assertTrue(Ui.texts(error).contains("短信验证码不能为空"));
        Ui.tap(sms.findViewById(R.id.tv_get_sms_code));
        ShopServerRule.waitFor(() -> rule.server.smsCode(PHONE) != null);
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(rule.server.smsCode(PHONE));
        Ui.tap(sms.findViewById(R.id.bt_send_sms_code));
        // A correct code removes card 71 on the server and finishes the screen, leaving card 72.
        ShopServerRule.waitFor(sms::isFinishing);
        assertEquals(1, u.list("bankcards").size());
        assertEquals(72, u.list("bankcards").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("删除成功", Ui.toast());
    }

    /** P11: with eleven cards, loading the second page puts the eleventh above the add-card row. */
    @Test
    public void secondPageOfCardsShowsAboveTheAddRow_P11() {
        State.User u = Ui.signIn(rule, PHONE, 2, 1);
        // Ids 10 to 20 make eleven cards, with numbers ending 1010 to 1020.
        for (int i = 10; i <= 20; i++) {
            u.list("bankcards").add(json.parse("{id:" + i + ",cardholder:'张三',bank_account:'招商银行',bank_no:'62220200000010" + i + "',is_default:0}"));
        }
        MyBindingCardActivity account = Ui.start(MyBindingCardActivity.class);
        // onLoadmore fetches the next page, which here holds only the eleventh card.
        account.onLoadmore();
        RecyclerView list = account.findViewById(R.id.my_bankcard_ryl);
        // Twelve items means eleven cards plus the add-card row.
        ShopServerRule.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Row 10 is the eleventh card, ending 1020; it sits above the add row, which is last.
        assertTrue(Ui.texts(Taps.row(list, 10)).contains("尾号 1020"));
    }
}
