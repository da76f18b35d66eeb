/*
 * Shows a process-wide loading indicator: a centred dialog with an animated spinner and an
 * optional message. The static show methods keep one instance in dialoghud. While that instance is
 * showing, they only update its message instead of opening a second dialog. onWindowFocusChanged
 * starts the spinner animation once the window is up, and setMessage swaps the text in place.
 */
package com.lorleren.servicehall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

public class ProgressHUD extends Dialog {

    /**
     * Holds the last dialog created by show. It is not cleared on dismiss, so the isShowing check
     * decides whether it is reused or replaced.
     */
    private static ProgressHUD dialoghud;

    public ProgressHUD(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gained or lost, reloading the spinner background and
        // starting its animation. Starting here rather than during construction means the window
        // is already attached.
        ImageView imageView = findViewById(R.id.spinnerImageView);
        // 获得ImageView中的Drawable对象
        imageView.setBackgroundResource(R.drawable.progress_hud_spinner);
        AnimationDrawable spinnerAnimation =
                (AnimationDrawable) imageView.getBackground();
        spinnerAnimation.start();
    }

    public void setMessage(CharSequence message) {
        // Null or empty messages are ignored, so the previous text stays visible rather than being
        // cleared.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    private Context context;

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * message is a string resource id, resolved through the given context before delegating.
     */
    public static ProgressHUD show(Context context, int message) {
        String msg = context.getString(message).toString();
        return show(context, msg);
    }

    public static ProgressHUD show(Context context,
                                   String message) {
        // Every public call produces a dialog that the back key can cancel, with no cancel
        // listener.
        return show(context, message, true, true, null);
    }

    private static ProgressHUD show(Context context, CharSequence message,
                                    boolean indeterminate, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        // While a dialog is showing it is reused, even if the given context differs from the one
        // it was built with; only its message changes.
        if (null != dialoghud && dialoghud.isShowing()) {
            dialoghud.setMessage(message);
            return dialoghud;
        }
        dialoghud = new ProgressHUD(context,
                R.style.ProgressHUD);
        dialoghud.setTitle("");
        // The no-title feature has to be requested before setContentView, otherwise the platform
        // throws.
        dialoghud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoghud.setContentView(R.layout.view_progress_hud);
        // An empty message hides the text view so the spinner stands alone.
        if (message == null || message.length() == 0) {
            dialoghud.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialoghud.findViewById(R.id.message);
            txt.setText(message);
        }
        dialoghud.setCancelable(cancelable);
        dialoghud.setCanceledOnTouchOutside(false);
        dialoghud.setOnCancelListener(cancelListener);
        dialoghud.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialoghud.getWindow().getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.2 lightly dims what is
        // behind. The gravity set above lives on the same attributes object, and setAttributes
        // applies both.
        lp.dimAmount = 0.2f;
        dialoghud.getWindow().setAttributes(lp);
        dialoghud.show();
        return dialoghud;
    }
}
