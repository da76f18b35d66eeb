/*
 * Runs the sign-on screen for the network named by Constants.EVTENIX_SSID. It checks login and
 * Wi-Fi state, asks the backend for the AP status, and then probes a check URL on a background
 * thread. The probe tells an open connection apart from one that a captive portal redirects, and
 * it parses the portal's query parameters into the shared lstACPairMap. The UI callbacks then show
 * the connected view, sign on through NetBusinessNew.onekeyToNet, or open a repair dialog.
 * WifiStateReceiver re-runs the refresh on connectivity and Wi-Fi state changes, and it drives the
 * repair cycle that closes, reopens, rescans and reconnects Wi-Fi. AutoConnectThread and
 * CheckThread share one lock, so only one probe runs at a time.
 */
package com.lorleren.servicehall.mvp.netconnect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseFragmentNew2;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.discover.DiscoverFragment;
import com.lorleren.servicehall.mvp.netconnect.presenter.NetPresenter;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.ApplicationUtil;
import com.lorleren.servicehall.tool.CheckNetUtil;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.LogUtils;
import com.lorleren.servicehall.tool.NetUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.SignOnWifiHandler;
import com.lorleren.servicehall.tool.TimeUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.WifiAdmin;
import com.lorleren.servicehall.tool.WifiManagerImpl;
import com.lorleren.servicehall.view.XiufuDialog;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.ixnevia.lovecloud.activity.MyTimeActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The lifecycle sets things up in order: onCreateView binds the views, onActivityCreated builds
 * the helpers and the presenter and registers the receiver, onDestroyView unbinds and onDestroy
 * unregisters. Most methods write tv_wifi_status and iv_wifi_img directly, so they expect the
 * bound views to still exist.
 */
