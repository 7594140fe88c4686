/*
 * Caches system config entries by config id and serves them as strings or ints. Data comes from
 * ConfigDao, or from a list given to setConfigs, which replaces all stored rows on the next
 * refresh. reset clears the map first so stale ids are dropped.
 */
package com.fr.gather_1.cache;

import com.fr.gather_1.dao.ConfigDao;
import com.fr.gather_1.lib.comm.entity.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统配置缓存
 *
 */
public class ConfigCache implements Cache {

    private Map<String, Config> configMap = new HashMap<>();
    private List<Config> configs;
    private ConfigDao store = new ConfigDao();

    public ConfigCache() {
    }


    public void refresh() {

        boolean dataInMemory = true;

        if (configs == null) {
            dataInMemory = false;
            configs = store.queryAll();
        }

        for (Config item : configs) {
            configMap.put(item.getConfigId(), item);
        }

        if (dataInMemory) {
            store.deleteAll();
            for (Config item : configs) {
                store.create(item);
            }
        }

        configs = null;
    }

    public void reset() {
        configMap.clear();
        refresh();
    }

    /**
     * 通过configKey获取对应的configValue
     *
     * @param configId
     * @return
     */
    public String getConfigValue(String configId) {
        // Null when the id is unknown or its value is null.
        String configValue = null;
        Config config = configMap.get(configId);
        if (config != null) {
            configValue = config.getConfigValue();
        }

        return configValue;
    }

    public int getIntValue(String key, int def) {

        int value;

        // An absent key gives a null string, which Integer.parseInt rejects with
        // NumberFormatException. So missing and non-numeric values both fall back to def: "30"
        // gives 30, while "abc" or no entry gives def.
        try {
            String strValue = getConfigValue(key);
            value = Integer.parseInt(strValue);
        } catch (NumberFormatException e) {
            value = def;
        }

        return value;
    }


    public void setConfigs(List<Config> configs) {
        this.configs = configs;
    }
}
