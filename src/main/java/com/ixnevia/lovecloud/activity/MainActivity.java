/*
 * Main screen with three tabs that swap fragments inside main_center_fragment. mContent tracks the
 * fragment on screen. switchContent hides it and adds or shows the target, then setCheckView syncs
 * the radio buttons. The user center and discover tabs require login and otherwise open
 * LoginActivity. The first Wi-Fi logon callback from NetFragmentNewest switches to Discover after
 * one second. Two back presses within two seconds close the screen.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.ActivityManagers;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.CircleBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.eneity.PyqUserInfo;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.fragment.UserCenter_Fragment;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.discover.DiscoverFragment;
import com.lorleren.servicehall.mvp.netconnect.NetFragmentNewest;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class MainActivity extends BaseActivityNew implements View.OnClickListener {
	/**
	 * Static so getCheckedTab can read them without an instance. They hold the views of the most
	 * recently created MainActivity until it is destroyed.
	 */
	private static RadioButton rbToNet;
	private static RadioButton rbMore;
	private static RadioButton rb_discover;
	public static boolean isInit = false;
	private ImageView ivFindHasMsgIcon;

	private ImageView iv_bg_discover;
	private ImageView iv_bg_net;
	private ImageView iv_bg_mine;
	private NetFragmentNewest index;
	private UserCenter_Fragment userCenter;
	public DiscoverFragment discover;

	public Fragment mContent;
	private Context mContext;
	public static MainActivity activityInstance;
	private ImageView iv_draw_sign_redicon;

	private UserBusiness mUserBusiness;

	private boolean isFirst = true; // 判断是不是打开App的第一次
	private int guide = 1;
	public boolean showTimeExpire = true;
	private String userName;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		mContext = this;
		// Set here and cleared in onDestroy only while it still points at this instance, so
		// destroying an older MainActivity never clears a newer one.
		activityInstance = this;
		mUserBusiness = new UserBusiness(mContext);
		initViews();
		userName = SharePreUtil.getInstance().getUserName();
		ActivityManagers.addMainToList(activityInstance);
		// Result 901 is ignored; result 1 of the circle query is parsed as PyqUserInfo. onResume
		// requests the user info, parsed as UserInfo whenever data is non-empty, whatever the result code.
		if(SharePreUtil.getInstance().getHasLogin()){
			//获取用户信息
			new CircleBusinessNew(mContext).queryPyqUserInfo(new ArrayList<NameValuePair>(), new OnRequestComplete() {
				@Override
				public void onRequestSuccess(SimpleJsonData result) {
					super.onRequestSuccess(result);
					if (result.getResult() == 901) {
					} else if (result.getResult() == 1) {
						PyqUserInfo userInfo = JSON.parseObject(
								result.getData(), PyqUserInfo.class);
						SharePreUtil.getInstance().setPyqUserInfo(userInfo);
					}
				}
			});
		}
	}

	private void initViews() {
		rbToNet = findViewById(R.id.rbToNet);
		rbMore = findViewById(R.id.rbMore);
		rb_discover = findViewById(R.id.rb_discover);
		ivFindHasMsgIcon = findViewById(R.id.ivFindHasMsgIcon);
		iv_draw_sign_redicon = findViewById(R.id.iv_draw_sign_redicon);

		iv_bg_discover = findViewById(R.id.iv_bg_discover);
		iv_bg_net = findViewById(R.id.iv_bg_net);
		iv_bg_mine = findViewById(R.id.iv_bg_mine);

		rbToNet.setOnClickListener(this);
		rbMore.setOnClickListener(this);
		rb_discover.setOnClickListener(this);

		// 实例化Fragments并获取管理Fragment的事务
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();

		// 将当前显示的Fragment设定为默认的界面
		index = new NetFragmentNewest();
		// mContent is set before the commit, so the first onResume call to switchContent(mContent)
		// adds nothing and only ticks rbToNet through setCheckView.
		mContent = index;
		mFragementTransaction.add(R.id.main_center_fragment, index);

		// commitAllowingStateLoss does not throw when state has already been saved, at the cost of
		// the transaction possibly being lost on restore.
		mFragementTransaction.commitAllowingStateLoss();

		index.setOnWifiLogonListener(new NetFragmentNewest.OnWifiLogonListener() {

			@Override
			public void switchDiscover() {
				// Only the first switchDiscover call for this activity schedules the switch; later
				// calls do nothing.
				if(isFirst){
					isFirst = false;
					// The Handler is created on the thread running onCreate, so the Runnable runs
					// on that thread 1000 ms later. The isFinishing check skips the fragment
					// switch if the screen is closing by then.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (discover == null)
								discover = new DiscoverFragment();
							if (!isFinishing())
								switchContent(discover);
						}
					}, 1000);
				}
			}

			@Override
			public void initSDKS() {
			}
			
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passing the current fragment changes nothing on screen but re-syncs the radio buttons on
		// every resume.
		switchContent(mContent);
		if(SharePreUtil.getInstance().getHasLogin()){
			new UserBusiness(this).getUserInfo(new OnRequestComplete() {
				@Override
				public void onRequestSuccess(SimpleJsonData result) {
					super.onRequestSuccess(result);
					if (result.getResult() == 901) {
					} else if (!TextUtils.isEmpty(result.getData())) {
						UserInfo userInfo = JSON.parseObject(result.getData(), UserInfo.class);
						SharePreUtil.getInstance().setUserInfo(userInfo);
					}
				}
			});
		}
	}

	/**
	 * 切换显示的 fragment
	 * 
	 * @param to
	 */
	public void switchContent(Fragment to) {
		try {
			// Switching to the fragment already shown performs no transaction.
			if (mContent != to) {
				// 切换Fragment
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				// A fragment is added on its first display and only shown afterwards. The previous
				// one is hidden, not removed, so each tab fragment stays alive.
				if (!to.isAdded()) { // 先判断是否被add过
					transaction.hide(mContent)
							.add(R.id.main_center_fragment, to)
							.commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
				} else {
					transaction.hide(mContent).show(to)
							.commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
				}

				// mContent is updated only when no exception was thrown. After a printed exception
				// it keeps the old fragment.
				mContent = to;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// setCheckView runs whether or not a switch happened.
		setCheckView();

		if (mContent == index) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbMore:
			if(SharePreUtil.getInstance().getHasLogin()){
				if (userCenter == null)
					userCenter = new UserCenter_Fragment();
				switchContent(userCenter);
			}else{
				// When not logged in, LoginActivity opens and mContent stays unchanged.
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.rbToNet:
			if (index == null)
				index = new NetFragmentNewest();
			switchContent(index);
			break;
		case R.id.rb_discover:
			if(!SharePreUtil.getInstance().getHasLogin()){
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			
			if (discover == null)
				discover = new DiscoverFragment();
			switchContent(discover);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns 1 for the net tab, 0 for discover and 4 for user center. It also returns 1 when none
	 * is checked or the static views were cleared by onDestroy.
	 */
	public static int getCheckedTab() {
		int checkedTab = 1;
		if (rbToNet != null && rbToNet.isChecked()) {
			checkedTab = 1;
		} else if (rb_discover != null && rb_discover.isChecked()) {
			checkedTab = 0;
		} else if (rbMore != null && rbMore.isChecked()) {
			checkedTab = 4;
		}
		return checkedTab;
	}

	public void setCheckView() {
		// Each branch checks exactly one button, matching whichever of the three fragments
		// mContent is.
		if (mContent == index) {
			rbToNet.setChecked(true);
			rbMore.setChecked(false);
			rb_discover.setChecked(false);
		} else if (mContent == userCenter) {
			rbToNet.setChecked(false);
			rb_discover.setChecked(false);
			rbMore.setChecked(true);
		} else if (mContent == discover) {
			rbToNet.setChecked(false);
			rbMore.setChecked(false);
			rb_discover.setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityInstance == this) {
			activityInstance = null;
			rbToNet = null;
			rbMore = null;
			rb_discover = null;
		}
	}

	/**
	 * 设置发现未读消息红点的显示
	 */

	public void setFindHasNewMessageRedIcon() {
		// The dot is hidden only when both counts are zero or less; a find count of 0 with a
		// circle count of 3 shows it. INVISIBLE keeps the icon's layout space.
		if ((SharePreUtil.getInstance().getFindNewMsgNum() <= 0) && (SharePreUtil.getInstance().getPyqNewMsgNum() <= 0)) {
			ivFindHasMsgIcon.setVisibility(View.INVISIBLE);
		}else{
			ivFindHasMsgIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void reloadData() {

	}

	/**
	 * 接口请求成功处理
	 */
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonData result) {
		switch (taskId) {
		// Empty data stores 0; otherwise data must be a decimal integer string for
		// Integer.parseInt.
		case 100071:  //更新朋友圈新消息数量
			if (TextUtils.isEmpty(result.getData())) {
				SharePreUtil.getInstance().setPyqNewMsgNum(0);
			} else {
				SharePreUtil.getInstance().setPyqNewMsgNum(Integer.parseInt(result.getData()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 接口请求失败处理
	 */
	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {
		switch (taskId) {
		default:
			break;
		}
	}

	/**
	 * 两秒内连按两次返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClick = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// exitTime starts at 0, so the first back press always shows the toast. Presses at t
			// and t+1500 ms close the screen. A second press at t+2500 ms shows the toast again
			// and restarts the window.
			if (System.currentTimeMillis() - exitTime > 2000) {
				ToastUtil.showToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Returning true for back consumes the key, so the superclass default back handling
			// never runs. Other keys go to super.
			isClick = true;
		} else {
			isClick = super.onKeyDown(keyCode, event);
		}
		return isClick;
    }

	private long exitTime = 0;
}
