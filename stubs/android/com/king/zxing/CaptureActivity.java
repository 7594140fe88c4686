/*
 * Stand-in for com.king.zxing.CaptureActivity of the zxing-lite library (a camera QR scanner).
 * This is a stand-in written from the app's callers, not the library. It has no camera: the image
 * to scan is handed to it (an Intent extra naming an image file, or scanImage(Bitmap)), and it
 * decodes the QR code in it with zxing core.
 */
package com.king.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * The scanner screen. A found code is returned with RESULT_OK and its text in the
 * {@link #SCAN_RESULT} extra, and the screen finishes. No layout of its own: subclasses set theirs.
 */
public class CaptureActivity extends AppCompatActivity {

    /** Result extra holding the scanned text. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** Intent extra: path of an image file to scan as if the camera saw it (read in onResume). */
    public static final String EXTRA_IMAGE_PATH = "SCAN_IMAGE_PATH";

    private boolean imageExtraHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String path = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (path != null && !imageExtraHandled) {
            imageExtraHandled = true;
            scanImageFile(path);
        }
    }

    /** Scans the image file. Returns false (and the screen stays open) when no code is found. */
    public boolean scanImageFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null && scanImage(bitmap);
    }

    /** Scans the bitmap. Returns false (and the screen stays open) when no code is found. */
    public boolean scanImage(Bitmap bitmap) {
        String text = decode(bitmap);
        if (text == null) {
            return false;
        }
        onScanResult(text);
        return true;
    }

    /** Sets RESULT_OK with the text in {@link #SCAN_RESULT} and finishes. */
    protected void onScanResult(String text) {
        Intent data = new Intent();
        data.putExtra(SCAN_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The text of the QR code in the bitmap, or null if none is found. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException first) {
            reader.reset();
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException second) {
                // A clean, unrotated code (a generated image) that the detector misses is read as
                // a pure barcode.
                hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
                try {
                    return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
                } catch (ReaderException third) {
                    return null;
                }
            }
        }
    }
}
