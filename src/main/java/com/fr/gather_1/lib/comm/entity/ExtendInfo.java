/*
 * Maps the extendInfo table of extra option values tied to a business, a customer and a gather.
 * The owning customer and gather are held as plain int keys rather than ORMLite foreign fields, so
 * loading a row never yields Customer or Gather objects, and the row also repeats the customer
 * number as text. None of the columns is declared NOT NULL.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extendInfo")
public class ExtendInfo { //扩展信息类

    /**
     * Generated on insert into the extendId column; it is separate from extendInfoId, which is an
     * ordinary text column.
     */
    @DatabaseField(columnName = "extendId", generatedId = true)
    private int id;

    @DatabaseField
    private String extendInfoId;

    @DatabaseField
    private String businessId; //业务编号

    @DatabaseField
    private String chooseOptionName; //扩展选项名称

    @DatabaseField
    private String extendInfoValue; //扩展值
    
    @DatabaseField
    private String tableConfigId; //扩展表配置ID
    
    @DatabaseField
    private String customerId; //客户编号
   
    /**
     * Primitive int, so an unset value is stored as 0 rather than null; the same holds for
     * gatherId.
     */
    @DatabaseField
    private int personId; //客户主键
    
    @DatabaseField
    private int gatherId; //采集主键


    public String getBusinessId () {
        return businessId;
    }

    public String getChooseOptionName () {
        return chooseOptionName;
    }
    
    public String getCustomerId () {
        return customerId;
    }

    public String getExtendInfoId () {
        return extendInfoId;
    }

    public String getExtendInfoValue () {
        return extendInfoValue;
    }
    
    public int getGatherId () {
        return gatherId;
    }
    
    public int getId () {
        return id;
    }
    
    
    public int getPersonId () {
    	return personId; 
    	}
    
    public String getTableConfigId () {
        return tableConfigId;
    }
    
    public void setBusinessId (String businessId) {
        this.businessId = businessId;
    }

    public void setChooseOptionName (String chooseOptionName) {
        this.chooseOptionName = chooseOptionName;
    }

    public void setCustomerId (String customerId) {
        this.customerId = customerId;
    }
    
    public void setExtendInfoId (String extendInfoId) {
        this.extendInfoId = extendInfoId;
    }

    public void setExtendInfoValue (String extendInfoValue) {
        this.extendInfoValue = extendInfoValue;
    }
    
    public void setGatherId (int gatherId) {
        this.gatherId = gatherId;
    }
    /**
     * Sets the key that ORMLite uses when this object is updated or deleted by id.
     */
    public void setId (int id) {
        this.id = id;
    }
    
    public void setPersonId (int personId) {
    	this.personId = personId; 
    	}
  
    public void setTableConfigId (String tableConfigId) {
        this.tableConfigId = tableConfigId;
    }

}
