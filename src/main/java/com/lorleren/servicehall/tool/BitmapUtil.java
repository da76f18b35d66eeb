/*
 * Image file helpers: one writes a Bitmap to a PNG file, one streams one content Uri into another
 * through the ContentResolver, and one turns a Uri into a filesystem path.
 */
package com.lorleren.servicehall.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件工具
 */
public class BitmapUtil {

    /**
     * 把图片存成 PNG 文件，成功返回 true
     */
    public static boolean saveBitmap2File(Context context, Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        // Creates any missing parent folders and returns false if the folder cannot be made.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // An existing file with this name is overwritten.
            out = new FileOutputStream(new File(folder, fileName));
            // PNG is lossless, so the quality value is ignored; the return value is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 src 指向的内容复制到 dest
     */
    public static void copyFile(Context context, Uri src, Uri dest) {
        // Failures are only logged: the caller gets no result, and a partial copy may remain at
        // dest.
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(src);
            out = resolver.openOutputStream(dest);
            // Copies in 8 KB chunks, writing only the n bytes that each read returned.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uri 对应的文件路径：file 直接取路径，content 查媒体库
     */
    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A Uri with no scheme or with the file scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes are queried for the media DATA column; the result is null when there is no
        // cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
