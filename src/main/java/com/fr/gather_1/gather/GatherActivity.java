/*
 * Runs the screen for collecting one business (a Gather) with its customers and their records,
 * either loading a stored one by the "gatherId" extra or starting a new one. onCreate reads
 * readMode, builds the DAOs and config, and clears temporary OCR files. It then binds views before
 * initData, because initData uses both the views and the DAOs. The gather, the mode flags, the
 * DAOs and the property sets are held here and handed to tab fragments through public getters.
 * Upload, submit, delete and back each validate the gather and then end the screen with result
 * code 1, 2 or 3 plus the gather id.
 */
package com.fr.gather_1.gather;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.MortgageDao;
import com.fr.gather_1.dao.RecordDao;
import com.fr.gather_1.gather.extend.GatherPagerAdapter;
import com.fr.gather_1.gather.model.RecordBundle;
import com.fr.gather_1.gather.view.BasicBusinessView;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.AssetProperties;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.LocationHelper;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

public class GatherActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Gates mortgage loading in initData: only 1 or 2 loads or creates a Mortgage, so the default
	 * -1 leaves the gather's mortgage untouched.
	 */
	public int mode = -1;
	/**
	 * True when config "00073" is "1". Then no BasicBusinessView panel is added, the first tab is
	 * treated as a BizBasicFragment, and a new gather is created at once.
	 */
	private boolean templateMode;
	/**
	 * Comes from the "readMode" extra. It hides all action buttons, blocks adding tabs and keeps
	 * temporary OCR files in place.
	 */
	private boolean readMode;
	/**
	 * -1 means the screen was opened for a new business. It stays -1 even after createGather, so
	 * isNewTask and deleteBusiness still see the business as new.
	 */
	private int gatherId;
	private String businessStatus;
	private String businessType;
	CacheManager appConfig;
	private boolean returned = false;
	/**
	 * Set in initData and only read through isReturnEditable.
	 */
	private boolean returnEditable = false;

	private GatherDao gatherDao;
	private CustomerDao customerDao;
	private CustomerRecordDao bizRecordDao;
	private RecordDao recordDao;
	private MortgageDao mortgageDao;
	private Properties commonProperties, diffProperties;
	Gather gather;

	private ViewGroup allWrapper;
	private View submitButton, uploadButton, deleteButton;
	private TabPageIndicator tabIndicator;
	private BasicBusinessView customerPanel;
	private GatherPagerAdapter tabAdapter;
	private ViewPager tabViewPager;
	private View addTabIcon;
	private TableLayout returnReasonTable;
	ViewGroup returnReasonLayout;
	/**
	 * -1 marks that the return-reason lines have not been measured yet; the pre-draw listener
	 * measures them once and then stores the total.
	 */
	private int returnReasonRowCount = -1;

	private void bindViews() {
		allWrapper = findViewById(R.id.layoutAllWrapper);
		uploadButton = findViewById(R.id.actUpload);
		submitButton = findViewById(R.id.actSubmit);
		deleteButton = findViewById(R.id.actDelete);
		returnReasonLayout = findViewById(R.id.layoutReturnReason);
		returnReasonTable = findViewById(R.id.tblReturnReason);
		tabIndicator = findViewById(R.id.tabIndicator);
		tabViewPager = findViewById(R.id.tabViewPager);
		addTabIcon = findViewById(R.id.iconAddTab);
	}

	/**
	 * Requires all three at once: not read-only, business status "10", and the "APP30001"
	 * authority. Also gates the upload button in initData and showUploadButton.
	 */
	private boolean canAddTab() {
		return !readMode && "10".equals(businessStatus) && appConfig.getAuthorityCache().hasAuthority("APP30001");
	}

	/**
	 * Only CustomerFragments whose views exist are inspected, since tabs never shown cannot hold
	 * input. Tab titles are joined with the separator string resource. Shows a dialog and returns
	 * false on the first problem class found.
	 */
	private boolean checkNoUnsavedTabs() {
		StringBuilder unsaved = new StringBuilder();
		StringBuilder inEdit = new StringBuilder();
		for (AFragmentGatherCommon fragment : tabAdapter.getItems()) {
			if (fragment instanceof CustomerFragment && fragment.isViewCreated()) {
				CustomerFragment custFrag = (CustomerFragment) fragment;
				if (custFrag.hasUnsavedInput()) {
					if (unsaved.length() > 0) {
						unsaved.append(getString(R.string.comm_qj_dunhao));
					}
					unsaved.append(custFrag.getTabTitle());
				}
				if (custFrag.isEditingMode()) {
					if (inEdit.length() > 0) {
						inEdit.append(getString(R.string.comm_qj_dunhao));
					}
					inEdit.append(custFrag.getTabTitle());
				}
			}
		}
		String errMessage = null;
		if (unsaved.length() > 0) {
			errMessage = getString(R.string.gather_msg_cust_not_saved, unsaved.toString());
		}
		// Unsaved input wins over edit mode: with both present, only the unsaved tabs are
		// reported.
		if (errMessage == null) {
			if (inEdit.length() > 0) {
				errMessage = getString(R.string.gather_msg_basic_in_edit_mode, inEdit.toString());
			}
		}
		if (errMessage != null) {
			DialogHelper.showInfoDialog(GatherActivity.this, null, errMessage, null, null);
			return false;
		}
		return true;
	}

	/**
	 * A business-level reason is shown alone in one full-width row. Only when it is empty are the
	 * basic-info, record and per-customer reasons added, each skipped if empty.
	 */
	private void showReturnReasons() {
		if (!addReturnReasonRow(null, gather.getBizReturnReason())) {
			addReturnReasonRow(getString(R.string.gather_txt_biz_basic_info), gather.getBasicReturnReason());
			addReturnReasonRow(getString(R.string.gather_txt_biz_record), gather.getBizRecordReturnReason());
			for (Customer customer : gather.getCustomerList()) {
				// Needs tabAdapter, which is why initData builds the adapter before calling this.
				String title = tabAdapter.titleOf(customer);
				addReturnReasonRow(title, customer.getReturnReason());
			}
		}
	}

	/**
	 * After the user confirms, the network is checked and the server-side delete runs through
	 * DeleteBusinessConfirmListener.
	 */
	private void confirmDeleteBusiness() {
		DialogHelper.showConfirmDialog(this, null, getString(R.string.gather_confirm_delete_business), null,
				(dialog, which) -> NetworkUtils.checkNetwork(GatherActivity.this, false, new DeleteBusinessConfirmListener(GatherActivity.this, dialog)),
				null, null);
	}

	/**
	 * Deletes the local gather. A result (code 1 with "deleted" true) is set only when the screen
	 * was opened with an existing id; a new business just closes.
	 */
	final void deleteBusiness() {
		gatherDao.deleteGather(gather);
		if (gatherId > -1) {
			Intent intent = new Intent();
			intent.putExtra("gatherId", gather.getId());
			intent.putExtra("deleted", true);
			setResult(1, intent);
		}
		finish();
	}

	private void confirmDeleteLocal() {
		DialogHelper.showConfirmDialog(this, null, getString(R.string.gather_confirm_delete_local_business), null,
				(dialog, which) -> deleteBusiness(), null, null);
	}

	/**
	 * Runs on both create and destroy, so a read-only view never wipes OCR files that an editing
	 * screen may still need.
	 */
	private void clearTempOcr() {
		// 只有非只读模式才清除
		if (!readMode) {
			FileUtils.deleteDir("tmp/ocr");
		}
	}

	/**
	 * Organ type "z" gets a fixed message. Otherwise the text starts with a variant with or
	 * without the apply number, and then one line per customer with tab title, name and id number.
	 */
	private String buildSubmitMessage() {
		if ("z".equals(appConfig.getUserInfo().getOrganType())) {
			return getString(R.string.gather_confirm_submit_business_test_account);
		}

		StringBuilder sb = new StringBuilder();
		if (TextUtils.isEmpty(gather.getApplyNum())) {
			sb.append(getString(R.string.gather_confirm_submit_business_main1));
		} else {
			sb.append(getString(R.string.gather_confirm_submit_business_main2, gather.getApplyNum()));
		}

		for (Customer customer : gather.getCustomerList()) {
			sb.append(getString(R.string.gather_confirm_submit_business_cust_item, tabAdapter.titleOf(customer), customer.getCustomerName(), customer.getIdNo()));
		}
		return sb.toString();
	}

	/**
	 * Requires bindViews and the DAOs to be ready. With no gatherId, type and status come from the
	 * intent and gather stays null unless template mode creates it below.
	 */
	private void initData() {
		Intent intent = getIntent();
		gatherId = intent.getIntExtra("gatherId", -1);
		if (gatherId == -1) {
			businessType = intent.getStringExtra("businessType");
			businessStatus = intent.getStringExtra("businessStatus");
		} else {
			gather = gatherDao.queryById(gatherId);
			// Opening a business clears its not-viewed flag "1" and saves that at once.
			if ("1".equals(gather.getNotViewedFlg())) {
				gather.setNotViewedFlg(null);
				gatherDao.update(gather);
			}
			returned = !TextUtils.isEmpty(gather.getReturnDatetime());
			// Editable when read-only, or when returned with neither a business-level nor a
			// basic-info reason, so the return concerns only customers or records.
			returnEditable = readMode || (returned && TextUtils.isEmpty(gather.getBizReturnReason()) && TextUtils.isEmpty(gather.getBasicReturnReason()));
			businessStatus = gather.getBusinessStatus();
			// Business records load first, then customers, then each customer's records by its id.
			// Submit validation later relies on these lists being non-null.
			gather.setBizRecordList(bizRecordDao.queryByGatherId(gatherId, false));
			gather.setCustomerList(customerDao.queryByGatherId(gatherId, true, false));
			for (Customer customer : gather.getCustomerList()) {
				customer.setRecordList(bizRecordDao.queryByPersonId(customer.getId(), false));
			}

			if ((mode == 1) || (mode == 2)) {
				// With no stored mortgage, an empty Mortgage is attached so later code always
				// finds one on the gather.
				if (mortgageDao.findByGatherId(gatherId, true, false) == null) {
					gather.setMortgage(new Mortgage());
				} else {
					gather.setMortgage(mortgageDao.findByGatherId(gatherId, true, false));
				}
			}
		}

		TextView titleView = this.findViewById(R.id.topBarTitle);
		// A null status becomes "" and falls to the default title; "01", "05" and "10" each have
		// their own.
		switch (StringUtils.nullToEmpty(businessStatus)) {
			case "01":
				titleView.setText(R.string.gather_title_ap);
				break;
			case "05":
				titleView.setText(R.string.gather_title_bl);
				break;
			case "10":
				titleView.setText(R.string.gather_title);
				break;
			default:
				titleView.setText(R.string.gather_title_al);
		}
		uploadButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Read-only mode or a missing gather hides all three actions. Otherwise only upload is
		// hidden, when tabs cannot be added or the gather status is "2".
		if (readMode) {
			uploadButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		} else if (gather == null) {
			uploadButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		} else if (!canAddTab() || "2".equals(gather.getStatus())) {
			uploadButton.setVisibility(View.GONE);
		}
		if (!templateMode) {
			customerPanel = new BasicBusinessView(this);
			customerPanel.refreshView();
			// Inserted at child index 2 of the wrapper, so it sits at that fixed position among
			// the layout's children.
			allWrapper.addView(customerPanel, 2);
		}

		// Only template mode creates the gather here; a non-template new business starts with a
		// null gather.
		if ((gather == null) && templateMode) {
			createGather(null, null);
		}

		// Built after the gather is settled and before showReturnReasons, which asks the adapter
		// for customer tab titles.
		tabAdapter = new GatherPagerAdapter(getSupportFragmentManager(), this);
		tabViewPager.setAdapter(tabAdapter);
		tabIndicator.setViewPager(tabViewPager);
		addTabIcon.setOnClickListener(this);
		if (returned) {
			showReturnReasons();
			setupReturnReasonToggle();
			returnReasonLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Measures on the first pre-draw pass, once the TextViews know their line counts. Twice the
	 * first row's line height becomes the collapsed height. With more than two lines in total, the
	 * table collapses, a hint icon appears and tapping the layout animates between collapsed and
	 * full height. Returning true lets every draw go ahead.
	 */
	private void setupReturnReasonToggle() {
		returnReasonLayout.getViewTreeObserver().addOnPreDrawListener(() -> {
			if (returnReasonRowCount == -1) {
				returnReasonRowCount = 0;
				int maxHeight = 0;
				for (int i = 0; i < returnReasonTable.getChildCount(); i++) {
					TextView textView = returnReasonTable.getChildAt(i).findViewById(R.id.txtReason);
					// Counts wrapped lines, not rows: two rows of 3 and 2 lines give 5.
					returnReasonRowCount += textView.getLineCount();
					if (i == 0) {
						maxHeight = textView.getLineHeight() * 2;
					}
				}
				if (returnReasonRowCount > 2) {
					int minHeight = maxHeight;
					// Captured before params.height is changed, so it is the full expanded height
					// the animation later returns to.
					int fullHeight = returnReasonTable.getMeasuredHeight();
					ViewGroup.LayoutParams params = returnReasonTable.getLayoutParams();
					params.height = minHeight;
					ImageView hintView = returnReasonLayout.findViewById(R.id.returnReasonToggleHint);
					hintView.setVisibility(View.VISIBLE);
					returnReasonLayout.setOnClickListener(v -> {
						AppUtils.hideKeyboard(this);
						// Any height other than minHeight counts as expanded, so a tap during an
						// expanding animation starts a collapse from fullHeight.
						boolean expanding = params.height == minHeight;
						int from, to;
						final float toRotation;
						if (expanding) {
							from = minHeight;
							to = fullHeight;
							toRotation = 180F;
						} else {
							from = fullHeight;
							to = minHeight;
							toRotation = 0F;
						}
						ValueAnimator va = ValueAnimator.ofInt(from, to);
						// 行数越多动画越长
						va.setDuration((long) (Math.sqrt(returnReasonRowCount - 2) * 80));
						va.setInterpolator(new AccelerateDecelerateInterpolator());
						va.addListener(new RotateAnimatorListener(this, hintView, toRotation));
						va.addUpdateListener(anim -> {
							params.height = (Integer) anim.getAnimatedValue();
							returnReasonTable.requestLayout();
						});
						va.start();
					});
				}
			}
			return true;
		});
	}

	/**
	 * Result code 2 makes the caller start the upload for this gather id and status.
	 */
	final void finishWithUpload() {
		Intent intent = new Intent();
		intent.putExtra("gatherId", gather.getId());
		intent.putExtra("businessStatus", gather.getBusinessStatus());
		setResult(2, intent);
		finish();
	}

	/**
	 * Checks run in this order and stop at the first failure: basic-info save state (template) or
	 * apply number, unsaved or editing customer tabs, the primary customer, then mandatory
	 * records. Missing records are gathered for the business and every customer into one dialog.
	 */
	private boolean validateSubmit() {
		if (templateMode) {
			if (!((BizBasicFragment) tabAdapter.getItems().get(0)).checkUnsavedChanges()) {
				return false;
			}
		} else {
			if (!customerPanel.validateApplyNumForSubmit()) {
				return false;
			}
		}

		if (!checkNoUnsavedTabs()) {
			return false;
		}

		List<Customer> customerList = gather.getCustomerList();
		// The customer at index 0 must have type "0". An empty list or any other first type fails,
		// and the message names type "0" from the "OrgCusTp" dictionary.
		if ((customerList.size() == 0) || !"0".equals(customerList.get(0).getCustomerType())) {
			DialogHelper.showTimedDialog(GatherActivity.this, getString(R.string.gather_msg_primary_not_exist, appConfig.getDictionaryCache().getCodeValue("OrgCusTp", "0")), 0);
			return false;
		}

		StringBuilder omittedRecords = new StringBuilder();
		appendMissingRecords(omittedRecords, null);
		for (Customer customer : customerList) {
			appendMissingRecords(omittedRecords, customer);
		}

		if (omittedRecords.length() > 0) {
			omittedRecords.insert(0, getString(R.string.gather_msg_must_record_omitted_title));
			DialogHelper.showInfoDialog(GatherActivity.this, null, omittedRecords.toString(), null, null);
			return false;
		}
		return true;
	}

	/**
	 * Result code 3 makes the caller start the submit.
	 */
	final void finishWithSubmit() {
		Intent intent = new Intent();
		intent.putExtra("gatherId", gather.getId());
		intent.putExtra("businessStatus", gather.getBusinessStatus());
		setResult(3, intent);
		finish();
	}

	/**
	 * Lighter than validateSubmit: only the apply number (non-template) and the tab save state are
	 * checked, with no primary-customer or mandatory-record checks.
	 */
	private boolean checkUpload() {
		if (!templateMode) {
			if (!customerPanel.checkApplyNumBeforeSave()) {
				return false;
			}
		}
		return checkNoUnsavedTabs();
	}

	public RecordDao getRecordDao() {
		return recordDao;
	}

	/**
	 * Maps the business status to the code used for record-group lookups: "01"→"05", "05"→"10",
	 * "10"→"20", and null or anything else→"30".
	 */
	public String getBusinessTypeCode() {
		switch (StringUtils.nullToEmpty(businessStatus)) {
			case "01":
				return "05";
			case "05":
				return "10";
			case "10":
				return "20";
			default:
				return "30";
		}
	}

	public GatherPagerAdapter getTabAdapter() {
		return tabAdapter;
	}

	public ViewPager getViewPager() {
		return tabViewPager;
	}

	/**
	 * Hides the divider as well and relayouts the indicator so the tabs take the freed space.
	 */
	public void hideAddTab() {
		addTabIcon.setVisibility(View.GONE);
		findViewById(R.id.dividerAddTab).setVisibility(View.GONE);
		tabIndicator.requestLayout();
	}

	public boolean isReturnEditable() {
		return returnEditable;
	}

	public boolean isReturned() {
		return returned;
	}

	public boolean isTemplateMode() {
		return templateMode;
	}

	public boolean isReadMode() {
		return readMode;
	}

	/**
	 * A business opened without a gather id (a new one) counts as a new task even after its
	 * gather has been created on this screen.
	 */
	public boolean isNewTask() {
		return gatherId == -1;
	}

	/**
	 * Only ever shows the button; it never hides it, even when canAddTab is false.
	 */
	public void showUploadButton() {
		if (canAddTab()) {
			uploadButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the gather back to status "0" and saves it, doing nothing if it is already "0". Then
	 * the upload button is shown again when allowed.
	 */
	public void markNotViewed() {
		if ("0".equals(gather.getStatus())) {
			return;
		}
		gather.setStatus("0");
		gatherDao.update(gather);
		showUploadButton();
	}

	/**
	 * An existing business, or a new one with any field, customer, record or stored mortgage, is
	 * kept and reported with code 1. An empty new gather is deleted so backing out leaves no
	 * record.
	 */
	@Override
	public void onBackPressed() {
		if (gather != null) {
			if ((gatherId != -1) || (!TextUtils.isEmpty(gather.getApplyNum()) || !TextUtils.isEmpty(gather.getVisitAddress()) || (gather.getLoanAmount() != null) || (gather.getLoanExpiration() != null) || !TextUtils.isEmpty(gather.getPlateNo()) || !TextUtils.isEmpty(gather.getCarModel()) || !TextUtils.isEmpty(gather.getVin()) || !TextUtils.isEmpty(gather.getEngineNo()) || !TextUtils.isEmpty(gather.getEngineEmission()) || (gather.getKilometers() != null) || (gather.getEstimateValue() != null) || !TextUtils.isEmpty(gather.getOperatorName()) || !TextUtils.isEmpty(gather.getVisitorName()) || !gather.getCustomerList().isEmpty() || !gather.getBizRecordList().isEmpty() || (mortgageDao.findByGatherId(gather.getId(), true, false) != null))) {
				Intent intent = new Intent();
				intent.putExtra("gatherId", gather.getId());
				intent.putExtra("businessStatus", gather.getBusinessStatus());
				// Result code 1 means returning from the screen. Code 2 means upload and code 3
				// means submit (the business lists start the matching task).
				setResult(1, intent);
			} else {
				gatherDao.deleteGather(gather);
			}
		}
		super.onBackPressed();
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onClick(View v) {
		// Upload and submit proceed only when the network state is 1. The confirm dialog then
		// checks the network again, and the listener finishes the screen with the matching code.
		if (v == uploadButton) {
			if (!checkUpload()) {
				return;
			}
			if (NetworkUtils.getNetworkState(this, false, true) == 1) {
				DialogHelper.showConfirmDialog(
						this,
						getString(R.string.gather_confirm_upload_business),
						getString(R.string.gather_confirm_comment_upload_business),
						null,
						(dialog, which) -> NetworkUtils.checkNetwork(GatherActivity.this, true, new FinishWithUploadListener(GatherActivity.this)),
						null,
						null
				);
			}
		} else if (v == submitButton) {
			if (!validateSubmit()) {
				return;
			}
			if (NetworkUtils.getNetworkState(this, false, true) == 1) {
				DialogHelper.showConfirmDialog(
						this,
						null,
						buildSubmitMessage(),
						getString(R.string.gather_btn_submit),
						(dialog, which) -> NetworkUtils.checkNetwork(GatherActivity.this, true, new FinishWithSubmitListener(GatherActivity.this)),
						null,
						null
				);
			}
		} else if (v == deleteButton) {
			// The server-side delete applies only when config "00052" is "1", the business has a
			// server id and the status is "01" or "05". Every other case deletes only locally.
			if ("1".equals(appConfig.getConfigCache().getConfigValue("00052")) && !TextUtils.isEmpty(gather.getBusinessId()) && ("01".equals(businessStatus) || ("05".equals(businessStatus)))) {
				confirmDeleteBusiness();
			} else {
				confirmDeleteLocal();
			}
		} else if (v == addTabIcon) {
			// Builds the add-customer dialog with one row per role: "1" coborrower, "2" guarantor,
			// "3" actual coborrower. A disabled role hides its row. A role at its limit keeps the
			// row but hides its radio and shows the max message.
			@SuppressLint("InflateParams")
			View dialogContent = View.inflate(this, R.layout.add_cust_tab_dialog_content, null);
			ViewGroup coborrower = dialogContent.findViewById(R.id.layoutCoborrower);
			RadioButton rdCoborrower = coborrower.findViewById(R.id.rdCoborrower);
			ViewGroup guarantor = dialogContent.findViewById(R.id.layoutGuarantor);
			RadioButton rdGuarantor = guarantor.findViewById(R.id.rdGuarantor);
			ViewGroup actualCob = dialogContent.findViewById(R.id.layoutActualCob);
			RadioButton rdActualCob = actualCob.findViewById(R.id.rdActualCob);

			if (tabAdapter.isType1Enabled()) {
				((TextView) coborrower.findViewById(R.id.titleCoborrower)).setText(appConfig.getDictionaryCache().getCodeValue("OrgCusTp", "1"));
				TextView textView = coborrower.findViewById(R.id.descCoborrower);
				int remain = tabAdapter.remainingType1();
				if (remain > 0) {
					textView.setText(getString(R.string.gather_txt_add_customer_tab_rest, remain));
					// A row click unchecks the other role's radio and then clicks its own, so only
					// one role ends up selected.
					coborrower.setOnClickListener(v1 -> {
						if (rdGuarantor.isChecked()) {
							rdGuarantor.setChecked(false);
						}
						rdCoborrower.performClick();
					});
				} else {
					textView.setText(R.string.gather_txt_already_max_customer_tab);
					rdCoborrower.setVisibility(View.GONE);
				}
			} else {
				coborrower.setVisibility(View.GONE);
				dialogContent.findViewById(R.id.divider1).setVisibility(View.GONE);
			}

			if (tabAdapter.isType2Enabled()) {
				((TextView) guarantor.findViewById(R.id.titleGuarantor)).setText(appConfig.getDictionaryCache().getCodeValue("OrgCusTp", "2"));
				TextView textView = guarantor.findViewById(R.id.descGuarantor);
				int remain = tabAdapter.remainingType2();
				if (remain > 0) {
					textView.setText(getString(R.string.gather_txt_add_customer_tab_rest, remain));
					guarantor.setOnClickListener(v1 -> {
						if (rdCoborrower.isChecked()) {
							rdCoborrower.setChecked(false);
						}
						rdGuarantor.performClick();
					});
				} else {
					textView.setText(R.string.gather_txt_already_max_customer_tab);
					rdGuarantor.setVisibility(View.GONE);
				}
			} else {
				guarantor.setVisibility(View.GONE);
				dialogContent.findViewById(R.id.divider1).setVisibility(View.GONE);
			}

			if (tabAdapter.isType3Enabled()) {
				((TextView) actualCob.findViewById(R.id.titleActualCob)).setText(appConfig.getDictionaryCache().getCodeValue("OrgCusTp", "3"));
				TextView textView = actualCob.findViewById(R.id.descActualCob);
				int remain = tabAdapter.remainingType3();
				if (remain > 0) {
					textView.setText(getString(R.string.gather_txt_add_customer_tab_rest, remain));
					actualCob.setOnClickListener(v1 -> {
						if (rdCoborrower.isChecked()) {
							rdCoborrower.setChecked(false);
						}
						if (rdGuarantor.isChecked()) {
							rdGuarantor.setChecked(false);
						}
						rdActualCob.performClick();
					});
				} else {
					textView.setText(R.string.gather_txt_already_max_customer_tab);
					rdActualCob.setVisibility(View.GONE);
				}
			} else {
				actualCob.setVisibility(View.GONE);
				dialogContent.findViewById(R.id.divider2).setVisibility(View.GONE);
			}

			// Maps the checked radio to its role code, inserts a tab for it and selects that tab.
			// Confirming with nothing chosen shows a timed hint instead.
			DialogHelper.showConfirmDialog(this, null, null, null, (dialogInterface, which) -> {
				String bizRole;
				if (rdCoborrower.isChecked()) {
					bizRole = "1";
				} else if (rdGuarantor.isChecked()) {
					bizRole = "2";
				} else if (rdActualCob.isChecked()) {
					bizRole = "3";
				} else {
					bizRole = null;
				}
				if (bizRole != null) {
					int position = tabAdapter.insertItem(bizRole);
					tabIndicator.notifyDataSetChanged();
					tabIndicator.setCurrentItem(position);
				} else {
					DialogHelper.showTimedDialogRes(GatherActivity.this, R.string.gather_msg_choose_additional_customer_tab_type, 0);
				}
			}, null, null, dialogContent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gather);
		// Read before clearTempOcr and initData, which both depend on it.
		readMode = getIntent().getBooleanExtra("readMode", false);

		gatherDao = new GatherDao();
		customerDao = new CustomerDao();
		bizRecordDao = new CustomerRecordDao();
		recordDao = new RecordDao();
		mortgageDao = new MortgageDao();
		appConfig = CacheManager.getInstance();
		commonProperties = AssetProperties.loadProperties("common.properties");
		diffProperties = AssetProperties.loadProperties("diff.properties");
		// Config must be loaded before initData, which reads templateMode, authority and user
		// info.
		templateMode = "1".equals(appConfig.getConfigCache().getConfigValue("00073"));

		clearTempOcr();
		// Paired with release in onDestroy.
		LocationHelper.getInstance().initLocationListener();

		bindViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Temporary OCR files are cleared again on exit, under the same read-only rule as at
		// start.
		clearTempOcr();
		LocationHelper.getInstance().release();
		super.onDestroy();
	}

	public String getBusinessStatus() {
		return businessStatus;
	}

	public Properties getCommonProperties() {
		return commonProperties;
	}

	public CustomerDao getBizDao() {
		return customerDao;
	}

	public CustomerRecordDao getBizRecordDao() {
		return bizRecordDao;
	}

	public Properties getDiffProperties() {
		return diffProperties;
	}

	public Gather getGather() {
		return gather;
	}

	public GatherDao getGatherDao() {
		return gatherDao;
	}

	public MortgageDao getMortgageDao() {
		return mortgageDao;
	}

	public String getBusinessType() {
		return businessType;
	}

	/**
	 * Returns false and adds nothing for a null or empty reason; callers use this to tell whether
	 * a business-level reason exists. A null tag drops the label cell and makes the reason span
	 * both columns.
	 */
	private boolean addReturnReasonRow(String tag, String reason) {
		if (TextUtils.isEmpty(reason)) {
			return false;
		}
		TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.return_reason_row, null);
		TextView label = row.findViewById(R.id.txtLabel);
		TextView reasonView = row.findViewById(R.id.txtReason);
		if (tag == null) {
			row.removeView(label);
			ViewGroup.LayoutParams params = reasonView.getLayoutParams();
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(params);
			rowParams.span = 2;
			reasonView.setLayoutParams(rowParams);
		} else {
			label.setText(tag);
		}
		reasonView.setText(reason);
		returnReasonTable.addView(row);
		return true;
	}

	/**
	 * 检查业务或指定客户的必须录入项, 未录入的追加到遗漏信息中
	 */
	private void appendMissingRecords(StringBuilder sb, Customer customer) {
		// Groups of record templates, keyed in lookup order. The business uses a null customer
		// type, and each customer uses its own type.
		LinkedHashMap<String, List<RecordBundle>> records;
		List<CustomerRecord> bizRecords;
		if (customer == null) {
			records = appConfig.getRecordCache().findGroups(gather.getBusinessType(), getBusinessTypeCode(), null);
			bizRecords = gather.getBizRecordList();
		} else {
			records = appConfig.getRecordCache().findGroups(gather.getBusinessType(), getBusinessTypeCode(), customer.getCustomerType());
			bizRecords = customer.getRecordList();
		}
		String title;
		if (customer == null) {
			// The business uses the first tab's title. A null title switches to the message
			// without a prefix.
			title = tabAdapter.getPageTitle(0);
		} else {
			title = tabAdapter.titleOf(customer);
		}
		// Labelled so a hidden record found deep in the inner loop can skip its whole group.
		outerLoop:
		for (List<RecordBundle> bundles : records.values()) {
			// 这里只需要用第一个RecordBundle, 后面会一个一个挨着检查
			RecordBundle first = bundles.get(0);
			// 不在客户信息显示的项不需要检查
			if ("0".equals(first.getRecord().getDisplayArea())) {
				continue;
			}
			RecordConfig config;
			if (customer == null) {
				config = appConfig.getRecordCache().findConfig(first, gather.getBusinessStatus());
			} else {
				config = appConfig.getRecordCache().matchConfig(first, gather.getBusinessStatus(), customer.getInputMode(), customer.getIdKind());
			}
			// 如果没有对应的配置, 就忽略了
			if (config == null) {
				continue;
			}
			// 如果某一个项被界面隐藏了, 整个类型的就不在界面显示, 也不需要检查
			for (RecordBundle bundle : bundles) {
				CustomerRecord record = null;
				for (CustomerRecord br : bizRecords) {
					if (TextUtils.equals(br.getRecordId(), bundle.getRecord().getRecordId())) {
						record = br;
						break;
					}
				}
				// A stored record with display flag "0" removes the whole group from checking,
				// even if other records in it are mandatory.
				if ((record != null) && "0".equals(record.getDispFlag())) {
					continue outerLoop;
				}
			}
			// The group-level must flag comes from the first bundle's config; without "1", nothing
			// in the group is checked.
			if (!"1".equals(config.getMustFlg())) {
				continue;
			}
			// Each bundle then uses its own config. A bundle with no config is skipped, and one
			// with must flag "1" and no stored record by id adds a line.
			for (RecordBundle bundle : bundles) {
				Record recordTemplate = bundle.getRecord();
				RecordConfig cfg;
				if (customer == null) {
					cfg = appConfig.getRecordCache().findConfig(bundle, gather.getBusinessStatus());
				} else {
					cfg = appConfig.getRecordCache().matchConfig(bundle, gather.getBusinessStatus(), customer.getInputMode(), customer.getIdKind());
				}
				if (cfg == null) {
					continue;
				}
				boolean found = false;
				for (CustomerRecord record : bizRecords) {
					// A stored record with a null id compares as "" and so matches no template id.
					if (StringUtils.nullToEmpty(record.getRecordId()).equals(recordTemplate.getRecordId())) {
						found = true;
						break;
					}
				}
				if (!found && "1".equals(cfg.getMustFlg())) {
					sb.append((title == null) ? getString(R.string.gather_msg_must_record_omitted_item_no_prefix, recordTemplate.getRecordName()) : getString(R.string.gather_msg_must_record_omitted_item, title, recordTemplate.getRecordName()));
				}
			}
		}
	}

	/**
	 * Sets the new gather's status to "0", create way "2" and the current login id, with empty
	 * lists and an empty Mortgage. A dto adds the server business id and update time. If the DAO
	 * create throws, an error is shown, the screen finishes and null is returned. On success
	 * upload (if allowed) and submit become visible.
	 */
	public Gather createGather(String applyNum, BusinessInfoDto dto) {
		gather = new Gather();
		gather.createMobileBusinessId();
		gather.setBusinessType(businessType);
		gather.setApplyNum(applyNum);
		gather.setStatus("0");
		gather.setBusinessStatus(businessStatus);
		gather.setCreateTime(DateUtils.getCurrentTimestamp());
		gather.setBusinessCreateWay("2");
		gather.setOperatorLoginId(appConfig.getUserInfo().getLoginId());
		gather.setCustomerList(new ArrayList<>());
		gather.setBizRecordList(new ArrayList<>());
		if (dto != null) {
			gather.setBusinessId(dto.getBusinessId());
			gather.setUpdateDatetime(dto.getBusinessUpdateDatetime());
		}
		gather.setMortgage(new Mortgage());
		try {
			gatherDao.create(gather);
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.showTimedDialogRes(this, R.string.gather_new_error, 1);
			finish();
			return null;
		}
		showUploadButton();
		submitButton.setVisibility(View.VISIBLE);
		return gather;
	}
}
