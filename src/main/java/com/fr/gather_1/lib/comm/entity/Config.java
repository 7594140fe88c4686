/*
 * Maps the config table as key/value pairs: configId is the primary key, so each key maps to one
 * configValue, which may be null.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "config")
public class Config {  //配置项列表类

    @DatabaseField(id = true) //配置键主键
    private String configId;

    @DatabaseField  //属性值
    private String configValue;

    public String getConfigId () {
        return configId;
    }

    public String getConfigValue () {
        return configValue;
    }
}
