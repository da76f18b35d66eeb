/*
 * Sends a multipart/form-data POST carrying text fields and files, authenticated by a JSESSIONID
 * cookie. It returns the response body as a UTF-8 string. Text parts are written first, then each
 * file is streamed in 8 KB chunks, and the closing boundary ends the body before the response code
 * is read. Responses with status 400 or above are read from the error stream, so their body is
 * returned.
 */
package com.lorleren.servicehall.tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件（multipart/form-data），带登录会话
 */
public class PostFilesUtil {

    /**
     * 上传代理人图片，返回服务器的回复
     *
     * @param params  普通字段
     * @param files   文件，键为表单字段名
     * @param session 会话，作为 JSESSIONID cookie 发送
     */
    public static String changeHead(String url, Map<String, String> params, Map<String, File> files, String session) throws IOException {
        // A random UUID is used as the part boundary. It must not occur inside any field value or
        // file content.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Cookie", "JSESSIONID=" + session);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Opening the output stream sends the headers, so every request property must be set
        // before this line.
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each text part is a boundary line, a Content-Disposition line naming the field, a
            // UTF-8 plain-text type and a blank line, followed by the value and CRLF.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write(entry.getValue().getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // File parts use the map key as the field name and the file's own name as filename,
            // and are typed as raw bytes.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(entry.getValue());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter is the boundary with two trailing dashes. Without it the server
        // cannot tell where the body ends.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.flush();
        out.close();
        int code = conn.getResponseCode();
        // getErrorStream may return null. The null check below then leaves the body empty, so an
        // empty string is returned.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        return body.toString("UTF-8");
    }

    /**
     * 上传头像，同 changeHead
     */
    public static String changeHead2(String url, Map<String, String> params, Map<String, File> files, String session) throws IOException {
        // Passes everything through unchanged, so both methods send the same request.
        return changeHead(url, params, files, session);
    }
}
