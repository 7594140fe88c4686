package com.fr.gather_1;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The system download manager in tests: Robolectric's keeps the requests only; this one also does
 * the download, as the device's download service would: in the background it fetches the request's
 * URI to its destination file, marks the request successful (failed on an error or a status other
 * than 200), then broadcasts ACTION_DOWNLOAD_COMPLETE with the request's id.
 */
@Implements(DownloadManager.class)
public class DownloadManagerShadow extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest r = shadowOf(request);
        new Thread(() -> {
            int status = DownloadManager.STATUS_FAILED;
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
                if (http.getResponseCode() == 200) {
                    try (InputStream in = http.getInputStream()) {
                        long size = Files.copy(in, Paths.get(r.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                        r.setTotalSize(size);
                        r.setBytesSoFar(size);
                    }
                    status = DownloadManager.STATUS_SUCCESSFUL;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            r.setStatus(status);
            new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        }, "download-" + id).start();
        return id;
    }
}
