package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry here serves:
 * sends a request with HttpURLConnection on a background thread and hands the reply text to the
 * callback on the main thread. A status of 300 or more is a failure.
 */
public class HttpUtils {

    private int timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Only onSuccess or onFailure is ever called here; the onStart and onLoading steps of xUtils'
     * RequestCallBack are never sent.
     */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        new Thread() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                    }
                    conn.disconnect();
                    final String text = out.toString("UTF-8");
                    if (code < 300) {
                        final ResponseInfo<T> info = new ResponseInfo<T>(
                                new BasicHttpResponse(HttpVersion.HTTP_1_1, code, null), (T) text, false);
                        post(handler, new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(info);
                            }
                        });
                    } else {
                        fail(handler, callBack, new HttpException(code, text), text);
                    }
                } catch (Exception e) {
                    fail(handler, callBack, new HttpException(code, e), String.valueOf(e.getMessage()));
                }
            }
        }.start();
        return handler;
    }

    private <T> void fail(HttpHandler<T> handler, final RequestCallBack<T> callBack,
                          final HttpException error, final String msg) {
        post(handler, new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /**
     * Cancelling only drops the delivery: the connection still runs to its end and no onCancelled
     * is called, whereas xUtils aborts the request on cancel.
     */
    private void post(final HttpHandler<?> handler, final Runnable deliver) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    deliver.run();
                }
            }
        });
    }
}
