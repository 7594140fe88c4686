/*
 * Caches business flow configs by business type. They are loaded from BizFlowConfigDao, or from a
 * list passed to setConfigs, which then overwrites all stored rows. reset clears the map before
 * refreshing; refresh alone merges over existing keys.
 */
package com.fr.gather_1.cache;

import com.fr.gather_1.dao.BizFlowConfigDao;
import com.fr.gather_1.lib.comm.entity.BizFlowConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务流程配置
 *
 */
public class BizFlowConfigCache implements Cache {

    private List<BizFlowConfig> configs;
    private Map<String, BizFlowConfig> configMap = new HashMap<>();
    private BizFlowConfigDao store = new BizFlowConfigDao();

    public BizFlowConfigCache() {
    }


    public void refresh() {

        boolean dataInMemory = true;

        if (configs == null) {
            dataInMemory = false;
            configs = store.queryAll();
        }

        for (BizFlowConfig config: configs) {
            // If two configs share a business type, the later one in the list wins in the map,
            // while both are written to the store.
            configMap.put(config.getBusinessType(), config);
        }

        if (dataInMemory) {
            store.deleteAll();
            for (BizFlowConfig config: configs) {
                store.create(config);
            }
        }

        configs = null;
    }

    public void reset() {
        configMap.clear();
        refresh();
    }


    public void setConfigs(List<BizFlowConfig> configs) {
        this.configs = configs;
    }

    /**
     * 获取业务状态
     *
     * @param businessType
     * @return
     */
    public String getBusinessStatus(String businessType) {
        // Returns null both for an unknown business type and for a config whose status is null.
        String status = null;
        BizFlowConfig config = configMap.get(businessType);
        if (config != null) {
            status = config.getBusinessStatus();
        }
        return status;
    }
}
