/*
 * Builds one text tab per adapter page inside a horizontally scrolling row and keeps the tab marks
 * in step with a ViewPager both ways. A tap on a tab sets the pager's page, and the pager's
 * page-change listener calls setCurrentItem, which recolours every tab and scrolls the chosen one
 * to the middle. setViewPager must run before notifyDataSetChanged or setCurrentItem, since both
 * read the pager field.
 */
package ixrelin.greetingscardmaker.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles and,
 * for an IconPagerAdapter, with its icons. A tap on a tab selects its page, and the selected tab
 * follows the pager.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private static final int SELECTED_BG = 0xff6a1b9a, UNSELECTED_BG = 0xff2b2b2b;
    private static final int SELECTED_TEXT = Color.WHITE, UNSELECTED_TEXT = 0xffaaaaaa;
    private final LinearLayout tabLayout;
    private ViewPager viewPager;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // Wrap-content width lets the row grow wider than this view, which is what gives the
        // scroll view something to scroll.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        // The listener is added on each call and never removed, so a pager passed in twice reports
        // each page change twice.
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps tab index i equal to page index i, which setCurrentItem relies on
        // when it marks tabs by position.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop counter, so each tap listener keeps its own page number.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setSingleLine();
            if (adapter instanceof IconPagerAdapter) {
                // The icon goes before the title (left slot), with half the padding between them.
                tab.setCompoundDrawablesWithIntrinsicBounds(((IconPagerAdapter) adapter).getIconResId(i), 0, 0, 0);
                tab.setCompoundDrawablePadding(pad / 2);
            }
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page on the freshly built tabs.
        setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * Selects the page and marks its tab, scrolling the tab into view.
     */
    public void setCurrentItem(int item) {
        // When the pager's own listener calls back here, the pager is already on this page, so the
        // guard skips setting it again.
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == item;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? SELECTED_BG : UNSELECTED_BG);
            tab.setTextColor(selected ? SELECTED_TEXT : UNSELECTED_TEXT);
            if (selected) {
                // Posted so the tab's left edge and width are read after layout, since freshly
                // built tabs are not measured yet; for a 400 px row and a 100 px tab at left 600,
                // the scroll goes to 600 - 150 = 450, centring the tab.
                post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
            }
        }
    }
}
