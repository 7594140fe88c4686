/*
 * Maps the dictionary table of code entries: rows are grouped by the indexed codeType, and each
 * carries a required codeKey and a required display name in codeValue. No field is marked as id,
 * so the table has no ORMLite primary key.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("ForeignViolation")
@DatabaseTable(tableName = "dictionary")
public class Dictionary { //数据字典类

    @DatabaseField(canBeNull = false, index = true) //代码类别
    private String codeType;

    @DatabaseField(canBeNull = false) //代码值
    private String codeKey;

    @DatabaseField(canBeNull = false) //代码名称
    private String codeValue;

    @DatabaseField  //短代码
    private String shortValue;

    @DatabaseField  //删除标志
    private String delFlg;

    /**
     * Boxed, so a row without an order yields null rather than 0.
     */
    @DatabaseField
    private Integer sortNo;

    public String getCodeKey () {
        return codeKey;
    }

    public String getCodeType () {
        return codeType;
    }

    public String getCodeValue () {
        return codeValue;
    }

    public String getDelFlg () {
        return delFlg;
    }

    public String getShortValue () {
        return shortValue;
    }

    public Integer getSortNo () {
        return sortNo;
    }

    /**
     * Shows the display name, so a list of entries presents codeValue rather than codeKey.
     */
    @Override
    public String toString () {
        return codeValue;
    }
}
