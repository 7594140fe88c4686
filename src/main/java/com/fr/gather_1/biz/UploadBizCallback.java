/*
 * Runs the signing upload call and picks the next step. load builds the input from the task's
 * gather and resume type, keeps it on the task state, and sends it through UploadBusinessAction.
 * accept starts the file upload on success, asks the user on a 205 with remark type 1, and
 * otherwise shows the server's remark.
 */
package com.fr.gather_1.biz;

import android.text.TextUtils;

import com.fr.gather_1.biz.action.UploadBusinessAction;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class UploadBizCallback implements WebserviceAsyncTask.TaskCallback<UploadBusinessOutputBean> {

  private final SigningBizFragment owner;
  private final UploadTaskState pendingBean;
  private final String resumeType;

  UploadBizCallback(SigningBizFragment owner, UploadTaskState pendingBean, String resumeType) {
    this.owner = owner;
    this.pendingBean = pendingBean;
    this.resumeType = resumeType;
  }

  @Override
  public UploadBusinessOutputBean load() {
    UploadBusinessInputBean uploadInput = owner.buildUploadBean(pendingBean.getGather(), resumeType);
    // The input is kept on the task state because onUploadResult later reads its mode and the 205
    // path marks it.
    pendingBean.setUploadInput(uploadInput);
    return new UploadBusinessAction().uploadBusiness(uploadInput);
  }

  @Override
  public boolean accept(UploadBusinessOutputBean bizOutputBean) {
    if (bizOutputBean == null) {
      return false;
    }

    if (bizOutputBean.isResult()) {
      owner.uploadFiles(pendingBean);
    } else if (TextUtils.equals(bizOutputBean.getResultCode(), "205") && TextUtils.equals(bizOutputBean.getRemarkType(), "1")) {
      DialogHelper.showConfirmDialog(owner.activity, null, bizOutputBean.getRemark(), owner.getString(R.string.comm_btn_yes), (dialog, which) -> {
        // 对于205错误，确定后需要把customerId赋到相应入参中，然后继续执行下面的逻辑
        owner.markIgnored(pendingBean.getUploadInput(), bizOutputBean.getCustomerId());
        owner.uploadFiles(pendingBean);
      }, owner.getString(R.string.comm_btn_no), null);
    } else {
      DialogHelper.showInfoDialog(owner.activity, null, bizOutputBean.getRemark(), null, null);
    }

    // Returns false for every result, null included.
    return false;
  }
}
