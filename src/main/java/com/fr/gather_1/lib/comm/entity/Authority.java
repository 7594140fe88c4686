/*
 * Maps the authority table, whose single column authorityId is the primary key; with no setter,
 * ORMLite fills the field directly.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("ForeignViolation")
@DatabaseTable(tableName = "authority")
public class Authority { //权限列表类
    @DatabaseField(id = true) //权限ID
    private String authorityId;

    public String getAuthorityId () {
        return authorityId;
    }

    @Override
    public String toString () { //列表显示权限值
        return authorityId;
    }
}
