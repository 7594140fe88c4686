/*
 * Carries one extension field value tied to a business record: the table configuration it belongs
 * to, the owning business row and its type, the customer, the value text and the option it came
 * from. All seven properties are strings passed through plain getters and setters, so empty, null
 * and unknown codes pass through unchecked.
 */
package com.fr.gather_1.global.model;

import com.fr.gather_1.webservice.model.AppBaseDto;

/**
 *  拓展字段
 */
public class ExtendInfoDto extends AppBaseDto {

    private static final long serialVersionUID = 1L;

    // 可扩展数据ID
    private String extendInfoId;

    // 可扩展数据TableConfigID
    private String tableConfigId;

    // 继承业务表SQLITE表ID
    private String businessId;

    // 所属业务类型
    // 1：客户基本信息
    // 2:查勘信息
    // 3:公共信息
    private String businessType;

    // 数据内容
    private String extendInfoValue;

    // 客户ID
    private String customerId;

    // 字段出处
    private String chooseOptionName;


    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getChooseOptionName() {
        return chooseOptionName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getExtendInfoId() {
        return extendInfoId;
    }

    public String getExtendInfoValue() {
        return extendInfoValue;
    }

    public String getTableConfigId() {
        return tableConfigId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Any string is stored; the 1, 2 and 3 codes listed on the field are not enforced here.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setChooseOptionName(String chooseOptionName) {
        this.chooseOptionName = chooseOptionName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setExtendInfoId(String extendInfoId) {
        this.extendInfoId = extendInfoId;
    }

    /**
     * The value is kept as text whatever the field's real type, so callers convert it themselves.
     */
    public void setExtendInfoValue(String extendInfoValue) {
        this.extendInfoValue = extendInfoValue;
    }

    public void setTableConfigId(String tableConfigId) {
        this.tableConfigId = tableConfigId;
    }
}
