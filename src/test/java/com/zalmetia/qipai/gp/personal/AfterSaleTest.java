/*
 * Tests the after-sale flow against the fake shop server. applyFromDetail opens an order's detail
 * screen and follows its first goods row to the apply form. The first test checks validation, the
 * count dialog's lower bound and attaching a photo through a permission request and a content
 * picker. It then submits, follows the request on its progress screen, revokes it and reopens the
 * form to apply again. The second test applies for a return with refund. It moves the server
 * record through the platform's states by editing the JsonObject directly and restarting the
 * progress screen with the same intent so it reloads.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.OrderDetailActivity;
import com.zalmetia.qipai.gp.personal.activity.after.AfterDetailAct;
import com.zalmetia.qipai.gp.personal.activity.after.SellAfterActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import shopserver.State;

/** P3: apply for an after-sale from the order detail, with a photo, and follow it on its progress screen. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    /**
     * Each test signs in through this rule, which exposes the server state that the assertions
     * read.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** The after-sale screen as the order detail's goods row opens it. */
    private SellAfterActivity applyFromDetail(String orderNo) {
        // is_platform is passed as 1, and goods row 0's after_tv is what launches the apply form.
        OrderDetailActivity detail = Ui.start(OrderDetailActivity.class, new Intent(Ui.app(), OrderDetailActivity.class)
                .putExtra("order_no", orderNo).putExtra("is_platform", 1));
        View goods = Taps.row((RecyclerView) detail.findViewById(R.id.rv_order_detail), 0);
        return Ui.start(SellAfterActivity.class, opens(detail, goods, R.id.after_tv, SellAfterActivity.class));
    }

    /**
     * Each test creates one after-sale, so the first entry in "afters" is the one just applied
     * for.
     */
    private static JsonObject after(State.User u) {
        return u.list("afters").get(0).getAsJsonObject();
    }

    @Test
    public void p3_applyWithAPhotoThenFollowRevokeAndReapply() throws Exception {
        State.User u = Ui.signIn(rule, "13800000041", 1, 0);
        Orders.order(u, "O1", 4);
        SellAfterActivity apply = applyFromDetail("O1");
        String form = Ui.texts(apply);
        // For this order, the form offers 换货 but not 仅退款.
        assertTrue(form, form.contains("雪颜补水面膜") && form.contains("换货") && !form.contains("仅退款"));
        // Submitting without a reason is rejected with a toast, before anything is sent.
        Ui.tap(apply, R.id.tv_submit_apply);
        assertEquals("请填写申请原因", Ui.toast());
        // a cleared count in the count dialog counts as 1, and no count goes below 1
        Ui.tap(apply, R.id.tv_goods_number);
        View count = Taps.dialog().getWindow().getDecorView();
        // The cleared field counts as 1, so + shows 2.
        Taps.type(count, R.id.et_goods_number, "");
        Ui.tap(count, R.id.iv_add_number);
        assertEquals("2", Ui.text(count, R.id.et_goods_number));
        Taps.type(count, R.id.et_goods_number, "0");
        // Confirming 0 with textView2 puts 1 on the form, the lowest count it allows.
        Ui.tap(count, R.id.textView2);
        assertEquals("1", Ui.text(apply, R.id.tv_goods_number));

        // the add cell asks for storage and camera, then opens the picker; the user picks a photo
        BGASortableNinePhotoLayout photos = (BGASortableNinePhotoLayout) apply.findViewById(R.id.snpl_moment_add_photos);
        // The last child of the nine-photo layout is the add cell.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        // The recorded request is granted in the shadow application, and the callback is fed one
        // PERMISSION_GRANTED for each of the two permissions asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(apply).getLastRequestedPermission();
        shadowOf(apply.getApplication()).grantPermissions(asked.requestedPermissions);
        apply.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(apply.getCacheDir(), "box.png");
        // Taps.PHOTO bytes are written to a real file, so the picker's file Uri resolves to
        // readable image data.
        Files.write(photo.toPath(), Taps.PHOTO);
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, photos.getData().size());

        Taps.type(apply.getWindow().getDecorView(), R.id.et_apply_reason, "包装破损");
        // A successful submit launches the progress screen and shows a 提交成功 toast.
        Intent progress = opens(apply, apply.getWindow().getDecorView(), R.id.tv_submit_apply, AfterDetailAct.class);
        assertEquals("提交成功", Ui.toast());
        JsonObject a = after(u);
        // JsonElement's toString gives "1" and "3" for the numeric fields, so state 1, after_type
        // 3, the cause and one voucher are all joined in one string.
        assertEquals("1 3 包装破损 1", a.get("state") + " " + a.get("after_type") + " " + a.get("cause").getAsString()
                + " " + a.getAsJsonArray("vouchers").size());
        // The progress screen is keyed by the server's after_no.
        assertEquals(a.get("after_no").getAsString(), progress.getStringExtra("afterNo"));

        AfterDetailAct follow = Ui.start(AfterDetailAct.class, progress);
        assertTrue(Ui.texts(follow).contains("换货申请已提交，等待客服处理"));
        // img_ll holds one view for the uploaded voucher.
        assertEquals(1, ((android.view.ViewGroup) follow.findViewById(R.id.img_ll)).getChildCount());
        Ui.tap(follow, R.id.sell_right); // 撤销申请
        Taps.tapInDialog(R.id.tv_positive);
        // State 91 marks a revoked request; the page still shows the voucher afterwards.
        assertEquals(91, a.get("state").getAsInt());
        assertTrue(Ui.texts(follow).contains("售后申请已撤销"));
        assertEquals(1, ((android.view.ViewGroup) follow.findViewById(R.id.img_ll)).getChildCount());
        // After revoking, sell_right reopens the apply form with the order number and goods id 101
        // as string extras.
        Intent again = opens(follow, follow.getWindow().getDecorView(), R.id.sell_right, SellAfterActivity.class);
        assertEquals("O1 101", again.getStringExtra("applyOrderNo") + " " + again.getStringExtra("applyGoodsId"));
    }

    @Test
    public void p3_returnedGoodsAreSentBackWithATrackingNumberAndTheRefundConfirmed() {
        State.User u = Ui.signIn(rule, "13800000042", 1, 0);
        Orders.order(u, "O2", 3);
        SellAfterActivity apply = applyFromDetail("O2");
        // Choosing return with refund makes the server record after_type 2.
        Ui.tap(apply, R.id.tv_return_fund_and_goods);
        Taps.type(apply.getWindow().getDecorView(), R.id.et_apply_reason, "不想要了");
        AfterDetailAct follow = Ui.start(AfterDetailAct.class,
                opens(apply, apply.getWindow().getDecorView(), R.id.tv_submit_apply, AfterDetailAct.class));
        JsonObject a = after(u);
        assertEquals(2, a.get("after_type").getAsInt());

        // the platform approves and names the return address
        a.addProperty("state", 2);
        a.addProperty("after_sale_consignee", "售后部");
        a.addProperty("after_sale_phone", "075586000009");
        a.addProperty("after_sale_addr", "深圳市南山区退货仓");
        follow = Ui.start(AfterDetailAct.class, follow.getIntent());
        String shown = Ui.texts(follow);
        assertTrue(shown, shown.contains("退货退款申请已通过，请尽快寄回商品") && shown.contains("深圳市南山区退货仓"));
        Ui.tap(follow, R.id.sell_left); // 填写物流单号
        View form = Taps.dialog().getWindow().getDecorView();
        Taps.type(form, R.id.transfer_company, "顺丰速运");
        Taps.type(form, R.id.transfer_no, "SF2001");
        // Submitting the tracking form moves the record to state 3 and stores the express number.
        Ui.tap(form, R.id.tv_positive);
        assertEquals("3 SF2001", a.get("state") + " " + a.get("users_express_no").getAsString());
        assertTrue(Ui.texts(follow).contains("等待客服确认收货"));

        // the platform receives the goods; the user confirms and is refunded
        a.addProperty("state", 4);
        follow = Ui.start(AfterDetailAct.class, follow.getIntent());
        // From state 4, confirming moves the record to 8 and credits the user; the check joins
        // capital and coinVirtual with a space.
        Ui.tap(follow, R.id.sell_right); // 确认收货
        assertEquals(8, a.get("state").getAsInt());
        assertEquals("168.0 10.0", u.capital + " " + u.coinVirtual);
        assertTrue(Ui.texts(follow).contains("退货退款完成"));
    }
}
