/*
 * Application subclass that runs once at process start: it records a static context, the app
 * version name and the screen width, initialises the image loader, and restores a saved server
 * choice before other code uses the host fields.
 */
package com.lorleren.servicehall.tool;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorleren.servicehall.db.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：全局 Context、版本名、屏幕宽度；初始化图片加载，恢复关于页选择的服务器
 */
public class ApplicationUtil extends Application {

    private static Context context;
    public static String versionName = "";
    public static int width;//屏幕宽度，px

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext works for everything that follows.
        context = getApplicationContext();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read once at startup; later changes such as rotation do not update it.
        width = getResources().getDisplayMetrics().widthPixels;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // 关于页选过其他服务器时，启动后继续用它
        if (SharePreUtil.getInstance().getIsChangeUrl()) {
            // Overwrites the static host fields, which request code reads each time it builds a
            // URL.
            Constants.NEW_HOST_URL = SharePreUtil.getInstance().getBaseServerUrl();
            Constants.PICTURE_HOST_URL = SharePreUtil.getInstance().getBasePicServerUrl();
        }
    }

    public static Context getContext() {
        return context;
    }
}
