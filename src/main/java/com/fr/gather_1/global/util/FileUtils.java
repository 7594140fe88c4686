package com.fr.gather_1.global.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fr.gather_1.index.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app. Relative directories such as "record/42/beforeLoan", "tmp/ocr" or "tts/" are
 * resolved under the app's private files directory. A thumbnail sits beside its file, named after
 * it with "_thumb.jpg", so "A12.jpg" and "A12.mp4" both get "A12_thumb.jpg".
 */
public class FileUtils {
    private static final String THUMBNAIL_SUFFIX = "_thumb.jpg";

    private FileUtils() {
    }

    /**
     * The base directory of all relative paths: the app's private files directory.
     */
    private static File getBaseDir() {
        return MyApplication.getAppContext().getFilesDir();
    }

    /**
     * Returns the file "name" in the relative directory "dir", creating the directory when it is
     * missing. The file itself is not created.
     */
    public static File getFileInDir(String dir, String name) {
        File directory = new File(getBaseDir(), StringUtils.nullToEmpty(dir));
        if (!directory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        return new File(directory, name);
    }

    /**
     * Returns the file "name" in the relative directory "dir", whether or not it exists. Nothing is
     * created.
     */
    public static File findFile(String dir, String name) {
        return new File(new File(getBaseDir(), StringUtils.nullToEmpty(dir)), name);
    }

    /**
     * The thumbnail path of a file path or a bare file name: the extension is replaced by
     * "_thumb.jpg", so "/a/b/A12.jpg" gives "/a/b/A12_thumb.jpg" and "A12.jpg" gives "A12_thumb.jpg".
     */
    public static String getThumbnailPath(String path) {
        if (path == null) {
            return null;
        }
        int nameStart = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
        int dot = path.lastIndexOf('.');
        String base = dot > nameStart ? path.substring(0, dot) : path;
        return base + THUMBNAIL_SUFFIX;
    }

    public static File getThumbnailFile(File file) {
        return new File(getThumbnailPath(file.getAbsolutePath()));
    }

    /**
     * Saves the bitmap as JPEG at quality 90, or as PNG when the file name ends in ".png". The
     * parent directory is created when missing. A write failure throws IllegalStateException.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return saveBitmapWithQuality(bitmap, file, 90);
    }

    public static boolean saveBitmapWithQuality(Bitmap bitmap, File file, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean written = bitmap.compress(format, quality, out);
            out.flush();
            return written;
        } catch (IOException e) {
            throw new IllegalStateException("saveBitmap failed: " + file, e);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Deletes a relative directory under the base directory with everything in it.
     */
    public static boolean deleteDir(String dir) {
        return deleteDir(new File(getBaseDir(), StringUtils.nullToEmpty(dir)));
    }

    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Deletes the file "name" in the relative directory "dir"; a missing file is not an error.
     */
    public static boolean deleteFile(String dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return deleteFile(findFile(dir, name));
    }

    private static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * The file system path behind a picked content. A "file" uri gives its path, a media uri the
     * path the media store holds. Any other content, or one whose path cannot be read, is copied
     * into the cache directory and the copy's path is returned. Null when nothing can be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            AppLog.logError("query media path failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "picked");
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            File target = new File(dir, "picked_" + System.currentTimeMillis());
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return target.getAbsolutePath();
        } catch (Exception e) {
            AppLog.logError("copy picked content failed", e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppLog.logError("close failed", e);
            }
        }
    }
}
