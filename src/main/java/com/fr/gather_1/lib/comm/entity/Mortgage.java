/*
 * Maps one row of the ORMLite table mortgage, holding house, lending and repayment details. Every
 * field except the two ints is a String, including amounts, rates and dates, so any number or date
 * checking and parsing happens outside this class. A mortgage points to its owner only through the
 * plain int gatherId column. That column is not declared foreign, so no Gather is loaded with it
 * and the database enforces no link. A public no-argument constructor, getters and setters let
 * ORMLite build objects from rows and let callers fill them before saving.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mortgage")
public class Mortgage {
	@DatabaseField
	private String collectionAccountNumber;

	@DatabaseField
	private String collectionAccountOpenBank;

	@DatabaseField
	private String constructionTime;

	/**
	 * A text flag column that nothing in this class interprets; any filtering on it is left to the
	 * queries that read mortgage rows.
	 */
	@DatabaseField
	private String delFlg;
	
	/**
	 * A plain int, so an unset value is 0 rather than null. A Mortgage that is given its gatherId
	 * before the Gather has been created would store 0.
	 */
	@DatabaseField
	private int gatherId;

	@DatabaseField
	private String houseAddress;

	@DatabaseField
	private String houseArea;

	/**
	 * Stored as text, so a value such as 1,200,000 or 1200000.00 is kept exactly as entered, with
	 * no numeric validation.
	 */
	@DatabaseField
	private String houseEvaluationPrice;

	@DatabaseField
	private String houseLoanAmount;

	@DatabaseField
	private String housePropertyNumber;

	@DatabaseField
	private String housePropertyOwner;

	/**
	 * The database generates this key on create, in column mortgageId. Unlike Gather, this class
	 * has a setId, so a caller can point an object at an existing row, since update and delete
	 * find the row by this id.
	 */
	@DatabaseField(generatedId = true, columnName = "mortgageId")
	private int id;

	@DatabaseField
	private String lendingAmount;

	@DatabaseField
	private String lendingBank;

	/**
	 * Text here, while Gather.loanAmount is a BigDecimal, so copying between the two needs an
	 * explicit conversion.
	 */
	@DatabaseField
	private String loanAmount;

	@DatabaseField
	private String loanAnnualRate;

	/**
	 * loanDateFrom and loanDateTo are free text; no check here ensures the start comes before the
	 * end.
	 */
	@DatabaseField
	private String loanDateFrom;

	@DatabaseField
	private String loanDateTo;

	@DatabaseField
	private String loanModel;

	@DatabaseField
	private String loanOutstandingBalance;

	@DatabaseField
	private String loanPercentage;

	@DatabaseField
	private String loanTerm;

	@DatabaseField
	private String loanUsage;

	@DatabaseField
	private String mortgageFlag;

	@DatabaseField
	private String mortgageObligee;

	@DatabaseField
	private String prepayType;

	@DatabaseField
	private String repayOrigin;

	@DatabaseField
	private String repaymentMethod;

	/**
	 * ORMLite needs a no-argument constructor to build objects when reading rows.
	 */
	public Mortgage() {
	}

	public String getCollectionAccountNumber() {
		return collectionAccountNumber;
	}

	public String getCollectionAccountOpenBank() {
		return collectionAccountOpenBank;
	}

	public String getConstructionTime() {
		return constructionTime;
	}
	public String getDelFlg() {
		return delFlg;
	}

	public int getGatherId() {
		return gatherId;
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

	public int getId() {
		return id;
	}
	
	public String getLendingAmount() {
		return lendingAmount;
	}

	public String getLendingBank() {
		return lendingBank;
	}

	public String getLoanAmount() {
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

	public String getLoanTerm() {
		return loanTerm;
	}

	public String getLoanUsage() {
		return loanUsage;
	}

	public String getMortgageFlag() {
		return mortgageFlag;
	}

	public String getMortgageObligee() {
		return mortgageObligee;
	}

	public String getPrepayType() {
		return prepayType;
	}

	public String getRepayOrigin() {
		return repayOrigin;
	}

	public String getRepaymentMethod() {
		return repaymentMethod;
	}

	public void setCollectionAccountNumber(String collectionAccountNumber) {
		this.collectionAccountNumber = collectionAccountNumber;
	}

	public void setCollectionAccountOpenBank(String collectionAccountOpenBank) {
		this.collectionAccountOpenBank = collectionAccountOpenBank;
	}

	public void setConstructionTime(String constructionTime) {
		this.constructionTime = constructionTime;
	}

	public void setDelFlg(String delFlg) {
		this.delFlg = delFlg;
	}

	public void setGatherId(int gatherId) {
		this.gatherId = gatherId;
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

	public void setId(int id) {
		this.id = id;
	}

	public void setLendingAmount(String lendingAmount) {
		this.lendingAmount = lendingAmount;
	}

	public void setLendingBank(String lendingBank) {
		this.lendingBank = lendingBank;
	}

	public void setLoanAmount(String loanAmount) {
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

	public void setLoanTerm(String loanTerm) {
		this.loanTerm = loanTerm;
	}

	public void setLoanUsage(String loanUsage) {
		this.loanUsage = loanUsage;
	}

	public void setMortgageFlag(String mortgageFlag) {
		this.mortgageFlag = mortgageFlag;
	}

	public void setMortgageObligee(String mortgageObligee) {
		this.mortgageObligee = mortgageObligee;
	}

	public void setPrepayType(String prepayType) {
		this.prepayType = prepayType;
	}

	public void setRepayOrigin(String repayOrigin) {
		this.repayOrigin = repayOrigin;
	}

	public void setRepaymentMethod(String repaymentMethod) {
		this.repaymentMethod = repaymentMethod;
	}
}
