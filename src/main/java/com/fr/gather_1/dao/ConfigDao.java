/*
 * Binds the shared BaseDao operations to Config entities keyed by String ids.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.Config;

public class ConfigDao extends BaseDao<Config, String> {

}
