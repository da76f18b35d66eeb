/*
 * Dialog with a title, a message and up to three buttons whose texts come from the constructor.
 * onCreate clears the window background and inflates the layout, and initViews copies the stored
 * strings into the views and wires the buttons. Every button dismisses the dialog first and then
 * calls its own listener if one was set.
 */
package com.lorleren.servicehall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

public class CustomDialog extends Dialog{

	private TextView tvDialogLeftBtn;
	private TextView tvDialogRightBtn;
	private TextView tvDialogTitle;
	private TextView tvDialogMessage;
	private OnRightBtnClickListener rightListener;
	private OnLeftBtnClickListener leftListener;
	private TextView tvDialogMiddleBtn;
	private OnMiddleBtnClickListener middleListener;
	private String message;
	private String left;
	private String right;
	private String middle;
	private String title;
	private boolean goneMiddle;
	/**
	 * The two short constructors leave every text null and goneMiddle false, so the middle button
	 * stays visible.
	 */
	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context, int theme, boolean goneMiddle, String title,String message,String left,String right, String middle) {
		super(context, theme);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
		this.middle = middle;
		this.goneMiddle = goneMiddle;
	}
	
	/**
	 * Same as the themed constructor, but it always uses the CustomProgress style.
	 */
	public CustomDialog(Context context, boolean goneMiddle, String title,String message,String left,String right, String middle) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
		this.middle = middle;
		this.goneMiddle = goneMiddle;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
		setContentView(R.layout.view_custom_dialog);
		initViews();
	}
	
	private void initViews() {
		tvDialogTitle = findViewById(R.id.tvDialogTitle);
		tvDialogMessage = findViewById(R.id.tvDialogMessage);
		tvDialogLeftBtn = findViewById(R.id.tvDialogLeftBtn);
		tvDialogRightBtn = findViewById(R.id.tvDialogRightBtn);
		tvDialogMiddleBtn = findViewById(R.id.tvDialogMiddleBtn);
		tvDialogTitle.setText(title);
		tvDialogMessage.setText(message);
		tvDialogLeftBtn.setText(left);
		tvDialogRightBtn.setText(right);
		tvDialogMiddleBtn.setText(middle);
		// The middle button is only ever hidden here; with goneMiddle false it keeps the layout's
		// visibility.
		if(goneMiddle)
		tvDialogMiddleBtn.setVisibility(View.GONE);
		tvDialogLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs; with no listener set, the
				// click just closes it.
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
		
		tvDialogMiddleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(middleListener != null)
					middleListener.clickMiddle();
			}
		});
	}

	/**
	 * The setters only store a listener, and clicks read the field when they happen, so setting
	 * one after show() still takes effect.
	 */
	public void setOnLeftBtnClickListener(OnLeftBtnClickListener leftClickListener) {
		this.leftListener = leftClickListener;
	}
	
	public void setOnRightBtnClickListener(OnRightBtnClickListener rightClickListener) {
		this.rightListener = rightClickListener;
	}
	
	public void setOnMiddleBtnClickListener(OnMiddleBtnClickListener middleClickListener) {
		this.middleListener = middleClickListener;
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
