/*
 * Dialog with a title, an editable text field and two buttons. initViews, run from onCreate, fills
 * in the title, the field's starting text and the button labels from the constructor. The right
 * button hands the field's current text to its listener, while the left one just reports the
 * click. Both buttons dismiss the dialog before calling a listener and skip the call when none is
 * set.
 */
package com.lorleren.servicehall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

public class EditDialog extends Dialog{

	private TextView tvDialogLeftBtn;
	private TextView tvDialogRightBtn;
	private TextView tvDialogTitle;
	private EditText etDialogMessage;
	private OnRightBtnClickListener rightListener;
	private OnLeftBtnClickListener leftListener;
	private String message;
	private String left;
	private String right;
	private String title;
	public EditDialog(Context context) {
		super(context);
	}

	public EditDialog(Context context, int theme) {
		super(context, theme);
	}

	public EditDialog(Context context, int theme, boolean goneMiddle, String title,String message,String left,String right, String middle) {
		super(context, theme);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
	}
	
	public EditDialog(Context context, boolean goneMiddle, String title,String message,String left,String right, String middle) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
	}
	
	/**
	 * Shortest full constructor: title, starting text and both labels, with the CustomProgress
	 * style.
	 */
	public EditDialog(Context context, String title, String message,String left,String right) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
		setContentView(R.layout.view_edit_dialog);
		initViews();
	}
	
	private void initViews() {
		tvDialogTitle = findViewById(R.id.tvDialogTitle);
		etDialogMessage = findViewById(R.id.etDialogMessage);
		tvDialogLeftBtn = findViewById(R.id.tvDialogLeftBtn);
		tvDialogRightBtn = findViewById(R.id.tvDialogRightBtn);
		
		tvDialogTitle.setText(title);
		// The message is only the initial content; the user may edit it before confirming.
		etDialogMessage.setText(message);
		tvDialogLeftBtn.setText(left);
		tvDialogRightBtn.setText(right);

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
				// The field is read after dismiss(), giving the listener whatever the user typed,
				// or the starting message if it was not touched; an empty field yields an empty
				// string.
				dismiss();
				if(rightListener != null)
					rightListener.clickRight(etDialogMessage.getText().toString());
			}
		});
	}

	/**
	 * The setters only store the listener; clicks look it up at the moment they happen.
	 */
	public void setOnLeftBtnClickListener(OnLeftBtnClickListener leftClickListener) {
		this.leftListener = leftClickListener;
	}
	
	public void setOnRightBtnClickListener(OnRightBtnClickListener rightClickListener) {
		this.rightListener = rightClickListener;
	}
	
	public interface OnLeftBtnClickListener{
		void clickLeft();
	}
	
	public interface OnRightBtnClickListener{
		void clickRight(String content);
	}
}
