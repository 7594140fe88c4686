package com.fr.gather_1;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The recorder device in tests: Robolectric's recorder, but stopping a recording leaves a file at
 * the output path (an MP4 file-type box, a movie header with the duration, and some data), and the
 * device's media framework then knows its size, duration and frames, as it would read them from a
 * real video. {@link Player} is the device's video player.
 */
@Implements(MediaRecorder.class)
public class VideoRecorderShadow extends ShadowMediaRecorder {
    private static final byte[] MOOV = "moov".getBytes(StandardCharsets.US_ASCII), MVHD = "mvhd".getBytes(StandardCharsets.US_ASCII);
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
        long millis = SystemClock.uptimeMillis() - startedAt;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[] {0, 0, 0, 24});
            out.write("ftypmp42\0\0\0\0mp42isom".getBytes(StandardCharsets.US_ASCII));
            ByteBuffer moov = ByteBuffer.allocate(116).putInt(116).put(MOOV).putInt(108).put(MVHD); // mvhd: version 0
            out.write(moov.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) millis).array()); // timescale ms
            out.write(new byte[4096]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * The device's video player behind a VideoView: given a file, it reads the duration from the
     * file's movie header and reports itself prepared on the main thread, as the player does once
     * it has read a video; a file it can't read stays unprepared.
     */
    @Implements(VideoView.class)
    public static class Player extends ShadowVideoView {
        @Implementation
        @Override
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            try {
                ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
                for (int at = 4; at + 24 <= file.limit(); at++)
                    if (file.getInt(at) == ByteBuffer.wrap(MVHD).getInt()) {
                        setDuration((int) (file.getInt(at + 20) * 1000L / file.getInt(at + 16)));
                        new Handler(Looper.getMainLooper()).post(() -> getOnPreparedListener().onPrepared(new MediaPlayer()));
                        return;
                    }
            } catch (IOException unreadable) {
                // not prepared
            }
        }
    }
}
