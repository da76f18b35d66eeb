package com.lorleren.servicehall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.adapter.GengDuoAdapter;
import com.lorleren.servicehall.base.BaseFragmentNew2;
import com.lorleren.servicehall.brokeupgrade.MyGridView;
import com.lorleren.servicehall.business.CircleBusinessNew;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.CashCouponInfo;
import com.lorleren.servicehall.eneity.DuoBaoQuanListData;
import com.lorleren.servicehall.eneity.DuoBaoTicket;
import com.lorleren.servicehall.eneity.DuoVIPTicket;
import com.lorleren.servicehall.eneity.GengDuoInfo;
import com.lorleren.servicehall.eneity.GengDuoList;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.eneity.PyqQuanzi;
import com.lorleren.servicehall.eneity.UserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.mvp.agency.ui.AgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.ApprovalAgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.ExplainAgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.RefuseApplyActivity;
import com.lorleren.servicehall.mvp.discover.DiscoverFragment;
import com.lorleren.servicehall.mvp.registandlogin.LoginActivity;
import com.lorleren.servicehall.tool.CommonUtils;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Utils;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.ChangePassWordActivity;
import com.ixnevia.lovecloud.activity.MainActivity;
import com.ixnevia.lovecloud.activity.MyAboutActivity;
import com.ixnevia.lovecloud.activity.MyBillsActivity;
import com.ixnevia.lovecloud.activity.MyGoldsActivity;
import com.ixnevia.lovecloud.activity.MyTimeActivity;
import com.ixnevia.lovecloud.activity.MyUserInfoActivity;
import com.ixnevia.lovecloud.activity.NewsCenterActivity;
import com.ixnevia.lovecloud.activity.PublicWebViewActivity;
import com.ixnevia.lovecloud.activity.WoDeWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 我的 页面Fragment
 */
public class UserCenter_Fragment extends BaseFragmentNew2 implements View.OnClickListener {
    private RelativeLayout rlMyUserInfo;
    private ImageView ivUserCenterLogo;
    private ImageView iv_Reload;
    private TextView tvCenterUserName, balanceTV, boonTV, tvHasMsgNum;
    private LinearLayout balanceLL, boonLL;
    private PictureLoader loader;
    private ImageView myMsgIV;
    private NetBusinessNew mNetBusinessNew;
    private CircleBusinessNew mCircleBusinessNew;
    private UserInfo userInfo;
    private String userHeadImage1 = "", userHeadImage2 = "";
    private MyGridView bianjieGV, shenghuoGV, gengduoGV;
    private List<PackageInfo> youhuiList = new ArrayList<>();
    private List<DuoBaoTicket> duobaoQuanList = new ArrayList<>();


    /**
     * 刷新
     */
    private MaterialRefreshLayout mrlLayout;
    private GengDuoAdapter gengDuoAdapter;
    private List<GengDuoInfo> shenghuoList = new ArrayList<>();
    private List<GengDuoInfo> bianjieList = new ArrayList<>();
    private List<GengDuoInfo> otherList = new ArrayList<>();
    /**
     * 未读数量
     */
    private int msgCount;

    private List<PyqQuanzi> normalQuanziData = new ArrayList<>();
    private boolean shuobaCanIn = true;
    private int firstNUm;

