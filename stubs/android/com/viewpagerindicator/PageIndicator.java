/*
 * Stand-in for com.viewpagerindicator.PageIndicator of the ViewPagerIndicator library, on androidx
 * ViewPager. This is a stand-in written from the app's callers, not the library.
 */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A view that shows which page of a ViewPager is current. It listens to the pager itself and passes
 * the page events on to the listener set with {@link #setOnPageChangeListener}.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Binds the indicator to the pager, which must already have an adapter. */
    void setViewPager(ViewPager view);

    /** Binds the indicator to the pager and selects the page. */
    void setViewPager(ViewPager view, int initialPosition);

    /** Selects the page, in the pager too. */
    void setCurrentItem(int item);

    /** The listener that receives the pager's page events through the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Rebuilds the indicator after the adapter's pages changed. */
    void notifyDataSetChanged();
}
