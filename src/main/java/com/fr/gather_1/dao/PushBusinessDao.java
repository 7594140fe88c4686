/*
 * Counts and lists PushBusiness rows by operator login id. On SQLException the count is 0 and the
 * list is empty.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.PushBusiness;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PushBusinessDao extends BaseDao<PushBusiness, String> {
	public int countByOperator(String operatorLoginId) {
		try {
			QueryBuilder<PushBusiness, String> builder = dao.queryBuilder();
			Where<PushBusiness, String> where = builder.where();
			// countOf returns a long that is cast to int, so a count above Integer.MAX_VALUE would
			// wrap.
			return (int) where.eq("operatorLoginId", operatorLoginId).countOf();
		}
		catch (SQLException e) {
			return 0;
		}

	}

	public List<String> listBusinessIdsByOperator(String operatorLoginId) {
		List<String> result = new ArrayList<String>();
		// ps stays null when the query throws, so the result is then empty but never null.
		List<PushBusiness> ps = null;
		try {
			QueryBuilder<PushBusiness, String> builder = dao.queryBuilder();
			Where<PushBusiness, String> where = builder.where();
			ps = where.eq("operatorLoginId", operatorLoginId).query();
		}
		catch (SQLException e) {
		}

		if (ps != null) {
			for (PushBusiness p : ps) {
				// Only the businessId of each row is kept.
				result.add(p.getBusinessId());
			}
		}

		return result;
	}
}
