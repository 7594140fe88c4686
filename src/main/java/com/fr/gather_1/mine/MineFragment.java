/*
 * Builds the "mine" tab. It shows either the logged-in user or a login entry, and wires rows for
 * login, logout, help, security settings, update check, about, hotline, exit and a local-data
 * upload. onCreate stores the host MainActivity and the CacheManager; initView then binds the
 * views, fills them from the session and attaches click handlers. The upload path goes from
 * confirmUploadLocalDb to uploadLocalDb, which on a worker thread uploads the database file and
 * then each business file to OSS through uploadFile, using keys from buildObjectKey. When there
 * are no business files, completion goes through the handler; otherwise UploadCallback is told
 * which file is last.
 */
package com.fr.gather_1.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.bean.CustomerRecordsBean;
import com.fr.gather_1.global.bean.FileUploadTask;
import com.fr.gather_1.global.oss.OssClientHolder;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.DeviceUtils;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.model.CustomerRecordInfoDto;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;
import com.fr.gather_1.mine.upload.UploadBusinessBuilder;
import com.fr.gather_1.user.LoginActivity;
import com.fr.gather_1.user.model.UserInfo;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 * “我的” fragment
 *</p>
 */
public class MineFragment extends BaseFragment {

	/**
	 * Host activity, assigned in onCreate; every dialog, upload and intent in this class uses it
	 * as its context.
	 */
	MainActivity activity;

	private CacheManager session;

	private ViewGroup notLoginedLayout;
	private ViewGroup loggedInLayout;
	private TextView branchText;
	private TextView userText;
	private Button logoutButton;

	private ViewGroup functionIntroLayout;
	private ViewGroup safeManageLayout;
	private ViewGroup checkUpdateLayout;
	private ViewGroup aboutUsLayout;
	private ViewGroup hotlineLayout;
	private View pushTimeDivider;
	private ViewGroup pushTimeLayout;
	private ViewGroup localDbLayout;
	private TextView checkNewText;

	private Button exitButton;

	/**
	 * Cancelled with interruption in onDestroy when it is non-null.
	 */
	WebserviceAsyncTask<AppVersionOutputBean> uploadTask;

	/**
	 * The upload thread sends it a message with what = 1 when only the database file had to be
	 * uploaded.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UploadSuccessHandler(this);

	/** Set by UploadCallback when a file of the current local-data upload fails. */
	volatile boolean uploadFailed;

	/**
	 * Must run before refreshUserInfo and the listener setup in initView, since both dereference
	 * these fields; if the fragment has no view yet it returns and leaves them null.
	 */
	private void bindViews() {
		View v = getView();
		if (v == null)
			return;
		notLoginedLayout = (ViewGroup) v.findViewById(R.id.layout_not_logined);
		loggedInLayout = (ViewGroup) v.findViewById(R.id.layout_logined);
		branchText = (TextView) v.findViewById(R.id.mine_branch_txt);
		userText = (TextView) v.findViewById(R.id.mine_user_txt);
		logoutButton = (Button) v.findViewById(R.id.mine_logout_btn);
		functionIntroLayout = (ViewGroup) v
				.findViewById(R.id.layout_function_intro);
		safeManageLayout = (ViewGroup) v.findViewById(R.id.layout_safe_manage);
		checkUpdateLayout = (ViewGroup) v
				.findViewById(R.id.layout_check_update);
		checkNewText = (TextView) v.findViewById(R.id.mine_checknew_txt);
		aboutUsLayout = (ViewGroup) v.findViewById(R.id.layout_about_us);
		hotlineLayout = (ViewGroup) v.findViewById(R.id.layout_hotline);
		pushTimeDivider = v.findViewById(R.id.dividerPushTime);
		pushTimeLayout = (ViewGroup) v.findViewById(R.id.layoutPushTime);
		localDbLayout = (ViewGroup) v.findViewById(R.id.layout_local_db);

		exitButton = (Button) v.findViewById(R.id.btn_exit_app);
	}

	/**
	 * 提示用户确认是否上传本地业务
	 */
	private void confirmUploadLocalDb() {
		// The confirm dialog is shown only when checkLoginOrPrompt reports a login; confirming
		// runs a network check with an ActivityRefreshListener rather than uploading directly.
		if (AppUtils.checkLoginOrPrompt(activity)) {
			DialogHelper
					.showConfirmDialog(activity, null, "你确定要上传本地业务吗?", null,
							(DialogInterface dialog, int which) -> {
								NetworkUtils.checkNetwork(activity,
										true, new ActivityRefreshListener(MineFragment.this));

							}, null, null);
		}
	}

