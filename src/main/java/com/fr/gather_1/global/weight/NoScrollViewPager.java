/*
 * A ViewPager whose swipe paging stays off until setCanScroll(true). While it is off, both
 * intercept and touch handling return false, so the pager takes no swipes and touches stay with
 * the pages' children. Pages can still be changed from code, for example with setCurrentItem.
 */
package com.fr.gather_1.global.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 用于重写ViewPager实现滑动事件禁用
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so a newly created pager cannot be swiped.
     */
    private boolean scrollable = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.scrollable) {
            // 禁用ViewPage的滑动事件
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 是否可可滑动
        if (!this.scrollable) {
            // 禁用ViewPage的滑动事件
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setCanScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
