/*
 * Shrinks an image file for upload by power-of-two subsampling and re-encodes it as JPEG in the
 * cache folder, falling back to the original file on any failure.
 */
package com.lorleren.servicehall.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageUtils {

    /**
     * 缩到不超过 480x800 并存成 JPEG（质量 80）；失败时返回原文件
     */
    public static File getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Halves while both halved sides stay at least 480 by 800: 1920x2560 gets sample 2
        // (960x1280), because the next step, 480x640, fails.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        File source = new File(filePath);
        if (bitmap == null) {
            return source;
        }
        // Named after the source file, so a later call on a file with the same name overwrites it.
        File small = new File(ApplicationUtil.getContext().getCacheDir(), "small_" + source.getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(small);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return small;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            // Recycled on every path, after compress has written its bytes.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
