/*
 * A custom view that acts as its own text editor. A tap focuses it and opens the numeric keyboard,
 * key events add or remove digits in a buffer, and onDraw redraws the grid with one dot per stored
 * digit. The callback fires when the sixth digit arrives. After that, further digits are ignored
 * until a delete or clearResult shortens the buffer.
 */
package com.lorleren.servicehall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 6位数字密码输入框：每格显示一个圆点，输满6位时回调 InputCallBack。
 */
public class PswInputView extends View {

    private static final int LENGTH = 6;
    /**
     * The digits typed so far. The buffer never grows longer than LENGTH.
     */
    private StringBuilder result = new StringBuilder();
    private InputCallBack inputCallBack;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PswInputView(Context context) {
        this(context, null);
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both focus flags are needed for requestFocus to succeed when the view is touched.
        setFocusable(true);
        setFocusableInTouchMode(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * 清空已输入的密码
     */
    public void clearResult() {
        result.setLength(0);
        // Redraws to remove the dots. The callback is not called.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard attaches to the focused view, so requestFocus must come first.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        // Every touch event is consumed and the parent handling is skipped, so click listeners on
        // this view do not run.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reports this view as a text editor so the input method will connect to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // 数字键盘；软键盘输入的字符以按键事件送到 onKeyDown
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false gives the connection no editable buffer of its own, so result stays the only copy
        // of the digits.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A delete on an empty buffer is still consumed.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (result.length() > 0) {
                result.deleteCharAt(result.length() - 1);
                invalidate();
            }
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (result.length() < LENGTH) {
                // Key codes for 0 to 9 are consecutive, so KEYCODE_7 maps to '7'.
                result.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                invalidate();
                // Only the append that reaches six digits calls back. The buffer is not cleared,
                // so the caller resets it with clearResult.
                if (result.length() == LENGTH && inputCallBack != null) {
                    inputCallBack.onInputFinish(result.toString());
                }
            }
            return true;
        }
        // Other keys, such as back, keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 1px inset on each side keeps the 2px stroke inside the view. Width 602 gives cells 100
        // wide.
        float cell = (getWidth() - 2f) / LENGTH;
        float height = getHeight() - 2f;
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(1 + cell * i, 1, 1 + cell * i, height + 1, borderPaint);
        }
        for (int i = 0; i < result.length(); i++) {
            // Dot i is centred in cell i, with a radius of one eighth of the cell's smaller side.
            canvas.drawCircle(1 + cell * i + cell / 2, 1 + height / 2, Math.min(cell, height) / 8, dotPaint);
        }
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}
