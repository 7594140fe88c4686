/*
 * Business tab for records with status "05", split by the bizReturned argument. Its upload step
 * goes through UploadResumeAction. A successful result ends the business locally, drops its task
 * and shows a timed message naming the first live main customer.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.action.UploadResumeAction;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.List;

/**
 * 贷前审批中
 * 
 */
public class BeforeLoanBizFragment extends BusinessFragment {

  @Override
  protected UploadBusinessOutputBean uploadBusiness(UploadBusinessInputBean uploadBizBean) {
    return new UploadResumeAction().resumeUpload(uploadBizBean);
  }

  @Override
  protected List<Gather> getGathers() {
    boolean returned = arguments.getBoolean("bizReturned");
    return gatherDao.listByBusinessStatus("05", returned);
  }

  @Override
  public int getListType() {
    return BusinessListFragment.beforeLoanTabIndex;
  }

  @Override
  protected void onUploadResult(UploadBusinessOutputBean bizOutputBean, UploadTaskState pendingBean) {
    // 提交受理成功
    Gather gather = pendingBean.getGather();
    // Ending the local record (a submit kept as status "4") comes first. The customer list is read afterwards from the object still held
    // in memory.
    endAcceptedBusiness(pendingBean);

    // 从上传任务表中移除任务
    removeBusiness(pendingBean);

    // 提示信息
    String customerName = "";
    // Customers with delFlg "1" are passed over, and the first of type "0" supplies the name. If
    // there is none, an empty name goes into the message.
    for (Customer customer : gather.getCustomerList()) {
      if ("1".equals(customer.getDelFlg())) {
        continue;
      }

      if ("0".equals(customer.getCustomerType())) {
        customerName = customer.getCustomerName();
        break;
      }
    }

    // The type label comes from the OrgCusTp dictionary entry "0", followed by the customer name.
    String msg =
        activity.getString(R.string.before_loan_msg_submit_success, userManager.getDictionaryCache().getCodeValue("OrgCusTp", "0"), customerName);
    DialogHelper.showTimedDialog(activity, msg, 2);
  }

}
