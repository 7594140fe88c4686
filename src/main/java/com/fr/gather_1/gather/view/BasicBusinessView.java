/*
 * Builds the basic-business panel: a business type line, an apply number editor and a list of
 * extend items. The constructor inflates the layout, reads config switches and binds views;
 * refreshView must run after that, picks from the business status which parts show, wires the
 * editor to ApplyNumWatcher and a save button, and fills an ExtendAdapter. The watcher shares this
 * view's package-private pattern, error and saved-value fields, its error label and its save
 * button. The check methods read the visibility and enabled state these leave behind to allow or
 * block saving and submitting.
 */
package com.fr.gather_1.gather.view;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.cache.ConfigCache;
import com.fr.gather_1.cache.TableConfigCache;
import com.fr.gather_1.gather.BizBasicFragment;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.gather.extend.ExtendAdapter;
import com.fr.gather_1.gather.model.ScanInfo;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.ClearableEditText;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.ExtendListView;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.util.List;

@SuppressLint("ViewConstructor")
public class BasicBusinessView extends LinearLayout {
	/**
	 * Null until refreshView reaches the extend list; getExtendInfos and refreshExtendInfos treat
	 * null as nothing to report or refresh.
	 */
	public ExtendAdapter adapter;
	final GatherActivity activity;
	private final BizBasicFragment controller;
	private ViewGroup businessTypeLayout;
	private TextView businessTypeText;
	private ViewGroup applyNumLayout;
	private TextView applyNumText;
	private ClearableEditText applyNumEdit;
	/**
	 * Package-private so ApplyNumWatcher can show the error and toggle saving.
	 */
	TextView applyNumErrorText;
	Button saveApplyNumButton;
	private View divider;
	private ExtendListView extendListView;
	/**
	 * Extend filter status written by setStatus; refreshExtendInfos reuses whatever the last
	 * refreshView left here.
	 */
	private String status;

	// cached config
	private boolean applyNumEnabled;
	/**
	 * Read by ApplyNumWatcher; loaded only when the apply number is enabled, and in that case
	 * refreshView never attaches the watcher.
	 */
	String applyNumPattern;
	String applyNumError;
	/**
	 * Default apply number from config, "" when missing; it seeds the editor and text equal to it
	 * cannot be saved.
	 */
	String savedApplyNum;
	private String applyNumCaps;
	private boolean extendEnabled;

	private List<ScanInfo> extendInfoBeans;
	private CacheManager configManager = CacheManager.getInstance();
	private TableConfigCache extendHelper;

	public BasicBusinessView(GatherActivity activity) {
		this(activity, null);
	}

	public BasicBusinessView(GatherActivity activity, BizBasicFragment controller) {
		super(activity);
		this.activity = activity;
		this.controller = controller;

		// Fills the parent's width (-1 is MATCH_PARENT) and wraps the content's height (-2 is
		// WRAP_CONTENT).
		setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		setOrientation(VERTICAL);

		LayoutInflater.from(activity).inflate(R.layout.gather_min_biz_basic_layout, this);

		// bindViews needs the children inflated just above, and config must be loaded before
		// refreshView reads it.
		loadConfig();
		bindViews();
	}

	private void bindViews() {
		businessTypeLayout = findViewById(R.id.layoutBusinessType);
		businessTypeText = findViewById(R.id.txtBusinessType);

		applyNumLayout = findViewById(R.id.layoutApplyNum);
		applyNumText = findViewById(R.id.txtApplyNum);
		applyNumEdit = findViewById(R.id.edtApplyNum);
		applyNumErrorText = findViewById(R.id.txtApplyNumError);
		saveApplyNumButton = findViewById(R.id.btnSaveApplyNum);

		divider = findViewById(R.id.dividerBasic1);
		extendListView = findViewById(R.id.lv_extend);
	}

	/**
	 * Blocks on a visible error first, then on an unsaved edit: an enabled save button means the
	 * text differs from what was saved.
	 */
	private boolean checkApplyNumState() {
		if (applyNumErrorText.getVisibility() == VISIBLE) {
			DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_applyNum_has_error, 1);
			return false;
		}

