/*
 * Builds full picture URLs from server paths, and tests whether a string parses as a JSON object.
 */
package com.lorleren.servicehall.tool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.db.Constants;

/**
 * 图片地址、JSON 判断
 */
public class Utils {

    /**
     * 服务器返回的图片路径补上图片服务器地址；已是完整地址（带 scheme）的原样返回
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        // Exactly one slash joins host and path. Both "img/a.png" and "/img/a.png" become the host
        // followed by "/img/a.png".
        return Constants.PICTURE_HOST_URL + (path.startsWith("/") ? "" : "/") + path;
    }

    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // The parsed value is discarded. Any exception from the parse means the text is
            // treated as not JSON.
            JSON.parseObject(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