public class NetFragmentNewest extends BaseFragmentNew2 {
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.ll_start_wifi)
    LinearLayout ll_start_wifi;
    @BindView(R.id.tv_wifi_status)
    TextView tv_wifi_status;
    @BindView(R.id.iv_wifi_img)
    ImageView iv_wifi_img;
    @BindView(R.id.tv_gouWiFi)
    TextView tv_gouWiFi;
    @BindView(R.id.tv_ChongHuafei)
    TextView tv_ChongHuafei;
    @BindView(R.id.tv_lianXiKuFu)
    TextView tv_lianXiKuFu;
    @BindView(R.id.tv_fuli_sign)
    TextView tv_fuli_sign;
    @BindView(R.id.btn_one_key_repair)
    LinearLayout btn_one_key_repair;
    /**
     * Holds the ButterKnife binding that onDestroyView releases; the fields annotated with
     * BindView are only valid between onCreateView and that call.
     */
    Unbinder unbinder;
    /**
     * Only cleaned up here: onDestroy dismisses it if it is showing and then clears the reference.
     */
    private PopupWindow mRedPkgPopup;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Set by onResume, onPause and onHiddenChanged; it gates the IP-error and no-network toasts
     * and the repair handling in the receiver, so background work stays quiet while the page is
     * hidden.
     */
    private boolean isCurrentPage;
    private UserInfo userInfo;
    private MainActivity mainActivity;
    /**
     * phoneMac is the Wi-Fi MAC from NetUtil and is sent as portalmac and apappmac. apStatus keeps
     * the data string of the last successful getApStatus reply, and the string "FREE" there
     * changes how the online and offline views behave.
     */
    private String phoneMac, apStatus;
    /**
     * Makes checkPkgStatus run at most once per fragment instance, whether it is called from
     * showOnlineView or from showOfflineView.
     */
    private boolean hasShowTimeTip = false;
    private UserBusiness mUserBusiness;
    private NetBusinessNew mNetBusinessNew;
    /**
     * Read together with isFromAccelerate in the receiver and reset to false after every
     * connectivity broadcast.
     */
    private boolean isFirst;
    /**
     * The AP MAC taken from the "apmac" portal parameter by CheckThread; dealYouaMAC and bindMac
     * use it, and setXiufuMessage shows it.
     */
    private String youaapmac;
    /**
     * Shared by AutoConnectThread and CheckThread, which both use tryLock. A probe that starts
     * while another holds the lock returns at once and never calls its listener, so its caller
     * gets no status for that attempt.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Points at the same list object as SignOnWifiHandler.lstACPairMap. Each successful portal
     * parse clears and refills it on a probe thread, and signOnForWifi and upLoadError append its
     * pairs to their requests.
     */
    private List<NameValuePair> lstACPairMap = SignOnWifiHandler.lstACPairMap;
    private AnimationDrawable anim;
    /**
     * Holds 1 or 2, set from the getApStatus or bindMac result before checkNet runs; checkNet
     * treats 2 as its own case and handles every other value alike.
     */
    private int getApStatusResult;
    /**
     * The last probe status (1001 to 1003), written on the probe thread; the UI callbacks receive
     * a final copy instead of reading this field.
     */
    private int checkstatus;
    /**
     * Reset to false at the start of every probe and set true only after portal parameters were
     * parsed; oneKeyToNet and CheckThread read it afterwards to decide on repair and on saving
     * checkurl.
     */
    boolean isGotAPParam;//是否获取到了ap参数
    /**
     * Until setHasGetSettingTrue is called, every successful user-info refresh while logged in
     * asks the presenter for advertising.
     */
    private boolean hasGetSetting = false;
    /**
     * The probe threads only ever return STATUS_OFFLINE, STATUS_ONLINE or STATUS_ROUTEERROR, and
     * the listeners branch on those three.
     */
    public static final int STATUS_RESULT_NULL = 1000;//wifi没有获取到结果
    public static final int STATUS_OFFLINE = 1001;//wifi获取到结果，处于认证状态
    public static final int STATUS_ONLINE = 1002;//wifi获取到结果，处于已认证状态
    public static final int STATUS_ROUTEERROR = 1003;//wifi获取到结果，路由器错误
    public static final int NETWORK_CHECK_NET = 1004;//查询网络
    public static final int GET_AP_MAC = 1005;//获取ap mac
    public static final int GET_AP_PARAMAS = 1006;//获取ap参数
    /**
     * When false, the receiver handles every connectivity broadcast regardless of isFirst, and a
     * Wi-Fi-enabled broadcast during repair starts xiufuYoua.
     */
    private boolean isFromAccelerate = false;
    private boolean hasUserInfo = false;
    private boolean isInit = true;
    /**
     * The retry budget. reLoginWifi allows a logout while the count is at most 3, so counts 0 to 3
     * give four attempts. showOfflineView retries automatically only while the count is below 3.
     * onResume and the repair button reset it to 0.
     */
    private int repeatcount = 0;
    private DiscoverFragment discoverFragment;
    /**
     * Set by doRepair; the next Wi-Fi-enabled broadcast during repair calls reLoginWifi once and
     * clears it.
     */
    boolean isRepair = false;
    /**
     * The check URL of the most recent probe. It is stored as the request URL for the error upload
     * whenever a probe is not online and found no portal parameters.
     */
    private String checkurl;//请求url
    /**
     * Filled only by AutoConnectThread failures, and shown in the toast that reLoginWifi raises
     * once retries run out.
     */
    private String portalerr;//报错信息
    /**
     * Makes the receiver skip the first WIFI_STATE_CHANGED broadcast, such as the sticky one
     * delivered on registration; it is cleared after every such broadcast.
     */
    private boolean isWifiStatusFirst = true;
    WifiManagerImpl wifiManager;
    /**
     * Read once in onCreateView and never refreshed. The value "<unknown ssid>" is treated as a
     * match for the portal network, because the real name cannot be read then.
     */
    private String ssid;
    private OnWifiLogonListener logonListener;
    /**
     * Counts scan-and-reconnect attempts in xiufuYoua during repair; every success or failure path
     * of the repair resets it to 0.
     */
    int saomiaoIndex = 0;
    /**
     * The scan result keyed by SSID, replaced on every xiufuYoua attempt.
     */
    private Map<String, ScanResult> wifiList;
    /**
     * Static, so every instance shares it. It is true while a repair cycle started from the
     * dialog's left button is running, and the receiver, oneKeyToNet and signOnForWifi change
     * their behaviour while it is set.
     */
    public static boolean isFromXiufu = false;
    private NetPresenter presenter;
    /**
     * Created in oneKeyToNet when the probe reports neither online nor offline. The other methods
     * only touch it after checking that it exists and is showing, except setXiufuMessage, whose
     * callers check first.
     */
    private XiufuDialog xiufuDialog;
    private WifiAdmin wifiAdmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SSID is read before binding, which requires the base class to have set mActivity by
        // this point, because getConnectWifiSsid uses it.
        View view = inflater.inflate(R.layout.fragment_to_net_newest, null);
        ssid = getConnectWifiSsid();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after this and replaces mNetBusinessNew with an instance built from
        // mActivity.
        wifiManager = new WifiManagerImpl(getActivity());
        mNetBusinessNew = new NetBusinessNew();
        initData();
        // The presenter is built after initData, and the receiver is registered last, so
        // broadcasts arriving at once find mUserBusiness, wifiAdmin and presenter already set.
        presenter = new NetPresenter(this);
        presenter.getSceneByIp();
        registWifiBroadercast();
    }

    private void initData() {
        mainActivity = (MainActivity) getActivity();
        userInfo = SharePreUtil.getInstance().getUserInfo();
        mNetBusinessNew = new NetBusinessNew(mActivity);
        mUserBusiness = new UserBusiness(mActivity);
        wifiAdmin = new WifiAdmin(mActivity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide on a fragment do not call onResume or onPause, so visibility is tracked
        // here as well.
        isCurrentPage = !hidden;
        if (!hidden) {
            if (NetUtil.isWifi()) {
                // Queries the AP status when on Wi-Fi and either the current SSID equals the
                // portal SSID ignoring case or the cached ssid is unknown; any other Wi-Fi or
                // mobile data shows the not-connected label.
                if (NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID) || ssid.equalsIgnoreCase("<unknown ssid>")) {
                    phoneMac = NetUtil.getMacForWifi();
                    getApStatus(phoneMac);
                } else {
                    iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                    tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
                }
            } else {
                iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isCurrentPage = true;
        Log.e("1", "上网界面初始化!");
        // Starts the full refresh first; its network calls answer later, so the counter reset
        // below is already in place when their callbacks decide on automatic retries.
        reflashData("onResume()");
        repeatcount = 0;
        SharePreUtil.getInstance().getHasSeeYouhui();
    }

    /**
     * 展示福利签到红点
     *
     * @param show
     */
    public void showFuliRedIcon(boolean show) {
        if (show) {
            tv_fuli_sign.setVisibility(View.VISIBLE);
        } else {
            tv_fuli_sign.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isCurrentPage = false;
    }

    public boolean isCurrentPage() {
        return isCurrentPage;
    }

    /**
     * Registered on the activity, and onDestroy unregisters it there. Three actions are
     * subscribed, but onReceive only handles the connectivity and Wi-Fi state actions, so
     * NETWORK_STATE_CHANGED broadcasts fall through both branches.
     */
    public void registWifiBroadercast() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(wifiStateReceiver, mFilter);
    }

    public void setTvWifiStatus(String text) {
        tv_wifi_status.setText(text);
    }

    /**
     * Sets isRepair before starting, so that a later Wi-Fi-enabled broadcast during repair runs
     * reLoginWifi again.
     */
    public void doRepair() {
        isRepair = true;
        LogUtils.e("开始修复");
        reLoginWifi();
    }

    private void reLoginWifi() {
        // Each pass logs out, and the logout success runs oneKeyToNet, so the chain repeats until
        // the count passes 3. With repeatcount at 0 this allows four logouts, and the fifth call
        // goes to the else branch.
        if (repeatcount <= 3) {
            doWifiLogout();
            repeatcount++;
        } else {
            // Once retries are used up, the method reports the last portal error and falls back to
            // the same AP status check as onHiddenChanged.
            ToastUtil.showToast("未获取到portal参数，error:" + portalerr);
            if (NetUtil.isWifi()) {
                if (NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID) || ssid.equalsIgnoreCase("<unknown ssid>")) {
                    phoneMac = NetUtil.getMacForWifi();
                    getApStatus(phoneMac);
                } else {
                    iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                    tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
                }
            } else {
                iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
            }
        }
    }

    public void showSystemNotice(String title, String content) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_system_notice, null);
        // The builder shows an empty dialog first, and its window content is then replaced with
        // the inflated notice layout; touching outside does not close it, only the close icon
        // does.
        AlertDialog dialog = new AlertDialog.Builder(mActivity).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        TextView titleNotice = view.findViewById(R.id.tv_dlg_notice_title);
        TextView contentNotice = view.findViewById(R.id.tv_dlg_notice_content);
        ImageView iv_close = view.findViewById(R.id.iv_dlg_close);
        titleNotice.setText(title);
        contentNotice.setText(content);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void clickOnekey() {
        // The status label doubles as the state of the button, so this matching only works while
        // the texts set elsewhere stay identical. A label not listed here, such as the connected
        // one, does nothing on click.
        String onekey = tv_wifi_status.getText().toString();
        if (onekey.equals("登陆上网")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else if (onekey.equals("申请覆盖")) {
            //申请覆盖不做处理
        } else if (onekey.contains("点击重试")) {
            reflashData("clickOnekey");
        } else if (onekey.equals("开启WiFi")) {
            // wifiAdmin.openWifi only turns Wi-Fi on; the refresh then follows from the
            // WIFI_STATE_CHANGED broadcast.
            wifiAdmin.openWifi();
        } else if (onekey.equals("认证失败\n点我重试")) {
            oneKeyToNet();
        } else if (onekey.equals("认证失败\n请重连" + Constants.EVTENIX_SSID)) {
            oneKeyToNet();
        }
    }

    //监听到wifi变化，要重新刷新的状态
    private void reflashData(String s) {
        LogUtils.e("testuser reflashdata:" + s);
        if (!SharePreUtil.getInstance().getHasLogin()) {
            //如果没有登录，直接提示登录
            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
            tv_wifi_status.setText("登陆上网");
            return;
        }
        if (!NetUtil.isWiFiActive()) {
            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
            tv_wifi_status.setText("开启WiFi");
            return;
        }

        //获取动态权限，在android6.0以上需要动态获取
        if (NetUtil.isWiFiActive()) {
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                // 用户已经同意该权限
                                Map<String, String> phoneInfo = CommonUtils.getDeviceInfo(mActivity);
                                if (phoneInfo != null) {
                                    if (phoneInfo.containsKey("ip")) {
                                        String ip = phoneInfo.get("ip");
                                        if (TextUtils.isEmpty(ip)) {
                                            if (NetFragmentNewest.this.isCurrentPage) {
                                                ToastUtil.showToast("IP地址获取错误，请先关闭WiFi再打开再重试");
                                            }
                                            return;
                                        }
                                        String[] ipBegin = ip.split("\\.");
                                        if (ipBegin != null && ipBegin.length == 4) {
                                            if (ipBegin[0].equals("169") && ipBegin[1].equals("254")) {
                                                if (NetFragmentNewest.this.isCurrentPage) {
                                                    ToastUtil.showToast("IP地址获取错误，请先关闭WiFi再打开再重试");
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtil.showToast("拒绝权限，可能会影响正常使用，请前往APP应用设置中打开此权限");
                            } else {
                                ToastUtil.showToast("拒绝权限，可能会影响正常使用，请前往APP应用设置中打开此权限");
                            }
                        }
                    });

        }
        //刷新用户信息
        mUserBusiness.getUserInfo(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (!hasUserInfo) {
                    if (result.getResult() == 1) {
                        userInfo = JSON.parseObject(result.getData(), UserInfo.class);
                        if (userInfo == null) {
                            userInfo = SharePreUtil.getInstance().getUserInfo();
                        } else {
                            hasUserInfo = true;
                            SharePreUtil.getInstance().setUserInfo(userInfo);
                        }
                        showUserInfo();
                    }

                }
                //尚未获取设置时获取广告
                if (SharePreUtil.getInstance().getHasLogin() && !hasGetSetting) {
                    presenter.getAdvertise();
                }
            }
        });
        // Same network test as onHiddenChanged; the button is made clickable before the
        // asynchronous status query starts.
        if (NetUtil.isWifi() && (NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID)
                || ssid.equalsIgnoreCase("<unknown ssid>"))) {
            phoneMac = NetUtil.getMacForWifi();
            ll_start_wifi.setClickable(true);
            getApStatus(phoneMac);
        } else {
            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
            tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
        }
    }

    //显示用户信息
    private void showUserInfo() {
        // Type 4 raises an error toast and stops; types 3 and 7 skip the expiry date handling for
        // wifidate.
        if (userInfo.getType() != 7) {
            if (userInfo.getType() == 4) {
                ToastUtil.showToast("用户类型错误，请联系系统管理修改用户类型！");
                return;
            }
            if (userInfo.getType() != 3) {
                if (!TimeUtil.isTimeDaoqi(userInfo.getWifidate())) {
                    String validDay = TimeUtil.getDayTime2(userInfo.getWifidate());
                }
            }
        }
        if (!userInfo.getTvtype().equals("FREE")) {
            String date2 = TimeUtil.getDayTime2(userInfo.getTvdate());
        }
    }


    /*判断AP_MAC与UserMac是否相差1或2或3，是的话bindMac()*/
    private void dealYouaMAC() {
        Log.e("1", "APMAC = " + youaapmac + ", PHONEMAC = " + phoneMac);
        // The AP MAC is stored before validation, so empty values are saved too.
        SharePreUtil.getInstance().setAPMac(youaapmac);
        if (!TextUtils.isEmpty(youaapmac) && !youaapmac.equals("00:00:00:00:00:00") &&
                !TextUtils.isEmpty(phoneMac) && !phoneMac.equals("00:00:00:00:00:00")) {
            long apmac = getApMacNumber(youaapmac);
            long apAppmac = getApMacNumber(phoneMac);
            if (apmac == 0 || apAppmac == 0) {
                getApStatusResult = 1;
                checkNet();
                return;
            }
            if ((apmac + 1 == apAppmac)
                    || (apmac + 2 == apAppmac)
                    || (apmac + 3 == apAppmac)) {
                bindMac(phoneMac);
            } else {
                getApStatusResult = 1;
                checkNet();
            }
        }
    }

    //断网
    private void showOfflineView() {
        // The retry label only appears while still on the portal SSID; on any other network the
        // not-connected label is shown.
        if (Constants.EVTENIX_SSID.equalsIgnoreCase(wifiManager.getCurrentSSID())) {
            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
            ll_start_wifi.setClickable(true);
            tv_wifi_status.setText("认证失败\n点我重试");
        } else {
            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
            ll_start_wifi.setClickable(true);
            tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
        }

        // The expiry tip needs a non-"FREE", non-empty apStatus and a user type other than 3 or 0,
        // and it shows at most once because of hasShowTimeTip.
        if (!"FREE".equals(apStatus)) {
            if (userInfo.getType() != 3 && userInfo.getType() != 0) {
                if (!hasShowTimeTip && !TextUtils.isEmpty(apStatus)) {
                    checkPkgStatus(userInfo);
                    hasShowTimeTip = true;
                }
            }
        }

        if (!SharePreUtil.getInstance().getHasLogin()) {
            tv_wifi_status.setText("登陆上网");
        } else {
            // Retries sign-on automatically only while repeatcount is below 3, so a run of failed
            // checks ends after three extra attempts until something resets the counter.
            if (repeatcount < 3) {
                oneKeyToNet();
                repeatcount++;
            }
        }
    }

    /**
     * With apStatus "FREE", and for user types 3 and 0, the screen always shows connected. Type 7
     * is shown as not connected and signs on again through oneKeyToNet. Any other type shows
     * connected. Each connected path calls initSDKS and then switchDiscover.
     */
    private void showOnlineView() {
        ll_start_wifi.setClickable(true);
        if (SharePreUtil.getInstance().getHasLogin()) {
            if ("FREE".equals(apStatus)) {
                tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n连接成功");
                iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                //切换tab
                if (logonListener != null) {
                    logonListener.initSDKS();
                    logonListener.switchDiscover();

                }
            } else {
                if (userInfo.getType() != 3 && userInfo.getType() != 0) {
                    if (userInfo.getType() != 7) {
                        tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n连接成功");
                        iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                        if (logonListener != null) {
                            logonListener.initSDKS();
                            logonListener.switchDiscover();
                        }
                    } else {
                        tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
                        iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                        oneKeyToNet();
                    }
                    if (!hasShowTimeTip && !TextUtils.isEmpty(apStatus)) {
                        checkPkgStatus(userInfo);
                        hasShowTimeTip = true;
                    }
                } else {
                    tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n连接成功");
                    iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                    if (logonListener != null) {
                        logonListener.initSDKS();
                        logonListener.switchDiscover();
                    }
                }
            }
        } else {
            tv_wifi_status.setText("登陆上网");
            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
        }
    }

    private void oneKeyToNet() {
        // The button stays unclickable until the probe result resets it; a probe skipped because
        // the lock is busy leaves it disabled.
        ll_start_wifi.setClickable(false);
        doLogin_click(new SignOnWifiHandler.OnCheckNetCompleteListener() {
            @Override
            public void checkNetStatus(int checkstatus) {
                Log.e("1", "一键上网检测 ， checkstatus = " + checkstatus);
                // Online ends any running repair with a success message in the dialog and clears
                // isFromXiufu.
                if (checkstatus == STATUS_ONLINE) {
                    //已在线
                    ll_start_wifi.setClickable(true);
                    tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n连接成功");
                    iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                    if (logonListener != null) {
                        logonListener.initSDKS();
                        logonListener.switchDiscover();
                    }
                    if (isFromXiufu) {
                        saomiaoIndex = 0;
                        if (xiufuDialog != null && xiufuDialog.isShowing()) {
                            xiufuDialog.setXiufuResultFail("修复成功！", "确定", "取消");
                        }
                        isFromXiufu = false;
                        Log.e("1", "修复成功1");
                    }
                } else if (checkstatus == STATUS_OFFLINE) {
                    //认证
                    startAuthAnim();
                    // The Handler is created on the main thread inside the UI callback, so the
                    // sign-on runs there 1.5 s after the animation starts. The sign-on is sent
                    // even without parameters, and a missing parameter set also starts doRepair
                    // and records a marker body for the error upload.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            signOnForWifi();
                            if (!isGotAPParam) {
                                doRepair();
                                SharePreUtil.getInstance().setReqBody("ap parameter is null");
                            }
                        }
                    }, 1500);
                } else {//未连接状态
                    ll_start_wifi.setClickable(true);
                    tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n未连接");
                    iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                    if (isFromXiufu) {
                        saomiaoIndex = 0;
                        if (xiufuDialog != null && xiufuDialog.isShowing()) {
                            setXiufuMessage();
                        }
                        isFromXiufu = false;
                        return;
                    } else {
                        xiufuDialog = new XiufuDialog(mActivity);
                        xiufuDialog.show();
                        xiufuDialog.setOnLeftBtnClickListener(new XiufuDialog.OnLeftBtnClickListener() {
                            @Override
                            public void clickLeft() {
                                wifiAdmin.closeWifi();
                                isFromXiufu = true;
                            }
                        });
                        xiufuDialog.setOnRightBtnClickListener(new XiufuDialog.OnRightBtnClickListener() {
                            @Override
                            public void clickRight() {
                                isFromXiufu = false;
                            }
                        });
                        xiufuDialog.setOCancelBtnClickListener(new XiufuDialog.OnCancelBtnClickListener() {
                            @Override
                            public void clickCancel() {
                                isFromXiufu = false;
                            }
                        });

                    }
                }
                // When the probe found no portal parameters, the check URL is saved as the request
                // URL so that a later error upload can report it.
                if (checkstatus != STATUS_ONLINE) {
                    if (!isGotAPParam) {
                        SharePreUtil.getInstance().setRequrl(checkurl);
                    }
                }
            }
        });
    }

    /**
     * hasNetBeforeCall comes from the base class. Result 1 keeps getApStatusResult at 1 and
     * updates apStatus only when data is non-empty. Result 2 sets it to 2, and every other result
     * sets 1. All three paths continue into checkNet.
     */
    private void getApStatus(String phoneMac) {
        if (!hasNetBeforeCall()) {
            if (isCurrentPage) {
                ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            }
            return;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("portalmac", phoneMac));
        mNetBusinessNew.getApStatus(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);

                if (result.getResult() == 1) {
                    LogUtils.e("GET_AP_STATUS  result:" + result.getResult() + "  data:" + result.getData());
                    getApStatusResult = 1;
                    if (!TextUtils.isEmpty(result.getData())) {
                        apStatus = result.getData();
                    }
                    //判断是否上网
                    checkNet();
                } else {
                    LogUtils.e("GET_AP_STATUS  result:" + result.getResult() + "  data:" + result.getData());
                    if (result.getResult() == 2) {
                        getApStatusResult = 2;
                    } else {
                        getApStatusResult = 1;
                    }
                    //判断是否上网
                    checkNet();
                }

            }
        });
    }

    private void doWifiLogout() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The logout request carries no parameters. Its success callback restarts sign-on, which
        // continues the chain counted by reLoginWifi.
        mNetBusinessNew.wifiLogout(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                tv_wifi_status.setText("完成修复");
                dismissLoading();
                oneKeyToNet();
            }
        });
    }

    /**
     * A successful bind queries the AP status again, and that query ends in checkNet; a failed
     * bind goes straight to checkNet with status 1. Because checkNet can call dealYouaMAC again,
     * this cycle repeats while the backend keeps answering 2 and portal parameters are present.
     */
    private void bindMac(final String phoneMac) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("portalmac", youaapmac));
        params.add(new BasicNameValuePair("apappmac", phoneMac));
        mNetBusinessNew.bindMac(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    getApStatus(phoneMac);
                } else {
                    getApStatusResult = 1;
                    checkNet();
                }
            }
        });
    }

    /**
     * The image must be an AnimationDrawable for the cast. The animation is kept in anim so that
     * both signOnForWifi callbacks can stop it, which means this must run before signOnForWifi.
     */
    private void startAuthAnim() {
        iv_wifi_img.setImageResource(R.drawable.anim_wifi_conn);
        anim = (AnimationDrawable) iv_wifi_img.getDrawable();
        anim.start();
        tv_wifi_status.setText("正在认证...");

    }

    private void signOnForWifi() {
        List<NameValuePair> params = new ArrayList<>();
        // Credentials come from SharePreUtil, yapmac is the Wi-Fi MAC, and the portal parameters
        // from the last probe are appended after them.
        params.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()));
        params.add(new BasicNameValuePair("password", SharePreUtil.getInstance().getPassword()));
        params.add(new BasicNameValuePair("yapmac", NetUtil.getMacForWifi()));
        params.addAll(lstACPairMap);
        NetBusinessNew.onekeyToNet(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                anim.stop();
                if (result.getResult() == 1) {
                    //网络请求成功
                    if (isFromXiufu) {
                        saomiaoIndex = 0;
                        if (xiufuDialog != null && xiufuDialog.isShowing()) {
                            xiufuDialog.setXiufuResultFail("修复成功！", "确定", "取消");
                        }
                        isFromXiufu = false;
                    }
                    ll_start_wifi.setClickable(true);
                    tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n连接成功");
                    iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                    if (logonListener != null) {
                        logonListener.initSDKS();
                        logonListener.switchDiscover();
                    }
                } else {
                    // Codes 3 and 92, or a message containing "You are already online", count as
                    // online. A message containing "nasip" shows the retry label and starts
                    // doRepair. Any other failure also shows the retry label and either ends a
                    // running repair with the diagnostic text, without a toast, or shows the
                    // server message as a toast.
                    int code = result.getResult();
                    //已在线
                    if (code == 3 || code == 92 || (result.getMessage() != null && result.getMessage().contains("You are already online"))) {
                        ll_start_wifi.setClickable(true);
                        tv_wifi_status.setText(Constants.EVTENIX_SSID + "\n连接成功");
                        iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                        if (logonListener != null) {
                            logonListener.initSDKS();
                            logonListener.switchDiscover();
                        }
                    } else {
                        if (result != null && result.getMessage() != null && result.getMessage().contains("nasip")) {
                            ll_start_wifi.setClickable(true);
                            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                            tv_wifi_status.setText("认证失败\n点我重试");
                            doRepair();
                        } else {
                            ll_start_wifi.setClickable(true);
                            iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                            tv_wifi_status.setText("认证失败\n点我重试");
                            if (isFromXiufu) {
                                saomiaoIndex = 0;
                                if (xiufuDialog != null && xiufuDialog.isShowing()) {
                                    setXiufuMessage();
                                }
                                isFromXiufu = false;
                                return;
                            }
                        }
                        ToastUtil.showToast("" + result.getMessage());
                    }
                }
            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                //网络请求失败
                if (resultDate == null) {
                    resultDate = new SimpleJsonData();
                }
                super.onRequestFailed(resultDate);
                anim.stop();
                ll_start_wifi.setClickable(true);
                iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
                tv_wifi_status.setText("认证失败\n点我重试");
                LogUtils.e("sign on wifi onRequestFailed:" + resultDate.toString());
                reflashData("sign error");
            }
        });
    }

    private void checkPkgStatus(UserInfo userInfo) {
        // Returns early unless the activity is alive and MainActivity.showTimeExpire is set, and
        // skips type-3 users and a wifidate of 0.
        if (mActivity == null || mActivity.isFinishing() || !mainActivity.showTimeExpire) {
            return;
        }
        if (userInfo.getType() == 3 || userInfo.getWifidate() == 0) {
            return;
        }
        long endTime = userInfo.getWifidate();
        long currentTime = Long.parseLong(SharePreUtil.getInstance().getServerTime());
        // Both times are in milliseconds. With the end time 3,600,000 ms after the server time,
        // subTime is 3600 s, which is under 86,400, so the text is built. The server time comes
        // from a stored string, and a non-numeric value throws NumberFormatException from
        // parseLong.
        long subTime = (endTime - currentTime) / 1000;//转换成秒

        if (subTime < 24 * 3600) { //小于24小时提醒
            String curTime = parseTime(subTime, userInfo);
        }
    }

    /**
     * 根据剩余秒数返回到期提示文案
     *
     * @param ctime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String parseTime(long ctime, UserInfo userInfo) {
        String time;
        // Zero or negative seconds give the expired text; any positive remainder gives the
        // expiring-soon text.
        if (ctime <= 0) {
            time = "亲，您的上网时长已到期，请及时购买时长，谢谢！";
        } else {
            time = "亲，您的上网时长即将到期，请及时购买时长，谢谢！";
        }
        return time;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_one_key_repair, R.id.ll_start_wifi, R.id.tv_gouWiFi, R.id.tv_ChongHuafei, R.id.tv_lianXiKuFu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_one_key_repair:
                // The retry counter is reset before the repair starts, so reLoginWifi gets its
                // full budget of attempts.
                repeatcount = 0;
                presenter.startRepair();
                break;
            case R.id.ll_start_wifi:
                clickOnekey();
                break;
            case R.id.tv_gouWiFi:
                presenter.enterBuyTime();
                break;
            case R.id.tv_ChongHuafei:
                startActivity(new Intent(getActivity(), MyTimeActivity.class));
                break;
            case R.id.tv_lianXiKuFu:
                presenter.selectServiceMode();
                break;
        }
    }


    /**
     * Puts the IP, the Wi-Fi and device MACs and the AP MAC into the dialog's failure text with
     * two contact buttons, and saves checkurl for the error upload; xiufuDialog must not be null.
     */
    private void setXiufuMessage() {
        iv_wifi_img.setImageResource(R.drawable.bg_wifi_1);
        String ip = NetUtil.getWifiIP();
        String mac1 = NetUtil.getMacForWifi();
        String mac2 = NetUtil.getMacForDevice();
        String message = "ip:" + ip + "\nwifiMac:" + mac1 + "\ndiviceMac:" + mac2 + "\n" + "apmac:" + youaapmac + "\n";
        message += "修复失败，可以尝试手动开关WIFI再进行认证，如无法解决，请联系客服！";
        xiufuDialog.setXiufuResultFail(message, "打电话", "QQ联系");
        SharePreUtil.getInstance().setRequrl(checkurl);
    }

    /**
     * Attempts 1 to 4 scan and try to connect. The fifth call, with the count going from 4 to 5,
     * resets the count, shows the failure text and ends the repair. Each attempt first pauses the
     * calling thread for one second.
     */
    private void xiufuYoua() {
        saomiaoIndex++;
        if (saomiaoIndex > 4) {
            saomiaoIndex = 0;
            if (xiufuDialog != null && xiufuDialog.isShowing()) {
                setXiufuMessage();
            }
            if (isFromXiufu) {
                isFromXiufu = false;
            }
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            wifiList = wifiAdmin.scanWifiPoints(mActivity);

            wifiAdmin.getConfiguration();
            // Stored Wi-Fi configurations keep the SSID in quotes, so the scanned name is wrapped
            // before the lookup. When connecting by that id fails, a new configuration with an
            // empty password is added and connected. An id of -1 from AddWifiConfig ends the
            // repair with the failure text.
            if (wifiList.containsKey(Constants.EVTENIX_SSID)) {
                Log.e("1", "扫描到有啊, saomiaoIndex = " + saomiaoIndex);
                int wifiItemId = wifiAdmin.IsConfiguration("\"" + wifiList.get(Constants.EVTENIX_SSID).SSID + "\"");
                if (!wifiAdmin.ConnectWifi(wifiItemId)) {
                    WifiConfiguration config = wifiAdmin.createWifiInfo(Constants.EVTENIX_SSID, "", 0);
                    int netId = wifiAdmin.AddWifiConfig(wifiList, config, Constants.EVTENIX_SSID);
                    if (netId != -1) {
                        wifiAdmin.getConfiguration();
                        if (wifiAdmin.ConnectWifi(netId)) {
                            Log.e("1", "有啊WIFI连接成功");
                            iv_wifi_img.setImageResource(R.drawable.bg_wifi_4);
                        }
                    } else {
                        saomiaoIndex = 0;
                        if (xiufuDialog != null && xiufuDialog.isShowing()) {
                            setXiufuMessage();
                        }
                        if (isFromXiufu) {
                            isFromXiufu = false;
                        }
                    }
                }
            }
        }


    }


    private long getApMacNumber(String apmac) {
        // Separators are removed and the first two hex digits, the first octet, are dropped,
        // leaving ten hex digits, which fit in a long. For example "AA-BB-CC-DD-EE-FF" parses as
        // 0xBBCCDDEEFF. A value that is not hex returns 0, which dealYouaMAC treats as unusable.
        String s = apmac.replace(":", "").replace("-", "").replace(" ", "").replace(".", "").substring(2);
        long mac = 0;
        try {
            mac = Long.parseLong(s, 16);
        } catch (Exception e) {
            //解析失败时返回0
        }
        return mac;
    }


    public void setHasGetSettingTrue() {
        // Called from outside once settings are loaded; after that, reflashData stops requesting
        // advertising.
        hasGetSetting = true;
    }

    /**
     * 上网触发入口
     *
     * @param checkNetCompleteListener
     */
    private void doLogin_click(SignOnWifiHandler.OnCheckNetCompleteListener checkNetCompleteListener) {
        // A fresh thread runs for each call; the listener is called on the UI thread, and only if
        // this thread gets the lock.
        AutoConnectThread autoConnectThread = new AutoConnectThread(checkNetCompleteListener);
        autoConnectThread.start();
    }

    private void checkNet() {
        // The callback runs on the UI thread. With AP status 2, online shows the connected view,
        // offline changes nothing, and route error shows the offline view. After that, known
        // portal parameters lead to dealYouaMAC. With any other AP status, online shows connected
        // and every other result shows the offline view, which may retry sign-on.
        CheckThread checkThread = new CheckThread(new SignOnWifiHandler.OnCheckNetCompleteListener() {
            @Override
            public void checkNetStatus(int checkstatus) {
                dismissLoading();
                if (getApStatusResult == 2) {
                    if (checkstatus == STATUS_ONLINE) {
                        //在线状态
                        showOnlineView();
                    } else if (checkstatus == STATUS_OFFLINE) {
                        //待认证状态此处不处理
                    } else if (checkstatus == STATUS_ROUTEERROR) {
                        //路由器错误
                        showOfflineView();
                    }
                    if (lstACPairMap.size() > 0) {
                        dealYouaMAC();
                    }
                } else {
                    ll_start_wifi.setClickable(true);
                    if (checkstatus == STATUS_ONLINE) {
                        showOnlineView();
                    } else if (checkstatus == STATUS_OFFLINE) {
                        showOfflineView();
                    } else {
                        showOfflineView();
                    }
                }
            }
        });
        checkThread.start();
    }

    /**
     * Runs on the probe thread after an HTTP 200 reply. It uploads only if the label currently
     * shows the connected text and a stored request URL or response body exists. It then clears
     * both so each failure is reported once. The type is 1 for AutoConnectThread and 2 for
     * CheckThread.
     */
    private void upLoadErrorInfo(HttpResponse response, int type) {
        if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
            //  上传认证错误信息
            if (tv_wifi_status.getText().toString().equals(Constants.EVTENIX_SSID + "\n连接成功") &&
                    ((SharePreUtil.getInstance().getRequrl() != null && !"".equals(SharePreUtil.getInstance().getRequrl())) || !"".equals(SharePreUtil.getInstance().getReqBody()))) {
                upLoadError(type);//1:一键上网检测 2:网络状态检测
                LogUtils.e("上传认证错误信息");
                SharePreUtil.getInstance().setReqBody("");
                SharePreUtil.getInstance().setRequrl("");
            }
        }
    }

    private void upLoadError(int type) {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("requrl", SharePreUtil.getInstance().getRequrl()));
        params.add(new BasicNameValuePair("resbody", SharePreUtil.getInstance().getReqBody()));
        params.add(new BasicNameValuePair("ip", NetUtil.getWifiIP()));
        params.add(new BasicNameValuePair("mac", NetUtil.getMacForDevice()));
        params.add(new BasicNameValuePair("apmac", NetUtil.getMacForWifi()));
        params.add(new BasicNameValuePair("type", type + ""));
        // Only the six base pairs are logged, because the portal parameters are appended after
        // this loop.
        for (NameValuePair nameValuePair : params) {
            LogUtils.e("上传认证错误：" + nameValuePair.getName() + "  " + nameValuePair.getValue());
        }
        params.addAll(lstACPairMap);
        mNetBusinessNew.upLoadErrorInfo(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
            }
        });

    }

    /**
     * 获取重定向的url
     *
     * @param response
     * @return
     */
    private String getRedirectUrl(HttpResponse response) {
        // Returns the value of the first header named Location, ignoring case, or null when the
        // reply has none.
        String strLocation = null;
        Header[] headers = response.getAllHeaders();
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            if ("location".equalsIgnoreCase(header.getName())) {
                strLocation = header.getValue();
                break;
            }
        }
        return strLocation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity the receiver was registered on in
        // registWifiBroadercast.
        if (wifiStateReceiver != null) {
            mActivity.unregisterReceiver(wifiStateReceiver);
        }
        if (mRedPkgPopup != null && mRedPkgPopup.isShowing()) {
            mRedPkgPopup.dismiss();
        }
        mRedPkgPopup = null;
    }

    public void setOnWifiLogonListener(OnWifiLogonListener logonListener) {
        this.logonListener = logonListener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Implemented by the host through setOnWifiLogonListener. Every connected path calls initSDKS
     * and then switchDiscover, in that order, and only when a listener is set.
     */
    public interface OnWifiLogonListener {
        void initSDKS();

        void switchDiscover();
    }


    private String getConnectWifiSsid() {
        // The application context is used for the WifiManager lookup, and the SSID is returned
        // exactly as reported, which for a known network includes the surrounding quotes.
        Context context = mActivity.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        LogUtils.e("servicehallas_bssid:" + wifiInfo.getBSSID() + ";ssid:" + wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    //=========================内部类分割线===========================

    /**
     * wifi变化监听
     */
    public class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //如果手机连接到wifi 时，跳过第一次执行。有可能手动跳入该界面时（wifi网络已使用中，）程序会自动执行该方法一次，这时应该忽略不处理
                if (!isFirst || !isFromAccelerate) {
                    ConnectivityManager cm = (ConnectivityManager) ApplicationUtil
                            .getContext().getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    if (cm == null) {
                        return;
                    }
                    NetworkInfo gprs = cm
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // GPRS
                    NetworkInfo wifi = cm
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    NetworkInfo info = intent
                            .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                    // A connected mobile network refreshes the page, and it warns about data use
                    // only when MainActivity is in front on tab 0.
                    if (gprs != null && gprs.isConnected()) {
                        // gprs
                        if (info != null) {
                            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                // 移动网络已经连接
                                if (info.getState() == NetworkInfo.State.CONNECTED) {
                                    if (info.getTypeName().equals("MOBILE")) {
                                        if (mActivity != null) {
                                            reflashData("wifistatereceiver state mobile");

                                            boolean isMainOnTop = CommonUtils.isForeground(mActivity, "com.ixnevia.lovecloud.activity.MainActivity");
                                            int tab = MainActivity.getCheckedTab();
                                            if (isMainOnTop && tab == 0) {
                                                ToastUtil.showToast("您当前正在使用移动网络，可能会消耗流量！");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (wifi != null && wifi.isConnected()) {
                        // wifi
                        if (info != null) {
                            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                if (info.getState() == NetworkInfo.State.CONNECTED) {
                                    // WIFI已经连接
                                    if (info.getTypeName().equals("WIFI")) {
                                        if (mActivity != null) {
                                            // During a repair on the visible page, reconnecting to
                                            // the portal SSID starts a sign-on check, and any
                                            // other SSID ends the repair with the failure text;
                                            // outside a repair, a Wi-Fi connection just refreshes.
                                            if (isFromXiufu && isCurrentPage) {
                                                if (NetUtil.getCurrentSSID().equalsIgnoreCase(Constants.EVTENIX_SSID)) {
                                                    Log.e("1", "ddd-开始一键上网检测");
                                                    oneKeyToNet();
                                                } else {
                                                    if (xiufuDialog != null && xiufuDialog.isShowing()) {
                                                        setXiufuMessage();
                                                    }
                                                }
                                            } else {
                                                reflashData("wifistatereceiver state connected");
                                                Log.e("1", "fff");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                isFirst = false;
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                if (!isWifiStatusFirst) {
                    if (isFromXiufu) {
                        // The default of -88 matches no Wi-Fi state constant, so a missing extra
                        // changes nothing.
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -88);
                        Log.e("1", "wifiState = " + wifiState);
                        // In repair, Wi-Fi turned off by the dialog's left button is switched back
                        // on at once. The following enabled broadcast starts the scan and
                        // reconnect, and it also starts a single reLoginWifi if doRepair asked for
                        // one.
                        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            Log.e("1", "WIFI已关闭");
                            wifiAdmin.openWifi();
                        } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            Log.e("1", "WIFI已打开，扫描WIFI列表");
                            if (!isFromAccelerate) {
                                xiufuYoua();
                            }
                            if (isRepair) {
                                reLoginWifi();
                                isRepair = false;
                            }
                        }
                    } else {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -88);
                        // Outside repair, the label shows progress while Wi-Fi turns on, and a
                        // full refresh runs once Wi-Fi is fully on or off.
                        if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                            tv_wifi_status.setText("正在打开WIFI");
                        } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            reflashData("wifistatereceiver state wifi enabled");
                        } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {

                            reflashData("wifistatereceiver state wifi disabled");
                        }
                    }
                }
                isWifiStatusFirst = false;
            }

        }
    }

    //=========================内部类分割线===========================

    /**
     * 一键上网 获取apmac
     */
    public class AutoConnectThread extends Thread {
        HttpResponse response = null;
        HttpClient httpConn = new DefaultHttpClient();
        private SignOnWifiHandler.OnCheckNetCompleteListener checkNetCompleteListener;

        public AutoConnectThread(SignOnWifiHandler.OnCheckNetCompleteListener checkNetCompleteListener) {
            this.checkNetCompleteListener = checkNetCompleteListener;
        }

        /**
         * A reply of 200 whose body starts with either script prefix, or a 301 or 302 whose
         * Location passes isYourWiFiLocation, yields parsed parameters and STATUS_OFFLINE. A 200
         * with any other non-empty body, or a redirect elsewhere, stays STATUS_ONLINE. Every
         * error, empty body, empty Location or other status code gives STATUS_OFFLINE, so this
         * probe never returns STATUS_ROUTEERROR.
         */
        public int testCanConnectInternet() {
            int result = STATUS_ONLINE;//代表在线
            isGotAPParam = false;
            try {
                checkurl = CheckNetUtil.getConnectWebsite();
                HttpGet httpGet = new HttpGet(checkurl);
                HttpParams params = httpConn.getParams();
                params.setParameter(
                        "http.connection.timeout", 8000);
                params.setParameter("http.socket.timeout", 8000);
                params.setParameter("http.protocol.handle-redirects",
                        false);
                httpConn.getConnectionManager()
                        .closeExpiredConnections();
                response = httpConn.execute(httpGet);
                if (response != null) {
                    if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String content = EntityUtils.toString(response.getEntity());
                        //从跳转脚本中解析portal参数
                        if (!TextUtils.isEmpty(content)) {
                            if (content.startsWith("<script>self.location.href='")
                                    || content.startsWith("<script>top.self.location.href='")) {
                                String parameters = content
                                        .substring(content.indexOf("?") + 1,
                                                content.lastIndexOf("'</script>"));
                                String[] arrParameterPairs = parameters.split("&");
                                lstACPairMap.clear();
                                for (int i = 0; i < arrParameterPairs.length; i++) {
                                    // A pair without "=" throws on index 1; it is skipped and its
                                    // message goes to portalerr. For "k=x=y" only "x" is kept as
                                    // the value.
                                    String[] paraPair = arrParameterPairs[i].split("=");
                                    try {
                                        lstACPairMap.add(new BasicNameValuePair(paraPair[0], paraPair[1]));
                                    } catch (Exception e) {
                                        portalerr = e.getMessage();
                                        LogUtils.e("" + e.getMessage());
                                    }
                                }
                                isGotAPParam = true;
                                //表明需要p认证
                                result = STATUS_OFFLINE;
                            }
                        } else {
                            SharePreUtil.getInstance().setReqBody("response content is empty");
                            result = STATUS_OFFLINE;
                        }
                    } else if (response.getStatusLine().getStatusCode() == 302 || response.getStatusLine().getStatusCode() == 301) {
                        String strLocation = getRedirectUrl(response);

                        if (!TextUtils.isEmpty(strLocation)) {
                            if (CheckNetUtil.isYourWiFiLocation(strLocation)) {
                                String parameters = strLocation
                                        .substring(strLocation.indexOf("?") + 1);
                                String[] arrParameterPairs = parameters.split("&");
                                lstACPairMap.clear();
                                for (int i = 0; i < arrParameterPairs.length; i++) {
                                    String[] paraPair = arrParameterPairs[i].split("=");
                                    try {
                                        lstACPairMap.add(new BasicNameValuePair(paraPair[0], paraPair[1]));
                                    } catch (Exception e) {
                                        LogUtils.e("" + e.getMessage());
                                    }
                                }
                                isGotAPParam = true;
                                result = STATUS_OFFLINE;
                            }
                        } else {
                            portalerr = "errorcode:" + response.getStatusLine().getStatusCode() + ";entity:" + strLocation + ";msg:重定向url为空";
                            SharePreUtil.getInstance().setReqBody("errorcode:" + response.getStatusLine().getStatusCode() + ";entity:" + strLocation + ";msg:重定向url为空");
                            result = STATUS_OFFLINE;
                        }
                    } else {
                        portalerr = "errorcode:" + response.getStatusLine().getStatusCode() + ";entity:" + EntityUtils.toString(response.getEntity());
                        SharePreUtil.getInstance().setReqBody(portalerr);
                        result = STATUS_OFFLINE;
                    }
                } else {
                    portalerr = "error: response = null";
                    SharePreUtil.getInstance().setReqBody("error: response = null");
                    result = STATUS_OFFLINE;
                }
            } catch (Exception e) {
                portalerr = "eror:" + e.getMessage();
                SharePreUtil.getInstance().setReqBody("eror:" + e.getMessage());
                LogUtils.e("error:" + e.getMessage() + "   ");
                e.printStackTrace();
                result = STATUS_OFFLINE;
            }
            return result;
        }

        @Override
        public void run() {
            // If the lock is busy, the thread ends without a result or a callback. Otherwise the
            // lock is held through the HTTP call, the client shutdown, the UI post and the error
            // upload, and released only at the end.
            if (lock.tryLock()) {
                checkstatus = testCanConnectInternet();
                httpConn.getConnectionManager().shutdown();
                final int status = checkstatus;
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkNetCompleteListener.checkNetStatus(status);
                        }
                    });
                }
                if (response != null) {
                    upLoadErrorInfo(response, 1);
                }
                lock.unlock();
            }
        }
    }

    //=========================内部类分割线===========================

    /**
     * 检测网络状态
     */
    public class CheckThread extends Thread {
        private HttpURLConnection conn;
        HttpResponse response = null;

        private SignOnWifiHandler.OnCheckNetCompleteListener onCheckNetCompleteListener;

        public CheckThread(SignOnWifiHandler.OnCheckNetCompleteListener onCheckNetCompleteListener) {
            this.onCheckNetCompleteListener = onCheckNetCompleteListener;
        }

        public int testCanConnectInternet() {
            int result = STATUS_ONLINE;//代表在线
            isGotAPParam = false;
            HttpClient httpConn = new DefaultHttpClient();
            try {
                checkurl = CheckNetUtil.getConnectWebsite();
                HttpGet httpGet = new HttpGet(checkurl);
                HttpParams params = httpConn.getParams();
                params.setParameter(
                        "http.connection.timeout", 5000);
                params.setParameter("http.socket.timeout", 5000);
                params.setParameter("http.protocol.handle-redirects",
                        false);
                response = httpConn.execute(httpGet);
                if (response != null) {
                    LogUtils.e("StatusCode:" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String content = EntityUtils.toString(response.getEntity());
                        LogUtils.e("content:" + content);
                        //从跳转脚本中解析portal参数
                        if (!TextUtils.isEmpty(content)) {
                            if (content.startsWith("<script>self.location.href='")
                                    || content.startsWith("<script>top.self.location.href='")) {
                                String parameters = content
                                        .substring(content.indexOf("?") + 1,
                                                content.lastIndexOf("'</script>"));
                                String[] arrParameterPairs = parameters.split("&");
                                lstACPairMap.clear();
                                for (int i = 0; i < arrParameterPairs.length; i++) {
                                    String[] paraPair = arrParameterPairs[i].split("=");
                                    // The "apmac" check reads index 1 outside the inner try, so an
                                    // "apmac" pair without "=" throws to the outer catch and the
                                    // whole probe ends as STATUS_ROUTEERROR.
                                    if (paraPair[0].equals("apmac")) {
                                        youaapmac = paraPair[1];
                                    }
                                    try {
                                        lstACPairMap.add(new BasicNameValuePair(paraPair[0], paraPair[1]));
                                    } catch (Exception e) {
                                        LogUtils.e("" + e.getMessage());
                                    }
                                }
                                isGotAPParam = true;
                                //表明需要p认证
                                result = STATUS_OFFLINE;
                            }
                        } else {
                            SharePreUtil.getInstance().setReqBody("response content is empty");
                            result = STATUS_ROUTEERROR;
                        }
                    } else if (response.getStatusLine().getStatusCode() == 302 || response.getStatusLine().getStatusCode() == 301) {
                        String strLocation = getRedirectUrl(response);

                        if (!TextUtils.isEmpty(strLocation)) {
                            if (CheckNetUtil.isYourWiFiLocation(strLocation)) {
                                String parameters = strLocation
                                        .substring(strLocation.indexOf("?") + 1);
                                String[] arrParameterPairs = parameters.split("&");
                                lstACPairMap.clear();
                                for (int i = 0; i < arrParameterPairs.length; i++) {
                                    String[] paraPair = arrParameterPairs[i].split("=");
                                    if (paraPair[0].equals("apmac")) {
                                        youaapmac = paraPair[1];
                                    }
                                    try {
                                        lstACPairMap.add(new BasicNameValuePair(paraPair[0], paraPair[1]));
                                    } catch (Exception e) {
                                        LogUtils.e("" + e.getMessage());
                                    }
                                }
                                isGotAPParam = true;
                                //表明需要p认证
                                result = STATUS_OFFLINE;
                            } else {
                                result = STATUS_ONLINE;
                            }
                        } else {
                            SharePreUtil.getInstance().setReqBody("errorcode:" + response.getStatusLine().getStatusCode() + ";entity:" + strLocation + ";msg:重定向url为空");
                            result = STATUS_ROUTEERROR;
                        }
                    } else {
                        SharePreUtil.getInstance().setReqBody("errorcode:" + response.getStatusLine().getStatusCode() + ";entity:" + EntityUtils.toString(response.getEntity()));
                        result = STATUS_ROUTEERROR;
                    }
                } else {
                    SharePreUtil.getInstance().setReqBody("error: response = null");
                    result = STATUS_ROUTEERROR;
                }


            } catch (Exception e) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("网络请求失败，请联系客服mm," + e.getMessage());
                        }
                    });
                }
                SharePreUtil.getInstance().setReqBody("error:" + e.getMessage());
                result = STATUS_ROUTEERROR;
            }
            // The client is shut down after the catch, so this happens both after success and
            // after any caught exception.
            httpConn.getConnectionManager().shutdown();
            return result;
        }

        @Override
        public void run() {
            if (lock.tryLock()) {
                checkstatus = testCanConnectInternet();
                final int status = checkstatus;
                // The lock is released before the result is posted, so another probe can start
                // while this callback is still waiting on the UI thread.
                lock.unlock();
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCheckNetCompleteListener.checkNetStatus(status);
                        }
                    });
                }
                // When the result is not online and no portal parameters were found, checkurl is
                // stored as the request URL for the error upload.
                if (status != STATUS_ONLINE) {
                    if (!isGotAPParam) {
                        SharePreUtil.getInstance().setRequrl(checkurl);
                    }
                }
                if (response != null) {
                    upLoadErrorInfo(response, 2);
                }
            }
        }
    }

    public void startChatSession() {
        // The subject joins a ten-digit year-to-minute stamp, a fixed title and the stored
        // username. startActivity throws ActivityNotFoundException if no app handles mailto.
        String time = DateUtil.getCurrent("yyMMddHHmm");//获得当前年月日时分
        String k = "_爱尚云wifi问题回报_";
        String id = SharePreUtil.getInstance().getUserInfo().getUsername() + "";

        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:support@mail.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, time + k + id);
        data.putExtra(Intent.EXTRA_TEXT, "我们很希望能得到您的建议！！！");
        startActivity(data);
    }
}
