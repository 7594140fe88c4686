/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager, where each tab is a title with
 * a count badge to its right. setViewPager must be called first: it registers this view as the
 * pager's page-change listener and builds one tab per adapter page through notifyDataSetChanged.
 * Page changes come back through onPageSelected into selectTab, which marks the chosen tab and
 * posts a scroll that centres it. Tab taps go through TabClickListener to the pager. onMeasure
 * sets maxTabWidth, which caps the width of each TabView.
 */
package com.fr.gather_1.biz.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fr.gather_1.hebcs.R;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;

/** 
 * @Description:带角标的选项卡指示器
 */
public class BadgedTabPageIndicator extends HorizontalScrollView implements
		PageIndicator {

	private static final CharSequence EMPTY_TITLE = "";

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	/**
	 * A scroll posted but not yet run; it is kept so that a newer request or a detach can cancel
	 * it, and an attach can post it again.
	 */
	private Runnable pendingScroll;
	private final TabContainer tabContainer;

	private ViewPager.OnPageChangeListener pageChangeListener;

	private final OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * The width cap for each tab, set in onMeasure; -1 means no cap.
	 */
	private int maxTabWidth;
	private int selectedIndex;

	/**
	 * Package-private so that TabClickListener can reach the pager and the reselect listener.
	 */
	ViewPager viewPager;
	OnTabReselectedListener reselectedListener;

	public BadgedTabPageIndicator(Context context) {
		this(context, null);
	}

	public BadgedTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHorizontalScrollBarEnabled(false);

		tabContainer = new TabContainer(context);
		addView(tabContainer, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The scroll is posted rather than run at once, so it reads the tab's position later, after
	 * any pending layout. The target centres the tab: a 400px view and a tab at left 500, 100
	 * wide, give 500 - (400 - 100) / 2 = 350.
	 */
	private void scrollToTab(final int tabIndex, final boolean smoothScroll) {
		final View tabView = tabContainer.getChildAt(tabIndex);

		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}

		pendingScroll = () -> {
			final int scrollPos = tabView.getLeft()
					- (getWidth() - tabView.getWidth()) / 2;

			if (smoothScroll) {
				smoothScrollTo(scrollPos, 0);
			} else {
				scrollTo(scrollPos, 0);
			}

			// Cleared once the scroll has run, so that an attach does not post a finished scroll
			// again.
			pendingScroll = null;
		};

		post(pendingScroll);
	}

	/**
	 * Width 0 with weight 1 splits the container's width evenly between the tabs when it fills the
	 * viewport; iconResId 0 means no icon.
	 */
	private void addTab(int index, CharSequence text, int iconResId) {
		final TabView tabView = new TabView(getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);

		final TextView textView = tabView.getTitleView();
		textView.setText(text);
		if (iconResId != 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}

		tabContainer
				.addView(tabView, new LinearLayout.LayoutParams(
						0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Rebuilds every tab from the pager's adapter, so viewPager must already be bound. A selection
	 * past the end is clamped: selection 5 with 3 pages becomes 2.
	 */
	@Override
	public void notifyDataSetChanged() {
		tabContainer.removeAllViews();

		final PagerAdapter adapter = viewPager.getAdapter();
		final IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter
				: null;
		final int count = adapter != null ? adapter.getCount() : 0;
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			int iconResId = 0;
			if (iconAdapter != null) {
				iconResId = iconAdapter.getIconResId(i);
			}
			addTab(i, title, iconResId);
		}
		if (count > 0 && selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		// Selects again so that the pager, the selected flags and the scroll all match the new
		// tabs.
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pendingScroll != null) {
			post(pendingScroll);
		}
	}

	/**
	 * Cancels a queued scroll but keeps pendingScroll, so that onAttachedToWindow can post it
	 * again.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
	}

	/**
	 * An EXACTLY width makes the tabs fill the viewport. With two tabs and a bounded width of
	 * 1000px, each tab is capped at 500px; with three or more, each is capped at 40%, which is
	 * 400px.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabContainer.getChildCount();
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// A changed fixed width moves the tabs, so the current tab is selected again to centre it.
		if (lockedExpanded && oldWidth != newWidth) {
			setCurrentItem(selectedIndex);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageScrollStateChanged(arg0);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageScrolled(arg0, arg1, arg2);
		}
	}

	/**
	 * Keeps the tabs in step with swipes before forwarding to the outside listener.
	 */
	@Override
	public void onPageSelected(int arg0) {
		setCurrentItem(arg0);
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageSelected(arg0);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		selectTab(item, true);
	}

	/**
	 * The pager's callbacks go to this view, so callers register their own listener here instead.
	 */
	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		reselectedListener = listener;
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (this.viewPager == view) {
			return;
		}
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		this.viewPager = view;
		this.viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * When notify is true, the pager moves with its default smooth scroll and the tab scrolls
	 * smoothly; when false, both jump at once. The title and the badge get the selected state too.
	 */
	public void selectTab(int index, boolean notify) {
		if (viewPager == null) {
			throw new IllegalStateException(
					"ViewPager has not been bound.");
		}

		selectedIndex = index;
		if (notify) {
			viewPager.setCurrentItem(index);
		} else {
			viewPager.setCurrentItem(index, false);
		}

		final int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			TabView child = (TabView) tabContainer.getChildAt(i);
			final boolean isSelected = (i == index);
			child.setSelected(isSelected);
			child.getTitleView().setSelected(isSelected);
			child.getBadgeView().setSelected(isSelected);
			if (isSelected) {
				scrollToTab(index, notify);
			}
		}
	}

	class TabView extends RelativeLayout {

		private int index;
		private TextView titleView;
		private TextView badgeView;

		public TabView(Context context) {
			super(context, null, R.attr.vpiBadgedTabPageIndicatorLayoutStyle);

			titleView = new TextView(context, null,
					R.attr.vpiBadgedTabPageIndicatorTitleStyle);
			// The badge is laid out RIGHT_OF this id.
			titleView.setId(View.generateViewId());

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT, -1);
			addView(titleView, params);

			badgeView = new TextView(context, null,
					R.attr.vpiBadgedTabPageIndicatorBadgeStyle);
			RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			pp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
			addView(badgeView, pp);

		}

		public int getIndex() {
			return index;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public TextView getBadgeView() {
			return badgeView;
		}

		/**
		 * maxTabWidth comes from the indicator's last onMeasure; a cap of -1 keeps the first
		 * measurement.
		 */
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// 超出最大宽度时按最大宽度重新测量
			if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
				final int widthMeasureSpecCustom = MeasureSpec.makeMeasureSpec(
						maxTabWidth, MeasureSpec.EXACTLY);
				super.onMeasure(widthMeasureSpecCustom, heightMeasureSpec);
			}
		}

	}

	/**
	 * index must name an existing tab. A num of zero or less hides the badge with GONE, so it
	 * takes no space.
	 */
	public void setBadgeCount(int index, int num) {
		TabView child = (TabView) tabContainer.getChildAt(index);
		TextView t = child.getBadgeView();
		if (num > 0) {
			t.setText(String.valueOf(num));
			t.setVisibility(View.VISIBLE);
		} else {
			t.setVisibility(View.GONE);
		}
	}
}
