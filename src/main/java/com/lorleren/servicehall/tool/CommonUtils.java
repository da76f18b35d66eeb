/*
 * A set of static helpers: a device id, a global double-click guard, a QQ hand-off, clearing
 * cached circle profile data from preferences, and checks for storage, the Wi-Fi IP and the top
 * activity. Several of them get the application context through ApplicationUtil, so they expect
 * that Application to have started.
 */
package com.lorleren.servicehall.tool;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * Shared by every isFastClick caller, so a tap on one screen can block a tap on another within
     * the window.
     */
    private static long lastClickTime;

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用设备信息生成
     */
    public static String getuniqueId() {
        String id = Settings.Secure.getString(ApplicationUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // The fallback is a name-based UUID of manufacturer, model and fingerprint, so it
            // stays the same on every call for one device build.
            id = UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
        }
        return id;
    }

    /**
     * 500 毫秒内的重复点击
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Only accepted clicks move the mark: taps at 1000, 1300 and 1600 ms give false, true,
        // false, because 1600 is 600 ms after 1000.
        if (lastClickTime > 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 复制客服 QQ 号并打开 QQ 对话
     */
    public static void copyServerQQAndOpenQQ(String qq) {
        Context context = ApplicationUtil.getContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("qq", qq));
        Toast.makeText(context, "客服QQ已复制：" + qq, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // Needed because the chat is started from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 清除本地缓存的圈子（说说）数据
     */
    public static void clearPyqData(Context context) {
        SharePreUtil sp = SharePreUtil.getInstance();
        sp.setPyqHead("");
        sp.setPyqTrueName("");
        sp.setPyqSex("");
        sp.setPyqBirthday(0);
        sp.setPyqHomeProvince("");
        sp.setPyqHomeCity("");
        sp.setPyqHomeTown("");
        // Id fields reset to -1 and counters to 0, while the text fields become empty.
        sp.setPyqFactoryId(-1);
        sp.setPyqFactoryName("");
        sp.setPyqGxqm("");
        sp.setPyqStatus("");
        sp.setPyqDataIsComplete(false);
        sp.setPyqUserID(-1);
        sp.setPyqSamefactoryname("");
        sp.setIsShowPyqRedIcon(false);
        sp.setPyqNewMsgNum(0);
        // Also clears ReflashSharePre and PyqNesMsgReflashTimeSharePre.
        ReflashSharePre.getInstance().clearShared();
        PyqNesMsgReflashTimeSharePre.getInstance().clearShared();
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 设备信息，"ip" 为 WiFi 下的 IPv4 地址
     */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        // Empty string when Wi-Fi has no address.
        info.put("ip", NetUtil.getWifiIP());
        return info;
    }

    /**
     * 该 Activity 是否在前台（任务栈顶）
     */
    @SuppressWarnings("deprecation")
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks only the top task's top activity and compares its full class name.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /**
     * null 转为空串
     */
    public static String IsNullOrNot(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
