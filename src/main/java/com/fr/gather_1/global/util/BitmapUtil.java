package com.fr.gather_1.global.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, turning, scaling and releasing of bitmaps. Methods that make a new bitmap return null
 * when the work fails, e.g. on a missing file or when memory runs out.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Decodes the whole image file; null when the file is missing or not an image.
     */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            AppLog.logError("decodeFile out of memory", e);
            return null;
        }
    }

    /**
     * Decodes the image file so that it fits in maxWidth x maxHeight, keeping its shape. A power
     * of two sample size is used while decoding and the rest is scaled, e.g. a 4000x3000 photo with
     * a 1200x1200 bound is read at 1/2 and scaled to 1200x900. Smaller images keep their size.
     */
    public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
        if (file == null || !file.exists()) {
            return null;
        }
        String path = file.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth
                && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            AppLog.logError("decodeFile out of memory", e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }

        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return resize(bitmap, scale, true);
    }

    /**
     * Returns the bitmap turned clockwise by degrees. 0 (or a multiple of 360) returns the same
     * bitmap; otherwise the source is recycled once the turned copy exists.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            AppLog.logError("rotateBitmap out of memory", e);
            return null;
        }
    }

    /**
     * Turns the bitmap an image view shows by degrees and shows the turned copy, so the view's
     * drawable holds the turned pixels. A view without a bitmap is left as it is.
     */
    public static void rotateImageView(ImageView imageView, int degrees) {
        Bitmap bitmap = getBitmap(imageView);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(rotated);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            AppLog.logError("rotateImageView out of memory", e);
        }
    }

    /**
     * Scales the bitmap so its longer side is size, keeping its shape, e.g. 1600x1200 with size
     * 200 gives 200x150. With recycleSource the source is recycled after the copy is made.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size, boolean recycleSource) {
        if (bitmap == null || bitmap.isRecycled() || size <= 0) {
            return null;
        }
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return resize(bitmap, scale, recycleSource);
    }

    /**
     * A thumbnail of the bitmap whose longer side is size; null on failure.
     */
    public static Bitmap createThumbnail(Bitmap bitmap, int size, boolean recycleSource) {
        return scaleBitmap(bitmap, size, recycleSource);
    }

    /**
     * Recycles the bitmap the view shows. The view keeps the drawable; the caller clears it.
     */
    public static void recycle(ImageView imageView) {
        Bitmap bitmap = getBitmap(imageView);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Clears the view's image and recycles the bitmap it showed.
     */
    public static void recycleImage(ImageView imageView) {
        Bitmap bitmap = getBitmap(imageView);
        imageView.setImageDrawable(null);
        recycle(bitmap);
    }

    /**
     * The file's bytes as Base64 without line breaks; null when the file cannot be read.
     */
    public static String encodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return Base64.encodeToString(data, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            AppLog.logError("encodeFile failed", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AppLog.logError("close failed", e);
                }
            }
        }
    }

    private static Bitmap getBitmap(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    private static Bitmap resize(Bitmap bitmap, float scale, boolean recycleSource) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (recycleSource && scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (OutOfMemoryError e) {
            AppLog.logError("scaleBitmap out of memory", e);
            return null;
        }
    }
}
