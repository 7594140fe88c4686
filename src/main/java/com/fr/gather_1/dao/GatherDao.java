/*
 * Stores and queries Gather rows together with the customers, customer records, extend infos and
 * PushBusiness entry tied to them. Every list method and findOneByBusinessId start with
 * applyOperatorFilter, so the cached user sees rows with their login id or with no operator, and
 * only rows with no operator when no user is cached. createGather turns a BusinessInfoDto into
 * stored rows, parent first, and then removes the matching PushBusiness row; deleteGather removes
 * the children before the gather. Query methods return null on SQLException, while the child daos
 * raise runtime exceptions.
 */
package com.fr.gather_1.dao;

import android.text.TextUtils;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.model.CustomerRecordInfoDto;
import com.fr.gather_1.global.model.ExtendInfoDto;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.fr.gather_1.lib.comm.entity.PushBusiness;
import com.fr.gather_1.user.model.UserInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GatherDao extends BaseDao<Gather, Integer> {
    /**
     * Supplies the current UserInfo, which applyOperatorFilter reads on each query and
     * createGather reads for the operator login id.
     */
    private CacheManager loginService;
    /**
     * These ORMLite daos for Customer, CustomerRecord and PushBusiness come from the same DbHelper
     * as the inherited dao; createGather and deleteGather use them directly.
     */
    private RuntimeExceptionDao<Customer, Integer> customerDao;
    private RuntimeExceptionDao<CustomerRecord, Integer> customerRecordDao;
    private RuntimeExceptionDao<PushBusiness, String> pushBusinessDao;
    private RuntimeExceptionDao<Mortgage, Integer> mortgageDao;
    /**
     * ExtendInfoDao is used for its lookup by businessId or gatherId and for its insert-or-update
     * save.
     */
    private ExtendInfoDao extendInfoDao;

    /**
     * Runs after the BaseDao constructor, so manager is already set when the child daos are
     * fetched.
     */
    public GatherDao() {
        loginService = CacheManager.getInstance();
        customerDao = manager.getRuntimeExceptionDao(Customer.class);
        customerRecordDao = manager.getRuntimeExceptionDao(CustomerRecord.class);
        pushBusinessDao = manager.getRuntimeExceptionDao(PushBusiness.class);
        mortgageDao = manager.getRuntimeExceptionDao(Mortgage.class);
        extendInfoDao = new ExtendInfoDao();
    }


    /**
     * 根据审核状态取得gather信息
     *
     * @param isQueryReturned 是否只取有退回日期的记录
     */
    public List<Gather> listByBusinessStatus(String businessStatus, boolean isQueryReturned) {
        try {
            QueryBuilder<Gather, Integer> builder = dao.queryBuilder();
            builder.orderBy("gatherId", true);
            // ORMLite combines chained clauses from left to right, so the operator filter stays
            // grouped: (own OR no operator) AND businessStatus AND status <> '4'.
            Where<Gather, Integer> where = applyOperatorFilter(builder.where())
                    .and().eq("businessStatus", businessStatus)
                    .and().ne("status", new SelectArg("4")); // 已提交的业务只在已提交列表中显示
            // True keeps only rows that have a returnDatetime and false only rows without one, so
            // the two calls split the same status across two lists.
            if (isQueryReturned) {
                where.and().isNotNull("returnDatetime");
            }
            else {
                where.and().isNull("returnDatetime");
            }
            return builder.query();
        }
        catch (SQLException e) {
            return null;
        }
    }

    /**
     * 根据业务ID取得Gather，取第一个
     */
    public Gather findByBusinessId(String businessId) {
        // Unlike findOneByBusinessId, this applies no operator filter, so another operator's row
        // can be returned; the result is null when nothing matches or on SQLException.
        try {
            QueryBuilder<Gather, Integer> builder = dao.queryBuilder();
            Where<Gather, Integer> where = builder.where();
            where.eq("businessId", businessId);
            return builder.queryForFirst();
        }
        catch (SQLException e) {
            return null;
        }
    }

    /**
     * 取出当前操作员可见的所有数据
     */
    public List<Gather> listAll() {
        try {
            QueryBuilder<Gather, Integer> builder = dao.queryBuilder();
            Where<Gather, Integer> where = builder.where();
            // The filter adds its clauses to this Where in place, so its return value is not
            // needed.
            applyOperatorFilter(where);
            builder.orderBy("gatherId", true);
            return builder.query();
        }
        catch (SQLException e) {
            return null;
        }
    }

    /**
     * 通过状态取出相关信息并进行排序
     *
     * @param order 排序方式 升序为0，降序为1
     */
    public List<Gather> listByStatusOrder(int order) {
        try {
            QueryBuilder<Gather, Integer> builder = dao.queryBuilder();
            // Keeps only status "4" rows, the ones listByBusinessStatus leaves out, within the
            // operator filter.
            Where<Gather, Integer> where = applyOperatorFilter(builder.where())
                    .and().eq("status", "4");
            // An order other than 0 or 1 adds no ORDER BY, which leaves the row order to the
            // database.
            switch (order) {
                case 0:
                    // 升序
                    builder.orderBy("commitTime", true);
                    break;
                case 1:
                    // 降序
                    builder.orderBy("commitTime", false);
                    break;
            }
            return builder.query();
        }
        catch (SQLException e) {
            return null;
        }
    }

    /**
     * Removes children before the gather. For each customer: its records, the customer row and its
     * directory. Then the gather-level records, "record/<id>" and the extend infos, and the gather
     * row last.
     * Logically deleted customers are removed too, because delFlg is not checked.
     */
    public void deleteGather(Gather gather) {
        try {
            QueryBuilder<Customer, Integer> builder = customerDao.queryBuilder();
            Where<Customer, Integer> where = builder.where();
            // Customers are matched by gather.getId(), so the gather must already be stored. A
            // SQLException from any query here ends the method and keeps the deletions already
            // made.
            List<Customer> customers = where.eq("gatherId", gather.getId()).query();
            for (Customer customer : customers) {
                QueryBuilder<CustomerRecord, Integer> recordBuilder = customerRecordDao.queryBuilder();
                Where<CustomerRecord, Integer> recordWhere = recordBuilder.where();
                // Each customer's records are found by personId and deleted before the customer
                // row.
                List<CustomerRecord> records = recordWhere.eq("personId", customer.getId()).query();
                for (CustomerRecord record : records) {
                    customerRecordDao.delete(record);
                }
                customerDao.delete(customer);
                FileUtils.deleteDir(String.valueOf(customer.getId()));
            }
            QueryBuilder<CustomerRecord, Integer> recordBuilder = customerRecordDao.queryBuilder();
            Where<CustomerRecord, Integer> recordWhere = recordBuilder.where();
            // Records matched by gatherId, such as those that createGather links with setGather,
            // are deleted after all the customers.
            List<CustomerRecord> records = recordWhere.eq("gatherId", gather.getId()).query();
            for (CustomerRecord record : records) {
                customerRecordDao.delete(record);
            }
            FileUtils.deleteDir("record/" + gather.getId());
            // ExtendInfoDao filters every ExtendInfo row in memory by gatherId, and each match is
            // then removed through the id-based delete.
            List<ExtendInfo> extendInfos = extendInfoDao.listByGatherId(gather.getId());
            if (extendInfos != null) {
                for (ExtendInfo extendInfo : extendInfos) {
                    extendInfoDao.delete(extendInfo);
                }
            }
            dao.delete(gather);
        }
        catch (SQLException e) {
        }
    }

    /**
     * 根据businessId获取当前操作员可见的一条记录
     */
    public Gather findOneByBusinessId(String businessId) {
        try {
            QueryBuilder<Gather, Integer> builder = dao.queryBuilder();
            // The operator filter comes first, so a row owned by another operator is not returned
            // even when its businessId matches.
            Where<Gather, Integer> where = applyOperatorFilter(builder.where())
                    .and().eq("businessId", businessId);

            return builder.queryForFirst();
        }
        catch (SQLException e) {
            return null;
        }
    }

    /**
     * Mutates and returns the same Where so callers can chain .and(), and it must be the first
     * clause added. For login id "u1" it adds operatorLoginId = 'u1' OR operatorLoginId IS NULL.
     */
    private Where<Gather, Integer> applyOperatorFilter(Where<Gather, Integer> where) throws SQLException {
        UserInfo userInfo = loginService.getUserInfo();
        // With no cached user, only rows without an operator are visible.
        if (userInfo == null) {
            where.isNull("operatorLoginId");
        }
        else {
            where.eq("operatorLoginId", userInfo.getLoginId()).or()
                    .isNull("operatorLoginId");
        }
        return where;
    }

    /**
     * 创建Gather
     */
    public Gather createGather(BusinessInfoDto businessInfoDto) {
        // 1.创建Gather
        Gather gather = new Gather();
        gather.setBusinessId(businessInfoDto.getBusinessId());
        gather.createMobileBusinessId();

        // 进件编号
        gather.setApplyNum(businessInfoDto.getApplicationNo());
        // Status "0" differs from the submitted "4", so listByBusinessStatus can show the new
        // gather while listByStatusOrder does not.
        gather.setStatus("0");
        // 审核状态
        gather.setBusinessStatus(businessInfoDto.getBusinessStatus());
        // 交易类型
        gather.setBusinessType(businessInfoDto.getBusinessType());
        // 创建日期
        gather.setCreateTime(businessInfoDto.getCreateTime());
        // 更新日期
        gather.setUpdateDatetime(businessInfoDto.getUpdateTime());
        // 创建方式
        gather.setBusinessCreateWay(businessInfoDto.getBusinessCreateWay());
        // 业务退回原因
        gather.setBizReturnReason(businessInfoDto.getReturnReason());
        // 基础退回原因
        gather.setBasicReturnReason(businessInfoDto.getReturnReason1());
        // 业务录音退回原因
        gather.setBizRecordReturnReason(businessInfoDto.getReturnReason2());
        // 业务信息提交时间
        gather.setBusinessSubmitDatetime(businessInfoDto.getBusinessSubmitDatetime());
        // 退回日期
        gather.setReturnDatetime(businessInfoDto.getReturnDatetime());
        // 销售人员登录ID
        gather.setOperatorLoginId(loginService.getUserInfo().getLoginId());
        // 是否未审查的被打回申请单
        gather.setNotViewedFlg("1");
        // 业务信息复核情况
        gather.setBizCheckResult(businessInfoDto.getBizCheckResult());
        // 上门调查位置
        gather.setVisitAddress(businessInfoDto.getHomeVisitorAddr1());
        // 车贷贷款金额
        gather.setLoanAmount(businessInfoDto.getLoanAmount());
        // 贷款期限
        gather.setLoanExpiration(businessInfoDto.getLoanPeriod());
        // 车辆牌照号
        gather.setPlateNo(businessInfoDto.getPlateNumber());
        // 车辆厂牌、型号
        gather.setCarModel(businessInfoDto.getVehicleBrand());
        // 车辆识别号
        gather.setVin(businessInfoDto.getFrameNumber());
        // 发动机号
        gather.setEngineNo(businessInfoDto.getEngineNumber());
        // 发动机排量
        gather.setEngineEmission(businessInfoDto.getDisplacement());
        // 已行驶公里
        gather.setKilometers(businessInfoDto.getMileage());
        // 车辆评估价
        gather.setEstimateValue(businessInfoDto.getEvaluationPrice());
        // 车辆业务员姓名
        gather.setOperatorName(businessInfoDto.getSalesmanName());
        // 上门调查员姓名
        gather.setVisitorName(businessInfoDto.getHomeVisitorName());
        // 业务信息选择该业务员所在的终端所属分公司名称
        gather.setSelTerminalBranchName(businessInfoDto.getTerminalGroupName());
        // 业务信息选择该业务员所在的终端所属分公司编号
        gather.setSelTerminalBranchId(businessInfoDto.getTerminalGroupId());
        // piccnb分公司ID
        gather.setPiccnbBranchId(businessInfoDto.getPiccnbBranchId());
        // PICCNB分公司名称
        gather.setPiccnbBranchName(businessInfoDto.getPiccnbBranchName());
        // 经销商GroupId
        gather.setDealerGroupId(businessInfoDto.getDealerGroupId());
        // 还款银行
        gather.setBankName(businessInfoDto.getRepaymentOpeningBank());
        // 还款银行卡号
        gather.setBankCardNo(businessInfoDto.getRepaymentCardNo());
        // 还款银行机构代码
        gather.setBankOrgCode(businessInfoDto.getRepaymentBankOrgCode());
        //添加个人信息
        ArrayList<Customer> customers = new ArrayList<Customer>();
        // The list starts empty and gains each customer after that customer's row is created, so
        // the returned gather carries its customers in DTO order.
        gather.setCustomerList(customers);
        // 合同编号
        gather.setContractNo(businessInfoDto.getContractNo());
        // 扣款方式
        gather.setRepaymentMethodCode(businessInfoDto.getRepaymentMethodCode());
        // 每月扣款日
        gather.setRepaymentDay(businessInfoDto.getRepaymentDay());
        // The gather is inserted before any child so that customers, records and extend infos can
        // refer to it through setGather and gather.getId().
        dao.create(gather);

        // A null customer list skips customers entirely, and the gather keeps its empty list.
        if (businessInfoDto.getCustomerInfo() != null) {
            for (CustomerInfoDto customerInfoDto : businessInfoDto
                    .getCustomerInfo()) {
                Customer customer = new Customer();
                // 添加个人信息
                // dto-->个人bean
                // 个人Id
                customer.setCustomerId(customerInfoDto.getCustomerId());
                // 个人姓名
                customer.setCustomerName(customerInfoDto.getCustomerName());
                // 证件类型
                customer.setIdKind(customerInfoDto.getIdType());
                // 证件号码
                customer.setIdNo(customerInfoDto.getIdNo());
                // 性别
                customer.setGender(customerInfoDto.getGender());
                // 国籍
                customer.setNationality(customerInfoDto.getNationality());
                // 生日
                customer.setBirthday(customerInfoDto.getBirthday());
                // 证件开始有效日期
                customer.setIdBeginDate(customerInfoDto.getIdBeginDate());
                // 证件终止有效日期
                customer.setIdEndDate(customerInfoDto.getIdEndDate());
                // 证件住所 证件地址
                customer.setIdAddress(customerInfoDto.getIdAddress());
                // 签约机构
                customer.setSignOrgan(customerInfoDto.getSignOrgan());
                // 联系电话
                customer.setPhone(customerInfoDto.getPhoneMobile());
                // 输入模式
                customer.setInputMode(customerInfoDto.getInputMode());
                customer.setGather(gather);
                // 客户类型
                customer.setCustomerType(customerInfoDto.getCustomerType());
                // 排序序号
                customer.setSortNo(customerInfoDto.getSortNo());
                customer.setCreateDatetime(customerInfoDto.getCustomerCreateDatetime());
                customer.setUpdateDatetime(customerInfoDto.getCustomerUpdateDatetime());
                customer.setCustomerCreateWay(customerInfoDto.getCustomerCreateWay());
                customer.setReturnReason(customerInfoDto.getReturnReason());
                customer.setMaritalStatus(customerInfoDto.getMaritalStatus());
                // The customer is created before its records so that each CustomerRecord can point
                // at a stored customer.
                customerDao.create(customer);

                gather.getCustomerList().add(customer);

                // These records hang off the customer through setCustomer; deleteGather and
                // CustomerDao.deleteCustomer look them up by personId with the customer's id.
                if (customerInfoDto.getCustomerRecordInfo() != null) {
                    for (CustomerRecordInfoDto customerRecordInfoDto : customerInfoDto
                            .getCustomerRecordInfo()) {
                        CustomerRecord customerRecord = new CustomerRecord();
                        customerRecord.setFileId(customerRecordInfoDto.getFileId());
                        customerRecord.setRecordId(customerRecordInfoDto.getRecordId());
                        customerRecord.setFileHeight(customerRecordInfoDto.getFileHeight());
                        customerRecord.setFileWidth(customerRecordInfoDto.getFileWidth());
                        customerRecord.setVideoStartDatetime(customerRecordInfoDto.getVideoStartDatetime());
                        customerRecord.setVideoEndDatetime(customerRecordInfoDto.getVideoEndDatetime());
                        customerRecord.setCustomer(customer);
                        customerRecord.setUpdateDatetime(customerRecordInfoDto.getRecordUpdateDatetime());
                        // Every imported record starts with uploadFlg "0", both here and in the
                        // gather-level loop.
                        customerRecord.setUploadFlg("0");
                        customerRecord.setDispFlag(customerRecordInfoDto.getDispFlag());
                        customerRecordDao.create(customerRecord);
                    }
                }
                // TextUtils.equals treats two nulls as equal, so a customer without an id matches
                // a DTO without a repayment customer id. If several customers match, each update
                // overwrites the one before.
                if (TextUtils.equals(customerInfoDto.getCustomerId(), businessInfoDto.getRepaymentCustomerId())) {
                    gather.setBankCardCustomer(customer);
                    // The update is needed because the gather row was inserted before its
                    // customers existed.
                    dao.update(gather);
                }
            }
        }
        // Gather-level records are linked through setGather instead of a customer, and a null list
        // skips them.
        if (businessInfoDto.getRecordInfo() != null) {
            for (CustomerRecordInfoDto customerRecordInfoDto : businessInfoDto.getRecordInfo()) {
                CustomerRecord customerRecord = new CustomerRecord();
                customerRecord.setFileId(customerRecordInfoDto.getFileId());
                customerRecord.setRecordId(customerRecordInfoDto.getRecordId());
                customerRecord.setFileHeight(customerRecordInfoDto.getFileHeight());
                customerRecord.setFileWidth(customerRecordInfoDto.getFileWidth());
                customerRecord.setVideoStartDatetime(customerRecordInfoDto.getVideoStartDatetime());
                customerRecord.setVideoEndDatetime(customerRecordInfoDto.getVideoEndDatetime());
                customerRecord.setGather(gather);
                customerRecord.setUpdateDatetime(customerRecordInfoDto.getRecordUpdateDatetime());
                customerRecord.setUploadFlg("0");
                customerRecord.setDispFlag(customerRecordInfoDto.getDispFlag());
                customerRecordDao.create(customerRecord);
            }
        }
        // A null extend-info list leaves the gather's extend infos unset.
        if (businessInfoDto.getExtendInfos() != null) {
            List<ExtendInfo> extendInfos = new ArrayList<>();
            for (ExtendInfoDto extendInfoDto : businessInfoDto.getExtendInfos()) {
                // The gather already carries the DTO's businessId, so this lookup matches on
                // businessId when it is set and on gatherId otherwise. The first existing row for
                // the table config is deleted before the new one is saved.
                ExtendInfo extendInfo = extendInfoDao.findByTableAndGather(extendInfoDto.getTableConfigId(), gather);
                if (extendInfo != null) {
                    extendInfoDao.delete(extendInfo);
                }
                extendInfo = new ExtendInfo();
                extendInfo.setExtendInfoId(extendInfoDto.getExtendInfoId());
                extendInfo.setBusinessId(extendInfoDto.getBusinessId());
                extendInfo.setCustomerId(extendInfoDto.getCustomerId());
                extendInfo.setChooseOptionName(extendInfoDto.getChooseOptionName());
                extendInfo.setGatherId(gather.getId());
                extendInfo.setExtendInfoValue(extendInfoDto.getExtendInfoValue());
                extendInfo.setTableConfigId(extendInfoDto.getTableConfigId());

                // save uses createOrUpdate, so a row with the same extendInfoId is updated rather
                // than duplicated.
                extendInfoDao.save(extendInfo);
                extendInfos.add(extendInfo);
            }
            gather.setExtendInfos(extendInfos);
        }
        // Once the business is stored locally, its PushBusiness row, keyed by businessId, is
        // removed; this also happens when the DTO has no customers.
        pushBusinessDao.deleteById(businessInfoDto.getBusinessId());

        // Returns the in-memory gather with its customers and extend infos attached; the records
        // are not added to it.
        return gather;
    }
}
