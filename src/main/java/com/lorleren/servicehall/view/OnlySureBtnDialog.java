/*
 * Shows a non-cancelable message dialog with a single confirm button and a close icon. The
 * constructors store the texts and the needFinish flag. onCreate inflates
 * view_only_sure_button_dialog, and initViews fills it and wires both clicks. Either control
 * dismisses the dialog and, when needFinish is set, finishes the hosting Activity. Only the
 * confirm button calls the registered OnSureBtnClickListener.
 */
package com.lorleren.servicehall.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

public class OnlySureBtnDialog extends Dialog {

	private Context mContext;
	private String title;
	private String message;
	private String btnText;
	private OnSureBtnClickListener onSureBtnClickListener;
	/**
	 * Defaults to true, so the constructors that take no needFinish argument finish the Activity
	 * on either button. In that case the context must be an Activity.
	 */
	private boolean needFinish = true;

	public OnlySureBtnDialog(Context context) {
		super(context);
		mContext = context;
	}

	public OnlySureBtnDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public OnlySureBtnDialog(Context context, String title, String message,
							 String btnText, boolean needFinish) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.btnText = btnText;
		this.mContext = context;
		this.needFinish = needFinish;
	}

	/**
	 * Title-only form: message is null, so the message line is hidden, and needFinish keeps its
	 * true default.
	 */
	public OnlySureBtnDialog(Context context, String title) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.mContext = context;
	}

	public OnlySureBtnDialog(Context context, String message, boolean needFinish) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.mContext = context;
		this.needFinish = needFinish;
	}

	public OnlySureBtnDialog(Context context, String title, String message, boolean needFinish) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.mContext = context;
		this.needFinish = needFinish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(false);
		// Back key and outside touches are disabled, so the dialog closes only through its
		// controls and the needFinish handling there is not bypassed.
		setCancelable(false);

		setContentView(R.layout.view_only_sure_button_dialog);

		initViews();
	}

	private void initViews() {

		TextView tvSureTitle = findViewById(R.id.tvSureTitle);
		TextView tvSureMessage = findViewById(R.id.tvSureMessage);
		TextView tvSureBtn = findViewById(R.id.tvSureBtn);
		ImageView iv_dlg_close = findViewById(R.id.iv_dlg_close);

		// Null or empty texts leave the layout's own text; an empty message removes the message
		// view entirely.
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

		tvSureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Confirm always dismisses first, then notifies the listener, then finishes the
				// Activity if needFinish is set. The listener therefore runs while the Activity is
				// still alive.
				dismiss();
				if (onSureBtnClickListener != null) {
					onSureBtnClickListener.clickSure();
				}
				if(needFinish)
				{
					((Activity)mContext).finish();
				}
			}
		});

		iv_dlg_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike confirm, the close icon notifies no listener, but it still finishes the
				// Activity when needFinish is set.
				dismiss();
				if(needFinish)
				{
					((Activity)mContext).finish();
				}
			}
		});
	}

	public interface OnSureBtnClickListener {
		void clickSure();
	}

	public void setOnSureBtnClickListener(OnSureBtnClickListener sureClickListener) {
		this.onSureBtnClickListener = sureClickListener;
	}
}
