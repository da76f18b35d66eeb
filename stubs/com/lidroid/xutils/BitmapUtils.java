package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), which no registry here serves:
 * loads an image from a URL into a view in the background, through Universal-Image-Loader.
 */
public class BitmapUtils {

    public BitmapUtils(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void display(ImageView container, String uri) {
        ImageLoader.getInstance().displayImage(uri, container);
    }
}
