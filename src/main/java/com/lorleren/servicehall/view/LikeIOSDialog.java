/*
 * Alert-style dialog with a title bar, a message, left and right buttons, an optional middle
 * button row and a close icon. The constructors only store texts and flags. onCreate makes the
 * background transparent, stops a touch outside from closing it, inflates the layout, and lets
 * initViews apply the stored values. Each button and the close icon dismisses the dialog first and
 * then calls its listener when one is set, and the setters return the dialog so calls can be
 * chained. With isNew set, empty labels hide their buttons, and a click on the middle text goes to
 * a plain View.OnClickListener.
 */
package com.lorleren.servicehall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

/**
 * dialog view
 */

public class LikeIOSDialog extends Dialog {

	private TextView tvDialogLeftBtn; //左边按钮
	private TextView tvDialogRightBtn; //右边按钮
	private TextView tvDialogTitle; //标题
	private TextView tvDialogMessage; //内容
	private OnCancelBtnClickListener cancelListener; //点击关闭按钮监听
	private OnRightBtnClickListener rightListener; //右边按钮点击监听
	private OnLeftBtnClickListener leftListener; //左边按钮点击监听
	private TextView tvDialogMiddleBtn; //中间按钮
	private int msgGravity = -100; //内容对齐方式
	private OnMiddleBtnClickListener middleListener; //中间按钮点击监听
	private String message; //内容
	private String left; //左按钮text
	private String right; //右按钮text
	private String middle; //中间按钮text
	private String title; //标题
	private boolean goneMiddle = true; //中间按钮是否隐藏
	private boolean goneTitle = false; //标题是否隐藏
	private ImageView ivDialogClose; //dialog关闭图标
	private RelativeLayout rlDialogTitle;
	private LinearLayout llDialogMiddleBtn;
	private String text;
	private View.OnClickListener onClickListener; //新版的监听
	private boolean isNew; //是否使用新版本
	public LikeIOSDialog(Context context) {
		super(context);
	}

