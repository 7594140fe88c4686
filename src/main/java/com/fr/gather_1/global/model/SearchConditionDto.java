/*
 * Holds a task number and an application number as search criteria; both are unchecked strings
 * that may be null.
 */
package com.fr.gather_1.global.model;

import java.io.Serializable;

public class SearchConditionDto implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    // 任务编号
    private String businessId;

    // 受理编号
    private String applicationNo;


    public String getApplicationNo() {
        return applicationNo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
