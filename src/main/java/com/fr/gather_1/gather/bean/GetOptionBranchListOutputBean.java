/*
 * Response bean carrying a list of OptionBranchDto entries; the field stays null until the setter
 * runs, since no empty list is created by default.
 */
package com.fr.gather_1.gather.bean;

import com.fr.gather_1.gather.model.OptionBranchDto;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

import java.util.List;

public class GetOptionBranchListOutputBean extends AppWebServiceOutBean {
	
	private static final long serialVersionUID = 1L;
	
	private List<OptionBranchDto> optionBranchList;

	public List<OptionBranchDto> getOptionBranchList() {
		return optionBranchList;
	}

	public void setOptionBranchList(List<OptionBranchDto> optionBranchList) {
		this.optionBranchList = optionBranchList;
	}

}
