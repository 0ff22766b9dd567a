package com.zalmetia.qipai.gp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.login.model.LoginModel;
import com.zalmetia.qipai.gp.login.model.entity.LoginReturnData;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.utils.MD5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login jobs through LoginModel, called as the login presenters call it. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {
    private static final String PHONE = "13812345678";

    @Rule
    public ShopServerRule rule = new ShopServerRule();
    private final LoginModel model = new LoginModel();

    /** One answer: the data on success, the error text on failure. */
    static class Answer<T> implements OnHttpCallBack<T> {
        T data;
        String error;

        @Override
        public void onSuccessful(T t, int reqType) {
            data = t;
        }

        @Override
        public void onFaild(String errorMsg) {
            error = errorMsg;
        }

        Answer<T> await() {
            ShopServerRule.waitFor(() -> data != null || error != null);
            return this;
        }
    }

    private static String t() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String sign(String t, String password) {
        return MD5Util.MD5(t + MD5Util.MD5(password).toUpperCase() + "abcdefg").toUpperCase();
    }

    private Answer<LoginReturnData> login(String password) {
        Answer<LoginReturnData> a = new Answer<>();
        String t = t();
        model.login(PHONE, MD5Util.MD5(password), t, sign(t, password), a);
        return a.await();
    }

    private Answer<ResponseData> register(String code) {
        Answer<ResponseData> a = new Answer<>();
        String t = t();
        model.register(PHONE, MD5Util.MD5("abc123"), code, t, sign(t, "abc123"), a);
        return a.await();
    }

    // L1, L2
    @Test
    public void registerWithSmsCodeThenLogIn() {
        assertEquals("406", login("abc123").error);
        Answer<ResponseData> sms = new Answer<>();
        model.sentSms(PHONE, sms);
        assertNull(sms.await().error);
        assertEquals("403", register("x").error);
        assertNull(register(rule.server.smsCode(PHONE)).error);
        Answer<ResponseData> again = new Answer<>();
        model.sentSms(PHONE, again);
        assertEquals("202", again.await().error);

        assertEquals("405", login("wrong1").error);
        String token = login("abc123").data.getData().getToken();
        Answer<UserReturnData> info = new Answer<>();
        model.userInfo(token, info, 22);
        assertEquals(PHONE, info.await().data.getData().getPhone());
        assertEquals(1, info.data.getData().getType());
    }

    // L3
    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        rule.server.state.register(PHONE, MD5Util.MD5("abc123"));
        Answer<ResponseData> unknown = new Answer<>();
        model.modifySendSMS("13900000000", unknown);
        assertEquals("300", unknown.await().error);
        Answer<ResponseData> sms = new Answer<>();
        model.modifySendSMS(PHONE, sms);
        assertNull(sms.await().error);

        Answer<ResponseData> reset = new Answer<>();
        String t = t();
        model.modifyPassword(PHONE, MD5Util.MD5("new456"), rule.server.smsCode(PHONE), t, sign(t, "new456"), reset);
        assertNull(reset.await().error);
        assertEquals("405", login("abc123").error);
        assertNotNull(login("new456").data.getData().getToken());
    }

    // L4
    @Test
    public void thirdPartLoginThenBindPhone() {
        Answer<ThirdPartRespondata> first = new Answer<>();
        model.loginByThirdPart("", "wx-openid", "access", "wechat", first);
        assertEquals(406, first.await().data.getCode());
        String other = first.data.getData().getOtherUserId();

        Answer<ResponseData> sms = new Answer<>();
        model.bindPhoneSendSMS(PHONE, sms, 17);
        sms.await();
        Answer<PhoneBindReturnData> bind = new Answer<>();
        String t = t();
        model.bindPhone(other, PHONE, "wechat", rule.server.smsCode(PHONE), t, MD5Util.MD5(t + other + "abcdefg"), bind, 18);
        assertNotNull(bind.await().data.getData().getToken());
        assertEquals("wx-openid", rule.server.state.byPhone(PHONE).thirdParty.get("wechat"));

        Answer<ThirdPartRespondata> second = new Answer<>();
        model.loginByThirdPart("", "wx-openid", "access", "wechat", second);
        assertEquals(200, second.await().data.getCode());
        assertEquals(rule.server.state.byPhone(PHONE).token, second.data.getData().getToken());
    }
}
