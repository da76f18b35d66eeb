/*
 * Shows a popup listing one clickable text row per map entry, placed under an anchor view by
 * showPw. Keys become the row labels and values become the row view ids, so the shared click
 * listener identifies the choice from view.getId(). Rows are added in the map's key iteration
 * order.
 */
package com.lorleren.servicehall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

import java.util.Map;
import java.util.Set;

public class SelectCountryPW extends PopupWindow {

    private final LinearLayout container;


    private LinearLayout mRootView;
    LayoutInflater mInflater;

    public SelectCountryPW(Map<String, String> stringMap, Activity context, View.OnClickListener onclicklistener) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = (LinearLayout) mInflater.inflate(R.layout.select_country, null);
        container = mRootView.findViewById(R.id.ll_container);
        setContentView(mRootView);
        Set<String> strings = stringMap.keySet();
        for (String key : strings) {
            TextView textView = (TextView) mInflater.inflate(R.layout.select_country_text, null);
            textView.setText(key);
            container.addView(textView);
            // Each value must parse as a decimal int: "12" becomes id 12, while anything else
            // throws NumberFormatException and aborts construction. Equal values give rows the
            // same id.
            textView.setId(Integer.parseInt(stringMap.get(key)));
            textView.setOnClickListener(onclicklistener);
        }
        // Wrap-content in both directions. Outside touches and focus let the popup close on a tap
        // elsewhere or on the back key.
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background is needed on older platform versions for outside touches and the
        // back key to dismiss a PopupWindow.
        setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        update();
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        this.setAnimationStyle(R.style.AppBaseTheme);
    }


    /**
     * v must be non-null. With TOP|LEFT gravity, x is measured from the left edge, as the view's
     * screen position is. For a view at x=100 with width 40, the offset is 80, and y is the view's bottom.
     */
    public void showPw(View v) {

        int[] location = new int[2];
        if (v != null) {
            v.getLocationOnScreen(location);
        }
        // The animation style is reapplied before every show, matching the one set in the
        // constructor.
        this.setAnimationStyle(R.style.AppBaseTheme);//显示和消失的动画
        // Offsets are screen coordinates from the top-left. A view at screen y 200 with height 50
        // puts the popup top at 250.
        showAtLocation(v, (Gravity.TOP | Gravity.LEFT)
                , location[0] - v.getWidth() / 2, location[1] + v.getHeight());
    }


}
