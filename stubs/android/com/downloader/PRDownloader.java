/* Replacement for PRDownloader (not served by the registry): downloads a URL to dirPath/fileName on a worker thread and reports on the main thread. */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();

    private PRDownloader() {}

    /**
     * Needs no PRDownloader.initialize call and offers no progress or start listeners, unlike the
     * library, which must be initialised first.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static class DownloadRequest {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Starts the download; an existing file of the same name is replaced. Returns the download id. */
        public int start(final OnDownloadListener listener) {
            // The id is only a counter: this stub keeps no table of downloads, so unlike
            // PRDownloader nothing can pause, resume or cancel by it.
            final int id = IDS.incrementAndGet();
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                Error error = null;
                File dir = new File(dirPath);
                File part = new File(dir, fileName + ".part");
                try {
                    dir.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        error = new Error(code, "HTTP " + code, null);
                    } else {
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                        }
                        File target = new File(dir, fileName);
                        if (target.exists() && !target.delete() || !part.renameTo(target)) {
                            error = new Error(0, null, "cannot write " + target);
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = new Error(0, null, String.valueOf(e));
                }
                part.delete();
                final Error result = error;
                main.post(() -> {
                    if (result == null) listener.onDownloadComplete();
                    else listener.onError(result);
                });
            });
            return id;
        }
    }
}
