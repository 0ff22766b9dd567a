package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** Favourites and brands (P8), coupons (P9) through CustomerModel. */
@RunWith(RobolectricTestRunner.class)
public class OrderModelTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private final CustomerModel model = new CustomerModel();

    @Test
    public void p9_couponsByState() {
        State.User u = Orders.customer(rule.server);
        JsonParser p = new JsonParser();
        u.list("coupons").add(p.parse("{id:1,coupon_id:401,is_use:0}"));
        u.list("coupons").add(p.parse("{id:2,coupon_id:402,is_use:1}"));
        u.list("coupons").add(p.parse("{id:3,coupon_id:403,is_use:0}")); // its over_time has passed
        String[] titles = {"满200减30", "85折券", "满100减10"};
        for (int state = 0; state < 3; state++) {
            final int s = state;
            MyCouponReturnData data = Orders.await(cb -> model.myCoupon(u.token, 1, s, cb, 610 + s));
            assertEquals(1, data.getData().getList().size());
            assertEquals(titles[s], data.getData().getList().get(0).getTitle());
            assertEquals(s, data.getData().getList().get(0).getIs_use());
        }
    }

    @Test
    public void p8_favouritesAndFollowedBrands() {
        State.User u = Orders.customer(rule.server);
        JsonParser p = new JsonParser();
        u.list("collections").add(p.parse("{goods_id:103}"));
        u.list("brands").add(p.parse("{brand_id:11}"));
        u.list("brands").add(p.parse("{brand_id:12}"));
        MyCollectionReturnData fav = Orders.await(cb -> model.getMyCollect(u.token, 1, cb, 216));
        MyCollectionReturnData.DataBean.ListBean g = fav.getData().getList().get(0);
        assertEquals("G103 花漾丝绒口红 159.0", g.getGoods_code() + " " + g.getGoods_name() + " " + g.getPrice_app());

        Orders.await(cb -> model.cancelFocusBrand(u.token, 11, cb, 0));
        FucusData brands = Orders.await(cb -> model.getFocusBrands(u.token, 1, cb, 0));
        assertEquals(1, brands.getData().getList().size());
        assertEquals("花漾", brands.getData().getList().get(0).getBrand_name());
    }
}
