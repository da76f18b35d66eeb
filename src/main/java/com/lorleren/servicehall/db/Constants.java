package com.lorleren.servicehall.db;

/**
 * 服务器地址等常量。地址在运行时可改（关于页选择服务器，启动时由 ApplicationUtil 恢复），所以不是 final
 */
public class Constants {

    public static String NEW_HOST_URL_VALUE = "http://api.lovecloud.example:8080";//正式服务器
    public static String NEW_HOST_URL_TEST = "http://apitest.lovecloud.example:8080";//测试服务器
    public static String PICTURE_HOST_URL_VALUE = "http://images.photohost.example:8080";//正式图片服务器
    public static String PICTURE_HOST_URL_TEST = "http://imagestest.photohost.example:8087";//测试图片服务器

    public static String NEW_HOST_URL = NEW_HOST_URL_VALUE;//当前服务器，结尾不带 /
    public static String PICTURE_HOST_URL = PICTURE_HOST_URL_VALUE;//当前图片服务器

    public static String EVTENIX_SSID = "lovescloud";//运营 WiFi 的 SSID，检查更新时由服务器下发
}
