/*
 * Once, just before the next draw, switches a horizontal scroll view to WRAP_CONTENT when its
 * measured content is narrower than the view itself, then requests a new layout.
 */
package com.fr.gather_1.gather;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 内容宽度小于滚动视图宽度时，将滚动视图宽度改为WRAP_CONTENT
 */
class HorizontalScrollFitListener implements ViewTreeObserver.OnPreDrawListener {
    final AFragmentGatherCommon fragment;
    final LinearLayout contentLayout;
    final HorizontalScrollView scrollView;

    HorizontalScrollFitListener(AFragmentGatherCommon fragment, LinearLayout contentLayout, HorizontalScrollView scrollView) {
        this.fragment = fragment;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @Override
    public boolean onPreDraw() {
        int contentWidth = contentLayout.getMeasuredWidth();
        int scrollViewWidth = scrollView.getMeasuredWidth();
        if (contentWidth < scrollViewWidth) {
            scrollView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollView.requestLayout();
        }
        // Removing the listener makes the check run on a single pre-draw pass; returning true lets
        // that draw go ahead.
        scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
