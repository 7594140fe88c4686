/*
 * Mutable holder for four strings (card number, name, id number and phone), each with a plain
 * getter and setter and no checks or formatting.
 */
package com.fr.gather_1.gather.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

public class BankCardElementsPush extends AppBaseDto {
	/**
	 * Pins the Java serialization version id so it stays the same when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private String bankCardNo;
	private String customerName;
	private String idNo;
	private String phone;
	
	public String getBankCardNo() {
		return bankCardNo;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getPhone() {
		return phone;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
