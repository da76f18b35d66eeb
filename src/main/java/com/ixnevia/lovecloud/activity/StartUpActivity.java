/*
 * Shows a splash screen with a rotating startup advertisement and a five-second countdown, then
 * moves on to MainActivity. On create it shows the cached ad, and when the installed version code
 * differs from the stored one it clears preferences but keeps the login fields. It then requests
 * fresh ads, and that callback chains into the update check; every path ends in gotoMainActivity
 * or, for a newer server version the user has not ignored, in an update dialog. The
 * canGoNextActivty flag links these paths: the countdown's end only navigates after the network
 * chain has set it, and gotoMainActivity pads the wait to five seconds after timeFront. When the
 * device is offline behind a sign-in portal, a background CheckThread collects the portal's query
 * parameters into lstACPairMap, which signOnForWifi sends before the update dialog is shown.
 */
package com.ixnevia.lovecloud.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.brokeupgrade.FileDownloader;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.AdvertisementInfo;
import com.lorleren.servicehall.eneity.AppUpdateEntity;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.modle.TongjiParams;
import com.lorleren.servicehall.tool.CheckNetUtil;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.DialogUtil;
import com.lorleren.servicehall.tool.InstallUtils;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.SignOnWifiHandler;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Utils;
import com.lorleren.servicehall.view.CustomDialog;
import com.ixnevia.lovecloud.R;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.octopus.round_progressbar.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class StartUpActivity  extends BaseActivityNew{
	/**
	 * timeFront is stamped in onCreate before the ads load; gotoMainActivity subtracts it from
	 * timeBehind to find how much of the five-second splash is left.
	 */
	private long timeFront = 0, timeBehind = 0;//开始时间结束时间
	/**
	 * Guards CheckThread.run: with tryLock, a check started while another is running does nothing
	 * at all, and its listener is never called.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Parameters parsed from a sign-in portal's redirect; CheckThread fills them and signOnForWifi
	 * appends them to the sign-on request.
	 */
	private List<NameValuePair> lstACPairMap = new ArrayList<NameValuePair>();
	/**
	 * Set by CheckThread from the connectivity probe, and set to true after a successful portal
	 * sign-on.
	 */
	private boolean canConnectNet = false;
	/**
	 * Replaced in onCreate by getCurVersion; compared with the stored code to decide on clearing
	 * preferences, and with the server code in dealUpdateInfo.
	 */
	private int currentVersion = 999;
	/**
	 * 启动页广告
	 */
	private List<AdvertisementInfo> mListAdInfo = new ArrayList<>();
	private ImageView ivStartAD;
	/**
	 * Cleared in onStop and never set back to true, so gotoMainActivity's immediate or delayed
	 * jump is skipped while the splash is in the background.
	 */
	private boolean isOnTop = true;//activity是否在最前
    /**
     * Circular countdown; its 5000 ms animation drives the automatic jump, and a tap skips at
     * once.
     */
    private RoundProgressBar tv_skip_to_main;
    private PictureLoader picLoader ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup_activity);
        initState(0);
		mUserBusiness = new UserBusiness(mContext);
		mNetBusinessNew = new NetBusinessNew(mContext);
		ivStartAD = findViewById(R.id.ivStartAD);
		picLoader = new PictureLoader(R.drawable.start_up_bg);
		ivStartAD.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// index holds one past the ad on screen, because initADs and getAdvertise both
					// store the shown position plus one, so index-1 picks the displayed ad. Any
					// exception in this handler is caught and shown as a toast.
					if (mListAdInfo != null && mListAdInfo.size() > 0) {
						AdvertisementInfo adInfo = mListAdInfo.get(index-1);
						Map<String, String> map = new HashMap<>();
						map.put("启动广告点击"+((index-1)), adInfo.getOtitle());
						TongjiParams.umengClickStartADV(mContext, map);
						Log.e("adddddd", SharePreUtil.getInstance().getStartAdsData());
						if(adInfo !=null && !TextUtils.isEmpty(adInfo.getUrl())){
							String url = adInfo.getUrl();
							if (adInfo != null && !TextUtils.isEmpty(url)) {
								Intent intent = new Intent();
								// Otype selects the target: E_WEBVIEW opens the URL in an external
								// viewer through ACTION_VIEW, I_WEBVIEW opens it in
								// PublicWebViewActivity, and ACTIVITY treats the URL as a fully
								// qualified class name to launch. Any other type does nothing.
								if (CommonUtils.IsNullOrNot(adInfo.getOtype()).equals("E_WEBVIEW")) {//外部的web标签
									intent.setAction("android.intent.action.VIEW");
									Uri content_url = Uri.parse(url);
									intent.setData(content_url);
									startActivity(intent);
								} else if (CommonUtils.IsNullOrNot(adInfo.getOtype()).equals("I_WEBVIEW")) {//内部的web页面
									Intent intent1 = new Intent(StartUpActivity.this, PublicWebViewActivity.class);
									intent1.putExtra("title", adInfo.getOtitle());
									intent1.putExtra("url", url);
									startActivity(intent1);
								} else if (CommonUtils.IsNullOrNot(adInfo.getOtype()).equals("ACTIVITY")) {//跳转到某个界面
									try {
										// An unknown class name is only logged, so the tap has no
										// effect.
										Class aClass = Class.forName(url);
										Intent intent1 = new Intent(StartUpActivity.this, aClass);
										startActivity(intent1);
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}catch (Exception e){
					ToastUtil.showToast("你操作太快了，先喝杯茶歇一歇");
				}
			}
		});
		// Must be stamped before initADs, because initADs starts the request chain that ends in
		// gotoMainActivity, which measures from this time.
		timeFront = new Date().getTime();
		//加载本地广告页
		initADs();
		tv_skip_to_main = findViewById(R.id.tv_skip_to_main);
		//获取App当前的版本号
		currentVersion = getCurVersion();
		// Any difference in version code, up or down, clears local data and preferences, then
		// writes back only the login flag, user name, password and the new version code. initADs
		// has already run above, so this launch's ad was read before the clear.
		if(currentVersion != SharePreUtil.getInstance().getAppVersionCode()){
			Log.e("1","版本不一致，清除本地数据， 当前版本 = " + currentVersion + "之前版本 = " + SharePreUtil.getInstance().getAppVersionCode());
			CommonUtils.clearPyqData(mContext);
			String username = SharePreUtil.getInstance().getUserName();//用户数据
			String password = SharePreUtil.getInstance().getPassword();//用户数据
			boolean hasLogin = SharePreUtil.getInstance().getHasLogin();//用户数据
			SharePreUtil.getInstance().clear();
			//重新设置数据
			SharePreUtil.getInstance().setHasLogin(hasLogin);
			SharePreUtil.getInstance().setUserName(username);
			SharePreUtil.getInstance().setPassword(password);
			SharePreUtil.getInstance().setAppVersionCode(currentVersion);
		}
		//倒计时结束后跳转主页
		tv_skip_to_main.startAnimation(5000, new LinearInterpolator(), new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}
			@Override
			public void onAnimationEnd(Animator animator) {
				//广告和升级检查结束前不跳转，由gotoMainActivity跳转
				if(canGoNextActivty && !isFinishing()){
					startActivity(new Intent(StartUpActivity.this, MainActivity.class));
					finish();
				}
			}
			@Override
			public void onAnimationCancel(Animator animator) {
			}
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		//点击事件监听
		tv_skip_to_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Skipping jumps immediately, regardless of canGoNextActivty or the pending ad and
				// update requests.
				tv_skip_to_main.clearAnimation();
				startActivity(new Intent(StartUpActivity.this, MainActivity.class));
				finish();
			}
		});

	}

	/**
	 * 请求启动页广告
	 */
	private void initADs() {
		// Shows the cached ad list at once, rotating through it across launches: the stored index
		// picks the ad and is then advanced by one for the next launch.
		if(!TextUtils.isEmpty(SharePreUtil.getInstance().getStartAdsData())){
			List<AdvertisementInfo> list = new ArrayList<>(JSONArray.parseArray(SharePreUtil.getInstance().getStartAdsData(), AdvertisementInfo.class));
			if(list!=null && list.size()>0){
				mListAdInfo.clear();
				mListAdInfo.addAll(list);    //至少有一张
				index = SharePreUtil.getInstance().getCurrentIndex();
				// Wraps past the end, e.g. with 3 ads and a stored index of 3: reset to 0, show ad
				// 0, store 1.
				if (index >= list.size()) {
					index = 0;
				}
				loadADPic(Utils.getImageUrl(list.get(index).getImageurl()), ivStartAD);
				// After this, index is one past the shown ad, which is the offset the click
				// handler undoes with index-1.
				index = index + 1;
				SharePreUtil.getInstance().setCurrentIndex(index);
			}
		}
		// Runs whether or not a cache exists, since it starts the ad, update and navigation chain.
		getAdvertise();
	}

	/**
	 * The image becomes clickable only after a successful load, so taps on the placeholder or on a
	 * failed image do not open an ad.
	 */
	private void loadADPic(String mImageUrl, final ImageView mImageView) {
		picLoader.displayImage(mImageUrl, mImageView,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				mImageView.setClickable(false);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				mImageView.setClickable(false);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mImageView.setClickable(true);
			}
		});
	}

	private HttpHandler<File> httpHandler;
	private FileDownloader fileDownloader;
    /**
     * One past the position of the ad on screen; written by initADs and getAdvertise, read by the
     * ad click handler.
     */
    int index;

    /**
     * Navigates once the network chain is done, but no earlier than five seconds after timeFront.
     * Called at 1800 ms, it posts a runnable for 3200 ms; called at 6000 ms, it jumps at once.
     * Both paths skip when the splash is in the background or finishing.
     */
    private void gotoMainActivity(){
		timeBehind = new Date().getTime();
		long timeBetween = timeBehind - timeFront;
		if(timeBetween < 5000){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isOnTop && !isFinishing()){
						tv_skip_to_main.clearAnimation();
						startActivity(new Intent(StartUpActivity.this,MainActivity .class));
						finish();
					}
				}
			},5000 - timeBetween);
		}else{
			if(isOnTop && !isFinishing()){
				startActivity(new Intent(StartUpActivity.this, MainActivity.class));
				finish();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Coming back to a stopped splash, for example from an ad page opened by a tap, goes straight
	 * to MainActivity instead of replaying the countdown.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		startActivity(new Intent(StartUpActivity.this, MainActivity.class));
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isOnTop = false;
	}

	/**
	 * 获取广告页广告json串
	 */
	private void getAdvertise() {
		// Requests the ad list with oclass set to ACTIVITY.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("oclass", "ACTIVITY"));
		mUserBusiness.getAdvertise(params, new OnRequestComplete() {
			@Override
			public void onRequestSuccess(SimpleJsonData result) {
				super.onRequestSuccess(result);
				// A result of 1 means success. Any other result, or a failed request, skips the
				// update check and calls gotoMainActivity directly.
				if(result.getResult() == 1){
					// Only rows that differ from the cache replace the list, get saved, and put a
					// randomly chosen ad over the cached one. Unchanged rows keep the rotation
					// from initADs, and an empty parsed list clears the cache.
					if(!SharePreUtil.getInstance().getStartAdsData().equals(result.getRows())){
						List<AdvertisementInfo> list = new ArrayList<>(JSONArray.parseArray(result.getRows(), AdvertisementInfo.class));
						if(list!=null && list.size()>0){
							SharePreUtil.getInstance().setStartAdsData(result.getRows());
							mListAdInfo.clear();
							mListAdInfo.addAll(list);
							int index = new Random().nextInt((list.size()));
							loadADPic(Utils.getImageUrl(list.get(index).getImageurl()), ivStartAD);
							// Stores the position plus one to match the click handler's index-1.
							// The saved rotation index is not changed here.
							StartUpActivity.this.index = index + 1;
						}else{
							SharePreUtil.getInstance().setStartAdsData("");
						}
					}

					// The update check runs only after a successful ad response.
					doCheckUpdate(new OnRequestComplete() {
						@Override
						public void onRequestSuccess(SimpleJsonData result) {
							super.onRequestSuccess(result);
							// ExtraData, when present, replaces Constants.EVTENIX_SSID, the
							// network name that dealUpdateInfo compares to decide whether to try a
							// portal sign-on.
							if (result != null && result.getExtraData() != null) {
								Constants.EVTENIX_SSID = result.getExtraData();
							}
							if(result.getResult() == 1 ){
								updateInfo = JSON.parseObject(result.getData(), AppUpdateEntity.class);
								// No dialog when nothing was parsed or when the server code equals
								// the code the user chose to ignore with the middle button.
								if(updateInfo == null || SharePreUtil.getInstance().getHulueCode() == updateInfo.getCode()){
									canGoNextActivty = true;
									gotoMainActivity();
								}else{
									//检测升级信息
									dealUpdateInfo(updateInfo);
								}
							}else{
								canGoNextActivty = true;
								gotoMainActivity();
							}
						}

						@Override
						public void onRequestFailed(SimpleJsonData resultDate) {
							super.onRequestFailed(resultDate);
							canGoNextActivty = true;
							gotoMainActivity();
						}
					});
				}else{
					canGoNextActivty = true;
					gotoMainActivity();
				}
			}

			@Override
			public void onRequestFailed(SimpleJsonData resultDate) {
				canGoNextActivty = true;
				gotoMainActivity();
			}
		});
	}

	private AppUpdateEntity updateInfo; 
	private boolean canGoNextActivty = false;
	/**
	 * 检查版本更新
	 */
	public void doCheckUpdate(OnRequestComplete onRequestComplete) {
		// Without a network this method navigates by itself and never calls the callback, so every
		// path out of it still ends in gotoMainActivity.
		if(!hasNetBeforeCall()){
			canGoNextActivty = true;
			gotoMainActivity();
			Log.e("1","检测升级失败，没有网络！");
		}else{
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("type", "android"));
			mUserBusiness.update(params, onRequestComplete);
		}

	}

	/**
	 * Sends an empty parameter list; dealUpdateInfo treats a result of 1 or 2 as leave to go on to
	 * sign-on.
	 */
	public void add3MinutesForUpdate(OnRequestComplete onRequestComplete){
		List<NameValuePair> params = new ArrayList<>();
		mUserBusiness.add3MinutesForUpdate(params, onRequestComplete);
	}

	/**
	 * Sends the stored credentials, the Wi-Fi MAC and the portal parameters from the last
	 * CheckThread run, so checkNet must have run first.
	 */
	private void signOnForWifi(OnRequestComplete onRequestComplete) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()));
		params.add(new BasicNameValuePair("password", SharePreUtil.getInstance().getPassword()));
		params.add(new BasicNameValuePair("yapmac", NetUtil.getMacForWifi()));
		params.addAll(lstACPairMap);
		mNetBusinessNew.onekeyToNet(params, onRequestComplete);
	}
	/**
	 * Only a server code above the installed code leads on. The probe result then decides: online
	 * shows the dialog. Offline on the configured network with a saved login runs
	 * add3MinutesForUpdate, then sign-on, then the dialog. Every other outcome navigates.
	 */
	private void dealUpdateInfo(final AppUpdateEntity updateEntity) {

		final int serverCode = updateEntity.getCode();
		if(currentVersion < serverCode){
			// The probe runs on a worker thread, and this listener is posted back to the UI
			// thread.
			checkNet(new  SignOnWifiHandler.OnCheckNetCompleteListener() {
				@Override
				public void checkNetStatus(int status) {
					if(status == NetUtil.STATUS_ONLINE){
						showUpdateDialog(updateInfo);
					}else{
						// The network name is compared case-insensitively with the value last set
						// from the update response's ExtraData.
						if(NetUtil.isWifi() && NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID) && SharePreUtil.getInstance().getHasLogin()){
							add3MinutesForUpdate(new OnRequestComplete() {
								public void onRequestSuccess(SimpleJsonData result) {
									super.onRequestSuccess(result);
									if(result.getResult() == 1 || result.getResult() == 2){
										signOnForWifi(new OnRequestComplete() {
											public void onRequestSuccess(SimpleJsonData result) {
												super.onRequestSuccess(result);
												if (result.getResult() == 1) {
													canConnectNet = true;
													showUpdateDialog(updateInfo);
												} else {
													canGoNextActivty = true;
													gotoMainActivity();
												}
											}

											public void onRequestFailed(SimpleJsonData resultDate) {
												super.onRequestFailed(resultDate);
												canGoNextActivty = true;
												gotoMainActivity();
											}
										});
									}else{
										canGoNextActivty = true;
										gotoMainActivity();
									}
								};

								public void onRequestFailed(SimpleJsonData resultDate) {
									super.onRequestFailed(resultDate);
									canGoNextActivty = true;
									gotoMainActivity();
								}
							});

						}else{
							canGoNextActivty = true;
							gotoMainActivity();
						}
					}
				}
			});
		}else{
			canGoNextActivty = true;
			gotoMainActivity();
		}
	}

	CustomDialog updateDialog;
	/**
	 * Stops the countdown so the splash waits on the dialog. Back and outside taps are disabled,
	 * so one of the three buttons must be chosen.
	 */
	private void showUpdateDialog(final AppUpdateEntity updateEntity) {
		tv_skip_to_main.clearAnimation();
		String title = "有新版本：" + updateEntity.getVersion();
		String right = "立即更新";
		String left = "下次再说";
		String middle = "忽略此版本";
		String message = updateEntity.getContent();

		// For a mandatory update the message gains a warning, and the left button finishes the
		// activity instead of navigating.
		if(updateEntity.getMustupdate()){
			message = "本次版本必须更新,否则将不能继续使用!\n" + message;
		}
		// Adds a data-cost warning when the device is not on Wi-Fi.
		if(!NetUtil.isWifi()){
			message = message + "\n您当前连接的是移动网络，更新会产生流量！";
		}

		updateDialog = new CustomDialog(mContext, updateEntity.getMustupdate(), title, message, left, right, middle);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setCancelable(false);
		updateDialog.setOnLeftBtnClickListener(new CustomDialog.OnLeftBtnClickListener() {
			@Override
			public void clickLeft() {
				if(updateEntity.getMustupdate()){
					finish();
				}else{
					canGoNextActivty = true;
					gotoMainActivity();
				}
			}
		});
		updateDialog.setOnRightBtnClickListener(new CustomDialog.OnRightBtnClickListener() {

			@Override
			public void clickRight() {
				// getDownloadurl picks one URL when the server lists several.
				upgradeSystem(getDownloadurl(updateEntity.getDownloadurl()));
			};
		});

		updateDialog.setOnMiddleBtnClickListener(new CustomDialog.OnMiddleBtnClickListener() {
			@Override
			public void clickMiddle() {
				// The stored code makes the check above skip the dialog while the server keeps
				// offering this same version.
				SharePreUtil.getInstance().setHulueCode(updateEntity.getCode());
				canGoNextActivty = true;
				gotoMainActivity();
			}
		});
		if(!updateDialog.isShowing()){
			updateDialog.show();
		}
	}

	/**
	 * Splits on ",;," and picks one entry at random: "a,;,b,;,c" gives three entries, and
	 * Math.random()*3 truncated gives 0 to 2. A string without the separator, or one that starts
	 * with it, is returned unchanged. A null input throws inside the try, is logged, and null is
	 * returned.
	 */
	public String getDownloadurl(String downloadurl) {
		try {
			if(downloadurl.indexOf(",;,")>0) {//有多个url，随机选一个
				String[] urls = downloadurl.split(",;,");
				int ranint = (int) (Math.random()*urls.length);
				downloadurl = urls[ranint];
			}
		}catch(Exception e){e.printStackTrace();}
		return downloadurl;
	}
	
	/**
	 * Both buttons finish the activity, and the dialog cannot be dismissed any other way.
	 */
	private void showCkeckUpdateFailedDialog() {
		String title = "温馨提示";
		String right = "确定";
		String left = "取消";
		String middle = "";
		String message = "网络错误，升级失败！\n请连接爱尚云WiFi或者其他可用网络进行升级。";

		CustomDialog dialog = new CustomDialog(mContext, true, title,
				message, left, right, middle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialog.show();
		dialog.setOnLeftBtnClickListener(new CustomDialog.OnLeftBtnClickListener() {
			@Override
			public void clickLeft() {
				finish();
			}
		});
		dialog.setOnRightBtnClickListener(new CustomDialog.OnRightBtnClickListener() {

			@Override
			public void clickRight() {
				finish();
			}
		});
	}

	/**
	 * Returns 999 if the package lookup fails.
	 */
	private int getCurVersion() {
		int versionCode = 999;
		try {
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	/**
	 * Last download percentage computed in onLoading.
	 */
	private int size;

	/**
	 * flag is only ever true in this class, so the progress dialog is created first; it supplies
	 * tvProgress and progressBar, which the download callbacks write to.
	 */
	private void upgradeSystem(final String url) {
		if(flag){
			showUpgradingDialog();
		}

		LogUtils.e("url=" + url);
		NetUtil.checkNet(this, new SignOnWifiHandler.OnCheckNetCompleteListener() {
			@Override
			public void checkNetStatus(int status) {
				if (status == NetUtil.STATUS_ONLINE) {
					new InstallUtils(StartUpActivity.this, url, "youxinwuxian", new InstallUtils.DownloadCallBack() {
						@Override
						public void onStart() {
							LogUtils.e("InstallUtils---onStart");
						}

						@Override
						public void onComplete(String path) {
							LogUtils.e("InstallUtils---onComplete:" + path);
							installPackageViaIntent(StartUpActivity.this, InstallUtils.getFile());
							tvProgress.setText("100%");
						}

						@Override
						public void onLoading(long total, long current) {
							LogUtils.e("InstallUtils----onLoading:-----total:" + total + ",current:" + current);
							// Multiplying before dividing keeps precision in long arithmetic:
							// 3,000,000 of 12,000,000 bytes gives 25.
							size = (int) (current * 100 / total);
							LogUtils.e(size);
							tvProgress.setText(size + "%");
							progressBar.setProgress(size);
						}

						@Override
						public void onFail(Exception e) {
							LogUtils.e("InstallUtils---onFail:" + e.getMessage());
							Toast.makeText(mContext, "安装失败:" + e.toString(), Toast.LENGTH_SHORT).show();
						}
					}).downloadAPK();
				} else {
					// Posted through runOnUiThread so the toast is shown on the main thread,
					// whatever thread delivers the status.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast("没有可用网络");
						}
					});
				}
			}
		});
	}
	/**
	 * Opens the file with the APK MIME type through ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets this
	 * start from any Context, not only an activity.
	 */
	public static void installPackageViaIntent(Context context,File file){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, MIME_APK);
		context.startActivity(intent);
	}

	private static final String MIME_APK = "application/vnd.android.package-archive";
	private DialogUtil upgradingDialog;
	/**
	 * Neither back nor the disabled confirm button closes this dialog. Cancel stops any running
	 * downloader and HTTP handler, dismisses the dialog and finishes the splash.
	 */
	private void showUpgradingDialog() {
		upgradingDialog = new DialogUtil(this);
		View view = inflate(R.layout.layout_downloadprogress);
		tvProgress = view.findViewById(R.id.download_tv);
		tvProgress.setMovementMethod(ScrollingMovementMethod.getInstance());
		progressBar = view.findViewById(R.id.download_proBar);
		progressBar.setProgress(0);
		upgradingDialog.setMessageView(view);
		upgradingDialog.setCancelable(false);
		upgradingDialog.setSureButtonEnable(false);
		upgradingDialog.setCancelButtonListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fileDownloader != null) {
					fileDownloader.killAllThread();
				}
				if (httpHandler != null) {
					httpHandler.cancel();
				}
				upgradingDialog.dismiss();
				finish();
			}
		});
		if(!upgradingDialog.isShowing()){
			upgradingDialog.show();
		}
	}


	/**
	 * Takes a percentage in arg1 and redraws only when it differs from the last one; lastpresent
	 * starts at -1, so the first message always updates.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler(){
		int lastpresent = -1;
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			int size = msg.arg1;
			if(tvProgress != null && lastpresent != size){
				tvProgress.setText(String.valueOf(size) + "%");
				progressBar.setProgress(size);
				lastpresent = size;

			}
		};
	};

	private TextView tvProgress;
	private ProgressBar progressBar;

	
	private boolean flag = true;
	@Override
	protected void onDestroy() {
		tv_skip_to_main.clearAnimation();
		if(upgradingDialog != null && upgradingDialog.isShowing()){
			upgradingDialog.dismiss();
		}
		super.onDestroy();
	}


	/**
	 * Builds a file URI from the path string; does nothing if the file is absent.
	 */
	protected void installAPK(File file) {
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://" + file.toString());
			intent.setDataAndType(uri, MIME_APK);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
	private void checkNet(final  SignOnWifiHandler.OnCheckNetCompleteListener onCheckNetCompleteListener) {
		new CheckThread(onCheckNetCompleteListener).start();
	}

	/**
	 * Probes CheckNetUtil.getConnectWebsite with redirects disabled and 8-second timeouts. Online
	 * means a 200 with a non-empty body that is not a script redirect, or a 301/302 whose Location
	 * isYourWiFiLocation does not match. A script redirect or a matching Location counts as
	 * offline, and its query string is parsed into lstACPairMap.
	 */
	public class CheckThread extends Thread{
		private   SignOnWifiHandler.OnCheckNetCompleteListener onCheckNetCompleteListener;
		public CheckThread(  SignOnWifiHandler.OnCheckNetCompleteListener onCheckNetCompleteListener) {
			this.onCheckNetCompleteListener = onCheckNetCompleteListener;
		}
		public boolean testCanConnectInternet() {
			boolean canConnect = false;
			try {
				HttpGet get = new HttpGet(CheckNetUtil.getConnectWebsite());
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				params.setParameter("http.connection.timeout", 8000);
				params.setParameter("http.socket.timeout", 8000);
				params.setParameter("http.protocol.handle-redirects", false);
				HttpResponse response = client.execute(get);
				if (response != null) {
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String content = EntityUtils.toString(response.getEntity());
						if(TextUtils.isEmpty(content)){
							canConnect = false;
						}else{
							if (content.startsWith("<script>self.location.href='") || content.startsWith("<script>top.self.location.href='")) {
								// Takes the text between the first '?' and the closing
								// "'</script>", e.g. "...?a=1&b=2'</script>" yields a=1 and b=2. A
								// pair without '=' throws on paraPair[1] and is logged and
								// skipped; a value that contains '=' keeps only the part before
								// its next '='.
								String arrParameterPairs[] = content.substring(content.indexOf("?") + 1, content.lastIndexOf("'</script>")).split("&");
								lstACPairMap.clear();
								for (int j = 0; j < arrParameterPairs.length; j++) {
									String paraPair[] = arrParameterPairs[j].split("=");
									try {
										lstACPairMap.add(new BasicNameValuePair(paraPair[0], paraPair[1]));
									} catch (Exception e) {
										LogUtils.e("" + e.getMessage());
									}
								}
								canConnect = false;
							} else {
								canConnect = true;
							}
						}
					} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY || response.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_PERMANENTLY) {
						String strLocation = getRedirectUrl(response);
						if(TextUtils.isEmpty(strLocation)){
							canConnect = false;
						}else{
							if (CheckNetUtil.isYourWiFiLocation(strLocation)) {
								// Same parsing for a redirect Location, taking everything after
								// the first '?'.
								String arrParameterPairs[] = strLocation.substring(strLocation.indexOf("?") + 1).split("&");
								lstACPairMap.clear();
								for (int j = 0; j < arrParameterPairs.length; j++) {
									String paraPair[] = arrParameterPairs[j].split("=");
									try {
										lstACPairMap.add(new BasicNameValuePair(paraPair[0], paraPair[1]));
									} catch (Exception e) {
										LogUtils.e("" + e.getMessage());
									}
								}
								canConnect = false;
							} else {
								canConnect = true;
							}
						}
					} else {
						canConnect = false;
					}
				} else {
					canConnect = false;
				}
				// Any exception, including a timeout, lands in the empty catch, and the method
				// returns canConnect as it stood, which is false if the failure came before it was
				// set.
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
			return canConnect;
		}
		public void run() {
			// The result is posted to the UI thread, and the lock is released once posting is
			// done, not after the listener has run.
			if (lock.tryLock()) {
				canConnectNet = testCanConnectInternet();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onCheckNetCompleteListener.checkNetStatus(canConnectNet ?   NetUtil.STATUS_ONLINE :   NetUtil.STATUS_OFFLINE);
					}
				});
				lock.unlock();
			}
		}
	}
	
	/**
	 * Returns the value of the first header named location, in any case, or null when none exists;
	 * the caller treats null as offline.
	 */
	private String getRedirectUrl(HttpResponse response) {
        String strLocation = null;
        Header headers[] = response.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            if ("location".equalsIgnoreCase(header.getName())) {
                strLocation = header.getValue();
                break;
            }
        }
        return strLocation;
    }



	public static final int NETWORK_CHECK_NET = 1004;


	/**
	 * Empty base-class hooks; requests here report through OnRequestComplete callbacks instead.
	 */
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonData result) {
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {
	}

	@Override
	public void reloadData() {
	}

	/**
	 * Returns null when the package lookup fails.
	 */
	private String getApplicationName(Context pContext) {
		String applicationName = null;
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = pContext.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					pContext.getPackageName(), 0);
			applicationName = (String) packageManager
					.getApplicationLabel(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			applicationName = null;
		}
		return applicationName;
	}

	/**
	 * Returns null when the package lookup fails.
	 */
	private Drawable getApplicationIcon(Context pContext) {
		Drawable applicationIcon = null;
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = pContext.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					pContext.getPackageName(), 0);
			applicationIcon = packageManager.getApplicationIcon(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			applicationIcon = null;
		}
		return applicationIcon;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home key events are consumed, so back cannot leave the splash; the countdown,
		// the skip button and the dialogs are the ways out.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both business objects are created in onCreate before any request is made.
	 */
	private  NetBusinessNew mNetBusinessNew;

	private   UserBusiness mUserBusiness;

}