	public LikeIOSDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * No flags are set here, so the middle row stays hidden and the title bar shows.
	 */
	public LikeIOSDialog(Context context, String title,String message,String left,String right) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.left = left;
		this.right = right;
		this.title = title;
	}
	
	/**
	 * The title stays null, so initViews falls back to the warm_prompt string.
	 */
	public LikeIOSDialog(Context context, boolean goneMiddle, String message,String left,String middle,String right) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.left = left;
		this.right = right;
		this.middle = middle;
		this.goneMiddle = goneMiddle;
	}
	
	public LikeIOSDialog(Context context, boolean goneTitle, boolean goneMiddle, String title,String message,String left,String middle, String right) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
		this.middle = middle;
		this.goneMiddle = goneMiddle;
		this.goneTitle = goneTitle;
	}
	
	/**
	 * Like the four-string constructor, but with a null title, so the default prompt text is used.
	 */
	public LikeIOSDialog(Context context, String message,String left,String right) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.left = left;
		this.right = right;
	}
	
	/**
	 * Takes android.view.Gravity flags, for example Gravity.LEFT or Gravity.CENTER, which are
	 * applied to the message text.
	 */
	public LikeIOSDialog(Context context, String message,String left,String right, int msgGravity) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.left = left;
		this.right = right;
		this.msgGravity = msgGravity;
	}

	/**
	 * With isNew true, the null left and right labels hide those buttons in initViews; goneMiddle
	 * is forced to false, so the middle row shows either way.
	 */
	public LikeIOSDialog(Context context, String title, String message, String middle, boolean isNew
			, View.OnClickListener onClickListener) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.middle = middle;
		this.onClickListener = onClickListener;
		this.isNew = isNew;
		this.goneMiddle = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Only the buttons or the close icon close the dialog; a touch outside it does not cancel
		// it.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.view_like_ios_dialog);
		initViews();
	}
	/**
	 * 初始化
	 */
	private void initViews() {
		rlDialogTitle = findViewById(R.id.rlDialogTitle);
		llDialogMiddleBtn = findViewById(R.id.llDialogMiddleBtn);
		tvDialogTitle = findViewById(R.id.tvDialogTitle);
		tvDialogMessage = findViewById(R.id.tvDialogMessage);
		tvDialogLeftBtn = findViewById(R.id.tvDialogLeftBtn);
		tvDialogRightBtn = findViewById(R.id.tvDialogRightBtn);
		tvDialogMiddleBtn = findViewById(R.id.tvDialogMiddleBtn);
		ivDialogClose = findViewById(R.id.ivDialogClose);
		// A msgGravity passed in aligns the message; without one the layout's alignment stays.
		if(msgGravity != -100) {
			tvDialogMessage.setGravity(msgGravity);
		}
		// A null or empty title falls back to the warm_prompt string resource.
		if (TextUtils.isEmpty(title))
			tvDialogTitle.setText(R.string.warm_prompt);
		else
			tvDialogTitle.setText(title);
		tvDialogMessage.setText(message);
		tvDialogLeftBtn.setText(left);
		tvDialogRightBtn.setText(right);
		tvDialogMiddleBtn.setText(middle);
		// Both visibilities are set explicitly either way, so the flags alone decide the middle
		// row and the title bar, whatever the layout's defaults are.
		if(goneMiddle) {
			llDialogMiddleBtn.setVisibility(View.GONE);
		} else {
			llDialogMiddleBtn.setVisibility(View.VISIBLE);
		}

		if (goneTitle) {
			rlDialogTitle.setVisibility(View.GONE);
		} else {
			rlDialogTitle.setVisibility(View.VISIBLE);
		}
		//设置版本
		if (isNew) { // 新版
			// Empty labels hide the individual text buttons; the middle row container
			// llDialogMiddleBtn is not affected here.
			if (TextUtils.isEmpty(left)) {
				tvDialogLeftBtn.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(right)) {
				tvDialogRightBtn.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(middle)) {
				tvDialogMiddleBtn.setVisibility(View.GONE);
			}
			// In this mode the middle text view gets its own click handler, which dismisses the
			// dialog and passes the clicked view to onClickListener. Taps on the rest of the
			// middle row still go through middleListener below.
			tvDialogMiddleBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onClickListener.onClick(v);
				}
			});
		}


		// The close icon is wired in every mode and reports to cancelListener, which is separate
		// from the left button.
		ivDialogClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(cancelListener != null)
					cancelListener.clickCancel();
			}
		});
		
		tvDialogLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(leftListener != null)
					leftListener.clickLeft();
			}
		});
		
		tvDialogRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(rightListener != null)
					rightListener.clickRight();
			}
		});
		// The listener is on the whole middle row, not just its text, so a tap anywhere in the row
		// counts, unless the middle-text handler above takes it first.
		llDialogMiddleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(middleListener != null)
					middleListener.clickMiddle();
			}
		});
	}


	/**
	 * Each setter returns this, so listeners can be chained after the constructor and before
	 * show().
	 */
	public LikeIOSDialog setOnLeftBtnClickListener(OnLeftBtnClickListener leftClickListener) {
		this.leftListener = leftClickListener;
		return this;
	}
	
	public LikeIOSDialog setOnRightBtnClickListener(OnRightBtnClickListener rightClickListener) {
		this.rightListener = rightClickListener;
		return this;
	}
	
	public LikeIOSDialog setOnMiddleBtnClickListener(OnMiddleBtnClickListener middleClickListener) {
		this.middleListener = middleClickListener;
		return this;
	}

	public LikeIOSDialog setOnCancelBtnClickListener(OnCancelBtnClickListener cancelClickListener) {
		this.cancelListener = cancelClickListener;
		return this;
	}
	
	public interface OnCancelBtnClickListener{
		void clickCancel();
	}
	
	public interface OnLeftBtnClickListener{
		void clickLeft();
	}
	
	public interface OnRightBtnClickListener{
		void clickRight();
	}
	
	public interface OnMiddleBtnClickListener{
		void clickMiddle();
	}
}
