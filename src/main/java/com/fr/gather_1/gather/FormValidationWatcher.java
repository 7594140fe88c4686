/*
 * Reacts to edits in the owning fragment's form by comparing the fields of each shown section with
 * the current Gather and its Mortgage, and enables the save button when any field differs or the
 * Gather fails GatherHelper.isValid. Depending on the inputType given at construction, it also
 * trims amounts to two decimals, recomputes the loan ratio from the loan amount and the price or
 * lending amount, and recomputes the loan term from the start and end dates, writing the results
 * back into the fragment's fields. The static validateForm is a separate check run on a form
 * snapshot.
 */
package com.fr.gather_1.gather;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fr.gather_1.GatherHelper;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.ClearableEditText;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.Mortgage;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 比较页面输入与当前Gather数据，有修改或Gather未通过校验时启用保存按钮；
 * 并根据控件类型限制小数位数、计算贷款成数和贷款期限。
 */
class FormValidationWatcher implements TextWatcher {
    final BizBasicFragment owner;
    /**
     * 控件类型
     */
    private int inputType;

    /**
     * inputType selects extra work in afterTextChanged: 1, 2 and 5 trim decimals, 1 and 2 also
     * recompute the ratio, and 3 and 4 recompute the term.
     */
    public FormValidationWatcher(BizBasicFragment owner, int inputType) {
        this.owner = owner;
        this.inputType = inputType;
    }

