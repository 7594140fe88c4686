/*
 * Keeps the bottom navigation in step with the pager when a page is selected, then refreshes the
 * download button.
 */
package com.fr.gather_1.index;

import androidx.viewpager.widget.ViewPager;

import com.fr.gather_1.index.tab.TabInfo;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;
    final Boolean[] guardFlags;

    MainPageChangeListener(MainActivity mainActivity, Boolean[] guardFlags) {
        this.mainActivity = mainActivity;
        this.guardFlags = guardFlags;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        //check if tab is null
        final TabInfo tabInfo = mainActivity.tabs.get(position);
        if (tabInfo == null)
            return;
        // The whole update is skipped while the shared first slot is true. The slot holds false
        // only while this method sets the nav item, and null afterwards.
        if (guardFlags[0] != null && guardFlags[0]) {
            return;
        }
        guardFlags[0] = false;
        mainActivity.bottomNav.setSelectedItemId(tabInfo.getTitleResId());
        guardFlags[0] = null;

        mainActivity.updateDownloadButton();
    }
}
