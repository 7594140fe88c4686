package com.fr.gather_1;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The recorder device in tests: Robolectric's recorder, but stopping a recording leaves a file at
 * the output path (an MP4 file-type box and some data), and the device's media framework then
 * knows its size, duration and frames, as it would read them from a real video.
 */
@Implements(MediaRecorder.class)
public class VideoRecorderShadow extends ShadowMediaRecorder {
    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String path = getOutputPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {0, 0, 0, 24});
            out.write("ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[4096]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long millis = SystemClock.uptimeMillis() - startedAt;
        int w = getVideoWidth(), h = getVideoHeight();
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(w));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(h));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        for (long atMicros : new long[] {0, millis * 1000 / 2})
            ShadowMediaMetadataRetriever.addFrame(path, atMicros, frame);
    }

    /** The media framework reading such a video: a scaled frame, asked with bitmap settings, is the frame scaled. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight, MediaMetadataRetriever.BitmapParams params) {
            Bitmap frame = getFrameAtTime(timeUs, option);
            if (frame == null)
                return null;
            float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
            return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true);
        }
    }
}
