/*
 * Maps the customer table through ORMLite: one row per customer, each tied to a Gather row by the
 * NOT NULL gatherId column. The database generates the numeric key, stored in the personId column,
 * while customerId is a separate unique business number. Identity, contact and status details are
 * kept as strings, and recordList lives only in memory and is not part of the table. The accessors
 * are plain get/set pairs with no checks, so the NOT NULL and unique rules are enforced by the
 * database when a row is saved, not by the setters.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "customer")
public class Customer {  //客户类
	
    /**
     * Stays 0 on a new object until ORMLite inserts the row and writes back the generated value;
     * CustomerRecord's personId column refers to this key.
     */
    @DatabaseField(columnName = "personId", generatedId = true) //自增主键用作外键
    private int id;

    /**
     * Unique index: saving a second row with the same customerId fails at the database.
     */
    @DatabaseField(uniqueIndex = true)  //客户编号
    private String customerId;

      
    /**
     * Foreign field: only the Gather's id is stored, and a Customer loaded by a query gets a
     * Gather object with just that id filled in unless it is refreshed. Because the column is NOT
     * NULL, setGather must be called before the row is created.
     */
    @DatabaseField(canBeNull = false, columnName = "gatherId", foreign = true, index = true)  //归属采集主键
    private Gather gather;

    @DatabaseField  //证件种类
    private String idKind;

    /**
     * Indexed, like customerName, so lookups by document number avoid scanning the whole table.
     */
    @DatabaseField(index = true)  //证件号
    private String idNo;

    @DatabaseField  //证件有效开始日期
    private String idBeginDate;
    @DatabaseField  //证件有效结束日期
    private String idEndDate;
    
    @DatabaseField(index = true)  //客户姓名
    private String customerName;

    @DatabaseField  //证件地址
    private String idAddress;

    @DatabaseField  //性别
    private String gender;

    @DatabaseField  //国籍
    private String nationality;

    @DatabaseField  //出生日期
    private String birthday;

    @DatabaseField  //手机号
    private String phone;

    @DatabaseField  //发证机关
    private String signOrgan;

    /**
     * Required column: creating a row with customerType still null fails, and the same holds for
     * customerCreateWay.
     */
    @DatabaseField(canBeNull = false)  //客户类型
    private String customerType;

    @DatabaseField  //婚姻状况
    private String maritalStatus;

    @DatabaseField(canBeNull = false)  //客户来源
    private String customerCreateWay;

    @DatabaseField  //客户创建时间
    private String createDatetime;

    @DatabaseField  //客户更新时间
    private String updateDatetime;

    @DatabaseField  //退件原因
    private String returnReason;

    @DatabaseField  //数据变更标志
    private String chgFlg;

    @DatabaseField  //删除标志
    private String delFlg;

    @DatabaseField  //录入方式
    private String inputMode;

    /**
     * Boxed Integer, so an unset order is stored as null rather than 0.
     */
    @DatabaseField  //排序号
    private Integer sortNo;
    
    private List<CustomerRecord> recordList;  //客户影像记录子列表

    
	public String getBirthday () {
        return birthday;
    }

    public String getChgFlg () {
        return chgFlg;
    }

    public String getCreateDatetime () {
        return createDatetime;
    }

    public String getCustomerCreateWay () {
        return customerCreateWay;
    }

    public String getCustomerId () {
        return customerId;
    }

    public String getCustomerName () {
        return customerName;
    }

    public String getCustomerType () {
        return customerType;
    }

    public String getDelFlg () {
        return delFlg;
    }

    public Gather getGather () {
        return gather;
    }

    public String getGender () {
        return gender;
    }

    /**
     * Returns the generated key, which is 0 until the row has been inserted.
     */
    public int getId () {
        return id;
    }

    public String getIdAddress () {
        return idAddress;
    }
    
    public String getIdBeginDate () {
        return idBeginDate;
    }
    
    public String getIdEndDate () {
        return idEndDate;
    }

    public String getIdKind () {
        return idKind;
    }

    public String getIdNo () {
        return idNo;
    }

    public String getInputMode () {
        return inputMode;
    }

    public String getMaritalStatus () {
        return maritalStatus;
    }

    public String getNationality () {
        return nationality;
    }

    public String getPhone () {
        return phone;
    }

    public List<CustomerRecord> getRecordList () {
        return recordList;
    }

    public String getReturnReason () {
        return returnReason;
    }
    
    public String getSignOrgan () {
        return signOrgan;
    }
    
    public Integer getSortNo () {
        return sortNo;
    }
    
    public String getUpdateDatetime () {
        return updateDatetime;
    }
    
    public void setBirthday (String birthday) {
        this.birthday = birthday;
    }

    public void setChgFlg (String chgFlg) {
        this.chgFlg = chgFlg;
    }

    public void setCreateDatetime (String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCustomerCreateWay (String customerCreateWay) {
        this.customerCreateWay = customerCreateWay;
    }

    public void setCustomerId (String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName (String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerType (String customerType) {
        this.customerType = customerType;
    }

    public void setDelFlg (String delFlg) {
        this.delFlg = delFlg;
    }

    public void setGather (Gather gather) {
        this.gather = gather;
    }

    public void setGender (String gender) {
        this.gender = gender;
    }
    
    public void setIdAddress (String idAddress) {
        this.idAddress = idAddress;
    }
    
    public void setIdBeginDate (String idBeginDate) {
        this.idBeginDate = idBeginDate;
    }
    
    public void setIdEndDate (String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public void setIdKind (String idKind) {
        this.idKind = idKind;
    }

    public void setIdNo (String idNo) {
        this.idNo = idNo;
    }

    public void setInputMode (String inputMode) {
        this.inputMode = inputMode;
    }

    public void setMaritalStatus (String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setNationality (String nationality) {
        this.nationality = nationality;
    }

    public void setPhone (String phone) {
        this.phone = phone;
    }

    public void setRecordList (List<CustomerRecord> recordList) {
        this.recordList = recordList;
    }

    public void setReturnReason (String returnReason) {
        this.returnReason = returnReason;
    }

    public void setSignOrgan (String signOrgan) {
        this.signOrgan = signOrgan;
    }
    
    public void setSortNo (Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setUpdateDatetime (String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    /**
     * Returns null when no name has been set, since the field is returned as is.
     */
    @Override
    public String toString () {
        return customerName; //用作显示名称
    }
}
