/*
 * Holds one thumbnail entry: its bitmap, which starts null, its filter and a flag.
 */
package ixrelin.greetingscardmaker.filtershape;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image = null;
    public Filter filter = new Filter();
    public boolean isFilter;
}
