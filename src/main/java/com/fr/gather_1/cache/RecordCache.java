/*
 * Bundles record definitions with their configs and indexes them by id and by business type,
 * stage, customer type and merge name. refresh rebuilds both indexes from lists given to the
 * setters, which are also written back to the store, or else from the record and config DAOs. TTS
 * entries are only written to the store and are not indexed here. findGroups gathers the matching
 * groups in sortNo order, and matchConfig picks the config of a bundle that fits a status, input
 * mode and id type.
 */
package com.fr.gather_1.cache;

import android.text.TextUtils;

import com.fr.gather_1.dao.RecordConfigDao;
import com.fr.gather_1.dao.RecordDao;
import com.fr.gather_1.dao.RecordTtsDao;
import com.fr.gather_1.gather.model.RecordBundle;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;
import com.fr.gather_1.lib.comm.entity.RecordTts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资料缓存
 *
 */
public class RecordCache implements Cache {

    private RecordDao recordStore = new RecordDao();
    private RecordConfigDao configStore = new RecordConfigDao();
    private RecordTtsDao ttsStore = new RecordTtsDao();
    private List<Record> records;
    private List<RecordConfig> recordConfigs;
    private List<RecordTts> recordTtsList;

    // id -> bundle
    private Map<String, RecordBundle> recordMap = new LinkedHashMap<>();

    // groupMap<businessType,recordStage,customerType, <recordMergeName, List<RecordBundle>>>
    private Map<String, HashMap<String, List<RecordBundle>>> groupMap = new HashMap<>();

    /**
     * Orders group entries by the sortNo of the first bundle in each group, counting null as 0.
     * For example, groups led by sortNo 3, null and 1 come out as null, 1, 3. refresh creates a
     * group list only when adding to it, so get(0) always has an element.
     */
    private Comparator<Map.Entry<String, List<RecordBundle>>> sortComparator = new Comparator<Map.Entry<String, List<RecordBundle>>>() {
        @Override
        public int compare(Map.Entry<String, List<RecordBundle>> e1, Map.Entry<String, List<RecordBundle>> e2) {

            List<RecordBundle> bundles1 = e1.getValue();
            Integer sort1 = bundles1.get(0).getRecord().getSortNo();
            if (sort1 == null) {
                sort1 = 0;
            }

            List<RecordBundle> bundles2 = e2.getValue();
            Integer sort2 = bundles2.get(0).getRecord().getSortNo();
            if (sort2 == null) {
                sort2 = 0;
            }

            return sort1 - sort2;
        }
    };

    public RecordCache() {

    }

    public void reset() {

        recordMap.clear();
        groupMap.clear();
        refresh();
    }

    public void setRecordTts(List<RecordTts> recordTts) {
        this.recordTtsList = recordTts;
    }

