/*
 * Starts whichever activity the manifest names as launcher, then steps the main looper's clock to
 * show that the menu starts only once the splash delay has passed. The menu screen is then built
 * from the splash's intent and saved as an image.
 */
package ixrelin.greetingscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the phone does: the manifest's launcher activity, its 2 s splash, then the
 * menu. Saves the screen it reached as target/screens/start.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherShowsSplashThenMenu() throws Exception {
        // The launch intent comes from the manifest's launcher entry, as on a device.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ixrelin.greetingscardmaker");
        assertNotNull("the manifest names a launcher activity", launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // At 1900 ms nothing has started yet; another 200 ms, 2100 in all, passes the 2 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it starts the menu.
        assertTrue(splash.isFinishing());

        // The menu is built from the intent the splash started.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, next).setup();
        Screens.idle(100);
        Screens.save(menu.get(), "start");
        menu.pause();
    }
}
