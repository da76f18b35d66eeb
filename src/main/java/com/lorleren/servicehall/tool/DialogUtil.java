/*
 * A reusable two-button message dialog, plus static helpers that pop up one-off AlertDialogs for
 * choosing an image source, confirming a delete, accepting an agreement and copying. An instance
 * inflates layout_dialog once during construction and keeps its root, buttons and divider in
 * fields, so every setter edits that same view tree. Both buttons only dismiss until a caller
 * installs its own listener. Each static helper checks that the activity is not finishing, calls
 * show() and only then replaces the content view. Most of their listeners dismiss before calling
 * the optional callback.
 */
package com.lorleren.servicehall.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.PublicWebViewActivity;

public class DialogUtil extends Dialog {
	/**
	 * Context given to the constructor, used to resolve string resource ids and text appearances.
	 */
	private Context mContext;
	private View view;
	private Button btnCancel, btnSure;
	/**
	 * Separator between the two buttons; both button-enable setters write its visibility, so
	 * whichever of them ran last decides it.
	 */
	private View divider;

	public DialogUtil(Context context) {
		// Uses the app's custom no-title theme, while the other constructors take the theme from
		// the caller or the platform default.
		super(context, R.style.Theme_Dialog_NoTitle_Custom);
		initView(context);
	}

