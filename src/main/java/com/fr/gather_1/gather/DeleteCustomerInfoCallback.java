/*
 * Builds and sends a delete request for the customer held by a CustomerFragment, then tells that
 * fragment the result. load packs the gather's IDs and update time with a single customer entry.
 * On success accept calls onDeleted; on failure it shows the service's message.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.DeleteCustomerInfoApi;
import com.fr.gather_1.gather.bean.DeleteCustomerInfoInputBean;
import com.fr.gather_1.gather.bean.DeleteCustomerInfoOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.util.ArrayList;
import java.util.List;

class DeleteCustomerInfoCallback implements WebserviceAsyncTask.TaskCallback<DeleteCustomerInfoOutputBean> {
    
    final DeleteCustomerConfirmListener owner;
    
    DeleteCustomerInfoCallback(DeleteCustomerConfirmListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public DeleteCustomerInfoOutputBean load() {
        BusinessInfoDto dto = new BusinessInfoDto();
        // The gather is used without a null check, so deletion assumes the fragment's activity
        // already holds one.
        Gather gather = owner.owner.activity.getGather();
        dto.setGatherId(gather.getId());
        dto.setBusinessId(gather.getBusinessId());
        dto.setOrganId(owner.owner.cacheManager.getUserInfo().getOrganId());
        dto.setBusinessDownloadDatetime(gather.getUpdateDatetime());
        
        List<CustomerInfoDto> customerInfos = new ArrayList<CustomerInfoDto>();
        dto.setCustomerInfo(customerInfos);
        
        // Only one customer is sent, identified by its local person ID and its customer ID.
        CustomerInfoDto customer = new CustomerInfoDto();
        customerInfos.add(customer);
        customer.setPersonId(owner.owner.customer.getId());
        customer.setCustomerId(owner.owner.customer.getCustomerId());
        
        DeleteCustomerInfoInputBean input = new DeleteCustomerInfoInputBean();
        input.setBusinessInfo(dto);
        
        return new DeleteCustomerInfoApi().deleteCustomerInfo(input);
    }
    
    @Override
    public boolean accept(DeleteCustomerInfoOutputBean output) {
        // Null replies are ignored; onDeleted is not called and no message appears.
        if (output == null) {
            return false;
        }
        
        if (output.isResult()) {
            owner.owner.onDeleted(output);
        } else {
            DialogHelper.getInstance().showMessageResult(owner.owner.activity, output);
        }
        
        // Returns false on every path.
        return false;
    }
    
}
