/*
 * Holds the reply to a login check. Besides the common outcome fields inherited from
 * AppWebServiceOutBean, it carries the user's profile, the lists of configs, dictionaries, table
 * settings, recording settings, recording entries, permissions and business flow settings, and
 * some password data and flags. Each field has only a plain getter and setter with no checks,
 * copying or defaults, so every list and value stays null until its setter is called.
 */
package com.fr.gather_1.user.bean;

import com.fr.gather_1.global.model.PasswordInfoDto;
import com.fr.gather_1.lib.comm.entity.Authority;
import com.fr.gather_1.lib.comm.entity.BizFlowConfig;
import com.fr.gather_1.lib.comm.entity.Config;
import com.fr.gather_1.lib.comm.entity.Dictionary;
import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;
import com.fr.gather_1.lib.comm.entity.RecordTts;
import com.fr.gather_1.lib.comm.entity.TableConfig;
import com.fr.gather_1.user.model.UserInfo;
import com.fr.gather_1.webservice.bean.AppWebServiceOutBean;

import java.util.List;

/**
 * 登录画面的返回处理类
 *
 *
 */
public class LoginVerifyOutputBean extends AppWebServiceOutBean {

	/**
	 * SerivalVersionId
	 */
	private static final long serialVersionUID = 1L;

	// 用户信息
	private UserInfo userInfo;

	// 基本信息
	private List<Config> configs;

	// 字典信息
	private List<Dictionary> dictionarys;

	// 表字段设置信息
	private List<TableConfig> tableConfigs;

	// 录音设置信息
	private List<RecordConfig> recordConfigs;

	// 录音配置
	private List<RecordTts> recordTts;

	// 录音信息
	private List<Record> records;

	// 权限设置
	private List<Authority> authoritys;

	// 业务设定
	private List<BizFlowConfig> bizFlowConfigs;

	/**
	 * Password data for the user, stored exactly as set, with no checks.
	 */
	private PasswordInfoDto passwordInfo;

	/**
	 * Kept as a String, not a boolean, so it holds whatever code the service sends; this class
	 * does not interpret it.
	 */
	private String forgetPasswordFlg;

	/**
	 * Text about changing the password, held for the caller to show or ignore; null unless set.
	 */
	private String changePasswordMessage;

	/**
	 * Returns the stored list itself, so changes the caller makes to it are seen through this bean
	 * too; the other list getters work the same way.
	 */
	public List<Authority> getAuthoritys() {
		return authoritys;
	}

	public List<BizFlowConfig> getBizFlowConfigs() {
		return bizFlowConfigs;
	}

	public String getChangePasswordMessage() {
		return changePasswordMessage;
	}

	public List<Config> getConfigs() {
		return configs;
	}

	public List<Dictionary> getDictionarys() {
		return dictionarys;
	}

	public String getForgetPasswordFlg() {
		return forgetPasswordFlg;
	}

	public PasswordInfoDto getPasswordInfo() {
		return passwordInfo;
	}

	public List<RecordConfig> getRecordConfigs() {
		return recordConfigs;
	}

	public List<RecordTts> getRecordTts() {
		return recordTts;
	}

	public List<Record> getRecords() {
		return records;
	}

	public List<TableConfig> getTableConfigs() {
		return tableConfigs;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setAuthoritys(List<Authority> authoritys) {
		this.authoritys = authoritys;
	}

	public void setBizFlowConfigs(List<BizFlowConfig> bizFlowConfigs) {
		this.bizFlowConfigs = bizFlowConfigs;
	}

	public void setChangePasswordMessage(String changePasswordMessage) {
		this.changePasswordMessage = changePasswordMessage;
	}

	public void setConfigs(List<Config> configs) {
		this.configs = configs;
	}

	public void setDictionarys(List<Dictionary> dictionarys) {
		this.dictionarys = dictionarys;
	}

	public void setForgetPasswordFlg(String forgetPasswordFlg) {
		this.forgetPasswordFlg = forgetPasswordFlg;
	}

	public void setPasswordInfo(PasswordInfoDto passwordInfo) {
		this.passwordInfo = passwordInfo;
	}

	public void setRecordConfigs(List<RecordConfig> recordConfigs) {
		this.recordConfigs = recordConfigs;
	}

	public void setRecordTts(List<RecordTts> recordTts) {
		this.recordTts = recordTts;
	}

	public void setRecords(List<Record> records) {
		this.records = records;
	}

	public void setTableConfigs(List<TableConfig> tableConfigs) {
		this.tableConfigs = tableConfigs;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
