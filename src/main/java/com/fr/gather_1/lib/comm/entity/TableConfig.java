/*
 * ORMLite entity mapping one row of the "tableConfig" table, which describes an
 * information-collection table and its items (business stage and type, control type, whether input
 * is required, sort order). Each column is a private field with a plain getter and setter, and
 * rows are keyed by tableConfigId.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Mapped to the table named "tableConfig"; without tableName ORMLite would derive the name from
 * the class name.
 */
@DatabaseTable(tableName = "tableConfig")
public class TableConfig {
    @DatabaseField
    private String businessStage;   //业务阶段
    @DatabaseField
    private String businessType;    //业务类型
    /**
     * id = true makes tableConfigId the primary key, so ORMLite's queryForId and update calls
     * locate a row by this string and two rows cannot share it.
     */
    @DatabaseField(id = true)
    private String tableConfigId;   //信息采集表配置id
    @DatabaseField
    private String tableConfigName; //信息采集表名称
    @DatabaseField
    private String tableType;       //信息采集类型
    @DatabaseField
    private String sort;            //排序
    /**
     * Primitive int column: a row built without a value holds 0 rather than null.
     */
    @DatabaseField
    private int configLength;
    @DatabaseField
    private String mustInput;       //是否必填
    @DatabaseField
    private String organId;         //所属组织
    @DatabaseField
    private String controlType;     //控件类型
    @DatabaseField
    private String optionCodeType;  //分类码值类型
    @DatabaseField
    private String itemMarking;     //表大项标识

    /**
     * ORMLite needs a no-argument constructor to create an instance for each row it reads and then
     * fill the annotated fields.
     */
    public TableConfig() {

    }

    public String getBusinessStage() {
        return businessStage;
    }

    public String getBusinessType() {
        return businessType;
    }

    public int getConfigLength() {
        return configLength;
    }

    public String getControlType() {
        return controlType;
    }

    public String getItemMarking() {
        return itemMarking;
    }

    public String getMustInput() {
        return mustInput;
    }

    public String getOptionCodeType() {
        return optionCodeType;
    }

    public String getOrganId() {
        return organId;
    }

    public String getSort() {
        return sort;
    }

    public String getTableConfigId() {
        return tableConfigId;
    }

    public String getTableConfigName() {
        return tableConfigName;
    }

    public String getTableType() {
        return tableType;
    }

    public void setBusinessStage(String businessStage) {
        this.businessStage = businessStage;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setConfigLength(int configLength) {
        this.configLength = configLength;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public void setItemMarking(String itemMarking) {
        this.itemMarking = itemMarking;
    }

    public void setMustInput(String mustInput) {
        this.mustInput = mustInput;
    }

    public void setOptionCodeType(String optionCodeType) {
        this.optionCodeType = optionCodeType;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTableConfigId(String tableConfigId) {
        this.tableConfigId = tableConfigId;
    }

    public void setTableConfigName(String tableConfigName) {
        this.tableConfigName = tableConfigName;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }
}
