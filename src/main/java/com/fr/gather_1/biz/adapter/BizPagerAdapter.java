/*
 * Supplies one BusinessFragment per tab from a SparseArray of TabInfo keyed by page position.
 * getItem creates the tab's fragment class by reflection, passes the tab's restore flag as the
 * "bizReturned" argument, and records the new fragment both on its TabInfo and in a
 * position-indexed array. getFragments and getFragment return those recorded fragments, so they
 * yield null until getItem has run for a tab.
 */
package com.fr.gather_1.biz.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fr.gather_1.biz.BusinessFragment;

public class BizPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys serve as page positions 0 to getCount()-1; a missing key makes getPageTitle and getItem
     * throw NullPointerException.
     */
    private SparseArray<TabInfo> tabs;

    /**
     * Allocated on the first getItem call, sized from getCount() at that moment.
     */
    private BusinessFragment fragments[];

    public BizPagerAdapter(FragmentManager fm, SparseArray<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        Class<? extends BusinessFragment> fragmentClass = tab.getFragmentClass();
        try {
            // newInstance needs an accessible no-argument constructor; any reflective failure is
            // rethrown unchecked.
            BusinessFragment fragment = fragmentClass.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bizReturned", tab.isBizReturned());
            fragment.setArguments(bundle);
            tab.setFragment(fragment);
            if (fragments == null) {
                fragments = new BusinessFragment[getCount()];
            }
            fragments[position] = fragment;
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public BusinessFragment[] getFragments() {
        return fragments;
    }

    /**
     * The argument is looked up as a tab key, the same key used as page position.
     */
    public BusinessFragment getFragment(int type) {
        TabInfo tab = tabs.get(type);
        if (tab != null) {
            return tab.getFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public static class TabInfo {
    private String title;
    private Class<? extends BusinessFragment> fragmentClass;
    private BusinessFragment fragment;
    private boolean restoreState;

        public TabInfo() {
        }

        public TabInfo(String title, Class<? extends BusinessFragment> fragmentClass, boolean restoreState) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.restoreState = restoreState;
    }

        public BusinessFragment getFragment() {
            return this.fragment;
        }

        public void setFragment(BusinessFragment fragment) {
        this.fragment = fragment;
    }

        Class<? extends BusinessFragment> getFragmentClass() {
        return this.fragmentClass;
    }

        public String getTitle() {
        return this.title;
    }

        /**
         * Returns the constructor's restoreState, which getItem forwards as "bizReturned".
         */
        boolean isBizReturned() {
        return this.restoreState;
    }
    }
}
