/*
 * Maps a row of the ORMLite table recordConfig, pairing a recordId with a businessStatus, flags
 * and an input mode; it is read-only outside ORMLite.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recordConfig")
public class RecordConfig {
	@DatabaseField(canBeNull = false)
	private String businessStatus;

	@DatabaseField(canBeNull = false)
	private String changeFlg;

	@DatabaseField
	private String idTp;

	@DatabaseField
	private String inputMode;

	@DatabaseField
	private String mustFlg;

	/**
	 * The class declares no id field, so ORMLite's id-based DAO calls such as queryForId and
	 * update cannot be used on it.
	 */
	@DatabaseField(canBeNull = false)
	private String recordId;

	public String getBusinessStatus() {
		return businessStatus;
	}

	public String getChangeFlg() {
		return changeFlg;
	}

	public String getIdTp() {
		return idTp;
	}

	public String getInputMode() {
		return inputMode;
	}

	public String getMustFlg() {
		return mustFlg;
	}

	public String getRecordId() {
		return recordId;
	}

}
