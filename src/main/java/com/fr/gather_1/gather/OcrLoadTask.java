/*
 * Runs OCR off the main thread on the images listed in the result intent's "modified" list, then
 * writes the recognized values into the host CustomerFragment's inputs. Index 0 selects the front
 * file, read with recognizeIdCard, and index 1 the back file, read with recognizeSignCard. The
 * changed flags and results are fields written in doInBackground and read by the UI-thread
 * callbacks. When the host allows address editing and a front result exists, onPostExecute first
 * shows a confirm dialog in which both name and ID number must be checked before applyResult runs;
 * otherwise applyResult runs at once.
 */
package com.fr.gather_1.gather;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.fr.gather_1.gather.model.CaptureInfo;
import com.fr.gather_1.global.util.DateUtils;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.IdValidator;
import com.fr.gather_1.global.util.OcrRecognizer;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

import java.util.ArrayList;

class OcrLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * True only when index 0 was listed; true with a null idCardInfo means recognition ran but
     * found nothing.
     */
    private boolean idCardChanged = false;
    private CaptureInfo idCardInfo = null;
    /**
     * Same meaning as the front flag, for index 1 and bankCardInfo.
     */
    private boolean bankCardChanged = false;
    private CaptureInfo bankCardInfo = null;

    final CustomerFragment host;
    final Intent intent;

    OcrLoadTask(CustomerFragment host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 读取并识别图片
        ArrayList<Integer> modified = intent.getIntegerArrayListExtra("modified");
        if (modified.contains(0)) {
            idCardChanged = true;
            idCardInfo = OcrRecognizer.recognizeIdCard(host.ocrFrontFile.getAbsolutePath());
            // The old photo is deleted first, so a failed recognition leaves no stale photo; a new
            // one is saved at quality 100 only when the result carries a bitmap.
            host.photoFile.delete();
            if (idCardInfo != null && idCardInfo.getBitmap() != null) {
                FileUtils.saveBitmapWithQuality(idCardInfo.getBitmap(), host.photoFile, 100);
            }
        }
        // No photo file is written for the back image.
        if (modified.contains(1)) {
            bankCardChanged = true;
            bankCardInfo = OcrRecognizer.recognizeSignCard(host.ocrBackFile.getAbsolutePath());
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        // This progress dialog is dismissed first thing in onPostExecute.
        DialogHelper.getInstance().showDialog(host.activity, R.string.ocr_recognizing);
    }

    @Override
    protected void onPostExecute(Void result) {
        DialogHelper.getInstance().dismissDialog();

        // The confirm dialog appears only with address editing allowed and a front result present;
        // a changed back alone goes straight to applyResult.
        if (host.allowEditAddress && idCardInfo != null) {
            View view = View.inflate(host.activity, R.layout.ocr_result_confirm_dialog_content, null);

            final EditText edtName = (EditText) view.findViewById(R.id.edtOcrName);
            final CheckBox cbxName = (CheckBox) view.findViewById(R.id.cbxOcrName);
            // Prefilled from getThumbnailPath, the same value applyResult later writes into
            // nameInput.
            edtName.setText(idCardInfo.getThumbnailPath());
            // Checking the box locks the field and stores its trimmed text as the name.
            // An empty name unchecks the box again.
            cbxName.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    String name = edtName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        DialogHelper.showTimedDialogRes(host.activity, R.string.ocr_result_dialog_empty_name, Toast.LENGTH_SHORT);
                        cbxName.setChecked(false);
                    } else {
                        idCardInfo.setThumbnailPath(name);
                        edtName.setEnabled(false);
                    }
                } else {
                    edtName.setEnabled(true);
                }
            });

            final EditText edtIdCard = (EditText) view.findViewById(R.id.edtOcrIdNo);
            final CheckBox cbxIdCard = (CheckBox) view.findViewById(R.id.cbxOcrIdNo);
            // Same lock-and-store pattern as the name, but the text is trimmed and upper-cased, so
            // " 12345x " becomes "12345X", and it must pass IdValidator.isValidIdCard before it is
            // stored.
            edtIdCard.setText(idCardInfo.getImageName());
            cbxIdCard.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    String idNo = edtIdCard.getText().toString().trim().toUpperCase();
                    if (TextUtils.isEmpty(idNo)) {
                        DialogHelper.showTimedDialogRes(host.activity, R.string.ocr_result_dialog_empty_idNo, Toast.LENGTH_SHORT);
                        cbxIdCard.setChecked(false);
                    } else if (!IdValidator.isValidIdCard(idNo)) {
                        DialogHelper.showTimedDialogRes(host.activity, R.string.ocr_result_dialog_invalid_idNo, Toast.LENGTH_LONG);
                        cbxIdCard.setChecked(false);
                    } else {
                        idCardInfo.setImageName(idNo);
                        edtIdCard.setEnabled(false);
                    }
                } else {
                    edtIdCard.setEnabled(true);
                }
            });

            // The first listener applies results only when both boxes are checked, so the values
            // stored are the confirmed ones; the second listener calls host.clearPhotoFile.
            DialogHelper.showConfirmDialog(host.activity, null, null, null,
                    (dialog, which) -> {
                        if (cbxName.isChecked() && cbxIdCard.isChecked()) {
                            applyResult();
                        } else {
                            DialogHelper.showTimedDialogRes(host.activity, R.string.ocr_result_dialog_check_all_first, Toast.LENGTH_SHORT);
                        }
                    }, null,
                    (dialog, which) -> host.clearPhotoFile(), view);
        } else {
            applyResult();

            // The no-info message is shown only when neither side produced a result in this run.
            if (idCardInfo == null && bankCardInfo == null) {
                DialogHelper.showTimedDialogRes(host.activity, R.string.ocr_no_info, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Updates only the sides changed in this run; an unchanged side keeps its inputs. A changed
     * side with no result clears its inputs and deletes that side's image files.
     */
    private void applyResult() {
        // 应用识别结果
        if (idCardChanged) {
            if (idCardInfo != null) {
                host.nameInput.setText(idCardInfo.getThumbnailPath());
                host.idNoInput.setText(idCardInfo.getImageName());
                // Nationality and address are written only while the gen2 option inputs are
                // visible.
                if (host.gen2OptionInputs.getVisibility() == View.VISIBLE) {
                    host.nationalityInput.setText(idCardInfo.getImageUrl());
                    host.addressInput.setText(idCardInfo.getImagePath());
                }
                // Focus moves to the name, with the cursor after its last character.
                host.nameInput.requestFocus();
                host.nameInput.setSelection(StringUtils.editableToString(host.nameInput.getText()).length());
            } else {
                host.nameInput.setText("");
                host.idNoInput.setText("");
                if (host.gen2OptionInputs.getVisibility() == View.VISIBLE) {
                    host.nationalityInput.setText("");
                    host.addressInput.setText("");
                }
                host.ocrFrontFile.delete();
                host.ocrFrontThumbFile.delete();
                host.photoFile.delete();
            }
        }
        if (bankCardChanged) {
            if (bankCardInfo != null) {
                host.signOrganInput.setText(bankCardInfo.getMimeType());
                // The start value is read as yyyyMMdd and shown as yyyy/M/d, which drops leading
                // zeros from month and day.
                host.validStartInput.setText(DateUtils.reformatDate(bankCardInfo.getFormat(), "yyyyMMdd", "yyyy/M/d"));
                // If getChecksum equals the long-term end string resource, the long-term box is
                // checked instead of an end date being filled in.
                if (host.getString(R.string.gather_value_valid_period_end_long_term).equals(bankCardInfo.getChecksum())) {
                    host.longTermCheck.setChecked(true);
                } else {
                    host.longTermCheck.setChecked(false);
                    host.validEndInput.setText(DateUtils.reformatDate(bankCardInfo.getChecksum(), "yyyyMMdd", "yyyy/M/d"));
                }
            } else {
                host.signOrganInput.setText("");
                host.validStartInput.setText("");
                // If long-term was checked, only the box is unchecked; the end input is cleared
                // only when the box was already unchecked.
                if (host.longTermCheck.isChecked()) {
                    host.longTermCheck.setChecked(false);
                } else {
                    host.validEndInput.setText("");
                }
                host.ocrBackFile.delete();
                host.ocrBackThumbFile.delete();
            }
        }

        // A side not changed in this run has a null result, so the location is dropped unless at
        // least one changed side was recognized.
        if (idCardInfo == null && bankCardInfo == null) {
            host.ocrLocation = null;
        } else {
            host.ocrLocation = intent.getStringExtra("location");
        }
    }
}
