/*
 * Shows images through Universal-Image-Loader using one set of display options per instance. The
 * options are built in the constructor and reused for every displayImage call. Paths go through
 * Utils.getImageUrl first, so relative server paths get the picture host in front while full URLs
 * pass unchanged. The shared loading instance is built with resource 0 as its fail image and with
 * caching on.
 */
package com.lorleren.servicehall.tool;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（Universal-Image-Loader）。服务器给的相对路径会补上图片服务器地址
 */
public class PictureLoader {

    private static PictureLoader loadingInstance;
    /**
     * Set once by whichever constructor ran. Every displayImage call on this instance uses it.
     */
    private DisplayImageOptions options;

    /**
     * @param failImageRes 无图或加载失败时显示的图片
     */
    public PictureLoader(int failImageRes) {
        this(failImageRes, true);
    }

    /**
     * @param cornerRadius 圆角半径，px
     */
    public PictureLoader(int failImageRes, int cornerRadius) {
        // Rounded corners are added on top of the base options. Caching is always on for this
        // constructor.
        options = builder(failImageRes, true).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }

    /**
     * @param cache 是否缓存（大图不缓存）
     */
    public PictureLoader(int failImageRes, boolean cache) {
        options = builder(failImageRes, cache).build();
    }

    public static synchronized PictureLoader getLoadingInstance() {
        if (loadingInstance == null) {
            // Built lazily under the class lock with resource 0 passed as the fail image.
            loadingInstance = new PictureLoader(0);
        }
        return loadingInstance;
    }

    public void displayImage(String url, ImageView imageView) {
        // The path is resolved to a full URL before it is handed to the global loader.
        ImageLoader.getInstance().displayImage(Utils.getImageUrl(url), imageView, options);
    }

    public void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(Utils.getImageUrl(url), imageView, options, listener);
    }

    /**
     * Empty URIs and load failures show the same image. One flag switches memory and disc caching
     * together.
     */
    private static DisplayImageOptions.Builder builder(int failImageRes, boolean cache) {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(failImageRes)
                .showImageOnFail(failImageRes)
                .cacheInMemory(cache)
                .cacheOnDisc(cache);
    }
}
