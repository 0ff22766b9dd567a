package com.zalmetia.qipai.gp.shoppmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.cart.model.ShoppingCartModel;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.utils.MD5Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** The cart (C1), through the app's own models. */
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
    public void c1CartAddsGoodsAndReadsThemBackByWarehouse() {
        Result<ShoppingCartList> empty = new Result<>();
        new ShoppingCartModel().getShopCart(token, empty, 1);
        assertTrue(empty.await().fail.contains("400"));

        Result<ResponseData> first = new Result<>(), second = new Result<>();
        new ShoppMallMode().addShopCart(token, "G103", "G103-5_7", "1", first, 45);
        new ShoppMallMode().addShopCart(token, "G101", "G101-1", "2", second, 45);
        first.await();
        second.await();
        Result<ShoppingCartList> cart = new Result<>();
        new ShoppingCartModel().getShopCart(token, cart, 1);
        ShoppingCartList list = cart.await().ok;

        assertEquals("platform", list.getData().get(0).getTitle());
        assertEquals("G101", list.getData().get(0).getList().get(0).getGoods_code());
        assertEquals(2, list.getData().get(0).getList().get(0).getNum());
        assertEquals("丽人院妆旗舰店", list.getData().get(1).getTitle());
        assertEquals("正红 标准装", list.getData().get(1).getList().get(0).getTexture_name());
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
