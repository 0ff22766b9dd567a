/*
 * Walks the customer info screen from what it shows to renaming, choosing sex, a new avatar from
 * the album and signing out. The test starts each child screen itself from the intent the info
 * screen emitted. It finishes the child through its own confirm tap, then uses back() to deliver
 * an OK result with no data. The info screen is then expected to show the new nickname and sex.
 * The avatar path is checked by downloading the uploaded file from the server.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.ChangeNameActivity;
import com.zalmetia.qipai.gp.personal.activity.CustomerSettingActivity;
import com.zalmetia.qipai.gp.personal.activity.SelectSexActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import shopserver.State;

/** P5: personal info, opened from the customer centre's settings tile: avatar, nickname, sex, sign out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** Finishes a child screen as it did (its result) and hands the result back to the info screen. */
    private static void back(CustomerSettingActivity info, Intent child, Activity done) {
        // The child must already be finishing with RESULT_OK. The info screen then gets RESULT_OK
        // for its original request with null data, so whatever it shows next does not come from
        // extras in the result.
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(info).receiveResult(child, Activity.RESULT_OK, null);
        Ui.settle();
    }

    @Test
    public void p5_avatarNicknameSexAndSignOut() throws Exception {
        State.User u = Ui.signIn(rule, "13800000061", 1, 0);
        u.nickname = "小美";
        // Sex 1 is expected to show as 男 and, after the choice below, 2 as 女.
        u.sex = 1;
        CustomerSettingActivity info = Ui.start(CustomerSettingActivity.class);
        View screen = info.getWindow().getDecorView();
        String shown = Ui.texts(info);
        assertTrue(shown, shown.contains("小美") && shown.contains("男"));

        Intent rename = opens(info, screen, R.id.set_user_nickname, ChangeNameActivity.class);
        ChangeNameActivity name = Ui.start(ChangeNameActivity.class, rename);
        // A lone space must count as an empty nickname and be refused with a toast.
        Taps.type(name.getWindow().getDecorView(), R.id.et_nick_name, " ");
        Ui.tap(name, R.id.tv_right);
        assertEquals("昵称不能为空", Ui.toast());
        Taps.type(name.getWindow().getDecorView(), R.id.et_nick_name, "小丽");
        Ui.tap(name, R.id.tv_right);
        // The new name has to reach the server's user before the screen is handed back.
        assertEquals("小丽", u.nickname);
        back(info, rename, name);

        Intent choose = opens(info, screen, R.id.set_user_sex, SelectSexActivity.class);
        SelectSexActivity sex = Ui.start(SelectSexActivity.class, choose);
        Ui.tap(sex, R.id.rl_girl);
        assertEquals(2, u.sex);
        back(info, choose, sex);
        shown = Ui.texts(info);
        assertTrue(shown, shown.contains("小丽") && shown.contains("女"));

        // a photo from the album, cropped, becomes the avatar
        Ui.tap(screen, R.id.tv_change_user_avatar);
        Taps.tapInDialog(R.id.album);
        // Taking the next request for a result removes it from the recorded queue. The album
        // request must be a pick action.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked image that comes back is the one Taps.pickedFromAlbum builds for "me.jpg".
        // Taps.crop then handles the crop step.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, Taps.pickedFromAlbum(info, "me.jpg"));
        Taps.crop(info);
        // The avatar is empty until the upload finishes, so the test polls for a path.
        ShopServerRule.waitFor(() -> !u.avatar.isEmpty());
        // The avatar path is relative to the server URL. The test expects one read to return all
        // PHOTO.length bytes, and those bytes must match PHOTO.
        try (InputStream in = new URL(rule.server.url() + u.avatar).openStream()) {
            byte[] served = new byte[Taps.PHOTO.length];
            assertEquals(served.length, in.read(served));
            assertArrayEquals(Taps.PHOTO, served);
        }

        Ui.tap(screen, R.id.btn_sign_out);
        Taps.tapInDialog(R.id.tv_sign_out);
        // Signing out must clear the token to "" and the Shopkeeper flag to 0 in the shared data.
        assertEquals("", ShareDataUtils.getString(Ui.app(), "token"));
        assertEquals(0, ShareDataUtils.getInt(Ui.app(), "Shopkeeper"));
        Intent main = Ui.next(info, MainActivity.class);
        // The default of 0 makes a missing extra fail; 3 is the same slot that centre() selects in
        // the centre tests.
        assertEquals(3, main.getIntExtra("pageNum", 0));
    }
}
