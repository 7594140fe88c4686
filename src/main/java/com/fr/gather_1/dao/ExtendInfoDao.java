/*
 * Reads and writes ExtendInfo rows for a gather. The lookup by table config matches on businessId
 * when the gather has one and on gatherId otherwise. save inserts or updates, and listing by
 * gatherId filters all rows in memory.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class ExtendInfoDao extends BaseDao<ExtendInfo, String> {

	/**
	 * 根据业务信息取得点选
	 */
	public ExtendInfo findByTableAndGather(String tableConfigId, Gather gather) {
		try {
			// Example: a gather whose businessId is null is matched by its gatherId; any non-null
			// businessId, including an empty one, is matched by businessId.
			if (gather.getBusinessId() == null) {
				QueryBuilder<ExtendInfo, String> builder = dao.queryBuilder();
				Where<ExtendInfo, String> where = builder.where();
				where.eq("tableConfigId", tableConfigId).and().eq("gatherId", gather.getId());
				return builder.queryForFirst();
			}
			else {
				QueryBuilder<ExtendInfo, String> builder = dao.queryBuilder();
				Where<ExtendInfo, String> where = builder.where();
				where.eq("tableConfigId", tableConfigId).and().eq("businessId", gather.getBusinessId());
				return builder.queryForFirst();
			}
		}
		catch (Exception e) {
			// Any exception is printed and gives null, so null means either no match or a failure.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 新增或修改点选
	 */
	public void save(ExtendInfo extendInfo) {
		// ORMLite's createOrUpdate inserts when no row has this id and updates the row otherwise.
		dao.createOrUpdate(extendInfo);
	}

	/**
	 * 根据gatherId获取点选
	 */
	public List<ExtendInfo> listByGatherId(int gatherId) {
		List<ExtendInfo> result = new ArrayList<>();
		// Loads every row and compares gatherId in Java; the result is never null and is empty
		// when nothing matches.
		List<ExtendInfo> all = dao.queryForAll();
		if (all != null) {
			for (ExtendInfo extendInfo : all) {
				if (extendInfo.getGatherId() == gatherId) {
					result.add(extendInfo);
				}
			}
		}
		return result;
	}

}
