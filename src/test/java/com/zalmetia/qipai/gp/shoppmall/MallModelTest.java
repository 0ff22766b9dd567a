package com.zalmetia.qipai.gp.shoppmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.PayMode;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmOrderReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.entity.ConfirmPayReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.utils.MD5Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** An order from buy-now to payment by balance (M10), through the app's own models. */
@RunWith(RobolectricTestRunner.class)
public class MallModelTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();
    private State.User user;
    private String token;

    @Before
    public void setUp() {
        user = rule.server.state.register("13800000001", MD5Util.MD5("secret"));
        token = rule.server.state.login(user);
        user.storeId = 1;
        user.payPassword = MD5Util.MD5("1234");
        JsonObject addr = new JsonObject();
        addr.addProperty("id", 7);
        for (String k : new String[]{"name", "phone", "province", "city", "area", "addr"}) {
            addr.addProperty(k, "广东省");
        }
        addr.addProperty("is_default", 1);
        user.list("addresses").add(addr);
    }

    @Test
    public void m10BuyNowConfirmAndPayByBalance() {
        Result<ConfirmOrderReturnData> order = new Result<>();
        new ShoppMallMode().buyNow(token, "101", "G101-2", 1, order, 82);
        String totalNo = order.await().ok.getData().getTotal_no();
        assertEquals(99.0, order.ok.getData().getPlatform().getTotal_price(), 0);

        Result<ConfirmPayReturnData> confirm = new Result<>();
        new ShoppMallMode().confirmPay(token, totalNo, "7", "0", confirm, 83);
        assertEquals(109.0, confirm.await().ok.getData().getTotal_pay(), 0);

        user.capital = 100;
        assertTrue(pay(totalNo, "9999").fail.contains("4091"));
        assertTrue(pay(totalNo, "1234").fail.contains("2031"));
        user.capital = 500;
        assertNull(pay(totalNo, "1234").fail);
        assertEquals(391.0, user.capital, 0);
        assertEquals(2, user.list("orders").get(0).getAsJsonObject().get("state").getAsInt());
        assertEquals(1, user.list("records").size());
    }

    private Result<ResponseData> pay(String totalNo, String password) {
        String ts = String.valueOf(System.currentTimeMillis());
        Result<ResponseData> paid = new Result<>();
        new PayMode().doPayCapital(token, totalNo, MD5Util.MD5(password),
                ts, MD5Util.MD5(ts + MD5Util.MD5(password).toUpperCase() + "abcdefg").toUpperCase(), paid, 1);
        return paid.await();
    }

    private static class Result<T> implements OnHttpCallBack<T> {
        T ok;
        String fail;

        @Override
        public void onSuccessful(T result, int reqType) {
            ok = result;
        }

        @Override
        public void onFaild(String msg) {
            fail = msg;
        }

        Result<T> await() {
            ShopServerRule.waitFor(() -> ok != null || fail != null);
            return this;
        }
    }
}
