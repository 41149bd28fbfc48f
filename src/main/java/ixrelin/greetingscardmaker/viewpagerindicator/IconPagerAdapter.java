package ixrelin.greetingscardmaker.viewpagerindicator;

/**
 * A pager adapter that also gives each page an icon, which TabPageIndicator shows on its tab.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