		if (saveApplyNumButton.isEnabled()) {
			DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_applyNum_not_saved, 0);
			return false;
		}
		return true;
	}

	private void loadConfig() {
		ConfigCache config = configManager.getConfigCache();
		// Any value other than "0", a missing one included, turns the apply number on.
		applyNumEnabled = !"0".equals(config.getConfigValue("00050"));
		if (applyNumEnabled) {
			applyNumPattern = config.getConfigValue("00001");
			applyNumError = config.getConfigValue("00025");
			savedApplyNum = config.getConfigValue("00031");
			if (savedApplyNum == null)
				savedApplyNum = "";
			// Caps defaults to "0"; only "1" makes refreshView add the upper-case filter.
			applyNumCaps = config.getConfigValue("00032");
			if (applyNumCaps == null)
				applyNumCaps = "0";
		}
		// Same rule as above: extend stays enabled unless the value is exactly "0".
		extendEnabled = !"0".equals(config.getConfigValue("00051"));
		extendHelper = configManager.getTableCache();
	}

	public boolean checkApplyNumBeforeSave() {
		// Only the editable mode is checked; hidden and read-only modes let saving proceed.
		if (applyNumLayout.getVisibility() == VISIBLE && applyNumEdit.getVisibility() == VISIBLE) {
			return checkApplyNumState();
		} else {
			return true;
		}
	}

	public ClearableEditText getEdtApplyNum() {
		return applyNumEdit;
	}

	public List<ScanInfo> getExtendInfoBeans() {
		return extendInfoBeans;
	}

	public List<ExtendInfo> getExtendInfos() {
		return adapter != null ? adapter.toExtendInfos() : null;
	}

	public boolean getExtendLvVisbile() {
		return extendListView.getVisibility() == VISIBLE;
	}

	// maps the business status onto the status used to filter the extend items
	public void setStatus(String s) {
		// Statuses outside these four cases, null included, leave status as it was; for example
		// "10" becomes "20", while "20" keeps the earlier value.
		switch (StringUtils.nullToEmpty(s)) {
			case "01":
				status = "05";
				break;
			case "05":
				status = "10";
				break;
			case "10":
				status = "20";
				break;
			case "30":
				status = "30";
				break;
		}
	}

	public boolean isApplyAreaVisible() {
		return businessTypeLayout.getVisibility() == VISIBLE || applyNumLayout.getVisibility() == VISIBLE;
	}

	public void refreshView() {
		Gather gather = activity.getGather();

		// The business type comes from the gather or, before one exists, from the activity, and is
		// shown through the BusiTp dictionary.
		if (!extendEnabled) {
			businessTypeLayout.setVisibility(GONE);
			divider.setVisibility(GONE);
		} else {
			String businessType;
			if (gather == null)
				businessType = activity.getBusinessType();
			else
				businessType = gather.getBusinessType();
			String typeText = TextUtils.isEmpty(businessType) ? "" : configManager.getDictionaryCache().getCodeValue("BusiTp", businessType);
			businessTypeText.setText(typeText);
		}

		String bizStatus = activity.getBusinessStatus();
		boolean cont = false;
		boolean editable = true;

		// Three modes: hidden when disabled or for statuses "01" and "05" (cont stays false, so no
		// extend list is built); read-only for "30" or a returned editable case; editable
		// otherwise.
		if (!applyNumEnabled || "01".equals(bizStatus) || "05".equals(bizStatus)) {
			applyNumLayout.setVisibility(GONE);
			divider.setVisibility(GONE);
		} else if ("30".equals(bizStatus) || activity.isReturnEditable()) {
			applyNumEdit.setVisibility(GONE);
			saveApplyNumButton.setVisibility(GONE);
			if (gather != null)
				applyNumText.setText(gather.getApplyNum());
			cont = true;
			editable = false;
		} else {
			applyNumText.setVisibility(GONE);

			// With a controller attached the save button is hidden and the IME action stays
			// unchanged; DONE is set only without one.
			if (controller != null)
				saveApplyNumButton.setVisibility(GONE);

			applyNumEdit.setClearedText(savedApplyNum);
			// Prefers the gather's own non-empty number; with none, the configured default fills
			// the editor.
			if (gather != null && !TextUtils.isEmpty(gather.getApplyNum()))
				applyNumEdit.setText(gather.getApplyNum());
			else
				applyNumEdit.setText(savedApplyNum);
			if (controller == null) {
				applyNumEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
			if ("1".equals(applyNumCaps))
				applyNumEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(64)});
			applyNumEdit.addTextChangedListener(new ApplyNumWatcher(this));
			// Creates the gather when none exists, otherwise updates and persists it and marks it
			// not viewed; the disabled button is what checkApplyNumState then reads as saved.
			saveApplyNumButton.setOnClickListener(v -> {
				String t = StringUtils.editableToString(applyNumEdit.getText()).trim();
				Gather g = activity.getGather();
				if (g == null) {
					activity.createGather(t, null);
				} else {
					g.setApplyNum(t);
					activity.getGatherDao().update(g);
					activity.markNotViewed();
				}
				saveApplyNumButton.setEnabled(false);
				applyNumEdit.clearFocus();
				AppUtils.hideKeyboard(activity);
				DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_save_applyNum_success, 2);
			});
			cont = true;
		}

		if (!cont) {
			return;
		}

		// Built for the gather even when it is null; an empty list or a missing gather then ends
		// the method with the adapter untouched.
		List<ScanInfo> lst = extendHelper.buildFormItems(gather);

		if (lst.size() == 0) {
			return;
		}
		if (gather == null) {
			return;
		}

		// The filter status is derived from the business status, the filtered items back a new
		// adapter, and its values are copied to the gather as extend infos.
		setStatus(activity.getBusinessStatus());
		extendInfoBeans = extendHelper.filterItems(lst, status, gather.getBusinessType());
		adapter = new ExtendAdapter(activity, extendInfoBeans);

		gather.setExtendInfos(getExtendInfos());
		adapter.editable = editable;
		extendListView.setAdapter(adapter);

		// The list shows only for statuses "01", "05", "10" and "30"; any other status hides it.
		switch (StringUtils.nullToEmpty(bizStatus)) {
			case "01":
			case "05":
			case "10":
			case "30":
				extendListView.setVisibility(VISIBLE);
				break;
			default:
				extendListView.setVisibility(GONE);
				break;
		}
	}

	public boolean isApplyNumVisible() {
		return applyNumLayout.getVisibility() == VISIBLE && applyNumEdit.getVisibility() == VISIBLE;
	}

	public boolean isApplyNumErrorVisible() {
		return applyNumErrorText.getVisibility() == VISIBLE;
	}

	/**
	 * Beyond checkApplyNumState, a number must be stored on the gather, so typed but unsaved text
	 * does not count; getApplyNum is called with no null check, so a gather must exist while the
	 * editor shows.
	 */
	public boolean validateApplyNumForSubmit() {
		if (applyNumLayout.getVisibility() == VISIBLE && applyNumEdit.getVisibility() == VISIBLE) {
			if (!checkApplyNumState()) {
				return false;
			}
			if (TextUtils.isEmpty(activity.getGather().getApplyNum())) {
				DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_applyNum_required, 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * Reuses the status from the last refreshView and the adapter it created; without one (no
	 * extend list was shown) there is nothing to refresh.
	 */
	public void refreshExtendInfos(Gather gather) {
		List<ScanInfo> lst = extendHelper.buildFormItems(gather);

		if (lst.size() == 0 || gather == null || adapter == null)
			return;

		extendInfoBeans = extendHelper.filterItems(lst, status, gather.getBusinessType());
		// Swaps the items in place and notifies, keeping the adapter's editable flag and its place
		// in the list view.
		adapter.items = extendInfoBeans;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Checks the typed text rather than the stored number, then stops at the first item whose time
	 * is "1" and whose code is null; an empty code passes.
	 */
	public boolean validateExtendInfos() {
		if (isApplyNumVisible()) {
			String applyNum = StringUtils.editableToString(getEdtApplyNum().getText()).trim();
			if (TextUtils.isEmpty(applyNum)) {
				DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_applyNum_required, 0);
				return false;
			}
		}
		if (extendInfoBeans == null || extendInfoBeans.size() == 0) return true;
		boolean result = true;

		for (ScanInfo scanInfo : extendInfoBeans) {
			if ("1".equals(scanInfo.getTime()) && scanInfo.getCode() == null) {
				DialogHelper.showTimedDialog(activity, scanInfo.getNote() + "必须输入",
						0);
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Compares item by item with null codes read as empty; any exception, such as infos being
	 * shorter, counts as changed, while extra infos entries are ignored.
	 */
	public boolean hasExtendInfoChanged(List<ScanInfo> scanInfos, List<ExtendInfo> infos) {
		try {
			for (int i = 0; i < scanInfos.size(); i++) {
				if (!StringUtils.nullToEmpty(scanInfos.get(i).getCode()).equals(infos.get(i).getExtendInfoValue())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}
}
