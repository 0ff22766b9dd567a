package com.zalmetia.qipai.gp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalmetia.qipai.gp.activity.WelcomeActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: the launcher activity, started as Android starts it, leads to the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    @Test
    public void launcherLeadsToTheFourTabs() {
        String pkg = Ui.app().getPackageName();
        Intent launch = Ui.app().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity welcome = Ui.start(WelcomeActivity.class, launch);
        Intent next = Ui.next(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        String tabs = Ui.texts(Ui.start(MainActivity.class, next));
        assertTrue(tabs, tabs.contains("发现\n院妆\n购物车\n我的"));
    }
}
