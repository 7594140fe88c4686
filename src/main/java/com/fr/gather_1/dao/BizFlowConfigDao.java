/*
 * Binds the shared BaseDao operations to BizFlowConfig entities keyed by String ids.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.lib.comm.entity.BizFlowConfig;

public class BizFlowConfigDao extends BaseDao<BizFlowConfig, String> {

}
