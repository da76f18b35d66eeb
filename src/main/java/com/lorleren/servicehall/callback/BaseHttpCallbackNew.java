/*
 * Sends form POSTs through HttpUtils, turns each reply into a SimpleJsonData, and calls the
 * caller's OnRequestComplete exactly once. JsonCallBack parses the reply, or builds a failure with
 * fillFailure, and then hands it to onReply, which each request method overrides. request and
 * requestWithAutoLogin also pass each reply through saveServerData. On a 901 reply,
 * requestWithAutoLogin signs in again through autoLogin and then calls itself, so it uses the
 * session that request has just saved. The static tryConnectCount caps these re-logins and is
 * shared by every instance and every pending request.
 */
package com.lorleren.servicehall.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.HttpUtils;
import com.lorleren.servicehall.tool.IRequestCallBack;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求：表单 POST（经 HttpUtils），回复解析为 SimpleJsonData，在界面线程回调一次 OnRequestComplete。
 * 服务器的每个回复（result 为任何值）走 onRequestSuccess；网络异常、非 200、回复不是 JSON 走 onRequestFailed。
 * 登录成功的会话和回复里的服务器时间存到 SharePreUtil。
 */
public class BaseHttpCallbackNew {

    /** 会话失效（未登录） */
    private static final int RESULT_SESSION_INVALID = 901;
    /** 网络异常、回复无法解析 */
    private static final int RESULT_NET_ERROR = 9999;
    /**
     * Limit on re-logins in a row: from the fourth 901 in a row, the reply goes to the caller with
     * no further login.
     */
    private static final int MAX_TRY_CONNECT = 3;

    /** 自动登录连续尝试的次数，请求正常返回后清零 */
    public static int tryConnectCount = 0;

    /**
     * 普通请求（登录前可用），不带会话
     */
    public void request(final String url, RequestParams params, final OnRequestComplete onRequestComplete) {
        // The anonymous subclass only decides what to do with a parsed reply; parse errors and
        // HTTP failures never reach onReply.
        HttpUtils.submitPostData(url, params, new JsonCallBack(onRequestComplete) {
            @Override
            void onReply(SimpleJsonData reply) {
                // This must run before the callback, because autoLogin goes through here and the
                // resend reads the new session from SharePreUtil.
                saveServerData(url, reply);
                onRequestComplete.onRequestSuccess(reply);
            }
        });
    }

    /**
     * 需要登录的请求：带上保存的会话；会话失效（901）时用保存的账号密码重新登录，成功后重发，
     * 最多连续 MAX_TRY_CONNECT 次；重新登录失败时把 901 的回复交给调用者
     */
    public void requestWithAutoLogin(final String url, final RequestParams params, final OnRequestComplete onRequestComplete) {
        // The session is read now, so a resend after a re-login picks up the session saved by the
        // login reply.
        params.setHeader("Cookie", "JSESSIONID=" + SharePreUtil.getInstance().getSession());
        HttpUtils.submitPostData(url, params, new JsonCallBack(onRequestComplete) {
            @Override
            void onReply(final SimpleJsonData reply) {
                saveServerData(url, reply);
                // Any result other than 901, including error codes from the server, counts as a
                // normal reply and clears the streak.
                if (reply.getResult() != RESULT_SESSION_INVALID) {
                    tryConnectCount = 0;
                    onRequestComplete.onRequestSuccess(reply);
                } else if (tryConnectCount >= MAX_TRY_CONNECT) {
                    onRequestComplete.onRequestSuccess(reply);
                } else {
                    // Counted before the login starts. Example: three 901 replies in a row bring
                    // it to 3, and the fourth 901 is returned unchanged.
                    tryConnectCount++;
                    autoLogin(new OnRequestComplete() {
                        @Override
                        public void onRequestSuccess(SimpleJsonData result) {
                            // Only a login result of 1 leads to a resend; the same url, params and
                            // callback are used, so the caller still gets a single answer.
                            if (result.getResult() == 1) {
                                requestWithAutoLogin(url, params, onRequestComplete);
                            } else {
                                // If the login is refused, the caller sees the original 901 reply,
                                // not the login reply.
                                onRequestComplete.onRequestSuccess(reply);
                            }
                        }

                        @Override
                        public void onRequestFailed(SimpleJsonData resultDate) {
                            // A network or parse failure during the login goes to the caller as
                            // the login's failure object.
                            onRequestComplete.onRequestFailed(resultDate);
                        }
                    });
                }
            }
        });
    }

    /**
     * 外部地址的请求：不带会话，不存服务器数据
     */
    public void requestOutLink(String url, RequestParams params, final OnRequestComplete onRequestComplete) {
        // Same path as request but without saveServerData, so replies from other hosts never
        // change the stored session or server time.
        HttpUtils.submitPostData(url, params, new JsonCallBack(onRequestComplete) {
            @Override
            void onReply(SimpleJsonData reply) {
                onRequestComplete.onRequestSuccess(reply);
            }
        });
    }

