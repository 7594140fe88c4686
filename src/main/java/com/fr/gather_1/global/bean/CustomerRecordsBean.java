/*
 * Plain holder pairing a list of customer records with a total count; the list is stored as given.
 */
package com.fr.gather_1.global.bean;

import com.fr.gather_1.global.model.CustomerRecordInfoDto;

import java.util.List;

public class CustomerRecordsBean {
    private List<CustomerRecordInfoDto> records;
    /**
     * Kept apart from the list; nothing here ties it to records.size().
     */
    private int total;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public List<CustomerRecordInfoDto> getRecords() {
        return records;
    }

    public void setRecords(List<CustomerRecordInfoDto> reco) {
        this.records = reco;
    }

}
