/*
 * Lists customer records by gather or by person, optionally ordered by recordId. It also deletes
 * every record of a gather along with a record directory that a stage code selects. Query failures
 * return null and a failed deletion returns quietly.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CustomerRecordDao extends BaseDao<CustomerRecord, Integer> {

    /**
     * Filters on gatherId; isSort orders ascending by recordId, and otherwise the row order is
     * left to the database.
     */
    public List<CustomerRecord> queryByGatherId(int gatherId, boolean isSort) {
        try {
            QueryBuilder<CustomerRecord, Integer> builder = dao.queryBuilder();
            Where<CustomerRecord, Integer> where = builder.where();
            where.eq("gatherId", gatherId);
            if (isSort) {
                builder.orderBy("recordId", true);
            }
            return dao.query(builder.prepare());
        }
        catch (SQLException e) {
            return null;
        }
    }

    /**
     * Same as queryByGatherId but filters on personId.
     */
    public List<CustomerRecord> queryByPersonId(int personId, boolean isSort) {
        try {
            QueryBuilder<CustomerRecord, Integer> builder = dao.queryBuilder();
            Where<CustomerRecord, Integer> where = builder.where();
            where.eq("personId", personId);
            if (isSort) {
                builder.orderBy("recordId", true);
            }
            return dao.query(builder.prepare());
        }
        catch (SQLException e) {
            return null;
        }
    }

    public void deleteByGatherId(int gatherId, String recordMarking) {
        try {
            QueryBuilder<CustomerRecord, Integer> recordBuilder = dao.queryBuilder();
            Where<CustomerRecord, Integer> recordWhere = recordBuilder.where();
            List<CustomerRecord> records = recordWhere.eq("gatherId", gatherId).query();
            for (CustomerRecord record : records) {
                // Rows are removed one at a time through the inherited dao before the directory is
                // removed.
                dao.delete(record);
            }
            // Mapping null to an empty string lets the switch reach default, since switching on a
            // null String throws NullPointerException.
            String dirName = StringUtils.nullToEmpty(recordMarking);
            // Example: gatherId 7 with "10" removes "record/7/beforeLoan"; an unknown or null code
            // gives an empty suffix, so the whole "record/7" directory is removed.
            switch (dirName) {
                case "05":
                    dirName = "/applying";
                    break;
                case "10":
                    dirName = "/beforeLoan";
                    break;
                case "20":
                    dirName = "/signing";
                    break;
                case "30":
                    dirName = "/afterLoan";
                    break;
                default:
                    dirName = "";
                    break;
            }
            FileUtils.deleteDir("record/" + gatherId + dirName);
        }
        catch (SQLException e) {
        }
    }
}
