/*
 * Maps the bizFlowConfig table: businessType is the primary key, so each type has at most one row,
 * and its businessStatus is NOT NULL.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("ForeignViolation")
@DatabaseTable(tableName = "bizFlowConfig")
public class BizFlowConfig {  //业务流程配置类

    @DatabaseField(id = true)
    private String businessType; //业务类型
    @DatabaseField(canBeNull = false)
    private String businessStatus; //业务流程状态值

    public String getBusinessStatus () {
        return businessStatus;
    }

    public String getBusinessType () {
        return businessType;
    }
}
