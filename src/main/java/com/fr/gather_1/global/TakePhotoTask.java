/*
 * Background task that decodes captured camera bytes, rotates them, writes the bitmap to the
 * activity's temp file and keeps it on the activity as captureBitmap. On success it opens
 * PhotoPreviewActivity for that file with request code 1; otherwise it reports the failure to the
 * activity.
 */
package com.fr.gather_1.global;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.weight.DialogHelper;

class TakePhotoTask extends AsyncTask<Void, Void, Boolean> {
    final PhotoCameraActivity activity;
    final byte[] photoData;
    final int rotation;

    TakePhotoTask(PhotoCameraActivity activity, byte[] data, int rotation) {
        this.activity = activity;
        this.photoData = data;
        this.rotation = rotation;
    }

    protected Boolean doInBackground(Void... voids) {
        boolean result = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(this.photoData, 0, this.photoData.length);
            // decodeByteArray returns null for data it cannot decode, which leaves the result
            // false.
            if (bitmap != null) {
                bitmap = BitmapUtil.rotateBitmap(bitmap, this.rotation);
                if (bitmap != null) {
                    FileUtils.saveBitmap(bitmap, this.activity.getOutputFiles().tempFile);
                    this.activity.captureBitmap = bitmap;
                    result = true;
                }
            }
        } catch (Exception e) {
            AppLog.logError("takePhoto doInBackground error", e);
        }
        return Boolean.valueOf(result);
    }

    protected void onPostExecute(Boolean success) {
        if (success.booleanValue()) {
            Intent intent = new Intent(this.activity, PhotoPreviewActivity.class);
            intent.putExtra("photoPath", this.activity.getOutputFiles().tempFile.getAbsolutePath());
            this.activity.startActivityForResult(intent, 1);
            // On the failure path this dismissal is skipped and onCaptureFailed is called instead.
            DialogHelper.getInstance().dismissDialog();
            return;
        }
        this.activity.onCaptureFailed();
    }
}
