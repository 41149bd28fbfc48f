/*
 * Drives LogoActivity's effect, colour, shadow and stroke panels, the two collection screens that
 * editor buttons start, the layer list's text thumbnail, and the shape adapters' report of the
 * last choice. Each check renders the editor canvas through the Screens helpers and compares
 * bitmaps. A step passes only if the pixels change, or, for a restore, if they match an earlier
 * render exactly. Collection screens are built from the intent the editor started, and their
 * result is fed back through receiveResult, as the system would deliver it.
 */
package ixrelin.greetingscardmaker;

import static ixrelin.greetingscardmaker.Screens.addSticker;
import static ixrelin.greetingscardmaker.Screens.addText;
import static ixrelin.greetingscardmaker.Screens.canvas;
import static ixrelin.greetingscardmaker.Screens.open;
import static ixrelin.greetingscardmaker.Screens.render;
import static ixrelin.greetingscardmaker.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixrelin.greetingscardmaker.logocollection.AddSticker;
import ixrelin.greetingscardmaker.logocollection.LogosPagerActivity;
import ixrelin.greetingscardmaker.shapeadapter.ShapeAdapter;
import ixrelin.greetingscardmaker.shapeadapter.ShapeAdapterViewHolder;
import ixrelin.greetingscardmaker.shapeadapter.TextShapeAdapter;

