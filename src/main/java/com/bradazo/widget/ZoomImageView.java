/*
 * ImageView subclass that only forwards the three standard constructors, so it can be created in
 * code or inflated from a layout with attributes and a style.
 */
package com.bradazo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图预览用的图片控件（按比例完整显示）
 */
public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
