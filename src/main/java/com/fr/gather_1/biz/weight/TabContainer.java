package com.fr.gather_1.biz.weight;

import android.content.Context;
import android.widget.LinearLayout;

/** 
 * @Description:选项卡容器，横向排列BadgedTabPageIndicator的各个选项卡
 */
class TabContainer extends LinearLayout {

	TabContainer(Context context) {
		super(context);
		// The tabs are added with width 0 and weight 1, so they sit side by side and share the
		// width when the indicator fills its viewport.
		setOrientation(HORIZONTAL);
	}
}
