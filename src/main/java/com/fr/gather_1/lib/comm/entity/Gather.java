/*
 * Maps one row of the ORMLite table gather. Its columns hold application, vehicle, loan,
 * bank-card, branch and review-status values. Fields marked with @DatabaseField become columns.
 * The three list fields and the mortgage field carry no annotation, so the DAO never writes or
 * reads them, and they stay null on loaded objects until a caller sets them. The bank-card
 * customer is stored as a foreign key and loaded back one level deep. The database generates the
 * row key, while createMobileBusinessId makes a separate random text id locally.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

/**
 * The DAO uses this fixed name as the table name, so changing it without moving existing data
 * points queries at a different table.
 */
@DatabaseTable(tableName = "gather")
public class Gather {
	/**
	 * Indexed so lookups filtered on applyNum avoid a full scan; the index is not unique, so two
	 * rows may hold the same number.
	 */
	@DatabaseField(index = true)
	private String applyNum;

	/**
	 * Only the Customer's id is stored, in column bankCardPersonId. foreignAutoRefresh makes each
	 * query on gather also load that Customer, and maxForeignAutoRefreshLevel = 1 stops there, so
	 * the Customer's own foreign fields are not refreshed in turn. Saving a Gather does not create
	 * the Customer, so the Customer needs its id before this row is written.
	 */
	@DatabaseField(columnName = "bankCardPersonId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
	private Customer bankCardCustomer;

	@DatabaseField
	private String bankCardNo;

	@DatabaseField
	private String bankName;

	@DatabaseField
	private String bankOrgCode;

	@DatabaseField
	private String basicReturnReason;

	@DatabaseField
	private String bizCheckResult;

	private List<CustomerRecord> bizRecordList;

	@DatabaseField
	private String bizRecordReturnReason;

	@DatabaseField
	private String bizReturnReason;

	/**
	 * This is one of three NOT NULL columns, with businessStatus and createTime; creating or
	 * updating a row while any of them is null fails in the database.
	 */
	@DatabaseField(canBeNull = false)
	private String businessCreateWay;

	/**
	 * Indexed for lookups but not unique, so nothing here stops two gather rows from sharing a
	 * businessId.
	 */
	@DatabaseField(index = true)
	private String businessId;

	/**
	 * Both NOT NULL and indexed; it is a separate column from status below, and each is indexed on
	 * its own.
	 */
	@DatabaseField(canBeNull = false, index = true)
	private String businessStatus;

	/**
	 * Timestamps in this class are plain strings, so their format is whatever the caller writes
	 * and no parsing happens on save or load.
	 */
	@DatabaseField
	private String businessSubmitDatetime;

	@DatabaseField
	private String businessType;

	@DatabaseField
	private String carModel;

	@DatabaseField
	private String commitTime;

	@DatabaseField
	private String contractNo;

	@DatabaseField(canBeNull = false)
	private String createTime;

	/**
	 * Not a column; customers are neither saved nor loaded with the Gather row, and this list
	 * stays null until set.
	 */
	private List<Customer> customerList;

	@DatabaseField
	private String dealerGroupId;

	@DatabaseField
	private String engineEmission;

	@DatabaseField
	private String engineNo;

	/**
	 * ORMLite's default BigDecimal mapping keeps the value with its scale, so 1000.50 reads back
	 * as 1000.50 rather than 1000.5.
	 */
	@DatabaseField
	private BigDecimal estimateValue;

	/**
	 * Not persisted, like customerList and bizRecordList.
	 */
	private List<ExtendInfo> extendInfos;

	/**
	 * On create, the database fills this key and ORMLite writes it back into the field. Before
	 * that it is 0, which ORMLite treats as not yet assigned. The column is named gatherId, and
	 * since there is no setter, only ORMLite sets it.
	 */
	@DatabaseField(generatedId = true, columnName = "gatherId")
	private int id;

	/**
	 * Integer rather than int, so a missing reading stays null instead of turning into 0;
	 * loanExpiration below works the same way.
	 */
	@DatabaseField
	private Integer kilometers;

	@DatabaseField
	private BigDecimal loanAmount;

	@DatabaseField
	private Integer loanExpiration;

	@DatabaseField
	private String mobileBusinessId;

	/**
	 * Not a column; a Mortgage row carries its own int gatherId, so attaching one here does not
	 * save it or link it in the database.
	 */
	private Mortgage mortgage;

	@DatabaseField
	private String notViewedFlg;

	@DatabaseField
	private String operatorLoginId;

	@DatabaseField
	private String operatorName;

	@DatabaseField
	private String piccnbBranchId;

	@DatabaseField
	private String piccnbBranchName;

	@DatabaseField
	private String plateNo;

	@DatabaseField
	private String repaymentDay;

	@DatabaseField
	private String repaymentMethodCode;

	@DatabaseField
	private String returnDatetime;

	@DatabaseField
	private String selTerminalBranchId;

	@DatabaseField
	private String selTerminalBranchName;

	/**
	 * Indexed separately from businessStatus; the two are independent string columns and nothing
	 * keeps them in step.
	 */
	@DatabaseField(index = true)
	private String status;

	@DatabaseField
	private String updateDatetime;

	@DatabaseField
	private String vin;

	@DatabaseField
	private String visitAddress;

	@DatabaseField
	private String visitorName;

	/**
	 * Overwrites any earlier value on each call. A random UUID string such as
	 * 123e4567-e89b-12d3-a456-426614174000 has its four hyphens removed, giving the 32 hex
	 * characters 123e4567e89b12d3a456426614174000.
	 */
	public void createMobileBusinessId() {
		this.mobileBusinessId = UUID.randomUUID().toString().replaceAll("-", "");
	}

	public String getApplyNum() {
		return applyNum;
	}

	public Customer getBankCardCustomer() {
		return bankCardCustomer;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankOrgCode() {
		return bankOrgCode;
	}

	public String getBasicReturnReason() {
		return basicReturnReason;
	}

	public String getBizCheckResult() {
		return bizCheckResult;
	}

	public List<CustomerRecord> getBizRecordList() {
		return bizRecordList;
	}

	public String getBizRecordReturnReason() {
		return bizRecordReturnReason;
	}

	public String getBizReturnReason() {
		return bizReturnReason;
	}

	public String getBusinessCreateWay() {
		return businessCreateWay;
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

	public String getCarModel() {
		return carModel;
	}

	public String getCommitTime() {
		return commitTime;
	}

	public String getContractNo() {
		return contractNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<Customer> getCustomerList() {
		return customerList;
	}

	public String getDealerGroupId() {
		return dealerGroupId;
	}

	public String getEngineEmission() {
		return engineEmission;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public BigDecimal getEstimateValue() {
		return estimateValue;
	}

	public List<ExtendInfo> getExtendInfos() {
		return extendInfos;
	}

	/**
	 * Returns 0 for an object that has not yet been created in the database.
	 */
	public int getId() {
		return id;
	}

	public Integer getKilometers() {
		return kilometers;
	}

	public BigDecimal getLoanAmount() {
		return loanAmount;
	}

	public Integer getLoanExpiration() {
		return loanExpiration;
	}

	public String getMobileBusinessId() {
		return mobileBusinessId;
	}

	public Mortgage getMortgage() {
		return mortgage;
	}

	public String getNotViewedFlg() {
		return notViewedFlg;
	}

	public String getOperatorLoginId() {
		return operatorLoginId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getPiccnbBranchId() {
		return piccnbBranchId;
	}

	public String getPiccnbBranchName() {
		return piccnbBranchName;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public String getRepaymentDay() {
		return repaymentDay;
	}

	public String getRepaymentMethodCode() {
		return repaymentMethodCode;
	}

	public String getReturnDatetime() {
		return returnDatetime;
	}

	public String getSelTerminalBranchId() {
		return selTerminalBranchId;
	}

	public String getSelTerminalBranchName() {
		return selTerminalBranchName;
	}

	public String getStatus() {
		return status;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public String getVin() {
		return vin;
	}

	public String getVisitAddress() {
		return visitAddress;
	}

	public String getVisitorName() {
		return visitorName;
	}

	public void setApplyNum(String applyNum) {
		this.applyNum = applyNum;
	}

	public void setBankCardCustomer(Customer bankCardCustomer) {
		this.bankCardCustomer = bankCardCustomer;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankOrgCode(String bankOrgCode) {
		this.bankOrgCode = bankOrgCode;
	}

	public void setBasicReturnReason(String basicReturnReason) {
		this.basicReturnReason = basicReturnReason;
	}

	public void setBizCheckResult(String bizCheckResult) {
		this.bizCheckResult = bizCheckResult;
	}

	public void setBizRecordList(List<CustomerRecord> bizRecordList) {
		this.bizRecordList = bizRecordList;
	}

	public void setBizRecordReturnReason(String bizRecordReturnReason) {
		this.bizRecordReturnReason = bizRecordReturnReason;
	}

	public void setBizReturnReason(String bizReturnReason) {
		this.bizReturnReason = bizReturnReason;
	}

	public void setBusinessCreateWay(String businessCreateWay) {
		this.businessCreateWay = businessCreateWay;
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

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCustomerList(List<Customer> customerList) {
		this.customerList = customerList;
	}

	public void setDealerGroupId(String dealerGroupId) {
		this.dealerGroupId = dealerGroupId;
	}

	public void setEngineEmission(String engineEmission) {
		this.engineEmission = engineEmission;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public void setEstimateValue(BigDecimal estimateValue) {
		this.estimateValue = estimateValue;
	}

	public void setExtendInfos(List<ExtendInfo> extendInfos) {
		this.extendInfos = extendInfos;
	}

	public void setKilometers(Integer kilometers) {
		this.kilometers = kilometers;
	}

	public void setLoanAmount(BigDecimal loanAmount) {
		this.loanAmount = loanAmount;
	}

	public void setLoanExpiration(Integer loanExpiration) {
		this.loanExpiration = loanExpiration;
	}

	public void setMortgage(Mortgage mortgage) {
		this.mortgage = mortgage;
	}

	public void setNotViewedFlg(String notViewedFlg) {
		this.notViewedFlg = notViewedFlg;
	}

	public void setOperatorLoginId(String operatorLoginId) {
		this.operatorLoginId = operatorLoginId;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setPiccnbBranchId(String piccnbBranchId) {
		this.piccnbBranchId = piccnbBranchId;
	}

	public void setPiccnbBranchName(String piccnbBranchName) {
		this.piccnbBranchName = piccnbBranchName;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public void setRepaymentDay(String repaymentDay) {
		this.repaymentDay = repaymentDay;
	}

	public void setRepaymentMethodCode(String repaymentMethodCode) {
		this.repaymentMethodCode = repaymentMethodCode;
	}

	public void setReturnDatetime(String returnDatetime) {
		this.returnDatetime = returnDatetime;
	}

	public void setSelTerminalBranchId(String selTerminalBranchId) {
		this.selTerminalBranchId = selTerminalBranchId;
	}

	public void setSelTerminalBranchName(String selTerminalBranchName) {
		this.selTerminalBranchName = selTerminalBranchName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setVisitAddress(String visitAddress) {
		this.visitAddress = visitAddress;
	}

	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

}
