/*
 * Downloads one URL into saveDir using several HTTP range requests at once. download first
 * requests the whole resource to learn its length, pre-sizes the target file and starts one
 * DownloadThread per byte range. Each thread writes at its own offset and adds its byte count to a
 * shared synchronized total. download then polls every 200 ms, reporting each new percentage,
 * until all threads end, a thread records an error, or killAllThread sets the shared killed flag.
 */
package com.lorleren.servicehall.brokeupgrade;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程下载文件：每个线程下载一段，写进同一个文件；download() 一直阻塞到下载完成。
 */
public class FileDownloader {

    private Context context;
    private String downloadUrl;
    private File saveDir;
    private int threadCount;
    private List<DownloadThread> threads = new ArrayList<DownloadThread>();
    private volatile boolean killed = false;
    private long fileSize;
    private long downloadSize;

    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadCount) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        // Uses at least one thread, even for a zero or negative count.
        this.threadCount = threadCount < 1 ? 1 : threadCount;
    }

    /**
     * 开始下载，完成后回调 onDownloadComplete；失败或被停止时抛出异常
     */
    public File download(DownloadProgressListener listener) throws Exception {
        HttpURLConnection conn = open(0, -1);
        // getContentLength is -1 when the length is unknown or too large for an int, which
        // switches to a single unranged thread below.
        fileSize = conn.getContentLength();
        conn.disconnect();
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String name = Uri.parse(downloadUrl).getLastPathSegment();
        File file = new File(saveDir, TextUtils.isEmpty(name) ? "download.apk" : name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // Pre-sizing lets each thread seek to its own offset. When the size is unknown the file is
        // cut to zero, which drops leftovers from an earlier file with the same name.
        raf.setLength(fileSize > 0 ? fileSize : 0);
        raf.close();
        // 不知道文件大小时只能一个线程从头下载
        int count = fileSize > 0 ? threadCount : 1;
        // Ceiling division: 10 bytes over 3 threads gives blocks of 4, so the ranges are 0-3, 4-7
        // and 8-9, with the last one capped at fileSize minus 1.
        long block = fileSize > 0 ? (fileSize + count - 1) / count : -1;
        for (int i = 0; i < count; i++) {
            long start = i * Math.max(block, 0);
            long end = fileSize > 0 ? Math.min(start + block, fileSize) - 1 : -1;
            // A single thread sends no Range header, so in that case the server does not need
            // range support.
            DownloadThread thread = new DownloadThread(file, start, end, count > 1);
            threads.add(thread);
            thread.start();
        }
        int lastPercent = -1;
        boolean running = true;
        while (running) {
            Thread.sleep(200);
            running = false;
            for (DownloadThread thread : threads) {
                // The first failed thread stops all the others, and its exception leaves download.
                if (thread.error != null) {
                    killAllThread();
                    throw thread.error;
                }
                running |= thread.isAlive();
            }
            if (killed) {
                throw new IOException("download stopped");
            }
            // With 4 MB of 10 MB done this gives 40. When the size is unknown it is 0 while
            // threads run and 100 once they have all ended.
            int percent = fileSize > 0 ? (int) (getDownloadSize() * 100 / fileSize) : (running ? 0 : 100);
            if (listener != null && percent != lastPercent) {
                listener.onDownloadSize(percent);
                lastPercent = percent;
            }
        }
        if (listener != null) {
            listener.onDownloadComplete(file);
        }
        return file;
    }

    /**
     * 停止所有下载线程
     */
    public void killAllThread() {
        killed = true;
        for (DownloadThread thread : threads) {
            thread.interrupt();
        }
    }

    /**
     * Synchronized because every download thread adds to the same total while the polling loop
     * reads it.
     */
    private synchronized void append(int size) {
        downloadSize += size;
    }

    private synchronized long getDownloadSize() {
        return downloadSize;
    }

    private HttpURLConnection open(long start, long end) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        if (end >= 0) {
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        }
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("download failed: " + code);
        }
        // A 200 reply to a range request carries the whole file, which would be written at the
        // range's offset, so it is rejected.
        if (end >= 0 && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("server does not support ranges");
        }
        return conn;
    }

    /**
     * 下载 [start, end] 这一段；end 为 -1 时下载整个文件
     */
    private class DownloadThread extends Thread {
        private File file;
        private long start;
        private long end;
        private boolean ranged;
        volatile Exception error;

        DownloadThread(File file, long start, long end, boolean ranged) {
            this.file = file;
            this.start = start;
            this.end = end;
            this.ranged = ranged;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                conn = open(start, ranged ? end : -1);
                InputStream in = conn.getInputStream();
                raf = new RandomAccessFile(file, "rw");
                raf.seek(start);
                byte[] buffer = new byte[8192];
                int len;
                // Checking killed between reads lets killAllThread stop a thread even when the
                // interrupt does not break the blocking read.
                while (!killed && (len = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    append(len);
                }
                in.close();
            } catch (Exception e) {
                // Failures that happen after a stop are not recorded, so the polling loop reports
                // the stop itself rather than a side effect of it.
                if (!killed) {
                    error = e;
                }
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
