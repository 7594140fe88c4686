/*
 * Carries one loan application as a plain bean: mostly String fields, a few BigDecimal and Integer
 * values, one int, and three nested lists, with a getter and setter for each field. Nothing here
 * computes, converts or checks a value. Each setter stores its argument and each getter returns
 * the stored value, so callers decide formats and nullness. Customer details sit below it as a
 * list of CustomerInfoDto objects, each carrying its own record list, so a whole application
 * travels as one object graph.
 */
package com.fr.gather_1.global.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

import java.math.BigDecimal;
import java.util.List;

/**
 * Extends AppBaseDto and adds no constructor, so a new instance starts with every reference field
 * null and gatherId at 0. The fixed serialVersionUID of 1 only matters if instances go through
 * Java serialization, and it stays the same when fields are added or removed.
 */
public class BusinessInfoDto extends AppBaseDto {

  /** 序列号 */
  private static final long serialVersionUID = 1L;

  /** 审批单号 */
  private String applicationNo;

  /** 调查结果 */
  private String bizCheckResult;

  /** 分部 ID */
  private String branchId;

  /** 审核时间 */
  private String businessCheckDatetime;

  /** 进件方式 */
  private String businessCreateWay;

  /** 下载时间 */
  private String businessDownloadDatetime;

  /** 进件编号 */
  private String businessId;

  /** 进件状态 */
  private String businessStatus;

  /** 提交时间 */
  private String businessSubmitDatetime;

  /** 进件类型 */
  private String businessType;

  /** 更新时间 */
  private String businessUpdateDatetime;

  /** 银行卡号 */
  private String cardNo;

  /** 调查意见 */
  private String checkDictionaryDepict;

  /** 审核结果 */
  private String checkResult;

  /** 入账账号 */
  private String collectionAccountNumber;

  /** 账号开户行 */
  private String collectionAccountOpenBank;

  /** 提交时间 */
  private String commitTime;

  /** 建造时间 */
  private String constructionTime;

  /** 合同编号 */
  private String contractNo;

  /** 创建时间 */
  private String createTime;

  /** 客户信息 */
  private List<CustomerInfoDto> customerInfo;

  /** 经销商群 ID */
  private String dealerGroupId;

  /** 排量 */
  private String displacement;

  /** 发动机号 */
  private String engineNumber;

  /** 评估价格 */
  private BigDecimal evaluationPrice;

  /** 扩展信息 */
  private List<ExtendInfoDto> extendInfos;

  /** 车架号 */
  private String frameNumber;

  /** 采集 ID */
  private int gatherId;

  /** 家访地址1 */
  private String homeVisitorAddr1;

  /** 家访人姓名 */
  private String homeVisitorName;

  /** 房屋地址 */
  private String houseAddress;

  /** 房屋面积 */
  private String houseArea;

  /** 房屋评估价 */
  private String houseEvaluationPrice;

  /** 房屋贷款金额 */
  private String houseLoanAmount;

  /** 房产证号 */
  private String housePropertyNumber;

  /** 房产证归属人 */
  private String housePropertyOwner;

  /** 放款金额 */
  private String lendingAmount;

  /** 放款银行 */
  private String lendingBank;

  /** 贷款金额 */
  private BigDecimal loanAmount;

  /** 贷款年利率 */
  private String loanAnnualRate;

  /** 贷款起始日期 */
  private String loanDateFrom;

  /** 贷款结束日期 */
  private String loanDateTo;

  /** 贷款模式 */
  private String loanModel;

  /** 贷款余额 */
  private String loanOutstandingBalance;

  /** 贷款成数 */
  private String loanPercentage;

  /** 贷款期数 */
  private Integer loanPeriod;

  /** 贷款期限 */
  private String loanTerm;

  /** 贷款用途 */
  private String loanUsage;

  /** 行驶里程 */
  private Integer mileage;

  /** 移动端进件编号 */
  private String mobileBusinessId;

  /** 抵押标识 */
  private String mortgageFlag;

  /** 抵押权人 */
  private String mortgageObligee;

  /** 机构编号 */
  private String orgCode;

  /** 机构 ID */
  private String organId;

  /** 分公司 ID */
  private String piccnbBranchId;

  /** 分公司名称 */
  private String piccnbBranchName;

  /** 车牌号 */
  private String plateNumber;

  /** 提前还款类型 */
  private String prepayType;

  /** 审核阶段颜色类型 */
  private String procesPhaseColorType;

  /** 审核阶段内容 */
  private String procesPhaseContext;