    /**
     * 外部地址的请求，请求体为原样的文本（XML）；回复文本放在 data 里，result 为 1
     */
    public void requestOutLink2(final String url, final String body, final OnRequestComplete onRequestComplete) {
        // The Handler is bound to the main looper, so the callbacks run on the UI thread whichever
        // thread calls this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        // One new thread per call, with no pooling or cancel; the closure keeps onRequestComplete
        // until the post runs.
        new Thread() {
            @Override
            public void run() {
                final SimpleJsonData reply = new SimpleJsonData();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connect and read each wait at most 30 seconds; a timeout throws and ends in
                    // the RESULT_NET_ERROR branch.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    // Only exactly 200 counts as success; any other status, such as 204 or 302, is
                    // reported with that code.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream text = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            text.write(buf, 0, n);
                        }
                        in.close();
                        // Result 1 is set by hand because this body is not JSON; the callback
                        // below depends on it.
                        reply.setResult(1);
                        reply.setData(text.toString("UTF-8"));
                    } else {
                        // The HTTP status becomes the result. Example: 500 gives result 500 and
                        // the message 服务器异常（500）.
                        fillFailure(reply, code);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Any exception here, including a bad URL, an I/O error or a timeout, becomes
                    // 9999 with the network message.
                    fillFailure(reply, RESULT_NET_ERROR);
                }
                // reply is final and fully filled before it is posted, so the UI thread only reads
                // it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 1 counts as success, which matches what the branches above set.
                        if (reply.getResult() == 1) {
                            onRequestComplete.onRequestSuccess(reply);
                        } else {
                            onRequestComplete.onRequestFailed(reply);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 用保存的账号密码登录，会话由 request 存下
     */
    private void autoLogin(OnRequestComplete onRequestComplete) {
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // Credentials come from SharePreUtil every time, so an account change there is used by the
        // next re-login.
        listParams.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()));
        listParams.add(new BasicNameValuePair("password", SharePreUtil.getInstance().getPassword()));
        listParams.add(new BasicNameValuePair("pushtype", "2"));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        // This goes through request and not requestWithAutoLogin, so a failed login cannot start
        // another re-login. NEW_HOST_URL is read at call time, so it follows the server chosen at
        // runtime.
        request(Constants.NEW_HOST_URL + "/rest/signin", params, onRequestComplete);
    }

    /**
     * 登录成功时存会话；有服务器时间时存服务器时间
     */
    private static void saveServerData(String url, SimpleJsonData reply) {
        // All three checks must hold; a failed sign-in or one with an empty jsessionid leaves the
        // old session in place.
        if (url.endsWith("/rest/signin") && reply.getResult() == 1 && !TextUtils.isEmpty(reply.getJsessionid())) {
            SharePreUtil.getInstance().setSession(reply.getJsessionid());
        }
        // Stored from any reply that carries it, whatever its result and whatever the URL.
        if (!TextUtils.isEmpty(reply.getServertime())) {
            SharePreUtil.getInstance().setServerTime(reply.getServertime());
        }
    }

    /**
     * Fills in a caller-made object rather than making one, so requestOutLink2 can fill its final
     * reply.
     */
    private static void fillFailure(SimpleJsonData failure, int result) {
        failure.setResult(result);
        // Only 9999 gets the network text; every other code, whether an HTTP status or not, is
        // shown in the server-error text.
        failure.setMessage(result == RESULT_NET_ERROR ? "网络连接失败，请检查网络" : "服务器异常（" + result + "）");
        failure.setReload(true);
    }

    /**
     * 把 HttpUtils 的结果转成 SimpleJsonData；HttpUtils 失败时两个 onFailure 都会调，只处理三个参数的
     */
    private abstract static class JsonCallBack extends IRequestCallBack {

        /**
         * The one callback that receives either the failure or the result of onReply.
         */
        private final OnRequestComplete onRequestComplete;

        JsonCallBack(OnRequestComplete onRequestComplete) {
            this.onRequestComplete = onRequestComplete;
        }

        abstract void onReply(SimpleJsonData reply);

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            SimpleJsonData reply = null;
            try {
                // A parse exception is caught and logged, and reply stays null, which is handled
                // below.
                reply = JSON.parseObject(responseInfo.result, SimpleJsonData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null here covers both an exception and an empty body, and both become a 9999
            // failure.
            if (reply == null) {
                SimpleJsonData failure = new SimpleJsonData();
                fillFailure(failure, RESULT_NET_ERROR);
                onRequestComplete.onRequestFailed(failure);
            } else {
                onReply(reply);
            }
        }

        @Override
        public void onFailure(HttpException error, ResponseInfo mResponseInfo, String msg) {
            SimpleJsonData failure = new SimpleJsonData();
            // With no ResponseInfo, for example when the connection was never made, 9999 is used;
            // otherwise the HTTP status becomes the result.
            fillFailure(failure, mResponseInfo == null ? RESULT_NET_ERROR : mResponseInfo.statusCode);
            onRequestComplete.onRequestFailed(failure);
        }
    }
}