    public void refresh() {

        boolean dataInMemory = true;

        // If either list was not set, both are reloaded from the store. A list given to only one
        // setter is then replaced and not written.
        if (records == null || recordConfigs == null) {
            dataInMemory = false;

            records = recordStore.queryAll();
            recordConfigs = configStore.queryAll();

        }

        // recordMap and groupMap are rebuilt on every call.
        recordMap = new LinkedHashMap<>();
        groupMap = new HashMap<>();

        // Records with a repeated id keep one bundle, the last one, at the first one's position.
        for (Record record : records) {
            RecordBundle bundle = new RecordBundle();
            bundle.setRecord(record);
            recordMap.put(record.getRecordId(), bundle);
        }

        // Configs whose recordId matches no record are dropped.
        for (RecordConfig config : recordConfigs) {
            RecordBundle bundle = recordMap.get(config.getRecordId());
            if (bundle != null) {
                Set<RecordConfig> configs = bundle.getConfigs();
                configs.add(config);
            }
        }

        // groupMap <businessType,recordStage,customerType, recordGroup>
        for (RecordBundle bundle : recordMap.values()) {
            Record r = bundle.getRecord();
            // Null parts become the text "null": business type 01, no stage and customer type 0
            // give "01,null,0". findGroups builds its keys the same way.
            String compositeKey = r.getBusinessType() + "," + r.getRecordStage() + "," + r.getCustomerType();

            HashMap<String, List<RecordBundle>> recordGroup = groupMap.get(compositeKey);
            if (recordGroup == null) {
                recordGroup = new HashMap<>();
                groupMap.put(compositeKey, recordGroup);

            }

            String recordMergeName = r.getRecordMergeName();
            // A record without a merge name forms a group under its record name. Records sharing a
            // merge name share one list, in record order.
            if (TextUtils.isEmpty(recordMergeName)) {
                recordMergeName = r.getRecordName();
            }
            List<RecordBundle> recordGroupValues = recordGroup.get(recordMergeName);
            if (recordGroupValues == null) {
                recordGroupValues = new ArrayList<>();
                recordGroup.put(recordMergeName, recordGroupValues);
            }

            recordGroupValues.add(bundle);
        }

        // 写入数据库
        if (dataInMemory) {

            recordStore.deleteAll();
            for (Record r : records) {
                recordStore.create(r);
            }

            configStore.deleteAll();
            for (RecordConfig config : recordConfigs) {
                configStore.create(config);
            }
        }

        // TTS rows are replaced only when a new list was set; otherwise the stored rows are left
        // alone.
        if (recordTtsList != null) {
            ttsStore.deleteAll();
            for (RecordTts tts : recordTtsList) {
                ttsStore.create(tts);
            }
        }

        records = null;
        recordConfigs = null;
        recordTtsList = null;

    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public void setRecordConfigs(List<RecordConfig> recordConfigs) {
        this.recordConfigs = recordConfigs;
    }


    // 通过业务状态匹配
    public RecordConfig findConfig(RecordBundle item, String businessStatus) {
        // With null input mode and id type, only configs that leave both empty can match, since a
        // set value never equals null.
        return matchConfig(item, businessStatus, null, null);
    }

    // 通过业务状态、录入模式、证件类型来匹配
    public RecordConfig matchConfig(RecordBundle item, String businessStatus, String inputMode, String idTp) {
        // A null status is compared as empty text, so it only matches configs whose status is the
        // empty string.
        businessStatus = StringUtils.nullToEmpty(businessStatus);

        if (item == null) {
            return null;
        }

        Set<RecordConfig> configs = item.getConfigs();
        RecordConfig config = null;
        for (RecordConfig c : configs) {

            String cfgInputMode = c.getInputMode();
            String cfgIdTp = c.getIdTp();

            // An empty input mode or id type on the config matches any argument, while a set one
            // must be equal. The first config the set yields that passes is returned, or null if
            // none does.
            if (businessStatus.equals(c.getBusinessStatus())
                    && (TextUtils.isEmpty(cfgInputMode) || cfgInputMode.equals(inputMode))
                    && (TextUtils.isEmpty(cfgIdTp) || cfgIdTp.equals(idTp))) {
                config = c;
                break;
            }
        }

        return config;
    }

    /**
     * 根据业务类型，流程阶段，客户类型
     *
     * @param customerTypes : "0,1,2"
     */
    public LinkedHashMap<String, List<RecordBundle>> findGroups(String businessType, String recordStage, String customerTypes) {

        // 根据参数屏蔽businessType
        if ("".equals(businessType)) {
            // A dropped business type turns into the text "null" in the keys, so only records
            // stored with no business type match.
            businessType = null;
        } else if (!"1".equals(CacheManager.getInstance().getConfigCache().getConfigValue("00067"))) {
            // The type is kept only when config entry 00067 equals "1".
            businessType = null;
        }


        List<String> keys = new ArrayList<>();
        String[] customerTypeArray;
        // For "0,1,2" the loop below builds six keys: each customer type with the given stage and
        // with a null stage. A single type, or null, is used as is and gives two keys.
        if (customerTypes != null && customerTypes.contains(",")) {
            customerTypeArray = customerTypes.split(",");
        } else {
            customerTypeArray = new String[1];
            customerTypeArray[0] = customerTypes;
        }
        for (String customerType : customerTypeArray) {
            keys.add(businessType + "," + recordStage + "," + customerType);
            keys.add(businessType + "," + null + "," + customerType);
        }

        List<Map.Entry<String, List<RecordBundle>>> entryList = new ArrayList<>();
        for (String key : keys) {
            HashMap<String, List<RecordBundle>> recordGroup = groupMap.get(key);
            if (recordGroup == null) {
                continue;
            }
            entryList.addAll(recordGroup.entrySet());
        }

        // 根据 sortNo 排序
        Collections.sort(entryList, sortComparator);

        LinkedHashMap<String, List<RecordBundle>> result = new LinkedHashMap<>();
        // If one merge name appears under several keys, the map keeps the position of its first
        // entry but the list of its last.
        for (Map.Entry<String, List<RecordBundle>> entry : entryList) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }
}
