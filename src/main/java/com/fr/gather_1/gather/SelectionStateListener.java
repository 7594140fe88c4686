/*
 * Refreshes the owning fragment's save button whenever a drop-down selection changes. When the
 * loan section is shown, the selected codes of the attribution division and bank spinners are
 * compared with the branch IDs stored in the Gather. Saving is enabled if either differs or the
 * Gather fails GatherHelper.isValid.
 */
package com.fr.gather_1.gather;

import android.view.View;
import android.widget.AdapterView;

import com.fr.gather_1.GatherHelper;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.LoadingSpinner;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.LableValue;

import java.math.BigDecimal;

/**
 * 下拉框选择改变监听器
 */
class SelectionStateListener implements AdapterView.OnItemSelectedListener {
    final BizBasicFragment owner;

    SelectionStateListener(BizBasicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Gather gather = owner.activity.getGather();
        boolean isModified = false;

        // With the loan section hidden nothing is compared, so only validity decides the button
        // state.
        if (!isModified && owner.loanInfoLayout.getVisibility() == View.VISIBLE) {
            isModified |= isSpinnerDifferent(owner.attributionDivisionSpinner, gather.getPiccnbBranchId());
            isModified |= isSpinnerDifferent(owner.attributionBankSpinner, gather.getSelTerminalBranchId());
        }

        owner.saveButton.setEnabled(isModified || !GatherHelper.isValid(gather));
    }

    private boolean isSpinnerDifferent(LoadingSpinner spinner, Object expected) {
        LableValue selectedValue = (LableValue) spinner.getSelectedItem();
        // No selection at all counts as a difference.
        if (selectedValue == null) {
            return true;
        }
        // Renders the stored value as a string: null becomes "", a BigDecimal is written in plain
        // form, an Integer uses toString, and anything else is cast; for example, Integer 12
        // matches code key "12".
        String expectedString = expected == null ? "" :
                expected instanceof BigDecimal ? ((BigDecimal) expected).toPlainString() :
                        expected instanceof Integer ? expected.toString() : ((String) expected);
        // A null code key is compared as "".
        return !StringUtils.nullToEmpty(selectedValue.getCodeKey()).equals(expectedString);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
