/*
 * Normal-business list screen that can also start new gathers. A click on the new action either
 * launches GatherActivity directly, with a status chosen from the user's authorities, or first
 * shows a business-type dialog. When GatherActivity returns, the tab matching the returned status
 * reloads that gather and may start its upload or submit. Request code 2 ties the launch to that
 * result handling.
 */
package com.fr.gather_1.biz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Dictionary;

import java.util.List;

/**
 * 新增业务
 * 
 */
public class NewBizFragment extends BusinessListFragment {

  private View actionNewView;

  /**
   * Uses request code 2, which onActivityResult checks for. busiTp is null when the type dialog is
   * skipped.
   */
  private void startGatherActivity(String busiTp, String bizStatus) {
    Intent intent = new Intent(activity, GatherActivity.class);
    intent.putExtra("businessType", busiTp);
    intent.putExtra("businessStatus", bizStatus);
    startActivityForResult(intent, 2);
  }

  private void showBizTypeDialog() {
    View titleDialogView = View.inflate(activity, R.layout.new_biz_dialog_content, null);

    final Spinner spinner = (Spinner) titleDialogView.findViewById(R.id.spnBizType);
    final TextView statusView = (TextView) titleDialogView.findViewById(R.id.txtBizStatus);

    List<Dictionary> list = session.getDictionaryCache().getDictionaries("BusiTp");
    ArrayAdapter<Dictionary> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, list);
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(spinnerAdapter);
    spinner.setOnItemSelectedListener(new BizTypeSpinnerListener(this, spinner, statusView));

    // The spinner and label tags set by BizTypeSpinnerListener are read only when the confirm
    // button is pressed, so they hold the last selection.
    DialogHelper.showConfirmDialog(activity, null, null, null, (dialog, which) -> startGatherActivity((String) spinner.getTag(),
        (String) statusView.getTag()), null, null, titleDialogView);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.normal_biz_fragment, container, false);
  }

  @Override
  protected void bindViews() {
    super.bindViews();
    View view = getView();
    if (view == null) {
      return;
    }

    actionNewView = view.findViewById(R.id.actionNew);

    // Holding authority APP10008 hides the new action.
    if (session.getAuthorityCache().hasAuthority("APP10008")) {
      actionNewView.setVisibility(View.GONE);
    }
  }

  @Override
  public int currentTabIndex() {
    return MainActivity.TAB_NORMAL_BIZ;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    actionNewView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v == actionNewView) {
      // 启动新增业务界面
      if (activity.hasPushBiz()) {
        DialogHelper.showTimedDialogRes(activity, R.string.comm_msg_exists_fetching_list_data, 0);
        return;
      }

      if (AppUtils.checkLoginOrPrompt(activity)) {
        // Config 00051 equal to "0" skips the dialog. The status is then "01" with APP10006, else
        // "05" with APP10003, else "10", and no type is passed.
        if ("0".equals(session.getConfigCache().getConfigValue("00051"))) {
          startGatherActivity(null, session.getAuthorityCache().hasAuthority("APP10006") ? "01" : session.getAuthorityCache().hasAuthority("APP10003")
              ? "05" : "10");
        } else {
          showBizTypeDialog();
        }
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request 2 with a positive result code and non-null data is handled; a missing gatherId
    // becomes -1.
    if (requestCode == 2 && resultCode > 0 && data != null) {
      int gatherId = data.getIntExtra("gatherId", -1);

      // 刷新对应tab里的内容
      int tabIndex;
      String status = StringUtils.nullToEmpty(data.getStringExtra("businessStatus"));
      // An unknown or missing status falls to the signing tab. For example, "30" reloads the
      // signing tab.
      switch (status) {
        case "01":
          tabIndex = applyingTabIndex;
          break;
        case "05":
          tabIndex = beforeLoanTabIndex;
          break;
        case "10":
        default:
          tabIndex = signingTabIndex;
          break;
      }
      // The reload happens for every positive result code. The start calls are posted to the list
      // view so they run after the reloaded row is in place.
      BusinessFragment tabFragment = this.getTab(tabIndex);
      // 加载对应tab的内容
      tabFragment.reloadGather(gatherId);

      // Once the reload's posted row is in the list, result 2 also starts the upload and result 3
      // starts the submit. Other positive codes only reload.
      if (resultCode == 2) {
        // 开始上传
        tabFragment.listView.post(() -> tabFragment.startUpload(gatherId));
      } else if (resultCode == 3) {
        // 开始确定业务
        tabFragment.listView.post(() -> tabFragment.startSubmit(gatherId));
      }
    }
  }

  @Override
  protected boolean isReturnedMode() {
    return false;
  }

}
