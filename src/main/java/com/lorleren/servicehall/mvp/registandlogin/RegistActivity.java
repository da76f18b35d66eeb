/*
 * Runs the registration screen, which offers two modes chosen by a tab: phone registration with an
 * SMS code, and account registration checked against a locally drawn image captcha. The tab
 * listener swaps the visible views and sets position, which doRegion reads to pick the code field
 * to validate and the request to send. getCheckCode sends the SMS request, keeps the returned
 * session id for the later phone-mode submit, and starts a Times thread whose per-second messages
 * drive mHandler's countdown on the code button. On a successful registration, registSuccess
 * stores the user name, sets the activity result and shows a confirmation dialog.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.registandlogin.model.AccountModel;
import com.lorleren.servicehall.mvp.registandlogin.widget.Code;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.OnlySureBtnDialog;
import com.lorleren.servicehall.view.SelectCountryPW;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.PublicWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册
 */
public class RegistActivity extends BaseActivityNew implements View.OnClickListener {
	private CheckBox cbAgree;
	private EditText etPhoneNumber;//手机号
	private EditText etPassword;//登录密码
	private EditText etPasswordAgain;//重复密码
	private EditText etCheckCode1;//手机号注册用的短信验证码
	private EditText etCheckCode2;//账号注册用的验证码
	private EditText et_email_address;//电子邮箱（选填）
	private EditText etAccount;//账号

	@BindView(R.id.et_select_country)
	EditText etSelectCountry; // 手机号国家选择
	@BindView(R.id.rl_container1)
	RelativeLayout rlContainer1;
	@BindView(R.id.rl_container2)
	RelativeLayout rlContainer2;
	private TextView tv_region;
	private TextView tvYinsixieyi;
	private TextView tv_notCode_remind;
	private TabLayout tab_layout;

	private TextView tv_account_description;//手机号或账号
	private Button region_btn_checksms;//手机验证码
	private ImageView iv_show_code;
	private ImageView iv_account_enable;

	@BindView(R.id.ll_select_country)
	LinearLayout llSelectCountry; // 国家
	private SelectCountryPW selectCountryPW;
	@BindView(R.id.iv_select_arrow)
	ImageView ivSelectArrow; // 下拉推箭头
	@BindView(R.id.tv_shoujiquhao)
	TextView tvShoujiquhao;

	private UserBusiness mUserBusiness;

	private String userPhoneName;
	/**
	 * Session id returned by a successful SMS send in getCheckCode and passed to registSubmit; it
	 * stays null until a code has been sent.
	 */
	private String session;

	private String strMD5;

	private String ssid;
	private String wifiName;
	private String wifiIP;
	private String wifi="lovescloud";

	private int position=0; //手机注册0，账号注册1
	private boolean isAccountEnable=false;

