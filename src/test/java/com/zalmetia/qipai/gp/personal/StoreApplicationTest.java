/*
 * Drives the store application form end to end under Robolectric against the fake shop server that
 * the rule holds. The test fills the text fields, attaches both ID card photos through the album
 * picker and the cropper, and picks the shop address on a separate screen whose result it hands
 * back to the form. It submits twice: a refused invitation code leaves the user's type at 1, and
 * an accepted one raises it to 2 and writes a store record that the test reads back from the
 * server's state. The photo helper handles the storage permission only when the next started
 * activity is the system permission screen, so it works whether or not storage is already granted.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.AuthenticationResultActivity;
import com.zalmetia.qipai.gp.personal.activity.InfoAuthenticationActivity;
import com.zalmetia.qipai.gp.personal.activity.ShopAddressActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import shopserver.State;

/** P7: apply to become a store (from the customer centre's 我要入驻商城), with the invitation code, and the result. */
@RunWith(RobolectricTestRunner.class)
public class StoreApplicationTest {
    /**
     * JUnit builds a new test-class instance, and so a new rule, for every test method; the test
     * reads rule.server.state at the end to see what the app's requests wrote.
     */
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** The system's permission screen, as Robolectric records it. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Taps an ID card picture, takes a photo from the album (granting storage the first time) and crops it. */
    private static void photo(InfoAuthenticationActivity apply, int card, String name) throws Exception {
        // Tapping the card opens a source dialog, and the album entry is tapped in the dialog
        // shown last.
        Ui.tap(apply, card);
        Taps.tapInDialog(R.id.album);
        // Peeking leaves the queue as it is, so when no permission screen was started, the gallery
        // intent is still first in line for the get below.
        if (shadowOf(apply).peekNextStartedActivityForResult().intent.getAction().equals(REQUEST_PERMISSIONS)) {
            // Pops the permission intent so that the next get returns the gallery intent, which
            // the activity starts once the grant is reported back.
            shadowOf(apply).getNextStartedActivityForResult();
            ShadowActivity.PermissionsRequest asked = shadowOf(apply).getLastRequestedPermission();
            // Grants exactly the permissions that were asked, then reports them with the same
            // request code; the results array holds one GRANTED entry.
            shadowOf(apply.getApplication()).grantPermissions(asked.requestedPermissions);
            apply.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Intent gallery = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The returned Uri has a cursor whose _data column points at a file written under the
        // cache dir with the given name, so the app can resolve the pick to a path.
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, Taps.pickedFromAlbum(apply, name));
        // Picking leads the app to start the crop screen, and crop writes the output file and
        // returns RESULT_OK for it.
        Taps.crop(apply);
    }

    @Test
    public void p7_applyWithIdPhotosTheShopAddressAndAnInvitationCode() throws Exception {
        // The assertion after the refused code shows the user starts at type 1; the returned User
        // reflects the server's changes, so its fields show what submission did.
        State.User u = Ui.signIn(rule, "13800000081", 1, 0);
        InfoAuthenticationActivity apply = Ui.start(InfoAuthenticationActivity.class);
        View form = apply.getWindow().getDecorView();
        Taps.type(form, R.id.et_info_name, "王丽");
        Taps.type(form, R.id.et_info_id_number, "440305199003071236");
        Taps.type(form, R.id.et_authentication_business_name, "美丽小屋");
        Taps.type(form, R.id.et_authentication_business_phone, "075586000003");
        Taps.type(form, R.id.et_authentication_business_invitation_number, "AB1234");
        photo(apply, R.id.iv_identity_card_front, "front.jpg");
        photo(apply, R.id.iv_identity_card_back, "back.jpg");

        // the shop address comes from the address screen: region on the wheels, then the street
        Intent where = opens(apply, form, R.id.tv_pick_address, ShopAddressActivity.class);
        // The address screen is started by hand from the intent the form sent, so its result has
        // to be replayed into the form below.
        ShopAddressActivity shop = Ui.start(ShopAddressActivity.class, where);
        Ui.tap(shop, R.id.tv_provincial_city);
        // Wheel rows 2, 1 and 0 give the province, city and district names that open the expected
        // address.
        Taps.pickRegion(2, 1, 0);
        Taps.type(shop.getWindow().getDecorView(), R.id.et_detail_address, "科技园路3号");
        Ui.tap(shop, R.id.tv_right);
        assertTrue(shop.isFinishing());
        // Replays the address screen's result intent against the request the form started it with.
        shadowOf(apply).receiveResult(where, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        Ui.settle();
        // The field joins region names and street with single spaces and keeps a trailing space.
        assertEquals("广东省 深圳市 南山区 科技园路3号 ", Ui.text(form, R.id.et_authentication_business_address));
        Ui.tap(form, R.id.cb_agreement_of_consent);

        Ui.tap(form, R.id.btn_agree);
        // The first code is refused with a toast, and the user's type is still 1, so the server
        // recorded no approval.
        assertEquals("邀请码无效，请填写有效邀请码！", Ui.toast());
        assertEquals(1, u.type);
        Taps.type(form, R.id.et_authentication_business_invitation_number, "YZ2026");
        // With the second code, submit starts the result screen; opens also checks the started
        // class.
        Intent result = opens(apply, form, R.id.btn_agree, AuthenticationResultActivity.class);
        // The stores table is searched by the user's storeId turned into a string.
        JsonObject store = rule.server.state.find("stores", "id", String.valueOf(u.storeId));
        assertEquals(2, u.type);
        // Bars join the four fields so that one assertion shows them all; the stored address has
        // no trailing space, unlike the form field, and the coordinates are 0.0,0.0.
        assertEquals("美丽小屋|广东省 深圳市 南山区 科技园路3号|0.0,0.0|075586000003", store.get("title").getAsString() + "|"
                + store.get("address").getAsString() + "|" + store.get("lat_lon").getAsString() + "|"
                + store.get("phone").getAsString());
        // The result screen started from the submit intent shows the success text.
        assertTrue(Ui.texts(Ui.start(AuthenticationResultActivity.class, result)).contains("提交成功"));
    }
}
