/*
 * Runs the abandon-business web call for one pending task and reacts to its result. load builds a
 * BusinessInfoDto from the confirmed gather and the logged-in user's organ id, then sends it
 * through AbandonBusinessService. accept either deletes the local gather and its task entry or
 * shows the server's message. Every input is read through the AbandonConfirmListener that created
 * this callback.
 */
package com.fr.gather_1.biz;

import com.fr.gather_1.global.bean.AbandonBusinessInputBean;
import com.fr.gather_1.global.bean.AbandonBusinessOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.service.AbandonBusinessService;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class AbandonBizCallback implements WebserviceAsyncTask.TaskCallback<AbandonBusinessOutputBean> {

  private final AbandonConfirmListener owner;

  AbandonBizCallback(AbandonConfirmListener owner) {
    this.owner = owner;
  }

  @Override
  public AbandonBusinessOutputBean load() {
    BusinessInfoDto gatherInfo = new BusinessInfoDto();
    gatherInfo.setGatherId(owner.gather.getId());
    gatherInfo.setBusinessId(owner.gather.getBusinessId());
    gatherInfo.setOrganId(owner.owner.outer.userManager.getUserInfo().getOrganId());
    gatherInfo.setBusinessDownloadDatetime(owner.gather.getUpdateDatetime());

    AbandonBusinessInputBean abandonInput = new AbandonBusinessInputBean();
    abandonInput.setBusinessInfo(gatherInfo);
    return new AbandonBusinessService().abandonBusiness(abandonInput);
  }

  @Override
  public boolean accept(AbandonBusinessOutputBean outputBean) {
    if (outputBean == null) {
      return false;
    }

    // Result codes 200 and 205 both count as done, and the gather row is deleted before the task
    // entry. Any other code, null included, only shows the server's message.
    if ("200".equals(outputBean.getResultCode()) || "205".equals(outputBean.getResultCode())) {
      // 200或205时删除采集记录
      owner.owner.outer.gatherDao.deleteGather(owner.gather);

      // 删除任务记录
      owner.owner.outer.removeBusiness(owner.bizBean);
    } else {
      DialogHelper.getInstance().showMessageResult(owner.owner.outer.activity, outputBean);
    }
    // Returns false on every path, including a null bean.
    return false;
  }
}
