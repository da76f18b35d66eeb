/*
 * TextView whose isFocused always reports true, so the marquee keeps scrolling without real focus.
 */
package com.lorleren.servicehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的公告文字：跑马灯只在有焦点时滚动，这里总当作有焦点。
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any caller asking this view isFocused gets true, even while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
