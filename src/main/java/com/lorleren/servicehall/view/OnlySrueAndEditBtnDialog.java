/*
 * Builds a non-cancelable dialog with a title, an optional message, an always-shown text input and
 * a confirm button, using the same layout as OnlySureBtnDialog. The constructors only store texts
 * and flags. onCreate inflates the layout, and initViews copies those values into the views and
 * wires the clicks. Confirming hands the trimmed input to the listener set through
 * setOnSureAndEidtBtnClickListener. That listener is read at click time, so it may be set before
 * or after showing.
 */
package com.lorleren.servicehall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

public class OnlySrueAndEditBtnDialog extends Dialog {

	private Context mContext;
	private String title;
	private String message;
	private String btnText;
	private String hint;
	private String phoneNumber;
	private OnlySrueAndEditBtnDialog.OnSureAndEditBtnClickListener onSureAndEditBtnClickListener;
	/**
	 * When true, confirming also finishes the hosting Activity. The context passed in must then be
	 * an Activity, or the cast in the click handler throws ClassCastException.
	 */
	private boolean needFinish = false;
	/**
	 * False leaves the dialog showing after confirm; only the close icon or the caller can then
	 * dismiss it.
	 */
	private boolean autoDismiss = true;

	public OnlySrueAndEditBtnDialog(Context context) {
		super(context);
		mContext = context;
	}

	public OnlySrueAndEditBtnDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public OnlySrueAndEditBtnDialog(Context context, String title,String message, String btnText, String phoneNumber,boolean needFinish) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.btnText = btnText;
		this.phoneNumber = phoneNumber;
		this.mContext = context;
		this.needFinish = needFinish;
	}

	/**
	 * Input-only form: message stays null, so the message line is hidden, and needFinish keeps its
	 * false default.
	 */
	public OnlySrueAndEditBtnDialog(Context context, String title, String hint,boolean autoDismiss) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.mContext = context;
		this.hint = hint;
		this.autoDismiss = autoDismiss;
	}

	public OnlySrueAndEditBtnDialog(Context context, String message, boolean needFinish) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.mContext = context;
		this.needFinish = needFinish;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Neither outside touches nor the back key close the dialog; only its controls do.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		setContentView(R.layout.view_only_sure_button_dialog);

		initViews();
	}


	private void initViews() {

		TextView tvSureTitle = findViewById(R.id.tvSureTitle);
		TextView tvSureMessage = findViewById(R.id.tvSureMessage);
		TextView tvSureBtn = findViewById(R.id.tvSureBtn);
		LinearLayout phoneLL = findViewById(R.id.phoneLL);
		final EditText etSureBtn = findViewById(R.id.phoneEdit);
		ImageView iv_dlg_close = findViewById(R.id.iv_dlg_close);
		// The input row is made visible for every constructor, including the ones that give no
		// hint.
		phoneLL.setVisibility(View.VISIBLE);

		// Null or empty texts keep whatever the layout defines, except the message, which is
		// removed with GONE.
		if (!TextUtils.isEmpty(btnText)) {
			tvSureBtn.setText(btnText);
		}
		if (!TextUtils.isEmpty(title)) {
			tvSureTitle.setText(title);
		}
		if (!TextUtils.isEmpty(message)) {
			tvSureMessage.setText(message);
		} else {
			tvSureMessage.setVisibility(View.GONE);
		}

		etSureBtn.setHint(hint);

		tvSureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order on confirm: dismiss (if autoDismiss), then the listener with the trimmed
				// text (" 123 " arrives as "123"), then the Activity finish when needFinish is
				// set.
				if (autoDismiss) {
					dismiss();
				}
				if (onSureAndEditBtnClickListener != null) {
					onSureAndEditBtnClickListener.clickSure(etSureBtn.getText().toString().trim());
				}
				if(needFinish)
				{
					((Activity)mContext).finish();
				}
			}
		});

		// The close icon only dismisses. It calls no listener and never finishes the Activity,
		// whatever needFinish says.
		iv_dlg_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public interface OnSureAndEditBtnClickListener {
		void clickSure(String message);
	}

	public void setOnSureAndEidtBtnClickListener(OnSureAndEditBtnClickListener sureClickListener) {
		this.onSureAndEditBtnClickListener = sureClickListener;
	}


}
