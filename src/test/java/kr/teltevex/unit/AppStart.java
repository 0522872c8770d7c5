/*
 * Runs a whole start-up under Robolectric, with native graphics so that views really draw. It
 * starts a local rate server, builds the launcher activity the manifest names, runs the looper
 * past the intro, then builds the next started activity and captures each tab and the keypad. Each
 * capture lays the window out at 720×1280 and writes a PNG. The server is stopped in finally, even
 * when a step throws.
 */
package kr.teltevex.unit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rateserver.RateServer;

/**
 * README's start command (mvn test -Dtest=AppStart): starts the app the way a user does, from the launcher
 * activity the manifest names, under Robolectric, with the stand-in rate server running; it goes past the intro
 * to the main screen, opens each tab and the keypad, and saves a PNG of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // Answers from the rates file under stubs on its fixed port.
        RateServer server = new RateServer(8719, Paths.get("stubs/rateserver/rates.txt"));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity intro = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            save(intro, "1-intro");
            // Seven seconds of looper time let the intro reach its start of the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Intent next = shadowOf(app).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            TabHost tabs = main.findViewById(android.R.id.tabhost);
            // Tabs 0 to 3 are saved as 2-main-tab0 to 5-main-tab3, each after a second of looper
            // time.
            for (int i = 0; i < 4; i++) {
                tabs.setCurrentTab(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                save(main, (2 + i) + "-main-tab" + i);
            }
            tabs.setCurrentTab(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Tapping the first tab's input opens its keypad; idle() runs only the tasks already
            // due, without moving the clock.
            main.findViewById(R.id.tab0_input).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            save(main, "6-main-keypad");
        } finally {
            server.stop();
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exact sizes, since nothing else gives
        // it a size here.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screens if it is missing; try-with-resources closes the file even if
        // compress throws.
        screens.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(screens, name + ".png"));
    }
}
