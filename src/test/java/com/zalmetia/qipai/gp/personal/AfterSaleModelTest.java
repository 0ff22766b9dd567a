package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.SellAfterModel;
import com.zalmetia.qipai.gp.personal.model.entity.AfterInfoData;
import com.zalmetia.qipai.gp.personal.model.entity.ApplyReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.ConfirmAfterSaleReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import shopserver.State;

/** P3 after-sales through SellAfterModel: apply with a photo, follow it, revoke; send goods back, confirm, refund. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleModelTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private final SellAfterModel model = new SellAfterModel();

    /** The parts SellAfterPresenter.confirmAfterSale sends. */
    private static LinkedHashMap<String, RequestBody> parts(State.User u, String no, int num, int type, File... pics) {
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        String[] text = {"token", u.token, "afterNo", no, "cause", "包装破损", "num", "" + num, "afterType", "" + type};
        for (int i = 0; i < text.length; i += 2) {
            map.put(text[i], RequestBody.create(MediaType.parse("text/plain"), text[i + 1]));
        }
        for (int i = 0; i < pics.length; i++) {
            map.put("file" + i + "\"; filename=\"" + pics[i].getName(),
                    RequestBody.create(MediaType.parse("image/png"), pics[i]));
        }
        return map;
    }

    private String apply(State.User u, String orderNo) {
        ApplyReturnData apply = Orders.await(cb -> model.getApplyData(u.token, orderNo, "101", cb));
        return apply.getData().getAfter_no();
    }

    @Test
    public void p3_applyWithPhotoThenFollowAndRevoke() throws Exception {
        State.User u = Orders.customer(rule.server);
        JsonObject order = Orders.order(u, "O1", 4);
        ApplyReturnData apply = Orders.await(cb -> model.getApplyData(u.token, "O1", "101", cb));
        assertEquals(0, apply.getData().getError_code());
        assertEquals(4, apply.getData().getOrderState());
        // a unit refunds 99 less its 10.00 of the coupon, 5.00 of which in coins
        assertEquals(89.0, apply.getData().getRefundTotal(), 0.001);
        assertEquals(84.0, apply.getData().getRefundPrice(), 0.001);
        String afterNo = apply.getData().getAfter_no();

        File photo = File.createTempFile("voucher", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ConfirmAfterSaleReturnData tooMany = Orders.await(cb -> model.confirmAfterSale(parts(u, afterNo, 3, 3), cb));
        assertEquals(6, tooMany.getData().getError_code());
        ConfirmAfterSaleReturnData sent = Orders.await(cb -> model.confirmAfterSale(parts(u, afterNo, 1, 3, photo),
                cb));
        assertEquals(0, sent.getData().getError_code());
        ConfirmAfterSaleReturnData again = Orders.await(cb -> model.confirmAfterSale(parts(u, afterNo, 1, 3), cb));
        assertEquals(1, again.getData().getError_code());
        JsonObject goods = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(afterNo, goods.get("afterNo").getAsString());
        assertEquals(2, goods.get("afterBtnState").getAsInt());

        AfterInfoData info = Orders.await(cb -> model.afterSaleInfo(u.token, afterNo, cb));
        assertEquals(1, info.getData().getState());
        assertEquals(3, info.getData().getAfter_type());
        Request voucher = new Request.Builder().url(info.getData().getVoucher_url().get(0)).build();
        byte[] kept = new OkHttpClient().newCall(voucher).execute().body().bytes();
        assertArrayEquals(new byte[]{1, 2, 3}, kept);

        assertTrue(Orders.await(cb -> model.revokeApply(u.token, afterNo, cb)) instanceof ResponseData);
        AfterInfoData revoked = Orders.await(cb -> model.afterSaleInfo(u.token, afterNo, cb));
        assertEquals(91, revoked.getData().getState());
        assertEquals("1", revoked.getData().getReapply());
        String twice = Orders.await(cb -> model.revokeApply(u.token, afterNo, cb));
        assertTrue(twice, twice.contains("4100"));
    }

    @Test
    public void p3_returnGoodsThenConfirmRefundsBalanceAndCoins() {
        State.User u = Orders.customer(rule.server);
        Orders.order(u, "O2", 3);
        String afterNo = apply(u, "O2");
        ConfirmAfterSaleReturnData sent = Orders.await(cb -> model.confirmAfterSale(parts(u, afterNo, 2, 2), cb));
        assertEquals(0, sent.getData().getError_code());
        JsonObject after = u.list("afters").get(0).getAsJsonObject();
        after.addProperty("state", 2); // the platform approves

        Object express = Orders.await(cb -> model.returnExpress(u.token, afterNo, "顺丰速运", "SF1001", cb));
        assertTrue(express instanceof ResponseData);
        AfterInfoData info = Orders.await(cb -> model.afterSaleInfo(u.token, afterNo, cb));
        assertEquals(3, info.getData().getState());
        assertEquals("SF1001", info.getData().getUsers_express_no());

        after.addProperty("state", 4); // the platform receives the goods
        assertTrue(Orders.await(cb -> model.confirmReceived(u.token, afterNo, cb)) instanceof ResponseData);
        assertEquals(8, after.get("state").getAsInt());
        assertEquals(168.0, u.capital, 0.001);
        assertEquals(10.0, u.coinVirtual, 0.001);
    }
}
