/*
 * Queries the external images table of the Android media store: getImageItems lists image ids, and
 * getOriginalImagePath turns one id back into a file path.
 */
package com.bradazo.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bradazo.bean.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读取相册里的照片
 */
public class PhotoUpAlbumHelper {

    /**
     * 相册里全部照片，最新的在前
     */
    public static List<PhotoUpImageItem> getImageItems(Context context) {
        List<PhotoUpImageItem> items = new ArrayList<>();
        // Only the _ID column is read, sorted by DATE_ADDED with the newest first; a null cursor
        // yields an empty list rather than null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            PhotoUpImageItem item = new PhotoUpImageItem();
            // Column 0 is _ID because the projection holds only that column.
            item.setImageId(cursor.getString(0));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * 照片原图的文件路径；找不到时为 null
     */
    public static String getOriginalImagePath(Context context, String imageId) {
        String path = null;
        // The id is passed as a selection argument. The path is the DATA column of the first
        // matching row, and null comes back when the cursor is null or no row matches.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }
}
