/*
 * Performs the remote abandon-business call for the delete flow and reacts to its result. load
 * builds a BusinessInfoDto from the activity's current gather and the logged-in user's organ id,
 * wraps it in an input bean and calls AbandonBusinessService. accept then checks the returned
 * result code and either deletes the business in the activity or shows the server's message.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.global.service.AbandonBusinessService;
import com.fr.gather_1.global.bean.AbandonBusinessInputBean;
import com.fr.gather_1.global.bean.AbandonBusinessOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class AbandonBusinessCallback implements WebserviceAsyncTask.TaskCallback<AbandonBusinessOutputBean> {

    /**
     * Reaches the owning GatherActivity through outer.activity.
     */
    final DeleteBusinessConfirmListener outer;

    AbandonBusinessCallback(DeleteBusinessConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public AbandonBusinessOutputBean load() {
        BusinessInfoDto businessInfo = new BusinessInfoDto();
        businessInfo.setGatherId(outer.activity.gather.getId());
        businessInfo.setBusinessId(outer.activity.gather.getBusinessId());
        businessInfo.setOrganId(outer.activity.appConfig.getUserInfo().getOrganId());
        // The gather's update datetime is sent as the business download datetime.
        businessInfo.setBusinessDownloadDatetime(outer.activity.gather.getUpdateDatetime());

        AbandonBusinessInputBean inputBean = new AbandonBusinessInputBean();
        inputBean.setBusinessInfo(businessInfo);

        return new AbandonBusinessService().abandonBusiness(inputBean);
    }

    @Override
    public boolean accept(AbandonBusinessOutputBean outputBean) {
        // A null result leaves the activity untouched.
        if (outputBean == null) {
            return false;
        }
        // Codes 200 and 205 both lead to local deletion; any other code is shown to the user
        // through DialogHelper.
        if ("200".equals(outputBean.getResultCode())
                || "205".equals(outputBean.getResultCode())) {
            outer.activity.deleteBusiness();
        } else {
            DialogHelper.getInstance().showMessageResult(outer.activity, outputBean);
        }
        // Returns false for every input, whichever branch ran.
        return false;
    }
}
