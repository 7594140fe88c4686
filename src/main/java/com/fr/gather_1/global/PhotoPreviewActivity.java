/*
 * Shows a captured photo at full screen width in a 3:4 portrait frame and lets the user keep it or
 * retake it. onCreate keeps the screen on, sets the layout and finds the views before setupPreview
 * loads the image, which depends on those views. Keeping the photo returns RESULT_OK; retake and
 * the back key just finish without setting a result.
 */
package com.fr.gather_1.global;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.hebcs.R;

import java.io.File;

public class PhotoPreviewActivity extends BaseActivity {
    private ImageView previewImage;
    private Button retakeButton;
    private Button usePhotoButton;

    private void findViews() {
        previewImage = (ImageView) findViewById(R.id.imgPreview);
        retakeButton = (Button) findViewById(R.id.btnRetake);
        usePhotoButton = (Button) findViewById(R.id.btnUsePhoto);
    }

    private void setupPreview() {
        ViewGroup.LayoutParams params = previewImage.getLayoutParams();
        params.width = AppUtils.getScreenWidth(this);
        // Height is four thirds of the width, e.g. a 1080 px wide screen gives a 1440 px tall
        // image.
        params.height = params.width * 4 / 3;

        String photoPath = getIntent().getStringExtra("photoPath");
        Bitmap bitmap = BitmapUtil.decodeFile(new File(photoPath));
        // A landscape bitmap is turned 90 degrees to fill the portrait frame, and both buttons
        // turn with it.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            bitmap = BitmapUtil.rotateBitmap(bitmap, 90);
            retakeButton.setRotation(90);
            usePhotoButton.setRotation(90);
        }
        previewImage.setImageBitmap(bitmap);

        retakeButton.setOnClickListener(v -> onRetake());
        usePhotoButton.setOnClickListener(v -> onUsePhoto());
    }

    private void onRetake() {
        finish();
    }

    private void onUsePhoto() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        onRetake();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_photo_preview);

        findViews();
        setupPreview();
    }
}
