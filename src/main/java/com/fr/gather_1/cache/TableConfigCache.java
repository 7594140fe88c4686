/*
 * Caches form field configs by table config id and turns them into ScanInfo items for a gather.
 * buildFormItems reads configs straight from TableConfigDao rather than the map, and joins each
 * one with the ExtendInfo saved for that table and gather. filterItems then keeps the items whose
 * kind, and in the release channel also category, match the requested values.
 */
package com.fr.gather_1.cache;

import com.fr.gather_1.dao.ExtendInfoDao;
import com.fr.gather_1.dao.TableConfigDao;
import com.fr.gather_1.gather.model.ScanInfo;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.TableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资料表单配置
 *
 */
public class TableConfigCache implements Cache {

    private List<TableConfig> tableConfigs;
    private Map<String, TableConfig> tableConfigMap = new HashMap<>();

    private TableConfigDao tableStore = new TableConfigDao();
    private ExtendInfoDao extendInfoStore = new ExtendInfoDao();

    public TableConfigCache() {
    }

    public void refresh() {

        boolean dataInMemory = true;
        if (tableConfigs == null) {
            dataInMemory = false;
            tableConfigs = tableStore.queryAll();
        }

        for (TableConfig config: tableConfigs) {
            tableConfigMap.put(config.getTableConfigId(), config);
        }

        if (dataInMemory) {
            tableStore.deleteAll();
            for (TableConfig config: tableConfigs) {
                tableStore.create(config);
            }
        }

        tableConfigs = null;

    }

    public void reset() {
        tableConfigMap.clear();
        refresh();
    }

    public void setTableConfigs(List<TableConfig> tableConfigs) {
        this.tableConfigs = tableConfigs;
    }

    /**
     * 获取原始表单项
     * @param gather
     * @return
     */
    public List<ScanInfo> buildFormItems(Gather gather) {

        // Each call reads every stored config, so the result follows the last refresh that wrote
        // the store, with one item per config row.
        List<TableConfig> tableConfigs = tableStore.queryAll();

        List<ScanInfo> scanInfoList = new ArrayList<>();
        for (TableConfig config : tableConfigs) {

            ScanInfo item = new ScanInfo();

            // 判断是否有录入信息
            ExtendInfo info = extendInfoStore.findByTableAndGather(config.getTableConfigId(), gather);

            // Several fields set here are set again below: kind ends as the business stage, detail
            // ends as the person id, and category is always overwritten.
            if (info != null) {
                item.setKind(String.valueOf(info.getId()));
                item.setTitle(info.getExtendInfoId());
                item.setCode(info.getExtendInfoValue()); //查的是字典值 ？
                item.setDetail(info.getChooseOptionName()); //查的是字典值明细 ？
                item.setAmount(info.getBusinessId());
                item.setStatus(info.getCustomerId());
                item.setDetail(String.valueOf(info.getPersonId()));
                item.setCategory(String.valueOf(info.getGatherId()));
                // The found entry is linked to the current gather's id and saved on every call.
                // When gather is null it is saved unchanged.
                if (gather != null) {
                    info.setGatherId(gather.getId());
                }
                extendInfoStore.save(info);
            } else {
                // 未启动扫描，但是要更新某个资料时
                if (gather != null) {
                    // Without saved input, only the business id is carried over from the gather.
                    item.setAmount(gather.getBusinessId());
                }
            }

            item.setSubject(config.getTableConfigId());
            item.setNote(config.getTableConfigName());
            item.setRemark(config.getTableType());  //识别的资料类型
            item.setReference(config.getControlType());  //识别的控件类型
            item.setChannel(config.getOptionCodeType()); //查的DICTIONARY表字典类型，用来存放选项value
            item.setCount(config.getConfigLength());  //长度
            item.setExtra(config.getItemMarking()); //项目标识
            item.setTime(config.getMustInput()); // 必填
            item.setOwner(config.getSort()); //顺序
            item.setKind(config.getBusinessStage()); //业务阶段
            item.setCategory(config.getBusinessType());
            // Category ends as the gather id when a gather is given, and otherwise as the config's
            // business type. filterItems compares it with businessType2Id in the release channel.
            if (gather != null) {
                item.setCategory(String.valueOf(gather.getId()));
            }
            scanInfoList.add(item);
        }

        return scanInfoList;
    }

    /**
     * 按业务流程，资料类型过滤
     *
     * @param items           ：原列表
     * @param kind            ：流程类型
     * @param businessType2Id ：资料类型2code
     * @return
     */
    public List<ScanInfo> filterItems(List<ScanInfo> items, String kind, String businessType2Id) {

        // Null arguments become empty text, so they only match items whose field is the empty
        // string.
        businessType2Id = StringUtils.nullToEmpty(businessType2Id);
        kind = StringUtils.nullToEmpty(kind);

        List<ScanInfo> scanInfoList = new ArrayList<>();
        try {
            // 判读是否是基础版本
            boolean versionMark = AppUtils.isReleaseChannel();
            // 过滤类型
            for (ScanInfo scanInfo : items) {
                boolean inListFlag = false;
                if (versionMark) {
                    // 基础版按业务类型
                    if (businessType2Id.equals(scanInfo.getCategory()) && kind.equals(scanInfo.getKind())) {
                        inListFlag = true;
                    }
                } else {
                    // 只按业务阶段处理
                    if (kind.equals(scanInfo.getKind())) {
                        inListFlag = true;
                    }
                }

                if (inListFlag) {
                    scanInfoList.add(scanInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return scanInfoList;
    }

}
