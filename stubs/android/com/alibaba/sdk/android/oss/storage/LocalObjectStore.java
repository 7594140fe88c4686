/*
 * Part of the stand-in for the Aliyun OSS Android SDK v1 (not the real library): the local object
 * store behind OSSService, OSSFile and OSSMeta. Layout under the root folder (system property
 * "oss.stub.root", else <java.io.tmpdir>/oss-stub):
 *   <bucket>/<key>            the stored object
 *   .meta/<bucket>/<key>      its metadata (properties: Content-Type, Content-MD5, ETag, Host,
 *                             Authorization, Date)
 *   .parts/<bucket>/<key>     the bytes copied so far by an unfinished upload
 *   .uploads/<bucket>/<key>   which source file (path, length, time) that partial copy belongs to
 *   .credentials              optional properties accessId=accessKey; when present each request's
 *                             signature is checked against it
 * Callbacks of an upload started on a thread that has a Looper are posted to that Looper. The system
 * property "oss.stub.bytesPerSecond" sets a link speed that uploads keep to (default: no limit).
 * Bucket names may not start with '.', so they never meet the folders above.
 */
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSToolKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stores objects as files under root() instead of sending signed HTTP requests to an OSS endpoint
 * as the real Aliyun SDK does. The app's TokenGenerator is still asked for every Authorization
 * value. Uploads run on a daemon pool sized by maxConnections: runUpload copies the source in 64
 * KiB chunks into the .parts folder, checks the MD5, renames the copy onto the object and writes
 * its metadata file, which head later reads back. Resumable uploads can only continue from a
 * partial copy made in this local folder tree.
 */
public final class LocalObjectStore {

    /** System property naming the root folder of the store. */
    public static final String ROOT_PROPERTY = "oss.stub.root";
    /** System property: the link speed in bytes per second that uploads keep to (unset: no limit). */
    public static final String RATE_PROPERTY = "oss.stub.bytesPerSecond";

    private static final int CHUNK = 64 * 1024;
    private static final Map<String, Object> KEY_LOCKS = new ConcurrentHashMap<>();

    private volatile String hostId;
    private volatile TokenGenerator tokenGenerator;
    private volatile long clockOffsetMillis;
    private volatile int maxConnections = 5;
    private ThreadPoolExecutor executor;

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setTokenGenerator(TokenGenerator tokenGenerator) {
        this.tokenGenerator = tokenGenerator;
    }

    public void setStandardTime(long epochSec) {
        clockOffsetMillis = epochSec * 1000L - System.currentTimeMillis();
    }

    public void setMaxConnections(int maxConnections) {
        if (maxConnections > 0) {
            this.maxConnections = maxConnections;
        }
    }

    public OSSBucket bucket(String name) {
        return new OSSBucket(name);
    }

    public OSSFile file(OSSBucket bucket, String key) {
        return new OSSFile(this, bucket, key);
    }

    public OSSMeta meta(OSSBucket bucket, String key) {
        return new OSSMeta(this, bucket, key);
    }

    static File root() {
        String root = System.getProperty(ROOT_PROPERTY);
        if (root == null || root.isEmpty()) {
            return new File(System.getProperty("java.io.tmpdir"), "oss-stub");
        }
        return new File(root);
    }

    private static File under(String area, OSSBucket bucket, String key) {
        File base = area == null ? root() : new File(root(), area);
        return new File(new File(base, bucket.name), key);
    }

    Map<String, String> head(OSSBucket bucket, String key) throws OSSException {
        checkNames(bucket, key);
        sign("HEAD", "", "", bucket, key);
        File object = under(null, bucket, key);
        if (!object.isFile()) {
            throw new OSSException("NoSuchKey: " + bucket.name + "/" + key);
        }
        Map<String, String> meta = new LinkedHashMap<>();
        Properties stored;
        try {
            stored = readProps(under(".meta", bucket, key));
        } catch (IOException e) {
            throw new OSSException("InternalError: cannot read metadata of " + key, e);
        }
        if (stored != null) {
            for (String name : stored.stringPropertyNames()) {
                meta.put(name, stored.getProperty(name));
            }
        }
        if (!meta.containsKey("Content-Type")) {
            meta.put("Content-Type", "application/octet-stream");
        }
        meta.put("Content-Length", String.valueOf(object.length()));
        meta.put("Last-Modified", httpDate(object.lastModified()));
        return meta;
    }

