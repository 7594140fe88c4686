/*
 * Signing tab for records with status "10", split by the bizReturned argument. Uploading starts
 * with a version-checked web call through UploadBizCallback, which builds the upload input and
 * keeps it on the task state. onUploadResult later reads that input's mode: it either ends the
 * business locally or stores the server-assigned ids on the gather, its customers and their
 * records. The uploadBusiness step queries status through UploadStatusAction.
 */
package com.fr.gather_1.biz;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fr.gather_1.biz.action.UploadStatusAction;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.model.CustomerRecordInfoDto;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.Iterator;
import java.util.List;

/**
 * 签约
 * 
 */
public class SigningBizFragment extends BusinessFragment {

  /**
   * Runs the upload call on the thread pool with a checking message and the common timeout,
   * passing the task state and resume type on to the callback.
   */
  @Override
  protected void executeAction(UploadTaskState pendingBean, String resumeType) {
    // 版本对比
    new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.ALL, activity, new UploadBizCallback(this, pendingBean,
        resumeType), getString(R.string.sign_common_msg_upload_biz_checking), WebServiceTimeouts.commonTimeout)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  protected List<Gather> getGathers() {
    boolean returned = arguments.getBoolean("bizReturned");
    return gatherDao.listByBusinessStatus("10", returned);
  }

  @Override
  public int getListType() {
    return BusinessListFragment.signingTabIndex;
  }

  @Override
  protected UploadBusinessOutputBean uploadBusiness(UploadBusinessInputBean uploadBizBean) {
    return new UploadStatusAction().queryUploadStatus(uploadBizBean);
  }

  @Override
  protected void onUploadResult(UploadBusinessOutputBean bizOutputBean, UploadTaskState pendingBean) {
    // 提交业务成功
    Gather upGather = pendingBean.getGather();

    // Any mode other than "0" (including null) ends the business locally: the gather is kept as submitted,
    // the task is dropped and a message is shown. Mode "0" keeps the gather and stores the
    // server-assigned ids instead.
    if (!"0".equals(pendingBean.getUploadInput().getMode())) {
      // 提交受理后
      endAcceptedBusiness(pendingBean);

      // 从上传任务表中移除任务
      removeBusiness(pendingBean);

      // 提示信息
      String customerName = "";
      for (Customer customer : upGather.getCustomerList()) {
        if ("1".equals(customer.getDelFlg())) {
          continue;
        }

        if ("0".equals(customer.getCustomerType())) {
          customerName = customer.getCustomerName();
          break;
        }
      }

      String msg;
      // Without an apply number the shorter message is used. Otherwise the apply number is
      // included before the type label and name.
      if (TextUtils.isEmpty(upGather.getApplyNum())) {
        msg =
            activity.getString(R.string.signing_msg_submit_success1, userManager.getDictionaryCache().getCodeValue("OrgCusTp", "0"), customerName);
      } else {
        msg =
            activity.getString(R.string.signing_msg_submit_success2, upGather.getApplyNum(), userManager.getDictionaryCache().getCodeValue("OrgCusTp",
                "0"), customerName);
      }
      DialogHelper.showTimedDialog(activity, msg, 2);
    } else {
      // 更新采集表
      BusinessInfoDto businessInfo = bizOutputBean.getBusinessInfo();
      upGather.setBusinessId(businessInfo.getBusinessId());
      upGather.setUpdateDatetime(businessInfo.getBusinessUpdateDatetime());

      upGather.setStatus("2");

      gatherDao.update(upGather);

      // A null list skips all customer updates but still lets deleted customers be purged below.
      List<CustomerInfoDto> idMappings = businessInfo.getCustomerInfo();

      // 更新客户表
      if (idMappings != null) {
        for (CustomerInfoDto idMapping : idMappings) {
          Customer dbCustomer = null;
          for (Customer ci : upGather.getCustomerList()) {
            // A mapping's personId is matched to the local customer id, and a mapping with no
            // match is ignored.
            if (ci.getId() == idMapping.getPersonId()) {
              dbCustomer = ci;
              break;
            }
          }

          if (dbCustomer != null) {
            dbCustomer.setCustomerId(idMapping.getCustomerId());
            dbCustomer.setCreateDatetime(idMapping.getCustomerCreateDatetime());
            dbCustomer.setUpdateDatetime(idMapping.getCustomerUpdateDatetime());
            // After the server ids and times are stored, the change flag is cleared before the
            // customer row is saved.
            dbCustomer.setChgFlg(null);
            customerDao.update(dbCustomer);

            List<CustomerRecordInfoDto> mappingList = idMapping.getCustomerRecordInfo();
            if (mappingList != null) {
              for (CustomerRecordInfoDto mapping : mappingList) {
                // Each record is fetched by the id the server returns and gets its file id, update
                // time and upload flag "0".
                CustomerRecord record = customerRecordDao.queryById(mapping.getCustomerRecordId());
                record.setFileId(mapping.getFileId());
                record.setUpdateDatetime(mapping.getRecordUpdateDatetime());
                record.setUploadFlg("0");
                customerRecordDao.update(record);
              }
            }
          }
        }
      }

      // 物理删除被删除的记录
      for (Iterator<Customer> iter = upGather.getCustomerList().iterator(); iter.hasNext();) {
        Customer cust = iter.next();
        if ("1".equals(cust.getDelFlg())) {
          customerDao.delete(cust);
          // Removing through the iterator avoids a ConcurrentModificationException. The customer
          // leaves both the table and the in-memory list.
          iter.remove();
        }
      }

      // Refreshing the adapter shows the changed gather without reloading it from the database.
      adapter.notifyDataSetChanged();
    }
  }

}
