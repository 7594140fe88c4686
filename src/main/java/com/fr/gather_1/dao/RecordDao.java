/*
 * Finds the first Record matching a customer type, recordMarking "2" and a recording stage, where
 * a row with no stage matches any stage. A query failure returns null.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.Record;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class RecordDao extends BaseDao<Record, String> {
	public Record findRecord(String customerType, String recordStage) {
		try {
			QueryBuilder<Record, String> idBuilder = dao.queryBuilder();
			Where<Record, String> idWhere = idBuilder.where();
			if (customerType == null) {
				idWhere.isNull("customerType");

			}
			else {
				// Example: "A,null" becomes customerType = 'A' OR customerType IS NULL; the
				// literal "null" maps to IS NULL, and or(n) merges the last n clauses into one.
				if (customerType.contains(",")) {
					String[] customerTypes = customerType.split(",");
					for (String type : customerTypes) {
						if ("null".equals(type)) {
							idWhere.isNull("customerType");
						}
						else {
							idWhere.eq("customerType", type);
						}
					}
					idWhere.or(customerTypes.length);
				}
				else {
					idWhere.eq("customerType", customerType);
				}
			}
			idWhere.eq("recordMarking", "2");
			// The stage equality and IS NULL combine into one clause, so and(3) joins customer
			// type, marking and stage. Example: type "A" and stage "S1" give type='A' AND
			// marking='2' AND (stage='S1' OR stage IS NULL).
			idWhere.eq("recordStage", recordStage).or().isNull("recordStage");
			idWhere.and(3);
			return idBuilder.queryForFirst();
		}
		catch (SQLException e) {
			return null;
		}

	}

}
