/*
 * Starts AddImageActivity alone and checks its background grid: 28 entries, images in the first
 * six cells, four cells per row, and a tap that ends the screen with RESULT_OK and the picked
 * drawable in the "AddImageBG" extra.
 */
package ixrelin.greetingscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixrelin.greetingscardmaker.addimage.AddImageActivity;

/**
 * The background collection. LogoActivity launches it only from addBackgroundPanel(),
 * which nothing calls, so the screen is tested on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AddImageActivityTest {

    @Test
    public void showsBackgroundsInFourColumnsAndReturnsTheTappedOne() throws Exception {
        AddImageActivity screen = Robolectric.buildActivity(AddImageActivity.class).setup().get();
        Screens.save(screen, "add_image");
        RecyclerView grid = screen.findViewById(R.id.imageRecyclerView);
        // The grid's adapter is expected to hold 28 backgrounds.
        assertEquals(28, grid.getAdapter().getItemCount());
        View[] cells = new View[6];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = grid.getLayoutManager().findViewByPosition(i);
            // Each of the first six cells must already be laid out, or findViewByPosition gives
            // null, and must show a drawable.
            assertNotNull(((ImageView) cells[i].findViewById(R.id.logoImageView)).getDrawable());
        }
        // Four cells side by side, the fifth starts the next row.
        for (int i = 1; i < 4; i++) {
            assertEquals(cells[0].getTop(), cells[i].getTop());
            assertTrue(cells[i].getLeft() > cells[i - 1].getLeft());
        }
        // The fifth cell drops to a new row but lines up with the first one's left edge, which
        // fixes the count at four columns.
        assertTrue(cells[4].getTop() > cells[0].getTop());
        assertEquals(cells[0].getLeft(), cells[4].getLeft());

        // Position 5 is expected to hand back bgs_6, so the drawable numbers run one ahead of the
        // positions.
        cells[5].performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(R.drawable.bgs_6, shadowOf(screen).getResultIntent().getIntExtra("AddImageBG", 0));
    }
}
