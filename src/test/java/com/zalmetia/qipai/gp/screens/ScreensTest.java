package com.zalmetia.qipai.gp.screens;

import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** Each area's screen opens from the intent its caller sends and shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    @Test
    public void cartScreenShowsTheServersCart() {
        State.User user = Ui.signIn(rule, "13800138001", 1, 1);
        JsonObject row = new JsonObject();
        row.addProperty("id", 1);
        row.addProperty("goods_id", 103);
        row.addProperty("texture_no", "G103-6_7");
        row.addProperty("num", 2);
        user.list("cart").add(row);

        String cart = Ui.texts(Ui.start(ShoppingCartActivity.class));
        assertTrue(cart, cart.contains("花漾丝绒口红\n豆沙 标准装") && cart.contains("x2"));
    }
}
