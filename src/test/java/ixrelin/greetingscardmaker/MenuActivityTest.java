/*
 * Drives MenuActivity under Robolectric through three checks. The header pager holds four slides
 * whose rings mark the current page and keep up with the timer. The create and work buttons start
 * the editor and the saved-work gallery. The more and policy buttons show a toast when nothing can
 * open their links, and start a view intent once a browser resolves it.
 */
package ixrelin.greetingscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ixrelin.greetingscardmaker.savework.SaveLogoGallery;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Tells a filled ring from an empty one by the colour at the centre of its background bitmap;
     * a background that is not a BitmapDrawable fails the cast.
     */
    private static int ringCentre(ImageView ring) {
        Bitmap bitmap = ((BitmapDrawable) ring.getBackground()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void headerShowsFourSlidesWithRingsThatFollowAndAdvance() throws Exception {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        ViewGroup header = menu.findViewById(R.id.headerView);
        ViewPager pager = menu.findViewById(MenuActivity.VIEW_PAGER_ID);
        assertSame(header, pager.getParent());
        assertEquals(4, pager.getAdapter().getCount());
        Screens.save(menu, "menu");

        ImageView[] rings = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            // The ring for page i is looked up by the plain view id i + 1.
            rings[i] = menu.findViewById(i + 1);
        }
        // Page 0 is current after setup, so ring 0 gives the filled colour that the later checks
        // compare against.
        int filled = ringCentre(rings[0]);
        assertNotEquals(filled, ringCentre(rings[1]));

        // Selecting page 2 must move the fill from ring 0 to ring 2.
        pager.setCurrentItem(2);
        assertEquals(filled, ringCentre(rings[2]));
        assertNotEquals(filled, ringCentre(rings[0]));

        // The timer's first tick comes after 1.5 s, then one every 2 s, each moving one page on.
        Screens.idle(4200);
        // After the idle time the pager is expected on the last page, index 3, with its ring
        // filled.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(filled, ringCentre(rings[3]));
        controller.pause();
    }

    @Test
    public void buttonsOpenEditorAndMyWork() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        menu.findViewById(R.id.createButton).performClick();
        // getNextStartedActivity takes started intents off in order, so each button's intent is
        // checked right after its own click.
        assertEquals(LogoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.workButton).performClick();
        assertEquals(SaveLogoGallery.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        controller.pause();
    }

    @Test
    public void moreAndPrivacyOpenABrowserOrToast() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        // With nothing registered to handle a view intent, each button shows this exact toast,
        // leading space included, and starts nothing.
        for (int id : new int[]{R.id.moreButton, R.id.policyBtn}) {
            ShadowToast.reset();
            menu.findViewById(id).performClick();
            assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(menu).getNextStartedActivity());
        }

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        for (int id : new int[]{R.id.moreButton, R.id.policyBtn}) {
            View button = menu.findViewById(id);
            // The probe rebuilds the exact URI each button opens, because the shadow package
            // manager resolves only intents that match a registered one.
            Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse(id == R.id.moreButton
                    ? "https://play.google.com/store/apps/developer?id=Example+Developer&hl=en&gl=US"
                    : "https://privacy.example/privacy-policy.html"));
            // Once a browser is registered for the probe, the click starts the view intent instead
            // of showing the toast.
            shadowOf(menu.getPackageManager()).addResolveInfoForIntent(probe, browser);
            button.performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(probe.getData(), started.getData());
        }
        controller.pause();
    }
}
