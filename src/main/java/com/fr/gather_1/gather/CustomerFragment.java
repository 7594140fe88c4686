package com.fr.gather_1.gather;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.MortgageDao;
import com.fr.gather_1.dao.RecordDao;
import com.fr.gather_1.gather.bean.DeleteCustomerInfoOutputBean;
import com.fr.gather_1.gather.bean.SaveCustomerInfoOutputBean;
import com.fr.gather_1.gather.model.RecordBundle;
import com.fr.gather_1.global.PhotoCameraActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.global.util.FileCryptUtils;
import com.fr.gather_1.global.util.FileMd5Util;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.IdValidator;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.model.CustomerInfoDto;
import com.fr.gather_1.global.weight.ClearableEditText;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.HintImageView;
import com.fr.gather_1.global.weight.MySpinner;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Dictionary;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;
import com.idcard.TengineID;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Customer-identity tab of a gather activity. It shows either editable inputs or read-only labels,
 * and swaps between them with setViewsVisibility. It checks input with collectInput and confirms
 * it in a dialog with confirmSave. It then creates a customer (saveCustomer) or updates one
 * (updateCustomer) through the DAOs, and can delete it (onDeleted). The field customer is null
 * until a customer is saved or set, and most branches depend on it.
 */
public class CustomerFragment extends AFragmentGatherCommon implements
		View.OnClickListener {
	ClearableEditText nameInput;
	private TextView nameText;
	private Spinner idTypeSpinner;
	private TextView idTypeText;
	ClearableEditText idNoInput;
	private TextView idNoText;
	ViewGroup extraInputs;
	
	private Spinner genderSpinner;
	private TextView genderText;
	private ClearableEditText birthdayInput;
	private TextView birthdayText;
	/**
	 * Set in loadConfig from config key "00053". When true and the ID kind is "0", the
	 * nationality, address, issuing-organ and validity-period group is shown.
	 */
	boolean gen2OptionsEnabled;
	ViewGroup gen2OptionInputs;
	
	EditText nationalityInput;
	private TextView nationalityText;
	ClearableEditText addressInput;
	private TextView addressText;
	EditText signOrganInput;
	private TextView signOrganText;

	private ViewGroup validPeriodInputs;
	ClearableEditText validStartInput;
	ClearableEditText validEndInput;
	CheckBox longTermCheck;
	private TextView validPeriodText;

	/**
	 * Set from config "00074". It controls whether the phone row is shown, collected, validated
	 * and counted as unsaved input.
	 */
	private boolean phoneEnabled;
	private ViewGroup phoneLayout;
	private EditText phoneInput;
	private TextView phoneText;

	/**
	 * Set from config "00079". It controls whether marital status is shown, collected, required
	 * and listed in the confirmation text.
	 */
	private boolean maritalEnabled;
	private ViewGroup maritalLayout;
	private MySpinner maritalSpinner;
	private TextView maritalText;

	/**
	 * Set from config "00052". When true, save and delete go through a network check and confirm
	 * listeners before local persistence. When false, the local callback runs right away with null
	 * output.
	 */
	private boolean confirmSaveRequired;

	private ViewGroup basicButtons;
	private Button saveButton;
	private Button resetButton;

	private ViewGroup editButtons;
	private Button editButton;
	private Button finishEditButton;
	private Button cancelEditButton;
	private Button deleteButton;

	/**
	 * Null means nothing has been saved for this tab yet. In that state the inputs are shown, and
	 * read-only, edit and delete rules all return false or hide controls.
	 */
	Customer customer;

	LinearLayout roleLayout;
	TextView roleText;

	String customerType;
	/**
	 * True only for customer type "0" outside template mode. It adds the parent record key to
	 * getRecordKey, and makes deletion clear the gather's business records as well.
	 */
	private boolean useBizRecords;

	/**
	 * Sort position within the customer type. It is copied onto a new customer and used by
	 * sortCustomers as the second sort key.
	 */
	Integer sortNo;

	/**
	 * Set in loadConfig as true unless config "00062" equals "1". It is not read elsewhere in this
	 * class.
	 */
	boolean allowEditAddress;

	private CustomerDao customerService;
	private RecordDao recordService;
	MortgageDao mortgageService;

	private DialogHelper dateRangePicker = DialogHelper.getInstance();

	/**
	 * Temporary head-photo file from the last OCR capture, named in onPhotoCaptured. attachPhoto
	 * moves it into the record directory after a save, and clearPhotoFile deletes it.
	 */
	File photoFile;

	/**
	 * Returns true when the edit button group should be shown. With no customer or in read-only
	 * mode the result is false. A customer with no server ID is locally created and always
	 * editable. Input mode "0" is never editable. Otherwise the result depends on an authority
	 * code chosen by business status.
	 */
	private boolean getEditDeniedReason() {
		if (readOnly || customer == null) {
			return false;
		} else if (TextUtils.isEmpty(customer.getCustomerId())) {
			return true;
		} else if ("0".equals(customer.getInputMode())) {
			return false;
		} else {
			// Status "01", "05" and "10" each map to their own authority code, and any other
			// status, including null, falls through to the default code.
			switch (StringUtils.nullToEmpty(activity.getBusinessStatus())) {
				case "01":
					return cacheManager.getAuthorityCache().hasAuthority("APP300020");
				case "05":
					return cacheManager.getAuthorityCache().hasAuthority("APP300021");
				case "10":
					return cacheManager.getAuthorityCache().hasAuthority("APP300022");
				default:
					return cacheManager.getAuthorityCache().hasAuthority("APP300023");
			}
		}
	}

	/**
	 * Resets every input to empty and the spinners to their first entries.
	 */
	private void clearInputs() {
		nameInput.setText("");
		idTypeSpinner.setSelection(0);
		idNoInput.setText("");
		genderSpinner.setSelection(0);
		birthdayInput.setText("");
		nationalityInput.setText("");
		addressInput.setText("");
		signOrganInput.setText("");
		validStartInput.setText("");
		// Unchecking longTermCheck fires its listener, which already clears and shows
		// validEndInput. The end field is cleared directly only when the box was already
		// unchecked.
		if (longTermCheck.isChecked()) {
			longTermCheck.setChecked(false);
		} else {
			validEndInput.setText("");
		}
		phoneInput.setText("");
	}

	/**
	 * Creates a new customer. confirmSave validates and confirms first, and the callback does the
	 * local persistence and the switch to read-only labels.
	 */
	private void saveCustomer() {
		confirmSave(new CustomerSaveCallback() {
			@Override
			public void onSave(CustomerForm custInput,
					SaveCustomerInfoOutputBean outputData) {
				// 添加案件
				BusinessInfoDto bizInfo = null;
				// outputData is null when the save was confirmed locally without a server round
				// trip. In that case no business IDs or timestamps are applied.
				if (outputData != null) {
					bizInfo = outputData.getBusinessInfo();
				}
				Gather gather = activity.getGather();
				// The first saved customer creates the gather. Later saves only copy the server's
				// business ID and update time into the existing gather.
				if (gather == null) {
					gather = activity.createGather(null, bizInfo);
				} else if (bizInfo != null) {
					// 设置案件的业务ID、更新日期
					gather.setBusinessId(bizInfo.getBusinessId());
					gather.setUpdateDatetime(bizInfo
							.getBusinessUpdateDatetime());
					GatherUpdater.update(gather);
				}

				Customer customer = new Customer();
				customer.setCustomerName(custInput.customerName);
				customer.setIdKind(custInput.idKind);
				customer.setIdNo(custInput.idNo);
				customer.setGender(custInput.gender);
				customer.setNationality(custInput.nationality);
				customer.setBirthday(custInput.birthday);
				customer.setIdBeginDate(custInput.idBeginDate);
				customer.setIdEndDate(custInput.idEndDate);
				customer.setIdAddress(custInput.idAddress);
				customer.setSignOrgan(custInput.signOrgan);
				customer.setPhone(custInput.phone);
				// New customers are stored with input mode "1" and creation way "2".
				// getEditDeniedReason treats mode "1" differently from mode "0".
				customer.setInputMode("1");
				customer.setGather(gather);
				customer.setCustomerType(customerType);
				customer.setSortNo(sortNo);
				customer.setCustomerCreateWay("2");

				customer.setRecordList(new ArrayList<CustomerRecord>());
				// 设置客户ID、创建日期、更新日期
				if (bizInfo != null && bizInfo.getCustomerInfo() != null
						&& bizInfo.getCustomerInfo().size() > 0) {
					CustomerInfoDto custDto = bizInfo.getCustomerInfo().get(0);
					customer.setCustomerId(custDto.getCustomerId());
					customer.setCreateDatetime(custDto
							.getCustomerCreateDatetime());
					customer.setUpdateDatetime(custDto
							.getCustomerUpdateDatetime());
				}

				customer.setMaritalStatus(custInput.maritalStatus);// 婚姻状况

				customerService.create(customer);
				// The field is assigned before the label and record steps below, because
				// refreshRecordGroups, attachPhoto and the record overrides all read customer.
				CustomerFragment.this.customer = customer;
				gather.getCustomerList().add(customer);
				// The list is re-sorted right after the add, so the gather's customers stay
				// ordered by type and then by sortNo.
				sortCustomers(gather.getCustomerList());
				activity.markNotViewed();

				setEditable(false);
				nameText.setText(custInput.customerName);
				idTypeText.setText(custInput.idKindName);
				idNoText.setText(custInput.idNo);
				genderText.setText(custInput.genderName);
				birthdayText.setText(custInput.birthdayText);
				nationalityText.setText(custInput.nationality);
				addressText.setText(custInput.idAddress);
				signOrganText.setText(custInput.signOrgan);
				validPeriodText.setText(formatValidPeriod(custInput.validStartRaw,
						custInput.validEndRaw));
				phoneText.setText(custInput.phone);
				if (getEditDeniedReason()) {
					editButtons.setVisibility(View.VISIBLE);
				}
				maritalText.setText(custInput.maritalName);
				refreshRecordGroups();

				// Only ID kind "0" has OCR files. They are moved from slot "0" to slot "1", also
				// on the first tab in template mode once its view exists. The head photo is then
				// attached and the OCR location dropped so it is not reused.
				if ("0".equals(custInput.idKind)) {
					moveOcrFiles("0", "1");
					if (activity.isTemplateMode()) {
						BizBasicFragment f = (BizBasicFragment) activity.getTabAdapter()
								.getItems().get(0);
						if (f.isViewCreated()) {
							f.moveOcrFiles("0", "1");
						}
					}

					attachPhoto();
					ocrLocation = null;
				}

				if (getDeleteDeniedReason()) {
					deleteButton.setVisibility(View.VISIBLE);
				}
				// Customer type "0" saved in tablet mode also opens FocusWeChatOAActivity.
				if ("0".equals(customerType) && (AppUtils.isTabletMode())) {
					activity.startActivity(new Intent(activity,
							FocusWeChatOAActivity.class));
				}
			}
		});
	}

	/**
	 * Returns true when the delete button should be shown. The rules match getEditDeniedReason,
	 * except there is no input-mode check and the authority codes differ.
	 */
	private boolean getDeleteDeniedReason() {
		if (readOnly || customer == null) {
			return false;
		} else if (TextUtils.isEmpty(customer.getCustomerId())) {
			return true;
		} else {
			switch (StringUtils.nullToEmpty(activity.getBusinessStatus())) {
				case "01":
					return cacheManager.getAuthorityCache().hasAuthority("APP300030");
				case "05":
					return cacheManager.getAuthorityCache().hasAuthority("APP300031");
				case "10":
					return cacheManager.getAuthorityCache().hasAuthority("APP300032");
				default:
					return cacheManager.getAuthorityCache().hasAuthority("APP300033");
			}
		}
	}

	/**
	 * Reads the inputs into a CustomerForm and returns null after showing a timed message when a
	 * check fails. Checks run in this order: required fields, ID-card number, validity period,
	 * then duplicates. Fields that are hidden or turned off stay null in the form.
	 */
	private CustomerForm collectInput() {
		CustomerForm custInput = new CustomerForm();

		// Every value added here must be non-empty. Gender and birthday join only when extraInputs
		// is shown, and phone and marital status only when enabled.
		List<String> textContents = new ArrayList<>();
		custInput.customerName = StringUtils.editableToString(
				nameInput.getText()).trim();
		Object selItem = idTypeSpinner.getSelectedItem();
		Dictionary idKind = (Dictionary) selItem;
		custInput.idKind = idKind.getCodeKey();
		custInput.idKindName = idKind.getCodeValue();
		custInput.idNo = StringUtils.editableToString(idNoInput.getText())
				.trim();
		// ID numbers for kind "0" are upper-cased, so a lowercase check character matches both the
		// validator and the duplicate check.
		if ("0".equals(custInput.idKind)) {
			custInput.idNo = custInput.idNo.toUpperCase();
		}
		textContents.add(custInput.customerName);
		textContents.add(custInput.idKind);
		textContents.add(custInput.idNo);
		if (extraInputs.getVisibility() == View.VISIBLE) {
			selItem = genderSpinner.getSelectedItem();
			Dictionary gender = (Dictionary) selItem;
			custInput.gender = gender.getCodeKey();
			custInput.genderName = gender.getCodeValue();

			custInput.birthdayText = StringUtils.editableToString(birthdayInput
					.getText());
			// The birthday field holds "yyyy/M/d" text. For example "1980/1/5" is stored as
			// "19800105".
			custInput.birthday = DateUtils.reformatDate(custInput.birthdayText,
					"yyyy/M/d", "yyyyMMdd");
			textContents.add(custInput.gender);
			textContents.add(custInput.birthday);
		}
		if (phoneEnabled) {
			custInput.phone = phoneInput.getText().toString().trim();
			textContents.add(custInput.phone);
		}
		if (maritalEnabled) {
			custInput.maritalStatus = maritalSpinner.getCodeKey();
			custInput.maritalName = maritalSpinner.findCodeValue(maritalSpinner
					.getCodeKey());
			textContents.add(custInput.maritalStatus);
		}
		// 校验
		for (String content : textContents) {
			if (!TextUtils.isEmpty(content)) {
				continue;
			}
			DialogHelper.showTimedDialogRes(activity,
					R.string.gather_msg_cust_basic_incomplete,
					0);
			return null;
		}
		if ("0".equals(custInput.idKind)) {
			if (!IdValidator.isValidIdCard(custInput.idNo)) {
				DialogHelper.showTimedDialogRes(activity,
						R.string.gather_msg_idno_invalid_gen2,
						1);
				return null;
			}
			custInput.validStartRaw = StringUtils
					.editableToString(validStartInput.getText());
			custInput.validEndRaw = StringUtils.editableToString(validEndInput
					.getText());
			// Exactly one filled date is rejected. Both empty, or both filled, pass this check.
			if (custInput.validStartRaw.length() == 0
					&& custInput.validEndRaw.length() > 0
					|| custInput.validStartRaw.length() > 0
					&& custInput.validEndRaw.length() == 0) {
				DialogHelper
						.showTimedDialogRes(
								activity,
								R.string.gather_msg_valid_period_only_one_inputed,
								0);
				return null;
			}
			// The order check is skipped when long-term is checked, because the end text is then
			// the long-term label and not a date. For example 2015/3/1 to 2015/3/1 compares as 0
			// and is rejected.
			if (custInput.validStartRaw.length() > 0
					&& !longTermCheck.isChecked()) {
				try {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy/M/d", Locale.SIMPLIFIED_CHINESE);
					int compareResult = formatter.parse(custInput.validStartRaw)
							.compareTo(formatter.parse(custInput.validEndRaw));
					if (compareResult >= 0) {
						DialogHelper
								.showTimedDialogRes(
										activity,
										R.string.gather_msg_valid_period_start_not_less_than_end,
										0);
						return null;
					}
				} catch (ParseException e) {
					// A parse failure is only logged, and validation goes on as if the order were
					// valid.
					e.printStackTrace();
				}
			}
			// 身份证号第17位为奇数时性别为"0"
			custInput.gender = ((custInput.idNo.charAt(16) - '0') % 2 == 1) ? "0"
					: "1";
			// Gender and birthday for kind "0" come from the ID number, not from the hidden
			// inputs. Example: 17th character '7' gives 7 % 2 == 1, so gender "0". Characters 7 to
			// 14 "19900215" give birthdayText "1990/2/15".
			custInput.genderName = cacheManager.getDictionaryCache().getCodeValue("Gender",
					custInput.gender);
			custInput.birthday = custInput.idNo.substring(6, 14);
			custInput.birthdayText = DateUtils.reformatDate(custInput.birthday,
					"yyyyMMdd", "yyyy/M/d");
			custInput.nationality = nationalityInput.getText().toString()
					.trim();
			// If the nationality ends with the configured suffix string, one trailing character is
			// cut off.
			if (custInput.nationality.length() > 0
					&& custInput.nationality
							.endsWith(getString(R.string.gather_value_nationality_zu))) {
				custInput.nationality = custInput.nationality.substring(0,
						custInput.nationality.length() - 1);
			}
			// Line breaks typed into the multi-line address field are removed before trimming.
			custInput.idAddress = StringUtils.editableToString(
					addressInput.getText()).replaceAll("\n", "").trim();
			custInput.signOrgan = StringUtils.editableToString(
					signOrganInput.getText()).trim();
			custInput.idBeginDate = DateUtils.reformatDate(
					custInput.validStartRaw, "yyyy/M/d", "yyyyMMdd");
			// With long-term checked, the end date stays as the raw label text. enterEditMode and
			// formatValidPeriod rely on that text to recognise long-term periods.
			if (longTermCheck.isChecked()) {
				custInput.idEndDate = custInput.validEndRaw;
			} else {
				custInput.idEndDate = DateUtils.reformatDate(
						custInput.validEndRaw, "yyyy/M/d", "yyyyMMdd");
			}
		}
		// 重复检查
		if (activity.getGather() != null) {
			// The customer being edited is skipped by reference, so re-saving the same ID kind and
			// number is not counted as a duplicate.
			for (Customer otherCust : activity.getGather().getCustomerList()) {
				if (otherCust == customer) {
					continue;
				}
				if (StringUtils.nullToEmpty(otherCust.getIdKind()).equals(
						custInput.idKind)
						&& StringUtils
								.nullToEmpty(otherCust.getIdNo()).equals(
										custInput.idNo)) {
					DialogHelper.showTimedDialogRes(activity,
							R.string.gather_msg_customer_duplicate,
							1);
					return null;
				}
			}
		}
		return custInput;
	}

	/**
	 * Moves the captured head photo into the record folder and registers it as a CustomerRecord.
	 * It needs customer to be set, because getRecordSubDir and bindRecord read it for
	 * customer-type records.
	 */
	private void attachPhoto() {
		if (photoFile == null || !photoFile.exists()) {
			return;
		}

		Record record = recordService.findRecord(getRecordKey(),
				activity.getBusinessTypeCode());
		// Without a matching record configuration the temporary photo is discarded.
		if (record == null) {
			photoFile.delete();
			return;
		}

		File destFile = FileUtils.getFileInDir(getRecordSubDir(record),
				record.getRecordId()
						+ commonProps.getProperty("fileSuffix.photo"));
		photoFile.renameTo(destFile);

		CustomerRecord customerRecord = new CustomerRecord();
		customerRecord.setRecordId(record.getRecordId());
		// inJustDecodeBounds reads only the image size into outWidth and outHeight, without
		// loading the pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(destFile.getAbsolutePath(), opts);
		customerRecord.setFileWidth(opts.outWidth);
		customerRecord.setFileHeight(opts.outHeight);
		customerRecord.setFileSavePath(destFile.getAbsolutePath());
		customerRecord.setEncryptFlg("0");
		customerRecord.setUploadFlg("1");
		customerRecord.setLocation(ocrLocation);
		bindRecord(customerRecord, record);
		// The row is created first with encryptFlg "0". It is updated after the header transform,
		// so the flag and MD5 describe the bytes actually on disk.
		customerRecordDao.create(customerRecord);
		getBizRecords(record).add(customerRecord);
		if (FileCryptUtils.xorFileHeader(customerRecord)) {
			customerRecord.setEncryptFlg("1");
		}
		// The MD5 is computed after xorFileHeader, so it matches the transformed file.
		customerRecord.setMd5(FileMd5Util.computeMd5(destFile));
		customerRecordDao.update(customerRecord);
	}

	/**
	 * Fills the inputs from the shown labels, then switches to input view. Spinners are matched by
	 * the displayed code value text, so a label with no matching entry leaves the current
	 * selection.
	 */
	private void enterEditMode() {
		nameInput.setText(nameText.getText());
		int itemCount = idTypeSpinner.getCount();
		for (int i = 0; i < itemCount; ++i) {
			Dictionary dict = (Dictionary) idTypeSpinner
					.getItemAtPosition(i);
			String optionText = dict.getCodeValue();
			CharSequence shownText = idTypeText.getText();
			if (TextUtils.equals(optionText, shownText)) {
				idTypeSpinner.setSelection(i);
				break;
			}
		}
		idNoInput.setText(idNoText.getText());
		itemCount = genderSpinner.getCount();
		for (int i = 0; i < itemCount; ++i) {
			Dictionary dict = (Dictionary) genderSpinner
					.getItemAtPosition(i);
			String optionText = dict.getCodeValue();
			CharSequence shownText = genderText.getText();
			if (TextUtils.equals(optionText, shownText)) {
				genderSpinner.setSelection(i);
				break;
			}
		}
		birthdayInput.setText(birthdayText.getText());
		nationalityInput.setText(nationalityText.getText());
		addressInput.setText(addressText.getText());
		signOrganInput.setText(signOrganText.getText());
		validStartInput.setText(DateUtils.reformatDate(customer.getIdBeginDate(),
				"yyyyMMdd", "yyyy/M/d"));
		// An end date equal to the long-term label checks the box. The listener then hides the end
		// field and fills it with that label.
		if (getString(R.string.gather_value_valid_period_end_long_term).equals(customer.getIdEndDate())) {
			longTermCheck.setChecked(true);
		} else {
			longTermCheck.setChecked(false);
			validEndInput.setText(DateUtils.reformatDate(customer.getIdEndDate(),
					"yyyyMMdd", "yyyy/M/d"));
		}
		phoneInput.setText(phoneText.getText());
		maritalSpinner.getTextView().setText(maritalText.getText());

		// false keeps the OCR layout and save/reset buttons as they are; the edit buttons below
		// take their place.
		setViewsVisibility(true, false);
		// The ID kind is locked during edit, so the kind-dependent layout and the derived gender
		// and birthday stay consistent.
		idTypeSpinner.setEnabled(false);
		editButton.setVisibility(View.GONE);
		finishEditButton.setVisibility(View.VISIBLE);
		cancelEditButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns to labels without copying input values back, so edits are discarded.
	 */
	private void exitEditMode() {
		setViewsVisibility(false, false);
		idTypeSpinner.setEnabled(true);
		editButton.setVisibility(View.VISIBLE);
		finishEditButton.setVisibility(View.GONE);
		cancelEditButton.setVisibility(View.GONE);
	}

	private void confirmDelete() {
		DialogHelper.showConfirmDialog(activity,
				(CharSequence) null,
				(CharSequence) getString(R.string.gather_confirm_delete_customer),
				(String) null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramDialogInterface,
							int paramInt) {
						// With server confirmation on, deletion goes through the network check and
						// DeleteCustomerConfirmListener. Otherwise the local delete runs at once
						// with null output.
						if (confirmSaveRequired) {
							NetworkUtils.checkNetwork(activity, false,
									new DeleteCustomerConfirmListener(
											CustomerFragment.this,
											paramDialogInterface));
						} else {
							onDeleted(null);
							paramDialogInterface.cancel();
						}
					}
				},
				(String) null,
				(DialogInterface.OnClickListener) null);
	}

	/**
	 * Unlike direct calls to setViewsVisibility, this also updates the OCR layout and the
	 * save/reset buttons.
	 */
	private void setEditable(boolean editable) {
		setViewsVisibility(editable, true);
	}

	/**
	 * editing shows inputs and hides labels, or the reverse. setOnFinish also updates the OCR
	 * layout and basic buttons.
	 */
	private void setViewsVisibility(boolean editing, boolean setOnFinish) {
		int inputVisibility, labelVisibility;
		if (editing) {
			inputVisibility = View.VISIBLE;
			labelVisibility = View.GONE;
		} else {
			inputVisibility = View.GONE;
			labelVisibility = View.VISIBLE;
		}
		nameInput.setVisibility(inputVisibility);
		idTypeSpinner.setVisibility(inputVisibility);
		idNoInput.setVisibility(inputVisibility);
		genderSpinner.setVisibility(inputVisibility);
		birthdayInput.setVisibility(inputVisibility);
		nationalityInput.setVisibility(inputVisibility);
		addressInput.setVisibility(inputVisibility);
		signOrganInput.setVisibility(inputVisibility);
		validPeriodInputs.setVisibility(inputVisibility);
		phoneInput.setVisibility(inputVisibility);

		nameText.setVisibility(labelVisibility);
		idTypeText.setVisibility(labelVisibility);
		idNoText.setVisibility(labelVisibility);
		genderText.setVisibility(labelVisibility);
		birthdayText.setVisibility(labelVisibility);
		nationalityText.setVisibility(labelVisibility);
		addressText.setVisibility(labelVisibility);
		signOrganText.setVisibility(labelVisibility);
		validPeriodText.setVisibility(labelVisibility);
		phoneText.setVisibility(labelVisibility);

		maritalSpinner.setVisibility(inputVisibility);
		maritalText.setVisibility(labelVisibility);

		// Before any customer exists the spinner's current choice decides the kind; afterwards the
		// stored kind does.
		boolean isGen2 = "0".equals((customer == null)
				? ((Dictionary) idTypeSpinner.getSelectedItem()).getCodeKey()
				: customer.getIdKind());
		// In input mode for kind "0", gender and birthday inputs are hidden because collectInput
		// derives them from the ID number. Labels always show them.
		if (editing && isGen2) {
			extraInputs.setVisibility(View.GONE);
		} else {
			extraInputs.setVisibility(View.VISIBLE);
		}

		if (isGen2 && gen2OptionsEnabled) {
			gen2OptionInputs.setVisibility(View.VISIBLE);
		} else {
			gen2OptionInputs.setVisibility(View.GONE);
		}

		// Only setEditable passes true. ocrLayout is shown exactly when extraInputs is hidden,
		// and the save and reset buttons follow the input visibility.
		if (setOnFinish) {
			ocrLayout.setVisibility(extraInputs.getVisibility() == View.VISIBLE
					? View.GONE : View.VISIBLE);
			basicButtons.setVisibility(inputVisibility);
		}
	}

	/**
	 * Runs collectInput and, on success, shows an HTML confirmation listing the values. The
	 * callback gets the form and, when server confirmation is on, the server output.
	 */
	private void confirmSave(CustomerSaveCallback callBack) {
		CustomerForm custInput = collectInput();
		if (custInput == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.gather_confirm_save_customer_required_common,
				custInput.idKindName, custInput.customerName,
				custInput.idNo));
		// The confirmation text follows the visible sections, so hidden values such as gender for
		// kind "0" in edit mode are left out.
		if (extraInputs.getVisibility() == View.VISIBLE) {
			builder.append(getString(
					R.string.gather_confirm_save_customer_required_extra,
					custInput.genderName, custInput.birthdayText));
		}
		if (gen2OptionInputs.getVisibility() == View.VISIBLE) {
			String validPeriodText = formatValidPeriod(
					custInput.validStartRaw, custInput.validEndRaw);
			builder.append(getString(
					R.string.gather_confirm_save_customer_gen2_options,
					custInput.nationality, custInput.idAddress,
					custInput.signOrgan, validPeriodText));
		}
		if (phoneEnabled) {
			builder.append(getString(R.string.gather_confirm_save_customer_phone,
					custInput.phone));
		}
		if (maritalEnabled) {
			builder.append(getString(R.string.gather_confirm_save_marital_status,
					custInput.maritalName));
		}
		builder.append(getString(R.string.gather_confirm_save_customer_footer));

		final CustomerForm _custInput = custInput;
		DialogHelper.showConfirmDialog(
				activity,
				null,
				Html.fromHtml(builder.toString()),
				getString(R.string.gather_btn_save),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramDialogInterface,
							int paramInt) {
						if (confirmSaveRequired) {
							NetworkUtils.checkNetwork(activity, false,
									new SaveCustomerConfirmListener(
											CustomerFragment.this,
											paramDialogInterface, _custInput,
											callBack));
						} else {
							callBack.onSave(_custInput, null);
							paramDialogInterface.cancel();
						}
					}
				},
				null,
				null);
	}

	/**
	 * Sorts in place by customerType string, then by ascending sortNo. For example type "0" comes
	 * before "1", and within a type sortNo 2 vs 5 gives -3. Both values must be non-null.
	 */
	private List<Customer> sortCustomers(List<Customer> customers) {
		Collections.sort(customers, new Comparator<Customer>() {
			@Override
			public int compare(Customer o1, Customer o2) {
				int result = o1.getCustomerType().compareTo(o2.getCustomerType());
				if (result != 0) {
                    return result;
                }
				return o1.getSortNo().intValue() - o2.getSortNo().intValue();
			}
		});
		return customers;
	}

	/**
	 * Removes the current customer locally and resets the tab to the empty-input state. outputData
	 * is non-null only after a server-confirmed delete.
	 */
	void onDeleted(DeleteCustomerInfoOutputBean outputData) {
		BusinessInfoDto bizInfo = null;
		if (outputData != null) {
			bizInfo = outputData.getBusinessInfo();
		}
		// uploaded is true only for a local delete of a customer that already has a server ID. It
		// is passed to the DAO and decides whether the activity is marked not viewed.
		boolean uploaded = bizInfo == null
				&& !TextUtils.isEmpty(customer.getCustomerId());
		customerService.deleteCustomer(customer, uploaded);
		Gather gather = activity.getGather();
		if (bizInfo != null) {
			gather.setUpdateDatetime(bizInfo.getBusinessUpdateDatetime());
			GatherUpdater.update(gather);
		}
		// For biz-record customers, the gather's business records are also deleted from the
		// database and its in-memory list is cleared.
		if (useBizRecords) {
			customerRecordDao.deleteByGatherId(gather.getId(), activity.getBusinessTypeCode());
			gather.getBizRecordList().clear();
		}
		gather.getCustomerList().remove(customer);
		// Nulled before setEditable, so setViewsVisibility reads the kind from the spinner again.
		customer = null;

		clearInputs();

		setEditable(true);
		// Resets the edit controls only if they were shown; idTypeSpinner may have been disabled
		// by enterEditMode.
		if (editButtons.getVisibility() == View.VISIBLE) {
			editButtons.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			finishEditButton.setVisibility(View.GONE);
			cancelEditButton.setVisibility(View.GONE);
			idTypeSpinner.setEnabled(true);
		}

		recordInfoLayout.setVisibility(View.GONE);
		// Only children at even indices are treated as groups with a groupItems row; odd children
		// are skipped. Each thumbnail is reset before all children are removed.
		for (int i = 0; i < formRecordLayout.getChildCount(); i += 2) {
			LinearLayout row = (LinearLayout) formRecordLayout.getChildAt(i)
					.findViewById(R.id.groupItems);
			for (int j = 0; j < row.getChildCount(); ++j) {
				((HintImageView) row.getChildAt(j).findViewById(R.id.itemThumbnail))
						.resetImage();
			}
		}
		formRecordLayout.removeAllViews();
		deleteButton.setVisibility(View.GONE);

		if (uploaded) {
			activity.markNotViewed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in initDependencies.
		activity.unregisterReceiver(saveReceiver);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gather_cust_fragment,
				container, false);
	}

	@Override
	protected void findViews() {
		super.findViews();

		// findViews may run when getView() is null.
		View fragmentView = getView();
		// The fields stay null when getView() returns null.
		if (fragmentView == null) {
			return;
		}

		nameInput = (ClearableEditText) fragmentView
				.findViewById(R.id.edtCustName);
		nameText = (TextView) fragmentView
				.findViewById(R.id.txtCustName);
		idTypeSpinner = (Spinner) fragmentView
				.findViewById(R.id.spnIdType);
		idTypeText = (TextView) fragmentView
				.findViewById(R.id.txtIdType);
		idNoInput = (ClearableEditText) fragmentView
				.findViewById(R.id.edtIdNo);
		idNoText = (TextView) fragmentView
				.findViewById(R.id.txtIdNo);
		extraInputs = (ViewGroup) fragmentView
				.findViewById(R.id.layoutExtraInputs);
		genderSpinner = (Spinner) fragmentView
				.findViewById(R.id.spnGender);
		genderText = (TextView) fragmentView
				.findViewById(R.id.txtGender);
		birthdayInput = (ClearableEditText) fragmentView
				.findViewById(R.id.edtBirthday);
		birthdayText = (TextView) fragmentView
				.findViewById(R.id.txtBirthday);

		gen2OptionInputs = (ViewGroup) fragmentView
				.findViewById(R.id.layoutGen2OptionInputs);
		nationalityInput = (EditText) fragmentView
				.findViewById(R.id.edtNationality);
		nationalityText = (TextView) fragmentView
				.findViewById(R.id.txtNationality);
		addressInput = (ClearableEditText) fragmentView
				.findViewById(R.id.edtAddress);
		addressText = (TextView) fragmentView
				.findViewById(R.id.txtAddress);
		signOrganInput = (EditText) fragmentView
				.findViewById(R.id.edtSignOrgan);
		signOrganText = (TextView) fragmentView
				.findViewById(R.id.txtSignOrgan);

		validPeriodInputs = (ViewGroup) fragmentView
				.findViewById(R.id.layoutValidPeriodInputs);
		validStartInput = (ClearableEditText) fragmentView
				.findViewById(R.id.edtValidPeriodStart);
		validEndInput = (ClearableEditText) fragmentView
				.findViewById(R.id.edtValidPeriodEnd);
		longTermCheck = (CheckBox) fragmentView
				.findViewById(R.id.cbxValidPeriodEnd);
		validPeriodText = (TextView) fragmentView
				.findViewById(R.id.txtValidPeriod);

		phoneLayout = (ViewGroup) fragmentView
				.findViewById(R.id.layoutPhone);
		phoneInput = (EditText) fragmentView
				.findViewById(R.id.edtPhone);
		phoneText = (TextView) fragmentView
				.findViewById(R.id.txtPhone);
		basicButtons = (ViewGroup) fragmentView
				.findViewById(R.id.layoutBasicBtns);

		saveButton = (Button) fragmentView
				.findViewById(R.id.btnSaveCust);
		resetButton = (Button) fragmentView
				.findViewById(R.id.btnResetCust);

		editButtons = (ViewGroup) fragmentView
				.findViewById(R.id.layoutEditBasicBtns);
		editButton = (Button) fragmentView
				.findViewById(R.id.btnEditBasic);
		finishEditButton = (Button) fragmentView
				.findViewById(R.id.btnFinishEditBasic);
		cancelEditButton = (Button) fragmentView
				.findViewById(R.id.btnCancelEditBasic);
		deleteButton = (Button) fragmentView
				.findViewById(R.id.btnDeleteCust);
		maritalLayout = (ViewGroup) fragmentView
				.findViewById(R.id.layoutMarital);
		maritalSpinner = (MySpinner) fragmentView
				.findViewById(R.id.spnMarital);
		maritalText = (TextView) fragmentView
				.findViewById(R.id.txtMarital);

		roleLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_role);
		roleText = (TextView) fragmentView.findViewById(R.id.txtRole);
	}

	@Override
	protected void loadGatherData() {
		super.loadGatherData();

		// setupViews must run first, so the spinners have adapters before setEditable reads the
		// selected ID kind.
		setupViews();
		if (customer != null) {
			setEditable(false);
			nameText.setText(customer.getCustomerName());
			// Stored codes are turned into display text through the dictionary categories "IdTp",
			// "Gender" and "Marital".
			idTypeText.setText(cacheManager.getDictionaryCache().getCodeValue("IdTp",
					customer.getIdKind()));
			idNoText.setText(customer.getIdNo());
			genderText.setText(cacheManager.getDictionaryCache().getCodeValue("Gender",
					customer.getGender()));
			birthdayText.setText(DateUtils.reformatDate(customer.getBirthday(),
					"yyyyMMdd", "yyyy/M/d"));
			nationalityText.setText(customer.getNationality());
			addressText.setText(customer.getIdAddress());
			signOrganText.setText(customer.getSignOrgan());
			validPeriodText.setText(formatValidPeriod(customer.getIdBeginDate(),
					customer.getIdEndDate()));
			phoneText.setText(customer.getPhone());
			maritalText.setText(cacheManager.getDictionaryCache().getCodeValue("Marital",
					customer.getMaritalStatus()));
			if (getEditDeniedReason()) {
				editButtons.setVisibility(View.VISIBLE);
			}
		} else {
			setEditable(true);
		}
		phoneLayout.setVisibility(phoneEnabled ? View.VISIBLE : View.GONE);
		maritalLayout.setVisibility(maritalEnabled ? View.VISIBLE : View.GONE);
		if (customer != null) {
			refreshRecordGroups();
		} else {
			recordInfoLayout.setVisibility(View.GONE);
		}

		deleteButton.setOnClickListener(this);
		// The listener is set every time, but the button is hidden unless the delete rule allows
		// it.
		if (!getDeleteDeniedReason()) {
			deleteButton.setVisibility(View.GONE);
		}
	}

	private void setupViews() {
		// The ID-kind spinner lists the "IdTp" dictionary. OptionItemSelectedListener reacts to
		// changes of the choice.
		List<Dictionary> dictList = cacheManager.getDictionaryCache().getDictionaries("IdTp");
		ArrayAdapter<Dictionary> adapter = new ArrayAdapter<>(activity,
				android.R.layout.simple_spinner_item, dictList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		idTypeSpinner.setAdapter(adapter);
		idTypeSpinner.setOnItemSelectedListener(new OptionItemSelectedListener(this));

		TextView.OnEditorActionListener idNoEditorListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// When gender and birthday inputs are visible, the action key hides the keyboard
				// and consumes the event. Otherwise returning false lets the default IME action
				// move on.
				if (extraInputs.getVisibility() == View.VISIBLE) {
					v.clearFocus();
					AppUtils.hideKeyboard(activity);
					return true;
				}
				return false;
			}
		};
		idNoInput.setOnEditorActionListener(idNoEditorListener);

		dictList = cacheManager.getDictionaryCache().getDictionaries("Gender");
		adapter = new ArrayAdapter<>(activity,
				android.R.layout.simple_spinner_item, dictList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(adapter);
		dateRangePicker.showDatePicker(activity);
		long timeNow = new Date().getTime();
		// Computed in int arithmetic: 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. Now
		// minus one day is passed as the birthday picker's minDate argument.
		long oneDayMillis = 1 * 24 * 3600 * 1000;
		setupDatePicker(birthdayInput, R.string.gather_dialog_title_birthday,
				"19800101", timeNow - oneDayMillis);
		addressInput.setMultiLineImeOptions(EditorInfo.IME_ACTION_NEXT);
		signOrganInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				v.clearFocus();
				AppUtils.hideKeyboard(activity);
				return true;
			}
		});
		setupDatePicker(validStartInput,
				R.string.gather_dialog_title_valid_period_start, "20050101");
		setupDatePicker(validEndInput,
				R.string.gather_dialog_title_valid_period_end, "20250101");
		// Checking long-term hides the end field and puts the long-term label into it, so
		// collectInput reads that label as the end value. It also pads the parent 12dp at the top.
		// Unchecking clears the field and shows it again.
		longTermCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						LinearLayout ll = (LinearLayout) longTermCheck
								.getParent();
						if (isChecked) {
							validEndInput.setVisibility(View.GONE);
							validEndInput
									.setText(getString(R.string.gather_value_valid_period_end_long_term));
							int pading = DensityUtil.dp2px(
									activity, 12.0F);
							ll.setPadding(0, pading, 0, 0);
						} else {
							validEndInput.setText("");
							validEndInput.setVisibility(View.VISIBLE);
							ll.setPadding(0, 0, 0, 0);
						}
					}
				});

		dictList = cacheManager.getDictionaryCache().getDictionaries("Marital");
		maritalSpinner.setData(dictList);

		ocrButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		finishEditButton.setOnClickListener(this);
		cancelEditButton.setOnClickListener(this);
		// The role row is shown only when the gather has a mortgage with a non-null prepay type,
		// and the text comes from getPrepayTypeText.
		Mortgage mortgage = activity.getGather() == null ? null : mortgageService.findByGatherId(activity.getGather().getId(), true,false);
		if (mortgage != null) {
			String prepayType = mortgage.getPrepayType();
			if (prepayType != null) {
				roleLayout.setVisibility(View.VISIBLE);
				roleText.setText(getPrepayTypeText(prepayType));
			}
		}
	}

	/**
	 * Accepts stored "yyyyMMdd" values or raw "yyyy/M/d" input. Only values that parse as
	 * "yyyyMMdd" are reformatted. Example: "20150301" and "20350301" give "2015/3/1 <inline text>
	 * 2035/3/1", and a long-term label passes through unchanged. It returns empty when either side
	 * is empty.
	 */
	private String formatValidPeriod(String idBeginDate, String idEndDate) {
		if (TextUtils.isEmpty(idBeginDate) || TextUtils.isEmpty(idEndDate)) {
			return "";
		} else {
			if (DateUtils.isValidDate(idBeginDate, "yyyyMMdd")) {
				idBeginDate = DateUtils.reformatDate(
						idBeginDate, "yyyyMMdd", "yyyy/M/d");
			}
			if (DateUtils.isValidDate(idEndDate, "yyyyMMdd")) {
				idEndDate = DateUtils.reformatDate(
						idEndDate, "yyyyMMdd", "yyyy/M/d");
			}
			return idBeginDate + " " + getString(R.string.gather_txt_valid_period_inline) + " " + idEndDate;
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass handles shared buttons first. This fragment then dispatches on its own
		// buttons by reference.
		super.onClick(v);
		if (v == saveButton) {
			saveCustomer();
		} else if (v == resetButton) {
			DialogHelper.showConfirmDialog(
					activity,
					(CharSequence) null,
					(CharSequence) getString(R.string.gather_confirm_reset_customer),
					(String) null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface paramDialogInterface,
								int paramInt) {
							// Reset clears the inputs and also deletes any captured head photo.
							clearInputs();
							clearPhotoFile();
						}
					},
					(String) null,
					(DialogInterface.OnClickListener) null);
		} else if (v == deleteButton) {
			confirmDelete();
		} else if (v == editButton) {
			enterEditMode();
		} else if (v == finishEditButton) {
			updateCustomer();
		} else if (v == cancelEditButton) {
			exitEditMode();
		}
	}

	/**
	 * Updates the existing customer in place after the same validation and confirmation as
	 * saveCustomer. The customer ID, type, sortNo and records are left unchanged.
	 */
	private void updateCustomer() {
		confirmSave(new CustomerSaveCallback() {
			@Override
			public void onSave(CustomerForm custInput,
					SaveCustomerInfoOutputBean outputData) {
				BusinessInfoDto bizInfo = null;
				if (outputData != null) {
					bizInfo = outputData.getBusinessInfo();
				}
				if (bizInfo != null) {
					Gather gather = activity.getGather();
					gather.setUpdateDatetime(bizInfo.getBusinessUpdateDatetime());
					GatherUpdater.update(gather);
				}

				customer.setCustomerName(custInput.customerName);
				customer.setIdKind(custInput.idKind);
				customer.setIdNo(custInput.idNo);
				customer.setGender(custInput.gender);
				customer.setNationality(custInput.nationality);
				customer.setBirthday(custInput.birthday);
				customer.setIdBeginDate(custInput.idBeginDate);
				customer.setIdEndDate(custInput.idEndDate);
				customer.setIdAddress(custInput.idAddress);
				customer.setSignOrgan(custInput.signOrgan);
				customer.setPhone(custInput.phone);
				// A server response refreshes the update time. Without one, a customer that
				// already has a server ID gets chgFlg "1". A local-only customer gets neither.
				if (bizInfo != null && bizInfo.getCustomerInfo() != null
						&& bizInfo.getCustomerInfo().size() > 0) {
					CustomerInfoDto custDto = bizInfo.getCustomerInfo().get(0);
					customer.setUpdateDatetime(custDto.getCustomerUpdateDatetime());
				} else if (!TextUtils.isEmpty(customer.getCustomerId())) {
					customer.setChgFlg("1");
				}
				customer.setMaritalStatus(custInput.maritalStatus);// 婚姻状况

				customerService.update(customer);
				activity.markNotViewed();

				nameText.setText(custInput.customerName);
				idTypeText.setText(custInput.idKindName);
				idNoText.setText(custInput.idNo);
				genderText.setText(custInput.genderName);
				birthdayText.setText(custInput.birthdayText);
				nationalityText.setText(custInput.nationality);
				addressText.setText(custInput.idAddress);
				signOrganText.setText(custInput.signOrgan);
				validPeriodText.setText(formatValidPeriod(custInput.validStartRaw,
						custInput.validEndRaw));
				phoneText.setText(custInput.phone);
				maritalText.setText(custInput.maritalName);

				// Same as exitEditMode, but the labels now show the newly saved values.
				setViewsVisibility(false, false);
				idTypeSpinner.setEnabled(true);
				editButton.setVisibility(View.VISIBLE);
				finishEditButton.setVisibility(View.GONE);
				cancelEditButton.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Binds a date picker with minDate 0 to the field.
	 */
	private void setupDatePicker(ClearableEditText pickerInput,
			int hintResId, String defaultDate) {
		setupDatePicker(pickerInput, hintResId, defaultDate, 0);
	}

	private void setupDatePicker(ClearableEditText pickerInput,
			int hintResId, String defaultDate, long minDate) {
		// Values are picked and shown as "yyyy/M/d", matching the format collectInput parses.
		dateRangePicker.bindPickerField(pickerInput, getString(hintResId),
				defaultDate, "yyyy/M/d", minDate, 0);
	}

	/**
	 * Registered for the "saveBiz" broadcast in initDependencies and unregistered in onDestroy.
	 * Both calls must stay paired.
	 */
	BroadcastReceiver saveReceiver = new PrepayTypeReceiver(this);

	/**
	 * loadConfig reads customer, so customer must be set before this runs.
	 */
	@Override
	protected void loadConfig() {
		super.loadConfig();

		// A new tab is always editable. In read mode an existing customer is read-only. Otherwise
		// it is read-only only in a returned gather with no business return reason and no customer
		// return reason, when the customer was created before the return time.
		useBizRecords = "0".equals(customerType) && !activity.isTemplateMode();
		if (customer == null) {
			readOnly = false;
		} else if (activity.isReadMode()) {
			readOnly = true;
		} else {
			// 退回案件中退回前创建的客户只读
			readOnly = activity.isReturned()
					&& TextUtils.isEmpty(activity.getGather()
							.getBizReturnReason())
					&& TextUtils.isEmpty(customer.getReturnReason())
					&& customer.getCreateDatetime() != null
					&& customer
							.getCreateDatetime()
							.compareTo(activity.getGather().getReturnDatetime()) < 0;
		}
		gen2OptionsEnabled="1".equals(cacheManager.getConfigCache().getConfigValue("00053"));
		confirmSaveRequired = "1".equals(cacheManager.getConfigCache().getConfigValue("00052"));
		allowEditAddress = !"1".equals(cacheManager.getConfigCache().getConfigValue("00062"));

		phoneEnabled = "1".equals(cacheManager.getConfigCache().getConfigValue("00074"));
		maritalEnabled = "1".equals(cacheManager.getConfigCache().getConfigValue("00079"));
	}

	/**
	 * True only while enterEditMode is in effect: the edit group is shown and the finish button
	 * has replaced the edit button.
	 */
	public boolean isEditingMode() {
		return editButtons.getVisibility() == View.VISIBLE
				&& finishEditButton.getVisibility() == View.VISIBLE;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getCustomerType2() {
		return customerType;
	}

	@Override
	protected TengineID getOcrType() {
		return TengineID.TIDCARD2;
	}

	@Override
	protected boolean supportsOcr() {
		return true;
	}

	/**
	 * The front side of the ID card is always captured. The back is added only when the kind-"0"
	 * options group is visible. Both use the "tmp/ocr" directory and rotation 270.
	 */
	@Override
	protected List<PhotoCameraActivity.PhotoInfo> getCameraItems() {
		List<PhotoCameraActivity.PhotoInfo> result = new ArrayList<>();

		PhotoCameraActivity.PhotoInfo item = new PhotoCameraActivity.PhotoInfo();
		item.baseDir = "tmp/ocr";
		item.fileName = ocrFrontFile.getName();
		item.frameCode = "00";
		item.rotation = 270;
		item.title = getString(R.string.ocr_camera_id_card_front_title);
		item.label = getString(R.string.ocr_camera_id_card_front_short_title);
		item.sizeCode = "30";
		result.add(item);
        // 身份证背面
		if (gen2OptionInputs.getVisibility() == View.VISIBLE) {
			item = new PhotoCameraActivity.PhotoInfo();
			item.baseDir = "tmp/ocr";
			item.fileName = ocrBackFile.getName();
			item.frameCode = "01";
			item.rotation = 270;
			item.title = getString(R.string.ocr_camera_id_card_back_title);
			item.label = getString(R.string.ocr_camera_id_card_back_short_title);
			item.sizeCode = "30";
			result.add(item);
		}

		return result;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	/**
	 * Maps prepay type "10" and "11" to their own role labels, and "20" and "21" to the same one.
	 * Any other value, including null, gives an empty string.
	 */
	public String getPrepayTypeText(String prepayType) {
		String prepayTypeText = "";
		switch(StringUtils.nullToEmpty(prepayType)){
			case "10":
				prepayTypeText=getString(R.string.gather_seller);
				break;
			case "11":
				prepayTypeText=getString(R.string.gather_buyer);
				break;
			case "20":
			case "21":
				prepayTypeText=getString(R.string.gather_house_owner);
				break;
		}
		return prepayTypeText;
	}

	/**
	 * Gender "0" chooses the male call text; any other value, including null, chooses the female
	 * one. Without a customer the text is empty.
	 */
	@Override
	protected String getTtsParam() {
		String ttsText = "";
		if (customer != null) {
			if ("0".equals(customer.getGender())) {
				ttsText = getString(R.string.tts_info_customer_call_male,
						customer.getCustomerName());
			} else {
				ttsText = getString(R.string.tts_info_customer_call_female,
						customer.getCustomerName());
			}
		}
		return ttsText;
	}

	@Override
	protected void onPhotoCaptured(int position, String mediaFileName) {
		super.onPhotoCaptured(position, mediaFileName);
		// Example: position 0 and file "a.jpg" give "tmp/ocr/0heada.jpg". The file is not touched
		// here; attachPhoto consumes it after a save.
		photoFile = FileUtils.getFileInDir("tmp/ocr",
				position + "head" + mediaFileName);
	}

	@Override
	protected void clearPhotoFile() {
		super.clearPhotoFile();
		// The reference is kept after deletion; attachPhoto checks exists() before using it.
		if (photoFile != null) {
			photoFile.delete();
		}
	}

	@Override
	protected String getRecordKey() {
		// Example: customerType "0" with superclass key "K" gives "0,K" when useBizRecords is
		// true, and just "0" otherwise.
		return useBizRecords ? customerType + "," + super.getRecordKey()
				: customerType;
	}

	@Override
	protected void initDependencies() {
		super.initDependencies();

		customerService = activity.getBizDao();
		recordService = activity.getRecordDao();
		mortgageService = activity.getMortgageDao();

		IntentFilter filter = new IntentFilter();
		filter.addAction("saveBiz");
		activity.registerReceiver(saveReceiver, filter);
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	@Override
	protected void processIntent(Intent intent) {
		OcrLoadTask ocrTask = new OcrLoadTask(this, intent);
		ocrTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public boolean hasUnsavedInput() {
		if (customer != null) {
			return false;
		}

		return StringUtils.editableToString(nameInput.getText()).trim().length() > 0
				|| StringUtils.editableToString(idNoInput.getText()).trim().length() > 0
				|| extraInputs.getVisibility() == View.VISIBLE
				&& StringUtils.editableToString(birthdayInput.getText()).length() > 0
				|| phoneEnabled && phoneInput.getText().toString().trim().length() > 0;
	}

	@Override
	protected String getRecordSubDir(Record record) {
		// Records bound to a customer type are stored in a folder named after the customer's
		// database id, so customer must be set.
		return record.getCustomerType() == null ? super.getRecordSubDir(record) :
				String.valueOf(customer.getId());
	}

	@Override
	protected RecordConfig getRecordConfig(RecordBundle bundle) {
		// Customer-type records are matched using the gather's business status, the customer's
		// input mode and the customer's ID kind.
		return bundle.getRecord().getCustomerType() == null ?
				super.getRecordConfig(bundle) : cacheManager.getRecordCache().matchConfig(bundle,
				activity.getGather().getBusinessStatus(), customer.getInputMode(),
				customer.getIdKind());
	}

	@Override
	protected CustomerRecord findCustomerRecord(Record record) {
		if (record.getCustomerType() == null) {
			return super.findCustomerRecord(record);
		}
		// Searches the customer's own record list by recordId and returns null when none matches.
		for (CustomerRecord rec : customer.getRecordList()) {
			if (TextUtils.equals(rec.getRecordId(), record.getRecordId())) {
				return rec;
			}
		}
		return null;
	}

	@Override
	protected void bindRecord(CustomerRecord customerRecord, Record record) {
		if (record.getCustomerType() == null) {
			super.bindRecord(customerRecord, record);
		} else {
			customerRecord.setCustomer(customer);
		}
	}

	@Override
	protected List<CustomerRecord> getBizRecords(Record record) {
		return record.getCustomerType() == null ? super.getBizRecords(record) :
				customer.getRecordList();
	}

	@Override
	protected void putRecordExtras(Intent intent, Record record) {
		if (record.getCustomerType() == null) {
			super.putRecordExtras(intent, record);
		} else {
			// Customer-type records pass the customer's database id instead of the superclass
			// extras.
			intent.putExtra("customerId", customer.getId());
		}
	}

	/**
	 * Result of collectInput. Stored values use the "yyyyMMdd" form (birthday, idBeginDate,
	 * idEndDate). The display copies (birthdayText, validStartRaw, validEndRaw and the *Name
	 * fields) are used for the labels and confirmation text. Fields for hidden or disabled
	 * sections stay null.
	 */
	class CustomerForm {
		public String customerName;
		public String idKind;
		public String idKindName;
		public String idNo;

		public String gender;
		public String genderName;
		public String birthday;
		public String birthdayText;

		public String nationality;
		public String idAddress;
		public String signOrgan;

		public String idBeginDate;
		public String validStartRaw;
		public String idEndDate;
		public String validEndRaw;

		public String phone;

		public String maritalStatus;
		public String maritalName;

		private CustomerForm() {}
	}

	/**
	 * outputData is null when the save skipped server confirmation.
	 */
	interface CustomerSaveCallback {
		void onSave(CustomerForm custInput, SaveCustomerInfoOutputBean outputData);
	}
}
