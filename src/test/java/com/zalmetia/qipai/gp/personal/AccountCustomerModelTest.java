package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.AccountModelTest.fail;
import static com.zalmetia.qipai.gp.personal.AccountModelTest.ok;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserSettingReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.utils.MD5Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.zalmetia.qipai.gp.personal.presenter.InfoAuthenticationPresenter.toRequestBody;

/** The personal info and store application jobs through CustomerModel against the backend stand-in (P5, P7). */
@RunWith(RobolectricTestRunner.class)
public class AccountCustomerModelTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();
    private final CustomerModel model = new CustomerModel();
    private String token;

    @Before
    public void logIn() {
        token = rule.server.state.login(rule.server.state.register("13800000002", MD5Util.MD5("123456")));
    }

    @Test
    public void nicknameSexAndAvatarReadBackBySettings_P5() throws Exception {
        byte[] photo = "a cropped photo".getBytes("UTF-8");
        ok(ResponseData.class, cb -> model.modNickName(token, "小美", cb, 25));
        ok(ResponseData.class, cb -> model.modSex(token, "2", cb, 26));
        ok(ResponseData.class, cb -> model.uploadHeadPic(token, RequestBody.create(MediaType.parse("image*//*"), photo), cb, 24));

        UserSettingReturnData.DataBean data = ok(UserSettingReturnData.class, cb -> model.userSetting(token, cb, 23)).getData();
        assertEquals("小美 2", data.getNick_name() + " " + data.getSex());
        try (InputStream in = new URL(data.getHead_url()).openStream()) {
            byte[] served = new byte[photo.length];
            assertEquals(photo.length, in.read(served));
            assertArrayEquals(photo, served);
        }
    }

    @Test
    public void storeApplicationNeedsAValidInvitationCode_P7() {
        assertTrue(fail(ResponseData.class, cb -> model.invitationCode("AB1234", cb, 111)).contains("300"));
        ok(ResponseData.class, cb -> model.invitationCode("YZ2026", cb, 111));

        assertTrue(fail(ResponseData.class, cb -> model.applyStore(application("AB1234"), cb, 221)).contains("300"));
        assertEquals(1, ok(UserHomeReturnData.class, cb -> model.userHome(token, cb, 21)).getData().getType());
        ok(ResponseData.class, cb -> model.applyStore(application("YZ2026"), cb, 221));
        UserHomeReturnData.DataBean home = ok(UserHomeReturnData.class, cb -> model.userHome(token, cb, 21)).getData();
        assertEquals("2 1 美丽小屋", home.getType() + " " + home.getApply_state() + " " + home.getTitle());
    }

    /** The parts InfoAuthenticationPresenter.applyStore puts, with the business licence picture. */
    private LinkedHashMap<String, RequestBody> application(String inviter) {
        long time = System.currentTimeMillis();
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        String[][] parts = {{"token", token}, {"name", "王丽"}, {"idcard", "11010119900101123X"}, {"store_name", "美丽小屋"},
                {"store_address", "深圳市南山区1号"}, {"lat_lon", "0"}, {"store_phone", "075586000003"}, {"license", "91440300"},
                {"inviter", inviter}, {"time_stamp", "" + time}, {"sign", MD5Util.MD5(time + token + "abcdefg")}};
        for (String[] p : parts) {
            map.put(p[0], toRequestBody(p[1]));
        }
        map.put("request_img_part", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        return map;
    }
}
