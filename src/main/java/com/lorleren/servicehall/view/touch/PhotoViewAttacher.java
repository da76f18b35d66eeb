/*
 * A subclass and a listener interface that place the PhotoView library's attacher in this package.
 * Neither adds any behaviour of its own.
 */
package com.lorleren.servicehall.view.touch;

import android.widget.ImageView;

/**
 * 图片的双指缩放、双击放大和拖动，交给 PhotoView 1.2.4 库的 PhotoViewAttacher 完成。
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    /**
     * 点在图片上时回调，x、y 是点击处在图片中的相对位置（0-1）
     */
    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    }
}
