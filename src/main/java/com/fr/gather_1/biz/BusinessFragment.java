/*
 * Lists businesses (Gather rows) for one list type and uploads or submits them to the server, with
 * mode "0" for upload and "1" for submit. startUpload and startSubmit look up the row's
 * UploadTaskState and pass it through a network check; executeAction runs a version check.
 * uploadFiles sends each record file to OSS on a worker thread, and submitToServer posts the
 * business data built by buildUploadBean. handleUploadResult routes the reply to the subclass, to
 * a confirm dialog, or to markAborted. The adapter's UploadTaskState items are the shared state:
 * Gather status "1"/"3" and the submitted flag decide what counts as pending and what cancelUpload
 * may stop.
 */
package com.fr.gather_1.biz;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.biz.adapter.GatherListAdapter;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.ExtendInfoDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.MortgageDao;
import com.fr.gather_1.global.bean.FileUploadTask;
import com.fr.gather_1.global.bean.UploadBusinessInputBean;
import com.fr.gather_1.global.bean.UploadBusinessOutputBean;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUpdater;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.FileCryptUtils;
import com.fr.gather_1.global.util.FileMd5Util;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.model.CustomerRecordInfoDto;
import com.fr.gather_1.global.model.ExtendInfoDto;
import com.fr.gather_1.global.oss.OssClientHolder;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.LoadingListView;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.fr.gather_1.user.model.UserInfo;
import com.fr.gather_1.webservice.config.WebServiceTimeouts;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 出单界面基类
 *
 */
public abstract class BusinessFragment extends BaseFragment {

    /**
     * Message "what" value that makes UiHandler redraw the list, if an adapter is present.
     */
    private static final int REFRESH = 1;

    /**
     * Message "what" value whose arg1 is a business id; UiHandler submits that business's task
     * state to the server.
     */
    private static final int VERIFY_UPLOAD = 2;

    /**
     * Set to null by clearAdapter; cancelUploads, countPending and UiHandler check for null before
     * using it.
     */
    protected GatherListAdapter adapter;

    protected LoadingListView listView;

    /**
     * Copied from getArguments() in initView.
     */
    protected Bundle arguments;

    /**
     * Cast in onCreate, so the fragment must be hosted by MainActivity; used as the context for
     * dialogs, web service tasks and OSS requests.
     */
    protected MainActivity activity;

    /**
     * Parent fragment that receives the row count badge and owns the tab indicator selected in
     * addGather.
     */
    protected BusinessListFragment host;

    protected GatherDao gatherDao;

    protected CustomerDao customerDao;

    protected CustomerRecordDao customerRecordDao;

    /**
     * Cache singleton that supplies the UserInfo read by buildFileKey and buildUploadBean.
     */
    protected CacheManager userManager;

    protected MortgageDao mortgageDao;

    private ExtendInfoDao extendInfoDao;

    /**
     * Created at field initialisation, so it is bound to the Looper of the thread that constructs
     * the fragment; it holds the fragment only weakly.
     */
    Handler uiHandler = new UiHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new GatherItemClickListener(this);

    private LoadingListView.AdapterLoader loadListener = new BizListLoadingCallback(this);

    /**
     * Only written by setPaused and read by isPaused; nothing else in this class reads it.
     */
    private boolean paused = false;

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy() and stops the OSS file transfers of every row still in
        // status "1" or "3". Rows whose server request was already issued are skipped, because
        // submitToServer marks them submitted.
        cancelUploads();

