/*
 * Business tab for records with status "01", split by the bizReturned argument. Its upload step
 * goes through UploadCancelAction. A successful result ends the business locally, removes its task
 * and shows a timed message with the first live main customer's name.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.action.UploadCancelAction;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.List;

/**
 * 申请已上传
 * 
 */
public class ApplyingBizFragment extends BusinessFragment {

  @Override
  protected UploadBusinessOutputBean uploadBusiness(UploadBusinessInputBean uploadBizBean) {
    return new UploadCancelAction().cancelUpload(uploadBizBean);
  }

  @Override
  protected List<Gather> getGathers() {
    boolean returned = arguments.getBoolean("bizReturned");
    return gatherDao.listByBusinessStatus("01", returned);
  }

  @Override
  public int getListType() {
    return BusinessListFragment.applyingTabIndex;
  }

  @Override
  protected void onUploadResult(UploadBusinessOutputBean bizOutputBean, UploadTaskState pendingBean) {
    // 提交受理成功
    Gather gather = pendingBean.getGather();
    // The local record is ended (a submit kept as status "4") before the message is built. The in-memory gather still supplies
    // the customer list.
    endAcceptedBusiness(pendingBean);

    // 从上传任务表中移除任务
    removeBusiness(pendingBean);

    // 提示信息
    String customerName = "";
    // Deleted customers (delFlg "1") are skipped and the first customer of type "0" gives the
    // name. With no match the name stays empty.
    for (Customer customer : gather.getCustomerList()) {
      if ("1".equals(customer.getDelFlg())) {
        continue;
      }

      if ("0".equals(customer.getCustomerType())) {
        customerName = customer.getCustomerName();
        break;
      }
    }

    // This tab's message has a single form, with no apply-number variant.
    String msg =
        activity.getString(R.string.applying_msg_submit_success, userManager.getDictionaryCache().getCodeValue("OrgCusTp", "0"), customerName);
    DialogHelper.showTimedDialog(activity, msg, 2);
  }

}
