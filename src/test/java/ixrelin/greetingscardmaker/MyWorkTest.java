/*
 * Checks the My Work flow: cards saved through LogoActivity's save dialog are listed by
 * SaveLogoGallery, a tapped card starts ShareLogoImage with that card's content URI, and the share
 * button hands the same URI to a chooser. Results are read from the latest toast, started intents,
 * rendered pixels and the first byte of each stored image. Screens.idle runs the main looper long
 * enough for loading and saving to post back. The other tests cover a card view rebound to an
 * unreadable entry, and saves that storage rejects.
 */
package ixrelin.greetingscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ixrelin.greetingscardmaker.savework.SaveLogoAdapter;
import ixrelin.greetingscardmaker.savework.SaveLogoGallery;
import ixrelin.greetingscardmaker.savework.SaveLogoViewHolder;
import ixrelin.greetingscardmaker.savework.ShareLogoImage;

/** Cards saved from the editor show in My Work, and a tapped card opens the share screen. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    @Test
    public void savedCardsShowInMyWorkAndShare() throws Exception {
        // A gallery opened before anything is saved finds no entries, so it toasts "Empty List."
        // and shows its no-media image.
        ActivityController<SaveLogoGallery> empty = Robolectric.buildActivity(SaveLogoGallery.class).setup();
        // The wait lets the gallery's query finish and post its toast and visibility change to the
        // main looper.
        Screens.idle(1000);
        assertEquals("Empty List.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.imgNoMedia).getVisibility());
        empty.pause();

        ActivityController<LogoActivity> editor = Robolectric.buildActivity(LogoActivity.class).setup();
        // Both buttons of the save dialog lead to a successful save, so two cards are stored; the
        // format check after the loop requires one to be PNG and the other JPEG.
        for (int button : new int[]{R.id.unSaveNo, R.id.unSaveYes}) {
            assertEquals("Logo Image successfully saved in SD card.", save(editor.get(), button));
        }
        editor.pause();

        ActivityController<SaveLogoGallery> gallery = Robolectric.buildActivity(SaveLogoGallery.class).setup();
        Screens.idle(2000);
        RecyclerView list = gallery.get().findViewById(R.id.saveLogoRecyclerView);
        // Storage starts empty in each Robolectric test, so the two saves above give exactly two
        // items.
        assertEquals(2, list.getAdapter().getItemCount());
        // Besides writing my_work.png, this measures and lays out the window, which gives the list
        // its child views so findViewByPosition below finds each card.
        Screens.save(gallery.get(), "my_work");
        Set<Integer> formats = new HashSet<>();
        // The tag drawable's colour at (60, 20) is the reference; alpha is forced opaque, and
        // close() compares only red, green and blue.
        int tag = 0xFF000000 | BitmapFactory.decodeResource(editor.get().getResources(), R.drawable.tag).getPixel(60, 20);
        for (int i = 0; i < 2; i++) {
            View card = list.getLayoutManager().findViewByPosition(i);
            assertNotNull(((ImageView) card.findViewById(R.id.logoImageView)).getDrawable());
            card.performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only its own card's intent.
            Intent open = shadowOf(gallery.get()).getNextStartedActivity();
            assertEquals(ShareLogoImage.class.getName(), open.getComponent().getClassName());
            Uri uri = Uri.parse(open.getStringExtra("ImgUrl"));
            try (InputStream in = gallery.get().getContentResolver().openInputStream(uri)) {
                // Only the first byte is read, since it differs between the image formats; the set
                // keeps one byte per card.
                formats.add(in.read());
            }
            // The share screen is built from the gallery's own intent, so it loads the image named
            // by ImgUrl.
            ActivityController<ShareLogoImage> share = Robolectric.buildActivity(ShareLogoImage.class, open).setup();
            Bitmap shown = ((BitmapDrawable) ((ImageView) share.get().findViewById(R.id.logoCanvasView)).getDrawable()).getBitmap();
            int w = shown.getWidth(), h = shown.getHeight();
            // The tag sits 10 px in from the bottom-right corner.
            assertTrue(close(tag, shown.getPixel(w - 70, h - 30)));
            // A pixel 5 px from both edges lies in the 10 px margin beside the tag, so it must not
            // match the tag colour.
            assertFalse(close(tag, shown.getPixel(w - 5, h - 5)));
            Screens.save(share.get(), "share_" + i);

            // Share opens a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the card's URI
            // as EXTRA_STREAM.
            share.get().findViewById(R.id.shareBtn).performClick();
            Intent chooser = shadowOf(share.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
            share.pause();
        }
        // One PNG (0x89 'P' 'N' 'G') and one JPEG (0xFF 0xD8).
        assertEquals(new HashSet<>(java.util.Arrays.asList(0x89, 0xFF)), formats);
        gallery.pause();
    }

    /** A card view bound again to a card that can't be read no longer shows the earlier card. */
    @Test
    public void reboundCardShowsOnlyItsOwnImage() throws Exception {
        SaveLogoGallery gallery = Robolectric.buildActivity(SaveLogoGallery.class).setup().get();
        // The first entry names the tag drawable and can be loaded; the second is a MediaStore id
        // that was never inserted, so nothing can be read from it.
        ArrayList<String> cards = new ArrayList<>(Arrays.asList("drawable://" + R.drawable.tag,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999).toString()));
        // The click callback does nothing because only binding is checked here.
        SaveLogoAdapter adapter = new SaveLogoAdapter(cards, 100, 130, position -> { });
        SaveLogoViewHolder holder = adapter.onCreateViewHolder(gallery.findViewById(R.id.saveLogoRecyclerView), 0);
        ImageView image = holder.itemView.findViewById(R.id.logoImageView);
        adapter.onBindViewHolder(holder, 0);
        Screens.idle(1000);
        assertNotNull(image.getDrawable());
        // Binding the same holder to the unreadable entry must clear the image left from position
        // 0.
        adapter.onBindViewHolder(holder, 1);
        Screens.idle(1000);
        assertNull(image.getDrawable());
    }

    /** A save that storage can't take says so and leaves no card in My Work. */
    @Test
    public void failedSavesSaySoAndLeaveNoCard() throws Exception {
        LogoActivity editor = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Full storage: the entry is made, but writing to it fails.
        shadowOf(editor.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new OutputStream() {
                    // OutputStream's array writes call write(int) by default, so any write the
                    // save makes ends here and throws.
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        assertEquals("Error in saving...", save(editor, R.id.unSaveYes));
        // A gallery opened after the failed write still finds no card.
        Robolectric.buildActivity(SaveLogoGallery.class).setup();
        Screens.idle(1000);
        assertEquals("Empty List.", ShadowToast.getTextOfLatestToast());

        // Unavailable storage: no entry can be made.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            // A null insert result means the save has no URI to write to.
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        assertEquals("Error in saving...", save(editor, R.id.unSaveNo));
    }

    /** Saves the editor's card through the save dialog's button and returns the toast that follows. */
    private static String save(LogoActivity editor, int button) {
        // Clearing earlier toasts ties the returned text to this save alone.
        ShadowToast.reset();
        editor.findViewById(R.id.saveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The wait lets the save finish and post its result toast.
        Screens.idle(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Compares the low three bytes (blue, green, red) of two colours, each within 12, skipping
     * alpha. For 0xFF102030 against 0xFF1A2030 the red bytes differ by 10 and it passes; against
     * 0xFF1D2030 they differ by 13 and it fails.
     */
    private static boolean close(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 12) return false;
        }
        return true;
    }
}
