/*
 * Once the item row has been measured, centres it if it fits the scroll view, or otherwise scrolls
 * the current item into view, then unregisters itself.
 */
package com.fr.gather_1.global;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fr.gather_1.global.util.DensityUtil;

class PhotoLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PhotoCameraActivity activity;

	PhotoLayoutPreDrawListener(PhotoCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int layoutWidth = activity.itemsLayout.getMeasuredWidth();
		int scrollViewWidth = activity.itemsScrollView.getMeasuredWidth();
		// how far the items row can scroll; 0 when it fits in the scroll view
		activity.scrollOffset = Math.max(0, layoutWidth - scrollViewWidth);
		if (activity.scrollOffset == 0) {
			((FrameLayout.LayoutParams) activity.itemsLayout.getLayoutParams()).gravity = Gravity.CENTER;
		} else {
			ViewGroup itemView = activity.itemViews.get(activity.currentIndex);
			int offsetPadding = DensityUtil.dp2px(activity, 10f);
			int scrollX; // brings the current item into view with a small margin
			// Below 180 degrees the item's left edge leads; otherwise its right edge is aligned to
			// the viewport's right side. Example: a 1000 px row in a 600 px viewport gives an
			// offset of 400; a left edge of 500 with padding 10 gives 490, which is clamped to
			// 400.
			if (activity.orientation < 180) {
				scrollX = itemView.getLeft() - offsetPadding;
			} else {
				scrollX = itemView.getRight() + offsetPadding - scrollViewWidth;
			}
			if (scrollX < 0) {
				scrollX = 0;
			} else if (scrollX > activity.scrollOffset) {
				scrollX = activity.scrollOffset;
			}
			activity.itemsScrollView.setScrollX(scrollX);
		}
		// Removed after one pass, so it runs once per registration; returning true lets this frame
		// draw.
		activity.itemsLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
