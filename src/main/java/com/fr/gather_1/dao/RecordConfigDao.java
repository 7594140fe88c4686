/*
 * Gives RecordConfig entities only BaseDao's id-free operations, since a Void id makes the
 * id-based ones throw.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.RecordConfig;

public class RecordConfigDao extends BaseDao<RecordConfig, Void> {

}
