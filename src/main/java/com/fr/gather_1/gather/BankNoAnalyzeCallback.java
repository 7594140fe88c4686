/*
 * Sends a card number to the bank-number analysis service and, on success, writes the bank name
 * and org code into the fragment that BankNameRecognizeStarter holds. The card number field itself
 * is never changed here, only read from the starter.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.BankNoAnalyzeApi;
import com.fr.gather_1.gather.bean.BankNoAnalyzeInputBean;
import com.fr.gather_1.gather.bean.BankNoAnalyzeOutputBean;
import com.fr.gather_1.gather.model.BankCardInfo;
import com.fr.gather_1.gather.model.BankCardInfoPush;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class BankNoAnalyzeCallback implements WebserviceAsyncTask.TaskCallback<BankNoAnalyzeOutputBean> {
    
    final BankNameRecognizeStarter task;
    
    BankNoAnalyzeCallback(BankNameRecognizeStarter task) {
        super();
        this.task = task;
    }
    
    @Override
    public BankNoAnalyzeOutputBean load() {
        BankCardInfoPush push = new BankCardInfoPush();
        // Uses the number captured when the starter was built, not the current text of the card
        // field.
        push.setBankNo(task.cardNo);
        
        BankNoAnalyzeInputBean input = new BankNoAnalyzeInputBean();
        input.setPushContent(push);
        
        BankNoAnalyzeApi api = new BankNoAnalyzeApi();
        return api.analyzeBankNo(input);
    }
    
    @Override
    public boolean accept(BankNoAnalyzeOutputBean output) {
        if (output == null) {
            return false;
        }
        
        if (output.isResult()) {
            BankCardInfo cardInfo = output.getBankCardInfo();
            if (cardInfo != null) {
                task.activity.bankNameEdit.setText(cardInfo.getBankName());
                task.activity.bankOrgCode = cardInfo.getOrgCode();
                // The keyboard is hidden only for a visible lookup; a silent one leaves the user's
                // typing undisturbed.
                if (task.showProgress) {
                    AppUtils.hideKeyboard(task.activity.activity);
                }
            }
        } else {
            // Silent lookups drop the failure message, leaving the bank name as it was.
            if (task.showProgress) {
                DialogHelper.getInstance().showMessageResult(task.activity.activity, output);
            }
        }
        
        return false;
    }
    
}
