/*
 * Binds the shared BaseDao operations to Authority entities keyed by String ids.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.Authority;

public class AuthorityDao extends BaseDao<Authority, String> {

}