    TaskHandler upload(OSSBucket bucket, String key, String path, String contentType,
                       boolean checkMd5, boolean resumable, SaveCallback saveCallback) {
        TaskHandler handler = new TaskHandler();
        SaveCallback callback = onCallerLooper(saveCallback);
        executor().execute(() -> {
            OSSException failure = null;
            try {
                runUpload(bucket, key, path, contentType, checkMd5, resumable, handler, callback);
            } catch (OSSException e) {
                failure = e;
            } catch (IOException | RuntimeException e) {
                failure = new OSSException("UploadFailed: " + e, e);
            }
            if (failure == null) {
                callback.onSuccess(key);
            } else {
                callback.onFailure(key, failure);
            }
        });
        return handler;
    }

    /**
     * The callbacks of an upload started on a thread with a Looper reach that thread through its
     * message queue, in order, one at a time; from a thread without one they come on the worker.
     */
    private static SaveCallback onCallerLooper(SaveCallback callback) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            return callback;
        }
        Handler caller = new Handler(looper);
        return new SaveCallback() {
            @Override
            public void onSuccess(String objectKey) {
                caller.post(() -> callback.onSuccess(objectKey));
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                caller.post(() -> callback.onProgress(objectKey, byteCount, totalSize));
            }

            @Override
            public void onFailure(String objectKey, OSSException e) {
                caller.post(() -> callback.onFailure(objectKey, e));
            }
        };
    }

    private void runUpload(OSSBucket bucket, String key, String path, String contentType,
                           boolean checkMd5, boolean resumable, TaskHandler handler,
                           SaveCallback callback) throws OSSException, IOException {
        checkCancelled(handler, key);
        checkNames(bucket, key);
        if (path == null) {
            throw new OSSException("InvalidArgument: no upload file set for " + key);
        }
        File src = new File(path);
        if (!src.isFile()) {
            throw new OSSException("FileNotFound: " + path, new FileNotFoundException(path));
        }
        String type = contentType == null ? "application/octet-stream" : contentType;
        byte[] srcMd5 = checkMd5 ? md5(src) : null;
        String contentMd5 = checkMd5 ? Base64.getEncoder().encodeToString(srcMd5) : "";
        String date = httpDate(System.currentTimeMillis() + clockOffsetMillis);
        String authorization = sign("PUT", contentMd5, type, date, bucket, key);

        File target = under(null, bucket, key);
        File part = under(".parts", bucket, key);
        File state = under(".uploads", bucket, key);
        Object lock = KEY_LOCKS.computeIfAbsent(part.getAbsolutePath(), k -> new Object());
        synchronized (lock) {
            long total = src.length();
            Properties previous = resumable ? readProps(state) : null;
            long offset = 0;
            if (previous != null && part.isFile() && part.length() <= total
                    && src.getAbsolutePath().equals(previous.getProperty("source"))
                    && String.valueOf(total).equals(previous.getProperty("length"))
                    && String.valueOf(src.lastModified()).equals(previous.getProperty("lastModified"))) {
                offset = part.length();
            } else if (part.exists() && !part.delete()) {
                throw new IOException("cannot clear " + part);
            }
            mkParent(part);
            Properties current = new Properties();
            current.setProperty("source", src.getAbsolutePath());
            current.setProperty("length", String.valueOf(total));
            current.setProperty("lastModified", String.valueOf(src.lastModified()));
            writeProps(state, current);

            boolean keepPart = false;
            try {
                try {
                    copy(src, part, offset, total, key, handler, callback);
                    checkCancelled(handler, key);
                } catch (OSSException | IOException e) {
                    // A cancelled or broken copy stays for the next resumable upload.
                    keepPart = resumable;
                    throw e;
                }
                byte[] storedMd5 = md5(part);
                if (checkMd5 && !Arrays.equals(srcMd5, storedMd5)) {
                    throw new OSSException("InvalidDigest: stored bytes of " + key
                            + " do not match Content-MD5 " + contentMd5);
                }
                mkParent(target);
                if (target.exists() && !target.delete()) {
                    throw new IOException("cannot replace " + target);
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                Properties meta = new Properties();
                meta.setProperty("Content-Type", type);
                if (checkMd5) {
                    meta.setProperty("Content-MD5", contentMd5);
                }
                meta.setProperty("ETag", hex(storedMd5));
                meta.setProperty("Date", date);
                meta.setProperty("Authorization", authorization);
                if (hostId != null) {
                    meta.setProperty("Host", hostId);
                }
                writeProps(under(".meta", bucket, key), meta);
            } finally {
                if (!keepPart) {
                    part.delete();
                    state.delete();
                }
            }
        }
    }

    private static void copy(File src, File part, long offset, long total, String key,
                             TaskHandler handler, SaveCallback callback)
            throws OSSException, IOException {
        try (RandomAccessFile in = new RandomAccessFile(src, "r");
             FileOutputStream out = new FileOutputStream(part, true)) {
            in.seek(offset);
            byte[] buf = new byte[CHUNK];
            long done = offset;
            if (offset > 0) {
                callback.onProgress(key, toInt(done), toInt(total));
            }
            while (done < total) {
                checkCancelled(handler, key);
                int n = in.read(buf, 0, (int) Math.min(buf.length, total - done));
                if (n < 0) {
                    throw new IOException("source file shrank during upload: " + src);
                }
                out.write(buf, 0, n);
                done += n;
                pace(n);
                callback.onProgress(key, toInt(done), toInt(total));
            }
        }
    }

    /** Waits as long as sending n bytes takes at the link speed of RATE_PROPERTY, when one is set. */
    private static void pace(int n) throws IOException {
        // Copying is limited by local disk speed, not network speed, unless this property is set;
        // with it, the sleep after a 65536-byte chunk at 32768 bytes per second is 65536 * 1000 /
        // 32768 = 2000 ms.
        long rate = Long.getLong(RATE_PROPERTY, 0L);
        if (rate > 0) {
            try {
                Thread.sleep(n * 1000L / rate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("upload interrupted", e);
            }
        }
    }

    private String sign(String method, String md5, String type, OSSBucket bucket, String key)
            throws OSSException {
        return sign(method, md5, type, httpDate(System.currentTimeMillis() + clockOffsetMillis),
                bucket, key);
    }

    /**
     * Asks the app's TokenGenerator for the Authorization value and, when the store has a
     * .credentials file, checks it the way a server would.
     */
    private String sign(String method, String md5, String type, String date, OSSBucket bucket,
                        String key) throws OSSException {
        TokenGenerator generator = tokenGenerator;
        if (generator == null) {
            throw new OSSException("AccessDenied: no token generator set");
        }
        String resource = "/" + bucket.name + "/" + key;
        String token;
        try {
            token = generator.generateToken(method, md5, type, date, "", resource);
        } catch (RuntimeException e) {
            throw new OSSException("AccessDenied: signing failed", e);
        }
        int colon = token == null ? -1 : token.lastIndexOf(':');
        if (token == null || !token.startsWith("OSS ") || colon <= 4 || colon == token.length() - 1) {
            throw new OSSException("AccessDenied: malformed Authorization " + token);
        }
        File credentialsFile = new File(root(), ".credentials");
        if (credentialsFile.isFile()) {
            Properties credentials;
            try {
                credentials = readProps(credentialsFile);
            } catch (IOException e) {
                throw new OSSException("AccessDenied: cannot read credentials", e);
            }
            String accessId = token.substring(4, colon);
            String accessKey = credentials == null ? null : credentials.getProperty(accessId);
            if (accessKey == null) {
                throw new OSSException("InvalidAccessKeyId: " + accessId);
            }
            String expected = OSSToolKit.generateToken(accessId, accessKey,
                    method + "\n" + md5 + "\n" + type + "\n" + date + "\n" + resource);
            if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    token.getBytes(StandardCharsets.UTF_8))) {
                throw new OSSException("SignatureDoesNotMatch: " + resource);
            }
        }
        return token;
    }

    private static void checkNames(OSSBucket bucket, String key) throws OSSException {
        String b = bucket == null ? null : bucket.name;
        if (b == null || b.isEmpty() || b.startsWith(".") || b.indexOf('/') >= 0
                || b.indexOf('\\') >= 0) {
            throw new OSSException("InvalidBucketName: " + b);
        }
        if (key == null || key.isEmpty() || key.indexOf('\\') >= 0) {
            throw new OSSException("InvalidObjectName: " + key);
        }
        for (String segment : key.split("/", -1)) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                throw new OSSException("InvalidObjectName: " + key);
            }
        }
    }

    private static void checkCancelled(TaskHandler handler, String key) throws OSSException {
        if (handler.cancelled.get()) {
            throw new OSSException("Cancelled: upload of " + key);
        }
    }

    private synchronized ThreadPoolExecutor executor() {
        if (executor == null) {
            AtomicInteger count = new AtomicInteger();
            executor = new ThreadPoolExecutor(maxConnections, maxConnections, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), r -> {
                        Thread t = new Thread(r, "oss-stub-upload-" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    });
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    private static byte[] md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
        }
        return digest.digest();
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder(bytes.length * 2);
        for (byte x : bytes) {
            b.append(String.format(Locale.US, "%02X", x & 0xff));
        }
        return b.toString();
    }

    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static int toInt(long n) {
        return (int) Math.min(n, Integer.MAX_VALUE);
    }

    private static void mkParent(File f) throws IOException {
        File parent = f.getParentFile();
        // Another upload may create the same folder at the same moment.
        if (!parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create " + parent);
        }
    }

    private static Properties readProps(File f) throws IOException {
        if (!f.isFile()) {
            return null;
        }
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static void writeProps(File f, Properties p) throws IOException {
        mkParent(f);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }
}
