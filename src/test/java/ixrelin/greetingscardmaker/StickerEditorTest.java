/*
 * Exercises LogoActivity's tools for text and image stickers through its buttons, sliders, list
 * panels, dialogs and touch events, along with the layer list, the grid and help toggles and the
 * back prompt. Most steps go through changes(), which renders the canvas view alone before and
 * after an action and fails if the two bitmaps match. Some steps instead require an exact match
 * with an earlier render, which shows that a restore or a repeat worked. Text arrives through
 * addText and images through addSticker, and each tool panel is opened by its icon before its
 * controls are used.
 */
package ixrelin.greetingscardmaker;

import static ixrelin.greetingscardmaker.Screens.addSticker;
import static ixrelin.greetingscardmaker.Screens.addText;
import static ixrelin.greetingscardmaker.Screens.canvas;
import static ixrelin.greetingscardmaker.Screens.open;
import static ixrelin.greetingscardmaker.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ixrelin.greetingscardmaker.constant.PreferenceData;
import ixrelin.greetingscardmaker.stickerview.StickerImageView;

/**
 * The editor's sticker jobs, driven through LogoActivity's buttons, panels, dialogs and touches;
 * each tool must change what the canvas draws.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerEditorTest {

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void seek(Activity a, int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
    }

    /**
     * Returns the visibility constant, compared with View.VISIBLE or View.GONE.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Runs the action and asserts that the canvas looks different afterwards. */
    private static Bitmap changes(Activity a, String what, Runnable action) {
        Bitmap before = canvas(a);
        action.run();
        // Idling runs redraws and other work the action posted before the second render.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap after = canvas(a);
        // The message names the step, for example "left changes the canvas", so a failure points
        // at the tool.
        assertFalse(what + " changes the canvas", before.sameAs(after));
        return after;
    }

    private static void typeInto(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
    }

    /** Moves the colour picker's red slider and presses OK. */
    private static void pickRed(int red) {
        // The picker is whatever dialog opened last, so callers click its button first; child 1 of
        // its view is the red SeekBar.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).setProgress(red);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Sends a down, one move by (dx, dy) and an up at the moved point, 5 ms apart, in the view's
     * own coordinates; with dx and dy of 0 it is a tap.
     */
    private static void touch(View view, float x0, float y0, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x0 + dx, y0 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0));
    }

    /** The X/Y/Z turns animate for 1 ms from their first frame, and these renders all happen at one
     *  drawing time; moving the start back shows the turn's end. */
    private static void turned(StickerImageView sticker) {
        // With a start of -10 and a 1 ms duration, any drawing time from -9 on lies past the end,
        // so the render shows the final turn.
        sticker.getMainView().getAnimation().setStartTime(-10);
    }

    @Test
    public void textIsAddedThroughItsDialogToCanvasAndLayers() {
        LogoActivity a = open();
        // With no stickers, opening the layers only toasts, and the list stays hidden.
        click(a, R.id.layerOpenImage);
        assertEquals("No Sticker Found in Layer.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(a, R.id.layers_list));

        click(a, R.id.addTxtBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without adding anything.
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        Bitmap empty = canvas(a);
        click(a, R.id.addTxtBtn);
        dialog = ShadowDialog.getLatestDialog();
        // OK with no text keeps the dialog open, toasts, and draws nothing.
        dialog.findViewById(R.id.txtOK).performClick();
        assertEquals("No Text Enter..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(empty.sameAs(canvas(a)));

        typeInto(dialog, "Hello");
        // Once text is typed, OK closes the dialog, draws the text and shows the text tools
        // footer.
        dialog.findViewById(R.id.txtOK).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(empty.sameAs(canvas(a)));
        assertEquals(View.VISIBLE, shown(a, R.id.txtOptionalFooter));
        click(a, R.id.layerOpenImage);
        DragListView layers = a.findViewById(R.id.layers_list);
        assertEquals(View.VISIBLE, layers.getVisibility());
        // The layer list gets its row views only after layout; one row for the one text.
        Screens.draw(a.getWindow().getDecorView());
        assertEquals(1, layers.getRecyclerView().getChildCount());
    }

    @Test
    public void textIsEditedMovedAndCopied() {
        LogoActivity a = open();
        addText(a, "Hello");
        click(a, R.id.controlImageView);
        // The text is the canvas's only child, so child 0 is its view.
        View sticker = ((ViewGroup) a.findViewById(R.id.saveView)).getChildAt(0);
        changes(a, "edit", () -> {
            click(a, R.id.editTxtBtn);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The edit dialog opens with the current text filled in.
            assertEquals("Hello", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
            typeInto(dialog, "Bye");
            dialog.findViewById(R.id.txtOK).performClick();
        });
        // Left then right, and down then up, must each redraw and together bring the view back to
        // its exact start, so each step moves the same amount both ways.
        float x = sticker.getX(), y = sticker.getY();
        changes(a, "left", () -> click(a, R.id.txtLeftMoveBtn));
        assertTrue(sticker.getX() < x);
        changes(a, "right", () -> click(a, R.id.txtRightMoveBtn));
        changes(a, "down", () -> click(a, R.id.txtDowntMoveBtn));
        assertTrue(sticker.getY() > y);
        changes(a, "up", () -> click(a, R.id.txtUpMoveBtn));
        assertEquals(x, sticker.getX(), 0);
        assertEquals(y, sticker.getY(), 0);

        // Copy toasts and puts the edited text, not the first one, on the clipboard.
        click(a, R.id.copyTxtBtn);
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Bye", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void textTakesColoursAndEachGradient() {
        LogoActivity a = open();
        addText(a, "Hello");
        click(a, R.id.colorImageView);
        changes(a, "palette colour", () -> tapItem(a, R.id.colorPanelRecyclerView, 7));
        changes(a, "picked colour", () -> {
            click(a, R.id.colorPickerBtn);
            // Red at 0 must give a colour different from the palette tap's, or the canvas would
            // not change.
            pickRed(0);
        });
        click(a, R.id.gredientImageView);
        // Each gradient kind must redraw, and the turn slider is checked while the linear gradient
        // is active.
        changes(a, "linear gradient", () -> click(a, R.id.linear_Img));
        changes(a, "gradient turn", () -> seek(a, R.id.seekBarRotation, 2));
        changes(a, "radial gradient", () -> click(a, R.id.radial_Img));
        changes(a, "sweep gradient", () -> click(a, R.id.reflected_Img));
        changes(a, "gradient colour", () -> {
            // The colour box opens the same picker, this time for a gradient colour.
            click(a, R.id.color_x_box);
            pickRed(0);
        });
    }

    @Test
    public void textAlignmentStyleAndFontRedraw() {
        LogoActivity a = open();
        addText(a, "Hello");
        click(a, R.id.alignImageView);
        int[] buttons = {R.id.algnLftBtn, R.id.algnRi8Btn, R.id.algnCenterBtn, R.id.alignBoldBtn,
                R.id.alignItalicBtn, R.id.alignUnderlineBtn, R.id.alignCapitalBtn};
        // Each button must change the canvas from its state after the previous button; the
        // resource entry name labels a failure.
        for (int id : buttons) {
            changes(a, a.getResources().getResourceEntryName(id), () -> click(a, id));
        }
        click(a, R.id.fontsImageView);
        // The font list remembers its last tap across lists, so two different fonts are tapped.
        changes(a, "font", () -> {
            tapItem(a, R.id.fontPanelRecyclerView, 1);
            tapItem(a, R.id.fontPanelRecyclerView, 2);
        });
    }

    @Test
    public void textSlidersTurnFadeSizeSpaceShadowAndStroke() throws Exception {
        LogoActivity a = open();
        // Two lines let the line spacing slider show in the render; with a single line there is no
        // gap between lines to change.
        addText(a, "Ab\nCd");
        click(a, R.id.resizeImageView);
        // Each slider or tap follows a click on its panel's icon, and every step must change the
        // canvas from the step before.
        changes(a, "size", () -> seek(a, R.id.seekBarResize, 18));
        click(a, R.id.rotateImageView);
        changes(a, "rotation", () -> seek(a, R.id.seekBarTxtRotate, 30));
        click(a, R.id.opacityImageView);
        changes(a, "opacity", () -> seek(a, R.id.seekBarOpaCity, 40));
        click(a, R.id.spaceImageView);
        changes(a, "letter spacing", () -> seek(a, R.id.seekBarLetterSpace, 5));
        changes(a, "line spacing", () -> seek(a, R.id.seekBarLineSpace, 10));
        click(a, R.id.shadowImageView);
        changes(a, "shadow size", () -> seek(a, R.id.seekBarShadow, 4));
        changes(a, "shadow offset", () -> click(a, R.id.shadowDownImageView));
        changes(a, "shadow colour", () -> tapItem(a, R.id.shadowPanelRecyclerView, 27));
        click(a, R.id.strokeImageView);
        changes(a, "stroke size", () -> seek(a, R.id.strokeSizeSeekBar, 3));
        changes(a, "stroke colour", () -> tapItem(a, R.id.strokePanelRecyclerView, 14));
        Screens.save(a, "editor-text");
    }

    @Test
    public void stickerIsSelectedDraggedResizedAndClosed() {
        LogoActivity a = open();
        StickerImageView sticker = addSticker(a, "sticker_1.png");
        assertEquals(View.VISIBLE, shown(a, R.id.logoOptionalFooter));
        // A tap on the empty canvas deselects the sticker: the footer hides and the canvas
        // changes.
        changes(a, "tap on empty canvas", () -> click(a, R.id.saveView));
        assertEquals(View.GONE, shown(a, R.id.logoOptionalFooter));
        // mid is half the width and is used for both coordinates, so (mid, mid) is taken as a
        // point inside the sticker.
        float mid = sticker.getWidth() / 2f;
        changes(a, "selecting", () -> touch(sticker, mid, mid, 0, 0));
        assertEquals(View.VISIBLE, shown(a, R.id.logoOptionalFooter));

        float x = sticker.getX(), y = sticker.getY();
        // A drag by (40, 30) from the middle moves the view by exactly that amount.
        changes(a, "dragging", () -> touch(sticker, mid, mid, 40, 30));
        assertEquals(x + 40, sticker.getX(), 0);
        assertEquals(y + 30, sticker.getY(), 0);
        int width = sticker.getWidth();
        // A drag that starts 5 px in from the right edge, at the same distance down, hits the
        // scale handle and makes the view wider.
        changes(a, "scale handle", () -> touch(sticker, 2 * mid - 5, 2 * mid - 5, 30, 30));
        assertTrue(sticker.getWidth() > width);

        // A tap 5 px in from the top-left corner hits the close handle, which removes the sticker
        // from the canvas and the layer list and hides the footer.
        changes(a, "close handle", () -> touch(sticker, 5, 5, 0, 0));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.saveView)).getChildCount());
        assertEquals(0, ((DragListView) a.findViewById(R.id.layers_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, shown(a, R.id.logoOptionalFooter));
    }

    @Test
    public void stickerTurnsFadesResizesAndTakesColours() throws Exception {
        LogoActivity a = open();
        StickerImageView sticker = addSticker(a, "sticker_1.png");
        // Each pair is the icon that opens a turn panel and that panel's slider.
        int[][] turns = {{R.id.seekBarLogoXImageView, R.id.seekBarLogoX}, {R.id.seekBarLogoYImageView, R.id.seekBarLogoY},
                {R.id.seekBarLogoZImageView, R.id.seekBarLogoZ}};
        for (int[] turn : turns) {
            click(a, turn[0]);
            changes(a, a.getResources().getResourceEntryName(turn[1]), () -> {
                seek(a, turn[1], 50);
                turned(sticker);
            });
        }
        click(a, R.id.seekBarLogoAlphaImageView);
        changes(a, "opacity", () -> seek(a, R.id.seekBarLogoOpacity, 40));
        click(a, R.id.seekBarLogoSizeImageView);
        changes(a, "size", () -> seek(a, R.id.seekBarLogoResize1, 150));

        click(a, R.id.logoColorImageView);
        // The untinted render is kept to check that clearing the colour restores it exactly.
        Bitmap plain = canvas(a);
        // A new sticker's picker starts at red; OK tints it red.
        changes(a, "picked colour", () -> {
            click(a, R.id.colorLogoPickerBtn);
            pickRed(255);
        });
        // This render is kept to show that tapping the same colour again gives identical pixels.
        Bitmap tinted = changes(a, "palette colour", () -> tapItem(a, R.id.logoColorPanelRecyclerView, 27));
        click(a, R.id.transparentColorImg);
        assertTrue("no colour shows the sticker as it was", plain.sameAs(canvas(a)));
        tapItem(a, R.id.logoColorPanelRecyclerView, 27);
        assertTrue("the same colour tints it again", tinted.sameAs(canvas(a)));
        Screens.save(a, "editor-sticker");
    }

    @Test
    public void layersLockHideShowReorderAndDelete() {
        LogoActivity a = open();
        StickerImageView bottom = addSticker(a, "sticker_1.png");
        StickerImageView top = addSticker(a, "sticker_2.png");
        ViewGroup canvas = a.findViewById(R.id.saveView);
        click(a, R.id.layerOpenImage);
        DragListView layers = a.findViewById(R.id.layers_list);
        Screens.draw(a.getWindow().getDecorView());
        // Row 0 is the top layer, the sticker added last.
        ViewGroup topRow = (ViewGroup) layers.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Row children by index are 1 thumbnail, 2 hide, 3 lock and 4 delete; the delete button
        // must end within the list's width.
        assertTrue("Lock and delete inside the panel", topRow.getChildAt(4).getRight() <= layers.getWidth());
        assertTrue("Layers tab on screen", a.findViewById(R.id.layerOpenImage).getRight() <= a.getResources().getDisplayMetrics().widthPixels);

        // Locked: deselected, touches neither select nor move it, and it cannot be deleted.
        topRow.getChildAt(3).performClick();
        // Locking deselects the sticker, which hides the footer.
        assertEquals(View.GONE, shown(a, R.id.logoOptionalFooter));
        float mid = top.getWidth() / 2f;
        Bitmap locked = canvas(a);
        // A drag on the locked sticker leaves both the canvas and the selection as they were.
        touch(top, mid, mid, 40, 30);
        assertTrue(locked.sameAs(canvas(a)));
        assertEquals(View.GONE, shown(a, R.id.logoOptionalFooter));
        topRow.getChildAt(4).performClick();
        // Even after the delete is confirmed, a locked layer stays, and a toast says why.
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertEquals("Layer Locked..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, canvas.getChildCount());
        // Unlocking selects the sticker again; this render is kept for the show check.
        Bitmap selected = changes(a, "unlock selects", () -> topRow.getChildAt(3).performClick());
        assertEquals(View.VISIBLE, shown(a, R.id.logoOptionalFooter));

        changes(a, "hide", () -> topRow.getChildAt(2).performClick());
        // A second click shows the sticker again, and the canvas returns to the selected render
        // exactly.
        topRow.getChildAt(2).performClick();
        assertTrue("shown and selected again", selected.sameAs(canvas(a)));

        // Dragging the top row below the other moves top to child index 0 of the canvas.
        changes(a, "reorder", () -> dragRow(layers, 0, 1));
        assertEquals(top, canvas.getChildAt(0));
        assertEquals(bottom, canvas.getChildAt(1));

        // After the reorder, top's row is at position 1; its delete button is kept and clicked
        // twice.
        View deleteTop = ((ViewGroup) layers.getRecyclerView().findViewHolderForAdapterPosition(1).itemView).getChildAt(4);
        deleteTop.performClick();
        // No closes the prompt and keeps both stickers; Yes removes top from both the canvas and
        // the layer list.
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveNo).performClick();
        assertEquals(2, canvas.getChildCount());
        deleteTop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertEquals(1, canvas.getChildCount());
        assertEquals(bottom, canvas.getChildAt(0));
        assertEquals(1, layers.getAdapter().getItemCount());
    }

    /** Drags a row by its handle (the thumbnail) onto another row. */
    private static void dragRow(DragListView layers, int from, int to) {
        RecyclerView rows = layers.getRecyclerView();
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(from).itemView;
        View target = rows.findViewHolderForAdapterPosition(to).itemView;
        View handle = row.getChildAt(1);
        // The press lands at the thumbnail's centre, which starts the drag, at the dragged row's
        // mid height.
        float x = handle.getLeft() + handle.getWidth() / 2f, y0 = row.getTop() + row.getHeight() / 2f;
        // The drop point is 2 px below the target row's middle, so the drag passes it.
        float y1 = target.getTop() + target.getHeight() / 2f + 2;
        layers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Five equal moves with 20 ms waits let the list follow the finger; from y0 = 50 to y1 =
        // 152 they land at 70.4, 90.8, 111.2, 131.6 and 152.
        for (int i = 1; i <= 5; i++) {
            layers.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
            Screens.idle(20);
        }
        layers.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x, y1, 0));
        // The wait lets the drop settle and the new order reach the canvas.
        Screens.idle(500);
    }

    @Test
    public void gridChoiceIsKeptForTheNextEditor() {
        LogoActivity a = open();
        // With no stored choice, as in each test's fresh preferences, the grid starts hidden.
        assertEquals(View.GONE, shown(a, R.id.grid_back));
        click(a, R.id.gridImage);
        assertEquals(View.VISIBLE, shown(a, R.id.grid_back));
        // The choice is stored in preferences, so a new editor opens with the grid shown.
        assertTrue(PreferenceData.isGridON(a));
        LogoActivity next = open();
        assertEquals(View.VISIBLE, shown(next, R.id.grid_back));
        click(next, R.id.gridImage);
        assertEquals(View.GONE, shown(next, R.id.grid_back));
        // Turning it off in the second editor clears the stored value, which is read here through
        // the first editor.
        assertFalse(PreferenceData.isGridON(a));
        assertEquals(View.GONE, shown(open(), R.id.grid_back));
    }

    @Test
    public void helpShowsOnFirstLaunchAndToggles() {
        LogoActivity a = open();
        // Help shows on the first editor opened in the test.
        assertEquals(View.VISIBLE, shown(a, R.id.helpView));
        // Toggling the grid also hides help.
        click(a, R.id.gridImage);
        assertEquals(View.GONE, shown(a, R.id.helpView));
        click(a, R.id.helpImage);
        assertEquals(View.VISIBLE, shown(a, R.id.helpView));
        click(a, R.id.helpImage);
        assertEquals(View.GONE, shown(a, R.id.helpView));
        // A later editor no longer shows help, so it appears on the first launch only.
        assertEquals(View.GONE, shown(open(), R.id.helpView));
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        LogoActivity a = open();
        // Back opens a prompt instead of finishing the editor.
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dismisses the prompt and keeps the editor open.
        dialog.findViewById(R.id.unSaveNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // Yes finishes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertTrue(a.isFinishing());
    }
}
