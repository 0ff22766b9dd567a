/*
 * Checks that a user who only ever signs in through WeChat still finds their phone on the screen
 * for recovering the payment password. The test writes a WeChat id and token into the
 * "sharesdk_stub" preferences and taps the WeChat button. It polls until login starts the main
 * screen, then goes from payment password to the forgotten-password screen and reads the prefilled
 * phone.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.ForgotPaymentPwdActivity;
import com.zalmetia.qipai.gp.personal.activity.PaymentPwdActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** The user's phone is kept under "phone" and "user_phone": a WeChat login keeps it for the payment password's SMS (P6). */
@RunWith(RobolectricTestRunner.class)
public class PhonePrefTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    @Test
    public void weChatUserFindsThePhoneToRecoverThePaymentPassword_P6() {
        State.User u = rule.server.state.register("13800000171", "");
        // "wx171" matches the Wechat.userId written below, which links the login to this user,
        // whose password is empty.
        u.thirdParty.put("wechat", "wx171");
        Ui.app().getSharedPreferences("sharesdk_stub", Context.MODE_PRIVATE).edit()
                .putString("Wechat.userId", "wx171").putString("Wechat.token", "t171").commit();

        LoginActivity login = Ui.start(LoginActivity.class);
        login.findViewById(R.id.iv_wechat_login).performClick();
        // Login finishes asynchronously, and Ui.next may return null until a screen has started,
        // so the test checks for null before the class.
        ShopServerRule.waitFor(() -> {
            Intent next = Ui.next(login);
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });

        PaymentPwdActivity pay = Ui.start(PaymentPwdActivity.class);
        pay.findViewById(R.id.tv_right).performClick();
        Intent forgot = Ui.next(pay, ForgotPaymentPwdActivity.class);
        EditText phone = Ui.start(ForgotPaymentPwdActivity.class, forgot).findViewById(R.id.et_forgot_phone);
        // No phone was typed anywhere, so this value can only come from what the WeChat login
        // stored.
        assertEquals("13800000171", phone.getText().toString());
    }
}
