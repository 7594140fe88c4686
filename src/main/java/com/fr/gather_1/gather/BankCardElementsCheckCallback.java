/*
 * Sends the card holder's ID number and name plus the entered card number to a remote element
 * check and reacts to the reply. BankCardElementsCheckStarter builds the task with this callback
 * once the network is ready. load runs the request, and accept handles the result, reading
 * everything through the starter's two fields.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.BankCardElementsCheckApi;
import com.fr.gather_1.gather.bean.BankCardElementsCheckInputBean;
import com.fr.gather_1.gather.bean.BankCardElementsCheckOutputBean;
import com.fr.gather_1.gather.model.BankCardElementsPush;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

/**
 * Checks that the holder's ID number, name and card number match. On a pass, the bank card is
 * saved.
 */
class BankCardElementsCheckCallback implements WebserviceAsyncTask.TaskCallback<BankCardElementsCheckOutputBean> {
    
    /**
     * Starter that created this callback; its form supplies the request data, and its fragment
     * receives the save or the dialogs.
     */
    final BankCardElementsCheckStarter owner;
    
    BankCardElementsCheckCallback(BankCardElementsCheckStarter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public BankCardElementsCheckOutputBean load() {
        // The three values are read from the form when load runs, not when the starter was built.
        BankCardElementsPush push = new BankCardElementsPush();
        push.setIdNo(owner.listener.bankCardCustomer.getIdNo());
        push.setCustomerName(owner.listener.bankCardCustomer.getCustomerName());
        push.setBankCardNo(owner.listener.bankCardNo);
        
        BankCardElementsCheckInputBean input = new BankCardElementsCheckInputBean();
        input.setPushContent(push);
        
        return new BankCardElementsCheckApi().checkElements(input);
    }
    
    @Override
    public boolean accept(BankCardElementsCheckOutputBean output) {
        // A null reply ends here with no dialog and no save.
        if (output == null) {
            return false;
        }
        
        if (output.isResult() && output.getData() != null) {
            // Only resultID "1" passes and saves the bank card. Anything else shows the not-passed
            // message.
            if ("1".equals(output.getData().getResultID())) {
                owner.activity.saveBankCard(owner.listener);
            } else {
                DialogHelper.showTimedDialogRes(owner.activity.activity,
                        R.string.gather_msg_bank_card_elements_check_not_passed,
                        1);
            }
        } else {
            // Reached when the call reports failure or returns no data, which shows the exception
            // message rather than the not-passed one.
            DialogHelper.showTimedDialogRes(owner.activity.activity,
                    R.string.gather_msg_bank_card_elements_check_exception,
                    1);
        }
        
        return false;
    }
    
}
