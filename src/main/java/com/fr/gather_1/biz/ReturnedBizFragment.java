/*
 * Returned-business list screen. It inflates its own layout, reports the returned tab as current
 * and answers true to isReturnedMode, leaving the list handling to BusinessListFragment.
 */
package com.fr.gather_1.biz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;

/**
 * 被退回业务
 * 
 */
public class ReturnedBizFragment extends BusinessListFragment {

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.returned_biz_fragment, container, false);
  }

  @Override
  public int currentTabIndex() {
    return MainActivity.TAB_RETURNED_BIZ;
  }

  @Override
  protected boolean isReturnedMode() {
    return true;
  }

}
