/*
 * Pairs a branch id with its display name as two strings, set and read through plain accessors
 * with no checks.
 */
package com.fr.gather_1.gather.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

public class OptionBranchDto extends AppBaseDto {
	private static final long serialVersionUID = 1L;
	/**
	 * Both fields start null until set.
	 */
	private String optionBranchId;
	private String optionBranchName;

	public String getOptionBranchId() {
		return optionBranchId;
	}

	public String getOptionBranchName() {
		return optionBranchName;
	}

	public void setOptionBranchId(String optionBranchId) {
		this.optionBranchId = optionBranchId;
	}

	public void setOptionBranchName(String optionBranchName) {
		this.optionBranchName = optionBranchName;
	}

}
