/*
 * Describes one tab: its title as a resource id and as text, an icon resource and the BaseFragment
 * subclass behind it. The fragment instance and label view are not set by either constructor and
 * stay null until setPage and setLabel are called.
 */
package com.fr.gather_1.index.tab;

import android.widget.TextView;

import com.fr.gather_1.base.BaseFragment;

public class TabInfo {
	private int titleResId;
	private String title;
	private int iconResId;
	private Class<? extends BaseFragment> pageClass;
	private BaseFragment page;
	private TextView label;
	public TabInfo(){}
	public TabInfo(int titleResId,String title,int iconResId,Class<? extends BaseFragment> pageClass){
		this.titleResId=titleResId;
		this.title=title;
		this.iconResId=iconResId;
		this.pageClass=pageClass;
	}
	public TextView getLabel() {
		return label;
	}
	public BaseFragment getPage() {
		return page;
	}
	public Class<? extends BaseFragment> getPageClass() {
		return pageClass;
	}
	public int getIconResId() {
		return iconResId;
	}
	public int getTitleResId() {
		return titleResId;
	}
	public String getTitle() {
		return title;
	}
	public void setPage(BaseFragment page) {
		this.page = page;
	}
	public void setLabel(TextView label) {
		this.label = label;
	}
	
}