  /** 记录信息 */
  private List<CustomerRecordInfoDto> recordInfo;

  /** 还款渠道 */
  private String repayOrigin;

  /** 还款卡所在银行编码 */
  private String repaymentBankOrgCode;

  /** 还款卡号 */
  private String repaymentCardNo;

  /** 还款客户 ID */
  private String repaymentCustomerId;

  /** 还款日 */
  private String repaymentDay;

  /** 还款方式代码 */
  private String repaymentMethodCode;

  /** 还款开户行 */
  private String repaymentOpeningBank;

  /** 退回时间 */
  private String returnDatetime;

  /** 退回原因1 */
  private String returnReason1;
  
  /** 退回原因2 */
  private String returnReason2;

  /** 退件原因 */
  private String returnReason;

  /** 业务员姓名 */
  private String salesmanName;

  /** 状态 */
  private String status;

  /** 终端组ID */
  private String terminalGroupId;

  /** 终端组名称 */
  private String terminalGroupName;

  /** 更新时间 */
  private String updateTime;

  /** 车辆品牌 */
  private String vehicleBrand;

  /**
   * Returns null until setApplicationNo has been called. The same holds for every reference-typed
   * getter in this class, since none has a default value or lazy initialization.
   */
  public String getApplicationNo() {
    return applicationNo;
  }

  public String getBizCheckResult() {
    return bizCheckResult;
  }

  public String getBranchId() {
    return branchId;
  }

  /**
   * Date and time values such as this one are held as raw Strings in whatever layout the producer
   * wrote. Comparing two of them as Strings orders them correctly only if both use the same
   * fixed-width, most-significant-first layout with zero-padded digits.
   */
  public String getBusinessCheckDatetime() {
    return businessCheckDatetime;
  }

  public String getBusinessCreateWay() {
    return businessCreateWay;
  }

  public String getBusinessDownloadDatetime() {
    return businessDownloadDatetime;
  }

  public String getBusinessId() {
    return businessId;
  }

  public String getBusinessStatus() {
    return businessStatus;
  }

  public String getBusinessSubmitDatetime() {
    return businessSubmitDatetime;
  }

  public String getBusinessType() {
    return businessType;
  }

  public String getBusinessUpdateDatetime() {
    return businessUpdateDatetime;
  }

  public String getCardNo() {
    return cardNo;
  }

  public String getCheckDictionaryDepict() {
    return checkDictionaryDepict;
  }

  public String getCheckResult() {
    return checkResult;
  }

  public String getCollectionAccountNumber() {
    return collectionAccountNumber;
  }

  public String getCollectionAccountOpenBank() {
    return collectionAccountOpenBank;
  }

  /**
   * commitTime and businessSubmitDatetime are separate fields with no link between them. Setting
   * one leaves the other unchanged, so a reader cannot assume the other is filled.
   */
  public String getCommitTime() {
    return commitTime;
  }

  public String getConstructionTime() {
    return constructionTime;
  }

  public String getContractNo() {
    return contractNo;
  }

  public String getCreateTime() {
    return createTime;
  }

  /**
   * Returns the stored list reference itself, not a copy. Adding to or removing from the result
   * changes this object's customer list. The result is null, not empty, when the list was never
   * set.
   */
  public List<CustomerInfoDto> getCustomerInfo() {
    return customerInfo;
  }

  public String getDealerGroupId() {
    return dealerGroupId;
  }

  public String getDisplacement() {
    return displacement;
  }

  public String getEngineNumber() {
    return engineNumber;
  }

  /**
   * Held as a BigDecimal, while houseEvaluationPrice is a String, so comparing the two needs a
   * conversion. BigDecimal.equals treats 1.0 and 1.00 as different values, so compareTo is the way
   * to test amounts for equality.
   */
  public BigDecimal getEvaluationPrice() {
    return evaluationPrice;
  }

  /**
   * Like getCustomerInfo, this exposes the live list, so changes made through the result are
   * visible to every holder of this object.
   */
  public List<ExtendInfoDto> getExtendInfos() {
    return extendInfos;
  }

  public String getFrameNumber() {
    return frameNumber;
  }

  /**
   * Primitive int, so an unset id reads as 0 rather than null. Through this getter, a real id of 0
   * cannot be told apart from a missing one.
   */
  public int getGatherId() {
    return gatherId;
  }

  public String getHomeVisitorAddr1() {
    return homeVisitorAddr1;
  }

  public String getHomeVisitorName() {
    return homeVisitorName;
  }

