/*
 * Holds four strings for a fee, order, result and result id, each with a plain getter and setter.
 */
package com.fr.gather_1.gather.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

public class NetBankResultData extends AppBaseDto {
	private static final long serialVersionUID = 1L;
	/**
	 * The fee is kept as text; any numeric use must parse it and handle null or malformed values.
	 */
	private String fee;
	private String order;
	private String result;
	private String resultID;

	public String getFee() {
		return fee;
	}

	public String getOrder() {
		return order;
	}

	public String getResult() {
		return result;
	}

	public String getResultID() {
		return resultID;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultID(String resultID) {
		this.resultID = resultID;
	}

}