	/**
	 * 收集本地业务的文件，先上传数据库文件，再将业务文件逐个上传到OSS；没有业务文件时通过Handler发出通知.
	 */
	final void uploadLocalDb() {
		// 创建UploadBusinessBuilder工具类对象
		UploadBusinessBuilder builder = new UploadBusinessBuilder();
		// Reset at each start so a failure flag from an earlier upload does not carry over.
		uploadFailed = false;

		// 显示上传中提示
		DialogHelper.getInstance().showDialog(this.activity,
				R.string.sign_common_text_uploading);
		// 获取OSS服务后在新线程中上传
		OssClientHolder.requestOssService(activity,
				(OSSService service, OSSBucket bucket) -> new Thread(() -> {
					// Gives the worker thread its own message queue; Looper.loop at the end then
					// keeps the thread running to process it.
					Looper.prepare();
					// 获取本地业务
					List<Gather> results = new GatherDao().listAll();
					// 创建业务记录bean对象集合
					List<CustomerRecordsBean> stsReponseBeans = new ArrayList<>();
					// 遍历业务，收集每个业务的上传记录
					for (Gather gather : results) {
						// buildUploadBean turns the business into its upload form, and
						// collectUploadedRecords yields the records read below, each with a save
						// path and a customer record id.
						List<CustomerRecordInfoDto> uploadRecords = builder
								.collectUploadedRecords(builder.buildUploadBean(gather));
						// 将业务id和上传记录封装到bean对象中
						CustomerRecordsBean stsReponseBean = new CustomerRecordsBean();
						// The total field carries the business id, which later becomes the
						// totalRecordId segment of each file's object key.
						stsReponseBean.setTotal(gather.getId());
						stsReponseBean.setRecords(uploadRecords);
						stsReponseBeans.add(stsReponseBean);
					}

					// 创建文件上传任务集合对象
					SparseArray<FileUploadTask> fileUploadTasks = new SparseArray<>();
					// 最后一个存在的文件，即实际最后上传的文件
					CustomerRecordInfoDto lastRecord = null;

					// 为每个存在的文件创建上传任务，并以文件长度作为总字节数
					for (CustomerRecordsBean stsReponseBean : stsReponseBeans) {
						// 获取上传记录集合
						List<CustomerRecordInfoDto> uploadRecords = stsReponseBean
								.getRecords();
						for (CustomerRecordInfoDto uploadRecord : uploadRecords) {
							// 根据文件路径创建文件对象
							File file = new File(
									uploadRecord.getFileSavePath());
							// 如果文件存在
							if (file.exists()) {
								// Overwritten for every existing file, so after both loops it
								// holds the last existing file in iteration order, the same order
								// the upload loop below uses.
								lastRecord = uploadRecord;
								// 获取文件的长度
								long length = file.length();
								FileUploadTask fileTask = new FileUploadTask();
								// 设置任务的上传字节数
								fileTask.setTotalBytes(length);

								// Keyed by customer record id, so two records with the same id
								// keep one entry; the size of this array decides whether any
								// business file exists.
								fileUploadTasks.put(
										uploadRecord.getCustomerRecordId(),
										fileTask);
							}
						}
					}

					// 获取当前时间戳
					String timestamp = DateUtils.getCurrentTimestamp();
					// 上传数据库文件
					File dbFile = this.activity.getDatabasePath("gather.db");
					// Built without record ids, so the database file lands directly under the
					// timestamp folder of this run.
					String objectKey = buildObjectKey(
							dbFile.getAbsolutePath(), timestamp, false, null,
							null);
					// The database goes first and is never flagged as last, so completion is tied
					// to a business file when one exists.
					uploadFile(dbFile.getAbsolutePath(), objectKey, service,
							bucket, false);

					// 没有业务文件需要上传时，通知Handler并结束
					if (fileUploadTasks.size() == 0) {
						// 获取一个空的消息
						Message message = this.handler.obtainMessage();
						// 修改该消息的状态码
						message.what = 1;
						// 发送该消息
						this.handler.sendMessage(message);
						// Returns before Looper.loop, so in this case the thread ends once the
						// message is sent and the handler reports completion.
						return;
					}

					// 逐个上传业务文件
					for (int i = 0; i < stsReponseBeans.size(); i++) {
						CustomerRecordsBean stsReponseBean = stsReponseBeans
								.get(i);
						// 获取上传记录集合
						List<CustomerRecordInfoDto> uploadRecords = stsReponseBean
								.getRecords();

						for (int j = 0; j < uploadRecords.size(); j++) {
							CustomerRecordInfoDto uploadRecord = uploadRecords
									.get(j);
							// One timestamp is shared by the database and all files, so one run
							// lands under a single folder, split by business id and customer id.
							objectKey = buildObjectKey(
									uploadRecord.getFileSavePath(), timestamp,
									true, stsReponseBean.getTotal() + "",
									builder.getCustomerIdById(uploadRecord
											.getCustomerRecordId()));
							// 最后一个文件上传时标记为最后一个
							if (uploadRecord == lastRecord) {
								uploadFile(uploadRecord.getFileSavePath(),
										objectKey, service, bucket, true);
							} else {
								uploadFile(uploadRecord.getFileSavePath(),
										objectKey, service, bucket, false);
							}
						}
					}
					Looper.loop();
				}).start());

	}

