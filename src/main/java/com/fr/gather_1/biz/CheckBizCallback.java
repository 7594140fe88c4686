/*
 * Checks one gather against the server before it is opened. load sends the gather's business id,
 * status and update time through CheckBusinessAction. accept saves the returned check result on
 * the gather, refreshes the list, and then either warns the user or opens the gather screen.
 * Fields are reached through the owning BizCheckCallback and its outer fragment.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.biz.action.CheckBusinessAction;
import com.fr.gather_1.biz.bean.CheckBusinessInfoInputBean;
import com.fr.gather_1.biz.bean.CheckBusinessInfoOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class CheckBizCallback implements WebserviceAsyncTask.TaskCallback<CheckBusinessInfoOutputBean> {

  private final BizCheckCallback owner;

  CheckBizCallback(BizCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public CheckBusinessInfoOutputBean load() {
    // 业务信息
    BusinessInfoDto gatherInfo = new BusinessInfoDto();
    gatherInfo.setBusinessId(owner.gather.getBusinessId());
    gatherInfo.setBusinessStatus(owner.gather.getBusinessStatus());
    gatherInfo.setBusinessUpdateDatetime(owner.gather.getUpdateDatetime());

    // 构建输入数据
    CheckBusinessInfoInputBean checkBusinessInfo = new CheckBusinessInfoInputBean();
    checkBusinessInfo.setBusinessInfo(gatherInfo);

    // 调用业务逻辑
    return new CheckBusinessAction().checkBusiness(checkBusinessInfo);
  }

  @Override
  public boolean accept(CheckBusinessInfoOutputBean bean) {
    if (bean == null) {
      return false;
    }

    // The check result is saved and the list refreshed before any message, so the list reflects it
    // even when the gather is not opened.
    if (bean.isResult()) {
      // 对比成功
      owner.gather.setBizCheckResult(bean.getBizCheckResult());
      owner.outer.outer.gatherDao.update(owner.gather);
      owner.outer.outer.adapter.notifyDataSetChanged();
    
      // 提示消息
      String msg;
      // nullToEmpty sends a null result to the default branch, since switching on a null string
      // would throw. Codes 30, 40, 20 and 10 each show their own message.
      switch (StringUtils.nullToEmpty(bean.getBizCheckResult())) {
        case "30":
          msg = owner.outer.outer.getString(R.string.sign_common_msg_biz_check_modified);
          break;
        case "40":
          msg = owner.outer.outer.getString(R.string.sign_common_msg_biz_check_submitted);
          break;
        case "20":
          msg = owner.outer.outer.getString(R.string.sign_common_msg_biz_check_abandoned);
          break;
        case "10":
          msg = owner.outer.outer.getString(R.string.sign_common_msg_biz_check_not_exist);
          break;
        default:
          msg = null;
          break;
      }
    
      // 是否继续
      if (msg != null) {
        DialogHelper.showInfoDialog(owner.outer.outer.activity, null, msg, null, null);
      } else {
        owner.outer.openGatherActivity(owner.gather);
      }
    } else {
      // 错误提示
      DialogHelper.getInstance().showMessageResult(owner.outer.outer.activity, bean);
    }

    // Returns false on every path.
    return false;
  }
}
