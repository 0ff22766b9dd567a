package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;
import com.zalmetia.qipai.gp.personal.model.entity.OrderStateNumReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.State;

/** Orders (P2) and addresses (P4) through CustomerModel. */
@RunWith(RobolectricTestRunner.class)
public class OrderModelTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private final CustomerModel model = new CustomerModel();

    private MyOrderReturnData.DataBean.ListBean onlyOrder(State.User u, int tab) {
        MyOrderReturnData list = Orders.await(cb -> model.myOrder(u.token, tab, 1, cb, 84));
        assertEquals(1, list.getData().getList().size());
        return list.getData().getList().get(0);
    }

    @Test
    public void p2_cancelUnpaidAndReceiveShippedOrder() {
        State.User u = Orders.customer(rule.server);
        u.list("coupons").add(new JsonParser().parse("{id:5,coupon_id:401,is_use:1}"));
        JsonObject unpaid = Orders.order(u, "O1", 1);
        JsonObject shipped = Orders.order(u, "O2", 3);
        shipped.addProperty("express_no", "SF2002");
        shipped.addProperty("express_name", "顺丰速运");
        assertEquals("O1", onlyOrder(u, 1).getOrder_no());
        assertEquals(2, onlyOrder(u, 3).getGoods().get(0).getNum());
        OrderStateNumReturnData nums = Orders.await(cb -> model.getOrderStateNum(u.token, cb, 919));
        assertEquals(2, nums.getData().size());

        Orders.await(cb -> model.cancelOrder(u.token, "O1", cb, 86));
        assertEquals(7, unpaid.get("state").getAsInt());
        assertEquals(10.0, u.coinVirtual, 0.001);
        assertEquals(0, u.list("coupons").get(0).getAsJsonObject().get("is_use").getAsInt());
        String again = Orders.await(cb -> model.cancelOrder(u.token, "O1", cb, 86));
        assertTrue(again, again.contains("4100"));
        String none = Orders.await(cb -> model.myOrder(u.token, 1, 1, cb, 84));
        assertTrue(none, none.contains("400"));

        OrderDetailData sent = Orders.await(cb -> model.orderDtl(u.token, "O2", cb, 0));
        assertEquals("SF2002", sent.getData().getExpress_no());
        Orders.await(cb -> model.receivedOrder(u.token, "O2", cb, 811));
        OrderDetailData done = Orders.await(cb -> model.orderDtl(u.token, "O2", cb, 0));
        assertEquals(4, done.getData().getState());
        assertEquals(1, done.getData().getGoods().get(0).getAfterBtnState());
        assertEquals("O2", onlyOrder(u, 4).getOrder_no());
        MyOrderReturnData all = Orders.await(cb -> model.myOrder(u.token, 0, 1, cb, 84));
        assertEquals(2, all.getData().getList().size());
    }

    @Test
    public void p4_addressesAddSetDefaultModifyDelete() {
        State.User u = Orders.customer(rule.server);
        Orders.await(cb -> model.addAddress(u.token, "张三", "13800000001", "广东省", "深圳市", "南山区", "科技园路1号", 0, cb, 27));
        Orders.await(cb -> model.addAddress(u.token, "李四", "13800000002", "广东省", "广州市", "天河区", "体育西路8号", 1, cb, 27));
        List<AddressReturnData.DataBean.ListBean> list = addresses(u);
        assertEquals("[张三 0, 李四 1]", names(list));

        Orders.await(cb -> model.updateIsDefaultAddr(u.token, list.get(0).getId() + "", cb, 211));
        assertEquals("[张三 1, 李四 0]", names(addresses(u)));
        Orders.await(cb -> model.modifyAddress(u.token, "李四", "13800000002", "广东省", "广州市", "越秀区", "北京路2号", 0,
                list.get(1).getId() + "", cb, 28));
        Orders.await(cb -> model.delAddress(u.token, list.get(0).getId() + "", cb, 29));
        List<AddressReturnData.DataBean.ListBean> left = addresses(u);
        assertEquals("[李四 1]", names(left));
        assertEquals("越秀区 北京路2号", left.get(0).getArea() + " " + left.get(0).getAddr());
    }

    private List<AddressReturnData.DataBean.ListBean> addresses(State.User u) {
        AddressReturnData data = Orders.await(cb -> model.getAddress(u.token, 1, cb, 210));
        return data.getData().getList();
    }

    private static String names(List<AddressReturnData.DataBean.ListBean> list) {
        StringBuilder s = new StringBuilder();
        for (AddressReturnData.DataBean.ListBean a : list) {
            s.append(s.length() == 0 ? "" : ", ").append(a.getName()).append(' ').append(a.getIs_default());
        }
        return "[" + s + "]";
    }
}
