/*
 * Lists the events DownloadManager reports. It posts them on the main looper.
 */
package com.tools.net.download;

import java.io.File;

/**
 * 下载进度回调，在主线程调用
 */
public interface DownloadListener {

    void onProgress(long current, long total);

    void onPause();

    void onCancel();

    void onFinished(File file);
}
