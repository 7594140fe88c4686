/*
 * Maps the ORMLite table pushBusiness, pairing a business id used as the primary key with an
 * operator login id.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pushBusiness")
public class PushBusiness {
	/**
	 * The caller supplies this key, so each business id has one row; outside ORMLite only the
	 * two-argument constructor sets it.
	 */
	@DatabaseField(id = true)
	private String businessId;

	/**
	 * NOT NULL and indexed for lookups by operator.
	 */
	@DatabaseField(canBeNull = false, index = true)
	private String operatorLoginId;

	/**
	 * Used by ORMLite when building objects from rows.
	 */
	public PushBusiness() {
		super();
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getOperatorLoginId() {
		return operatorLoginId;
	}

	public void setOperatorLoginId(String operatorLoginId) {
		this.operatorLoginId = operatorLoginId;
	}

	public PushBusiness(String businessId, String operatorLoginId) {
		super();
		this.businessId = businessId;
		this.operatorLoginId = operatorLoginId;
	}

}
