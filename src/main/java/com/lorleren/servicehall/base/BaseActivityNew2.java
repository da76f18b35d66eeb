/*
 * Base screen for the app's activities: onCreate inflates a shared frame with a title bar, a
 * notice line, a reload button and a content area, and the overridden setContentView methods put
 * each subclass layout into that content area. Network results arrive as messages on baseHandler,
 * which hides the loading dialog and then passes each SimpleJsonData to the subclass's
 * reqeustSuccess or reqeustFailure. For a failed non-list result it may also show the reload
 * button, with an image chosen from the result code. Title-bar clicks call overridable hooks, and
 * the reload button calls reloadData.
 */
package com.lorleren.servicehall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.HttpUtils;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Tools;
import com.lorleren.servicehall.view.AlwaysMarqueeTextView;
import com.lorleren.servicehall.view.ProgressHUD;
import com.ixnevia.lovecloud.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Random;

public abstract class BaseActivityNew2 extends AppCompatActivity{

	private LinearLayout layContent;
	private RelativeLayout layBaseView;
	private RelativeLayout layTitle;
	private AlwaysMarqueeTextView mTxtAffiche;
	private ImageView ivHeadBack, ivHeadRightImage, ivReload,ivHasMsgIcon;
	private TextView tvHeadRightText, tvHeadTitle;

