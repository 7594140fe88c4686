/*
 * Loads the selectable branches for one branch type from a web service and fills a LoadingSpinner
 * with them. load builds the request from the cached user and the business type. accept turns each
 * returned branch into a LableValue pair of ID and name.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.GetOptionBranchListApi;
import com.fr.gather_1.gather.bean.GetOptionBranchListInputBean;
import com.fr.gather_1.gather.bean.GetOptionBranchListOutputBean;
import com.fr.gather_1.gather.model.OptionBranchDto;
import com.fr.gather_1.global.weight.LoadingSpinner;
import com.fr.gather_1.lib.comm.entity.LableValue;

import java.util.ArrayList;
import java.util.List;

class OptionBranchListLoader implements LoadingSpinner.WebserviceCallback<GetOptionBranchListOutputBean> {
    
    final BizBasicFragment activity;
    final String optionBranchType;
    final LoadingSpinner spinner;
    
    OptionBranchListLoader(BizBasicFragment activity, String optionBranchType, LoadingSpinner spinner) {
        this.activity = activity;
        this.optionBranchType = optionBranchType;
        this.spinner = spinner;
    }
    
    @Override
    public GetOptionBranchListOutputBean load() {
        GetOptionBranchListInputBean input = new GetOptionBranchListInputBean();
        input.setBranchId(activity.cacheManager.getUserInfo().getBranchId());
        input.setDealerGroupId(activity.cacheManager.getUserInfo().getDealerGroupId());
        input.setOptionBranchType(optionBranchType);
        // Before a gather exists, the business type comes from the activity itself; after that,
        // the gather's own type is used.
        if (activity.activity.getGather() == null) {
            input.setBusinessType(activity.activity.getBusinessType());
        } else {
            input.setBusinessType(activity.activity.getGather().getBusinessType());
        }
        
        GetOptionBranchListApi api = new GetOptionBranchListApi();
        return api.getOptionBranchList(input);
    }
    
    @Override
    public boolean accept(GetOptionBranchListOutputBean output) {
        // A null reply or an empty list leaves the spinner's options untouched and the spinner not
        // shown.
        if (output == null 
                || output.getOptionBranchList() == null 
                || output.getOptionBranchList().isEmpty()) {
            return true;
        }
        
        List<LableValue> options = new ArrayList<LableValue>();
        // Type "1" gets a leading entry with an empty ID and a blank label, so two branches give
        // three options; other types give just two.
        if ("1".equals(optionBranchType)) {
            options.add(new LableValue("", "   "));
        }
        for (OptionBranchDto dto : output.getOptionBranchList()) {
            options.add(new LableValue(dto.getOptionBranchId(), dto.getOptionBranchName()));
        }
        
        spinner.setOptions(options);
        spinner.showSpinner();
        
        // Returns true on every path, including the empty case above.
        return true;
    }
    
}
