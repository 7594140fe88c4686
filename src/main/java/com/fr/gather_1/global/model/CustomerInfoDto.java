/*
 * Holds one customer's personal and identity details as String fields, an int personId, an Integer
 * sortNo and a nested list of CustomerRecordInfoDto. Each field has a getter and setter that store
 * and return values unchanged. BusinessInfoDto keeps a list of these objects, so each instance
 * sits one level down in that graph, and no field is checked or converted here.
 */
package com.fr.gather_1.global.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

import java.util.List;

public class CustomerInfoDto extends AppBaseDto {

  /** 序列号 */
  private static final long serialVersionUID = 1L;

  /** 生日 */
  private String birthday;

  /** 变更标识 */
  private String chgFlg;

  /** 创建时间 */
  private String customerCreateDatetime;

  /** 创建方式 */
  private String customerCreateWay;

  /** 下载时间 */
  private String customerDownloadDatetime;

  /** 客户编号 */
  private String customerId;

  /** 客户名称 */
  private String customerName;

  /** 客户记录信息 */
  private List<CustomerRecordInfoDto> customerRecordInfo;

  /** 客户类型 */
  private String customerType;

  /** 更新时间 */
  private String customerUpdateDatetime;

  /** 删除标识 */
  private String delFlg;

  /** 性别 */
  private String gender;

  /** 身份证地址 */
  private String idAddress;

  /** 身份证起始日期 */
  private String idBeginDate;

  /** 身份证终止日期 */
  private String idEndDate;

  /** 证件号码 */
  private String idNo;

  /** 证件类别 */
  private String idType;

  /** 忽略标识 */
  private String ignoreFlg;

  /** 录入模式 */
  private String inputMode;

  /** 婚姻状况 */
  private String maritalStatus;

  /** 国籍 */
  private String nationality;

  /** 人员 ID */
  private int personId;

  /** 移动电话 */
  private String phoneMobile;

  /** 退件原因 */
  private String returnReason;

  /** 签发机关 */
  private String signOrgan;

  /** 排列序号 */
  private Integer sortNo;

  public String getBirthday() {
    return birthday;
  }

  /**
   * chgFlg, delFlg and ignoreFlg are plain Strings with no allowed values defined in this class.
   * Their codes come from whoever fills them, and each is null until set.
   */
  public String getChgFlg() {
    return chgFlg;
  }

  public String getCustomerCreateDatetime() {
    return customerCreateDatetime;
  }

  public String getCustomerCreateWay() {
    return customerCreateWay;
  }

  public String getCustomerDownloadDatetime() {
    return customerDownloadDatetime;
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getCustomerName() {
    return customerName;
  }

  /**
   * Returns the stored list reference itself, so edits through the result change this customer.
   * The result is null when the list was never set.
   */
  public List<CustomerRecordInfoDto> getCustomerRecordInfo() {
    return customerRecordInfo;
  }

  public String getCustomerType() {
    return customerType;
  }

  public String getCustomerUpdateDatetime() {
    return customerUpdateDatetime;
  }

  public String getDelFlg() {
    return delFlg;
  }

  public String getGender() {
    return gender;
  }

  public String getIdAddress() {
    return idAddress;
  }

  /**
   * Both ID dates are free text. Nothing here parses them or checks that the begin date comes
   * before the end date.
   */
  public String getIdBeginDate() {
    return idBeginDate;
  }

  public String getIdEndDate() {
    return idEndDate;
  }

  public String getIdNo() {
    return idNo;
  }

  public String getIdType() {
    return idType;
  }

  public String getIgnoreFlg() {
    return ignoreFlg;
  }

  public String getInputMode() {
    return inputMode;
  }

  public String getMaritalStatus() {
    return maritalStatus;
  }

  public String getNationality() {
    return nationality;
  }

  /**
   * Primitive int, so an unset id reads as 0 rather than null.
   */
  public int getPersonId() {
    return personId;
  }

  public String getPhoneMobile() {
    return phoneMobile;
  }

  public String getReturnReason() {
    return returnReason;
  }

  public String getSignOrgan() {
    return signOrgan;
  }

  /**
   * May return null. Sorting customers with Comparator.comparing on this value throws
   * NullPointerException on a null entry unless nulls are handled, for example with
   * Comparator.nullsLast.
   */
  public Integer getSortNo() {
    return sortNo;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setChgFlg(String chgFlg) {
    this.chgFlg = chgFlg;
  }

  public void setCustomerCreateDatetime(String customerCreateDatetime) {
    this.customerCreateDatetime = customerCreateDatetime;
  }

  public void setCustomerCreateWay(String customerCreateWay) {
    this.customerCreateWay = customerCreateWay;
  }

  public void setCustomerDownloadDatetime(String customerDownloadDatetime) {
    this.customerDownloadDatetime = customerDownloadDatetime;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  /**
   * Keeps the caller's list by reference, so later changes to that list show through
   * getCustomerRecordInfo.
   */
  public void setCustomerRecordInfo(List<CustomerRecordInfoDto> customerRecordInfo) {
    this.customerRecordInfo = customerRecordInfo;
  }

  public void setCustomerType(String customerType) {
    this.customerType = customerType;
  }

  public void setCustomerUpdateDatetime(String customerUpdateDatetime) {
    this.customerUpdateDatetime = customerUpdateDatetime;
  }

  public void setDelFlg(String delFlg) {
    this.delFlg = delFlg;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setIdAddress(String idAddress) {
    this.idAddress = idAddress;
  }

  public void setIdBeginDate(String idBeginDate) {
    this.idBeginDate = idBeginDate;
  }

  public void setIdEndDate(String idEndDate) {
    this.idEndDate = idEndDate;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public void setIdType(String idType) {
    this.idType = idType;
  }

  public void setIgnoreFlg(String ignoreFlg) {
    this.ignoreFlg = ignoreFlg;
  }

  public void setInputMode(String inputMode) {
    this.inputMode = inputMode;
  }

  public void setMaritalStatus(String maritalStatus) {
    this.maritalStatus = maritalStatus;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setPersonId(int personId) {
    this.personId = personId;
  }

  public void setPhoneMobile(String phoneMobile) {
    this.phoneMobile = phoneMobile;
  }

  public void setReturnReason(String returnReason) {
    this.returnReason = returnReason;
  }

  public void setSignOrgan(String signOrgan) {
    this.signOrgan = signOrgan;
  }

  /**
   * Accepts null and duplicate numbers. Nothing here keeps sort numbers unique across the
   * customers of one application.
   */
  public void setSortNo(Integer sortNo) {
    this.sortNo = sortNo;
  }
}
