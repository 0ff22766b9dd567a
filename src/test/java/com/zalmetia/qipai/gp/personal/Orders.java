package com.zalmetia.qipai.gp.personal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import shopserver.State;

/** Test side: orders put on a user in any state (as the cart/pay area leaves them). */
final class Orders {
    private Orders() {
    }

    /** An order of two 雪颜补水面膜 (goods 101, 99.00 each): 20.00 off by coupon 5, 10.00 paid in coins. */
    static JsonObject order(State.User u, String no, int state) {
        JsonObject o = new JsonParser().parse("{order_no:'" + no + "',total_no:'" + no + "',store_id:0,is_platform:1,"
                + "state:" + state + ",distribution_type:1,fee_goods:198.0,fee_transport:0.0,coupon_id:5,"
                + "coupon_price:20.0,fee_coin:10.0,fee_total:178.0,consignee:'张三',phone:'13800000001',province:'广东省',city:'深圳市',"
                + "area:'南山区',addr:'科技园路1号',cus_remark:'',pay_type:1,express_no:'',express_name:'',create_time:'"
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "',goods:[{goods_id:101,"
                + "goods_code:'G101',goods_name:'雪颜补水面膜',icon_url:'/img/g101.png',texture_no:'G101-1',"
                + "texture_name:'5片装',price_app:99.0,num:2,distribution_type:1,afterNo:'',afterBtnState:0}]}")
                .getAsJsonObject();
        u.list("orders").add(o);
        return o;
    }
}
