/*
 * Recognizes a bank card photo through a web service and copies the result into the fragment's
 * bank fields. load encodes the front image file named by the fragment and sends it. On success
 * accept fills the bank name, card number and org code; on failure it shows the service's message.
 */
package com.fr.gather_1.gather;

import com.fr.gather_1.gather.api.BankCardOcrApi;
import com.fr.gather_1.gather.bean.BankCardOcrInputBean;
import com.fr.gather_1.gather.bean.BankCardOcrOutputBean;
import com.fr.gather_1.gather.model.BankCardInfo;
import com.fr.gather_1.gather.model.BankCardOcrPush;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;

class BankCardOcrCallback implements WebserviceAsyncTask.TaskCallback<BankCardOcrOutputBean> {
    
    final BankCardOcrStarter owner;
    
    BankCardOcrCallback(BankCardOcrStarter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public BankCardOcrOutputBean load() {
        BankCardOcrPush push = new BankCardOcrPush();
        // The photo must already exist at ocrFrontFile before the task starts, since it is read
        // here in the load step.
        push.setFrontInfo(BitmapUtil.encodeFile(owner.activity.ocrFrontFile));
        
        BankCardOcrInputBean input = new BankCardOcrInputBean();
        input.setPushContent(push);
        
        BankCardOcrApi api = new BankCardOcrApi();
        return api.recognizeBankCard(input);
    }
    
    @Override
    public boolean accept(BankCardOcrOutputBean output) {
        if (output == null) {
            return false;
        }
        
        if (output.isResult()) {
            BankCardInfo cardInfo = output.getBankCardInfo();
            if (cardInfo != null) {
                owner.activity.bankNameEdit.setText(cardInfo.getBankName());
                // Spaces are removed, so a reply such as "1234 5678" is shown as "12345678".
                owner.activity.bankCardNoEdit.setText(cardInfo.getCardNo().replaceAll(" ", ""));
                owner.activity.bankOrgCode = cardInfo.getOrgCode();
                owner.activity.bankCardNoEdit.requestFocus();
                // Putting the cursor at the text length, for example 8 for eight digits, lets the
                // user append or correct from the end.
                owner.activity.bankCardNoEdit.setSelection(owner.activity.bankCardNoEdit
                        .getText().length());
            }
        } else {
            DialogHelper.getInstance().showMessageResult(owner.activity.activity, output);
        }
        
        return false;
    }
    
}
