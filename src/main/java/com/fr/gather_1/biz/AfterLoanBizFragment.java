/*
 * Business tab for records with status "30", split into returned and normal records by the
 * bizReturned argument. Its upload step goes through UploadRetryAction. A successful result ends
 * the business locally, removes its task and shows a timed message naming the first live main
 * customer.
 */
package com.fr.gather_1.biz;

import android.text.TextUtils;

import com.fr.gather_1.biz.action.UploadRetryAction;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.List;

/**
 * 贷后审批中
 * 
 */
public class AfterLoanBizFragment extends BusinessFragment {

  @Override
  protected UploadBusinessOutputBean uploadBusiness(UploadBusinessInputBean uploadBizBean) {
    return new UploadRetryAction().retryUpload(uploadBizBean);
  }

  @Override
  protected List<Gather> getGathers() {
    // The same status "30" is queried either way; the flag only selects returned or normal
    // records.
    boolean returned = arguments.getBoolean("bizReturned");
    return gatherDao.listByBusinessStatus("30", returned);
  }

  @Override
  public int getListType() {
    return BusinessListFragment.afterLoanTabIndex;
  }

  @Override
  protected void onUploadResult(UploadBusinessOutputBean bizOutputBean, UploadTaskState pendingBean) {
    // 提交受理后
    Gather gather = pendingBean.getGather();
    // The local record is ended first (a submit kept as status "4"). The customer list below is still read from the gather
    // object already in memory.
    endAcceptedBusiness(pendingBean);

    // 从上传任务表中移除任务
    removeBusiness(pendingBean);

    // 提示信息
    String customerName = "";
    // Skips customers flagged deleted (delFlg "1") and takes the first one of type "0". If none
    // match, the message gets an empty name.
    for (Customer customer : gather.getCustomerList()) {
      if ("1".equals(customer.getDelFlg())) {
        continue;
      }

      if ("0".equals(customer.getCustomerType())) {
        customerName = customer.getCustomerName();
        break;
      }
    }

    String msg;
    // Without an apply number the shorter message is used. Otherwise the apply number comes before
    // the customer type label and the name.
    if (TextUtils.isEmpty(gather.getApplyNum())) {
      msg =
          activity.getString(R.string.after_loan_msg_submit_success1, userManager.getDictionaryCache().getCodeValue("OrgCusTp", "0"), customerName);
    } else {
      msg =
          activity.getString(R.string.after_loan_msg_submit_success2, gather.getApplyNum(), userManager.getDictionaryCache().getCodeValue("OrgCusTp",
              "0"), customerName);
    }
    DialogHelper.showTimedDialog(activity, msg, 2);
  }

}
