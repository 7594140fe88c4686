package com.fr.gather_1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The camera device in tests: Robolectric's camera, but a picture is a real JPEG of the set
 * picture size (a scene drawn in two colours), as a sensor would hand back, and a focus request
 * succeeds at once. A card number set in {@link #nextCardNumber} shows on the next picture as the
 * back end's card reader reads print: a row of 12-pixel grey cells from (12, 12), digit d in grey
 * 30 + 20d.
 */
@Implements(Camera.class)
public class JpegCameraShadow extends ShadowCamera {
    /** The card number the next picture shows, then cleared; null for the plain scene. */
    public static String nextCardNumber;

    @RealObject
    private Camera real;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null)
            shutter.onShutter();
        Camera.Size size = real.getParameters().getPictureSize();
        Bitmap scene = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, size.width / 2f, size.height / 2f, paint);
        for (int i = 0; nextCardNumber != null && i < nextCardNumber.length(); i++) {
            int grey = 30 + 20 * (nextCardNumber.charAt(i) - '0');
            paint.setColor(Color.rgb(grey, grey, grey));
            canvas.drawRect(12 * (i + 1), 12, 12 * (i + 2), 24, paint);
        }
        nextCardNumber = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (jpeg != null)
            jpeg.onPictureTaken(out.toByteArray(), real);
    }

    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(true, real);
    }

    /** The device has one camera, facing back. */
    public static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The system creates the preview surfaces of the screen, as it does once a window shows. */
    public static void surfaceReady(Activity activity) {
        surfaces(activity.getWindow().getDecorView());
    }

    private static void surfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback c : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(holder);
                c.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                surfaces(((ViewGroup) view).getChildAt(i));
    }
}
