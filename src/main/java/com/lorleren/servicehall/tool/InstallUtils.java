/*
 * Downloads a file from a URL into the app's external files folder on a new thread and reports
 * start, throttled progress, completion or failure to a DownloadCallBack. onStart runs on the
 * caller's thread; the other callbacks are posted to the main looper, so they may touch views. On
 * success the file is also kept in a static field for later lookup.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包，进度在界面线程回调
 */
public class InstallUtils {

    /**
     * Shared by all instances; set only after a download finishes, just before onComplete is
     * posted.
     */
    private static File file;//最近下载的安装包
    private Context context;
    private String url;
    private String apkName;
    private DownloadCallBack callBack;
    private Handler handler = new Handler(Looper.getMainLooper());

    public InstallUtils(Context context, String url, String apkName, DownloadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.apkName = apkName;
        this.callBack = callBack;
    }

    public static File getFile() {
        return file;
    }

    public void downloadAPK() {
        // An existing file with the same name is overwritten.
        final File apk = new File(context.getExternalFilesDir(null), apkName + ".apk");
        callBack.onStart();
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200 reaches onFail through the catch below.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("下载失败：" + conn.getResponseCode());
                    }
                    // This is -1 when the server sends no length, and then onLoading is never
                    // called.
                    final long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    long current = 0;
                    long lastPost = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        // Posts about once per 1% and at the end: for 1,000,000 bytes, each time
                        // at least 10,000 bytes have arrived since the last post.
                        if (total > 0 && (current - lastPost >= total / 100 || current == total)) {
                            lastPost = current;
                            // Copied into a final local because the runnable may run after current
                            // has moved on.
                            final long done = current;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, done);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    file = apk;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(apk.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(e);
                        }
                    });
                }
            }
        }.start();
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);
    }
}