	public Context mContext;
	public Random random = new Random();
	protected ProgressHUD mProgressHUD;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		new HttpUtils(this);
		super.onCreate(savedInstanceState);
		mContext = this;
		// Builds the frame during super.onCreate, so a subclass must call super.onCreate before
		// its own setContentView; until then layContent is null.
		initView();
		MobclickAgent.setDebugMode(false);
		// Sets the analytics session-continue interval to 1000 * 10 = 10000 ms.
		MobclickAgent.setSessionContinueMillis(1000 * 10);
	}

	/**
	 * Makes the status and navigation bars translucent and sizes the ll_bar spacer to the status
	 * bar height so that content starts below it; ll_bar must exist in the inflated layout.
	 */
	private void initState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			LinearLayout linear_bar = findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			int i = 0;
			// A height of 0 means the reflective lookup failed, so 25 dp converted to pixels is
			// used instead.
			if (getStatusBarHeight() == 0) {
				i = (int) Tools.dip2px(25);
			} else {
				i = getStatusBarHeight();
			}
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_bar.getLayoutParams(); //取控件当前的布局参数
			linearParams.height = i;// 控件的高设为状态栏高度
			linear_bar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		}
	}

	/**
	 * Same as the private variant, but uses the caller's height in pixels and skips the lookup.
	 */
	public void initState(int statusBarHeight) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			LinearLayout linear_bar = findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_bar.getLayoutParams(); //取控件当前的布局参数
			linearParams.height = statusBarHeight;// 控件的高设为传入的高度
			linear_bar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		}
	}
	/**
	 * Reads the status_bar_height resource id from the platform's internal dimen class by
	 * reflection and converts it to pixels; any exception leaves the result at 0.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	private void initView() {
		// Calls the superclass version because this class overrides setContentView to fill
		// layContent, which does not exist yet.
		super.setContentView(R.layout.base_layout_activity);

		layBaseView = findViewById(R.id.layBaseView);
		layTitle = findViewById(R.id.layTitle);
		ivHeadBack = findViewById(R.id.ivHeadBack);
		ivHeadRightImage = findViewById(R.id.ivHeadRightImage);
		ivReload = findViewById(R.id.ivReload);
		ivHasMsgIcon = findViewById(R.id.ivHasMsgIcon);
		tvHeadRightText = findViewById(R.id.tvHeadRightText);
		tvHeadTitle = findViewById(R.id.tvHeadTitle);
		layContent = findViewById(R.id.layContent);
		mTxtAffiche = findViewById(R.id.txtAffiche);
		//返回
		ivHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickBack();
				// The hook runs before finish, so a subclass can still act on the open screen.
				finish();
			}
		});
		//重新加载
		ivReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reloadData();
			}
		});

		tvHeadRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickHeadRightText();
			}
		});
		ivHeadRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickHeadRightImage();
			}
		});
	}

	/**
	 * 加载新数据 或者重新加载数据
	 */
	public abstract void reloadData();
	/**
	 * taskId is the message's what value, so subclasses tell concurrent requests apart by it.
	 */
	protected abstract void reqeustSuccess(int taskId, SimpleJsonData result); //请求成功，更具需求完成的功能
	/**
	 * result may be null when the message carried no data.
	 */
	protected abstract void reqeustFailure(int taskId, SimpleJsonData result); //请求失败，更具需求完成的功能


	/**
	 * 将布局放入内容区
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Clearing first makes each call replace the previous content instead of stacking it.
		layContent.removeAllViews();
		// With a null root the layout's own root layout_ attributes are ignored, so the view
		// always fills the content area through the MATCH_PARENT params below.
		View view = getLayoutInflater().inflate(layoutResID, null);
		layContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 将视图放入内容区
	 */
	@Override
	public void setContentView(View view) {
		layContent.removeAllViews();
		layContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	/**
	 * 网络请求没有网络返回
	 *
	 * @param taskId
	 */
	public void reqeustNotNet(int taskId) {

	}



	/**
	 * These hooks do nothing by default; subclasses override the ones whose title-bar controls
	 * they show.
	 */
	public void clickBack() {

	}

	public void clickHeadRightText() {

	}

	public void clickHeadRightImage() {

	}

	/**
	 * 加载显示
	 *
	 * @param msg
	 */
	public void showLoading(String msg){

		try {
			// An empty message shows no dialog, and a finishing activity is skipped so the dialog
			// is not attached to a closing window.
			if (!TextUtils.isEmpty(msg) && !isFinishing()) {
				mProgressHUD = ProgressHUD.show(this, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载消失
	 */
	public void dismissLoading(){
		try {
			if (this != null && !this.isFinishing() && mProgressHUD != null && !this.isFinishing() && mProgressHUD.isShowing()) {
				mProgressHUD.dismiss();
			}
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}
	}



	/**
	 * Bound to the main looper, so handleMessage and every subclass callback run on the UI thread
	 * whichever thread sends the message; the result must be in the message Bundle under the key
	 * "resultData".
	 */
	protected Handler baseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			dismissLoading();
			SimpleJsonData resultData = (SimpleJsonData) msg.getData().getSerializable("resultData");
			if(resultData == null) {
				ToastUtil.showToast("数据异常");
				reqeustFailure(msg.what, resultData);
			}
			else{
				// Result 1 is the only success value, and success also hides any reload button
				// left by an earlier failure.
				if (resultData.getResult() == 1) {
					reqeustSuccess(msg.what, resultData);
					goneReloadView();
				} else {
					String message = resultData.getMessage();
					if (!resultData.isList()) {
						if (resultData.isToastMsg()) {
						    //显示网络请求错误原因
							if (!TextUtils.isEmpty(message)) {
								ToastUtil.showToast(message);
							}
						}
						//网络请求错误情况
						int result = resultData.getResult();
						if (resultData.isReload()) {
							// The checks run in order, so 503 gets the server-busy image before
							// the 500–505 range is tested. For example, 502 gets the server-error
							// image, 404 the error image, and 9999 the same image as 300–310.
							if (result == 9999) {
								showReloadView(R.drawable.exception_net_cannot_use);
							} else if (result == 503) {
								showReloadView(R.drawable.exception_server_busy);
							} else if (result >= 500 && result <= 505) {
								showReloadView(R.drawable.exception_server_error);
							} else if (result >= 400 && result <= 404) {
								showReloadView(R.drawable.exception_error);
							} else if (result >= 300 && result <= 310) {
								showReloadView(R.drawable.exception_net_cannot_use);
							} else {
								showReloadView(R.drawable.exception_connect_fail);
							}
						}

					} else {
						// List results only toast at the top of the screen and never show the
						// reload button.
						if (resultData.isToastMsg()) {
							if (!TextUtils.isEmpty(message)) {
								ToastUtil.showTopToast(message);
							}
						}

					}
					// Every non-1 result reaches reqeustFailure, whether or not a toast or reload
					// image was shown.
					reqeustFailure(msg.what, resultData);
				}
			}
		}
	};

	/**
	 * 判断网络
	 *
	 * @return
	 */
	protected Boolean hasNetBeforeCall() {
		if (!NetStatusUtil.checkNetworkInfo()) {
			return false;
		}

		return true;
	}



	/**
	 * 手动切换键盘
	 */
	protected void toggleKeyBorad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 手动收键盘
	 */
	protected void hiddenKeyBorad(Activity aty) {
		// Keyboard stays as it is when nothing in the given activity has focus.
		View focus = aty.getCurrentFocus();
		if (focus == null) {
			return;
		}
		// 隐藏键盘
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 手动打开键盘
	 */
	protected void openKeyBorad(EditText view) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(view, 0);
	}

	protected View inflate(int layoutResID) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(layoutResID, null);
		return view;
	}

	/**
	 * 不显示任何title
	 */
	protected void goneTitle() {
		// Removes the title bar from the layout instead of hiding it, so a later setTitleText only
		// changes visibility and cannot bring it back.
		layBaseView.removeView(layTitle);
	}

	/**
	 * 设置标题
	 *
	 * @param titleResId 标题Id
	 */
	protected void setTitleText(int titleResId) {
		tvHeadTitle.setText(titleResId);
		// Setting a title also makes the bar visible in case it was hidden.
		layTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题名
	 */
	protected void setTitleText(String title) {
		tvHeadTitle.setText(title);
		layTitle.setVisibility(View.VISIBLE);
	}



	/**
	 * 头部title 右边不显示
	 */
	protected void hiddenHeadRightText() {
		tvHeadRightText.setVisibility(View.GONE);
		ivHeadRightImage.setVisibility(View.GONE);
	}

	/**
	 * 头部title 右边显示字样
	 */
	protected void showHeadRightText(int titleResId) {
		tvHeadRightText.setText(titleResId);
		tvHeadRightText.setVisibility(View.VISIBLE);
		// Right-side text and right-side image are kept exclusive: showing one hides the other.
		ivHeadRightImage.setVisibility(View.GONE);
	}

	/**
	 * 头部title 右边显示字样
	 */
	protected void showHeadRightText(String title) {
		tvHeadRightText.setText(title);
		tvHeadRightText.setVisibility(View.VISIBLE);
		ivHeadRightImage.setVisibility(View.GONE);
	}

	/**
	 * 头部title 右边显示图标
	 */
	protected void showHeadRightImage(int resId) {
		ivHeadRightImage.setImageResource(resId);
		tvHeadRightText.setVisibility(View.GONE);
		ivHeadRightImage.setVisibility(View.VISIBLE);

	}

	/**
	 * 头部右边都不显示
	 */
	protected void goneHeadRight() {
		tvHeadRightText.setVisibility(View.GONE);
		ivHeadRightImage.setVisibility(View.GONE);
		// Unlike hiddenHeadRightText, this also hides the new-message dot.
		ivHasMsgIcon.setVisibility(View.GONE);
	}

	/**
	 * 显示头部右边有新消息的红*
	 */
	protected void showHeadRightRedCycle() {
		ivHasMsgIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏头部右边有新消息的红*
	 */
	protected void goneHeadRightRedCycle() {
		ivHasMsgIcon.setVisibility(View.GONE);
	}

	/**
	 * 显示重新加载按钮
	 */
	protected void showReloadView(int drawableID) {
		ivReload.setVisibility(View.VISIBLE);
		ivReload.setImageResource(drawableID);
	}
	/**
	 * 隐藏重新加载按钮
	 */
	protected void goneReloadView() {
		ivReload.setVisibility(View.GONE);
	}

	protected void setNotice(int info) {
		setNotice(getString(info));
	}

	protected void setNotice(String info) {
		// An empty notice leaves the current text and visibility unchanged.
		if (!TextUtils.isEmpty(info)) {
			mTxtAffiche.setText(info);
			mTxtAffiche.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog still open when the activity is destroyed, so it is not left attached
		// to a dead window.
		if(mProgressHUD != null && mProgressHUD.isShowing()){
			mProgressHUD.dismiss();
			mProgressHUD = null;
		}
		super.onDestroy();
	}



}
