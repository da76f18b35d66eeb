/*
 * Runs the network page's actions for a NetFragmentNewest view: buying connection time, picking a
 * customer-service channel, repairing the Wi-Fi link, checking connectivity and loading a system
 * notice. Actions that need an account check the stored login flag first and open LoginActivity if
 * it is not set. Network calls go through one NetModel. They answer in OnRequestComplete
 * callbacks, which hide the loading indicator or push results back into the view. The view's
 * mActivity is the Context for intents, dialogs and resources.
 */
package com.lorleren.servicehall.mvp.netconnect.presenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.AdvertisementInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.modle.TongjiParams;
import com.lorleren.servicehall.mvp.netconnect.NetFragmentNewest;
import com.lorleren.servicehall.mvp.netconnect.model.NetModel;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Tools;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.BuyPkgActivity;
import com.ixnevia.lovecloud.activity.HaveNoPackageActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetPresenter {
	private NetFragmentNewest netview;
	private NetModel netModel = new NetModel();

	public NetPresenter(NetFragmentNewest netview) {
		this.netview = netview;
	}

	/**
	 * The checks run in order: the view has an activity, the user is logged in, the network is up.
	 * The loading indicator is shown and the package request sent only after all three pass, so a
	 * failed check never leaves it showing.
	 */
	public void enterBuyTime() {
		if (netview.mActivity != null) {
			if (!SharePreUtil.getInstance().getHasLogin()) {
				Intent intent = new Intent(netview.mActivity, LoginActivity.class);
				netview.startActivity(intent);
				return;
			}
			// The click is logged for statistics before the network check, so it is counted even
			// when the user is offline.
			TongjiParams.umengClickBuyWifiTime(netview.mActivity);
			if (!hasNetBeforeCall()) {
				ToastUtil.showToast("请先连接网络");
				return;
			}
			netview.showLoading("加载中...");
			netModel.getUserPackages(new OnRequestComplete() {
				@Override
				public void onRequestSuccess(SimpleJsonData result) {
					super.onRequestSuccess(result);
					netview.dismissLoading();
					// Only a message exactly equal to this server text opens
					// HaveNoPackageActivity. Any other successful reply, including one with a null
					// message, opens BuyPkgActivity.
					if (result.getMessage() != null && 	"该用户未连接过yourwifi,无法获得套餐信息,请先登录yourwifi".equals(result.getMessage())) {
						Intent intent = new Intent(netview.mActivity, HaveNoPackageActivity.class);
						netview.mActivity.startActivity(intent);
					} else {
						netview.mActivity.startActivity(new Intent(netview.mActivity, BuyPkgActivity.class));
					}
				}
			});
		}
	}

	/**
	 * Returns true exactly when NetStatusUtil reports usable network info.
	 */
	protected Boolean hasNetBeforeCall() {
		if (!NetStatusUtil.checkNetworkInfo()) {
			return false;
		}
		return true;
	}

	public void selectServiceMode() {
		View view = LayoutInflater.from(netview.mActivity)
				.inflate(R.layout.dialog_select_kefu, null);
		// The custom view is set after show(), because an AlertDialog installs its own content
		// when first shown and would replace a view set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(netview.mActivity).show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		LinearLayout onlineKefu = view.findViewById(R.id.tv_dlg_online_kefu);
		LinearLayout dianhuaKefu = view.findViewById(R.id.tv_dlg_phone_kefu);
		LinearLayout qqkefu = view.findViewById(R.id.tv_dlg_qq_kefu);
		ImageView iv_close = view.findViewById(R.id.iv_dlg_close);
		onlineKefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This option closes the dialog before the fast-click check, so even a rejected
				// rapid tap closes it. The other two options leave it open in that case.
				dialog.dismiss();
				if (CommonUtils.isFastClick()) {
					return;
				}

				if (netview.mActivity != null) {
					try {
						netview.startChatSession();
					} catch (Exception e) {
						ToastUtil.showToast("找不到手机邮箱");
					}
				}

			}
		});
		qqkefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isFastClick()) {
					return;
				}
				if (netview.mActivity != null) {
					CommonUtils.copyServerQQAndOpenQQ(netview.mActivity.getResources().getString(R.string.evtenix_kefu_qq));
					dialog.dismiss();
				}
			}
		});
		dianhuaKefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isFastClick()) {
					return;
				}
				if (netview.mActivity != null) {
					Tools.dialNumber(netview.mActivity, netview.mActivity.getResources().getString(R.string.evtenix_kefu_number));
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

	public void startRepair() {
		if (!SharePreUtil.getInstance().getHasLogin()) {
			Intent intent = new Intent(netview.mActivity, LoginActivity.class);
			netview.mActivity.startActivity(intent);
			return;
		}
		// Repair runs only while on Wi-Fi with the SSID equal, ignoring case, to
		// Constants.EVTENIX_SSID.
		if (NetUtil.isWifi() && NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID)) {
			netview.showLoading("正在修复");
			netview.setTvWifiStatus("正在修复");
			// The repair starts one second later on a Handler tied to the calling thread's looper,
			// so the loading text is already on screen when doRepair runs.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					netview.doRepair();
				}
			}, 1000);
		} else {
			ToastUtil.showToast("请先连接" + Constants.EVTENIX_SSID);
		}
	}

	public void getSceneByIp() {
		if (!hasNetBeforeCall()) {
			// The offline toast appears only while this page is current; otherwise the method
			// returns silently.
			if (netview.isCurrentPage()) {
				ToastUtil.showToast(netview.getResources().getString(R.string.has_no_net));
			}
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty Wi-Fi IP is replaced by the string "0".
		params.add(new BasicNameValuePair("ip", TextUtils.isEmpty(NetUtil.getWifiIP()) ? "0" : NetUtil.getWifiIP()));
	}

	public void getAdvertise() {
		netModel.getNewAdvertise(new OnRequestComplete() {
			@Override
			public void onRequestSuccess(SimpleJsonData result) {
				super.onRequestSuccess(result);
				// The settings flag is set on every successful reply, before the result code is
				// checked.
				netview.setHasGetSettingTrue();
				// Only result code 1 is parsed into an AdvertisementInfo. The request time is
				// saved only after a non-null notice has been shown.
				if (result.getResult() == 1) {
					AdvertisementInfo advertisementInfo = JSON.parseObject(result.getData(), AdvertisementInfo.class);
					if (advertisementInfo != null) {
						String title = advertisementInfo.getOtitle();
						String content = advertisementInfo.getContent();
						netview.showSystemNotice(title, content);
						SharePreUtil.getInstance().setAdvertisementContentRequestTime();
					}
				}
			}
		});
	}

}
