/*
 * Click handler shared by every tab of a BadgedTabPageIndicator. It moves the indicator's pager to
 * the clicked tab's index. When that page was already the current one, it also calls the reselect
 * listener.
 */
package com.fr.gather_1.biz.weight;

import android.view.View;

/** 
 * @Description:选项卡点击监听器
 */
class TabClickListener implements View.OnClickListener {

	final BadgedTabPageIndicator indicator;

	TabClickListener(BadgedTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		BadgedTabPageIndicator.TabView tabView = (BadgedTabPageIndicator.TabView) v;
		final int oldSelected = indicator.viewPager.getCurrentItem();
		final int newSelected = tabView.getIndex();
		indicator.viewPager.setCurrentItem(newSelected);
		if (oldSelected == newSelected && indicator.reselectedListener != null) {
			indicator.reselectedListener.onTabReselected(newSelected);
		}
	}

}
