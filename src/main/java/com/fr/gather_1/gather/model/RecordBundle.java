/*
 * Bundles one Record with a set of RecordConfig objects.
 */
package com.fr.gather_1.gather.model;

import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;

import java.util.HashSet;
import java.util.Set;

public class RecordBundle {

	private Record record;
	private Set<RecordConfig> configs;

	public RecordBundle() {
		// Created here, so getConfigs never returns null; callers fill the returned live set, and
		// HashSet drops duplicates by RecordConfig's equals and hashCode.
		this.configs = new HashSet<RecordConfig>();
	}

	public Record getRecord() {
		return record;
	}

	public Set<RecordConfig> getConfigs() {
		return configs;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

}
