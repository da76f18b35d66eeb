/*
 * Offers a full-width popup with three choice items and a cancel button, built from one layout
 * inflated in the constructor. All three items share the caller's click listener, which has to
 * tell them apart by the clicked view. Cancel and taps above the panel dismiss the popup. dismiss
 * is overridden to act only while showing and to hide the content view afterwards.
 */
package com.lorleren.servicehall.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

public class SelectBuyTypePopWin extends PopupWindow {


    private final TextView tv_custom_charge;
    private Context mContext;
    private final TextView tv_business_charge;
    private final TextView tv_all;
    private TextView btn_cancel;
    public View view;

    public SelectBuyTypePopWin(Context mContext, View.OnClickListener itemsOnClick) {
        // ADJUST_RESIZE lets the popup window resize when the soft keyboard appears instead of
        // being covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.sele_plat_pop, null);
        tv_all = view.findViewById(R.id.tv_all);
        tv_custom_charge = view.findViewById(R.id.tv_custom_charge);
        tv_business_charge = view.findViewById(R.id.tv_business_charge);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_all.setOnClickListener(itemsOnClick);
        tv_custom_charge.setOnClickListener(itemsOnClick);
        tv_business_charge.setOnClickListener(itemsOnClick);
        this.setOutsideTouchable(true);

        // The root view is larger than the panel, and releasing a touch above pop_layout's top
        // dismisses. Example: with the pop_layout top at 300 px, a finger lifted at y 120 gives
        // 120 < 300, so the popup closes. Returning true consumes every touch that reaches the
        // root.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input such as the back key.
        this.setFocusable(true);
        // An ARGB color of partly transparent black fills the popup behind its content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.take_photo_anim);
    }


    @Override
    public void dismiss() {
        // The isShowing guard makes repeated calls, such as from cancel and then the outside tap,
        // do nothing after the first. The content view is left GONE after closing.
        if (isShowing()) {
            super.dismiss();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public View getPopView() {
        return view;
    }
}
