/*
 * Queries customers by gather and removes a customer together with its records and its file
 * directory. It uses the inherited Customer dao plus its own CustomerRecord dao from the same
 * manager. Query failures give null and a failed deletion returns quietly.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CustomerDao extends BaseDao<Customer, Integer> {
    private RuntimeExceptionDao<CustomerRecord, Integer> customerRecordDao;

    public CustomerDao() {
        // Runs after the BaseDao constructor, so manager is already set here.
        customerRecordDao = manager.getRuntimeExceptionDao(CustomerRecord.class);
    }

    /**
     * 根据gatherId获取所有客户
     *
     * @param isSort        是否需要排序
     * @param includeDelFlg 是否包含逻辑删除的客户
     */
    public List<Customer> queryByGatherId(int gatherId, boolean isSort, boolean includeDelFlg) {
        try {
            QueryBuilder<Customer, Integer> builder = dao.queryBuilder();
            Where<Customer, Integer> where = builder.where();
            // True returns every customer of the gather; false adds delFlg IS NULL, which hides
            // customers that deleteCustomer marked with delFlg "1".
            if (includeDelFlg) {
                where.eq("gatherId", gatherId);
            }
            else {
                where.eq("gatherId", gatherId).and().isNull("delFlg");
            }
            // Orders by customerType first and then by sortNo within each type, both ascending;
            // without sorting the row order is left to the database.
            if (isSort) {
                builder.orderBy("customerType", true);
                builder.orderBy("sortNo", true);
            }
            return dao.query(builder.prepare());
        }
        catch (SQLException e) {
            return null;
        }
    }

    public Customer queryByGatherIdAndType(int gatherId, String type) {
        try {
            QueryBuilder<Customer, Integer> builder = dao.queryBuilder();
            Where<Customer, Integer> where = builder.where();
            where.eq("gatherId", gatherId);
            where.and();
            where.eq("customerType", type);
            // The two eq clauses are joined by and(); the result is null when no customer matches.
            return builder.queryForFirst();
        }
        catch (SQLException e) {
            return null;
        }
    }

    public void deleteCustomer(Customer customer, boolean logicDelete) {
        try {
            QueryBuilder<CustomerRecord, Integer> recordBuilder = customerRecordDao.queryBuilder();
            Where<CustomerRecord, Integer> recordWhere = recordBuilder.where();
            // Records are found by personId equal to the customer's id and are deleted in both
            // modes, before the customer itself.
            List<CustomerRecord> records = recordWhere.eq("personId", customer.getId()).query();
            for (CustomerRecord record : records) {
                customerRecordDao.delete(record);
            }
            if (logicDelete) {
                // 逻辑删除
                customer.setDelFlg("1");
                dao.update(customer);
            }
            else {
                dao.delete(customer);
            }
            // The directory named by the customer id is passed to FileUtils.deleteDir for a
            // logical delete as well as a physical one.
            FileUtils.deleteDir(String.valueOf(customer.getId()));
        }
        catch (SQLException e) {
        }
    }

}