	private AccountModel accountModel;
	private String uuid;
	private String apMac;

	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_activity);
		// Binding must come before initUI, which calls setOnClickListener and setVisibility on the
		// bound views (llSelectCountry, rlContainer1 and others) and would hit null fields
		// otherwise.
		ButterKnife.bind(this);
		setTitleText(R.string.lable_region);
		wifiIP = NetUtil.getWifiIP();
		ssid = getConnectWifiSsid();
		// SSIDs shorter than 11 characters are kept whole; longer ones keep characters 1 to 9,
		// dropping the first, e.g. "\"HomeNet123\"" (12 chars) gives "HomeNet12".
		if (ssid.length() < 11) {
			wifiName = ssid;
		} else {
			wifiName = ssid.substring(1, 10);
		}

		mUserBusiness = new UserBusiness(mContext);

		accountModel=new AccountModel();

		initUI();
	}

	private void initUI() {
		cbAgree = findViewById(R.id.cbAgree);
		etPhoneNumber = findViewById(R.id.region_phonenumber_et);
		etPassword = findViewById(R.id.region_et_password);
		etPasswordAgain = findViewById(R.id.region_et_password_again);
		etCheckCode1 = findViewById(R.id.region_et_checksms1);
		etCheckCode2 = findViewById(R.id.region_et_checksms2);
		et_email_address = findViewById(R.id.et_email_address);
		etAccount = findViewById(R.id.region_et_account);
		tv_region = findViewById(R.id.tv_region);
		tvYinsixieyi = findViewById(R.id.tvYinsixieyi);
		tv_notCode_remind = findViewById(R.id.tv_notCode_remind);
		tab_layout = findViewById(R.id.tab_layout);
		tv_account_description = findViewById(R.id.tv_account_description);
		region_btn_checksms = findViewById(R.id.region_btn_checksms2);
		iv_show_code = findViewById(R.id.iv_show_code);
		iv_account_enable = findViewById(R.id.iv_account_enable);

		region_btn_checksms.setOnClickListener(this);
		tv_region.setOnClickListener(this);
		tvYinsixieyi.setOnClickListener(this);
		tv_notCode_remind.setOnClickListener(this);

		iv_show_code.setOnClickListener(this);
		llSelectCountry.setOnClickListener(this);
		etSelectCountry.setOnClickListener(this);

		// Tab 0 is phone registration and tab 1 is account registration; the listener below maps
		// these indexes onto position.
		tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.view_tab_item));
		tab_layout.addTab(tab_layout.newTab().setCustomView(R.layout.view_tab_item));
		TextView tv0= tab_layout.getTabAt(0).getCustomView().findViewById(R.id.text_title);
		TextView tv1= tab_layout.getTabAt(1).getCustomView().findViewById(R.id.text_title);
		tv0.setText(R.string.phone_number_register);
		tv1.setText(R.string.account_number_register);
		// The listener is added after the tabs, so it is not called for the tab selected on
		// creation; the block at the end of initUI sets that phone-mode state by hand.
		tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Both branches clear the shared etPhoneNumber field, because it holds a phone
				// number in one mode and an account number in the other, and change its input type
				// to match.
				if(tab.getPosition()==0){
					//手机号注册 0
					etPhoneNumber.setText("");
					tv_account_description.setText(R.string.lable_phonenumber);
					region_btn_checksms.setVisibility(View.VISIBLE);
					iv_account_enable.setVisibility(View.INVISIBLE);

					llSelectCountry.setVisibility(View.VISIBLE);
					ivSelectArrow.setVisibility(View.VISIBLE);

					etPhoneNumber.setHint(R.string.please_input_phonenumber);
					etPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

					tvShoujiquhao.setVisibility(View.VISIBLE);

					rlContainer1.setVisibility(View.VISIBLE);
					rlContainer2.setVisibility(View.GONE);
					position=0;
				}else {
					//账号注册 1
					etPhoneNumber.setText("");
					tv_account_description.setText(R.string.lable_account_number);
					region_btn_checksms.setVisibility(View.GONE);
					iv_account_enable.setVisibility(View.INVISIBLE);

					llSelectCountry.setVisibility(View.GONE);
					ivSelectArrow.setVisibility(View.INVISIBLE);
					etPhoneNumber.setHint(R.string.please_input_account_number);
					etPhoneNumber.setInputType(InputType.TYPE_CLASS_TEXT);
					tvShoujiquhao.setVisibility(View.GONE);

					rlContainer1.setVisibility(View.GONE);
					rlContainer2.setVisibility(View.VISIBLE);
					position=1;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Draws a fresh captcha image; Code keeps the matching text, which doRegion compares
		// against etCheckCode2.
		iv_show_code.setImageBitmap(Code.getInstance().createBitmap());

		// Initial phone-mode layout, matching what selecting tab 0 would set, except that the
		// input type is left unchanged.
		tv_account_description.setText(R.string.lable_phonenumber);
		region_btn_checksms.setVisibility(View.VISIBLE);
		iv_account_enable.setVisibility(View.INVISIBLE);

		llSelectCountry.setVisibility(View.VISIBLE);
		ivSelectArrow.setVisibility(View.VISIBLE);

		etPhoneNumber.setHint(R.string.please_input_phonenumber);

		tvShoujiquhao.setVisibility(View.VISIBLE);

		rlContainer1.setVisibility(View.VISIBLE);
		rlContainer2.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_show_code:
				iv_show_code.setImageBitmap(Code.getInstance().createBitmap());
				break;
			case R.id.ll_select_country:
			case R.id.et_select_country:
				// Country names mapped to their international dialing codes, rebuilt and passed to
				// a new popup on each click.
				Map<String, String> map = new HashMap<>();
				map.put("马来西亚", "60");
				map.put("印度尼西亚", "62");
				map.put("泰国", "66");
				map.put("菲律宾", "63");
				map.put("新加坡", "65");
				map.put("文莱", "673");
				map.put("越南", "84");
				map.put("老挝", "856");
				map.put("缅甸", "95");
				map.put("柬埔寨", "855");
				map.put("中国大陆", "86");
				map.put("中国香港", "852");
				map.put("中国澳门", "853");
				map.put("中国台湾", "886");

				selectCountryPW = new SelectCountryPW(map, RegistActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						TextView textView = (TextView) view;
						selectCountryPW.dismiss();
						etSelectCountry.setText(textView.getText());
						// The clicked item's view id is shown as the dialing code, e.g. id 60
						// gives "+60"; getCheckCode and doRegion read this text back.
						tvShoujiquhao.setText("+" + view.getId());
					}
				});

				selectCountryPW.showPw(llSelectCountry);
				break;
			case R.id.region_btn_checksms2://获取验证码
				// Guards against rapid repeat taps so a single press sends only one request.
				if(!CommonUtils.isFastClick()){
					getCheckCode();
				}
				break;
			case R.id.tvYinsixieyi://服务协议
				if(!CommonUtils.isFastClick()){
					Intent yinsi=new Intent(mContext, PublicWebViewActivity.class);
					yinsi.putExtra("title", "服务协议");
					yinsi.putExtra("url", "http://mall.example:8080/template/emptyhtml?ocode="+"register");
					startActivity(yinsi);
				}
				break;
			case R.id.tv_notCode_remind://收不到验证码
				startActivity(new Intent(this,NotCodeRemindActivity.class));
				break;
			case R.id.tv_region://注册
				if(!CommonUtils.isFastClick()){
					doRegion();
				}
				break;
			default:
				break;
		}
	}

	private void registSuccess() {
		Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
		SharePreUtil.getInstance().setTrueWiFI("");
		SharePreUtil.getInstance().setUserName(etPhoneNumber.getText().toString());
		SharePreUtil.getInstance().setPassword("");
		SharePreUtil.getInstance().setTrueWiFISuccess("");
		userPhoneName = etPhoneNumber.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("result", userPhoneName);
		// Result code 1 with the "result" extra hands the registered name back to the calling
		// activity; the activity itself is not finished here.
		setResult(1, intent);

		OnlySureBtnDialog dialog = new OnlySureBtnDialog(RegistActivity.this, "注册成功",
				"恭喜您注册成功，祝您上网愉快~\n 购买套餐前请您确认所在区域wifi可用，一旦购买套餐，费用概不退还。\n", "去登陆", true);

		dialog.show();
	}

	//获取当前连接wifi的SSID
	private String getConnectWifiSsid() {
		// The application context is used to get WifiManager rather than the activity.
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getSSID();
	}

	@Override
	public void reloadData() {
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {

	}

	/**
	 * 注册
	 */
	public void doRegion() {
		// Checks run in a fixed order and stop at the first failure: network, agreement box,
		// number or account, both passwords, password match, then the verification code.
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			return;
		}

		if(!cbAgree.isChecked()){
			ToastUtil.showToast("请同意服务协议");
			return;
		}

		String phoneNumber = etPhoneNumber.getText().toString();
		String pw = etPassword.getText().toString();
		String pwAgain = etPasswordAgain.getText().toString();
		String et_email=et_email_address.getText().toString();

		// Takes the SMS code in phone mode and the captcha text in account mode; any other
		// position leaves it empty and fails the code check.
		String cc = "";
		if(position==0){
			cc = etCheckCode1.getText().toString();
		}
		if(position==1){
			cc=etCheckCode2.getText().toString();
		}

		// Removes every space, line feed and carriage return, not only the ends, e.g. " ab c\n"
		// becomes "abc".
		String account=etAccount.getText().toString().trim().replace(" ","");
		if(account.contains("\n")){
			account=account.replace("\n","");
		}
		if(account.contains("\r")){
			account=account.replace("\r","");
		}

		// The same empty field is reported as a missing phone number in phone mode and a missing
		// account in account mode.
		if(phoneNumber==null||phoneNumber.length()==0){
			if(position==0){
				ToastUtil.showToast(R.string.lable_phonenumber_connot_empty);
				return ;
			}
			ToastUtil.showToast(R.string.lable_account_can_not_empty);
			return;
		}

		if(pw==null||pw.length()==0){
			ToastUtil.showToast(R.string.lable_password_connot_empty);
			return;
		}

		if(pwAgain==null||pwAgain.length()==0){
			ToastUtil.showToast(R.string.lable_password_connot_empty);
			return;
		}

		// Compared only after both fields are known non-empty, so the mismatch message never
		// covers a blank field.
		if(!pw.equals(pwAgain)){
			ToastUtil.showToast(R.string.lable_password_not_equest);
			return;
		}
		if (cc == null || cc.length() == 0) {
			ToastUtil.showToast(R.string.lable_checkcode_connot_empty);
			return;
		}

		// Phone mode sends a server-side registration with the SMS session; account mode first
		// checks the captcha locally and only then calls AccountModel.
		if (position==0){
				//手机号注册
				showLoading("正在注册...");
				List<NameValuePair> pairs = new ArrayList<>();
				// Name and email are sent only when filled in; password, mobile, area code, SMS code, device
				// MAC and Wi-Fi IP are always sent.
				if (account!=null&&account.length()!=0){
					pairs.add(new BasicNameValuePair("name", account));
				}
				pairs.add(new BasicNameValuePair("password", pw));
				pairs.add(new BasicNameValuePair("mobile", phoneNumber));
				// The dialing code includes its leading "+" as shown in tvShoujiquhao.
				pairs.add(new BasicNameValuePair("areacode", tvShoujiquhao.getText().toString().trim()));
				pairs.add(new BasicNameValuePair("vcode", cc));
				pairs.add(new BasicNameValuePair("regapmac",NetUtil.getMacForDevice()));
				if (!TextUtils.isEmpty(et_email)){
					pairs.add(new BasicNameValuePair("mail_address",et_email));
				}
				pairs.add(new BasicNameValuePair("regip", NetUtil.getWifiIP()));
				// A result of 1 counts as success; anything else shows the server's message.
				mUserBusiness.registSubmit(pairs, session, new OnRequestComplete() {
					@Override
					public void onRequestSuccess(SimpleJsonData result) {
						super.onRequestSuccess(result);
						if (result.getResult() == 1) {
							registSuccess();
						} else {
							ToastUtil.showToast("" + result.getMessage());
						}
					}
				});

		}else if (position==1){
				//账号注册
				isAccountEnable=true;

				// This test always passes, since the flag is set to true just above.
				if (isAccountEnable){
					String checkCode=Code.getInstance().getCode();
					// Case-insensitive, so "aB3x" matches a captcha of "AB3X".
					if (checkCode.equalsIgnoreCase(etCheckCode2.getText().toString())){
						// In this mode etPhoneNumber holds the account number, passed first, while
						// the cleaned etAccount text is passed second.
						accountModel.accountAddUser(phoneNumber, account, et_email, pw, new OnRequestComplete() {
							@Override
							public void onRequestSuccess(SimpleJsonData result) {
								super.onRequestSuccess(result);
								if (result.getResult() == 1) {
									registSuccess();
								} else {
									ToastUtil.showToast("" + result.getMessage());
								}
							}
						});
					}else {
						ToastUtil.showToast("验证码错误");
					}

				}else{
					ToastUtil.showToast("账号不可用，请重新定义账号");
				}

			// Runs after every account-mode attempt, matching or not, so each captcha text can be
			// checked only once.
			iv_show_code.setImageBitmap(Code.getInstance().createBitmap());
			} else{
				ToastUtil.showToast("请选择注册类型");
				return;
		}

	}

	/**
	 * 获取短信验证码
	 * 60s 倒计时
	 */
	public void getCheckCode() {

		// The dialing code is prefixed to the number, e.g. "+60" and "12345678" give
		// "+6012345678".
		String phoneNumber = tvShoujiquhao.getText().toString().trim() + etPhoneNumber.getText().toString();

		// The length check covers the combined text, so "+86" with one digit ("+861", 4 chars) is
		// rejected.
		if (phoneNumber == null || phoneNumber.length() < 5) {
			ToastUtil.showToast(R.string.lable_phonenumber_connot_empty);
			return;
		}

		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(R.string.has_no_net);
			return;
		}
		showLoading("正在发送验证码");
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("mobile", phoneNumber));
		mUserBusiness.registSendPhone(pairs, session, new OnRequestComplete() {
			@Override
			public void onRequestSuccess(SimpleJsonData result) {
				super.onRequestSuccess(result);
				if (result.getResult() == 1) {
					ToastUtil.showToast("验证码发送成功");
					// Kept for doRegion, which sends it back with the phone-mode registration.
					session = result.getJsessionid();
					// The countdown starts only after a successful send; a failed send leaves the
					// button enabled.
					new Thread(new Times()).start();
				} else {
					ToastUtil.showToast("验证码发送失败");
				}
			}
		});
	}

	class Times implements Runnable {
		@Override
		public void run() {
			// Sends one message per second carrying arg1 = 60, 59, ... 1, then stops after sending
			// 1.
			int time = 60;
			while (true) {
				try {
					Thread.sleep(1000);
					// A new Message has what = 0, which is the case mHandler handles; arg2 is not
					// read there.
					Message msg = new Message();
					msg.arg2 = 0;
					msg.arg1 = time;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
				if (time == 1) {
					return;
				}
				time--;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Each count disables the button and shows the seconds left; the count of 1
					// re-enables it with the text "获取".
					region_btn_checksms.setEnabled(false);
					region_btn_checksms.setText(msg.arg1 + "秒");
					if (msg.arg1 == 1) {
						region_btn_checksms.setEnabled(true);
						region_btn_checksms.setText("获取");
					}
					region_btn_checksms.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}

		;
	};
}
