/*
 * Looks up a gather's mortgage, optionally leaving out logically deleted rows; a query failure
 * returns null.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class MortgageDao extends BaseDao<Mortgage, Integer> {
	/**
	 * 根据gatherId获取Mortgage信息
	 *
	 * @param isSort      未使用
	 * @param isLogicDel  是否需要包含逻辑删除
	 */
	public Mortgage findByGatherId(int gatherId, boolean isSort, boolean isLogicDel) {
		try {
			QueryBuilder<Mortgage, Integer> builder = dao.queryBuilder();
			Where<Mortgage, Integer> where = builder.where();
			// True includes rows that have delFlg set; false requires delFlg to be null.
			if (isLogicDel) {
				where.eq("gatherId", gatherId);
			}
			else {
				where.eq("gatherId", gatherId).and().isNull("delFlg");
			}
			// Returns the first matching row, or null when there is none.
			return dao.queryForFirst(builder.prepare());
		}
		catch (SQLException e) {
			return null;
		}
	}
}
