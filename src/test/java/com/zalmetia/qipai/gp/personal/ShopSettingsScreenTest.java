/*
 * Exercises the shopkeeper settings screen against store 1 in the server data. The first test
 * changes the address, through the shop address screen or the region popup, and then the phone.
 * The second replaces the logo with a camera photo that passes through crop and upload. The third
 * covers the QR screen with its share and save actions, and the customer list. The test starts
 * child screens from the intents the screen recorded, feeds results back through answer(), and
 * polls for a child to finish. It then reads the store record again through store() to see what
 * the server saved.
 */
package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.ChangePhoneActivity;
import com.zalmetia.qipai.gp.personal.activity.ShopAddressActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.ChangeShopAddress;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.CustomerListActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.SettingActivity;
import com.zalmetia.qipai.gp.personal.activity.shopkeeper.ShopQRActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import rx.Observable;

import shopserver.State;

/** P15: the shop's settings: address (with the shop address screen), phone, logo, QR code, customers. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsScreenTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private JsonObject store() {
        // The record is looked up on each call, so reads after a save see the updated fields.
        return rule.server.state.find("stores", "id", "1");
    }

    /** The activity the screen started last for a result (peeked: permission requests are recorded too). */
    private static Intent request(Activity screen) {
        return shadowOf(screen).peekNextStartedActivityForResult().intent;
    }

    /** Hands the screen the answer to its request. */
    private static void answer(Activity screen, Intent request, int resultCode, Intent data) {
        // Settling lets the screen's result handling finish before the next check.
        shadowOf(screen).receiveResult(request, resultCode, data);
        Ui.settle();
    }

    @Test
    public void shopAddressAndPhoneAreChangedFromTheSettings_P15() {
        Ui.signIn(rule, "13800000151", 2, 1);
        SettingActivity settings = Ui.start(SettingActivity.class);
        String shown = Ui.texts(settings);
        // The seeded store's name, address and phone must all be shown.
        assertTrue(shown, shown.contains("丽人院妆旗舰店") && shown.contains("广东省深圳市南山区科技园路1号") && shown.contains("075586000001"));

        Ui.tap(settings, R.id.set_shop_address);
        ChangeShopAddress change = Ui.start(ChangeShopAddress.class, Ui.next(settings));
        assertEquals("广东省深圳市南山区科技园路1号", ((EditText) change.findViewById(R.id.edit_address_detail)).getText().toString());
        // Saving before any region is chosen reports an empty address, even though the detail
        // field starts filled in.
        Ui.tap(change, R.id.tv_right);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        Ui.tap(change, R.id.change_location);
        Intent pick = request(change);
        assertEquals(ShopAddressActivity.class.getName(), pick.getComponent().getClassName());
        ShopAddressActivity where = Ui.start(ShopAddressActivity.class, pick);
        Ui.tap(where, R.id.tv_provincial_city);
        PopupWindow wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is confirmed without turning its wheels. The region it returns is read from
        // the result instead of being written out in the test.
        wheels.getContentView().findViewById(R.id.tv_address_sure).performClick();
        ((EditText) where.findViewById(R.id.et_detail_address)).setText("科技园路9号");
        Ui.tap(where, R.id.tv_right);
        assertEquals(Activity.RESULT_OK, shadowOf(where).getResultCode());
        // The region is province, city and area joined with no separators, and it becomes the
        // prefix of the saved address.
        String region = shadowOf(where).getResultIntent().getStringExtra("province")
                + shadowOf(where).getResultIntent().getStringExtra("city") + shadowOf(where).getResultIntent().getStringExtra("area");

        answer(change, pick, Activity.RESULT_OK, shadowOf(where).getResultIntent());
        Ui.tap(change, R.id.tv_right);
        ShopServerRule.waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(region + "科技园路9号", store().get("address").getAsString());
        // The stored coordinates are "0.0,0.0" after this save.
        assertEquals("0.0,0.0", store().get("lat_lon").getAsString());

        // a region picked in the popup goes before the street typed after it
        Ui.tap(settings, R.id.set_shop_address);
        change = Ui.start(ChangeShopAddress.class, Ui.next(settings));
        Ui.tap(change, R.id.show_address);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_address_sure).performClick();
        ((EditText) change.findViewById(R.id.edit_address_detail)).append("科技园路10号");
        Ui.tap(change, R.id.tv_right);
        ShopServerRule.waitFor(change::isFinishing);
        assertEquals(region + "科技园路10号", store().get("address").getAsString());

        Ui.tap(settings, R.id.set_shop_phone);
        ChangePhoneActivity phone = Ui.start(ChangePhoneActivity.class, Ui.next(settings));
        Ui.tap(phone, R.id.tv_right);
        // An empty phone is refused with a toast before anything is sent.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.ed_new_phone)).setText("075586000009");
        Ui.tap(phone, R.id.tv_right);
        ShopServerRule.waitFor(phone::isFinishing);
        assertEquals("075586000009", store().get("phone").getAsString());
        // Changing the phone must leave the address saved earlier unchanged.
        assertEquals(region + "科技园路10号", store().get("address").getAsString());
    }

    @Test
    public void logoTakenWithTheCameraIsCroppedAndUploaded_P15() throws Exception {
        Ui.signIn(rule, "13800000152", 2, 1);
        // The permission is granted and a camera activity is registered for the capture intent, so
        // the screen finds a camera to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        List<String> storeHome = new ArrayList<>();
        // The test listens for the "StoreHome" event. Its first post marks the end of the upload,
        // and the listener is unregistered afterwards.
        Observable<String> refresh = RxBus.get().register("StoreHome", String.class);
        refresh.subscribe(storeHome::add);

        SettingActivity settings = Ui.start(SettingActivity.class);
        Ui.tap(settings, R.id.logo_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent take = request(settings);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a Uri from the app's ".fileProvider" authority.
        assertEquals(Ui.app().getPackageName() + ".fileProvider", photo.getAuthority());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // An 8×8 JPEG is written to that Uri, so the bytes the screen crops and uploads are known.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
        byte[] jpeg = image.toByteArray();
        try (OutputStream out = Ui.app().getContentResolver().openOutputStream(photo)) {
            out.write(jpeg);
        }

        // The capture result has null data; the image is only found through the output Uri.
        answer(settings, take, Activity.RESULT_OK, null);
        Intent crop = request(settings);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output must lie under a fixed folder in external storage.
        assertTrue(cropped.getPath(), cropped.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), ".Starbucks_Conference").getPath()));
        // The crop result hands back the same output Uri.
        answer(settings, crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        ShopServerRule.waitFor(() -> !storeHome.isEmpty());
        RxBus.get().unregister("StoreHome", refresh);

        String logo = store().get("logo").getAsString();
        try (InputStream in = new URL(rule.server.url() + logo).openStream()) {
            // The server must serve back exactly the bytes that were written to the camera Uri.
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    @Test
    public void shopQrCodeIsSharedAndSavedAndTheCustomersListed_P15() {
        State.User k = Ui.signIn(rule, "13800000153", 2, 1);
        SettingActivity settings = Ui.start(SettingActivity.class);
        // The QR tile is hidden at first. Setting storePermis to 3 and starting the screen again
        // shows it, so the screen reads the permission when it starts.
        assertEquals(View.GONE, settings.findViewById(R.id.stort_zxing_creat).getVisibility());
        k.storePermis = 3;
        settings = Ui.start(SettingActivity.class);
        Ui.tap(settings, R.id.stort_zxing_creat);
        Intent qr = Ui.next(settings, ShopQRActivity.class);
        // The QR intent carries the store's logo path.
        assertTrue(qr.getStringExtra("logo").endsWith("/img/store1_logo.png"));

        ShopQRActivity code = Ui.start(ShopQRActivity.class, qr);
        assertTrue(Ui.texts(code).contains("丽人院妆旗舰店"));
        Ui.tap(code, R.id.iv_right);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_share).performClick();
        // Sharing writes a non-empty shareQr.jpg and opens a chooser titled 分享到. Saving writes
        // shop1.jpg and shows a toast.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "shareQr.jpg").length() > 0);
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        menu.findViewById(R.id.tv_save).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "shop1.jpg").length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Only the user with an order at store 1 should be listed, with a count of 1. The second
        // user, who has no orders, must not appear.
        State.User c = rule.server.state.register("13800000154", "");
        c.nickname = "小美";
        JsonObject order = new JsonObject();
        order.addProperty("store_id", 1);
        order.addProperty("state", 4);
        order.addProperty("fee_total", 198.0);
        order.addProperty("create_time", "2026-12-01 10:00:00");
        c.list("orders").add(order);
        rule.server.state.register("13800000155", "");
        String list = Ui.texts(Ui.start(CustomerListActivity.class));
        assertTrue(list, list.contains("小美") && list.contains("电话：13800000154") && list.contains("下单量 1"));
        assertTrue(list, !list.contains("13800000155"));
    }
}