  public String getHouseAddress() {
    return houseAddress;
  }

  public String getHouseArea() {
    return houseArea;
  }

  public String getHouseEvaluationPrice() {
    return houseEvaluationPrice;
  }

  public String getHouseLoanAmount() {
    return houseLoanAmount;
  }

  public String getHousePropertyNumber() {
    return housePropertyNumber;
  }

  public String getHousePropertyOwner() {
    return housePropertyOwner;
  }

  /**
   * The amount is held as text, so any arithmetic needs parsing first. For example, new
   * BigDecimal("1500.50") gives 1500.50, while a blank or non-numeric string makes that
   * constructor throw NumberFormatException.
   */
  public String getLendingAmount() {
    return lendingAmount;
  }

  public String getLendingBank() {
    return lendingBank;
  }

  /**
   * Unlike lendingAmount and houseLoanAmount, this amount is already a BigDecimal and needs no
   * parsing. It can still be null.
   */
  public BigDecimal getLoanAmount() {
    return loanAmount;
  }

  public String getLoanAnnualRate() {
    return loanAnnualRate;
  }

  public String getLoanDateFrom() {
    return loanDateFrom;
  }

  public String getLoanDateTo() {
    return loanDateTo;
  }

  public String getLoanModel() {
    return loanModel;
  }

  public String getLoanOutstandingBalance() {
    return loanOutstandingBalance;
  }

  public String getLoanPercentage() {
    return loanPercentage;
  }

  /**
   * Boxed Integer that stays null until set. Assigning the result to an int unboxes it and throws
   * NullPointerException when it is null, so check before unboxing. loanTerm is a separate String
   * field and is not derived from this value.
   */
  public Integer getLoanPeriod() {
    return loanPeriod;
  }

  public String getLoanTerm() {
    return loanTerm;
  }

  public String getLoanUsage() {
    return loanUsage;
  }

  /**
   * Same null rule as getLoanPeriod: a missing mileage comes back as null, not 0.
   */
  public Integer getMileage() {
    return mileage;
  }

  public String getMobileBusinessId() {
    return mobileBusinessId;
  }

  public String getMortgageFlag() {
    return mortgageFlag;
  }

  public String getMortgageObligee() {
    return mortgageObligee;
  }

  public String getOrgCode() {
    return orgCode;
  }

  public String getOrganId() {
    return organId;
  }

  public String getPiccnbBranchId() {
    return piccnbBranchId;
  }

  public String getPiccnbBranchName() {
    return piccnbBranchName;
  }

  public String getPlateNumber() {
    return plateNumber;
  }

  public String getPrepayType() {
    return prepayType;
  }

  public String getProcesPhaseColorType() {
    return procesPhaseColorType;
  }

  public String getProcesPhaseContext() {
    return procesPhaseContext;
  }

  /**
   * This application-level list is distinct from the customerRecordInfo list that each
   * CustomerInfoDto carries. Nothing here merges the two or keeps them in step.
   */
  public List<CustomerRecordInfoDto> getRecordInfo() {
    return recordInfo;
  }

  public String getRepayOrigin() {
    return repayOrigin;
  }

  public String getRepaymentBankOrgCode() {
    return repaymentBankOrgCode;
  }

  public String getRepaymentCardNo() {
    return repaymentCardNo;
  }

  public String getRepaymentCustomerId() {
    return repaymentCustomerId;
  }

  public String getRepaymentDay() {
    return repaymentDay;
  }

  public String getRepaymentMethodCode() {
    return repaymentMethodCode;
  }

  public String getRepaymentOpeningBank() {
    return repaymentOpeningBank;
  }

  public String getReturnDatetime() {
    return returnDatetime;
  }

  /**
   * returnReason, returnReason1 and returnReason2 are three independent fields, and none is
   * derived from the others. A reader must pick whichever one the producer filled.
   */
  public String getReturnReason() {
    return returnReason;
  }
  
  public String getReturnReason1() {
    return returnReason1;
  }

  public String getReturnReason2() {
    return returnReason2;
  }

  public String getSalesmanName() {
    return salesmanName;
  }

  public String getStatus() {
    return status;
  }

  public String getTerminalGroupId() {
    return terminalGroupId;
  }

