/*
 * Robolectric tests drive the payment-password screens against the shop server. One test enables a
 * password with a double entry, then changes it by giving the old one first. The other follows the
 * forgot flow, where an SMS code and ID number lead to a reset. Checks cover the MD5 hash stored
 * on the server user, the app's have_pay_pwd preference, toasts and which screen opens next. enter
 * types four digits into a password box and settles, and opens taps a view and returns the intent
 * it started.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.ForgotPaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.PaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.PaymentPwdSwitchActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.State;

/** P6: the payment password, from the personal info screen: enable, change, and forgot then reset. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** Types four digits into a password box (it takes them as the user's last key completes them). */
    private static void enter(View screen, int box, String digits) {
        // Settling lets whatever the box starts on its last digit finish before the test looks at
        // the screen.
        Taps.type(screen, box, digits);
        Ui.settle();
    }

    @Test
    public void p6_enableThenChangeThePaymentPassword() {
        State.User u = Ui.signIn(rule, "13800000071", 1, 0);
        PaymentPwdActivity pwd = Ui.start(PaymentPwdActivity.class);
        View screen = pwd.getWindow().getDecorView();

        // The same button opens the entry and later confirms it.
        Ui.tap(screen, R.id.set_payment_pwd); // 开启
        enter(screen, R.id.ppiv_payment_pwd, "1234");
        assertTrue(Ui.texts(pwd).contains("请再次输入支付密码"));
        enter(screen, R.id.ppiv_payment_pwd, "1243");
        Ui.tap(screen, R.id.set_payment_pwd); // 确定, entries differ
        assertEquals("两次密码不一致", Ui.toast());
        // A mismatch sends nothing: the server hash stays the empty string the signed-in user
        // starts with.
        assertEquals("", u.payPassword);
        // Only the confirmation is retyped; the first entry 1234 is kept from before the mismatch.
        enter(screen, R.id.ppiv_payment_pwd, "1234");
        Ui.tap(screen, R.id.set_payment_pwd);
        assertEquals(MD5Util.MD5("1234"), u.payPassword);
        // The app records in preferences that a payment password now exists.
        assertEquals(1, ShareDataUtils.getInt(Ui.app(), "have_pay_pwd"));

        Ui.tap(screen, R.id.set_change_payment_pwd); // 更改: the old password, then the new one
        // The change box takes the old password first, then prompts for the new one.
        enter(screen, R.id.ppiv_payment_pwd_md, "1234");
        assertTrue(Ui.texts(pwd).contains("请输入新支付密码"));
        enter(screen, R.id.ppiv_payment_pwd_md, "5678");
        Ui.tap(screen, R.id.set_change_payment_pwd);
        assertEquals(MD5Util.MD5("5678"), u.payPassword);

        // The old password 1111 is wrong, so the server refuses the change and the hash stays that
        // of 5678.
        Ui.tap(screen, R.id.set_change_payment_pwd); // a wrong old password changes nothing
        enter(screen, R.id.ppiv_payment_pwd_md, "1111");
        enter(screen, R.id.ppiv_payment_pwd_md, "2222");
        Ui.tap(screen, R.id.set_change_payment_pwd);
        assertTrue(Ui.toast(), Ui.toast().contains("4091"));
        assertEquals(MD5Util.MD5("5678"), u.payPassword);
    }

    @Test
    public void p6_forgotPasswordIsResetWithTheSmsCode() {
        State.User u = Ui.signIn(rule, "13800000072", 1, 0);
        // Seeds an existing password on both sides, the server hash and the have_pay_pwd
        // preference.
        u.payPassword = MD5Util.MD5("1234");
        ShareDataUtils.setInt(Ui.app(), "have_pay_pwd", 1);
        PaymentPwdActivity pwd = Ui.start(PaymentPwdActivity.class);
        ForgotPaymentPwdActivity forgot = Ui.start(ForgotPaymentPwdActivity.class,
                opens(pwd, pwd.getWindow().getDecorView(), R.id.tv_right, ForgotPaymentPwdActivity.class));
        View form = forgot.getWindow().getDecorView();
        // The form shows the signed-in phone number.
        assertTrue(Ui.texts(forgot).contains("13800000072"));
        Ui.tap(form, R.id.tv_forgot_get_sms_code);
        // Reads the code the server issued for this phone after the send request.
        String code = rule.server.smsCode("13800000072");
        Taps.type(form, R.id.et_forgot_id, "440305199003071236");

        // Picks a code certain to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        Taps.type(form, R.id.et_forgot_sms_code, code.equals("000000") ? "111111" : "000000");
        // 下一步 still opens the reset screen with a wrong code, so the code is checked only when the
        // reset is submitted.
        Intent wrong = opens(forgot, form, R.id.fogot_pw_next, PaymentPwdSwitchActivity.class);
        PaymentPwdSwitchActivity reset = Ui.start(PaymentPwdSwitchActivity.class, wrong);
        enter(reset.getWindow().getDecorView(), R.id.ppiv_payment_pwd, "2468");
        enter(reset.getWindow().getDecorView(), R.id.ppiv_payment_pwd, "2468");
        Ui.tap(reset, R.id.insure_change);
        // The server rejects the reset and the hash stays that of 1234.
        assertEquals("验证码错误", Ui.toast());
        assertEquals(MD5Util.MD5("1234"), u.payPassword);

        Taps.type(form, R.id.et_forgot_sms_code, code);
        Intent next = opens(forgot, form, R.id.fogot_pw_next, PaymentPwdSwitchActivity.class);
        // The reset screen receives the phone, the code and the ID number as extras.
        assertEquals("13800000072 " + code + " 440305199003071236", next.getStringExtra("phone") + " "
                + next.getStringExtra("code") + " " + next.getStringExtra("cardid"));
        reset = Ui.start(PaymentPwdSwitchActivity.class, next);
        enter(reset.getWindow().getDecorView(), R.id.ppiv_payment_pwd, "2468");
        enter(reset.getWindow().getDecorView(), R.id.ppiv_payment_pwd, "2468");
        Ui.tap(reset, R.id.insure_change);
        assertEquals("修改成功", Ui.toast());
        assertEquals(MD5Util.MD5("2468"), u.payPassword);
        // A successful reset finishes the reset screen.
        assertTrue(reset.isFinishing());

        // a failed send leaves the code button usable
        rule.server.route("/closamake_app/pay/BankCard/bindBCardSendSMS", r -> {
            // Every send-code request now fails with status 500.
            throw new ShopServer.Answer(500, "发送失败");
        });
        ForgotPaymentPwdActivity again = Ui.start(ForgotPaymentPwdActivity.class,
                opens(pwd, pwd.getWindow().getDecorView(), R.id.tv_right, ForgotPaymentPwdActivity.class));
        Ui.tap(again, R.id.tv_forgot_get_sms_code);
        // The failure surfaces as a toast carrying the status 500.
        Ui.awaitToast("错误码为：500");
        // After the failure the code button stays enabled, so the user can ask again.
        assertTrue(again.findViewById(R.id.tv_forgot_get_sms_code).isEnabled());
    }
}
