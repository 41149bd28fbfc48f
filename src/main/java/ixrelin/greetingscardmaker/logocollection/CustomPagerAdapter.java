/*
 * Serves a fixed vector of prebuilt views as pager pages and supplies tab titles and icons to the
 * indicator. Pages are never recreated: instantiateItem attaches the stored view and destroyItem
 * detaches it, so the same view object comes back whenever a page is shown again.
 */
package ixrelin.greetingscardmaker.logocollection;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Vector;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.viewpagerindicator.IconPagerAdapter;

public class CustomPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    private static final int[] ICONS = {R.drawable.cat_warrior, R.drawable.cat_animal, R.drawable.cat_bird, R.drawable.cat_cartoon, R.drawable.cat_fantasy, R.drawable.cat_human};
    private static final String[] CONTENT = {"    Sad   ", " Romantic ", "   Love   ", "Friendship", "   Rain   ", " December ", "CCCCCCC"};
    public int iconMode=0;
    private Vector<View> pages;

    public CustomPagerAdapter(Vector<View> vector) {
        this.pages = vector;
    }

    public CustomPagerAdapter(Vector<View> vector, int iconMode) {
        this.pages = vector;
        this.iconMode = iconMode;
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = this.pages.get(position);
        viewGroup.addView(view);
        return view;
    }

    public CharSequence getPageTitle(int position) {
        // Titles wrap around the seven labels; for example, position 8 gives CONTENT[1].
        return CONTENT[position % CONTENT.length];
    }

    // Mode 0 uses a per-page icon; any other mode always shows the same icon
    public int getIconResId(int position) {
        if (this.iconMode == 0) {
            // The index is not wrapped here, so in mode 0 the position must be below the six icon
            // entries.
            return ICONS[position];
        }
        return R.drawable.cat_human;
    }

    public int getCount() {
        return this.pages.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the view itself as the page key, so equality with that view
        // decides the match.
        return view.equals(obj);
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }
}