	@Override
	public void onDestroy() {
		// 取消未完成的请求任务
		if (uploadTask != null) {
			// Passing true also interrupts the task's thread if it is running.
			uploadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_fragment, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the fragment is hosted by any other activity.
		this.activity = (MainActivity) getActivity();
		session = CacheManager.getInstance();
	}

	/**
	 * 将文件上传到OSS
	 *
	 * @param uploadFilePath
	 *            需要上传的文件路径
	 * @param objectKey
	 *            文件在OSS中的对象名
	 * @param service
	 *            OSS服务
	 * @param bucket
	 *            上传的目标仓库
	 * @param isLastFile
	 *            是否为最后一个上传的文件
	 */
	private void uploadFile(String uploadFilePath, String objectKey,
			OSSService service, OSSBucket bucket, boolean isLastFile) {
		// 创建一个OSS文件对象
		OSSFile file = service.getOssFile(bucket, objectKey);
		// 允许上传MD5校验
		file.enableUploadCheckMd5sum();
		// 获取文件的元数据信息
		try {
			// The returned metadata is discarded and any OSSException is swallowed, so this call
			// never stops the upload.
			service.getOssMeta(bucket, objectKey).getMeta();
		} catch (OSSException e) {
			// 忽略该异常
		}

		// 文件不存在时记录日志并结束该方法
		try {
			// A FileNotFoundException here ends the method after logging, so no upload or callback
			// is started for that path.
			file.setUploadFilePath(uploadFilePath, null);
		} catch (FileNotFoundException e) {
			AppLog.logError("", e);
			return;
		}

		// 启动断点续传上传
		file.ResumableUploadInBackground(new UploadCallback(this, isLastFile));
	}

	/**
	 * 生成文件在OSS中的对象名
	 *
	 * @return 返回一个不为Null的字符串
	 */
	private String buildObjectKey(String filePath, String timestamp,
			boolean withRecordId, String totalRecordId, String customerIdById) {
		// 去除手机型号中的-
		String phoneModel = DeviceUtils.getDeviceBrand()
				+ DeviceUtils.getDeviceModel();
		// replaceAll takes a regex, but "-" and ":" match literally; for example brand "B" and
		// model "X-1" give "BX1".
		phoneModel = phoneModel.replaceAll("-", "");
		// 去除mac地址中的:
		String macAddress = DeviceUtils.getWifiMacAddress(activity);
		if (macAddress != null) {
			macAddress = macAddress.replaceAll(":", "");
		}
		String loginId = null;
		// With no user, loginId stays null and string concatenation writes "null" as that path
		// segment.
		if (session.getUserInfo() != null) {
			loginId = session.getUserInfo().getLoginId();
		}

		String objectKey = "";

		// 分割文件路径
		String[] paths;
		String fileName;
		paths = TextUtils.split(filePath, "/");

		if (withRecordId) {
			// The last "/"-separated part is the file name; for "/sdcard/a/p 1.jpg" it is "p
			// 1.jpg".
			fileName = paths[paths.length - 1];
			// Example: login u1, model BX1, mac 0011, timestamp T, business 7 and customer 9 give
			// "mobile/Android/u1/BX1/0011/T/7/9/p 1.jpg" before escaping.
			objectKey = "mobile/Android/" + loginId + "/" + phoneModel + "/"
					+ macAddress + "/" + timestamp + "/" + totalRecordId + "/"
					+ customerIdById + "/" + fileName;
		} else {
			fileName = paths[paths.length - 1];
			objectKey = "mobile/Android/" + loginId + "/" + phoneModel + "/"
					+ macAddress + "/" + timestamp + "/" + fileName;
		}

		// Only & and spaces are percent-encoded; "p 1&2.jpg" becomes "p 1%262.jpg" and then
		// "p%201%262.jpg".
		return objectKey.replaceAll("&", "%26").replaceAll(" ", "%20");
	}

	/**
	 * 根据登录状态刷新用户信息的显示
	 */
	public void refreshUserInfo() {
		UserInfo userInfo = session.getUserInfo();
		// Exactly one of the two layouts is visible; when no user is logged in the texts are also
		// cleared so old names do not remain.
		if (userInfo != null) {
			branchText.setText(userInfo.getBranchName());
			userText.setText(userInfo.getName());
			notLoginedLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
		} else {
			loggedInLayout.setVisibility(View.GONE);
			notLoginedLayout.setVisibility(View.VISIBLE);
			branchText.setText("");
			userText.setText("");
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		bindViews();

		refreshUserInfo();
		checkNewText.setText(getString(R.string.mine_txt_current_version,
				AppUtils.getAppVersion()));

		// When configuration entry "00057" equals "0", the push time row and its divider are
		// hidden; any other value leaves them visible.
		if ("0".equals(session.getConfigCache().getConfigValue("00057"))) {
			pushTimeDivider.setVisibility(View.GONE);
			pushTimeLayout.setVisibility(View.GONE);
		}

		notLoginedLayout.setOnClickListener(v -> {
			// 设置强制登录标志
			PreferenceStore.getInstance().setForceLogin(true);
			startActivity(new Intent(activity, LoginActivity.class));
		});

		logoutButton.setOnClickListener((View v) -> {
			// Read once per click, so both the dialog text and the decision to cancel uploads use
			// the count from the moment logout was pressed.
			int pendingCount = OssClientHolder.countPendingBiz();
			String msg = getString(
					pendingCount > 0 ? R.string.mine_confirm_logout_and_cancel_upload
							: R.string.mine_confirm_logout);
			DialogHelper
					.showConfirmDialog(activity, null, msg, null, (dialog, which) -> {
						if (pendingCount > 0) {
							OssClientHolder.cancelAllBizUploads();
						}
						// Runs after cancelling uploads and before logout; the tabs are refreshed
						// last to reflect the logged-out state.
						OssClientHolder.reset();
						AppUtils.logout(activity);
						activity.refreshTabs();
					}, null, null);
		});

		functionIntroLayout.setOnClickListener(v -> {
			Intent intent;
			// On a test server this row opens QrCodeActivity instead of the function introduction.
			if (AppUtils.isTestServer()) {
				intent = new Intent(activity, QrCodeActivity.class);
			} else {
				intent = new Intent(activity, FunctionIntroOverviewActivity.class);
			}
			startActivity(intent);
		});

		localDbLayout.setOnClickListener(v -> {
			confirmUploadLocalDb();
		});

		safeManageLayout.setOnClickListener(v -> startActivity(new Intent(activity, SafeManageActivity.class)));
		checkUpdateLayout.setOnClickListener((View v) -> {
			NetworkUtils.checkNetwork(activity, false,
					new VersionCheckListener(MineFragment.this), true);
		});

		aboutUsLayout.setOnClickListener(v -> startActivity(new Intent(activity, AboutUsActivity.class)));
		hotlineLayout.setOnClickListener((View v) -> {
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + getString(R.string.comm_txt_hotline_value)));
			// ACTION_DIAL only fills in the hotline number in the dialer; the user still places
			// the call.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// 打开拨号前设置手势锁标志
			GestureLockGuard.pending = true;

			startActivity(intent);
		});

		exitButton.setOnClickListener((View v) -> {
			DialogHelper
					.showConfirmDialog(activity, null, getString(
							R.string.mine_confirm_exit_app, getString(R.string.app_name)), null, (dialog, which) -> {
								// Runs only after the user confirms; dismissing the dialog leaves
								// the app running.
								MyApplication.releaseResources();
						}, null, null);
		});
	}

}