  public String getTerminalGroupName() {
    return terminalGroupName;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public String getVehicleBrand() {
    return vehicleBrand;
  }

  /**
   * Stores the argument as it is, including null and empty strings. No trimming or validation
   * happens in this setter or any other setter in this class.
   */
  public void setApplicationNo(String applicationNo) {
    this.applicationNo = applicationNo;
  }

  public void setBizCheckResult(String bizCheckResult) {
    this.bizCheckResult = bizCheckResult;
  }

  public void setBranchId(String branchId) {
    this.branchId = branchId;
  }

  public void setBusinessCheckDatetime(String businessCheckDatetime) {
    this.businessCheckDatetime = businessCheckDatetime;
  }

  public void setBusinessCreateWay(String businessCreateWay) {
    this.businessCreateWay = businessCreateWay;
  }

  public void setBusinessDownloadDatetime(String businessDownloadDatetime) {
    this.businessDownloadDatetime = businessDownloadDatetime;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public void setBusinessStatus(String businessStatus) {
    this.businessStatus = businessStatus;
  }

  public void setBusinessSubmitDatetime(String businessSubmitDatetime) {
    this.businessSubmitDatetime = businessSubmitDatetime;
  }

  public void setBusinessType(String businessType) {
    this.businessType = businessType;
  }

  public void setBusinessUpdateDatetime(String businessUpdateDatetime) {
    this.businessUpdateDatetime = businessUpdateDatetime;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public void setCheckDictionaryDepict(String checkDictionaryDepict) {
    this.checkDictionaryDepict = checkDictionaryDepict;
  }

  public void setCheckResult(String checkResult) {
    this.checkResult = checkResult;
  }

  public void setCollectionAccountNumber(String collectionAccountNumber) {
    this.collectionAccountNumber = collectionAccountNumber;
  }

  public void setCollectionAccountOpenBank(String collectionAccountOpenBank) {
    this.collectionAccountOpenBank = collectionAccountOpenBank;
  }

  public void setCommitTime(String commitTime) {
    this.commitTime = commitTime;
  }

  public void setConstructionTime(String constructionTime) {
    this.constructionTime = constructionTime;
  }

  public void setContractNo(String contractNo) {
    this.contractNo = contractNo;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  /**
   * Keeps the caller's list object rather than copying it, so later changes the caller makes to
   * that list show through getCustomerInfo. Pass a fresh list if the two must stay independent.
   */
  public void setCustomerInfo(List<CustomerInfoDto> customerInfo) {
    this.customerInfo = customerInfo;
  }

  public void setDealerGroupId(String dealerGroupId) {
    this.dealerGroupId = dealerGroupId;
  }

  public void setDisplacement(String displacement) {
    this.displacement = displacement;
  }

  public void setEngineNumber(String engineNumber) {
    this.engineNumber = engineNumber;
  }

  public void setEvaluationPrice(BigDecimal evaluationPrice) {
    this.evaluationPrice = evaluationPrice;
  }

  /**
   * Keeps the passed list by reference, as setCustomerInfo does, and null is accepted.
   */
  public void setExtendInfos(List<ExtendInfoDto> extendInfos) {
    this.extendInfos = extendInfos;
  }

  public void setFrameNumber(String frameNumber) {
    this.frameNumber = frameNumber;
  }

  /**
   * Accepts any int, including 0 and negative values. 0 is also the value this field holds before
   * any call.
   */
  public void setGatherId(int gatherId) {
    this.gatherId = gatherId;
  }

  public void setHomeVisitorAddr1(String homeVisitorAddr1) {
    this.homeVisitorAddr1 = homeVisitorAddr1;
  }

  public void setHomeVisitorName(String homeVisitorName) {
    this.homeVisitorName = homeVisitorName;
  }

  public void setHouseAddress(String houseAddress) {
    this.houseAddress = houseAddress;
  }

  public void setHouseArea(String houseArea) {
    this.houseArea = houseArea;
  }

  public void setHouseEvaluationPrice(String houseEvaluationPrice) {
    this.houseEvaluationPrice = houseEvaluationPrice;
  }

  public void setHouseLoanAmount(String houseLoanAmount) {
    this.houseLoanAmount = houseLoanAmount;
  }

  public void setHousePropertyNumber(String housePropertyNumber) {
    this.housePropertyNumber = housePropertyNumber;
  }

  public void setHousePropertyOwner(String housePropertyOwner) {
    this.housePropertyOwner = housePropertyOwner;
  }

  public void setLendingAmount(String lendingAmount) {
    this.lendingAmount = lendingAmount;
  }

  public void setLendingBank(String lendingBank) {
    this.lendingBank = lendingBank;
  }

  public void setLoanAmount(BigDecimal loanAmount) {
    this.loanAmount = loanAmount;
  }

  public void setLoanAnnualRate(String loanAnnualRate) {
    this.loanAnnualRate = loanAnnualRate;
  }

  public void setLoanDateFrom(String loanDateFrom) {
    this.loanDateFrom = loanDateFrom;
  }

  public void setLoanDateTo(String loanDateTo) {
    this.loanDateTo = loanDateTo;
  }

  public void setLoanModel(String loanModel) {
    this.loanModel = loanModel;
  }

  public void setLoanOutstandingBalance(String loanOutstandingBalance) {
    this.loanOutstandingBalance = loanOutstandingBalance;
  }

  public void setLoanPercentage(String loanPercentage) {
    this.loanPercentage = loanPercentage;
  }

  /**
   * Accepts null, which returns the period to its initial unset state.
   */
  public void setLoanPeriod(Integer loanPeriod) {
    this.loanPeriod = loanPeriod;
  }

  public void setLoanTerm(String loanTerm) {
    this.loanTerm = loanTerm;
  }

  public void setLoanUsage(String loanUsage) {
    this.loanUsage = loanUsage;
  }

  public void setMileage(Integer mileage) {
    this.mileage = mileage;
  }

  public void setMobileBusinessId(String mobileBusinessId) {
    this.mobileBusinessId = mobileBusinessId;
  }

  public void setMortgageFlag(String mortgageFlag) {
    this.mortgageFlag = mortgageFlag;
  }

  public void setMortgageObligee(String mortgageObligee) {
    this.mortgageObligee = mortgageObligee;
  }

  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }

  public void setOrganId(String organId) {
    this.organId = organId;
  }

  public void setPiccnbBranchId(String piccnbBranchId) {
    this.piccnbBranchId = piccnbBranchId;
  }

  public void setPiccnbBranchName(String piccnbBranchName) {
    this.piccnbBranchName = piccnbBranchName;
  }

  public void setPlateNumber(String plateNumber) {
    this.plateNumber = plateNumber;
  }

  public void setPrepayType(String prepayType) {
    this.prepayType = prepayType;
  }

  public void setProcesPhaseColorType(String procesPhaseColorType) {
    this.procesPhaseColorType = procesPhaseColorType;
  }

  public void setProcesPhaseContext(String procesPhaseContext) {
    this.procesPhaseContext = procesPhaseContext;
  }

  /**
   * Stores the list by reference and does not touch the per-customer record lists inside
   * customerInfo.
   */
  public void setRecordInfo(List<CustomerRecordInfoDto> recordInfo) {
    this.recordInfo = recordInfo;
  }

  public void setRepayOrigin(String repayOrigin) {
    this.repayOrigin = repayOrigin;
  }

  public void setRepaymentBankOrgCode(String repaymentBankOrgCode) {
    this.repaymentBankOrgCode = repaymentBankOrgCode;
  }

  public void setRepaymentCardNo(String repaymentCardNo) {
    this.repaymentCardNo = repaymentCardNo;
  }

  public void setRepaymentCustomerId(String repaymentCustomerId) {
    this.repaymentCustomerId = repaymentCustomerId;
  }

  public void setRepaymentDay(String repaymentDay) {
    this.repaymentDay = repaymentDay;
  }

  public void setRepaymentMethodCode(String repaymentMethodCode) {
    this.repaymentMethodCode = repaymentMethodCode;
  }

  public void setRepaymentOpeningBank(String repaymentOpeningBank) {
    this.repaymentOpeningBank = repaymentOpeningBank;
  }

  public void setReturnDatetime(String returnDatetime) {
    this.returnDatetime = returnDatetime;
  }

  /**
   * Writes only returnReason; returnReason1 and returnReason2 keep their current values.
   */
  public void setReturnReason(String returnReason) {
    this.returnReason = returnReason;
  }
  
  public void setReturnReason1(String returnReason1) {
    this.returnReason1 = returnReason1;
  }

  public void setReturnReason2(String returnReason2) {
    this.returnReason2 = returnReason2;
  }

  public void setSalesmanName(String salesmanName) {
    this.salesmanName = salesmanName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTerminalGroupId(String terminalGroupId) {
    this.terminalGroupId = terminalGroupId;
  }

  public void setTerminalGroupName(String terminalGroupName) {
    this.terminalGroupName = terminalGroupName;
  }

  /**
   * Does not update businessUpdateDatetime. Callers that want both in step must set both.
   */
  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setVehicleBrand(String vehicleBrand) {
    this.vehicleBrand = vehicleBrand;
  }
}