/** The editor's effect and colour panels, the collection screens it opens, and the text layer thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /** Renders the editor's canvas, asserting that it differs from before. */
    private static Bitmap changed(LogoActivity logo, Bitmap before) {
        // Compares only with the given render, so callers chain the returned bitmap to require
        // that each step changes the canvas again.
        Bitmap after = canvas(logo);
        assertFalse(after.sameAs(before));
        return after;
    }

    /** Opens the picker with the button, moves its blue slider to the end and presses OK. */
    private static void pickBlue(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The latest AlertDialog is the picker just opened; its custom view holds one SeekBar per
        // channel.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup sliders = (ViewGroup) shadowOf(dialog).getView();
        ((SeekBar) sliders.getChildAt(3)).setProgress(255);
        // OK applies the colour; idling the main looper runs any redraw it posted before the
        // canvas is rendered.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void effectTilesFilterAndRestoreOnlyAnImageSticker() {
        LogoActivity logo = open();
        // With no sticker on the canvas, the effect button only toasts and the panel stays hidden.
        logo.findViewById(R.id.addEffectBtn).performClick();
        assertEquals("No Sticker Found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, logo.findViewById(R.id.effectPanelView).getVisibility());

        addSticker(logo, "sticker_1.png");
        Bitmap plain = canvas(logo);
        logo.findViewById(R.id.addEffectBtn).performClick();
        assertEquals(View.VISIBLE, logo.findViewById(R.id.effectPanelView).getVisibility());
        RecyclerView tiles = logo.findViewById(R.id.effectRecyclerView);
        // Of twelve tiles, the first eleven must each alter the sticker, and the last restores it.
        assertEquals(12, tiles.getAdapter().getItemCount());
        // Each filter is compared with the unfiltered render, not the previous tile, so no tile
        // can pass just by undoing the one before.
        for (int i = 0; i < 11; i++) {
            tapItem(logo, R.id.effectRecyclerView, i);
            changed(logo, plain);
        }
        // The last tile brings back the exact unfiltered pixels.
        tapItem(logo, R.id.effectRecyclerView, 11);
        assertTrue(plain.sameAs(canvas(logo)));

        // Once text has been added, tile 0 is refused with a toast and the canvas keeps its
        // pixels.
        addText(logo, "Hi");
        Bitmap text = canvas(logo);
        logo.findViewById(R.id.addEffectBtn).performClick();
        tapItem(logo, R.id.effectRecyclerView, 0);
        assertEquals("Effect apply only on Logo Sticker.", ShadowToast.getTextOfLatestToast());
        assertTrue(text.sameAs(canvas(logo)));
    }

    @Test
    public void paletteRowsAndPickerRecolourTextShadowAndStroke() {
        LogoActivity logo = open();
        addText(logo, "Hi");
        Bitmap shown = canvas(logo);
        logo.findViewById(R.id.colorImageView).performClick();
        tapItem(logo, R.id.colorPanelRecyclerView, 26);
        // Each step is chained to the render before it, so the palette tap and then the picker
        // must each change the text; shadow and stroke follow the same pattern.
        shown = changed(logo, shown);
        pickBlue(logo, R.id.colorPickerBtn);
        shown = changed(logo, shown);

        logo.findViewById(R.id.shadowImageView).performClick();
        tapItem(logo, R.id.shadowPanelRecyclerView, 14);
        shown = changed(logo, shown);
        pickBlue(logo, R.id.shadowColorPickerBtn);
        shown = changed(logo, shown);

        logo.findViewById(R.id.strokeImageView).performClick();
        tapItem(logo, R.id.strokePanelRecyclerView, 7);
        shown = changed(logo, shown);
        pickBlue(logo, R.id.strokeColorPickerBtn);
        changed(logo, shown);
    }

    @Test
    public void paletteRowAndPickerTintAnImageSticker() {
        LogoActivity logo = open();
        addSticker(logo, "sticker_1.png");
        Bitmap shown = canvas(logo);
        logo.findViewById(R.id.logoColorImageView).performClick();
        tapItem(logo, R.id.logoColorPanelRecyclerView, 25);
        shown = changed(logo, shown);
        pickBlue(logo, R.id.colorLogoPickerBtn);
        changed(logo, shown);
    }

    /** Opens the screen the button starts, checks its tabs, taps the last tab and that page's first image. */
    private static Intent pickFromCollection(LogoActivity logo, int button, Class<? extends Activity> screen,
                                             int indicatorId, int pagerId, int tabCount) {
        // The button must start the expected screen, and that intent is then used to build the
        // screen so it receives the same extras.
        logo.findViewById(button).performClick();
        Intent started = shadowOf(logo).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity collection = Robolectric.buildActivity(screen, started).setup().get();
        Screens.idle(100);
        ViewPager pager = collection.findViewById(pagerId);
        // The indicator's first child holds one view per tab, so its child count is the tab count.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) collection.findViewById(indicatorId)).getChildAt(0);
        assertEquals(tabCount, tabs.getChildCount());
        int last = tabCount - 1;
        tabs.getChildAt(last).performClick();
        assertEquals(last, pager.getCurrentItem());
        // Layout places the pager's pages side by side, which the page search below relies on.
        Screens.draw(collection.getWindow().getDecorView());
        GridView grid = null;
        // Pages sit at multiples of the pager width, so with six tabs the last page starts at 5 ×
        // width, and with one tab at 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == last * pager.getWidth()) {
                grid = (GridView) pager.getChildAt(i);
            }
        }
        // Tapping the page's first image must finish the screen with RESULT_OK and an intent
        // naming its folder and image.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(collection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(collection).getResultCode());
        Intent result = shadowOf(collection).getResultIntent();
        // Delivering the result to the editor makes it apply the pick, as after a real return from
        // the screen.
        shadowOf(logo).receiveResult(started, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void backgroundCollectionHasSixTabsAndSetsTheTappedImageAsBackground() throws Exception {
        LogoActivity logo = open();
        Bitmap empty = canvas(logo);
        Intent result = pickFromCollection(logo, R.id.addLogoBtn, LogosPagerActivity.class, R.id.indicator, R.id.viewpager, 6);
        // The last of six tabs is the NewYear folder, and the pick is the first name that folder's
        // asset listing returns.
        assertEquals("NewYear", result.getStringExtra("FolderNam"));
        assertEquals(logo.getAssets().list("NewYear")[0], result.getStringExtra("ImageNam"));
        changed(logo, empty);
        // A background changes the canvas without adding a child view; a sticker adds one, as the
        // next test shows.
        assertEquals(0, ((ViewGroup) logo.findViewById(R.id.saveView)).getChildCount());
    }

    @Test
    public void stickerCollectionHasOneTabAndAddsTheTappedImageAsSticker() throws Exception {
        LogoActivity logo = open();
        Bitmap empty = canvas(logo);
        Intent result = pickFromCollection(logo, R.id.addShapeBtn, AddSticker.class, R.id.indicator1, R.id.viewpager1, 1);
        assertEquals("Stickers", result.getStringExtra("FolderNam"));
        assertEquals(logo.getAssets().list("Stickers")[0], result.getStringExtra("ImageNam"));
        changed(logo, empty);
        assertEquals(1, ((ViewGroup) logo.findViewById(R.id.saveView)).getChildCount());
    }

    @Test
    public void textLayerShowsARoundThumbnailOfItsText() {
        LogoActivity logo = open();
        addText(logo, "Hi");
        logo.findViewById(R.id.layerOpenImage).performClick();
        DragListView layers = logo.findViewById(R.id.layers_list);
        // Layout gives the layer list its row views, so row 0's holder exists.
        Screens.draw(logo.getWindow().getDecorView());
        ViewGroup row = (ViewGroup) layers.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Row child 1 is the thumbnail; rendering it alone keeps neighbouring views out of the
        // checked pixels.
        Bitmap thumb = render(logo, row.getChildAt(1));
        int w = thumb.getWidth(), h = thumb.getHeight();
        // A point an eighth of the width in, at mid height, lies inside the round fill and is dark
        // grey, while the pixel at (1, 1) near the corner is not.
        assertEquals(Color.DKGRAY, thumb.getPixel(w / 8, h / 2));
        assertNotEquals(Color.DKGRAY, thumb.getPixel(1, 1));
        // At least one pure white pixel must be present for the text drawn on the thumbnail.
        int white = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                white += thumb.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 0);
    }

    /** A new shape list reports the shape that the last list chose, once per list. */
    @Test
    public void newShapeListAppliesTheLastShapeAgain() {
        // The FrameLayout only serves as a parent for inflating rows, with the editor as context.
        FrameLayout parent = new FrameLayout(open());
        List<Integer> shapes = new ArrayList<>();
        // Two rounds of new adapters share one callback list, so the second round shows what a new
        // list reports.
        for (int list = 0; list < 2; list++) {
            for (RecyclerView.Adapter<ShapeAdapterViewHolder> adapter : Arrays.asList(
                    new ShapeAdapter(shapes::add), new TextShapeAdapter(shapes::add))) {
                ShapeAdapterViewHolder holder = adapter.onCreateViewHolder(parent, 0);
                // Each holder is bound to position 2 and clicked twice, yet the expected list has
                // one entry per adapter, not one per click.
                adapter.onBindViewHolder(holder, 2);
                holder.itemView.performClick();
                holder.itemView.performClick();
            }
        }
        assertEquals(Arrays.asList(R.drawable.shapes_7, R.drawable.shader_background_10,
                R.drawable.shapes_7, R.drawable.shader_background_10), shapes);
    }
}