    /**
     * Counts from separate tasks, added into the total shown in boonTV.
     */
    private int cardNum;
    private int vipTicketNum;
    private int cashCouponCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from XML are not applied.
        View view = inflater.inflate(R.layout.fragment_user_info, null);
        userInfo = SharePreUtil.getInstance().getUserInfo();
        initViews(view);
        mNetBusinessNew = new NetBusinessNew(getActivity());
        mCircleBusinessNew = new CircleBusinessNew(mActivity);
        // replace() swaps the substring "0.00" for "0": "0.00" shows as "0元" and "20.00" as "20元",
        // but "5.00" stays "5.00元". The same rule is used wherever the balance is shown.
        if (userInfo != null) balanceTV.setText(userInfo.getBalance().replace("0.00", "0") + "元");
        return view;
    }

    private void initViews(View view) {
        iv_Reload = view.findViewById(R.id.iv_Reload);
        myMsgIV = view.findViewById(R.id.myMsgIV);

        rlMyUserInfo = view.findViewById(R.id.rlMyUserInfo);
        ivUserCenterLogo = view.findViewById(R.id.ivUserCenterLogo);
        tvCenterUserName = view.findViewById(R.id.tvCenterUserName);
        tvHasMsgNum = view.findViewById(R.id.tvHasMsgNum);

        balanceLL = view.findViewById(R.id.balanceLL);
        balanceTV = view.findViewById(R.id.balanceTV);

        boonLL = view.findViewById(R.id.boonLL);
        boonTV = view.findViewById(R.id.boonTV);

        bianjieGV = view.findViewById(R.id.bianjieGV);
        shenghuoGV = view.findViewById(R.id.shenghuoGV);
        gengduoGV = view.findViewById(R.id.gengduoGV);

        mrlLayout = view.findViewById(R.id.mrlLayout);
        mrlLayout.setLoadMore(false);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                new UserBusiness(getActivity());
                // Pull-to-refresh repeats the same reload that onResume runs.
                UserBusiness.getUserInfo(new OnRequestComplete() {
                    @Override
                    public void onRequestSuccess(SimpleJsonData result) {
                        super.onRequestSuccess(result);
                        getManageList();
                        hasShowSayRedIcon(false);
                        getFindNewMessageNum();
                        userInfo = JSON.parseObject(result.getData(), UserInfo.class);
                        if (userInfo != null) {
                            balanceTV.setText(userInfo.getBalance().replace("0.00", "0") + "元");
                            setHeadAndTrueName();
                        }
                    }
                });


            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });
        myMsgIV.setOnClickListener(this);
        rlMyUserInfo.setOnClickListener(this);
        balanceLL.setOnClickListener(this);
        boonLL.setOnClickListener(this);
        iv_Reload.setOnClickListener(this);
        // The app logo is shown when the head image fails to load.
        loader = new PictureLoader(R.drawable.app_logo_square, 0);// 加载失败显示图片
        // Shows the cached circle head image until fetched user info replaces it in
        // setHeadAndTrueName.
        userHeadImage1 = SharePreUtil.getInstance().getPyqHead();
        loader.displayImage(Utils.getImageUrl(userHeadImage1), ivUserCenterLogo);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the constructor's effects are used. getUserInfo is called on the class, not on this
        // instance.
        new UserBusiness(getActivity());
        UserBusiness.getUserInfo(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                getManageList();
                hasShowSayRedIcon(false);
                getFindNewMessageNum();
                // Section lists and message counts are requested before the user info is parsed. A
                // null parse skips only the balance, avatar and name update.
                userInfo = JSON.parseObject(result.getData(), UserInfo.class);
                if (userInfo != null) {
                    balanceTV.setText(userInfo.getBalance().replace("0.00", "0") + "元");
                    setHeadAndTrueName();
                }
            }
        });
    }

    /**
     * 获取朋友圈最新消息
     */
    private void getFindNewMessageNum() {
        if (hasNetBeforeCall()) {
            mCircleBusinessNew = new CircleBusinessNew(getActivity());
            List<NameValuePair> params = new ArrayList<>();
            mCircleBusinessNew.getFindNewMessageNum(params, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1) {
                        // Empty data means no new circle messages and is stored as 0. Otherwise
                        // the data must be a plain integer or parseInt throws.
                        if (TextUtils.isEmpty(result.getData())) SharePreUtil.getInstance().setFindNewMsgNum(0);
                        else SharePreUtil.getInstance().setFindNewMsgNum(Integer.parseInt(result.getData()));

                        // The callback can run after the fragment has left its activity, so the
                        // host is checked before its icon is updated.
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setFindHasNewMessageRedIcon();
                        }
                        setFindNewsNumRedIcon();
                    }
                }
            });
        }
    }


    /**
     * 判断是否显示朋友圈的小红点
     *
     * @param isFrist 是否为第一次进入
     */
    private void hasShowSayRedIcon(boolean isFrist) {
        int num = SharePreUtil.getInstance().getPyqNewMsgNum();
        if (num <= 0) {
            SharePreUtil.getInstance().setIsShowPyqRedIcon(false);
        } else {
            SharePreUtil.getInstance().setIsShowPyqRedIcon(true);
        }
        // Only a first-entry call pushes the count into the item with oid 9 in the life-services
        // list. Other calls just update the stored flag. Stops at the first match.
        if (isFrist) {
            for (GengDuoInfo gengDuoInfo : shenghuoList) {
                if (gengDuoInfo.getOid() == 9) {
                    gengDuoInfo.setShowRedIcon(num);
                    if (gengDuoAdapter != null) gengDuoAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 获取服务管理列表
     */
    private void getManageList() {
        // Without a network connection, the refresh spinner is stopped and the reload icon is
        // shown so the user can retry.
        if (!hasNetBeforeCall()) {
            mrlLayout.finishRefresh();
            iv_Reload.setVisibility(View.VISIBLE);
        } else {
            List<NameValuePair> params = new ArrayList<>();
            mNetBusinessNew.getFeaturesModule(params, new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    mrlLayout.finishRefresh();
                    if (result.getResult() == 1) {
                        GengDuoList gengduoList = JSONObject.parseObject(result.getData(), GengDuoList.class);
                        // Each section list is replaced by the server's list. A grid is rebound
                        // only when its new list is non-null.
                        bianjieList = gengduoList.getBianjie_shenghuo();
                        shenghuoList = gengduoList.getShenhuo_service();
                        otherList = gengduoList.getOthers();
                        if (bianjieList != null) clickEventBianJie();
                        if (shenghuoList != null) clickEventShengHuo();
                        if (otherList != null) clickEventGengDuo();
                    } else ToastUtil.showToast("" + result.getMessage());
                }
            });
        }


    }

    /**
     * 设置头像和用户名
     */
    private void setHeadAndTrueName() {
        loader.displayImage(Utils.getImageUrl(userInfo.getUserheadimage()), ivUserCenterLogo);
        // Name priority: circle true name, then stored true name, then the login user name.
        if (!TextUtils.isEmpty(SharePreUtil.getInstance().getPyqTrueName())) {
            tvCenterUserName.setText(SharePreUtil.getInstance().getPyqTrueName());
        } else if (!TextUtils.isEmpty(userInfo.getTruename())) {
            // The check uses the truename from the fetched user info, but the text shown is the
            // true name stored in preferences.
            tvCenterUserName.setText(SharePreUtil.getInstance().getTrueName());
        } else {
            tvCenterUserName.setText(SharePreUtil.getInstance().getUserName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Reload:
                if (!hasNetBeforeCall()) ToastUtil.showToast(R.string.has_no_net);
                else {
                    // The reload icon is hidden before the request. getManageList shows it again
                    // if the network is still missing.
                    iv_Reload.setVisibility(View.GONE);
                    setFindNewsNumRedIcon();
                    getManageList();
                }
                break;
            case R.id.myMsgIV:
                // Request code 1 returns through onActivityResult, where result code 2 refreshes
                // the message badge.
                startActivityForResult(new Intent(mActivity, NewsCenterActivity.class), 1);
                break;
            case R.id.rlMyUserInfo:
                startActivity(new Intent(mActivity, MyUserInfoActivity.class));
                break;
            case R.id.balanceLL:
                startActivity(new Intent(mActivity, MyBillsActivity.class));
                break;
            case R.id.boonLL:
                startActivity(new Intent(mActivity, MyGoldsActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from a started screen redraws the circle message badge from stored
        // preferences.
        if (resultCode == 2) {
            setFindNewsNumRedIcon();
        }
        // Request code 10 re-reads the circle message count and updates the badge on the
        // life-services item.
        if (requestCode == 10) {
            hasShowSayRedIcon(true);
        }

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {
        switch (taskId) {
            // Same handling as getFindNewMessageNum: empty data counts as 0 and the stored count
            // drives the badge.
            case 100081:
                if (TextUtils.isEmpty(result.getData())) {
                    SharePreUtil.getInstance().setFindNewMsgNum(0);
                    msgCount = 0;
                } else {
                    msgCount = Integer.parseInt(result.getData());
                    SharePreUtil.getInstance().setFindNewMsgNum(msgCount);
                }
                setFindNewsNumRedIcon();
                break;
            case 100017:
                userInfo = JSON.parseObject(result.getData(), UserInfo.class);
                if (userInfo != null) balanceTV.setText(userInfo.getBalance().replace("0.00", "0") + "元");
                break;
            case 100044:
                // The coupons are replaced by the rows, so empty rows leave none.
                youhuiList.clear();
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<PackageInfo> list = new ArrayList<PackageInfo>(JSONArray.parseArray(result.getRows(), PackageInfo.class));
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            PackageInfo data = list.get(i);
                            if (data.getOclass().equals("YOUHUI")) {
                                youhuiList.add(data);
                            }
                        }
                    }
                }
                // Any failure parsing the lottery-ticket data, including a null result, is
                // swallowed here, and boonTV then keeps its previous text.
                try {
                    DuoBaoQuanListData duobaoQuan = JSONObject.parseObject(result.getData(), DuoBaoQuanListData.class);
                    duobaoQuanList = duobaoQuan.getDuobaoquanlist();
                    int num = 0;
                    // Total shown as "N个": "YOUHUI" packages + lottery tickets + cardNum +
                    // vipTicketNum + cashCouponCount. Example: 2 + 1 + 3 + 0 + 1 gives "7个". The
                    // three counters keep whatever tasks 100164, 100129 and 100174 last stored (0
                    // until they arrive), so the total depends on those tasks finishing first.
                    if (youhuiList != null) {
                        num = youhuiList.size();
                        if (duobaoQuanList != null) num += duobaoQuanList.size();
                        num = num + cardNum + vipTicketNum + cashCouponCount;
                    }
                    boonTV.setText(num + "个");
                } catch (Exception e) {

                }


                break;
            case 100164:
                // Card count only. It shows in boonTV the next time task 100044 is handled. Empty
                // data counts as 0.
                cardNum = TextUtils.isEmpty(result.getData()) ? 0 : Integer.parseInt(result.getData());
                break;
            case 100129:
                if (!TextUtils.isEmpty(result.getRows())) {
                    List<DuoVIPTicket> vipList = new ArrayList<>(JSONArray.parseArray(result.getRows(), DuoVIPTicket.class));
                    if (vipList != null) vipTicketNum = vipList.size();
                }
                break;
            case 100174:
                List<CashCouponInfo> cashCouponInfos = JSON.parseArray(result.getRows(), CashCouponInfo.class);
                if (cashCouponInfos != null) cashCouponCount = cashCouponInfos.size();
                break;
        }
    }

    /**
     * Reads the stored count rather than a parameter, so callers must save the new count to
     * preferences first.
     */
    public void setFindNewsNumRedIcon() {
        msgCount = SharePreUtil.getInstance().getFindNewMsgNum();
        // Null until onCreateView has inflated the layout.
        if (tvHasMsgNum != null) {
            // INVISIBLE keeps the badge's layout space. Counts from 1 to 99 show as-is, and 100 or
            // more shows "99+".
            if (msgCount <= 0) tvHasMsgNum.setVisibility(View.INVISIBLE);
            else if (msgCount > 0 && msgCount < 100) {
                tvHasMsgNum.setVisibility(View.VISIBLE);
                tvHasMsgNum.setText(msgCount + "");
            } else {
                tvHasMsgNum.setVisibility(View.VISIBLE);
                tvHasMsgNum.setText("99+");
            }
        }

    }

    private void clickEventGengDuo() {
        gengduoGV.setAdapter(new GengDuoAdapter(mActivity, otherList));
        gengduoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the field at click time, so after a refresh the click goes to the newly
                // fetched list.
                if (otherList.get(i).getStateMent() == 0) {
                    Intent webintent = new Intent(mActivity, WoDeWebViewActivity.class);
                    webintent.putExtra("title", otherList.get(i).getModuleName());
                    webintent.putExtra("url", otherList.get(i).getAndroidUrl());
                    startActivity(webintent);
                } else {
                    // Logout order: end the session on the server, reset the discover flag, mark
                    // logged out, open login, clear the session and circle data, then finish the
                    // host activity so Back cannot return to it.
                    if (otherList.get(i).getModuleName().equals("退出登录")) {
                        mNetBusinessNew.wifiLogout(new ArrayList<NameValuePair>(), new OnRequestComplete() {});
                        DiscoverFragment.data = 0;
                        SharePreUtil.getInstance().setHasLogin(false);
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        SharePreUtil.getInstance().setSession("");
                        CommonUtils.clearPyqData(mActivity);
                        mActivity.finish();
                    } else if (otherList.get(i).getModuleName().equals("关于我们")) {
                        startActivity(new Intent(mActivity, MyAboutActivity.class));
                    } else if (otherList.get(i).getModuleName().equals("修改密码")) {
                        startActivity(new Intent(mActivity, ChangePassWordActivity.class));
                    }
                }
            }
        });
    }

    private void clickEventShengHuo() {
        // Kept in a field so hasShowSayRedIcon can redraw this grid after changing an item's
        // badge.
        gengDuoAdapter = new GengDuoAdapter(mActivity, shenghuoList);
        shenghuoGV.setAdapter(gengDuoAdapter);
        shenghuoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (shenghuoList.get(i).getStateMent() == 0) {
                    Intent webintent = new Intent(mActivity, WoDeWebViewActivity.class);
                    webintent.putExtra("title", shenghuoList.get(i).getModuleName());
                    webintent.putExtra("url", shenghuoList.get(i).getAndroidUrl());
                    startActivity(webintent);
                }
            }
        });
    }

    private void clickEventBianJie() {
        bianjieGV.setAdapter(new GengDuoAdapter(mActivity, bianjieList));
        bianjieGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (bianjieList.get(i).getStateMent() == 0) {
                    // Position 4 always opens the common-questions page on the fixed host path,
                    // whatever title or URL the server sends for that slot.
                    if (i == 4) {// 常见问题
                        Intent normalQuestion = new Intent(mActivity, PublicWebViewActivity.class);
                        normalQuestion.putExtra("title", bianjieList.get(i).getModuleName());
                        normalQuestion.putExtra("url", Constants.NEW_HOST_URL + "/html/CJWT");
                        startActivity(normalQuestion);
                    } else {
                        Intent webintent = new Intent(mActivity, WoDeWebViewActivity.class);
                        webintent.putExtra("title", bianjieList.get(i).getModuleName());
                        webintent.putExtra("url", bianjieList.get(i).getAndroidUrl());
                        startActivity(webintent);
                    }
                } else {
                    // Items with a non-zero statement are matched by exact module name, so the
                    // server's display text selects the screen. Names not listed here do nothing.
                    if (bianjieList.get(i).getModuleName().equals("我的时长")) {
                        startActivity(new Intent(mActivity, MyTimeActivity.class));
                    } else if (bianjieList.get(i).getModuleName().equals("代理商")) {
                        AgencyModel agencyModel = new AgencyModel();
                        agencyModel.getAgencyByUserName(new OnRequestComplete() {
                            @Override
                            public void onRequestSuccess(SimpleJsonData result) {
                                super.onRequestSuccess(result);
                                // Result codes pick the agency screen: 1 stores the agency info
                                // and opens the agency page, 2 the refusal page, 3 the approval
                                // page, 0 the explanation page. Any other code does nothing.
                                if (result.getResult() == 1) {
                                    SharePreUtil.getInstance().setAgencyInfo(result.getData());
                                    ApplyResult applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                                    startActivity(new Intent(getActivity(), AgencyActivity.class).putExtra("applyResult", applyResult));
                                } else if (result.getResult() == 2) {
                                    ApplyResult applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                                    startActivity(new Intent(getActivity(), RefuseApplyActivity.class).putExtra("applyResult", applyResult));
                                } else if (result.getResult() == 3) {
                                    ApplyResult applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                                    startActivity(new Intent(getActivity(), ApprovalAgencyActivity.class).putExtra("applyResult", applyResult));
                                } else if (result.getResult() == 0) {
                                    startActivity(new Intent(getActivity(), ExplainAgencyActivity.class));
                                }
                            }
                        });
                    } else if (bianjieList.get(i).getModuleName().equals("购买金币")) {
                    }
                }
            }
        });
    }

    /**
     * Any failed task stops the pull-to-refresh spinner so it does not stay on screen.
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {
        mrlLayout.finishRefresh();
    }


}
