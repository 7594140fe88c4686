/*
 * Caches dictionary entries in two levels, code type then code key. Entries are loaded from
 * DictionaryDao, or from a list set by setDictionaries, which on refresh also replaces every
 * stored row. Lookups return one entry's short value or code value, or all entries of a type in
 * list order, optionally skipping those flagged deleted.
 */
package com.fr.gather_1.cache;

import com.fr.gather_1.dao.DictionaryDao;
import com.fr.gather_1.lib.comm.entity.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典缓存
 *
 */
public class DictionaryCache implements Cache {

    /**
     * The outer key is the code type. The inner LinkedHashMap keeps entries in the order they
     * appeared in the loaded list, which is the order listDictionaries returns them.
     */
    private Map<String, LinkedHashMap<String, Dictionary>> dictionaryMap = new HashMap<>();
    private List<Dictionary> dictionaries;
    private DictionaryDao store = new DictionaryDao();

    public DictionaryCache() {
    }


    public void refresh() {

        boolean dataInMemory = true;

        if (dictionaries == null) {
            dataInMemory = false;
            dictionaries = store.queryAll();
        }

        // A repeated type and key replaces the earlier entry but keeps its original position in
        // the inner map.
        for (Dictionary dic : dictionaries) {
            String codeType = dic.getCodeType();
            if (!dictionaryMap.containsKey(codeType)) {
                dictionaryMap.put(codeType, new LinkedHashMap<>());
            }
            LinkedHashMap<String, Dictionary> codeMap = dictionaryMap.get(codeType);
            if (codeMap != null) {
                codeMap.put(dic.getCodeKey(), dic);
            }
        }

        if (dataInMemory) {
            store.deleteAll();
            for (Dictionary dic : dictionaries) {
                store.create(dic);
            }
        }

        dictionaries = null;
    }

    public void reset() {
        dictionaryMap.clear();
        refresh();
    }


    /**
     * Null when either the type or the key is unknown.
     */
    public String getShortValue(String codeType, String codeKey) {

        Map<String, Dictionary> codeMap = dictionaryMap.get(codeType);
        if (codeMap != null) {
            Dictionary dic = codeMap.get(codeKey);
            if (dic != null) {
                return dic.getShortValue();
            }
        }

        return null;
    }


    public String getCodeValue(String codeType, String codeKey) {
        Map<String, Dictionary> codeMap = dictionaryMap.get(codeType);
        if (codeMap != null) {
            Dictionary dic = codeMap.get(codeKey);
            if (dic != null) {
                return dic.getCodeValue();
            }
        }
        return null;
    }

    public List<Dictionary> getDictionaries(String codeType) {
        return listDictionaries(codeType, false);
    }


    /**
     * With withDelFlag false, entries whose delFlg is "1" are skipped; any other flag value,
     * including null, is kept. An unknown type yields an empty list, not null.
     */
    public List<Dictionary> listDictionaries(String codeType, boolean withDelFlag) {

        List<Dictionary> dics = new ArrayList<>();
        Map<String, Dictionary> codeMap = dictionaryMap.get(codeType);
        if (codeMap != null) {

            for (Dictionary dic : codeMap.values()) {
                if (!withDelFlag && "1".equals(dic.getDelFlg())) {
                    continue;
                }
                dics.add(dic);
            }
        }

        return dics;
    }

    public void setDictionaries(List<Dictionary> dictionaries) {
        this.dictionaries = dictionaries;
    }
}
