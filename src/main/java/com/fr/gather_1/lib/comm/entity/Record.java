/*
 * Maps a row of the ORMLite table record, which describes one capture item by name, type, stage,
 * frame settings, size level and sort order. There are only getters, so code outside ORMLite can
 * read these values but not set them; ORMLite fills the private fields directly when it loads
 * rows.
 */
package com.fr.gather_1.lib.comm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "record")
public class Record {

	@DatabaseField
	private String businessType;

	@DatabaseField
	private String customerType;

	@DatabaseField
	private String displayArea;

	/**
	 * Integer, so a row without an angle reads back as null, not 0; minSize and sortNo behave the
	 * same way.
	 */
	@DatabaseField
	private Integer frameAngle;

	@DatabaseField
	private String frameType;

	@DatabaseField
	private Integer minSize;

	/**
	 * recordGetWay, recordName and recordType are NOT NULL, so a row missing any of them cannot be
	 * stored.
	 */
	@DatabaseField(canBeNull = false)
	private String recordGetWay;

	/**
	 * The primary key comes from the data rather than being generated; RecordConfig and RecordTts
	 * keep their own recordId strings, with no foreign link declared.
	 */
	@DatabaseField(id = true)
	private String recordId;

	@DatabaseField
	private String recordMarking;

	@DatabaseField
	private String recordMergeName;

	@DatabaseField(canBeNull = false)
	private String recordName;

	@DatabaseField
	private String recordShortName;

	@DatabaseField
	private String recordSizeLevel;

	@DatabaseField
	private String recordStage;

	@DatabaseField(canBeNull = false)
	private String recordType;

	@DatabaseField
	private Integer sortNo;

	@DatabaseField
	private String ttsInfo;

	public String getBusinessType() {
		return businessType;
	}

	public String getCustomerType() {
		return customerType;
	}

	public String getDisplayArea() {
		return displayArea;
	}

	public Integer getFrameAngle() {
		return frameAngle;
	}

	public String getFrameType() {
		return frameType;
	}

	public Integer getMinSize() {
		return minSize;
	}

	public String getRecordGetWay() {
		return recordGetWay;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getRecordMarking() {
		return recordMarking;
	}

	public String getRecordMergeName() {
		return recordMergeName;
	}

	public String getRecordName() {
		return recordName;
	}

	public String getRecordShortName() {
		return recordShortName;
	}

	public String getRecordSizeLevel() {
		return recordSizeLevel;
	}

	public String getRecordStage() {
		return recordStage;
	}

	public String getRecordType() {
		return recordType;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public String getTtsInfo() {
		return ttsInfo;
	}

}
