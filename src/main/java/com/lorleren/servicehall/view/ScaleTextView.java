/*
 * TextView that shrinks its text size during measuring so the whole text fits on one line. The
 * size never goes above the size it had at construction.
 */
package com.lorleren.servicehall.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行放不下时缩小字号，使整段文字显示在一行内。
 */
public class ScaleTextView extends TextView {

    private float maxTextSize;

    public ScaleTextView(Context context) {
        super(context);
        // The initial size from XML or defaults becomes the upper bound. The setTextSize calls
        // made in onMeasure do not change it.
        maxTextSize = getTextSize();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Skipped when the width is unconstrained or padding leaves no room, so the current size
        // is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            // 先按原字号量，放不下再按比例缩小
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(maxTextSize);
            float textWidth = paint.measureText(getText().toString());
            // Size scales with the measured width. Text 300px wide at 40px, fitted into 200px,
            // gives 40 × 200 / 300 ≈ 26.7px.
            float size = textWidth > width ? maxTextSize * width / textWidth : maxTextSize;
            // Set in pixels so the ratio is not scaled again by density.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