	public DialogUtil(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	public DialogUtil(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	/**
	 * Runs from every constructor right after super(), so the content view and the button fields
	 * are set before any setter can be called.
	 */
	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's layout params are applied only when
		// setContentView attaches it.
		view = mInflater.inflate(R.layout.layout_dialog, null);
		setContentView(view);
		divider = view.findViewById(R.id.view_dialog_divider);
		btnCancel = view.findViewById(R.id.btn_dialog_cancel);
		btnSure = view.findViewById(R.id.btn_dialog_sure);
		// Installs the default dismiss-only listeners; setCancelButtonListner and
		// setSureButtonListner later replace them outright.
		setListner();
	}

	/**
	 * 修改确定按钮的文字内容
	 * 
	 * @param text
	 */
	public void setSureText(String text) {
		btnSure.setText(text);
	}

	/**
	 * 修改取消按钮的文字内容
	 * 
	 * @param text
	 */
	public void setCancelText(String text) {
		btnCancel.setText(text);
	}

	/**
	 * 修改确定按钮的文字内容
	 * 
	 * @param res
	 */
	public void setSureText(int res) {
		// Resolves the id through the stored context and reuses the String overload, so both paths
		// set the text the same way.
		setSureText(mContext.getResources().getString(res));
	}

	/**
	 * 修改取消按钮的文字内容
	 * 
	 * @param res
	 */
	public void setCancelText(int res) {
		setCancelText(mContext.getResources().getString(res));
	}

	/**
	 * Neither default listener reports anything, so a caller that must know which button was
	 * pressed has to install its own listener.
	 */
	private void setListner() {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.this.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.this.dismiss();
			}
		});
	}

	/**
	 * 设置文字Message内容
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		// Looked up on each call, since only the buttons and divider are kept in fields.
		TextView tvMsg = view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setText(msg);
	}

	/**
	 * 设置文字Message内容
	 * 
	 * @param resid
	 */
	public void setMessage(int resid) {
		String msg = mContext.getResources().getString(resid);
		TextView tvMsg = view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setText(msg);
	}

	/**
	 * 设置View作为Message内容
	 * 
	 * @param view
	 */
	public void setMessageView(View view) {
		// removeAllViews drops whatever the container held, so a new view replaces the old one
		// rather than stacking. The passed view must not already have a parent, or addView throws
		// IllegalStateException.
		LinearLayout tvMsgContainer = (LinearLayout) this.view
				.findViewById(R.id.ll_dialog_msg_container);
		tvMsgContainer.removeAllViews();
		tvMsgContainer.addView(view);
	}

	/**
	 * Performs the same container replacement as setMessageView.
	 */
	public void setView(View inflateView) {
		LinearLayout tvMsgContainer = (LinearLayout) view
				.findViewById(R.id.ll_dialog_msg_container);
		tvMsgContainer.removeAllViews();
		tvMsgContainer.addView(inflateView);
	}

	/**
	 * 设置提示文字的样式
	 * 
	 * @param resid
	 */
	public void setMsgStyle(int resid) {
		TextView tvMsg = view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setTextAppearance(mContext, resid);
	}

	/**
	 * 设置文字Title内容
	 * 
	 * @param msg
	 */
	public void setTitle(String msg) {
		TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
		// Setting a title always reveals the title view and its top divider, even after an earlier
		// setTitleEnable(false).
		setTitleEnable(true);
		tvTitle.setText(msg);
	}

	/**
	 * 设置文字Title内容
	 * 
	 * @param resid
	 */
	@Override
	public void setTitle(int resid) {
		// Overrides Dialog.setTitle(int) so the text goes to the layout's own title view instead
		// of the window title.
		String msg = mContext.getResources().getString(resid);
		setTitle(msg);
	}

	/**
	 * 设置是否显示Title
	 * 
	 * @param enable
	 */
	public void setTitleEnable(boolean enable) {
		TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
		View ivDividerTop = view
				.findViewById(R.id.wheelview_layout_divider_top);
		if (enable) {
			tvTitle.setVisibility(View.VISIBLE);
			ivDividerTop.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden title and divider take up no space.
			tvTitle.setVisibility(View.GONE);
			ivDividerTop.setVisibility(View.GONE);
		}
	}

	/**
	 * 取消按钮
	 * 
	 * @param enable
	 */
	public void setCancelButtonEnable(boolean enable) {
		// The divider follows the last enable call. For example, hiding cancel and then calling
		// setSureButtonEnable(true) brings the divider back beside the lone sure button.
		btnCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
		divider.setVisibility(!enable ? View.GONE : View.VISIBLE);
	}

	/**
	 * 确定按钮
	 * 
	 * @param enable
	 */
	public void setSureButtonEnable(boolean enable) {
		divider.setVisibility(enable ? View.VISIBLE : View.GONE);
		btnSure.setVisibility(!enable ? View.GONE : View.VISIBLE);
	}

	/**
	 * Replaces the default dismiss listener entirely, so a click leaves the dialog open unless
	 * this listener calls dismiss().
	 */
	public void setCancelButtonListner(View.OnClickListener lisnter) {
		btnCancel.setOnClickListener(lisnter);
	}

	public void setSureButtonListner(View.OnClickListener lisnter) {
		btnSure.setOnClickListener(lisnter);
	}

	public static void showImageSourceDialog(final Activity activity,
			final OnChoiceImageSourceListener listener) {
		try {
			// Showing a dialog on a finishing activity fails with a bad window token, so in that
			// case nothing is shown and the listener is never called.
			if (!activity.isFinishing()) {
				final AlertDialog dialog = new AlertDialog.Builder(activity)
						.create();
				dialog.setCanceledOnTouchOutside(true);
				// show() comes before setContentView because AlertDialog installs its own layout
				// when it is first shown, which would overwrite content set earlier.
				dialog.show();
				View view = LayoutInflater.from(activity).inflate(
						R.layout.view_dialog_image_source_layout, null);
				dialog.setContentView(view);
				TextView tvPhotograph = (TextView) view
						.findViewById(R.id.tvPhotograph);
				TextView tvAlbum = view.findViewById(R.id.tvAlbum);
				tvPhotograph.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Dismissed before the callback, so the callback can start another screen
						// without the dialog in front. A null listener just closes the dialog.
						dialog.dismiss();
						if (listener != null) {
							listener.clickPhotograph();
						}
					}
				});
				tvAlbum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						if (listener != null) {
							listener.clickAlbum();
						}
					}
				});
			}
		} catch (Exception e) {
			// Any exception while building or showing the dialog is printed and swallowed, so the
			// caller gets no signal that it failed.
			e.printStackTrace();
		}

	}
	/**
     * 删除dialog
     * @param activity
     * @param listener
     */
    public static void showDeleteShuoDialog(final Activity activity,final OnDeleteShuoListener listener){
    	try {
			if(!activity.isFinishing()){
			final AlertDialog dialog=new AlertDialog.Builder(activity).create();		//创建对话框
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			View view = LayoutInflater.from(activity).inflate(R.layout.view_delete_dialog, null);
			dialog.setContentView(view);
			TextView tvCancel=view.findViewById(R.id.tvCancel);
			TextView tvDelete=view.findViewById(R.id.tvDelete);
			Window win = dialog.getWindow();  
		     WindowManager.LayoutParams lp = win.getAttributes();  
		      // Docks the window to the bottom edge and stretches it to the full screen width.
		      win.setGravity(Gravity.BOTTOM);
		      lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		      win.setAttributes(lp);
			tvDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if(listener!=null){
						listener.delte();
					}
				}
			});
			tvCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Cancel only dismisses, so the listener hears only about confirmed deletes.
					dialog.dismiss();
				}
			});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
	 * 朋友圈协议
	 */
	public static void showPyqAgreementDialog(final Activity activity,final OnSureClickListener listener){
		// Unlike the other helpers this one has no try/catch, so exceptions from inflating or
		// showing reach the caller.
		if(!activity.isFinishing()){
			final AlertDialog dialog=new AlertDialog.Builder(activity).create();
			// Outside taps do not close the dialog, but the back key can still cancel it, and then
			// no callback runs.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_pyq_agreement_layout, null);
			dialog.setContentView(view);
			final CheckBox cbAgree=view.findViewById(R.id.cbAgree);
			TextView tvCancle=view.findViewById(R.id.tvCancle);
			TextView tvSure=view.findViewById(R.id.tvSure);
			LinearLayout llAgreement=view.findViewById(R.id.llAgreement);
			llAgreement.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Opens the agreement text in PublicWebViewActivity through the title and url
					// extras. The dialog stays open underneath, so the user comes back to it.
					Intent intent = new Intent(activity, PublicWebViewActivity.class);
					intent.putExtra("title","圈子用户协议");
					intent.putExtra("url","http://mall.example:8080/template/emptyhtml?ocode=YHXY");
					activity.startActivity(intent);
				}
			});
			tvSure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Proceeds only when the box is ticked. Acceptance is stored in SharePreUtil
					// before the listener runs, so the callback can already read it as true.
					// Otherwise a toast asks the user to agree and the dialog stays up.
					if(cbAgree.isChecked()){
						dialog.dismiss();
						SharePreUtil.getInstance().setPyqAgreement(true);
						if(listener!=null){
							listener.clickSure();
						}
					}else{
						ToastUtil.showToast("请阅读并点击同意圈子用户协议");
					}
				}
			});
			tvCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}
	}
	/**
	 * 一元夺宝协议
	 */
	public static void showYiyuanAgreementDialog(final Activity activity,final OnSureClickListener listener){
		// Same flow as showPyqAgreementDialog, with its own layout, agreement page and stored
		// flag, setYiyuanAgreement.
		if(!activity.isFinishing()){
			final AlertDialog dialog=new AlertDialog.Builder(activity).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_yiyuan_agreement_layout, null);
			dialog.setContentView(view);
			final CheckBox cbAgree=view.findViewById(R.id.cbAgree);
			TextView tvCancle=view.findViewById(R.id.tvCancle);
			TextView tvSure=view.findViewById(R.id.tvSure);
			LinearLayout llAgreement=view.findViewById(R.id.llAgreement);
			llAgreement.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(activity, PublicWebViewActivity.class);
					intent.putExtra("title","一元夺宝平台支持者协议");
					intent.putExtra("url","http://mall.example:8080/template/emptyhtml?ocode=yydbxy");
					activity.startActivity(intent);
				}
			});
			tvSure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(cbAgree.isChecked()){
						dialog.dismiss();
						SharePreUtil.getInstance().setYiyuanAgreement(true);
						if(listener!=null){
							listener.clickSure();
						}
					}else{
						ToastUtil.showToast("请阅读并点击同意一元夺宝协议");
					}
				}
			});
			tvCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * 复制dialog
	 * @param activity
	 * @param type
	 * @param listener
	 */
	public static void showFuzhiDialog(Activity activity,String type,final OnSureClickListener listener){
		try {
		if (!activity.isFinishing()) {
			// Outside-touch behaviour is left at the AlertDialog default here.
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.show();
			View view = LayoutInflater.from(activity).inflate(R.layout.view_copy_dialog, null);
			dialog.setContentView(view);
			LinearLayout llFuzhi=view.findViewById(R.id.llFuzhi);
			TextView tvFuzhi=view.findViewById(R.id.tvFuzhi);
			// The caller's type string becomes the label of the single action row.
			tvFuzhi.setText(type);
			llFuzhi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if(listener!=null){
						listener.clickSure();
					}
				}
			});
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A tap on a choice fires one of these after the dialog is dismissed; an outside tap fires
	 * neither.
	 */
	public interface OnChoiceImageSourceListener {
		void clickAlbum();
	
		void clickPhotograph();
	}
	 /**
	  * Called only when delete is tapped, never on cancel.
	  */
	 public interface OnDeleteShuoListener{
		 void delte();
	 }
	 /**
	  * Shared by the agreement and copy dialogs and fired only on confirmation.
	  */
	 public interface OnSureClickListener{
		void clickSure();
	 }
}
