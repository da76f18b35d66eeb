/*
 * Runs a two-button dialog that switches between a plain message and a repair panel (llXiufu with
 * tvXiufu). initViews shows the message panel first. Callers then switch panels and relabel the
 * buttons with setXiufuMessage and the two setXiufuResult methods. The click handlers choose their
 * action from each button's current label text. The left button does nothing while
 * NetFragmentNewest.isFromXiufu is true. Otherwise the buttons dismiss the dialog, open the
 * dialer, or call the registered left, right and cancel listeners.
 */
package com.lorleren.servicehall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleren.servicehall.mvp.netconnect.NetFragmentNewest;
import com.lorleren.servicehall.tool.CommonUtils;
import com.ixnevia.lovecloud.R;

public class XiufuDialog extends Dialog {

	private Context mContext;
	private OnLeftBtnClickListener leftListener;
	private OnRightBtnClickListener rightListener;
	private OnCancelBtnClickListener cancelListener;

	private TextView tvDialogMessage;
	private TextView tvDialogLeftBtn;
	private TextView tvDialogRightBtn;
	private ImageView ivDialogClose;
	private TextView tvXiufu;
	private LinearLayout llXiufu;

	public XiufuDialog(Context context) {
		super(context, R.style.CustomProgress);
		mContext = context;
	}

	public XiufuDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Outside touches do not close the dialog. The back key still cancels it without calling
		// cancelListener, since setCancelable is left at its default.
		setCanceledOnTouchOutside(false);

		setContentView(R.layout.view_xiufu_dialog);

		initViews();
	}


	private void initViews() {
		tvDialogMessage = findViewById(R.id.tvDialogMessage);
		tvDialogLeftBtn = findViewById(R.id.tvDialogLeftBtn);
		tvDialogRightBtn = findViewById(R.id.tvDialogRightBtn);
		ivDialogClose = findViewById(R.id.ivDialogClose);

		tvXiufu = findViewById(R.id.tvXiufu);
		llXiufu = findViewById(R.id.llXiufu);

		// Starts on the message panel with the repair panel hidden.
		tvDialogMessage.setVisibility(View.VISIBLE);
		llXiufu.setVisibility(View.GONE);

		// Close dismisses first and then informs cancelListener, if one is set.
		ivDialogClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.clickCancel();
				}
			}
		});

		tvDialogLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The static flag in NetFragmentNewest gates the left button for every instance:
				// while it is true, clicks are ignored.
				if(!NetFragmentNewest.isFromXiufu)
				{
					// The panel switch happens for any label, including ones no branch below
					// matches. An unknown label therefore leaves the repair panel shown with the
					// dialog still open.
					tvDialogMessage.setVisibility(View.GONE);
					llXiufu.setVisibility(View.VISIBLE);
					String left = tvDialogLeftBtn.getText().toString();
					// Labels are compared as exact Chinese strings, so the texts passed to
					// setXiufuResultSuc or setXiufuResultFail must match them character for
					// character.
					if(left.equals("确定"))
					{
						dismiss();
					}else if(left.equals("打电话")){
						dismiss();
						Intent intent =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:555-0100"));
						// NEW_TASK is required when mContext is not an Activity, such as an
						// application context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
					else if(left.equals("自动修复"))
					{
						// The automatic-repair label does not dismiss; the dialog stays on the
						// repair panel for the listener to update.
						if (leftListener != null) {
							leftListener.clickLeft();
						}
					}
				}
			}
		});

		tvDialogRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cancel label only dismisses. The QQ label passes a fixed account string to
				// CommonUtils.copyServerQQAndOpenQQ, dismisses, then calls rightListener. Any
				// other label does nothing.
				String right = tvDialogRightBtn.getText().toString();
				if(right.equals("取消"))
				{
					dismiss();
				}else if(right.equals("QQ联系")){
					CommonUtils.copyServerQQAndOpenQQ("000000000");
					dismiss();
					if (rightListener != null) {
						rightListener.clickRight();
					}
				}
			}
		});
	}

	/**
	 * Views are looked up in onCreate, so this method and the result setters must run only after
	 * the dialog has been shown; earlier calls hit null fields.
	 */
	public void setXiufuMessage(String message)
	{
		tvDialogMessage.setVisibility(View.GONE);
		llXiufu.setVisibility(View.VISIBLE);
		tvXiufu.setText(message);
	}

	/**
	 * Switches back to the message panel and sets the two button labels, which decide what the
	 * next clicks do.
	 */
	public void setXiufuResultSuc(String rightMessage ,String btn1,String btn2)
	{
		tvDialogMessage.setVisibility(View.VISIBLE);
		llXiufu.setVisibility(View.GONE);

		tvDialogMessage.setText(rightMessage);
		tvDialogLeftBtn.setText(btn1);
		tvDialogRightBtn.setText(btn2);
	}

	/**
	 * Makes the same view changes as setXiufuResultSuc; only the texts the caller passes differ.
	 */
	public void setXiufuResultFail(String rightMessage ,String btn1,String btn2)
	{
		tvDialogMessage.setVisibility(View.VISIBLE);
		llXiufu.setVisibility(View.GONE);

		tvDialogMessage.setText(rightMessage);
		tvDialogLeftBtn.setText(btn1);
		tvDialogRightBtn.setText(btn2);
	}

	public interface OnLeftBtnClickListener {
		void clickLeft();
	}

	public interface OnRightBtnClickListener {
		void clickRight();
	}

	public interface OnCancelBtnClickListener {
		void clickCancel();
	}

	public void setOnLeftBtnClickListener(OnLeftBtnClickListener leftClickListener) {
		this.leftListener = leftClickListener;
	}

	public void setOnRightBtnClickListener(OnRightBtnClickListener rightClickListener) {
		this.rightListener = rightClickListener;
	}

	public void setOCancelBtnClickListener(OnCancelBtnClickListener cancelClickListener) {
		this.cancelListener = cancelClickListener;
	}
}