        super.onDestroy();
    }

    /**
     * 取消所有等待上传和正在上传的进件/出单任务
     */
    public void cancelUploads() {
        // With no adapter there are no rows and so nothing to cancel.
        if (!isAdapterMissing()) {
            for (UploadTaskState taskState : adapter.getItems()) {
                // false keeps cancelUpload from redrawing the list once per row.
                cancelUpload(taskState, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAOs and cache below must exist before initView and any upload method runs.
        activity = (MainActivity) getActivity();

        host = (BusinessListFragment) getParentFragment();

        gatherDao = new GatherDao();
        customerDao = new CustomerDao();
        customerRecordDao = new CustomerRecordDao();

        userManager = CacheManager.getInstance();

        mortgageDao = new MortgageDao();

        extendInfoDao = new ExtendInfoDao();
    }

    /**
     * 根据传入的业务id，重新从数据库读取关联的业务数据，并显示在列表上
     *
     * @param id 业务id
     */
    public void reloadGather(int id) {
        // An id with no database row leaves the list unchanged.
        Gather gather = gatherDao.queryById(id);
        if (gather != null) {
            // 读取该笔业务关联的合同落实信息
            gather.setMortgage(mortgageDao.findByGatherId(id, true, false));

            // addGather also switches the parent's tab to this list type.
            addGather(gather);
        }
    }

    protected void findListView() {
        View layout = getView();
        // Before the view exists the method returns and listView keeps its previous value.
        if (layout == null) {
            return;
        }
        listView = (LoadingListView) layout.findViewById(R.id.list);
    }

    /**
     * 删除了某笔业务
     *
     * @param businessId 被删除的业务id
     */
    public void onGatherDeleted(final int businessId) {
        // Posted to the list view's thread, so the removal happens after the current message; the
        // badge is then updated from the new count.
        listView.post(() -> {
            adapter.removeById(businessId);
            adapter.notifyDataSetChanged();

            updateTitleCount();
        });
    }

    /**
     * 返回等待上传队列的进件/出单任务个数
     */
    public int countPending() {
        // Before the adapter is loaded nothing counts as pending.
        if (isAdapterMissing()) {
            return 0;
        }

        int count = 0;
        List<UploadTaskState> states = adapter.getItems();
        for (UploadTaskState state : states) {
            final String status = state.getGather().getStatus();
            // Status "1" and "3" are the in-progress states set by uploadFiles for modes "0" and
            // "1". Example: rows with statuses "1", "3" and "9" give a count of 2.
            if ("1".equals(status) || "3".equals(status)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 开始提交业务
     *
     * @param businessId 业务id
     */
    public void startSubmit(int businessId) {
        // An id with no row in this list does nothing; force false lets the network check stop an
        // unstable connection.
        UploadTaskState taskState = adapter.findByGatherId(businessId);
        if (taskState != null) {
            startTask(taskState, "1", false);
        }
    }

    public void refreshItem(int businessId) {
        // Posted so the adapter re-reads the business and redraws on the list view's thread.
        listView.post(() -> {
            adapter.reloadGather(businessId);
            adapter.notifyDataSetChanged();
        });
    }

    public GatherListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 开始上传选中的档案
     *
     * @param businessId 业务id
     */
    public void startUpload(int businessId) {
        UploadTaskState taskState = adapter.findByGatherId(businessId);
        if (taskState != null) {
            // Same path as startSubmit, but mode "0" (upload).
            startTask(taskState, "0", false);
        }
    }

    public void clearAdapter() {
        // The list view then loads again through loadListener, a BizListLoadingCallback.
        adapter = null;
        listView.load(loadListener);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isAdapterMissing() {
        return adapter == null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: the list view must be found before the click listener is attached and
        // before clearAdapter starts loading.
        arguments = getArguments();

        findListView();

        listView.getListView().setOnItemClickListener(itemClickListener);

        clearAdapter();
    }

    public void notifyAdapter() {
        // Posted, so callers on any thread can request a redraw together with a badge update.
        listView.post(() -> {
            adapter.notifyDataSetChanged();

            updateTitleCount();
        });
    }

    /**
     * 发送“刷新列表”的消息
     */
    protected void sendRefreshMessage() {
        // A fresh Message per call; sendMessage queues it on uiHandler's thread, so this can be
        // called from worker threads.
        Message msg = new Message();
        msg.what = REFRESH;
        uiHandler.sendMessage(msg);
    }

    /**
     * 更新列表标题上的条数
     */
    protected void updateTitleCount() {
        // Reads adapter.getCount(), so the adapter must be set; callers reach this only from
        // posted list-view runnables.
        host.updateBadge(getListType(), adapter.getCount());
        // 列表为空的提示随条数更新
        listView.finishLoad(() -> { });
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 服务端受理后结束本地业务：提交（mode "1"）的业务以状态"4"和提交时间留在本地，供已提交列表读取；其余删除。
     */
    protected void endAcceptedBusiness(UploadTaskState taskState) {
        Gather gather = taskState.getGather();
        // Example: a mode "1" business ends with status "4" and the current timestamp; a mode "0"
        // business is deleted from the database.
        if ("1".equals(taskState.getUploadInput().getMode())) {
            gather.setStatus("4");
            gather.setCommitTime(com.fr.gather_1.global.util.DateUtils.getCurrentTimestamp());
            gatherDao.update(gather);
        } else {
            gatherDao.delete(gather);
        }
    }

    /**
     * 根据传入的upload task state,修改其关联业务数据的上传/提交状态为“上传/提交失败”
     *
     * @param taskState upload task state
     */
    void markAborted(UploadTaskState taskState) {
        Gather gather = taskState.getGather();
        // Mode "0" becomes "9" and any other mode becomes "21".
        if ("0".equals(taskState.getUploadInput().getMode())) {
            gather.setStatus("9");
        }
        else {
            gather.setStatus("21");
        }
        // The new status is written before the redraw message, so the list reads the saved value.
        gatherDao.update(gather);

        sendRefreshMessage();
    }

    /**
     * 将档案信息提交至服务端
     *
     * @param taskState upload task state
     */
    void submitToServer(final UploadTaskState taskState) {
        // UploadBusinessTask runs on the shared thread pool with no version check, no loading
        // message and the upload-specific timeout.
        new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.NONE
                , activity, new UploadBusinessTask(this, taskState), null, WebServiceTimeouts.uploadBusinessTimeout)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Set as soon as the request is queued, not when the reply arrives, and never cleared in
        // this class; from here on cancelUpload leaves the row alone.
        taskState.setSubmitted(true);
    }

    /**
     * 在列表上显示新的业务
     *
     * @param gather 新的业务
     */
    public void addGather(Gather gather) {
        listView.post(() -> {
            // The add and the badge update are posted to the list view's thread.
            adapter.addGather(gather);
            adapter.notifyDataSetChanged();

            updateTitleCount();
        });
        // Runs at once, before the posted add, and switches the parent's tab to this list type.
        host.getTabIndicator().selectTab(getListType(), false);

        listView.getListView().setSelection(adapter.getCount() - 1);
    }

    public void removeBusiness(final UploadTaskState taskState) {
        // Posted, so the row disappears and the badge drops after the current message.
        listView.post(() -> {
            adapter.removeItem(taskState);
            adapter.notifyDataSetChanged();

            updateTitleCount();
        });
    }

    /**
     * 收集所有需要上传至oss服务器的record信息，并放在list中
     *
     * @param uploadBean upload service input bean
     * @return 所有需要上传的record集合(含个人record和业务record)
     */
    private List<CustomerRecordInfoDto> collectRecords(UploadBusinessInputBean uploadBean) {
        // Customer records come first, in customer order, then business records; uploadFiles walks
        // this same list for both its size pass and its upload pass. Example: customer A
        // (ignoreFlg "0") with records flagged "1" and "0", customer B (ignoreFlg "1") and one
        // business record flagged "1" give two entries.
        List<CustomerRecordInfoDto> result = new ArrayList<>();
        // 所有关联的人员属性Bean
        List<CustomerInfoDto> customerInfos = uploadBean.getBusinessInfo().getCustomerInfo();
        if (customerInfos != null) {
            for (CustomerInfoDto customerInfo : customerInfos) {
                // 跳过被忽略的人员
                if ("0".equals(customerInfo.getIgnoreFlg())) {
                    // 与此人关联的record Bean
                    List<CustomerRecordInfoDto> subRecords = customerInfo.getCustomerRecordInfo();
                    if (subRecords != null) {
                        for (CustomerRecordInfoDto subRecord : subRecords) {
                            // 如果此record需要上传(record数据的上传标识为"1")
                            if ("1".equals(subRecord.getUploadFlg())) {
                                // 将此record对应的Bean添加进集合
                                result.add(subRecord);
                            }
                        }
                    }
                }
            }
        }

        // 业务关联的record Bean
        List<CustomerRecordInfoDto> records = uploadBean.getBusinessInfo().getRecordInfo();
        // A business without business records leaves this list null.
        if (records != null) {
            for (CustomerRecordInfoDto record : records) {
                if ("1".equals(record.getUploadFlg())) {
                    result.add(record);
                }
            }
        }

        return result;
    }

    /**
     * 开始上传
     *
     * @param taskState 档案的上传任务状态
     * @param mode      模式(0:上传,1:提交)
     * @param force     如果网络不稳定，是否强制上传
     */
    protected void startTask(final UploadTaskState taskState, final String mode, boolean force) {
        // 检查网络状况
        NetworkUtils.checkNetwork(activity, force, new BizSubmitCallback(this, taskState, mode));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        return inflater.inflate(R.layout.sign_common_fragment, container, false);
    }

    protected void executeAction(final UploadTaskState taskState, final String mode) {
        // VersionCheckCallback receives the updater, the task state and the mode, so what follows
        // the version check is decided there; a loading message is shown while the request runs.
        AppUpdater updater = new AppUpdater(activity);
        // 检查app版本
        new WebserviceAsyncTask<>(WebserviceAsyncTask.VERSION_CHECK.NONE
                , activity, new VersionCheckCallback(this, updater, taskState, mode)
                , activity.getString(R.string.comm_msg_handling), WebServiceTimeouts.commonTimeout)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Subclass hook that maps an assembled UploadBusinessInputBean to an UploadBusinessOutputBean;
     * this class never calls it itself.
     */
    protected abstract UploadBusinessOutputBean uploadBusiness(UploadBusinessInputBean uploadBean);

    /**
     * 接收到上传业务接口的返回数据
     *
     * @param uploadOutput upload service output bean
     * @param taskState    档案的上传任务状态
     */
    protected abstract void onUploadResult(UploadBusinessOutputBean uploadOutput, UploadTaskState taskState);

    /**
     * 通过阿里云接口获取oss客户端后，开始上传档案至服务端
     *
     * @param taskState 档案上传任务状态
     */
    protected void uploadFiles(final UploadTaskState taskState) {
        // Everything below runs in the callback once the OSS service and bucket are available.
        OssClientHolder.requestOssService(activity, (service, bucket) -> {
            final UploadBusinessInputBean uploadBean = taskState.getUploadInput();
            final Gather gather = taskState.getGather();
            final List<CustomerRecordInfoDto> records = collectRecords(uploadBean);
            // Keyed by customer record id, so progress and cancellation can find a record's task.
            final SparseArray<FileUploadTask> tasks = new SparseArray<>();
            long totalBytes = 0;
            // First pass only measures files, so a missing file stops everything before the status
            // changes or any byte is sent. Example: files of 2 MB and 3 MB give totalBytes of 5
            // MB.
            for (CustomerRecordInfoDto record : records) {
                File file = new File(record.getFileSavePath());
                if (file.exists()) {
                    final long totalSize = file.length();

                    FileUploadTask uploadTask = new FileUploadTask();
                    uploadTask.setTotalBytes(totalSize);
                    tasks.put(record.getCustomerRecordId(), uploadTask);

                    totalBytes += totalSize;
                }
                else {
                    // 档案文件不存在,记录提示信息
                    String msg = getString(R.string.sign_common_msg_file_not_exist,
                            ("0".equals(uploadBean.getMode())
                                    ? getString(R.string.sign_common_text_upload)
                                    : getString(R.string.sign_common_text_submit)));
                    DialogHelper.showInfoDialog(activity, null, msg, null, null);
                    // The business keeps its previous status and no task map is stored.
                    return;
                }
            }
            // Stored before any upload starts, so cancelUpload can reach every task from now on.
            taskState.setTasks(tasks);
            taskState.setTotalBytes(totalBytes);
            // 设置业务上传状态为"文件上传中"
            if ("0".equals(uploadBean.getMode())) {
                gather.setStatus("1");
            }
            else {
                gather.setStatus("3");
            }
            // 将业务的上传状态写入数据库
            gatherDao.update(gather);
            adapter.notifyDataSetChanged();

            AppLog.logDebug("一共需要上传的档案文件个数: " + tasks.size());

            // 提交业务的请求
            if (tasks.size() == 0) {
                submitToServer(taskState);
                return;
            }
            // 开始子线程上传文件
            new Thread(() -> {
                // Looper.prepare gives the worker thread a message queue; Looper.loop at the end
                // keeps it serving messages after every upload has been started.
                Looper.prepare();

                for (CustomerRecordInfoDto record : records) {
                    final String filePath = record.getFileSavePath();
                    String fileKey = record.getFileKey();
                    // 如果尚未生成fileKey
                    if (TextUtils.isEmpty(fileKey)) {
                        fileKey = buildFileKey(filePath);

                        // 将新的fileKey更新至record bean中以及数据库中
                        record.setFileKey(fileKey);
                        CustomerRecord r = customerRecordDao.queryById(record.getCustomerRecordId());
                        r.setFileKey(fileKey);
                        customerRecordDao.update(r);
                    }
                    // Replaces the local path that addRecordInfo put in fileName with the OSS key.
                    record.setFileName(fileKey);

                    // Never null here, because the size pass returned on any missing file and so
                    // built a task for each record.
                    FileUploadTask uploadTask = tasks.get(record.getCustomerRecordId());
                    OSSFile file = service.getOssFile(bucket, fileKey);
                    file.enableUploadCheckMd5sum();
                    // 判断此档案是否已经存在于oss服务
                    boolean exists;
                    // Any OSSException from the metadata call counts as "not on OSS", so the file
                    // is uploaded.
                    try {
                        // 尝试用fileKey获取oss文件的元数据,仅仅是为了判断档案在oss上是否存在
                        service.getOssMeta(bucket, fileKey).getMeta();
                        exists = true;
                    }
                    catch (OSSException e) {
                        exists = false;
                    }
                    if (exists) {
                        // 档案已存在于oss上
                        uploadTask.setStatus(FileUploadTask.STATUS.SUCCESS);
                        uploadTask.setUploadedBytes(uploadTask.getTotalBytes());
                        taskState.dispatchResult(new BizActionCallback(this, taskState, gather));
                    }
                    else {
                        // 普通文件上传
                        try {
                            file.setUploadFilePath(filePath, guessMimeType(filePath));
                        }
                        catch (FileNotFoundException e) {
                            AppLog.logError("", e);
                            // Returning ends the whole runnable: later records are not started and
                            // Looper.loop is not reached.
                            return;
                        }

                        // The returned handler is kept on the task so cancelUpload can stop this
                        // transfer.
                        TaskHandler taskHandler = file.ResumableUploadInBackground(new OssUploadCallback(this, uploadTask, taskState, gather));
                        uploadTask.setTaskHandler(taskHandler);
                    }
                }

                Looper.loop();
            }).start();
        });
    }

    private String buildFileKey(String filePath) {
        // Builds organ id, "/", the UUID without dashes, then the file's last path segment with no
        // separator. Example: organ "A01" and "/sdcard/x/img.jpg" give "A01/" plus 32 hex
        // characters plus "img.jpg".
        String[] split = TextUtils.split(filePath, "/");

        StringBuilder b = new StringBuilder();
        b.append(userManager.getUserInfo().getOrganId());
        b.append("/");
        String uuid = UUID.randomUUID().toString();
        b.append(uuid.replaceAll("-", ""));
        // 添加文件名至fileKey末尾
        b.append(split[split.length - 1]);

        return b.toString();
    }

    /**
     * 获取上传/提交业务的输入bean
     *
     * @param gather 业务
     * @return 上传/提交业务的输入bean
     */
    protected UploadBusinessInputBean buildUploadBean(Gather gather, String uploadMode) {
        // Reads the user cache, device info, the gather, its mortgage, customers, records and
        // extend info; the record steps may also write to the database.
        final UploadBusinessInputBean uploadBean = new UploadBusinessInputBean();
        final UserInfo userInfo = userManager.getUserInfo();
        uploadBean.setDataSource(userInfo.getDataSource());
        uploadBean.setMode(uploadMode);

        uploadBean.setMac(NetworkUtils.getMacAddress());
        uploadBean.setTel(AppUtils.getPhoneNumber());

        final BusinessInfoDto businessInfo = new BusinessInfoDto();
        uploadBean.setBusinessInfo(businessInfo);

        List<ExtendInfoDto> listExDto = new ArrayList<>();
        businessInfo.setExtendInfos(listExDto);
        businessInfo.setGatherId(gather.getId());
        businessInfo.setBusinessId(gather.getBusinessId());
        // Created only once and saved, so every upload or submit of this business sends the same
        // mobile business id.
        if (TextUtils.isEmpty(gather.getMobileBusinessId())) {
            gather.createMobileBusinessId();
            gatherDao.update(gather);
        }
        businessInfo.setMobileBusinessId(gather.getMobileBusinessId());

        businessInfo.setApplicationNo(gather.getApplyNum());
        businessInfo.setOrganId(userInfo.getOrganId());
        // This value is replaced further down by the gather's selected terminal branch id.
        businessInfo.setBranchId(userInfo.getBranchId());
        businessInfo.setDealerGroupId(userInfo.getDealerGroupId());
        businessInfo.setTerminalGroupId(userInfo.getTerminalGroupId());
        businessInfo.setCreateTime(gather.getCreateTime());
        businessInfo.setCommitTime(gather.getCommitTime());
        businessInfo.setBusinessType(gather.getBusinessType());
        businessInfo.setBusinessDownloadDatetime(gather.getUpdateDatetime());
        businessInfo.setStatus(gather.getBusinessStatus());
        businessInfo.setBusinessCreateWay(gather.getBusinessCreateWay());
        businessInfo.setReturnReason(gather.getBizReturnReason());
        businessInfo.setReturnReason1(gather.getBasicReturnReason());
        businessInfo.setReturnReason2(gather.getBizRecordReturnReason());
        businessInfo.setBusinessSubmitDatetime(gather.getBusinessSubmitDatetime());
        businessInfo.setReturnDatetime(gather.getReturnDatetime());
        businessInfo.setHomeVisitorAddr1(gather.getVisitAddress());
        businessInfo.setLoanAmount(gather.getLoanAmount());
        businessInfo.setLoanPeriod(gather.getLoanExpiration());
        businessInfo.setPlateNumber(gather.getPlateNo());
        businessInfo.setVehicleBrand(gather.getCarModel());
        businessInfo.setFrameNumber(gather.getVin());
        businessInfo.setEngineNumber(gather.getEngineNo());
        businessInfo.setDisplacement(gather.getEngineEmission());
        businessInfo.setMileage(gather.getKilometers());
        businessInfo.setEvaluationPrice(gather.getEstimateValue());
        businessInfo.setSalesmanName(gather.getOperatorName());
        businessInfo.setHomeVisitorName(gather.getVisitorName());
        businessInfo.setPiccnbBranchId(gather.getPiccnbBranchId());
        businessInfo.setTerminalGroupId(gather.getSelTerminalBranchId());

        businessInfo.setRepaymentCardNo(gather.getBankCardNo());
        businessInfo.setRepaymentBankOrgCode(gather.getBankOrgCode());
        businessInfo.setRepaymentOpeningBank(gather.getBankName());
        // 保存银行卡客户ID
        if (gather.getBankCardCustomer() != null) {
            businessInfo.setRepaymentCustomerId(gather.getBankCardCustomer().getCustomerId());
        }

        // Contract number, repayment day and repayment method are sent only in the version whose
        // form enters them.
        if (AppUtils.isChanganVersion()) {
            businessInfo.setContractNo(gather.getContractNo());
            businessInfo.setRepaymentDay(gather.getRepaymentDay());
            businessInfo.setRepaymentMethodCode(gather.getRepaymentMethodCode());
        }

        // 设置房贷落实信息
        if (gather.getMortgage() != null) {
            final Mortgage mortgage = gather.getMortgage();
            // An empty prepay type leaves the bean's field unset.
            if (!TextUtils.isEmpty(gather.getMortgage().getPrepayType())) {
                businessInfo.setPrepayType(mortgage.getPrepayType());
            }
            businessInfo.setHousePropertyOwner(mortgage.getHousePropertyOwner());
            businessInfo.setHouseAddress(mortgage.getHouseAddress());
            businessInfo.setConstructionTime(mortgage.getConstructionTime());
            businessInfo.setHouseArea(mortgage.getHouseArea());
            businessInfo.setHouseEvaluationPrice(mortgage.getHouseEvaluationPrice());
            businessInfo.setHousePropertyNumber(mortgage.getHousePropertyNumber());
            businessInfo.setMortgageObligee(mortgage.getMortgageObligee());
            businessInfo.setLoanOutstandingBalance(mortgage.getLoanOutstandingBalance());
            businessInfo.setMortgageFlag(mortgage.getMortgageFlag());
            if (mortgage.getHouseLoanAmount() != null) {
                businessInfo.setHouseLoanAmount("" + new BigDecimal(mortgage.getHouseLoanAmount()));
            }
            businessInfo.setLoanAnnualRate(mortgage.getLoanAnnualRate());
            if (mortgage.getLoanPercentage() != null) {
                // A trailing "%" is dropped; for example, "70%" becomes "70", and "70" stays.
                businessInfo.setLoanPercentage(mortgage.getLoanPercentage().replaceAll("%$", ""));
            }
            businessInfo.setLoanDateFrom(mortgage.getLoanDateFrom());
            businessInfo.setLoanDateTo(mortgage.getLoanDateTo());
            businessInfo.setLoanUsage(mortgage.getLoanUsage());
            businessInfo.setRepayOrigin(mortgage.getRepayOrigin());
            businessInfo.setLoanModel(mortgage.getLoanModel());
            businessInfo.setCollectionAccountOpenBank(mortgage.getCollectionAccountOpenBank());
            businessInfo.setCollectionAccountNumber(mortgage.getCollectionAccountNumber());
            businessInfo.setLendingBank(mortgage.getLendingBank());
            businessInfo.setLendingAmount(mortgage.getLendingAmount());
            // When a mortgage exists, this replaces any repayment method code set above.
            businessInfo.setRepaymentMethodCode(mortgage.getRepaymentMethod());
        }

        // 设置属人属性和属人档案
        List<Customer> customers = gather.getCustomerList();
        // Without customers the customer list stays null, which collectRecords and markIgnored
        // both handle.
        if (customers != null && customers.size() > 0) {
            // 设置里面 属人属性 和 属人档案 的信息
            List<CustomerInfoDto> listCustomerDto = new ArrayList<>();
            businessInfo.setCustomerInfo(listCustomerDto);
            // 循环客户
            for (Customer customer : customers) {
                // 属人属性
                CustomerInfoDto cutomerDto = new CustomerInfoDto();
                listCustomerDto.add(cutomerDto);
                cutomerDto.setPersonId(customer.getId());
                cutomerDto.setCustomerId(customer.getCustomerId());
                cutomerDto.setCustomerName(customer.getCustomerName());
                cutomerDto.setIdType(customer.getIdKind());
                cutomerDto.setIdNo(customer.getIdNo());
                cutomerDto.setGender(customer.getGender());
                cutomerDto.setNationality(customer.getNationality());
                cutomerDto.setBirthday(customer.getBirthday());
                cutomerDto.setIdBeginDate(customer.getIdBeginDate());
                cutomerDto.setIdEndDate(customer.getIdEndDate());
                cutomerDto.setIdAddress(customer.getIdAddress());
                cutomerDto.setSignOrgan(customer.getSignOrgan());
                cutomerDto.setPhoneMobile(customer.getPhone());
                cutomerDto.setInputMode(customer.getInputMode());
                cutomerDto.setCustomerType(customer.getCustomerType());
                cutomerDto.setSortNo(customer.getSortNo());

                cutomerDto.setCustomerCreateDatetime(customer.getCreateDatetime());
                cutomerDto.setCustomerDownloadDatetime(customer.getUpdateDatetime());
                cutomerDto.setCustomerCreateWay(customer.getCustomerCreateWay());
                cutomerDto.setReturnReason(customer.getReturnReason());
                cutomerDto.setDelFlg(customer.getDelFlg());
                cutomerDto.setChgFlg(customer.getChgFlg());
                // Every customer starts included; markIgnored may set "1" after a server reply.
                cutomerDto.setIgnoreFlg("0");

                cutomerDto.setMaritalStatus(customer.getMaritalStatus());

                // 查找该客户对应的全部属人档案
                List<CustomerRecord> records = customerRecordDao.queryByPersonId(customer.getId(), true);

                if (records != null && records.size() > 0) {
                    // 设置属人档案
                    List<CustomerRecordInfoDto> listRecordDto = new ArrayList<>();
                    cutomerDto.setCustomerRecordInfo(listRecordDto);
                    for (CustomerRecord record : records) {
                        // addRecordInfo may encrypt the file and compute its md5 first, saving the
                        // record when either changes.
                        addRecordInfo(record, listRecordDto);
                    }
                }
            }
        }

        // 设置业务档案
        List<CustomerRecord> businessRecords = customerRecordDao.queryByGatherId(gather.getId(), true);
        if (businessRecords != null && businessRecords.size() > 0) {
            List<CustomerRecordInfoDto> listRecordDto = new ArrayList<>();
            uploadBean.getBusinessInfo().setRecordInfo(listRecordDto);
            for (CustomerRecord businessRecord : businessRecords) {
                addRecordInfo(businessRecord, listRecordDto);
            }
        }

        // 获取业务自定义区域数据
        List<ExtendInfo> extendInfos = extendInfoDao.listByGatherId(gather.getId());
        // The extend info list was attached at the start, so an empty list is sent when there is
        // none.
        if (extendInfos != null && extendInfos.size() > 0) {
            // 添加进上传的输入bean中
            for (ExtendInfo extendInfo : extendInfos) {
                ExtendInfoDto info = new ExtendInfoDto();
                info.setBusinessId(extendInfo.getBusinessId());
                info.setChooseOptionName(extendInfo.getChooseOptionName());
                info.setCustomerId(extendInfo.getCustomerId());
                info.setExtendInfoId(extendInfo.getExtendInfoId());
                info.setExtendInfoValue(extendInfo.getExtendInfoValue());
                info.setTableConfigId(extendInfo.getTableConfigId());
                listExDto.add(info);
            }
        }

        return uploadBean;
    }

    /**
     * 处理从后台接收到的upload service output bean
     *
     * @param uploadOutput upload service output bean
     * @param taskState    档案上传的任务状态
     */
    void handleUploadResult(UploadBusinessOutputBean uploadOutput, UploadTaskState taskState) {
        // No reply counts as failure.
        if (uploadOutput == null) {
            // 没有返回数据,按失败处理
            markAborted(taskState);
        }
        else if (uploadOutput.isResult()) {
            // 上传业务成功之后的处理
            onUploadResult(uploadOutput, taskState);
        }
        else {
            // Only result code "205" together with remark type "1" asks the user; choosing yes
            // resubmits the same input bean, now with ignoreFlg "1" on the customers the server
            // named.
            if (TextUtils.equals(uploadOutput.getResultCode(), "205") && TextUtils.equals(uploadOutput.getRemarkType(), "1")) {
                // 需要用户确认是否继续
                DialogHelper.showConfirmDialog(activity, null, uploadOutput.getRemark()
                        , activity.getString(R.string.comm_btn_yes), (dialog, which) -> {
                            // 标记返回的客户为本次忽略不上传
                            markIgnored(taskState.getUploadInput(), uploadOutput.getCustomerId());
                            // 确认忽略后，重新提交
                            submitToServer(taskState);
                        }, activity.getString(R.string.comm_btn_no), (dialog, which) -> {
                            // 否决之后修改业务状态为失败的状态
                            markAborted(taskState);
                        });
            }
            else {
                // 提示错误信息
                DialogHelper.showInfoDialog(activity, null, uploadOutput.getRemark(), null, null);
                // 修改业务状态为失败的状态
                markAborted(taskState);
            }
        }
    }

    /**
     * 根据传入的文件路径，获取对应的MimeType
     *
     * @param filename 文件路径
     * @return 与此文件相匹配的MimeType
     */
    private String guessMimeType(String filename) {
        // An empty path yields an empty MIME type.
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        // 如果文件后缀以"jpg"或"JPG"结尾
        if (filename.matches("([^\\s]+(\\.(?i)(jpg))$)")) {
            return "image/jpeg";
        }
        // 结尾不匹配，默认作为视频文件处理
        return "video/mp4";
    }

    /**
     * 将record的信息封装至record info bean中，并添加进record info list
     *
     * @param record     档案相关信息
     * @param recordList record info list容器
     */
    private void addRecordInfo(CustomerRecord record, List<CustomerRecordInfoDto> recordList) {
        // 如果此record对应的文件路径不为空
        if (!TextUtils.isEmpty(record.getFileSavePath())) {
            // 是否需要更新数据库中的record
            boolean needEncrypt = false;
            // Failed encryption leaves the flag at "0", so the next buildUploadBean tries again.
            if ("0".equals(record.getEncryptFlg())) {
                // 加密档案文件
                boolean result = FileCryptUtils.xorFileHeader(record);
                // 如果加密成功
                if (result) {
                    needEncrypt = true;
                    // 修改record关联的加密状态标志位
                    record.setEncryptFlg("1");
                }
            }
            // Runs after the encryption step, so when both happen in one call the digest is taken
            // of the file as xorFileHeader left it.
            if (TextUtils.isEmpty(record.getMd5())) {
                // 计算档案文件的md5值
                String md5 = FileMd5Util.computeMd5(new File(record.getFileSavePath()));
                // 保存档案文件md5至record associate bean中
                record.setMd5(md5);
                // Either change sets needEncrypt, so one update writes the new flag and the md5
                // together.
                needEncrypt = true;
            }
            // 如果标注了需要更新档案关联的数据
            if (needEncrypt) {
                customerRecordDao.update(record);
            }
        }
        // 如果此record文件需要上传至服务端
        if (TextUtils.equals(record.getUploadFlg(), "1")) {
            // 将record相关信息转化为record info
            CustomerRecordInfoDto recordDto = new CustomerRecordInfoDto();
            recordList.add(recordDto);
            recordDto.setCustomerRecordId(record.getId());
            recordDto.setFileId(record.getFileId());
            recordDto.setRecordId(record.getRecordId());
            recordDto.setFileHeight(record.getFileHeight());
            recordDto.setFileWidth(record.getFileWidth());
            recordDto.setVideoStartDatetime(record.getVideoStartDatetime());
            recordDto.setVideoEndDatetime(record.getVideoEndDatetime());
            recordDto.setVideoOrientation(record.getVideoOrientation());
            // A local path for now; uploadFiles replaces it with the OSS key.
            recordDto.setFileName(record.getFileSavePath());
            recordDto.setRecordDownloadDatetime(record.getUpdateDatetime());
            // 档案文件路径
            recordDto.setFileSavePath(record.getFileSavePath());
            // 档案的加密状态
            recordDto.setEncryptFlg(record.getEncryptFlg());
            // 档案的上传标识
            recordDto.setUploadFlg(record.getUploadFlg());
            // oss的fileKey
            recordDto.setFileKey(record.getFileKey());
            // 档案文件的md5值
            recordDto.setMd5(record.getMd5());

            recordDto.setLocation(record.getLocation());
        }
    }

    /**
     * 把本次要忽略不上传的客户标志位标记为忽略
     *
     * @param uploadBean  业务上传的输入bean
     * @param customerIds 本次不上传的客户ID
     */
    protected void markIgnored(UploadBusinessInputBean uploadBean, List<String> customerIds) {
        List<CustomerInfoDto> infoDtos = uploadBean.getBusinessInfo().getCustomerInfo();
        // With no customers there is nothing to mark.
        if (infoDtos == null || infoDtos.isEmpty()) {
            return;
        }
        // 遍历所有关联的客户
        for (CustomerInfoDto custInfo : infoDtos) {
            String customerId = custInfo.getCustomerId();
            // Customers without a customer id are never ignored; customerIds must be non-null once
            // this loop runs.
            if (!TextUtils.isEmpty(customerId) && customerIds.contains(customerId)) {
                // 本次不上传此客户
                custInfo.setIgnoreFlg("1");
            }
        }
    }

    /**
     * 取消业务对应的上传/提交任务
     *
     * @param taskState     upload task state
     * @param reloadAdapter 是否刷新列表
     */
    protected void cancelUpload(final UploadTaskState taskState, boolean reloadAdapter) {
        // Only rows still in status "1" or "3", not yet submitted and still in the adapter are
        // cancelled; every other row is left as it is.
        Gather gather = taskState.getGather();
        // 如果业务处于上传/提交状态、未被标记且仍在列表中
        if ((("1".equals(gather.getStatus()) || "3".equals(gather.getStatus()))
                && !taskState.isSubmitted()) && adapter.containsItem(taskState)) {
            // The flag is set before the transfers are stopped, and is the only change when the
            // OSS step has not yet built a task map.
            taskState.setCancelling(true);

            // 如果该上传状态关联有文件上传任务,取消文件上传操作
            SparseArray<FileUploadTask> tasks = taskState.getTasks();
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    FileUploadTask uploadTask = tasks.valueAt(i);
                    TaskHandler taskHandler = uploadTask.getTaskHandler();
                    // Files found already on OSS, or not yet started, have no handler.
                    if (taskHandler != null) {
                        taskHandler.cancel();
                    }
                }
            }
            if (reloadAdapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 is handled; a positive result code with data means the edited
        // business changed, and "deleted" chooses removal over reload.
        if (requestCode == 11) {
            if (resultCode > 0 && data != null) {
                final int id = data.getIntExtra("gatherId", -1);
                final boolean deleted = data.getBooleanExtra("deleted", false);
                if (deleted) {
                    onGatherDeleted(id);
                }
                else {
                    refreshItem(id);
                }

                // Result code 2 also starts an upload, 3 a submit; other positive codes only
                // update the list.
                if (resultCode == 2) {
                    startUpload(id);
                }
                else if (resultCode == 3) {
                    startSubmit(id);
                }
            }
        }
    }

    public void replaceGather(Gather oldGather, boolean deleted) {
        // A missing row still leads to the database delete below.
        UploadTaskState taskState = adapter.findByGatherId(oldGather.getId());
        // 尝试中断掉oss文件上传操作和数据上传/提交操作
        // A submitted business, kept only for the submitted list, has no row here.
        if (taskState != null) {
            cancelUpload(taskState, false);
        }

        // The old business is removed from the database whether or not a row existed.
        gatherDao.deleteGather(oldGather);

        // 是否需要刷新列表
        if (deleted) {
            // Deleted: removal and badge update are posted; otherwise the row is dropped at once
            // without a redraw.
            removeBusiness(taskState);
        }
        else {
            adapter.removeItem(taskState);
        }
    }

    /**
     * Identifies this list for the parent's badge and tab selection.
     */
    public abstract int getListType();

    /**
     * 获取该界面显示的全部业务列表
     *
     * @return 业务集合
     */
    protected abstract List<Gather> getGathers();

    /**
     * 通过弱引用更新ui的handler
     */
    private static class UiHandler extends Handler {

        /**
         * 弱引用的fragment
         */
        private final WeakReference<BusinessFragment> activityRef;

        /**
         * 创建handler,并指定关联的fragment
         *
         * @param fragment 关联的fragment
         */
        public UiHandler(BusinessFragment fragment) {
            // A weak reference, so queued messages do not keep a destroyed fragment in memory.
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BusinessFragment fragment = activityRef.get();
            // Messages are dropped once the fragment is collected or detached from its activity.
            if (fragment != null && fragment.getActivity() != null) {
                switch (msg.what) {
                    case REFRESH:
                        if (fragment.adapter != null) {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        break;
                    case VERIFY_UPLOAD:
                        if (fragment.adapter == null) {
                            return;
                        }
                        int businessId = msg.arg1;
                        // arg1 carries the business id; an id no longer in the list does nothing.
                        UploadTaskState taskState = fragment.adapter.findByGatherId(businessId);
                        if (taskState != null) {
                            fragment.submitToServer(taskState);
                        }
                }
            }
        }
    }
}
