/*
 * Tests the login screen's fragments end to end against the local shop server: password login, SMS
 * registration, password reset, and third-party login with phone binding and head image upload.
 * LoginActivity swaps fragments that are looked up by tag. view checks that the named fragment is
 * visible before it finds a view in it, and tap also requires that view to be enabled, so a step
 * fails early if the screen is not where the test expects. Server state is read and changed under
 * a lock on rule.server.state, since the server may use it while the test runs. Results are
 * checked through toasts, the intent that opens MainActivity, shared preferences and the server's
 * user records.
 */
package com.zalmetia.qipai.gp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.State;

/** L1-L5: the login screen and the screens it leads to, as a user fills and taps them. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Every test here registers or logs in with this one number.
     */
    private static final String PHONE = "13800138030";

    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private static View view(LoginActivity login, String fragment, int id) {
        // findFragmentByTag returns null for a tag not yet added, so a missing fragment fails here
        // with a NullPointerException rather than the assertion.
        Fragment f = login.getSupportFragmentManager().findFragmentByTag(fragment);
        assertTrue(fragment, f.isVisible());
        return f.getView().findViewById(id);
    }

    private static void type(LoginActivity login, String fragment, int id, String text) {
        ((EditText) view(login, fragment, id)).setText(text);
    }

    private static void tap(LoginActivity login, String fragment, int id) {
        View v = view(login, fragment, id);
        // A disabled view would ignore the click without any sign, so it is asserted enabled
        // first.
        assertTrue(v.isEnabled());
        v.performClick();
    }

    /** Waits for the screen to open the main screen, and gives its intent. */
    private static Intent main(Activity from) {
        // Waits for the next started screen; opening main must also finish the screen it came
        // from.
        Intent next = Ui.awaitNext(from);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return next;
    }

    private State.User user(String phone) {
        // The lock keeps the lookup from overlapping the server's own use of the state.
        synchronized (rule.server.state) {
            return rule.server.state.byPhone(phone);
        }
    }

    // L1: the last phone is kept; an empty password, a wrong one and an unknown phone are refused; the right one logs in
    @Test
    public void logInWithPhoneAndPassword() {
        State.User user;
        synchronized (rule.server.state) {
            // The user is registered directly in server state with the MD5 of the password, the
            // form L2 and L3 also compare against.
            user = rule.server.state.register(PHONE, MD5Util.MD5("abc123"));
            // Type 2 and store 1 come back after login as the Shopkeeper preference 2 and store_id
            // "1".
            user.type = 2;
            user.storeId = 1;
        }
        // Stored before the screen starts, so the login fragment must fill the phone field from
        // it.
        ShareDataUtils.setString(Ui.app(), "user_phone", PHONE);
        LoginActivity login = Ui.start(LoginActivity.class);
        assertEquals(PHONE, ((EditText) view(login, "LoginFragment", R.id.ed_phone_number)).getText().toString());
        // An empty password is refused on the client, so its toast is read at once, while the
        // server refusals below need awaitToast.
        tap(login, "LoginFragment", R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "LoginFragment", R.id.ed_password, "wrong1");
        tap(login, "LoginFragment", R.id.btn_login);
        Ui.awaitToast("用户名或密码错误");
        // An unknown phone gets a different message from a wrong password, so the server tells the
        // two cases apart.
        type(login, "LoginFragment", R.id.ed_phone_number, "13900000000");
        tap(login, "LoginFragment", R.id.btn_login);
        Ui.awaitToast("请先注册后在进行登陆");

        type(login, "LoginFragment", R.id.ed_phone_number, PHONE);
        type(login, "LoginFragment", R.id.ed_password, "abc123");
        tap(login, "LoginFragment", R.id.btn_login);
        main(login);
        assertEquals(user.token, ShareDataUtils.getString(Ui.app(), "token"));
        assertEquals(2, ShareDataUtils.getInt(Ui.app(), "Shopkeeper"));
        assertEquals("1", ShareDataUtils.getString(Ui.app(), "store_id"));
    }

    // L2: register with the SMS code (a wrong code is refused), then logged in at once
    @Test
    public void registerWithSmsCode() {
        LoginActivity login = Ui.start(LoginActivity.class);
        // Switching to the register fragment needs a settle before view can see it as visible.
        tap(login, "LoginFragment", R.id.tv_to_register);
        Ui.settle();
        type(login, "RegisterFragment", R.id.ed_register_phone, PHONE);
        type(login, "RegisterFragment", R.id.ed_register_password, "abc123");
        tap(login, "RegisterFragment", R.id.btn_get_sms_code);
        Ui.awaitToast("验证码发送成功");
        // Right after a code is sent, the button shows 60, the start of its countdown.
        assertEquals("60", ((TextView) view(login, "RegisterFragment", R.id.btn_get_sms_code)).getText().toString());
        type(login, "RegisterFragment", R.id.ed_sms_code, "x");
        tap(login, "RegisterFragment", R.id.btn_register);
        Ui.awaitToast("验证码错误");

        // The server keeps the code it issued for each phone, so the test types the real one.
        type(login, "RegisterFragment", R.id.ed_sms_code, rule.server.smsCode(PHONE));
        tap(login, "RegisterFragment", R.id.btn_register);
        main(login);
        // The server stores the MD5 of the chosen password.
        assertEquals(MD5Util.MD5("abc123"), user(PHONE).password);
        assertEquals(user(PHONE).token, ShareDataUtils.getString(Ui.app(), "token"));
    }

    // L3: forgot password: an unregistered phone gets no code, a wrong code is refused, then the new password holds
    @Test
    public void resetAForgottenPassword() {
        synchronized (rule.server.state) {
            rule.server.state.register(PHONE, MD5Util.MD5("abc123"));
        }
        LoginActivity login = Ui.start(LoginActivity.class);
        tap(login, "LoginFragment", R.id.tv_forgot_password);
        Ui.settle();
        type(login, "ForgotPasswordFragment", R.id.ed_reset_phone, "13900000000");
        tap(login, "ForgotPasswordFragment", R.id.btn_get_sms_code);
        // A code for an unregistered phone is refused by the server.
        Ui.awaitToast("手机号未注册");
        type(login, "ForgotPasswordFragment", R.id.ed_reset_phone, PHONE);
        tap(login, "ForgotPasswordFragment", R.id.btn_get_sms_code);
        // Waits for the server to hold a code, not for a toast, since only the code is needed
        // next.
        ShopServerRule.waitFor(() -> rule.server.smsCode(PHONE) != null);
        type(login, "ForgotPasswordFragment", R.id.ed_reset_password, "new456");
        type(login, "ForgotPasswordFragment", R.id.ed_sms_code, "x");
        tap(login, "ForgotPasswordFragment", R.id.btn_reset);
        // The wrong-code message is read from string resources here rather than written out.
        Ui.awaitToast(login.getString(R.string.code_error));
        assertTrue(view(login, "ForgotPasswordFragment", R.id.btn_get_sms_code).isEnabled()); // L3: a new code may be asked

        type(login, "ForgotPasswordFragment", R.id.ed_sms_code, rule.server.smsCode(PHONE));
        tap(login, "ForgotPasswordFragment", R.id.btn_reset);
        Ui.awaitToast("修改登录密码成功");
        Ui.settle();
        // A successful reset returns to the login fragment.
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("LoginFragment").isVisible());
        assertEquals(MD5Util.MD5("new456"), user(PHONE).password);
    }

    // L4, L5: WeChat login of a new account binds a phone with its SMS code, then changes the head image;
    // the next WeChat login goes straight in; a new QQ account skips the binding
    @Test
    public void thirdPartyLoginBindsAPhoneThenChangesTheHeadImage() throws Exception {
        LoginActivity login = Ui.start(LoginActivity.class);
        // An unknown WeChat account ends on the phone bind fragment, which is added
        // asynchronously; the dialog shown there is confirmed before binding.
        tap(login, "LoginFragment", R.id.iv_wechat_login);
        ShopServerRule.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("PhoneBindFragment") != null);
        Ui.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
        tap(login, "PhoneBindFragment", R.id.tv_get_sms_code);
        // An empty phone is refused on the client, before any request.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "PhoneBindFragment", R.id.ed_bind_phone, PHONE);
        tap(login, "PhoneBindFragment", R.id.tv_get_sms_code);
        // The code arrives from the server asynchronously; settling then lets the screen handle
        // the reply.
        ShopServerRule.waitFor(() -> rule.server.smsCode(PHONE) != null);
        Ui.settle();
        type(login, "PhoneBindFragment", R.id.ed_sms_code, rule.server.smsCode(PHONE));
        tap(login, "PhoneBindFragment", R.id.tv_goto_mall);
        // Binding ends on the change-head fragment, also added asynchronously.
        ShopServerRule.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("ChangeHeadImgFragment") != null);
        Ui.settle();
        State.User user = user(PHONE);
        // The third-party id stored on the device must equal the one the server recorded under
        // wechat for the bound user.
        assertEquals(ShareDataUtils.getString(Ui.app(), "ThirdPartUSERID"), user.thirdParty.get("wechat"));
        assertEquals(user.token, ShareDataUtils.getString(Ui.app(), "token"));

        tap(login, "ChangeHeadImgFragment", R.id.btn_upload_head);
        // Uploading before a head image is picked is refused.
        assertEquals("请先选择头像", ShadowToast.getTextOfLatestToast());
        // Tapping the head image starts a picker, which receiveResult below answers with the URI
        // of a four-byte file.
        tap(login, "ChangeHeadImgFragment", R.id.iv_head_img);
        File head = new File(login.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(new byte[]{4, 5, 6, 7});
        }
        shadowOf(login).receiveResult(Ui.next(login), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(head)));
        tap(login, "ChangeHeadImgFragment", R.id.btn_upload_head);
        main(login);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // The server names the avatar after the user id, so user 5 gets a path starting
        // /img/head5.
        assertTrue(user.avatar, user.avatar.startsWith("/img/head" + user.id));

        // With the token cleared, a second WeChat login of the now bound account skips binding and
        // opens main with the same token.
        ShareDataUtils.setString(Ui.app(), "token", "");
        LoginActivity again = Ui.start(LoginActivity.class);
        tap(again, "LoginFragment", R.id.iv_wechat_login);
        main(again);
        assertEquals(user.token, ShareDataUtils.getString(Ui.app(), "token"));

        // a new QQ account may skip the binding: the main screen then marks the personal tab
        ShareDataUtils.setString(Ui.app(), "token", "");
        LoginActivity qq = Ui.start(LoginActivity.class);
        tap(qq, "LoginFragment", R.id.iv_qq_login);
        ShopServerRule.waitFor(() -> qq.getSupportFragmentManager().findFragmentByTag("PhoneBindFragment") != null);
        Ui.settle();
        // editText5 serves as the skip control on the bind fragment; tapping it opens main at
        // once.
        tap(qq, "PhoneBindFragment", R.id.editText5);
        MainActivity mainScreen = Ui.start(MainActivity.class, main(qq));
        // The main screen started from that intent shows the first_point mark, and a click on it
        // hides the mark.
        View mark = mainScreen.findViewById(R.id.first_point);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        assertEquals(View.GONE, mark.getVisibility());
    }
}
