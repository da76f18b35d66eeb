/*
 * Progress and completion callbacks from FileDownloader.download, run on the thread that called
 * download.
 */
package com.lorleren.servicehall.brokeupgrade;

import java.io.File;

/**
 * 下载进度回调，在下载线程里调用。
 */
public interface DownloadProgressListener {
    /**
     * @param size 已下载的百分比，0-100
     */
    void onDownloadSize(int size);

    void onDownloadComplete(File file);
}
