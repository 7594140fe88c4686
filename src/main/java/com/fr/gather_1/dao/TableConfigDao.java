/*
 * Binds the shared BaseDao operations to TableConfig entities keyed by String ids.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.TableConfig;

public class TableConfigDao extends BaseDao<TableConfig, String> {

}
