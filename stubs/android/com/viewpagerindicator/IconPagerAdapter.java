/*
 * Stand-in for com.viewpagerindicator.IconPagerAdapter of the ViewPagerIndicator library.
 * This is a stand-in written from the app's callers, not the library.
 */
package com.viewpagerindicator;

/**
 * A pager adapter that also gives an icon per page, shown beside the tab title.
 */
public interface IconPagerAdapter {

    /** Drawable resource id of the page's icon, or 0 for none. */
    int getIconResId(int index);

    int getCount();
}
