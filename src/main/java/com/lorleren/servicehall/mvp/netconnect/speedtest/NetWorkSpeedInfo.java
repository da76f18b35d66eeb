/*
 * Shared download progress; each volatile field is seen across threads on its own, not as a
 * consistent set.
 */
package com.lorleren.servicehall.mvp.netconnect.speedtest;

/**
 * 测速进度，下载线程写，界面线程读
 */
public class NetWorkSpeedInfo {

    volatile long speed;//字节/秒
    volatile long hadFinishedBytes;//已下载字节
    volatile long totalBytes;//总字节
}
