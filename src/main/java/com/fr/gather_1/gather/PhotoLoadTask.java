/*
 * Loads a photo picked through an Intent and hands it to the fragment. A progress dialog is shown
 * first. On a background thread the picture's URI is resolved to a file path and decoded into a
 * size-bounded bitmap. Back on the UI thread, the bitmap is saved as a CHOOSE photo item, or a
 * failure message is shown.
 */
package com.fr.gather_1.gather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fr.gather_1.global.prefs.ImageSizeMapper;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.HintImageView;
import com.fr.gather_1.hebcs.R;

import java.io.File;

class PhotoLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final AFragmentGatherCommon fragment;
    final Intent intent;
    final AFragmentGatherCommon.ItemData request;
    final HintImageView imageView;

    PhotoLoadTask(AFragmentGatherCommon fragment, Intent intent, AFragmentGatherCommon.ItemData request,
            HintImageView imageView) {
        this.fragment = fragment;
        this.intent = intent;
        this.request = request;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        // A missing intent or URI yields null, which onPostExecute reports as a failure.
        if (intent != null && intent.getData() != null) {
            try {
                String realPath = FileUtils.getRealPathFromUri(fragment.activity, intent.getData());
                // The decode bound is the size mapped from the record's size level times
                // Math.min(3, 4), which is 3, and it is used for both width and height.
                int size = ImageSizeMapper.sizeForCode(request.record.getRecordSizeLevel()) * Math.min(3, 4);
                bitmap = BitmapUtil.decodeFile(new File(realPath), size, size);
            } catch (Exception e) {
                // Any failure in path lookup or decoding is logged and also ends as a null bitmap.
                AppLog.logError("获取照片位图失败", e);
            }
        }
        return bitmap;
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.getInstance().showDialog(fragment.activity, R.string.comm_msg_handling);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            DialogHelper.showTimedDialogRes(fragment.activity, R.string.gather_msg_choose_photo_failed, 1);
        } else {
            fragment.saveItemPhoto(AFragmentGatherCommon.PhotoItemCreateWay.CHOOSE, bitmap, imageView, null);
        }
        // The dialog opened in onPreExecute is dismissed on both outcomes.
        DialogHelper.getInstance().dismissDialog();
    }
}
