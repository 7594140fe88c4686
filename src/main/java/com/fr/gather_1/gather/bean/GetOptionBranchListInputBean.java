/*
 * Request bean with four plain string filters (branch ID, business type, dealer group ID and
 * option branch type) placed directly on AppWebServiceInputBean, without the data type field. All
 * four start null and hold whatever the caller last set.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.webservice.bean.AppWebServiceInputBean;

public class GetOptionBranchListInputBean extends AppWebServiceInputBean {
    private static final long serialVersionUID = 1L;
    
    private String branchId;
    
    /**
     * 业务品种
     */
    private String businessType;
    
    /**
     * 渠道组ID
     */
    private String dealerGroupId;

    private String optionBranchType;

	public String getBranchId() {
		return branchId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getDealerGroupId() {
		return dealerGroupId;
	}

	public String getOptionBranchType() {
		return optionBranchType;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setDealerGroupId(String dealerGroupId) {
		this.dealerGroupId = dealerGroupId;
	}

	public void setOptionBranchType(String optionBranchType) {
		this.optionBranchType = optionBranchType;
	}
}
