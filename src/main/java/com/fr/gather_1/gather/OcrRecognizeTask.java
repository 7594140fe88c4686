/*
 * Recognizes a bank card photo on the device rather than through a web service. It fills the
 * fragment's bank fields, or clears them and deletes the OCR images when nothing is found.
 * onPreExecute shows a progress dialog, doInBackground keeps the recognizer result in a field, and
 * onPostExecute dismisses the dialog before updating views.
 */
package com.fr.gather_1.gather;

import android.content.Intent;
import android.os.AsyncTask;

import com.fr.gather_1.gather.model.BankCardInfo;
import com.fr.gather_1.global.util.OcrRecognizer;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

class OcrRecognizeTask extends AsyncTask<Void, Void, Void> {
    
    final BizBasicFragment activity;
    final Intent intent;
    /**
     * Written on the background thread and read in onPostExecute on the UI thread; null means no
     * card was recognized.
     */
    private BankCardInfo result = null;
    
    OcrRecognizeTask(BizBasicFragment activity, Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        result = OcrRecognizer.recognizeBankCard(activity.ocrFrontFile.getAbsolutePath());
        return null;
    }
    
    @Override
    protected void onPreExecute() {
        DialogHelper.getInstance().showDialog(activity.activity, R.string.ocr_recognizing);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        DialogHelper.getInstance().dismissDialog();
        
        updateViews();
        
        // this.result is needed because the parameter of the same name hides the field.
        if (this.result == null) {
            DialogHelper.showTimedDialogRes(activity.activity, R.string.ocr_no_info, 1);
        }
    }
    
    private void updateViews() {
        if (result != null) {
            activity.bankNameEdit.setText(result.getBankName());
            activity.bankCardNoEdit.setText(result.getCardNo());
            activity.bankOrgCode = result.getOrgCode();
            activity.bankCardNoEdit.requestFocus();
            activity.bankCardNoEdit.setSelection(activity.bankCardNoEdit.getText().length());
        } else {
            // On failure the bank fields and org code are cleared, and the front, back and both
            // thumbnail photo files are deleted.
            activity.bankNameEdit.setText("");
            activity.bankCardNoEdit.setText("");
            activity.bankOrgCode = null;
            activity.ocrFrontFile.delete();
            activity.ocrBackFile.delete();
            activity.ocrFrontThumbFile.delete();
            activity.ocrBackThumbFile.delete();
        }
        if (result == null) {
            activity.ocrLocation = null;
        } else {
            // The location extra from the intent is kept only when a card was recognized.
            activity.ocrLocation = intent.getStringExtra("location");
        }
    }
    
}
