/*
 * Downloads a file in two steps. add records the target file and listener under the URL, and
 * download takes both back out and streams the URL into the file on a new thread. Progress, finish
 * and failure are posted to the main-looper handler. One shared instance comes from the
 * synchronized getInstance.
 */
package com.tools.net.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件到应用的外部文件目录，文件名取地址最后一段
 */
public class DownloadManager {

    private static DownloadManager manager;
    private final Map<String, DownloadListener> listeners = new HashMap<>();
    private final Map<String, File> files = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public void add(Context context, String url, DownloadListener listener) {
        File dir = context.getExternalFilesDir(null);
        // The name is the text after the last '/': ".../b.apk" gives "b.apk". A URL ending in '/'
        // gives an empty name, which becomes "download".
        String name = url.substring(url.lastIndexOf('/') + 1);
        // When the external files directory is unavailable, the file goes to internal storage.
        files.put(url, new File(dir == null ? context.getFilesDir() : dir, name.isEmpty() ? "download" : name));
        listeners.put(url, listener);
    }

    public void download(String url) {
        // Both entries are removed, so each add allows one download. A URL that was never added
        // returns with no callback.
        DownloadListener listener = listeners.remove(url);
        File file = files.remove(url);
        if (listener == null) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The length is -1 when the server does not send it.
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        final long done = current;
                        // With an unknown length, the size reported is the byte count so far, so
                        // current equals total on each step.
                        final long size = total > 0 ? total : current;
                        handler.post(() -> listener.onProgress(done, size));
                    }
                }
                handler.post(() -> listener.onFinished(file));
            } catch (IOException e) {
                // On any I/O error the partial file is deleted, and onCancel reports the failure.
                file.delete();
                handler.post(listener::onCancel);
            }
        }).start();
    }
}
