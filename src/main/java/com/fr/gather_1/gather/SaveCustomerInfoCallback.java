/*
 * Builds a save request from the cached user, the current gather and one customer's form values,
 * sends it and reports the outcome. It reaches the fragment through SaveCustomerConfirmListener as
 * owner.owner. On success it hands the original form, together with the reply, to the listener's
 * CustomerSaveCallback.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.SaveCustomerInfoApi;
import com.fr.gather_1.gather.bean.SaveCustomerInfoInputBean;
import com.fr.gather_1.gather.bean.SaveCustomerInfoOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.user.model.UserInfo;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.ArrayList;
import java.util.List;

class SaveCustomerInfoCallback implements WebserviceAsyncTask.TaskCallback<SaveCustomerInfoOutputBean> {
    
    final SaveCustomerConfirmListener owner;
    
    SaveCustomerInfoCallback(SaveCustomerConfirmListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public SaveCustomerInfoOutputBean load() {
        BusinessInfoDto dto = new BusinessInfoDto();
        // The organ, branch, dealer group and terminal group IDs all come from the cached user on
        // every save.
        UserInfo userInfo = owner.owner.cacheManager.getUserInfo();
        dto.setOrganId(userInfo.getOrganId());
        dto.setBranchId(userInfo.getBranchId());
        dto.setDealerGroupId(userInfo.getDealerGroupId());
        dto.setTerminalGroupId(userInfo.getTerminalGroupId());
        
        Gather gather = owner.owner.activity.getGather();
        // Without a gather, only the status is sent, read from the activity; all other business
        // fields stay unset.
        if (gather != null) {
            dto.setGatherId(gather.getId());
            dto.setBusinessId(gather.getBusinessId());
            dto.setApplicationNo(gather.getApplyNum());
            dto.setBusinessDownloadDatetime(gather.getUpdateDatetime());
            dto.setStatus(gather.getBusinessStatus());
            dto.setReturnReason(gather.getBizReturnReason());
            dto.setReturnDatetime(gather.getReturnDatetime());
            dto.setBusinessType(gather.getBusinessType());
        } else {
            dto.setStatus(owner.owner.activity.getBusinessStatus());
        }
        
        List<CustomerInfoDto> customerInfos = new ArrayList<CustomerInfoDto>();
        dto.setCustomerInfo(customerInfos);
        
        // Exactly one customer entry is sent, its fields copied one for one from the form.
        CustomerInfoDto customer = new CustomerInfoDto();
        customerInfos.add(customer);
        customer.setIdType(owner.info.idKind);
        customer.setCustomerName(owner.info.customerName);
        customer.setIdNo(owner.info.idNo);
        customer.setGender(owner.info.gender);
        customer.setBirthday(owner.info.birthday);
        customer.setNationality(owner.info.nationality);
        customer.setIdBeginDate(owner.info.idBeginDate);
        customer.setIdEndDate(owner.info.idEndDate);
        customer.setIdAddress(owner.info.idAddress);
        customer.setSignOrgan(owner.info.signOrgan);
        customer.setPhoneMobile(owner.info.phone);
        
        // With no customer loaded, the entry carries input mode "1" and the fragment's
        // customerType and sortNo, and no person or customer ID.
        if (owner.owner.customer == null) {
            customer.setInputMode("1");
            customer.setCustomerType(owner.owner.customerType);
            customer.setSortNo(owner.owner.sortNo);
        } else {
            // An existing customer keeps its own input mode, type and sort number, and also sends
            // its IDs and its create and update datetimes.
            customer.setInputMode(owner.owner.customer.getInputMode());
            customer.setCustomerType(owner.owner.customer.getCustomerType());
            customer.setSortNo(owner.owner.customer.getSortNo());
            customer.setPersonId(owner.owner.customer.getId());
            customer.setCustomerId(owner.owner.customer.getCustomerId());
            customer.setCustomerCreateDatetime(owner.owner.customer.getCreateDatetime());
            customer.setCustomerDownloadDatetime(owner.owner.customer.getUpdateDatetime());
        }
        
        SaveCustomerInfoInputBean input = new SaveCustomerInfoInputBean();
        input.setBusinessInfo(dto);
        
        return new SaveCustomerInfoApi().saveCustomerInfo(input);
    }
    
    @Override
    public boolean accept(SaveCustomerInfoOutputBean output) {
        if (output == null) {
            // A null reply returns false without calling onSave or showing a message.
            return false;
        }
        
        if (output.isResult()) {
            // onSave gets the same form object used to build the request, not values taken from
            // the reply.
            owner.callback.onSave(owner.info, output);
        } else {
            DialogHelper.getInstance().showMessageResult(owner.owner.activity, output);
        }
        
        // Returns false on every path.
        return false;
    }
    
}
