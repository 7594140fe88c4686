/*
 * Shows and edits the basic business tab of one gather record: bank card data, visit address, loan
 * terms, car details and operator names, or, for gatherMode 1 and 2, a property and loan section
 * backed by a Mortgage. findViews() binds the controls, and loadGatherData() then builds the
 * extension area, fills either edit controls or read-only texts from the activity's Gather, and
 * sets section visibility from gatherMode, business status, the AppUtils version flag and
 * authority codes. A save runs collectForm() (fillForm() plus validation), shows an HTML
 * confirmation built by appendSummary(), then writes to the Gather, the Mortgage or the bank card
 * path chosen by config "00081". The save button's enabled state is the shared unsaved-changes
 * flag: text watchers turn it on, saves turn it off, and checkUnsavedChanges() reads it. Bank card
 * photos come from getCameraItems(), and their result returns through processIntent() into
 * network-checked recognition.
 */
package com.fr.gather_1.gather;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fr.gather_1.GatherHelper;
import com.fr.gather_1.dao.ExtendInfoDao;
import com.fr.gather_1.gather.bean.GetOptionBranchListInputBean;
import com.fr.gather_1.gather.exception.OcrException;
import com.fr.gather_1.gather.model.ScanInfo;
import com.fr.gather_1.gather.view.BasicBusinessView;
import com.fr.gather_1.global.PhotoCameraActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.IdValidator;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.NumberUtils;
import com.fr.gather_1.global.util.OcrRecognizer;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.util.TextFormatUtils;
import com.fr.gather_1.global.weight.ClearableEditText;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.HintImageView;
import com.fr.gather_1.global.weight.LoadingSpinner;
import com.fr.gather_1.global.weight.MySpinner;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Dictionary;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.LableValue;
import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.idcard.BankTypeID;
import com.idcard.TengineID;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 基础信息页签<br>
 * 对应视图文件：gather_biz_fragment
 * <pre>初始化流程：
 * 1、绑定控件，代码见：{@link #findViews()}
 * 2、视图数据绑定，代码见：{@link #loadGatherData()}
 * </pre>
 */

public class BizBasicFragment extends AFragmentGatherCommon implements View.OnClickListener
{
    /**
     * Computed once when the class loads, so every instance and every later day in the same
     * process gets the same start value. It is passed to bindPickerField() for the start date
     * field.
     */
    private final static String startDateKey = DateUtils.getCurrentDate();
    /**
     * Ten years after startDateKey, computed by DateUtils.addYears() from that same fixed string,
     * and passed to bindPickerField() for the end date field.
     */
    private final static String endDateKey = DateUtils.addYears(startDateKey, 10);
    /**
     * 基本信息表单数据
     */
    public static class BizBasicForm {
        public String bankName;
        public String bankCardNo;
        /**
         * Not read from any control; collectForm() copies it from the fragment's bankOrgCode
         * field, which load or recognition filled.
         */
        public String bankOrgCode;
        /**
         * The selected spinner item. It may be the blank placeholder Customer that setupInputs()
         * puts at index 0.
         */
        public Customer bankCardCustomer;
        public String applyNum;
        public String visitAddress;
        /**
         * The raw trimmed text. loanAmount holds the parsed value and loanAmountDisplay the value
         * with its unit, and both are set only outside gatherMode 1 and 2.
         */
        public String loanAmountText;
        public BigDecimal loanAmount;
        public String loanAmountDisplay;
        public String loanExpirationText;
        /**
         * Parsed from loanExpirationText by NumberUtils.parseInteger() only after every check in
         * collectForm() has passed.
         */
        public Integer loanExpiration;
        public String loanExpirationDisplay;
        public String plateNo;
        public String carModel;
        public String vin;
        public String engineNo;
        public String engineEmission;
        public String kilometersText;
        /**
         * kilometersDisplay becomes "" when this stays null and the number's text otherwise, so
         * the confirmation never shows "null".
         */
        public Integer kilometers;
        public String kilometersDisplay;
        public String estimateValueText;
        public BigDecimal estimateValue;
        public String estimateValueDisplay;
        public String operatorName;
        public String visitorName;
        /**
         * The branch name fields come from the spinners' code values in fillForm(). The matching
         * id fields are filled later in collectForm() from the code keys.
         */
        public String piccnbBranchName;
        public String selTerminalBranchName;
        public String piccnbBranchId;
        public String selTerminalBranchId;
        public String repaymentMethodCode;
        public String repaymentDay;
        public String contractNo;
        /**
         * Filled only for gatherMode 2, from bizTypeSpinner's code key.
         */
        public String prepayType;
        public String housePropertyOwner;
        public String houseAddress;
        public String constructionTime;
        public String houseArea;
        public String houseEvaluationPrice;
        public String housePropertyNumber;
        public String mortgageObligee;
        public String loanOutstandingBalance;
        /**
         * Filled only for gatherMode 1. It is the only mode where checkRequiredFields() demands
         * it.
         */
        public String mortgageFlag;
        public String houseLoanAmount;
        public String loanAnnualRate;
        public String loanPercentage;
        /**
         * The loan dates are held in yyyyMMdd after fillForm() reformats the yyyy/M/d picker text,
         * the format the Mortgage stores.
         */
        public String loanDateFrom;
        public String loanDateTo;
        /**
         * Raw text of the term. copyFormToMortgage() passes it to Integer.parseInt(), so it must
         * hold only digits by then.
         */
        public String loanTerm;
        public String loanUsage;
        public String repayOrigin;
        public String loanModel;
        public String collectionAccountOpenBank;
        public String collectionAccountNumber;
        public String lendingBank;
        public String lendingAmount;
        public String repaymentMethod;
    }
    /**
     * Created anew in each loadGatherData() call and inserted at index 0 of basicInfoContent. It
     * supplies the apply number field, its error state and the extension info list.
     */
    BasicBusinessView extendInfoView;
    ViewGroup operatorInfoLayout;
    EditText operatorNameEdit;
    EditText visitorNameEdit;
    ViewGroup bankCardInfoLayout;
    /**
     * Its enabled state marks unsaved edits: text watchers enable it, successful saves disable it,
     * and checkUnsavedChanges() blocks leaving the tab while it is enabled.
     */
    Button saveButton;
    EditText bankNameEdit;
    EditText bankCardNoEdit;
    EditText bankAccountIdNoEdit;
    ViewGroup addressInfoLayout;
    ClearableEditText visitAddressEdit;
    ViewGroup loanInfoLayout;
    EditText loanAmountEdit;
    EditText loanExpirationEdit;
    ViewGroup carInfoLayout;
    EditText plateNoEdit;
    EditText carModelEdit;
    EditText vinEdit;
    EditText engineNoEdit;
    EditText engineEmissionEdit;
    EditText kilometersEdit;
    EditText estimateValueEdit;
    /**
     * Persists each ExtendInfo from extendInfoView when a non-bank-card save is confirmed.
     */
    private ExtendInfoDao extendInfoSaver = new ExtendInfoDao();

    private DialogHelper datePickerHelper = DialogHelper.getInstance(); //日期选择帮助类

    /**
     * Set in loadConfig() and read in loadGatherData(), where it controls the bank card section
     * and the save label, and in confirmAndSave(), where it routes the save to saveByCheckType().
     */
    private boolean bankCardEnabled; //可否执行银行卡采集功能

    //视图控件
    private ViewGroup basicInfoContent;
    private TextView bankNameText;
    private Button recognizeBankNameButton; //识别开户银行
    private TextView bankCardNoText;
    private Spinner bankAccountNameSpinner; //开户人列表
    private TextView bankAccountNameText;
    private TextView bankAccountIdNoText;
    private TextView visitAddressText;
    private TextView loanAmountUnitText;
    private TextView loanAmountText;
    private TextView loanExpirationUnitText;
    private TextView loanExpirationText;
    /**
     * Shown only under the AppUtils version flag. Its visibility decides whether repayment method,
     * repayment day and contract number are copied on save, and which summary templates
     * appendSummary() uses.
     */
    LinearLayout loanInfoWithCaLayout;
    MySpinner repayMethodSpinner;
    EditText agreementDateEdit;
    private TextView agreementDateText;
    EditText loanContractNoEdit;
    private TextView loanContractNoText;
    private ViewGroup attributionDivisionLayout;
    private ViewGroup attributionBankLayout;
    /**
     * Loads its options through OptionBranchListLoader, which setupInputs() attaches with branch
     * type "1" for this spinner and "0" for attributionBankSpinner.
     */
    LoadingSpinner<GetOptionBranchListInputBean> attributionDivisionSpinner;
    LoadingSpinner<GetOptionBranchListInputBean> attributionBankSpinner;
    private TextView attributionDivisionText;
    private TextView attributionBankText;
    private TextView plateNoText;
    private TextView carModelText;
    private TextView vinText;
    private TextView engineNoText;
    private TextView engineEmissionText;
    private TextView kilometersText;
    private TextView estimateValueUnitText;
    private TextView estimateValueText;
    private TextView operatorNameText;
    private TextView visitorNameText;
    private LinearLayout visitorNameLayout;
    private View dividerView; //底部分割线
    /**
     * The property and loan section that gatherMode 1 and 2 use. applyTypeVisibility() shows it
     * for those modes and hides it for the others.
     */
    LinearLayout loanChanganLayout;
    private TextView propertyText;
    ClearableEditText propertyOwnerEdit;
    ClearableEditText houseAddressEdit;
    ClearableEditText houseAgeEdit;
    ClearableEditText houseAreaEdit;
    ClearableEditText unitPriceEdit;
    ClearableEditText ownershipNumberEdit;
    private LinearLayout mortgageHolderLayout;
    ClearableEditText mortgageHolderEdit;
    ClearableEditText loanBalanceEdit;
    private LinearLayout whetherMortgageLayout;
    MySpinner mortgageFlagSpinner;
    ClearableEditText loanMoneyEdit;
    ClearableEditText loanAnnualRateEdit;
    EditText loanNumberEdit;
    ClearableEditText startDateEdit;
    ClearableEditText endDateEdit;
    EditText loanTermEdit;
    private TextView dateDaysText;
    ClearableEditText loanUsageEdit;
    ClearableEditText repayOriginEdit;
    private Spinner lendingModelSpinner;
    MySpinner loanModelSpinner;
    private MySpinner repaymentMethodSpinner;
    ClearableEditText openingBankEdit;
    ClearableEditText accountNumberEdit;
    private LinearLayout loanInfoDetailLayout;
    ClearableEditText lendingBankEdit;
    ClearableEditText lendingAmountEdit;
    private LinearLayout bizInfoLayout;
    private LinearLayout bizTypeLayout;
    MySpinner bizTypeSpinner;
    private TextView bizTypeText;
    /**
     * Filled from the Gather on load or by local recognition. collectForm() copies it into the
     * form, and saveBankCard() then writes it back to the Gather.
     */
    String bankOrgCode;
    private TextView rateText;
    /**
     * Assigned only for gatherMode 1 or 2. For the other modes it stays null, and only mode 1 and
     * 2 code paths read it.
     */
    private Mortgage mortgage;

    /**
     * Tells the base class to use the bank card recognition engine id.
     */
    @Override
    protected TengineID getOcrType() {
        return TengineID.TIDBANK;
    }

    /**
     * Receives the camera result for the two items built in getCameraItems(). Its "modified" extra
     * lists the item indexes that were taken or retaken.
     */
    @Override
    protected void processIntent(Intent result) {
        // Only index 0 of the "modified" list, the front image built first in
        // getCameraItems(), triggers recognition. Retaking only the back image returns here
        // without recognizing anything.
        if (!result.getIntegerArrayListExtra("modified").contains(0)) {
            return;
        }
        // supportsOcr() returns false in this class, so recognition runs through the network
        // check and BankCardOcrStarter, not through the local OcrRecognizeTask.
        if (supportsOcr()) {
            new OcrRecognizeTask(BizBasicFragment.this, result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // BankCardOcrStarter runs only once NetworkUtils.checkNetwork() has checked the
            // connection, so recognition on this path needs the network.
            NetworkUtils.checkNetwork(activity, false, new BankCardOcrStarter(this));
        }
    }

    /**
     * Runs after findViews(), because every control used here must already be bound. Visibility is
     * set in a fixed order: the "01" status branch, the version flag, the authority checks, and
     * finally the save button and divider, which read the visibility set before them.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void loadGatherData() {
        super.loadGatherData();

        // The extension view goes at index 0 so it sits above the layout's other children in
        // basicInfoContent.
        extendInfoView=new BasicBusinessView(activity,BizBasicFragment.this);
        extendInfoView.refreshView();
        basicInfoContent.addView(extendInfoView,0);
        basicInfoContent.setVisibility(View.VISIBLE);

        Gather g = activity.getGather();
        // Without a Gather the method stops here, so the sections keep their layout visibility and
        // the save button is never set up.
        if (g == null) {
            return;
        }
        //业务类型为1或2时使用抵押信息
        if (gatherMode == 1 || gatherMode == 2) {
            mortgage = g.getMortgage();
        }
        //只读
        if (activity.isReadMode()) {
            if (gatherMode == 1 || gatherMode == 2) {
                if (mortgage != null) {
                    showMortgage(mortgage);
                }
            } else {
                showReadOnlyGather(g);
            }
        } else { //可编辑的客户
            // setupInputs() must run before the selection loop below, because that is where the
            // account holder spinner gets its adapter.
            setupInputs();
            //显示编辑项，隐藏只读项
            setBankCardFieldsVisible(true);
            bankNameEdit.setText(g.getBankName());
            bankCardNoEdit.setText(g.getBankCardNo());
            bankOrgCode = g.getBankOrgCode();
            Customer bankAccCustomer = g.getBankCardCustomer();
            if (bankAccCustomer != null) {
                // Matches the stored account holder by id against the spinner items. If none
                // matches, the selection stays on the blank placeholder at index 0.
                int count = bankAccountNameSpinner.getCount();
                for (int i = 0; i < count; ++i) {
                    Customer j = (Customer) bankAccountNameSpinner.getItemAtPosition(i);
                    if (j.getId() == bankAccCustomer.getId()) {
                        bankAccountNameSpinner.setSelection(i);
                        break;
                    }
                }
            }

            visitAddressEdit.setText(g.getVisitAddress());
            // toPlainString() keeps plain digits in the field; for example, a BigDecimal of 1E+5
            // shows as "100000" instead of exponent notation.
            if(g.getLoanAmount()!=null){loanAmountEdit.setText(g.getLoanAmount().toPlainString());}
            if(g.getLoanExpiration()!=null){loanExpirationEdit.setText(g.getLoanExpiration().toString());}

            // setActivity() is called before setSingleValue() so the spinner has its activity
            // before it is given the stored branch.
            attributionDivisionSpinner.setActivity(getActivity());
            // When a branch id is stored, the spinner is given that id with its saved name as its
            // single value.
            if (g.getPiccnbBranchId() != null) {
                attributionDivisionSpinner.setSingleValue(g.getPiccnbBranchId(), g.getPiccnbBranchName());
            }
            attributionBankSpinner.setActivity(getActivity());
            if (g.getSelTerminalBranchId() != null) {
                attributionBankSpinner.setSingleValue(g.getSelTerminalBranchId(), g.getSelTerminalBranchName());
            }
            plateNoEdit.setText(g.getPlateNo());
            carModelEdit.setText(g.getCarModel());
            vinEdit.setText(g.getVin());
            engineNoEdit.setText(g.getEngineNo());
            engineEmissionEdit.setText(g.getEngineEmission());
            if(g.getKilometers()!=null){kilometersEdit.setText(g.getKilometers().toString());}
            if(g.getEstimateValue()!=null){estimateValueEdit.setText(g.getEstimateValue().toPlainString());}
            operatorNameEdit.setText(g.getOperatorName());
            visitorNameEdit.setText(g.getVisitorName());
            // Under the version flag the repayment method spinner uses the "RepayMd" dictionary
            // and shows the label that findCodeValue() returns for the stored code.
            if (AppUtils.isChanganVersion() ){
                List<Dictionary> list = cacheManager.getDictionaryCache().getDictionaries("RepayMd");
                repayMethodSpinner.setData(list);
                if (g.getRepaymentMethodCode() != null) {
                    repayMethodSpinner.getTextView().setText(repayMethodSpinner.findCodeValue(g.getRepaymentMethodCode()));
                }
                agreementDateEdit.setText(g.getRepaymentDay());
                loanContractNoEdit.setText(g.getContractNo());
            }
        }
        applyRequiredHints();
        //是否可采集银行卡信息
        if (bankCardEnabled) {
            bankCardInfoLayout.setVisibility(View.VISIBLE);
        } else {
            bankCardInfoLayout.setVisibility(View.GONE);
        }
        // Only biz type code "01" shows the address, loan, car and operator sections.
        // applyTypeVisibility() can then hide them again for gatherMode 1 or 2.
        if ("01".equals(activity.getBusinessStatus())) {
            addressInfoLayout.setVisibility(View.VISIBLE);
            loanInfoLayout.setVisibility(View.VISIBLE);
            carInfoLayout.setVisibility(View.VISIBLE);
            operatorInfoLayout.setVisibility(View.VISIBLE);
            applyTypeVisibility();
        } else {
            addressInfoLayout.setVisibility(View.GONE);
            loanInfoLayout.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.GONE);
            operatorInfoLayout.setVisibility(View.GONE);
            // For gatherMode 2 outside code "01", the prepay type appears as read-only text.
            // bizInfoLayout is hidden, which also keeps the save button from counting this
            // section.
            if (gatherMode == 2) {
                bizTypeLayout.setVisibility(View.VISIBLE);
                List<Dictionary> list = cacheManager.getDictionaryCache().getDictionaries("PrepayTp");
                bizTypeSpinner.setData(list);
                bizTypeSpinner.setVisibility(View.GONE);
                bizTypeText.setVisibility(View.VISIBLE);
                bizTypeText.setText(bizTypeSpinner.findCodeValue(mortgage.getPrepayType()));
                bizInfoLayout.setVisibility(View.GONE);
            } else {
                loanChanganLayout.setVisibility(View.GONE);
            }
        }
        // Runs after the "01" branch, so under the version flag the address section and visitor
        // name row stay hidden even when that branch showed them.
        if (AppUtils.isChanganVersion()){
            loanInfoWithCaLayout.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
            visitorNameLayout.setVisibility(View.GONE);
        }
        // Authority codes "APP40001" and "APP40002" each control one branch row. Without the
        // authority the row is hidden, whatever mode is in use.
        if(!cacheManager.getAuthorityCache().hasAuthority("APP40001")){
            attributionDivisionLayout.setVisibility(View.GONE);
        }
        if(!cacheManager.getAuthorityCache().hasAuthority("APP40002")){
            attributionBankLayout.setVisibility(View.GONE);
        }
        // For gatherMode 1 and 2 the Mortgage fields are filled again after visibility is set, in
        // both read and edit mode.
        if (gatherMode == 2 || gatherMode == 1) {
            if (mortgage != null) {
                showMortgage(mortgage);
            }
        }
        //允许编辑？并且至少存在一个编辑项，则显示保存按钮，并给编辑项增加文字变动侦听
        if (!activity.isReadMode()
                && (extendInfoView.isApplyNumVisible()
                || bankCardInfoLayout.getVisibility() == View.VISIBLE
                || addressInfoLayout.getVisibility() == View.VISIBLE
                || loanInfoLayout.getVisibility() == View.VISIBLE
                || carInfoLayout.getVisibility() == View.VISIBLE
                || operatorInfoLayout.getVisibility() == View.VISIBLE
                || (loanChanganLayout.getVisibility() == View.VISIBLE && gatherMode != 2)
                || (gatherMode == 2 && bizInfoLayout.getVisibility() == View.VISIBLE))) {
            saveButton.setVisibility(View.VISIBLE);
            // A gather that passes GatherHelper.isValid() starts with save disabled. The exception
            // is a mortgage type whose Mortgage still has gatherId 0, where save starts enabled.
            // When isValid() fails, the enabled state is not changed here.
            if (GatherHelper.isValid(g)){
                if (gatherMode == 1 || gatherMode == 2){
                    if (mortgage.getGatherId()== 0){
                        saveButton.setEnabled(true);
                    }else {
                        saveButton.setEnabled(false);
                    }
                }else{
                    saveButton.setEnabled(false);
                }
            }
            // Watchers are attached only on this editable branch, so in read mode nothing can
            // enable the save button. They must come after visibility is final, because
            // addTextWatchers() picks fields by visibility.
            addTextWatchers();
        } else {
            saveButton.setVisibility(View.GONE);
        }
        if (bankCardEnabled) {
            // With bank card capture on, the same button gets the bank card save label, and
            // confirmAndSave() then routes to saveByCheckType().
            saveButton.setText(R.string.gather_btn_save_bank_card_info);
        }

        // basicInfoLayout is shown when the extension view's apply area or any of the five classic
        // sections is visible. The property and loan section is not part of this test.
        if (extendInfoView.isApplyAreaVisible()
                || bankCardInfoLayout.getVisibility() == View.VISIBLE
                || addressInfoLayout.getVisibility() == View.VISIBLE
                || loanInfoLayout.getVisibility() == View.VISIBLE
                || carInfoLayout.getVisibility() == View.VISIBLE
                || operatorInfoLayout.getVisibility() == View.VISIBLE
        ) {
            basicInfoLayout.setVisibility(View.VISIBLE);
        } else {
            basicInfoLayout.setVisibility(View.GONE);
        }
        if(!cacheManager.getAuthorityCache().hasAuthority("APP40001")){
            attributionDivisionLayout.setVisibility(View.GONE);
        }
        if(!cacheManager.getAuthorityCache().hasAuthority("APP40002")){
            attributionBankLayout.setVisibility(View.GONE);
        }
        // recordInfoLayout is read only after refreshRecordGroups(). The divider shows only when the
        // business area, the save button and the record area are all visible.
        refreshRecordGroups();
        // For example, when the business area and save button show but refreshRecordGroups() left
        // the record area hidden, the divider stays gone.
        if (basicInfoLayout.getVisibility() == View.VISIBLE && saveButton.getVisibility() == View.VISIBLE && recordInfoLayout.getVisibility() == View.VISIBLE) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean supportsOcr() {
        // Returning false sends both recognition entry points, processIntent() and
        // recognizeBankCard(), to their network-checked branches.
        return false;
    }

    /**
     * Builds the camera's two capture items. Both write into "tmp/ocr" under the base class's OCR
     * front and back file names.
     */
    @Override
    protected List<PhotoCameraActivity.PhotoInfo> getCameraItems() {
        List<PhotoCameraActivity.PhotoInfo> items = new ArrayList<>();
        // Item order matters: processIntent() treats index 0 as the front image. The frame codes
        // "20" and "21" match the record markings that saveBankCard() rebinds and reloads.
        PhotoCameraActivity.PhotoInfo ud = new PhotoCameraActivity.PhotoInfo();
        ud.baseDir = "tmp/ocr";
        ud.fileName = ocrFrontFile.getName();
        ud.frameCode = "20"; //前表面
        // Both items use rotation 270 and size code "30".
        ud.rotation = 270;
        ud.title = getString(R.string.ocr_camera_bank_card_front_title);
        ud.label = getString(R.string.ocr_camera_bank_card_front_short_title);
        ud.sizeCode = "30";
        items.add(ud);
        ud = new PhotoCameraActivity.PhotoInfo();
        ud.baseDir = "tmp/ocr";
        ud.fileName = ocrBackFile.getName();
        ud.frameCode = "21"; //后表面
        ud.rotation = 270;
        ud.title = getString(R.string.ocr_camera_bank_card_back_title);
        ud.label = getString(R.string.ocr_camera_bank_card_back_short_title);
        ud.sizeCode = "30";
        items.add(ud);
        return items;
    }

    /**
     * The base class handles the click first. Then the save and recognize buttons, whose listeners
     * setupInputs() registered, are dispatched here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == saveButton) { //保存
            confirmAndSave();
        } else if (v == recognizeBankNameButton) { //识别开户银行按钮
            // Passing true lets recognition show its messages and hide the keyboard.
            recognizeBankCard(true);
        }
    }

    /**
     * 更新标志
     */
    @Override
    protected void loadConfig() {
        super.loadConfig();
        if (activity.isNewTask()){
            readOnly = false;
        }else{
            // An existing task is editable only when the activity is not in read mode and both
            // return reasons are empty. For example, a non-empty biz return reason makes readOnly
            // true.
            readOnly = !(!activity.isReadMode() && TextUtils.isEmpty(activity.getGather().getBizReturnReason()) && TextUtils.isEmpty(activity.getGather().getBizRecordReturnReason()));
        }

        // Bank card capture needs business status "10" and config value "00080" equal to "1". A
        // null config value fails the equals check and disables it.
        bankCardEnabled = "10".equals(activity.getBusinessStatus())
                && "1".equals(cacheManager.getConfigCache().getConfigValue("00080"));
    }

    /**
     * 绑定视图
     */
    @Override
    protected void findViews() {
        super.findViews();
        View v = getView();
        if (v == null) { //视图未初始化
            return;
        }
        //查找视图
        basicInfoContent=(ViewGroup)v.findViewById(R.id.layoutBasicInfoContent);
        bankCardInfoLayout = (ViewGroup) v.findViewById(R.id.layoutBankCardInfo);
        bankNameEdit = (EditText) v.findViewById(R.id.edtBankName);
        bankNameText = (TextView) v.findViewById(R.id.txtBankName);
        recognizeBankNameButton = (Button) v.findViewById(R.id.btnRecognizeBankName);
        bankCardNoEdit = (EditText) v.findViewById(R.id.edtBankCardNo);
        bankCardNoText = (TextView) v.findViewById(R.id.txtBankCardNo);
        bankAccountNameSpinner = (Spinner) v.findViewById(R.id.spnBankAccountName);
        bankAccountNameText = (TextView) v.findViewById(R.id.txtBankAccountName);
        bankAccountIdNoEdit = (EditText) v.findViewById(R.id.edtBankAccountIdNo);
        bankAccountIdNoText = (TextView) v.findViewById(R.id.txtBankAccountIdNo);
        addressInfoLayout = (ViewGroup) v.findViewById(R.id.layoutAddressInfo);
        visitAddressEdit = (ClearableEditText) v.findViewById(R.id.edtVisitAddress);
        visitAddressText = (TextView) v.findViewById(R.id.txtVisitAddress);
        loanInfoLayout = (ViewGroup) v.findViewById(R.id.layoutLoanInfo);
        loanAmountEdit = (EditText) v.findViewById(R.id.edtLoanAmount);
        loanAmountUnitText = (TextView) v.findViewById(R.id.txtLoanAmountUnit);
        loanAmountText = (TextView) v.findViewById(R.id.txtLoanAmount);
        loanExpirationEdit = (EditText) v.findViewById(R.id.edtLoanExpiration);
        loanExpirationUnitText = (TextView) v.findViewById(R.id.txtLoanExpirationUnit);
        loanExpirationText = (TextView) v.findViewById(R.id.txtLoanExpiration);
        loanInfoWithCaLayout=(LinearLayout)v.findViewById(R.id.llLoanInfoWithCA);
        repayMethodSpinner=(MySpinner)v.findViewById(R.id.spn_car_repay_method);
        agreementDateEdit=(EditText) v.findViewById(R.id.edtAgreementDate);
        agreementDateText =(TextView) v.findViewById(R.id.txtAgreementDate);
        loanContractNoEdit=(EditText)v.findViewById(R.id.edtLoanContractNo);
        loanContractNoText=(TextView)v.findViewById(R.id.txtLoanContractNo);
        attributionDivisionLayout= (ViewGroup) v.findViewById(R.id.layoutAttributionDivision);
        attributionBankLayout= (ViewGroup) v.findViewById(R.id.layoutAttributionBank);
        attributionDivisionSpinner=(LoadingSpinner<GetOptionBranchListInputBean>) v.findViewById(R.id.attributionDivision);
        attributionBankSpinner=(LoadingSpinner<GetOptionBranchListInputBean>) v.findViewById(R.id.attributionBank);
        attributionDivisionText = (TextView) v.findViewById(R.id.txtAttributionDivision);
        attributionBankText = (TextView) v.findViewById(R.id.txtAttributionBank);
        carInfoLayout = (ViewGroup) v.findViewById(R.id.layoutCarInfo);
        plateNoEdit = (EditText) v.findViewById(R.id.edtPlateNo);
        plateNoText = (TextView) v.findViewById(R.id.txtPlateNo);
        carModelEdit = (EditText) v.findViewById(R.id.edtCarModel);
        carModelText = (TextView) v.findViewById(R.id.txtCarModel);
        vinEdit = (EditText) v.findViewById(R.id.edtVin);
        vinText = (TextView) v.findViewById(R.id.txtVin);
        engineNoEdit = (EditText) v.findViewById(R.id.edtEngineNo);
        engineNoText = (TextView) v.findViewById(R.id.txtEngineNo);
        engineEmissionEdit = (EditText) v.findViewById(R.id.edtEngineEmission);
        engineEmissionText = (TextView) v.findViewById(R.id.txtEngineEmission);
        kilometersEdit = (EditText) v.findViewById(R.id.edtKilometers);
        kilometersText = (TextView) v.findViewById(R.id.txtKilometers);
        estimateValueEdit = (EditText) v.findViewById(R.id.edtEstimateValue);
        estimateValueUnitText = (TextView) v.findViewById(R.id.txtEstimateValueUnit);
        estimateValueText = (TextView) v.findViewById(R.id.txtEstimateValue);
        operatorInfoLayout=(ViewGroup)v.findViewById(R.id.layoutOperatorInfo);
        operatorNameEdit = (EditText) v.findViewById(R.id.edtOperatorName);
        operatorNameText = (TextView) v.findViewById(R.id.txtOperatorName);
        visitorNameEdit = (EditText) v.findViewById(R.id.edtVisitorName);
        visitorNameText = (TextView) v.findViewById(R.id.txtVisitorName);
        visitorNameLayout=(LinearLayout)v.findViewById(R.id.llVisitorName);
        saveButton = (Button) v.findViewById(R.id.btnSaveBizBasic);
        dividerView = v.findViewById(R.id.dividerBtnsAndRecordInfo);
        loanChanganLayout=(LinearLayout)v.findViewById(R.id.ll_loan_changan);
        propertyText=(TextView) v.findViewById(R.id.txtPorperty);
        propertyOwnerEdit = (ClearableEditText) v.findViewById(R.id.edtPorpertyOwner);
        houseAddressEdit = (ClearableEditText) v.findViewById(R.id.edtHouseAddress);
        houseAgeEdit = (ClearableEditText) v.findViewById(R.id.edtHouseAge);
        houseAreaEdit = (ClearableEditText) v.findViewById(R.id.edtHouseArea);
        unitPriceEdit = (ClearableEditText) v.findViewById(R.id.edtUnitPrice);
        ownershipNumberEdit = (ClearableEditText) v.findViewById(R.id.edtOwnerShipNumber);
        mortgageHolderLayout = (LinearLayout) v.findViewById(R.id.llMortgageHolder);
        mortgageHolderEdit = (ClearableEditText) v.findViewById(R.id.edtMortgageHolder);
        loanBalanceEdit = (ClearableEditText) v.findViewById(R.id.edtBalanceOfLoan);
        whetherMortgageLayout = (LinearLayout) v.findViewById(R.id.llWhetherMortgage);
        mortgageFlagSpinner = (MySpinner) v.findViewById(R.id.spn_mortgage_flag);
        loanMoneyEdit = (ClearableEditText) v.findViewById(R.id.edtLoanMoney);
        loanAnnualRateEdit = (ClearableEditText) v.findViewById(R.id.edtLoanAnnualRate);
        loanNumberEdit = (EditText) v.findViewById(R.id.edtLoanNumber);
        startDateEdit = (ClearableEditText) v.findViewById(R.id.edtStartDate);
        endDateEdit = (ClearableEditText) v.findViewById(R.id.edtEndDate);
        loanTermEdit = (EditText) v.findViewById(R.id.edtTermOfLoan);
        dateDaysText = (TextView) v.findViewById(R.id.tv_date_days);
        loanUsageEdit = (ClearableEditText) v.findViewById(R.id.edtUsageOfLoan);
        repayOriginEdit = (ClearableEditText) v.findViewById(R.id.edtPayment);
        lendingModelSpinner = (Spinner) v.findViewById(R.id.spnLendingModel);
        openingBankEdit = (ClearableEditText) v.findViewById(R.id.edtOpeningBank);
        accountNumberEdit = (ClearableEditText) v.findViewById(R.id.edtAccountNumber);
        loanInfoDetailLayout = (LinearLayout) v.findViewById(R.id.ll_loan_info);
        lendingBankEdit = (ClearableEditText) v.findViewById(R.id.edtLendingBank);
        lendingAmountEdit = (ClearableEditText) v.findViewById(R.id.edtLendingAmount);
        // These four views are looked up only when gatherMode is 2. For any other type they stay
        // null, so every use of them must sit behind a gatherMode == 2 check.
        if (gatherMode == 2) {
            bizInfoLayout = (LinearLayout) v.findViewById(R.id.llBizInfo);
            bizTypeLayout = (LinearLayout) v.findViewById(R.id.llBizType);
            bizTypeSpinner = (MySpinner) v.findViewById(R.id.spn_type);
            bizTypeText = (TextView) v.findViewById(R.id.txtType);
        }
        // The loan model and repayment method spinners are looked up for every mode, unlike the
        // four gatherMode 2 views above.
        loanModelSpinner = (MySpinner) v.findViewById(R.id.spn_lend_model);
        repaymentMethodSpinner = (MySpinner) v.findViewById(R.id.spn_repayment_method);
        rateText = (TextView) v.findViewById(R.id.tv_rate);
    }

    /**
     * 设置表单限制
     */
    private void setupInputs() {
        //银行卡格式化
        bankCardNoEdit.addTextChangedListener(new CardNumberWatcher(BizBasicFragment.this));
        //开户人列表
        List<Customer> customers = new ArrayList<>();
        // A blank Customer at index 0 lets the user leave the holder unselected. saveBankCard()
        // ignores it because its id is not above 0.
        customers.add(new Customer());
        if (activity.getGather() != null) {
            for (Customer i : activity.getGather().getCustomerList()) {
                // Only customers whose type is "0" or "1" are offered as account holders.
                if ("0".equals(i.getCustomerType()) || "1".equals(i.getCustomerType())) {
                    customers.add(i);
                }
            }
        }
        // The adapter shows each Customer through its toString() in both the closed spinner and
        // the drop-down.
        ArrayAdapter<Customer> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, customers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankAccountNameSpinner.setAdapter(adapter);
        bankAccountNameSpinner.setOnItemSelectedListener(new CustomerSelectListener(BizBasicFragment.this));

        //上门地址自动换行
        visitAddressEdit.setMultiLineImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Each car field is upper-cased as typed and capped in length. The VIN cap of 17 matches
        // the exact-length check in collectForm(), but showMortgage() later replaces the model and
        // VIN filters with caps of 8 and 10.
        plateNoEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        carModelEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(50)});
        vinEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
        engineNoEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(20)});
        engineEmissionEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        // The branch type argument, "0" for the bank spinner and "1" for the division spinner, is
        // passed to OptionBranchListLoader for loading the options.
        attributionBankSpinner.setCallWebserivceProcess(createBranchCallback("0",attributionBankSpinner));
        attributionDivisionSpinner.setCallWebserivceProcess(createBranchCallback("1",attributionDivisionSpinner));
        //识别银行
        recognizeBankNameButton.setOnClickListener(BizBasicFragment.this);
        //保存
        saveButton.setOnClickListener(BizBasicFragment.this);
    }
    /**
     * Wraps the loader so both spinners share one construction path.
     */
    private LoadingSpinner.WebserviceCallback createBranchCallback(String branchType, final LoadingSpinner spinner){
        return new OptionBranchListLoader(this,branchType,spinner);
    }

    /**
     * 填充表单类具体数据
     */
    private void fillForm(BizBasicForm form) {
        if (gatherMode == 1) {
            form.housePropertyOwner = getTextTrimmed(propertyOwnerEdit);
            form.houseAddress = getTextTrimmed(houseAddressEdit);
            form.constructionTime = getTextTrimmed(houseAgeEdit);
            form.houseArea = getTextTrimmed(houseAreaEdit);
            form.houseEvaluationPrice = getTextTrimmed(unitPriceEdit);
            form.housePropertyNumber = getTextTrimmed(ownershipNumberEdit);
            form.mortgageFlag = mortgageFlagSpinner.getCodeKey();
            form.houseLoanAmount = getTextTrimmed(loanMoneyEdit);
            form.loanAnnualRate = getTextTrimmed(loanAnnualRateEdit);
            form.loanPercentage = getTextTrimmed(loanNumberEdit);
            // Converts the picker text from yyyy/M/d to the stored yyyyMMdd; showMortgage() does
            // the reverse conversion.
            form.loanDateFrom = DateUtils.reformatDate(getTextTrimmed(startDateEdit), "yyyy/M/d", "yyyyMMdd");
            form.loanDateTo = DateUtils.reformatDate(getTextTrimmed(endDateEdit), "yyyy/M/d", "yyyyMMdd");
            form.loanTerm = getTextTrimmed(loanTermEdit);
            form.loanUsage = getTextTrimmed(loanUsageEdit);
            form.repayOrigin = getTextTrimmed(repayOriginEdit);
            form.loanModel = loanModelSpinner.getCodeKey();
            form.repaymentMethod = repaymentMethodSpinner.getCodeKey();
            form.collectionAccountOpenBank = getTextTrimmed(openingBankEdit);
            form.collectionAccountNumber = getTextTrimmed(accountNumberEdit);
        } else if (gatherMode == 2) {
            form.prepayType = bizTypeSpinner.getCodeKey();
            form.housePropertyOwner = getTextTrimmed(propertyOwnerEdit);
            form.houseAddress = getTextTrimmed(houseAddressEdit);
            form.constructionTime = getTextTrimmed(houseAgeEdit);
            form.houseArea = getTextTrimmed(houseAreaEdit);
            form.houseEvaluationPrice = getTextTrimmed(unitPriceEdit);
            form.housePropertyNumber = getTextTrimmed(ownershipNumberEdit);
            form.mortgageObligee = getTextTrimmed(mortgageHolderEdit);
            form.loanOutstandingBalance = getTextTrimmed(loanBalanceEdit);
            form.houseLoanAmount = getTextTrimmed(loanMoneyEdit);
            form.loanAnnualRate = getTextTrimmed(loanAnnualRateEdit);
            form.loanPercentage = getTextTrimmed(loanNumberEdit);
            form.loanDateFrom = DateUtils.reformatDate(getTextTrimmed(startDateEdit), "yyyy/M/d", "yyyyMMdd");
            form.loanDateTo = DateUtils.reformatDate(getTextTrimmed(endDateEdit), "yyyy/M/d", "yyyyMMdd");
            form.loanTerm = getTextTrimmed(loanTermEdit);
            form.loanUsage = getTextTrimmed(loanUsageEdit);
            form.repayOrigin = getTextTrimmed(repayOriginEdit);
            form.loanModel = loanModelSpinner.getCodeKey();
            form.repaymentMethod = repaymentMethodSpinner.getCodeKey();
            form.collectionAccountOpenBank = getTextTrimmed(openingBankEdit);
            form.collectionAccountNumber = getTextTrimmed(accountNumberEdit);
            form.lendingBank = getTextTrimmed(lendingBankEdit);
            form.lendingAmount = getTextTrimmed(lendingAmountEdit);
        } else {
            form.bankName = getTextTrimmed(bankNameEdit);
            form.bankCardNo = getTextTrimmed(bankCardNoEdit);
            // May be the blank placeholder Customer. saveByCheckType() and saveBankCard() both
            // handle that case.
            form.bankCardCustomer = (Customer) bankAccountNameSpinner.getSelectedItem();
            form.applyNum = getTextTrimmed(extendInfoView.getEdtApplyNum());
            // Newlines from the multi-line field are removed, so the stored address is a single
            // line.
            form.visitAddress = getTextTrimmed(visitAddressEdit).replaceAll("\n", "");
            form.loanAmountText = getTextTrimmed(loanAmountEdit);
            form.loanExpirationText = getTextTrimmed(loanExpirationEdit);
            form.plateNo = getTextTrimmed(plateNoEdit);
            form.carModel = getTextTrimmed(carModelEdit);
            form.vin = getTextTrimmed(vinEdit);
            form.engineNo = getTextTrimmed(engineNoEdit);
            form.engineEmission = getTextTrimmed(engineEmissionEdit);
            form.kilometersText = getTextTrimmed(kilometersEdit);
            form.estimateValueText = getTextTrimmed(estimateValueEdit);
            form.operatorName = getTextTrimmed(operatorNameEdit);
            form.visitorName = getTextTrimmed(visitorNameEdit);
            // Only the branch names are taken here. The ids come from the same spinners later in
            // collectForm(), and only for the other modes.
            form.piccnbBranchName = getSpinnerBranchName(attributionDivisionSpinner);
            form.selTerminalBranchName = getSpinnerBranchName(attributionBankSpinner);
            // The repayment method, repayment day and contract number are read only under the
            // version flag, otherwise they stay null.
            if ( AppUtils.isChanganVersion()){
                form.repaymentMethodCode = repayMethodSpinner.getCodeKey();
                form.repaymentDay = getTextTrimmed(agreementDateEdit);
                form.contractNo = getTextTrimmed(loanContractNoEdit);
            }
        }
    }

    /**
     * 必输项校验
     */
    private boolean checkRequiredFields(BizBasicForm form) {
        String errorMessage = null;
        if (TextUtils.isEmpty(form.housePropertyOwner)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_property_owner));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.houseAddress)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_house_address));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.constructionTime)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_house_age));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.houseArea)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_house_area));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.houseEvaluationPrice)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_property_appraisal_unit_price));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.housePropertyNumber)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_property_ownership_certificate));
        }
        // The "whether mortgaged" choice is required only for gatherMode 1; gatherMode 2 hides that row.
        if (errorMessage == null && gatherMode == 1 && TextUtils.isEmpty(form.mortgageFlag)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_whether_mortgage));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.houseLoanAmount)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_loan_amount));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.loanAnnualRate)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_annual_interest_rate));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.loanDateFrom)) {
            // The date checks use the "please choose" template with a fixed prefix before the date
            // label, while the text fields use the "please fill in" template.
            errorMessage = String.format(activity.getString(R.string.gather_please_choose), "借款" + activity.getString(R.string.gather_start_date));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.loanDateTo)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_choose), "借款" + activity.getString(R.string.gather_end_date));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.loanUsage)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_usage_of_loan));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.repayOrigin)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_payment));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.collectionAccountOpenBank)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_collection_account_opening_bank));
        }
        if (errorMessage == null && TextUtils.isEmpty(form.collectionAccountNumber)) {
            errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_collection_account_number));
        }
        // The lending bank and lending amount are required only for gatherMode 2, and only after
        // every earlier field passed.
        if (errorMessage == null && gatherMode == 2) {
            if (TextUtils.isEmpty(form.lendingBank)) {
                errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_lending_bank));
            }
            if (errorMessage == null && TextUtils.isEmpty(form.lendingAmount)) {
                errorMessage = String.format(activity.getString(R.string.gather_please_fill_in), activity.getString(R.string.gather_lending_amount));
            }
        }
        if (errorMessage != null) {
            // The dialog shows only the first missing field; the caller then gets false and
            // collectForm() returns null.
            DialogHelper.showTimedDialog(activity, errorMessage, 0);
            return false;
        }
        return true;
    }

    /**
     * 根据系统参数00081判断进行那种校验
     */
    private void saveByCheckType(final BizBasicForm form) {
        String checkType = StringUtils.nullToEmpty(cacheManager.getConfigCache().getConfigValue("00081"));
        switch (checkType) {
            case "2":
                // With "2", a support check starts once the network is confirmed, and
                // BankSupportCheckStarter receives the form.
                NetworkUtils.checkNetwork(activity, false, new BankSupportCheckStarter(this, form));
                break;
            case "1":
                // With "1", a holder whose id kind is "0" goes through saveLoanRecord(). Any other
                // kind goes straight to saveBankCard(), including the placeholder, whose id kind
                // is unset, so equals returns false.
                if ("0".equals(form.bankCardCustomer.getIdKind())) {
                    saveLoanRecord(form);
                } else {
                    saveBankCard(form);
                }
                break;
            default:
                saveBankCard(form);
                break;
        }
    }

    /**
     * 识别银行名称
     */
    void recognizeBankCard(boolean showMessage) {
        String cardNo = bankCardNoEdit.getText().toString().trim();
        if (supportsOcr()) {
            try {
                // When the engine fails to start, its message resource is shown only if
                // showMessage is true, and no lookup is made.
                OcrRecognizer.initEngine(TengineID.TIDBANK);
            } catch (OcrException e) {
                if (showMessage) {
                    DialogHelper.showTimedDialogRes(activity, e.getMsgResId(), 1);
                }
                return;
            }
            // Two engine lookups on the same card number fill the bank name field and the
            // bankOrgCode field. An empty bank name shows a failure message only when showMessage
            // is true.
            String bankName = OcrRecognizer.getEngine().TR_GetPublicBankInfo(BankTypeID.T_GET_BANK_NAME, cardNo);
            bankNameEdit.setText(bankName);
            bankOrgCode = OcrRecognizer.getEngine().TR_GetPublicBankInfo(BankTypeID.T_GET_BANK_OrganizeCode, cardNo);
            if (showMessage) {
                AppUtils.hideKeyboard(activity);
                if (TextUtils.isEmpty(bankName)) {
                    DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_failed_to_get_bank_name, 1);
                }
            }
        } else {
            // showMessage is passed both to the starter and to checkNetwork().
            NetworkUtils.checkNetwork(activity, false, new BankNameRecognizeStarter(this, cardNo, showMessage), showMessage);
        }
    }

    /**
     * 根据编辑状态切换编辑项与只读项的显示
     */
    private void setBankCardFieldsVisible(boolean editMode) {
        int editVisibility = View.VISIBLE;
        int textVisibility = View.GONE;
        if (!editMode) {
            editVisibility = View.GONE;
            textVisibility = View.VISIBLE;
        }
        bankNameEdit.setVisibility(editVisibility);
        recognizeBankNameButton.setVisibility(editVisibility);
        bankCardNoEdit.setVisibility(editVisibility);
        bankAccountNameSpinner.setVisibility(editVisibility);
        bankAccountIdNoEdit.setVisibility(editVisibility);
        visitAddressEdit.setVisibility(editVisibility);
        loanAmountEdit.setVisibility(editVisibility);
        loanAmountUnitText.setVisibility(editVisibility);
        loanExpirationEdit.setVisibility(editVisibility);
        loanExpirationUnitText.setVisibility(editVisibility);
        attributionDivisionSpinner.setVisibility(editVisibility);
        attributionDivisionText.setVisibility(textVisibility);
        attributionBankSpinner.setVisibility(editVisibility);
        attributionBankText.setVisibility(textVisibility);
        plateNoEdit.setVisibility(editVisibility);
        carModelEdit.setVisibility(editVisibility);
        vinEdit.setVisibility(editVisibility);
        engineNoEdit.setVisibility(editVisibility);
        engineEmissionEdit.setVisibility(editVisibility);
        kilometersEdit.setVisibility(editVisibility);
        estimateValueEdit.setVisibility(editVisibility);
        estimateValueUnitText.setVisibility(editVisibility);
        operatorNameEdit.setVisibility(editVisibility);
        visitorNameEdit.setVisibility(editVisibility);
        bankNameText.setVisibility(textVisibility);
        bankCardNoText.setVisibility(textVisibility);
        bankAccountNameText.setVisibility(textVisibility);
        bankAccountIdNoText.setVisibility(textVisibility);
        visitAddressText.setVisibility(textVisibility);
        loanAmountText.setVisibility(textVisibility);
        loanExpirationText.setVisibility(textVisibility);
        plateNoText.setVisibility(textVisibility);
        carModelText.setVisibility(textVisibility);
        vinText.setVisibility(textVisibility);
        engineNoText.setVisibility(textVisibility);
        engineEmissionText.setVisibility(textVisibility);
        kilometersText.setVisibility(textVisibility);
        estimateValueText.setVisibility(textVisibility);
        operatorNameText.setVisibility(textVisibility);
        visitorNameText.setVisibility(textVisibility);
        ocrLayout.setVisibility(editVisibility);
        if (AppUtils.isChanganVersion()) {
            loanContractNoEdit.setVisibility(editVisibility);
            loanContractNoText.setVisibility(textVisibility);
        }
    }

    /**
     * 保存银行卡信息
     */
    void saveBankCard(BizBasicForm form) { //保存数据
        Gather g = activity.getGather();
        g.setBankName(form.bankName);
        g.setBankCardNo(form.bankCardNo);
        g.setBankOrgCode(form.bankOrgCode);
        // The placeholder holder has no id above 0, so choosing it keeps whatever holder the
        // Gather already had.
        if (form.bankCardCustomer.getId() > 0) {
            g.setBankCardCustomer(form.bankCardCustomer);
        }
        gatherDao.update(g);

        //更新界面并提示
        activity.markNotViewed();
        saveButton.setEnabled(false);
        View v = activity.getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }
        // Walks every second child of formRecordLayout, starting at 0, and reads each as a group
        // holding a groupItems list.
        for (int i = 0; i < formRecordLayout.getChildCount(); i += 2) {
            LinearLayout ul = (LinearLayout) formRecordLayout.getChildAt(i).findViewById(R.id.groupItems);
            for (int j = 0; j < ul.getChildCount(); ++j) {
                ViewGroup iv = (ViewGroup) ul.getChildAt(j);
                AFragmentGatherCommon.ItemData id = (AFragmentGatherCommon.ItemData) iv.getTag();
                // Only records marked "20" or "21", the frame codes of the two bank card photos,
                // are rebound and get new thumbnails.
                if ("20".equals(id.record.getRecordMarking()) ||
                        "21".equals(id.record.getRecordMarking())) {
                    AFragmentGatherCommon.ItemHandler handler = id.getHandler();
                    handler.setData(id);
                    if (handler.hasFile()) {
                        handler.showThumbnail((HintImageView) iv.findViewById(R.id.itemThumbnail));
                    }
                }
            }
        }
        // Moves the OCR files for the two bank card frame codes, the same codes used in
        // getCameraItems().
        moveOcrFiles("20", "21");
        // Clears the last clicked view kept by the base class.
        clickedView = null;
        DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_save_bank_card_info_success, 2);
    }


    /**
     * 先检测网络，再进行校验并保存
     */
    private void saveLoanRecord(final BizBasicForm form) {
        NetworkUtils.checkNetwork(activity, false,
                new BankCardElementsCheckStarter(BizBasicFragment.this, form));
    }

    /**
     * 保存基本信息之前再次确认
     */
    private void confirmAndSave() {
        final BizBasicForm form = collectForm();
        if (form == null) {
            return;
        }
        // The message is header, mode-specific summary and footer, rendered through
        // Html.fromHtml(), so the string resources can carry HTML markup.
        StringBuilder message = new StringBuilder();
        message.append(getString(R.string.gather_confirm_save_biz_basic_header));
        appendSummary(gatherMode, message, form);
        message.append(getString(R.string.gather_confirm_save_biz_basic_footer));
        DialogHelper.showConfirmDialog(activity, null,
                Html.fromHtml(message.toString()), activity.getString(R.string.gather_btn_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With bank card capture on, the save goes entirely through
                        // saveByCheckType(), and the extension info steps below are not run on
                        // that path.
                        if (bankCardEnabled) {
                            saveByCheckType(form);
                        } else {
                            Gather g = activity.getGather();
                            if (gatherMode == 1 || gatherMode == 2) {
                                // Mortgage types are persisted inside copyFormToMortgage(), which
                                // also updates the gather. gatherMode 2 also sends the "saveBiz"
                                // broadcast.
                                copyFormToMortgage(mortgage, form);
                                if (gatherMode == 2) {
                                    Intent intent = new Intent();
                                    intent.setAction("saveBiz");
                                    activity.sendBroadcast(intent);
                                }
                            } else {
                                // Only sections that are visible are copied to the Gather, so
                                // hidden sections keep their stored values.
                                if(extendInfoView.isApplyNumVisible()){g.setApplyNum(form.applyNum);}
                                if(addressInfoLayout.getVisibility()==View.VISIBLE){g.setVisitAddress(form.visitAddress);}
                                if(loanInfoLayout.getVisibility()==View.VISIBLE){
                                    g.setLoanAmount(form.loanAmount);
                                    g.setLoanExpiration(form.loanExpiration);
                                    // The branch ids and names are saved together with the loan
                                    // section, because the branch rows sit inside it.
                                    g.setPiccnbBranchId(form.piccnbBranchId);
                                    g.setPiccnbBranchName(form.piccnbBranchName);
                                    g.setSelTerminalBranchId(form.selTerminalBranchId);
                                    g.setSelTerminalBranchName(form.selTerminalBranchName);
                                    if(loanInfoWithCaLayout.getVisibility()==View.VISIBLE){
                                        g.setRepaymentMethodCode(form.repaymentMethodCode);
                                        g.setRepaymentDay(form.repaymentDay);
                                        g.setContractNo(form.contractNo);
                                    }
                                }
                                if(carInfoLayout.getVisibility()==View.VISIBLE){
                                    g.setPlateNo(form.plateNo);
                                    g.setCarModel(form.carModel);
                                    g.setVin(form.vin);
                                    g.setEngineNo(form.engineNo);
                                    g.setEngineEmission(form.engineEmission);
                                    g.setKilometers(form.kilometers);
                                    g.setEstimateValue(form.estimateValue);
                                }
                                if(operatorInfoLayout.getVisibility()==View.VISIBLE){
                                    g.setOperatorName(form.operatorName);
                                    g.setVisitorName(form.visitorName);
                                }
                                // Persists the Gather and marks the task as not viewed, the same
                                // way the bank card path does.
                                gatherDao.update(g);
                                activity.markNotViewed();
                            }
                            // Extension infos are saved after either the mortgage save or the
                            // Gather save, and only when the list is non-empty.
                            List<ExtendInfo> extendInfoBeans = extendInfoView.getExtendInfos();
                            if (extendInfoBeans != null && extendInfoBeans.size() != 0) {
                                g.setExtendInfos(extendInfoBeans);
                                for (ExtendInfo extendInfo : extendInfoBeans) {
                                    extendInfoSaver.save(extendInfo);
                                }
                            }
                            // Refreshes the extension view from the Gather so later change checks
                            // compare against what was just saved.
                            extendInfoView.refreshExtendInfos(g);
                            saveButton.setEnabled(false);
                            View v = activity.getCurrentFocus();
                            if (v != null) {
                                v.clearFocus();
                            }
                            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_biz_basic_save_success, 2);
                        }
                    }
                }, null, null);
    }

    /**
     * 跳转离开当前Fragment（页签）之前检查
     *
     * @return true：检查通过，false：检查未通过，不允许执行其它操作
     */
    public boolean checkUnsavedChanges() {
        if (basicInfoLayout.getVisibility() == View.VISIBLE
                && saveButton.getVisibility() == View.VISIBLE
                && saveButton.isEnabled()) {
            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_biz_basic_not_saved, 0);
            return false;
        }
        return true;
    }

    /**
     * Fills a form and runs the checks in order, stopping at the first failure with its own
     * message: required tags, mortgage-type fields, version-flag checks, then per-field formats,
     * amounts and extension infos. Numbers are parsed only after all of them pass.
     */
    private BizBasicForm collectForm() {
        BizBasicForm form = new BizBasicForm();
        fillForm(form);

        // GatherHelper.getTags() returns the form's required values, and any empty one shows the
        // incomplete-form message.
        String[] values = GatherHelper.getTags(form); //必填值判空
        for (String i : values) {
            if (TextUtils.isEmpty(i)) {
                DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_biz_basic_incomplete, 0);
                return null;
            }
        }
        if( gatherMode == 1 || gatherMode == 2){
            if (!checkRequiredFields(form)) {
                return null;
            }
        }
        // Under the version flag FormValidationWatcher.validateForm() gets a veto, and a false
        // result stops collection.
        if (AppUtils.isChanganVersion() && !FormValidationWatcher.validateForm(activity, form)) {
            return null;
        }

        // A non-empty card number shorter than 16 characters is rejected. For example, 15
        // characters fail and 16 pass, and an empty number is not checked here.
        if (form.bankCardNo != null && form.bankCardNo.length() > 0 && form.bankCardNo.length()<16 ){
            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_bank_card_no_too_short, 1);
            return null;
        }

        if(form.applyNum != null && form.applyNum.length() > 0){
            // A visible apply number error blocks the save.
            if (extendInfoView.isApplyNumErrorVisible()) {
                DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_applyNum_has_error, 1);
                return null;
            }
        }
        // A non-empty loan amount must pass IdValidator.isPositiveInteger(), and the estimate
        // value below has the same rule.
        if (form.loanAmountText != null && form.loanAmountText.length() > 0 && !IdValidator.isPositiveInteger(form.loanAmountText)) {
            DialogHelper.showTimedDialog(activity,
                    getString(R.string.comm_msg_invalid_money_format, getString(R.string.gather_txt_loan_amount)),
                    1);
            return null;
        }
        if (form.loanExpirationText != null && form.loanExpirationText.length() > 0 && !IdValidator.isPositiveInteger(form.loanExpirationText)) {
            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_invalid_loan_expiration, 1);
            return null;
        }
        // A non-empty VIN must be exactly 17 characters, so 16 and 18 are both rejected.
        if (form.vin != null && form.vin.length() > 0 && form.vin.length() != 17) {
            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_invalid_vin, 1);
            return null;
        }
        // Accepts a number with at most one decimal digit followed by L or T, or a whole number
        // followed by CC. For example, "1.6L", "2T", "0.5T" and "150CC" pass, while "0L", "1.65L"
        // and "0150CC" fail.
        if (form.engineEmission != null && form.engineEmission.length() > 0 && !Pattern.matches("^([1-9]\\d*(\\.\\d)?|0\\.[1-9])[LT]|[1-9]\\d*CC$", form.engineEmission)) {
            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_invalid_engine_emission, 1);
            return null;
        }
        // Kilometers may be zero, because it uses the non-negative check; the money fields need a
        // positive integer.
        if (form.kilometersText != null && form.kilometersText.length() > 0 && !IdValidator.isNonNegativeInteger(form.kilometersText)) {
            DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_invalid_kilometers, 1);
            return null;
        }
        if (form.estimateValueText != null && form.estimateValueText.length() > 0 && !IdValidator.isPositiveInteger(form.estimateValueText)) {
            DialogHelper.showTimedDialog(activity,
                    getString(R.string.comm_msg_invalid_money_format, getString(R.string.gather_txt_car_estimate_value)),
                    1);
            return null;
        }
        if((gatherMode == 2 || gatherMode == 1) && !validateAmounts(form)) {
            return null;
        }

        // The extension view runs its own checks, and a false result stops collection without
        // another message here.
        if (!extendInfoView.validateExtendInfos()) return null;
        // Numbers are parsed only for the other types and only after all validation has passed.
        // For gatherMode 1 and 2, loanAmount, kilometers and the display strings stay null.
        if( gatherMode != 1 && gatherMode != 2){
            form.loanAmount = NumberUtils.parseDecimal(form.loanAmountText);
            form.loanAmountDisplay = formatAmount(form.loanAmount, loanAmountUnitText.getText());
            form.loanExpiration = NumberUtils.parseInteger(form.loanExpirationText);
            form.loanExpirationDisplay = formatAmount(form.loanExpiration, loanExpirationUnitText.getText());
            form.kilometers = NumberUtils.parseInteger(form.kilometersText);
            // The branch ids come from the spinners' code keys, and a missing or blank key gives
            // "".
            form.piccnbBranchId = getSpinnerCodeKey(attributionDivisionSpinner);
            form.selTerminalBranchId = getSpinnerCodeKey(attributionBankSpinner);
            if (form.kilometers == null){
                form.kilometersDisplay = "";
            }else{
                form.kilometersDisplay = form.kilometers.toString();
            }
            form.estimateValue = NumberUtils.parseDecimal(form.estimateValueText);
            form.estimateValueDisplay = formatAmount(form.estimateValue, estimateValueUnitText.getText());
        }
        // Copied for every mode, so the bank org code found by recognition travels with the form.
        form.bankOrgCode = bankOrgCode;
        return form;
    }

    /**
     * Limits for the mortgage types: appraisal text longer than 10 characters and property number
     * text longer than 15 characters are rejected. The loan amount is then compared with the
     * lending amount in mode 2 and with the appraisal field in mode 1.
     */
    public boolean validateAmounts(BizBasicForm form){
        if(form.houseEvaluationPrice != null && form.houseEvaluationPrice.length() > 0 && form.houseEvaluationPrice.length() > 10){
            DialogHelper.showTimedDialog(activity, "输入金额超出范围", 0);
            return false;
        }
        // For example, a property number of 16 characters is rejected and one of 15 passes.
        if (form.housePropertyNumber != null && form.housePropertyNumber.length() > 0 && form.housePropertyNumber.length() > 15) {
            DialogHelper.showTimedDialog(activity, "输入房产证号不对", 0);
            return false;
        }
        // For gatherMode 2 the loan amount may not exceed the lending amount; for example, 120
        // against 100 is rejected and 100 against 100 passes.
        if(form.houseLoanAmount != null && form.lendingAmount != null && form.houseLoanAmount.length() > 0 && form.lendingAmount.length() > 0
                && gatherMode == 2 && TextFormatUtils.parseDouble(form.houseLoanAmount) > TextFormatUtils.parseDouble(form.lendingAmount)){
            DialogHelper.showTimedDialog(activity, getString(R.string.gather_loan_amount_check, getString(R.string.gather_lending_amount)), 0);
            return false;
        }
        // For gatherMode 1 the loan amount may not exceed the appraisal unit price field.
        if(form.houseLoanAmount != null && form.houseEvaluationPrice != null && form.houseLoanAmount.length() > 0 && form.houseEvaluationPrice.length() > 0
                && gatherMode == 1 && TextFormatUtils.parseDouble(form.houseLoanAmount) > TextFormatUtils.parseDouble(form.houseEvaluationPrice)){
            DialogHelper.showTimedDialog(activity, getString(R.string.gather_loan_amount_check, getString(R.string.gather_property_appraisal_unit_price)), 0);
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string as this tab's TTS parameter.
     */
    @Override
    protected String getTtsParam() {
        return "";
    }

    /**
     * Inflates the layout without attaching it, leaving attachment to the fragment framework.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.gather_biz_fragment, container, false);
    }

    /**
     * Fills the property and loan section from a Mortgage, with mode-specific titles, rows,
     * dictionaries, term unit and rate label. It also binds the date pickers, so every call
     * re-runs setupDatePickers().
     */
    private void showMortgage(Mortgage mortgage) {
        //最大长度修改
        houseAgeEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        carModelEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        vinEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        loanBalanceEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        accountNumberEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        lendingAmountEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        // Mode 2 loads the "PrepayTp" dictionary and shows the label for the stored prepay type
        // when one is set.
        if (gatherMode == 2) {
            List<Dictionary> list = cacheManager.getDictionaryCache().getDictionaries("PrepayTp");
            bizTypeSpinner.setData(list);
            if (mortgage.getPrepayType() != null) {
                bizTypeSpinner.getTextView().setText(bizTypeSpinner.findCodeValue(mortgage.getPrepayType()));
            }
        }
        // The section title differs: collateral wording for mode 1 and property wording for mode
        // 2.
        if (gatherMode == 1) {
            propertyText.setText(getString(R.string.gather_txt_collateral_info));
        } else if (gatherMode == 2) {
            propertyText.setText(getString(R.string.gather_property_information));
        }
        propertyOwnerEdit.setText(mortgage.getHousePropertyOwner());
        houseAddressEdit.setText(mortgage.getHouseAddress());
        houseAgeEdit.setText(mortgage.getConstructionTime());
        houseAreaEdit.setText(mortgage.getHouseArea());
        unitPriceEdit.setText(mortgage.getHouseEvaluationPrice());
        ownershipNumberEdit.setText(mortgage.getHousePropertyNumber());
        // The mortgage flag spinner is filled only for gatherMode 1; gatherMode 2 hides that row in
        // applyTypeVisibility().
        if (gatherMode == 1) {
            mortgageFlagSpinner.setHint(getString(R.string.gather_must_order_select));
            List<Dictionary> list = cacheManager.getDictionaryCache().getDictionaries("Mortgage");
            mortgageFlagSpinner.setData(list);
            if (mortgage.getMortgageFlag() != null) {
                mortgageFlagSpinner.getTextView().setText(mortgageFlagSpinner.findCodeValue(mortgage.getMortgageFlag()));
            }
        }
        if (gatherMode == 2) {
            // Only mode 2 fills the mortgage holder and outstanding balance rows, which
            // applyTypeVisibility() shows for that mode.
            mortgageHolderEdit.setText(mortgage.getMortgageObligee());
            loanBalanceEdit.setText(mortgage.getLoanOutstandingBalance());
        }
        loanMoneyEdit.setText(mortgage.getHouseLoanAmount());
        loanAnnualRateEdit.setText(mortgage.getLoanAnnualRate());
        loanNumberEdit.setText(mortgage.getLoanPercentage());
        // Stored yyyyMMdd dates are shown as yyyy/M/d, the format the pickers and fillForm() use.
        startDateEdit.setText(DateUtils.reformatDate(mortgage.getLoanDateFrom(), "yyyyMMdd", "yyyy/M/d"));
        endDateEdit.setText(DateUtils.reformatDate(mortgage.getLoanDateTo(), "yyyyMMdd", "yyyy/M/d"));
        loanTermEdit.setText(mortgage.getLoanTerm());
        loanUsageEdit.setText(mortgage.getLoanUsage());
        repayOriginEdit.setText(mortgage.getRepayOrigin());
        loanModelSpinner.setHint(getString(R.string.gather_must_select_loan_model));
        // The loan model spinner uses the "LoanMd" dictionary and the repayment method spinner
        // below uses "RepayMd". Each shows the label for its stored code when one exists.
        List<Dictionary> list = cacheManager.getDictionaryCache().getDictionaries("LoanMd");
        loanModelSpinner.setData(list);
        if (mortgage.getLoanModel() != null) {
            loanModelSpinner.getTextView().setText(loanModelSpinner.findCodeValue(mortgage.getLoanModel()));
        }
        repaymentMethodSpinner.setHint(getString(R.string.gather_must_select_repay_model));
        list = cacheManager.getDictionaryCache().getDictionaries("RepayMd");
        repaymentMethodSpinner.setData(list);
        if (mortgage.getRepaymentMethod() != null) {
            repaymentMethodSpinner.getTextView().setText(
                    repaymentMethodSpinner.findCodeValue(mortgage.getRepaymentMethod()));
        }
        //日期选择
        setupDatePickers();
        // The loan term unit is months for gatherMode 1 and days otherwise. appendSummary() uses the
        // same units for the term.
        if (gatherMode == 1) {
            dateDaysText.setText(activity.getString(R.string.comm_txt_ge_yue));
        } else {
            dateDaysText.setText(activity.getString(R.string.comm_day));
        }
        // The collection account fields are filled for both mortgage types, and the lending fields
        // only for mode 2.
        openingBankEdit.setText(mortgage.getCollectionAccountOpenBank());
        accountNumberEdit.setText(mortgage.getCollectionAccountNumber());
        if (gatherMode == 2) {
            lendingBankEdit.setText(mortgage.getLendingBank());
            lendingAmountEdit.setText(mortgage.getLendingAmount());
        }
        // gatherMode 1 labels the rate as monthly and every other type as annual.
        if (gatherMode == 1) {
            rateText.setText(getString(R.string.gather_monthly_interest));
        } else {
            rateText.setText(getString(R.string.gather_annual_interest_rate));
        }
    }

    @SuppressLint("SetTextI18n")
    private void showReadOnlyGather(Gather g) {
        //显示只读项，隐藏编辑项
        setBankCardFieldsVisible(false);

        bankNameText.setText(g.getBankName());
        // The card number is shown grouped by TextFormatUtils.groupByFour().
        bankCardNoText.setText(TextFormatUtils.groupByFour(g.getBankCardNo()));
        bankOrgCode = g.getBankOrgCode();
        Customer bankAccCustomer = g.getBankCardCustomer();
        if (bankAccCustomer != null) {
            bankAccountNameText.setText(bankAccCustomer.getCustomerName());
            bankAccountIdNoText.setText(bankAccCustomer.getIdNo());
        }

        visitAddressText.setText(g.getVisitAddress());
        // Money and term values get the unit text next to their edit fields; a null value shows
        // "".
        loanAmountText.setText(formatAmount(g.getLoanAmount(), loanAmountUnitText.getText()));
        loanExpirationText.setText(formatAmount(g.getLoanExpiration(), loanExpirationUnitText.getText()));
        plateNoText.setText(g.getPlateNo());
        carModelText.setText(g.getCarModel());
        vinText.setText(g.getVin());
        engineNoText.setText(g.getEngineNo());
        engineEmissionText.setText(g.getEngineEmission());
        // Kilometers are written only when present, otherwise the text keeps its layout content.
        if(g.getKilometers()!=null){kilometersText.setText(g.getKilometers().toString());}
        estimateValueText.setText(formatAmount(g.getEstimateValue(), estimateValueUnitText.getText()));
        operatorNameText.setText(g.getOperatorName());
        visitorNameText.setText(g.getVisitorName());
        // A branch name is shown only when its id is stored.
        if(g.getPiccnbBranchId()!=null){attributionDivisionText.setText(g.getPiccnbBranchName());}
        if(g.getSelTerminalBranchId()!=null){attributionBankText.setText(g.getSelTerminalBranchName());}
        if (AppUtils.isChanganVersion() ){
            List<Dictionary> list = cacheManager.getDictionaryCache().getDictionaries("RepayMd");
            repayMethodSpinner.setData(list);
            if (g.getRepaymentMethodCode() != null) {
                repayMethodSpinner.getTextView().setText(repayMethodSpinner.findCodeValue(g.getRepaymentMethodCode()));
            }
            // The repayment day is written into the edit control, not agreementDateText.
            agreementDateEdit.setText(g.getRepaymentDay());
            loanContractNoText.setText(g.getContractNo());
        }
    }

    /**
     * 设置日期选择控件
     */
    private void setupDatePickers() {
        datePickerHelper.showDatePicker(BizBasicFragment.this.activity);
        //借款开始日期选择
        datePickerHelper.bindPickerField(startDateEdit, getString(R.string.gather_start_date), startDateKey, "yyyy/M/d");
        //借款结束日期选择
        datePickerHelper.bindPickerField(endDateEdit, getString(R.string.gather_end_date), endDateKey, "yyyy/M/d");
    }

    /**
     * 根据业务类型配置各区域的显示
     */
    public void applyTypeVisibility(){
        // This is called only for biz type code "01". The gatherMode 2 branch uses bizTypeLayout,
        // which findViews() binds only for gatherMode 2.
        if (gatherMode == 1) {
            loanChanganLayout.setVisibility(View.VISIBLE);
            basicInfoContent.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
            loanInfoLayout.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.GONE);
            operatorInfoLayout.setVisibility(View.GONE);
        } else if (gatherMode == 2) {
            basicInfoContent.setVisibility(View.VISIBLE);
            bizTypeLayout.setVisibility(View.VISIBLE);
            loanChanganLayout.setVisibility(View.VISIBLE);
            mortgageHolderLayout.setVisibility(View.VISIBLE);
            loanInfoDetailLayout.setVisibility(View.VISIBLE);
            whetherMortgageLayout.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.GONE);
            loanInfoLayout.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.GONE);
            operatorInfoLayout.setVisibility(View.GONE);
        } else {
            loanChanganLayout.setVisibility(View.GONE);
            basicInfoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给可见的编辑项添加文本变动侦听器
     */
    private void addTextWatchers(){
        FormValidationWatcher fvw = new FormValidationWatcher(BizBasicFragment.this);
        SelectionStateListener selectionStateListener = new SelectionStateListener(BizBasicFragment.this);
        // The apply number field is watched only while the extension view shows it.
        if (extendInfoView.isApplyNumVisible()) {
            extendInfoView.getEdtApplyNum().addTextChangedListener(fvw);
        }
        if (bankCardInfoLayout.getVisibility() == View.VISIBLE) {
            bankNameEdit.addTextChangedListener(fvw);
            bankCardNoEdit.addTextChangedListener(fvw);
            bankAccountIdNoEdit.addTextChangedListener(fvw);
        }
        if (addressInfoLayout.getVisibility() == View.VISIBLE) {
            visitAddressEdit.addTextChangedListener(fvw);
        }
        if (loanInfoLayout.getVisibility() == View.VISIBLE) {
            loanAmountEdit.addTextChangedListener(fvw);
            loanExpirationEdit.addTextChangedListener(fvw);
            // The branch spinners report selection changes through SelectionStateListener instead
            // of a text watcher.
            attributionDivisionSpinner.setItemSelectedListener(selectionStateListener);
            attributionBankSpinner.setItemSelectedListener(selectionStateListener);
        }
        if (carInfoLayout.getVisibility() == View.VISIBLE) {
            plateNoEdit.addTextChangedListener(fvw);
            carModelEdit.addTextChangedListener(fvw);
            vinEdit.addTextChangedListener(fvw);
            engineNoEdit.addTextChangedListener(fvw);
            engineEmissionEdit.addTextChangedListener(fvw);
            kilometersEdit.addTextChangedListener(fvw);
            estimateValueEdit.addTextChangedListener(fvw);
        }
        if (operatorInfoLayout.getVisibility()==View.VISIBLE){
            operatorNameEdit.addTextChangedListener(fvw);
            visitorNameEdit.addTextChangedListener(fvw);
        }
        if (loanChanganLayout.getVisibility() == View.VISIBLE) {
            if (gatherMode == 2) {
                // The biz type spinner exists only for mode 2, so it is watched only there,
                // through its text view.
                bizTypeSpinner.getTextView().addTextChangedListener(fvw);
            }
            propertyOwnerEdit.addTextChangedListener(fvw);
            houseAddressEdit.addTextChangedListener(fvw);
            houseAgeEdit.addTextChangedListener(fvw);
            houseAreaEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 5));
            unitPriceEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 2));
            ownershipNumberEdit.addTextChangedListener(fvw);
            // The whether-mortgaged spinner and the mortgage holder rows are watched only when
            // their rows are visible, which follows from the mode set in applyTypeVisibility().
            if (whetherMortgageLayout.getVisibility() == View.VISIBLE) {
                mortgageFlagSpinner.getTextView().addTextChangedListener(fvw);
            }
            if (mortgageHolderLayout.getVisibility() == View.VISIBLE) {
                mortgageHolderEdit.addTextChangedListener(fvw);
                loanBalanceEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 5));
            }

            loanMoneyEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 1));
            loanAnnualRateEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 5));
            loanNumberEdit.addTextChangedListener(fvw);
            startDateEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 3));
            endDateEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 4));
            loanUsageEdit.addTextChangedListener(fvw);
            repayOriginEdit.addTextChangedListener(fvw);
            loanModelSpinner.getTextView().addTextChangedListener(fvw);
            openingBankEdit.addTextChangedListener(fvw);
            accountNumberEdit.addTextChangedListener(fvw);
            // The lending bank and lending amount are watched only when the lending detail row is
            // visible, which applyTypeVisibility() does only for mode 2.
            if (loanInfoDetailLayout.getVisibility() == View.VISIBLE) {
                lendingBankEdit.addTextChangedListener(fvw);
                lendingAmountEdit.addTextChangedListener(new FormValidationWatcher(BizBasicFragment.this, 2));
            }
        }
        if (loanInfoWithCaLayout.getVisibility() == View.VISIBLE){
            repayMethodSpinner.getTextView().addTextChangedListener(fvw);
            agreementDateEdit.addTextChangedListener(fvw);
            loanContractNoEdit.addTextChangedListener(fvw);
        }
        // The extension list enables save only while its entries differ from the Gather's stored
        // extension infos, so undoing an edit disables save again.
        if (extendInfoView.getExtendLvVisbile()) {
            extendInfoView.adapter.setListener(() -> {
                Gather gather= activity.getGather();
                boolean hasChanged = extendInfoView.hasExtendInfoChanged(extendInfoView.getExtendInfoBeans(),gather.getExtendInfos());
                if (hasChanged) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            });
        }
    }

    /**
     * 设置必填项提示
     */
    public void applyRequiredHints(){
        if (AppUtils.isChanganVersion()){
            loanAmountEdit.setHint(getString(R.string.gather_txt_must));
            repayMethodSpinner.setHint(getString(R.string.gather_must_select_repay_method));
            loanExpirationEdit.setHint(getString(R.string.gather_txt_must));
            plateNoEdit.setHint(getString(R.string.gather_txt_must));
            carModelEdit.setHint(getString(R.string.gather_txt_must));
            vinEdit.setHint(getString(R.string.gather_txt_must));
            engineNoEdit.setHint(getString(R.string.gather_txt_must));
            kilometersEdit.setHint(getString(R.string.gather_txt_must));
            estimateValueEdit.setHint(getString(R.string.gather_txt_must));
            engineEmissionEdit.setHint(getString(R.string.gather_txt_must));
            operatorNameEdit.setHint(getString(R.string.gather_txt_must));
        }
    }

    /**
     * 获取文本控件的内容并移除前后空白字符
     *
     * @param editText 目标文本控件
     * @return 文本控件内容
     */
    String getTextTrimmed(EditText editText) {
        String value = StringUtils.editableToString(editText.getText()).trim();
        return (editText instanceof ClearableEditText
                && value.equals(((ClearableEditText) editText).getClearedText()))
                ? "" : value;
    }

    /**
     * Returns the selected item's code key, or "" when nothing is selected or the key is blank
     * after trimming.
     */
    private String getSpinnerCodeKey(LoadingSpinner spinner){
        LableValue value = (LableValue)spinner.getSelectedItem();
        String result="";
        if (value ==null){
            return result;
        }else if ("".equals(value.getCodeKey().trim())){
            return result;
        }else{
            return value.getCodeKey();
        }

    }
    /**
     * Same as getSpinnerCodeKey() but returns the code value, which is the branch name saved with
     * the form.
     */
    private String getSpinnerBranchName(LoadingSpinner spinner){
        LableValue value = (LableValue)spinner.getSelectedItem();
        String result="";
        if (value ==null){
            return result;
        }else if ("".equals(value.getCodeValue().trim())){
            return result;
        }else{
            return value.getCodeValue();
        }
    }

    /**
     * 数值后拼接单位，值为空时返回空字符串
     */
    private String formatAmount(Object value, CharSequence unit) {
        if (value == null) {
            return "";
        }
        return (value instanceof Integer ? value.toString()
                : value instanceof BigDecimal ? NumberUtils.formatDecimal((BigDecimal) value) : (String) value)
                + " " + unit.toString();
    }

    /**
     * Returns fundPart as a percentage of fundTotal. For example, 25 and 200 give 25 × 10000 /
     * 2000000 × 100 = 12.5 before formatting. A fundTotal of 0 makes the division Infinity or NaN,
     * which BigDecimal.valueOf() rejects with NumberFormatException.
     */
    public String calcRatePercent(double fundPart, double fundTotal) {
        BigDecimal rate = BigDecimal.valueOf(fundPart * 10000.00D
                / (fundTotal * 10000.00D) * 100.00D);
        return NumberUtils.formatDecimal(rate);
    }

    /**
     * 将表单数据写入抵押信息并保存
     */
    public void copyFormToMortgage(Mortgage mortgage, BizBasicForm form) {
        mortgage.setHousePropertyOwner(form.housePropertyOwner);
        mortgage.setHouseAddress(form.houseAddress);
        mortgage.setConstructionTime(form.constructionTime);
        mortgage.setHouseArea(form.houseArea);
        mortgage.setHouseEvaluationPrice(form.houseEvaluationPrice);
        mortgage.setHousePropertyNumber(form.housePropertyNumber);
        if (gatherMode == 1) {
            mortgage.setMortgageFlag(form.mortgageFlag);
        }
        if (gatherMode == 2) {
            mortgage.setPrepayType(form.prepayType);
            mortgage.setMortgageObligee(form.mortgageObligee);
            mortgage.setLoanOutstandingBalance(form.loanOutstandingBalance);
        }
        mortgage.setHouseLoanAmount(form.houseLoanAmount);
        mortgage.setLoanAnnualRate(form.loanAnnualRate);
        mortgage.setLoanPercentage(form.loanPercentage);
        mortgage.setLoanDateFrom(form.loanDateFrom);
        mortgage.setLoanDateTo(form.loanDateTo);
        mortgage.setLoanTerm(form.loanTerm);
        mortgage.setLoanUsage(form.loanUsage);
        mortgage.setRepayOrigin(form.repayOrigin);
        mortgage.setLoanModel(form.loanModel);
        mortgage.setCollectionAccountOpenBank(form.collectionAccountOpenBank);
        mortgage.setCollectionAccountNumber(form.collectionAccountNumber);
        mortgage.setRepaymentMethod(form.repaymentMethod);
        if (gatherMode == 2) {
            mortgage.setLendingBank(form.lendingBank);
            mortgage.setLendingAmount(form.lendingAmount);
        }
        Gather g = activity.getGather();
        // The Mortgage is bound to the current Gather's id before the lookup, so the existence
        // check and the saved row use the same id.
        mortgage.setGatherId(g.getId());
        // When no mortgage row is found for this gather id a new one is created, otherwise the
        // existing row is updated.
        if (mortgageDao.findByGatherId(mortgage.getGatherId(), true, false) == null) {
            mortgageDao.create(mortgage);
        } else {
            mortgageDao.update(mortgage);
        }
        // The term becomes the Gather's loan expiration. Integer.parseInt() needs digits only:
        // "36" gives 36, while empty text throws NumberFormatException.
        g.setLoanExpiration(Integer.parseInt(form.loanTerm));
        g.setMortgage(mortgage);
        gatherDao.update(g);
        activity.markNotViewed();
    }

    /**
     * Appends the confirmation summary for the type. Type 1 uses collateral and borrowing
     * templates with the term in months, and type 2 uses property, advance-borrowing and lending
     * templates with the term in days. Other types append one block per visible section and then
     * the extension entries.
     */
    private void appendSummary(int type, StringBuilder message, BizBasicForm form){
        if (type == 1) {
            message.append(getString(R.string.gather_confirm_save_collateral_info,
                    form.housePropertyOwner, form.houseAddress, form.constructionTime,
                    form.houseArea + " " + getString(R.string.gather_square_meter),
                    form.houseEvaluationPrice + " " + getString(R.string.gather_wan_yuan), form.housePropertyNumber,
                    mortgageFlagSpinner.findCodeValue(form.mortgageFlag)));
            message.append(getString(R.string.gather_confirm_save_borrow_info,
                    form.houseLoanAmount + " " + getString(R.string.gather_wan_yuan),
                    form.loanAnnualRate + " " + getString(R.string.gather_percent),
                    form.loanPercentage,
                    form.loanTerm + " " + getString(R.string.comm_txt_ge_yue),
                    form.loanUsage,
                    form.repayOrigin,
                    repaymentMethodSpinner.findCodeValue(form.repaymentMethod),
                    form.collectionAccountOpenBank,
                    form.collectionAccountNumber));
        } else if (type == 2) {
            message.append(getString(R.string.gather_confirm_save_property_info,
                    form.housePropertyOwner,
                    form.houseAddress,
                    form.constructionTime,
                    form.houseArea + " " + getString(R.string.gather_square_meter),
                    form.houseEvaluationPrice + " " + getString(R.string.gather_wan_yuan),
                    form.housePropertyNumber,
                    form.mortgageObligee,
                    form.loanOutstandingBalance));
            message.append(getString(R.string.gather_confirm_save_borrow_info_about_advance,
                    form.houseLoanAmount + " " + getString(R.string.gather_wan_yuan),
                    form.loanAnnualRate + " " + getString(R.string.gather_percent),
                    form.loanPercentage,
                    form.loanTerm + " " + getString(R.string.comm_day),
                    form.loanUsage,
                    form.repayOrigin,
                    repaymentMethodSpinner.findCodeValue(form.repaymentMethod),
                    form.collectionAccountOpenBank,
                    form.collectionAccountNumber));
            message.append(getString(R.string.gather_confirm_save_loan_info,
                    form.lendingBank,
                    form.lendingAmount + " " + getString(R.string.gather_wan_yuan)));
        } else {
           if(bankCardInfoLayout.getVisibility()==View.VISIBLE){
               message.append(getString(R.string.gather_confirm_save_biz_basic_header_bank_card));
           }
           if (extendInfoView.isApplyNumVisible()){
               message.append(getString(R.string.gather_confirm_save_biz_basic_apply_no, form.applyNum));
           }
           if(bankCardInfoLayout.getVisibility()==View.VISIBLE){
               // The holder name and id number come from the selected Customer, which may be the
               // blank placeholder.
               message.append(getString(R.string.gather_confirm_save_biz_basic_bank_card_info,
                       TextFormatUtils.groupByFour(form.bankCardNo),
                       form.bankName,
                       form.bankCardCustomer.getCustomerName(),
                       form.bankCardCustomer.getIdNo()));
           }
           if (addressInfoLayout.getVisibility()==View.VISIBLE){
               message.append(getString(R.string.gather_confirm_save_biz_basic_address_info, form.visitAddress));
           }
           if(loanInfoLayout.getVisibility()==View.VISIBLE){
               // Under the version flag the loan block also shows the repayment method label and
               // contract number.
               if(loanInfoWithCaLayout.getVisibility()==View.VISIBLE){
                   message.append(getString(R.string.gather_confirm_save_biz_basic_loan_info_with_changan,
                           form.loanAmountDisplay,
                           repayMethodSpinner.findCodeValue(form.repaymentMethodCode),
                           form.contractNo,
                           form.loanExpirationDisplay));
               }else{
                   message.append(getString(R.string.gather_confirm_save_biz_basic_loan_info,
                           form.loanAmountDisplay,
                           form.loanExpirationDisplay));
               }
               // A branch line is added only if its row survived the authority checks.
               if(attributionBankLayout.getVisibility()==View.VISIBLE){
                   message.append(getString(R.string.gather_confirm_save_biz_basic_attribution_bank_info, form.selTerminalBranchName));
               }
               if(attributionDivisionLayout.getVisibility()==View.VISIBLE){
                   message.append(getString(R.string.gather_confirm_save_biz_basic_attribution_division_info, form.piccnbBranchName));
               }

           }
           if(carInfoLayout.getVisibility()==View.VISIBLE){
               message.append(getString(R.string.gather_confirm_save_biz_basic_car_info,
                       form.plateNo,
                       form.carModel,
                       form.vin,
                       form.engineNo,
                       form.engineEmission,
                       form.kilometersDisplay,
                       form.estimateValueDisplay));
           }
           if (operatorInfoLayout.getVisibility()==View.VISIBLE){
               // Under the version flag the operator block shows only the operator name, matching
               // the hidden visitor name row.
               if (loanInfoWithCaLayout.getVisibility()==View.VISIBLE){
                   message.append(getString(R.string.gather_confirm_save_biz_basic_operator_info_with_changan,
                           form.operatorName));
               }else {
                   message.append(getString(R.string.gather_confirm_save_biz_basic_operator_info,
                           form.operatorName,
                           form.visitorName));
               }
           }
            if (extendInfoView.getExtendLvVisbile()) {
                ScanInfo scanInfo;
                List<ScanInfo> scanInfoList = extendInfoView.getExtendInfoBeans();
                for (int m = 0; m < scanInfoList.size(); m++) {
                    scanInfo = scanInfoList.get(m);
                    // Entries whose reference is "1" show their detail and the others show their
                    // code, with null replaced by "" in both cases.
                    if("1".equals(scanInfo.getReference())) {
                        message.append(getString(R.string.gather_confirm_save_extend_info,
                                scanInfo.getNote(),
                                scanInfo.getDetail() != null ? scanInfo.getDetail() : ""));
                    }else{
                        message.append(getString(R.string.gather_confirm_save_extend_info,
                                scanInfo.getNote(),
                                scanInfo.getCode() != null ? scanInfo.getCode() : ""));
                    }
                }
            }
        }
    }
}
