/*
 * Holds one string, set and read as is, on top of what AppBaseDto provides; nothing parses or
 * checks it.
 */
package com.fr.gather_1.gather.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

public class BankCardOcrPush extends AppBaseDto {
	private static final long serialVersionUID = 1L;
	private String frontInfo;
	
	public String getFrontInfo() {
		return frontInfo;
	}

	public void setFrontInfo(String frontInfo) {
		this.frontInfo = frontInfo;
	}
	
}
