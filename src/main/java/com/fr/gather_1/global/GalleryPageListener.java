/*
 * Keeps the gallery screen in step with its ViewPager. The rotate controls are disabled while the
 * user drags a page and re-enabled once scrolling stops. Each newly selected page sets the title,
 * and the rotate bar is shown only when that page's file exists.
 */
package com.fr.gather_1.global;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
	final GalleryActivity activity;

	GalleryPageListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The settling state matches neither case, so the buttons keep the state that dragging
		// left them in until scrolling goes idle.
		switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				activity.rotateButton.setEnabled(false);
				activity.saveRotateButton.setEnabled(false);
				activity.revertRotateButton.setEnabled(false);
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				activity.rotateButton.setEnabled(true);
				activity.saveRotateButton.setEnabled(true);
				activity.revertRotateButton.setEnabled(true);
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		GalleryActivity.PageItem pageItem = activity.pageItems[position];
		activity.titleText.setText(pageItem.args.name);
		if (pageItem.file.exists()) {
			activity.rotateLayout.setVisibility(View.VISIBLE);
			activity.updateButtons(pageItem);
		} else {
			activity.rotateLayout.setVisibility(View.GONE);
		}
	}
}
