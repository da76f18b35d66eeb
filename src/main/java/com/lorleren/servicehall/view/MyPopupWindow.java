/*
 * Builds a wrap-content popup from a selection layout and wires its three rows to the caller's
 * single click listener. The caller still has to show it.
 */
package com.lorleren.servicehall.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixnevia.lovecloud.R;

/**
 * 证件类型选择：护照 / 身份证 / 其他，三行都交给调用方的监听，按 view id 区分。
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // With a null parent, the layout_ attributes on the root of the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_certificates_pop, null);
        view.findViewById(R.id.layoutSeclect1).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.layoutSeclect2).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.layoutSeclect3).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back, which dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景时点外面才会关闭
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
    }
}