    /**
     * Leaves inputType at 0, so afterTextChanged only refreshes the save button's state.
     */
    public FormValidationWatcher(BizBasicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void afterTextChanged(Editable s) {
        // Read again on each edit, so comparisons use whatever Gather the activity holds at that
        // moment.
        Gather gather = owner.activity.getGather();
        Mortgage mortgage = gather.getMortgage();
        // 是否修改过数据的标志
        boolean isModified = false;

        // Only sections that are shown are compared; fields in hidden sections are ignored even if
        // they differ.
        boolean hasAnyCheckable = owner.extendInfoView.isApplyNumVisible() ||
                owner.bankCardInfoLayout.getVisibility() == View.VISIBLE ||
                owner.addressInfoLayout.getVisibility() == View.VISIBLE ||
                owner.loanInfoLayout.getVisibility() == View.VISIBLE ||
                owner.carInfoLayout.getVisibility() == View.VISIBLE ||
                owner.operatorInfoLayout.getVisibility() == View.VISIBLE;

        if (hasAnyCheckable) {
            // 扩展信息
            if (!isModified && owner.extendInfoView.isApplyNumVisible()) {
                isModified |= isTextDifferent(owner.extendInfoView.getEdtApplyNum(), gather.getApplyNum());
            }
            // 银行卡信息
            if (!isModified && owner.bankCardInfoLayout.getVisibility() == View.VISIBLE) {
                isModified |= isTextDifferent(owner.bankNameEdit, gather.getBankName());

                isModified |= isTextDifferent(owner.bankCardNoEdit, gather.getBankCardNo());

                // Without a bank card customer the account ID field is not compared at all.
                if (gather.getBankCardCustomer() != null) {
                    isModified |= isTextDifferent(owner.bankAccountIdNoEdit, gather.getBankCardCustomer().getIdNo());
                }
            }
            // 走访地址信息
            if (!isModified && owner.addressInfoLayout.getVisibility() == View.VISIBLE) {
                isModified |= isTextDifferent(owner.visitAddressEdit, gather.getVisitAddress());
            }
            // 贷款信息
            if (!isModified && owner.loanInfoLayout.getVisibility() == View.VISIBLE) {
                isModified |= isTextDifferent(owner.loanAmountEdit, gather.getLoanAmount());

                isModified |= isTextDifferent(owner.loanExpirationEdit, gather.getLoanExpiration());
            }
            // 车辆信息
            if (!isModified && owner.carInfoLayout.getVisibility() == View.VISIBLE) {
                isModified |= isTextDifferent(owner.plateNoEdit, gather.getPlateNo());

                isModified |= isTextDifferent(owner.carModelEdit, gather.getCarModel());

                isModified |= isTextDifferent(owner.vinEdit, gather.getVin());

                isModified |= isTextDifferent(owner.engineNoEdit, gather.getEngineNo());

                isModified |= isTextDifferent(owner.engineEmissionEdit, gather.getEngineEmission());

                isModified |= isTextDifferent(owner.kilometersEdit, gather.getKilometers());

                isModified |= isTextDifferent(owner.estimateValueEdit, gather.getEstimateValue());
            }
            // 贷款受理人和调查人
            if (!isModified && owner.operatorInfoLayout.getVisibility() == View.VISIBLE) {
                isModified |= isTextDifferent(owner.operatorNameEdit, gather.getOperatorName());

                isModified |= isTextDifferent(owner.visitorNameEdit, gather.getVisitorName());
            }

        }

        // 调查报告--抵押信息
        boolean showLoanModelSpec = owner.gatherMode == 1;
        // 经营贷
        boolean isBusinessLoan = owner.gatherMode == 2;
        // The mortgage section is compared field by field, stopping at the first difference;
        // spinner fields compare their visible text with the display value that findCodeValue
        // returns for the stored code.
        if (owner.loanChanganLayout.getVisibility() == View.VISIBLE) {
            if (!isModified) {
                isModified |= isTextDifferent(owner.propertyOwnerEdit, mortgage.getHousePropertyOwner());
            }

            if (!isModified) {
                isModified |= isTextDifferent(owner.houseAddressEdit, mortgage.getHouseAddress());
            }

            if (!isModified) {
                isModified |= isTextDifferent(owner.houseAgeEdit, mortgage.getConstructionTime());
            }

            if (!isModified) {
                isModified |= isTextDifferent(owner.houseAreaEdit, mortgage.getHouseArea());
            }

            if (!isModified) {
                isModified |= isTextDifferent(owner.unitPriceEdit, mortgage.getHouseEvaluationPrice());
            }

            if (!isModified) {
                isModified |= isTextDifferent(owner.ownershipNumberEdit, mortgage.getHousePropertyNumber());
            }
            // The mortgage flag is compared only in gatherMode 1.
            if (showLoanModelSpec && !isModified) {
                isModified |= isTextDifferent((TextView) owner.mortgageFlagSpinner.getTextView(),
                        owner.mortgageFlagSpinner.findCodeValue(mortgage.getMortgageFlag()));
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.mortgageHolderEdit, mortgage.getMortgageObligee());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.loanBalanceEdit, mortgage.getLoanOutstandingBalance());
            }
            if (!isModified) {
                // The loan money field maps to a different Mortgage property per mode: the house
                // loan amount in mode 1, the loan amount otherwise.
                isModified |= isTextDifferent(owner.loanMoneyEdit, owner.gatherMode == 1 ? mortgage.getHouseLoanAmount() : mortgage.getLoanAmount());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.loanAnnualRateEdit, mortgage.getLoanAnnualRate());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.loanNumberEdit, mortgage.getLoanPercentage());
            }
            if (!isModified) {
                // Stored dates use yyyyMMdd while the field shows yyyy/M/d, so the stored value is
                // reformatted before comparing.
                isModified |= isTextDifferent(owner.startDateEdit, DateUtils.reformatDate(mortgage.getLoanDateFrom(), "yyyyMMdd", "yyyy/M/d"));
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.endDateEdit, DateUtils.reformatDate(mortgage.getLoanDateTo(), "yyyyMMdd", "yyyy/M/d"));
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.loanUsageEdit, mortgage.getLoanUsage());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.repayOriginEdit, mortgage.getRepayOrigin());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.openingBankEdit, mortgage.getCollectionAccountOpenBank());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.accountNumberEdit, mortgage.getCollectionAccountNumber());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.lendingBankEdit, mortgage.getLendingBank());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.lendingAmountEdit, mortgage.getLendingAmount());
            }
            if (!isModified) {
                isModified |= isTextDifferent((TextView) owner.loanModelSpinner.getTextView(),
                        owner.loanModelSpinner.findCodeValue(mortgage.getLoanModel()));
            }
            // Prepay type is compared only in the business loan mode 2.
            if (isBusinessLoan) {
                if (!isModified) {
                    isModified |= isTextDifferent((TextView) owner.bizTypeSpinner.getTextView(),
                            owner.bizTypeSpinner.findCodeValue(mortgage.getPrepayType()));
                }
            }
        }
        // 贷款信息--还款信息
        if (owner.loanInfoWithCaLayout.getVisibility() == View.VISIBLE) {
            if (!isModified) {
                isModified |= isTextDifferent((TextView) owner.repayMethodSpinner.getTextView(),
                        owner.repayMethodSpinner.findCodeValue(gather.getRepaymentMethodCode()));
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.agreementDateEdit, gather.getRepaymentDay());
            }
            if (!isModified) {
                isModified |= isTextDifferent(owner.loanContractNoEdit, gather.getContractNo());
            }
        }

        // The button also stays enabled when nothing changed but the Gather does not pass
        // GatherHelper.isValid.
        owner.saveButton.setEnabled(isModified || !GatherHelper.isValid(gather));
        // Amount fields (types 1, 2 and 5) are limited to two decimal places.
        if (inputType == 2 || inputType == 5 || inputType == 1) {
            // A lone "." typed into an empty field is removed.
            if (s.length() == 1 && ".".equals(s.toString())) {
                s.clear();
            }
            String str = s.toString();
            int dotindex = str.indexOf(".");
            // dotindex is 0 only when the text starts with ".", for example ".5"; the method then
            // returns before the ratio and term recalculation below.
            if (dotindex <= 0 && dotindex != -1) {
                return;
            } else {
                // Removes one character past the second decimal: for "12.345" dotindex is 2 and
                // 6-2-1=3>2, so index 5 is deleted, giving "12.34". Changing the Editable here
                // runs the watcher again, which repeats the trim until at most two decimals
                // remain.
                if (dotindex != -1 && str.length() - dotindex - 1 > 2) {
                    s.delete(dotindex + 3, dotindex + 4);
                }
            }
        }

        // For the amount types, the ratio is recomputed by calcRatePercent, with the loan amount
        // first and the house unit price (mode 1) or the lending amount (mode 2) second; a blank
        // operand clears the ratio field.
        if (inputType == 1 || inputType == 2) {
            String actualLoanAmount = owner.getTextTrimmed(owner.loanMoneyEdit);
            if (owner.gatherMode == 1) {
                String acturalUnitPrice = owner.getTextTrimmed(owner.unitPriceEdit);
                if (!TextUtils.isEmpty(acturalUnitPrice) && !TextUtils.isEmpty(actualLoanAmount)) {
                    owner.loanNumberEdit.setText(owner.calcRatePercent(Double.parseDouble(actualLoanAmount),
                            Double.parseDouble(acturalUnitPrice)));
                } else {
                    owner.loanNumberEdit.setText("");
                }
            }
            if (owner.gatherMode == 2) {
                String acturalLoanCurrency = owner.getTextTrimmed(owner.lendingAmountEdit);
                if (!TextUtils.isEmpty(acturalLoanCurrency) && !TextUtils.isEmpty(actualLoanAmount)) {
                    owner.loanNumberEdit.setText(owner.calcRatePercent(Double.parseDouble(actualLoanAmount),
                            Double.parseDouble(acturalLoanCurrency)));
                } else {
                    owner.loanNumberEdit.setText("");
                }
            }
        }
        // For the date types, the term is recomputed when both dates are filled: in months for
        // mode 1, in days for mode 2. If either date is blank, the term field is cleared.
        if (inputType == 3 || inputType == 4) {
            String acturalDateFrom = owner.getTextTrimmed(owner.startDateEdit);
            String acturalDateTo = owner.getTextTrimmed(owner.endDateEdit);
            if (!TextUtils.isEmpty(acturalDateFrom) && !TextUtils.isEmpty(acturalDateTo)) {
                try {
                    if (owner.gatherMode == 1) {
                        // monthsBetween receives the end date first, while daysBetween below
                        // receives the begin date first.
                        Date end = new SimpleDateFormat("yyyy/M/d").parse(acturalDateTo);
                        Date begin = new SimpleDateFormat("yyyy/M/d").parse(acturalDateFrom);
                        owner.loanTermEdit.setText("" + DateUtils.monthsBetween(end, begin));
                    } else if (owner.gatherMode == 2) {
                        Date begin = new SimpleDateFormat("yyyy/M/d").parse(acturalDateFrom);
                        Date end = new SimpleDateFormat("yyyy/M/d").parse(acturalDateTo);
                        owner.loanTermEdit.setText("" + DateUtils.daysBetween(begin, end));
                    }
                } catch (ParseException e) {
                    // A date that does not parse as yyyy/M/d only prints the stack trace and
                    // leaves the term field unchanged.
                    e.printStackTrace();
                }

            } else {
                owner.loanTermEdit.setText("");
            }
        }
    }

    /**
     * Compares an EditText's text with a stored value rendered as a string: null becomes "", a
     * BigDecimal uses toPlainString, an Integer uses toString, and any other type is cast to
     * String. A ClearableEditText showing its cleared text counts as empty. For example, a field
     * holding "100.50" against BigDecimal 100.5 gives "100.5", so it counts as different.
     */
    private boolean isTextDifferent(EditText actual, Object expected) {
        String actualTextString = StringUtils.editableToString(actual.getText());
        if (actual instanceof ClearableEditText &&
                actualTextString.equals(((ClearableEditText) actual).getClearedText())) {
            actualTextString = "";
        }
        return !actualTextString.equals(expected != null ?
                expected instanceof BigDecimal ? ((BigDecimal) expected).toPlainString() :
                        expected instanceof Integer ? expected.toString() : ((String) expected) : "");
    }

    // 下拉框校验
    private boolean isTextDifferent(TextView actual, Object expected) {
        // Spinner variant: compares the spinner's displayed text, with null turned into "",
        // against the display value of the stored code.
        String actualText = StringUtils.charSequenceToString(actual.getText());
        if (TextUtils.isEmpty(actualText)) {
            actualText = "";
        }
        return !actualText.equals(expected != null ?
                expected instanceof BigDecimal ? ((BigDecimal) expected).toPlainString() :
                        expected instanceof Integer ? expected.toString() : ((String) expected) : "");
    }

    /**
     * Form-level rules of the version that marks the loan, car and operator fields as required
     * (see BizBasicFragment.applyRequiredHints): each of them must be filled and a repayment
     * method chosen. Shows the message and returns false at the first failure.
     */
    static boolean validateForm(GatherActivity activity, BizBasicFragment.BizBasicForm form) {
        // Checked in this order; the first empty value stops validation with one shared
        // incomplete-form message, so later fields are not inspected.
        String[] required = {form.loanAmountText, form.loanExpirationText, form.plateNo, form.carModel,
                form.vin, form.engineNo, form.kilometersText, form.estimateValueText,
                form.engineEmission, form.operatorName};
        for (String value : required) {
            if (TextUtils.isEmpty(value)) {
                DialogHelper.showTimedDialogRes(activity, R.string.gather_msg_biz_basic_incomplete, 0);
                return false;
            }
        }
        // The repayment method is checked only after every required text value is present, and it
        // has its own message.
        if (TextUtils.isEmpty(form.repaymentMethodCode)) {
            DialogHelper.showTimedDialogRes(activity, R.string.gather_must_select_repay_method, 0);
            return false;
        }
        return true;
    }
}
