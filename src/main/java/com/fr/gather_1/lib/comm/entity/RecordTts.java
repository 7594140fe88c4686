/*
 * Maps a row of the ORMLite table recordTts, which holds ttsInfo text for a recordId together with
 * business type, dealer group, terminal group and organ id. Four of these columns are indexed for
 * lookups, and the setters let rows be built in code and saved.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recordTts")
public class RecordTts {

	/**
	 * Indexed but not unique, so many rows can share a businessType; the same holds for
	 * dealerGroupId, recordId and terminalGroupId.
	 */
	@DatabaseField(index = true)
	private String businessType;

	/**
	 * The caller supplies this primary key, so creating a second object with the same configId
	 * collides with the existing row.
	 */
	@DatabaseField(id = true)
	private String configId;

	@DatabaseField(index = true)
	private String dealerGroupId;

	@DatabaseField
	private String organId;

	@DatabaseField(index = true)
	private String recordId;

	@DatabaseField(index = true)
	private String terminalGroupId;

	@DatabaseField
	private String ttsInfo;

	public String getBusinessType() {
		return businessType;
	}

	public String getConfigId() {
		return configId;
	}

	public String getDealerGroupId() {
		return dealerGroupId;
	}

	public String getOrganId() {
		return organId;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getTerminalGroupId() {
		return terminalGroupId;
	}

	public String getTtsInfo() {
		return ttsInfo;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public void setDealerGroupId(String dealerGroupId) {
		this.dealerGroupId = dealerGroupId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setTerminalGroupId(String terminalGroupId) {
		this.terminalGroupId = terminalGroupId;
	}

	public void setTtsInfo(String ttsInfo) {
		this.ttsInfo = ttsInfo;
	}

}
