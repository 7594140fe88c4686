/*
 * Asks the server whether the bank behind the form's card is supported for the current business,
 * then saves the card or shows a dialog. BankSupportCheckStarter creates it with the fragment and
 * form. load assembles a BusinessInfoDto, and accept interprets chkResult.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.BankSupportCheckApi;
import com.fr.gather_1.gather.bean.BankSupportCheckInputBean;
import com.fr.gather_1.gather.bean.BankSupportCheckOutputBean;
import com.fr.gather_1.global.model.BusinessInfoDto;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class BankSupportCheckCallback implements WebserviceAsyncTask.TaskCallback<BankSupportCheckOutputBean> {
    
    final BankSupportCheckStarter owner;
    
    BankSupportCheckCallback(BankSupportCheckStarter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public BankSupportCheckOutputBean load() {
        BusinessInfoDto dto = new BusinessInfoDto();
        // Organ ID comes from the cached user, while business ID and application number come from
        // the gather, so a gather must exist before this check runs.
        dto.setOrganId(owner.activity.cacheManager.getUserInfo().getOrganId());
        dto.setBusinessId(owner.activity.activity.getGather().getBusinessId());
        dto.setApplicationNo(owner.activity.activity.getGather().getApplyNum());
        dto.setCardNo(owner.listener.bankCardNo);
        // Card number and org code are read from the form as they stand when load runs.
        dto.setOrgCode(owner.listener.bankOrgCode);
        
        BankSupportCheckInputBean input = new BankSupportCheckInputBean();
        input.setBusinessInfo(dto);
        
        return new BankSupportCheckApi().checkBankSupport(input);
    }
    
    @Override
    public boolean accept(BankSupportCheckOutputBean output) {
        if (output == null) {
            // A null reply returns false with no dialog.
            return false;
        }
        
        if (output.isResult()) {
            if ("1".equals(output.getChkResult())) {
                // The check passed, so the bank card is saved. ID kind "0" returns true, the only
                // true result; other kinds return false. (Going through saveByCheckType again
                // would only repeat this same check.)
                if ("0".equals(owner.listener.bankCardCustomer.getIdKind())) {
                    owner.activity.saveBankCard(owner.listener);
                    return true;
                } else {
                    owner.activity.saveBankCard(owner.listener);
                    return false;
                }
            } else {
                // A successful call with any chkResult other than "1", including null, lands here.
                DialogHelper.showTimedDialogRes(owner.activity.activity,
                        R.string.gather_msg_bank_card_support_check_not_passed,
                        1);
            }
        } else {
            // Reached when the call itself reports failure, giving the exception message instead
            // of the not-passed one.
            DialogHelper.showTimedDialogRes(owner.activity.activity,
                    R.string.gather_msg_bank_card_support_check_exception,
                    1);
        }
        
        return false;
    }
    
}
