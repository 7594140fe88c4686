/*
 * Serializable holder for one user's profile as returned by the login check: identity and
 * password, user type, data source type, and the IDs and names of the organ, branch, dealer group
 * and terminal group the user belongs to. Every field is a String with a plain getter and setter,
 * no checks and no defaults, so each one is null until set. loginId, organId, password and
 * dataSource share their names with the request fields of AppWebServiceInputBean, but nothing in
 * this class copies values between them.
 */
package com.fr.gather_1.user.model;

import java.io.Serializable;

/**
 * 用户信息
 *
 */
public class UserInfo implements Serializable {

	/**
	 * SerializationVersion
	 */
	private static final long serialVersionUID = 1L;

	// Id
	private String branchId;

	// 机构名
	private String branchName;

	// 数据共享类型
	private String dataSource;

	// 经销商Id
	private String dealerGroupId;

	// 经销商名
	private String dealerGroupName;

	// 用户ID
	private String loginId;

	// 用户名
	private String name;

	// 机构ID
	private String organId;

	// 机构名
	private String organName;

	// 机构类型
	private String organType;

	// 密码
	private String password;

	// SIEBEL编号
	private String siebelNo;

	// 终端组ID
	private String terminalGroupId;

	// 终端组名
	private String terminalGroupName;

	// 用户类型
	private String userType;

	public String getBranchId() {
		return branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	/**
	 * Returns the data source type as a raw String; no allowed values are enforced here.
	 */
	public String getDataSource() {
		return dataSource;
	}

	public String getDealerGroupId() {
		return dealerGroupId;
	}

	public String getDealerGroupName() {
		return dealerGroupName;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getName() {
		return name;
	}

	public String getOrganId() {
		return organId;
	}

	public String getOrganName() {
		return organName;
	}

	public String getOrganType() {
		return organType;
	}

	/**
	 * Returns the password exactly as stored; this class applies no hashing or masking to it.
	 */
	public String getPassword() {
		return password;
	}

	public String getSiebelNo() {
		return siebelNo;
	}

	public String getTerminalGroupId() {
		return terminalGroupId;
	}

	public String getTerminalGroupName() {
		return terminalGroupName;
	}

	/**
	 * The user type is a free-form String; this class does not check it against any set of values.
	 */
	public String getUserType() {
		return userType;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public void setDealerGroupId(String dealerGroupId) {
		this.dealerGroupId = dealerGroupId;
	}

	public void setDealerGroupName(String dealerGroupName) {
		this.dealerGroupName = dealerGroupName;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public void setOrganType(String organType) {
		this.organType = organType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSiebelNo(String siebelNo) {
		this.siebelNo = siebelNo;
	}

	public void setTerminalGroupId(String terminalGroupId) {
		this.terminalGroupId = terminalGroupId;
	}

	public void setTerminalGroupName(String terminalGroupName) {
		this.terminalGroupName = terminalGroupName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
