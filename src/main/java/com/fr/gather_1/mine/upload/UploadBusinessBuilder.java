/*
 * Assembles the upload request for one Gather from the local database. buildUploadBean loads the
 * gather's customers with their records, plus records tied directly to the gather, and converts
 * each into DTOs. Along the way it encrypts file headers and fills in missing MD5 hashes, writing
 * those changes back through the record DAO. collectUploadedRecords then flattens a built bean
 * into the records flagged for upload. getCustomerIdById resolves a record id to its customer's
 * id, using the same DAO instances as the other methods.
 */
package com.fr.gather_1.mine.upload;

import android.text.TextUtils;

import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.model.CustomerRecordInfoDto;
import com.fr.gather_1.global.util.FileCryptUtils;
import com.fr.gather_1.global.util.FileMd5Util;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadBusinessBuilder {

    private CustomerDao customerDao = new CustomerDao();
    private CustomerRecordDao recordDao = new CustomerRecordDao();


    /**
     * Overwrites the gather's customer list with a fresh query, a side effect on the passed
     * object. Customer and record lists are attached only when their queries return rows, so a
     * gather with no customers leaves the customer list unset; readers must null-check it, as
     * collectUploadedRecords does.
     */
    public UploadBusinessInputBean buildUploadBean(Gather gather) {
        UploadBusinessInputBean res = new UploadBusinessInputBean();
        BusinessInfoDto businessInfo = new BusinessInfoDto();
        res.setBusinessInfo(businessInfo);
        gather.setCustomerList(customerDao.queryByGatherId(gather.getId(), true, false));

        List<Customer> customerList = gather.getCustomerList();
        if (null != customerList && customerList.size() > 0) {
            List<CustomerInfoDto> customerInfoList = new ArrayList<>();
            businessInfo.setCustomerInfo(customerInfoList);
            for (Customer customer : customerList) {
                CustomerInfoDto customerInfo = new CustomerInfoDto();
                customerInfoList.add(customerInfo);
                customerInfo.setPersonId(customer.getId());
                customerInfo.setCustomerId(customer.getCustomerId());
                customerInfo.setCustomerName(customer.getCustomerName());
                customerInfo.setIdType(customer.getIdKind());
                customerInfo.setIdNo(customer.getIdNo());
                customerInfo.setGender(customer.getGender());
                customerInfo.setNationality(customer.getNationality());
                customerInfo.setBirthday(customer.getBirthday());
                customerInfo.setIdBeginDate(customer.getIdBeginDate());
                customerInfo.setIdEndDate(customer.getIdEndDate());
                customerInfo.setIdAddress(customer.getIdAddress());
                customerInfo.setSignOrgan(customer.getSignOrgan());
                customerInfo.setPhoneMobile(customer.getPhone());
                customerInfo.setInputMode(customer.getInputMode());
                customerInfo.setCustomerType(customer.getCustomerType());
                customerInfo.setSortNo(customer.getSortNo());
                customerInfo.setCustomerCreateDatetime(customer.getCreateDatetime());
                customerInfo.setCustomerDownloadDatetime(customer.getUpdateDatetime());
                customerInfo.setCustomerCreateWay(customer.getCustomerCreateWay());
                customerInfo.setReturnReason(customer.getReturnReason());
                customerInfo.setDelFlg(customer.getDelFlg());
                customerInfo.setChgFlg(customer.getChgFlg());
                // Every customer built here is marked "0", the value collectUploadedRecords
                // requires before it reads that customer's records.
                customerInfo.setIgnoreFlg("0");
                customerInfo.setMaritalStatus(customer.getMaritalStatus());
                // Per-customer records go under that customer's DTO, while the gather-level query
                // at the end fills the business-level list. Each list is attached before it is
                // filled, so one whose records all lack upload flag "1" stays empty but non-null.
                List<CustomerRecord> innerRecordList = recordDao.queryByPersonId(customer.getId(), true);
                if (null != innerRecordList && innerRecordList.size() > 0) {
                    List<CustomerRecordInfoDto> customerRecordInfoList = new ArrayList<>();
                    customerInfo.setCustomerRecordInfo(customerRecordInfoList);
                    for (CustomerRecord record : innerRecordList) {
                        addRecordInfo(record, customerRecordInfoList);
                    }
                }

            }
        }
        List<CustomerRecord> outerRecordList = recordDao.queryByGatherId(gather.getId(), true);
        if (null != outerRecordList && outerRecordList.size() > 0) {
            List<CustomerRecordInfoDto> recordInfoList = new ArrayList<>();
            res.getBusinessInfo().setRecordInfo(recordInfoList);
            for (CustomerRecord record : outerRecordList) {
                addRecordInfo(record, recordInfoList);
            }
        }
        return res;
    }


    /**
     * Prepares the record's local file, then appends a DTO copied from the record only when its
     * upload flag is "1". File preparation runs for every record with a save path, so encryption
     * and MD5 changes are persisted even for records that end up skipped.
     */
    private void addRecordInfo(CustomerRecord record, List<CustomerRecordInfoDto> customerRecordInfoList) {

        if (!TextUtils.isEmpty(record.getFileSavePath())) {
            boolean needUpdate = false;
            // A flag of "0" triggers an XOR of the file header; the flag becomes "1" only when
            // that call reports success, so a failed attempt leaves "0" and is tried again on the
            // next build.
            if ("0".equals(record.getEncryptFlg())) {
                if (FileCryptUtils.xorFileHeader(record)) {
                    record.setEncryptFlg("1");
                    needUpdate = true;
                }
            }
            // A stored non-empty MD5 is never recomputed; otherwise it is computed from the file
            // at the save path.
            if (TextUtils.isEmpty(record.getMd5())) {
                File recordFile = new File(record.getFileSavePath());
                String md5 = FileMd5Util.computeMd5(recordFile);
                record.setMd5(md5);
                needUpdate = true;
            }
            // Both changes are persisted in one update, issued only when at least one of them
            // happened.
            if (needUpdate) {
                recordDao.update(record);
            }
        }

        if (!TextUtils.equals(record.getUploadFlg(), "1")) {
            return;
        }

        CustomerRecordInfoDto recordInfoDto = new CustomerRecordInfoDto();
        customerRecordInfoList.add(recordInfoDto);
        recordInfoDto.setCustomerRecordId(record.getId());
        recordInfoDto.setFileId(record.getFileId());
        recordInfoDto.setRecordId(record.getRecordId());
        recordInfoDto.setFileHeight(record.getFileHeight());
        recordInfoDto.setFileWidth(record.getFileWidth());
        recordInfoDto.setVideoStartDatetime(record.getVideoStartDatetime());
        recordInfoDto.setVideoEndDatetime(record.getVideoEndDatetime());
        recordInfoDto.setVideoOrientation(record.getVideoOrientation());
        recordInfoDto.setFileName(record.getFileSavePath());
        recordInfoDto.setRecordDownloadDatetime(record.getUpdateDatetime());
        recordInfoDto.setFileSavePath(record.getFileSavePath());
        recordInfoDto.setEncryptFlg(record.getEncryptFlg());
        recordInfoDto.setUploadFlg(record.getUploadFlg());
        recordInfoDto.setFileKey(record.getFileKey());
        recordInfoDto.setMd5(record.getMd5());
        recordInfoDto.setLocation(record.getLocation());
    }

    /**
     * Lists each customer's records first, for customers with ignore flag "0", then the
     * gather-level records, keeping only upload flag "1" in both groups. For example, customer A
     * with r1 (flag "1") and r2 (flag "0") plus a gather-level r3 (flag "1") gives [r1, r3].
     * Absent lists are skipped, so an empty bean yields an empty list.
     */
    public List<CustomerRecordInfoDto> collectUploadedRecords(UploadBusinessInputBean input) {

        List<CustomerRecordInfoDto> list = new ArrayList<>();

        List<CustomerInfoDto> customerInfoList = input.getBusinessInfo().getCustomerInfo();
        if (null != customerInfoList) {
            for (CustomerInfoDto customerInfo : customerInfoList) {
                if ("0".equals(customerInfo.getIgnoreFlg())) {
                    List<CustomerRecordInfoDto> recordInfoList = customerInfo.getCustomerRecordInfo();
                    if (null != recordInfoList) {
                        for (CustomerRecordInfoDto recordInfoDto : recordInfoList) {
                            if ("1".equals(recordInfoDto.getUploadFlg())) {
                                list.add(recordInfoDto);
                            }
                        }
                    }
                }
            }
        }

        List<CustomerRecordInfoDto> outerRecordInfoList = input.getBusinessInfo().getRecordInfo();
        if (null != outerRecordInfoList) {
            for (CustomerRecordInfoDto recordInfoDto : outerRecordInfoList) {
                if ("1".equals(recordInfoDto.getUploadFlg())) {
                    list.add(recordInfoDto);
                }
            }
        }
        return list;
    }

    /**
     * Looks up a record by its database id and returns the customer id of its linked customer, or
     * null when the record has no linked customer.
     */
    public String getCustomerIdById(int id) {
        CustomerRecord record = recordDao.queryById(id);
        Customer customer = record.getCustomer();
        if (customer == null) {
            return null;
        }
        return customer.getCustomerId();
    }
}
