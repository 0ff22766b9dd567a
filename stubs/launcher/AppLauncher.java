/*
 * The host's part of the start (Robolectric stands in for the device): starts the backend stand-in, points the app at
 * it, starts the manifest's launcher activity as Android would, follows the activities it starts until the screens
 * settle (a first start shows the tutorial: it pages through it and taps its enter button, as a new user does), then prints the activity on top and the texts it shows, and writes target/launcher.png where Robolectric's
 * native graphics load (x86 Linux, macOS, Windows; the pinned native runtime has none for Linux Arm).
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.main.activity.TutorialActivity;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(AppLauncher.Runner.class)
public class AppLauncher {

    /** Native graphics where the pinned runtime has them, so that the screen can be drawn. */
    public static class Runner extends RobolectricTestRunner {
        static final boolean GRAPHICS = !(System.getProperty("os.name").startsWith("Linux")
                && System.getProperty("os.arch").matches("aarch64|arm64"));

        static {
            if (GRAPHICS) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Rule
    public ShopServerRule rule = new ShopServerRule();

    @Test
    public void start() throws Exception {
        String pkg = Ui.app().getPackageName();
        Intent intent = Ui.app().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity top = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            if (intent != null && intent.getComponent() != null) {
                top = start(intent);
                quietSince = System.currentTimeMillis();
            } else if (intent != null) {
                System.out.println("== handed to the system: " + intent);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            intent = Ui.next(top);
            if (intent == null && top instanceof TutorialActivity) {
                intent = enter((TutorialActivity) top);
            }
        }
        System.out.println("== on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        System.out.print(Ui.texts(root));
        if (Runner.GRAPHICS) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen: target/launcher.png");
        }
    }

    /** A new user's way through the tutorial: to its last page, then its enter button. */
    private static Intent enter(TutorialActivity tutorial) {
        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        tutorial.findViewById(R.id.text_next).performClick();
        System.out.println("== the user pages through the tutorial and taps its enter button");
        return Ui.next(tutorial);
    }

    /** Starts the activity an intent names, as the system would (the launcher intent, then each one started). */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("== start " + name);
        return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
    }
}
