/*
 * Drives the password login screen and the second-step check that the server can demand. doLogin
 * sends the username and password with pushtype 1 through requestloginurl. A result of 1 stores
 * the credentials and user info, broadcasts user_logon and opens MainActivity, while 400001 opens
 * the check dialog and starts a countdown. From that dialog, doLoginWithCodes first matches the
 * typed picture code against picCode locally, then resends the credentials with pushtype 2 plus
 * the 6-character message code. A worker Times thread drives the resend button's countdown through
 * handler, sharing recLen and timesRound with the UI thread.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PicRandomCode;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Tools;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivityNew implements
		View.OnClickListener {

	protected String TAG = getClass().getSimpleName();
	IWXAPI api;
	private TextView btnLogin;
	private EditText etAcount, etPassword;
	private TextView tvForgetPwd, tv_service_help;
	private TextView tv_btn_enter_register;
	private TextView tv_current_version;

	private UserInfo userInfo;

	private UserBusiness mUserBusiness;
	private String username;
	private String password;
	
	/**
	 * Network details gathered once in onCreate; wifiName is trimmed from ssid there.
	 */
	private String wifiIP;
	private String ssid;
	private String wifiName;
	private String strMD5;
	private String apMac;
	
	private String wifi="lovescloud";
	/**
	 * Built lazily by showLoginCheckDialog and kept for reuse; set back to null only after a
	 * successful login, so the next login builds a fresh one.
	 */
	private Dialog checkDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setTitleText(R.string.lable_login);
		
		wifiIP = NetUtil.getWifiIP();
		ssid = getConnectWifiSsid();//获取WiFi的SSID
        // Short SSIDs are kept whole; longer ones keep only characters 1 to 9. For example, a
        // 13-character value "\"abcdefghijk\"" becomes "abcdefghi", dropping the first character.
        if (ssid.length() < 11) {
            wifiName = ssid;
        } else {
            wifiName = ssid.substring(1, 10);
        }
		
		
		initViews();
		mUserBusiness = new UserBusiness(mContext);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");

		// Resets the static counter on BaseHttpCallbackNew each time this screen is created.
		BaseHttpCallbackNew.tryConnectCount = 0;
	}

	private void initViews() {
		etAcount = findViewById(R.id.login_acount_et);
		etPassword = findViewById(R.id.login_password_et);
		tvForgetPwd = findViewById(R.id.tvForgetPwd);
		btnLogin = findViewById(R.id.btnLogin);
		tv_service_help  = findViewById(R.id.tv_service_help);
		tv_current_version  = findViewById(R.id.tv_current_version);
		tv_btn_enter_register  = findViewById(R.id.tv_btn_enter_register);

		// Prefills from stored values; the password is written back by requestloginurl after each
		// successful login.
		etAcount.setText(SharePreUtil.getInstance().getUserName());
		etPassword.setText(SharePreUtil.getInstance().getPassword());

		btnLogin.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
		tv_service_help.setOnClickListener(this);
		tv_btn_enter_register.setOnClickListener(this);
		tv_current_version.setText("V"+ApplicationUtil.versionName);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			// The fast-click guard drops repeated taps, so one press sends only one login request
			// or starts only one activity.
			if (!CommonUtils.isFastClick()) {
				doLogin();
			}
			break;
		case R.id.tvForgetPwd:
			if (!CommonUtils.isFastClick()) {
				Intent intent = new Intent(LoginActivity.this,
						ForgetPwdActivity.class);
				// Both child screens use request code 1; onActivityResult reacts only to their
				// result codes, not to which screen returned.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.tv_btn_enter_register:
			if (!CommonUtils.isFastClick()) {
				Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.tv_service_help:
			selectServiceMode();
			break;
		default:
			break;
		}
	}
	
	private void selectServiceMode(){
		View v = LayoutInflater.from(this).inflate(
				R.layout.dialog_select_kefu, null);
		final AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this).show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v);
		LinearLayout onlineKefu = (LinearLayout) v
				.findViewById(R.id.tv_dlg_online_kefu);
		LinearLayout dianhuaKefu = (LinearLayout) v
				.findViewById(R.id.tv_dlg_phone_kefu);
		LinearLayout qqkefu = v.findViewById(R.id.tv_dlg_qq_kefu);
		ImageView iv_close = v.findViewById(R.id.iv_dlg_close);
		View line = v.findViewById(R.id.dialog_kefu_line);
		// Only the phone and QQ options stay visible; the online option and its divider are
		// hidden.
		line.setVisibility(View.GONE);
		onlineKefu.setVisibility(View.GONE);
		qqkefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isFastClick()) {
					CommonUtils
							.copyServerQQAndOpenQQ(getResources().getString(R.string.evtenix_kefu_qq));
					dialog.dismiss();
				}
			}
		});

		dianhuaKefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isFastClick()) {
					Tools.dialNumber(LoginActivity.this, getResources().getString(R.string.evtenix_kefu_number));
					dialog.dismiss();
				}
			}
		});
		
		iv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 only clears the password. Result code 1 with data also puts the returned
		// "result" string into the account field.
		if(resultCode == 10){
			etPassword.setText("");
		}
		if (resultCode == 1 && data != null) {
			String result = data
					.getStringExtra("result");
			etAcount.setText(result);
			etPassword.setText("");
		}
	}
	
	/**
	 * 显示验证窗体
	 */
	private EditText etMsgCode,etPicCode;
	/**
	 * Views of the check dialog, assigned only when it is first built; they stay null until a
	 * 400001 reply arrives.
	 */
	private TextView tvResendBtn,tvDialogCommit;
	private ImageView ivDialogClose, ivPicCode;
	private void showLoginCheckDialog(){
	    // Reuse path: only the picture code is refreshed before showing again. The first-build
	    // path leaves the image empty, which requestloginurl fills right after calling this.
	    if(checkDialog!=null){
	    	ivPicCode.setImageBitmap(PicRandomCode.getInstance().getBitmap());
			picCode = PicRandomCode.getInstance().getCode();
	        checkDialog.show();
	        return;
	    }
	    checkDialog = new Dialog(mContext,R.style.CustomProgress);
	    checkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    checkDialog.setCanceledOnTouchOutside(false);
	    // The dialog is shown before setContentView, which then replaces its content with the
	    // inflated layout.
	    checkDialog.show();
	    View view = LayoutInflater.from(mContext).inflate(R.layout.view_login_check_dialog,null);
	    checkDialog.setContentView(view);
	    etMsgCode = view.findViewById(R.id.etMsgCode);
	    etPicCode = view.findViewById(R.id.etPicCode);
	    tvResendBtn = view.findViewById(R.id.tvResendBtn);
	    tvDialogCommit = view.findViewById(R.id.tvDialogCommit);
	    ivDialogClose = view.findViewById(R.id.ivDialogClose);
	    ivPicCode = view.findViewById(R.id.ivPicCode);
	    
	    checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Setting recLen to 2 makes a running Times thread finish quickly. Its next tick
				// sends 2 and drops to 1, and the tick after sends 1 and stops, which re-enables
				// the resend button.
				recLen = 2;
				etMsgCode.setText("");
				etPicCode.setText("");
			}
		});
	    ivDialogClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkDialog.dismiss();
			}
		});
	    tvResendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSendPushCode();
			}
		});
	    tvDialogCommit.setOnClickListener(new View.OnClickListener() {
			@Override
		public void onClick(View view) {
				doLoginWithCodes();
			}
		});
	    // Tapping the picture draws a new random code; picCode must be replaced along with the
	    // image, or the typed answer would be checked against the old one.
	    ivPicCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ivPicCode.setImageBitmap(PicRandomCode.getInstance().getBitmap());
				picCode = PicRandomCode.getInstance().getCode();
			}
		});
	}
	
	public void doLogin(){
		username = etAcount.getText().toString();
		password = etPassword.getText().toString();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.showToast(R.string.lable_acount_connot_empty);
			return;
		}

		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(R.string.lable_password_connot_empty);
			return;
		}
		// Empty fields are checked before the network check, so an offline user with an empty
		// field sees the field message.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			return;
		}
		showLoading("登陆中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("pushtype", "1"));
		requestloginurl(params);
	}
	
	/**
	 * 通过验证码登陆
	 */
	public void doLoginWithCodes(){
		username = etAcount.getText().toString();
		password = etPassword.getText().toString();
		if (TextUtils.isEmpty(username)) {
			ToastUtil.showToast(R.string.lable_acount_connot_empty);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(R.string.lable_password_connot_empty);
			return;
		}
		String msgCode = etMsgCode.getText().toString();
		// Only the length is checked here; the server validates the message code itself.
		if(TextUtils.isEmpty(msgCode) || msgCode.length() != 6){
			ToastUtil.showToast("消息中心验证码错误");
			return;
		}
		String picode = etPicCode.getText().toString();
		// The picture code is checked only on the device: picCode must be 4 characters and exactly
		// equal to the typed text, case included. Until picCode is set, its empty value rejects
		// every attempt.
		if(TextUtils.isEmpty(picCode) || picCode.length() != 4
				|| !picCode.equals(picode)){
			ToastUtil.showToast("图形验证码错误");
			return;
		}
		
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			return;
		}
		showLoading("登陆中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("pushtype", "2"));
		params.add(new BasicNameValuePair("msg_code", msgCode));
		requestloginurl(params);
	}

	/**
	 * 登录请求接口
	 * 
	 * @param params
	 */
	private void requestloginurl(List<NameValuePair> params) {
		mUserBusiness.doLogin(params, new OnRequestComplete() {
			@Override
			public void onRequestSuccess(SimpleJsonData result) {
				super.onRequestSuccess(result);
				// Result 1 is success; any other value falls through to the error toast, and
				// 400001 also opens the check dialog.
				if (result.getResult() == 1) {
					userInfo = JSON.parseObject(
							result.getData(), UserInfo.class);
					// Saves the password typed for this attempt, which initViews later uses to
					// prefill the field.
					SharePreUtil.getInstance().setPassword(password);
					SharePreUtil.getInstance().setUserInfo(userInfo);

					SharePreUtil.getInstance().setHasLogin(true);

					sendBroadcast(new Intent("user_logon"));
					// Dismissing runs the dismiss listener, which stops the countdown and clears
					// the code fields. Nulling the reference forces a rebuild on the next check.
					if(checkDialog!=null){
						checkDialog.dismiss();
						checkDialog = null;
					}
					gotoWorkspace(result);
				} else {
					if(result.getResult() == 400001){//需要验证码
						showLoginCheckDialog();
						ivPicCode.setImageBitmap(PicRandomCode.getInstance().getBitmap());
						picCode = PicRandomCode.getInstance().getCode();
						Toast.makeText(mContext, "验证码已经发送至该帐号上一次" +
								"登录的手机中，请在更多-发现-消息中心查看", Toast.LENGTH_LONG).show();
						// Restarts the countdown at 120; creating a new Times stops any older
						// thread at its next tick.
						recLen = 120;
						new Thread(new Times()).start();
					}
					// Shown for every non-1 result, including 400001 after the long toast.
					ToastUtil.showToast(""+result.getMessage());
				}
			}
		});
	}
	
	/**
	 * Answer for the current picture code, empty until one is drawn.
	 */
	String picCode = "";
	/**
	 * Created on the main thread with that thread's looper, so the Times worker can update the
	 * button only through these messages. It handles what == 0, which is what a new Message
	 * carries.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if(tvResendBtn!=null){
					tvResendBtn.setClickable(false);
					tvResendBtn.setText(msg.arg1+"秒");
					// The final tick sends 1, so the button becomes tappable again and shows the
					// resend label instead of a seconds count.
					if(msg.arg1==1){
						tvResendBtn.setClickable(true);
						tvResendBtn.setText("重新发送");
					}
				}
			}
		}
	};

	class Times implements Runnable {
		/**
		 * Each new Times takes the next round number; an older thread sees a mismatch after its
		 * sleep and exits, so only the newest countdown posts ticks.
		 */
		private final int round = ++timesRound;
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(1000);
					if (round != timesRound) {// a newer countdown has taken over
						break;
					}
					android.os.Message message = new android.os.Message();
					message.arg2 = 0;
					// Starting from 120, ticks send 120, 119 and so on down to 1, one per second,
					// then the loop ends.
					message.arg1 = recLen;
					handler.sendMessage(message);
					if (recLen <= 1) {
						break;
					}

					recLen--;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Volatile because the UI thread writes these values while Times threads read and decrement
	 * them.
	 */
	private volatile int recLen = 120;
	private volatile int timesRound;
	
	/**
	 * 重新发送登陆验证码
	 */
	public void reSendPushCode(){
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			return;
		}
		showLoading("加载中...");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Uses the username kept from the last login attempt, not the current field text.
		params.add(new BasicNameValuePair("username", username));
		mUserBusiness.reSendPushCode(params, new OnRequestComplete() {
			@Override
			public void onRequestSuccess(SimpleJsonData result) {
				super.onRequestSuccess(result);
				if (result.getResult() == 1) {
					Toast.makeText(mContext, "验证码已经发送至该帐号上一次" +
							"登录的手机中，请在更多-发现-消息中心查看", Toast.LENGTH_LONG).show();
					recLen = 120;
					new Thread(new Times()).start();
				} else {
					ToastUtil.showToast(""+result.getMessage());
				}
			}
		});
	}
	
	@Override
	public void reloadData() {

	}

	private void gotoWorkspace(SimpleJsonData data) {
		// With empty data nothing happens, and the screen stays open.
		if(!TextUtils.isEmpty(data.getData())){
			UserInfo userInfo=JSON.parseObject(data.getData(), UserInfo.class);
		    SharePreUtil.getInstance().setUserInfo(userInfo);
			SharePreUtil.getInstance().getIsFirstOpen();
			Intent intent = new Intent(this, MainActivity.class);
			// Passes the parsed user to MainActivity. Calling finish removes this screen, so Back
			// from the main screen does not return to login.
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			this.finish();
		}
	}

	private String getConnectWifiSsid(){
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Reads the connected network's info from the system WifiManager; the BSSID is only
		// logged, and the SSID is returned as reported.
		wifiInfo.getBSSID();
		LogUtils.e("servicehallas_bssid:" + wifiInfo.getBSSID() + ";" + "ssid:" + wifiInfo.getSSID());
		return wifiInfo.getSSID();
	}
}
