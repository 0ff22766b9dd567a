package com.zalmetia.qipai.gp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each area's screen opens from the intent its caller sends and shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    @Test
    public void loginFormKeepsTheLastPhone() {
        ShareDataUtils.setString(Ui.app(), "user_phone", "13800138000");
        LoginActivity login = Ui.start(LoginActivity.class);
        assertEquals("13800138000", ((EditText) login.findViewById(R.id.ed_phone_number)).getText().toString());
    }

    @Test
    public void categoriesAndGoodsComeFromTheServer() {
        String types = Ui.texts(Ui.start(CategoryActivity.class));
        assertTrue(types, types.contains("面部护理") && types.contains("彩妆"));

        Intent intent = new Intent(Ui.app(), GoodsDetailsActivity.class).putExtra("good_code", "G102");
        String goods = Ui.texts(Ui.start(GoodsDetailsActivity.class, intent));
        assertTrue(goods, goods.contains("雪颜修护精华") && goods.contains("修护屏障"));
    }
}
