/*
 * Connects the agency screens to the network model. Most public methods show a loading indicator
 * on one screen and ask AgencyModel for data. The callback then dismisses the indicator, parses
 * the JSON rows or data with fastjson and hands the result to that screen. A presenter is built
 * around exactly one screen, and each method or adapter that touches a screen uses only that
 * screen's field, so calls must match the constructor used. A result code of 1 is handled as
 * success; other codes show the server message as a toast. The inner RecyclerView adapters render
 * the parsed lists.
 */
package com.lorleren.servicehall.mvp.agency;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.entity.AgentAddUpResult;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.mvp.agency.entity.ChildAgent;
import com.lorleren.servicehall.mvp.agency.entity.CreateAccountResult;
import com.lorleren.servicehall.mvp.agency.entity.CreateRecodeResult;
import com.lorleren.servicehall.mvp.agency.entity.OrderResult;
import com.lorleren.servicehall.mvp.agency.ui.AgentInfoActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAccountMActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAgentAddUpActivity;
import com.lorleren.servicehall.mvp.agency.ui.ChildAgentDetailActivity;
import com.lorleren.servicehall.mvp.agency.ui.CustomCreateRecordActivity;
import com.lorleren.servicehall.mvp.agency.ui.CustomRechargeActivity;
import com.lorleren.servicehall.mvp.agency.ui.OrderManagerActivity;
import com.lorleren.servicehall.mvp.agency.ui.SeachRecodeActivity;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.StringUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Tools;
import com.lorleren.servicehall.view.ScaleTextView;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.HaveNoPackageActivity;

import java.util.List;

public class AgencyPresenter {
    /**
     * Issues every request made in this class; each presenter owns its own instance.
     */
    private AgencyModel agencyModel = new AgencyModel();
    /**
     * Only the screen passed to the constructor is ever set. The other six screen fields stay
     * null, because nothing else assigns them.
     */
    private AgentInfoActivity agentInfoActivity;
    private OrderManagerActivity orderManagerActivity;
    private SeachRecodeActivity seachRecodeActivity;
    private ChildAccountMActivity childAccountMActivity;
    private CustomCreateRecordActivity customCreateRecordActivity;
    private ChildAgentAddUpActivity childAgentAddUpActivity;
    private CustomRechargeActivity customRechargeActivity;
    /**
     * Each constructor fills just one screen field, and that decides which methods can be called.
     * For example, setPackageList, createAccount, hasPayCode, checkPassWord and the package
     * adapter all need this screen.
     */
    public AgencyPresenter(CustomRechargeActivity customRechargeActivity) {
        this.customRechargeActivity = customRechargeActivity;
    }

    public AgencyPresenter(ChildAgentAddUpActivity childAgentAddUpActivity) {
        this.childAgentAddUpActivity = childAgentAddUpActivity;
    }

    public AgencyPresenter(CustomCreateRecordActivity customCreateRecordActivity) {
        this.customCreateRecordActivity = customCreateRecordActivity;
    }

    public AgencyPresenter(ChildAccountMActivity childAccountMActivity) {
        this.childAccountMActivity = childAccountMActivity;
    }

    public AgencyPresenter(SeachRecodeActivity seachRecodeActivity) {
        this.seachRecodeActivity = seachRecodeActivity;
    }

    public AgencyPresenter(OrderManagerActivity orderManagerActivity) {
        this.orderManagerActivity = orderManagerActivity;
    }

    public AgencyPresenter(AgentInfoActivity agentInfoActivity) {
        this.agentInfoActivity = agentInfoActivity;
    }

    /**
     * Fetches the agent's own record and passes it to the info screen. No loading indicator is
     * shown, and a failed request is left to OnRequestComplete's own handling.
     */
    public void setAgentInfo() {
        agencyModel.getAgencyByUserName(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    // Here result.getData() holds a single JSON object, which is parsed into one
                    // ApplyResult.
                    ApplyResult applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                    agentInfoActivity.setAgentInfo(applyResult);
                } else {
                    // Prefixing "" turns a null message into the text "null" instead of passing
                    // null on.
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    /**
     * Loads the agent's orders for a date range, friend account and buy type. It then fills the
     * order list and the recharge total on the order-management screen.
     */
    public void setOrderListData(String startdate, String enddate, String friend_username, String buytype){
        orderManagerActivity.showLoading("加载中");
        agencyModel.getAgentOrder(startdate, enddate, friend_username,buytype, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // The loading dialog and the pull-to-refresh state are both ended before the
                // result code is checked. That way an error response does not leave either one
                // running.
                orderManagerActivity.dismissLoading();
                orderManagerActivity.finishReflashing();
                if (result.getResult() != 1) {
                    ToastUtil.showToast("" + result.getMessage());
                    return;
                }
                // rows is a JSON array string. An empty array gives a list of size 0, which makes
                // the no-data label visible; the list is bound either way.
                List<OrderResult> resultList = JSON.parseArray(result.getRows(), OrderResult.class);
                if (resultList.size()>0) {
                    orderManagerActivity.getTvNoData().setVisibility(View.GONE);
                } else {
                    orderManagerActivity.getTvNoData().setVisibility(View.VISIBLE);
                }
                orderManagerActivity.bindListData(resultList);
                // getData carries the total here. Concatenating with "" turns it into display text
                // and turns null into "null".
                orderManagerActivity.setTvRechargeTotal(result.getData() + "");
            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                super.onRequestFailed(resultDate);
                orderManagerActivity.finishReflashing();
            }
        });
    }

    /**
     * Searches orders by friend account alone: the two dates and the buy type are passed to the
     * model as null. Unlike the order-management load, there is no refresh state to end here.
     */
    public void setSearchResultListData(String friend_username) {
        seachRecodeActivity.showLoading("加载中");
        agencyModel.getAgentOrder(null,null, friend_username, null, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                seachRecodeActivity.dismissLoading();
                if (result.getResult() == 1) {
                    // The same empty-list rule applies: zero parsed orders shows the no-data label
                    // after binding.
                    List<OrderResult> resultList = JSON.parseArray(result.getRows(), OrderResult.class);
                    seachRecodeActivity.bindListData(resultList);
                    if (resultList.size() > 0) {
                        seachRecodeActivity.getTvNoData().setVisibility(View.GONE);
                    } else {
                        seachRecodeActivity.getTvNoData().setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }

            }
        });
    }

    /**
     * Loads the sub-accounts created within the date range. The total shown comes from
     * result.getRecords(), not from the size of the parsed list.
     */
    public void setCreateChildAccountListData(String startdate, String enddate) {
        childAccountMActivity.showLoading("加载中");
        agencyModel.getChildAccountList(startdate, enddate, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                childAccountMActivity.dismissLoading();
                childAccountMActivity.finishReflashing();
                // On success the total is set before the list is bound, and then the no-data label
                // is toggled by list size.
                if (result.getResult() == 1) {
                    List<ChildAgent> childAgentList = JSON.parseArray(result.getRows(), ChildAgent.class);
                    childAccountMActivity.setTvCreateTotal(result.getRecords() + "");
                    childAccountMActivity.bindListData(childAgentList);
                    if (childAgentList.size() > 0 ) {
                        childAccountMActivity.getTvNoData().setVisibility(View.GONE);
                    } else {
                        childAccountMActivity.getTvNoData().setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    /**
     * Loads the accounts created within the date range. It follows the sub-account load, but this
     * screen uses finishRefreshing and getNotDataText, and a failed request also ends refreshing.
     */
    public void setCreateRecordData(String startdate, String enddate){
        customCreateRecordActivity.showLoading("加载中");
        agencyModel.getAccountList(startdate, enddate, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                customCreateRecordActivity.dismissLoading();
                customCreateRecordActivity.finishRefreshing();
                if (result.getResult() == 1) {
                    List<CreateRecodeResult> createRecodeList = JSON.parseArray(result.getRows(), CreateRecodeResult.class);
                    if (createRecodeList.size() > 0) {
                        customCreateRecordActivity.getNotDataText().setVisibility(View.GONE);
                    } else {
                        customCreateRecordActivity.getNotDataText().setVisibility(View.VISIBLE);
                    }
                    customCreateRecordActivity.bindListData(createRecodeList);
                    // The count shown is result.getRecords() made into text, so a missing value
                    // shows as "null".
                    customCreateRecordActivity.setTvCreateTotal(result.getRecords() + "");
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                super.onRequestFailed(resultDate);
                customCreateRecordActivity.finishRefreshing();
            }
        });
    }

    /**
     * Loads per-sub-agent totals for the date range without an account argument. The screen's
     * total comes from result.getData() rather than from a record count.
     */
    public void setChildAgentAddUpData(String startdate, String enddate){
        childAgentAddUpActivity.showLoading("加载中");
        agencyModel.getChildAgentAddUp(startdate, enddate, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                childAgentAddUpActivity.dismissLoading();
                childAgentAddUpActivity.finishReflashing();
                if (result.getResult() == 1) {
                    List<AgentAddUpResult> addUpResultList = JSON.parseArray(result.getRows(), AgentAddUpResult.class);
                    if (addUpResultList.size() > 0) {
                        childAgentAddUpActivity.getTvNoData().setVisibility(View.GONE);
                    } else {
                        childAgentAddUpActivity.getTvNoData().setVisibility(View.VISIBLE);
                    }
                    childAgentAddUpActivity.bindListData(addUpResultList);
                    childAgentAddUpActivity.setTvCreateTotal(result.getData() + "");
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    /**
     * Overload that also passes an account to the model. The callback handling is identical to the
     * two-date version, so both must change together.
     */
    public void setChildAgentAddUpData(String account, String startdate, String enddate){
        childAgentAddUpActivity.showLoading("加载中");
        agencyModel.getChildAgentAddUp(account, startdate, enddate, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                childAgentAddUpActivity.dismissLoading();
                childAgentAddUpActivity.finishReflashing();
                if (result.getResult() == 1) {
                    List<AgentAddUpResult> addUpResultList = JSON.parseArray(result.getRows(), AgentAddUpResult.class);
                    if (addUpResultList.size() > 0) {
                        childAgentAddUpActivity.getTvNoData().setVisibility(View.GONE);
                    } else {
                        childAgentAddUpActivity.getTvNoData().setVisibility(View.VISIBLE);
                    }
                    childAgentAddUpActivity.bindListData(addUpResultList);
                    childAgentAddUpActivity.setTvCreateTotal(result.getData() + "");
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server to create a new account on the recharge screen. On success the parsed
     * CreateAccountResult is handed to setEtAccount. On an error code or a failed request,
     * initCreateBtn resets the create button after the message is shown.
     */
    public void createAccount() {
        customRechargeActivity.showLoading("正在创建账号");
        agencyModel.doCreateAccount(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                customRechargeActivity.dismissLoading();
                if (result.getResult() == 1) {
                    // getData is a single JSON object here, parsed into one CreateAccountResult.
                    CreateAccountResult createAccountResult = JSON.parseObject(result.getData(),CreateAccountResult.class);
                    customRechargeActivity.setEtAccount(createAccountResult);
                }else {
                    ToastUtil.showToast("" + result.getMessage());
                    customRechargeActivity.initCreateBtn();
                }

            }

            @Override
            public void onRequestFailed(SimpleJsonData resultDate) {
                // Failures are handled in full here, unlike most loads: the dialog is dismissed
                // and the message comes from the failed response.
                super.onRequestFailed(resultDate);
                customRechargeActivity.dismissLoading();
                ToastUtil.showToast("" + resultDate.getMessage());
                customRechargeActivity.initCreateBtn();
            }
        });
    }

    /**
     * Checks for a pay code before paying for the given account. Result 1 opens the password
     * dialog for that account. Result 99 opens the go-to-set-password dialog and also shows the
     * message, and any other code only shows the message.
     */
    public void hasPayCode(final String account){
        agencyModel.hasPayCode(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    customRechargeActivity.showPassWordDialog(account);
                } else {
                    if (result.getResult() == 99) {
                        customRechargeActivity.showDialogGoToSetPassword();
                    }
                    ToastUtil.showToast(""+result.getMessage());
                }
            }
        });
    }

    /**
     * Sends the pay password together with the chosen package and account in one request. Result 1
     * shows the purchase-success dialog; anything else shows the server message.
     */
    public void checkPassWord(String passWord, PackageInfo packageInfo, String account){
        customRechargeActivity.showLoading("加载中");
        agencyModel.checkPassWordAndPay(passWord,packageInfo,account, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                customRechargeActivity.dismissLoading();
                if (result.getResult() == 1) {
                    customRechargeActivity.showBuySuccessDialog();
                }else {
                    ToastUtil.showToast(""+result.getMessage());
                }
            }
        });
    }

    /**
     * Loads the purchasable packages and installs a new PackageAdatper on the recharge screen's
     * list.
     */
    public void setPackageList(){
        customRechargeActivity.showLoading("加载中");
        agencyModel.getPackagesList(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                customRechargeActivity.dismissLoading();
                if(result.getResult() == 1){
                    // An empty string and the literal "[]" both count as no packages. In that case
                    // the no-package screen opens only when the message equals the exact text
                    // checked below; otherwise nothing is shown.
                    if (!TextUtils.isEmpty(result.getRows()) && !"[]".equals(result.getRows())) {
                        List<PackageInfo> packageList = JSONArray.parseArray(result.getRows(), PackageInfo.class);
                        if (packageList != null && packageList.size() > 0) {
                            // Packages whose name matches either of the two recommended names
                            // start selected, so the first bind already pushes a price to the
                            // screen. If both names are present, both start selected.
                            for (int i = 0; i < packageList.size(); i++) {
                                PackageInfo packageInfo = packageList.get(i);
                                if ("30天上网套餐".equals(packageInfo.getOname()) || "月上网套餐".equals(packageInfo.getOname())) {
                                    packageInfo.setSelected(true);
                                }
                            }
                            RecyclerView rcyPackageView = customRechargeActivity.getRcyPackageView();
                            // Every successful load creates a fresh adapter that replaces any
                            // previous one, so a selection made earlier is not carried over.
                            PackageAdatper packageAdatper = new PackageAdatper(packageList);
                            rcyPackageView.setAdapter(packageAdatper);
                        }

                    } else if (null != result.getMessage() && "该用户未连接过yourwifi,无法获得套餐信息,请先登录yourwifi".equals(result.getMessage())) {
                        Intent intent = new Intent(customRechargeActivity,HaveNoPackageActivity.class);
                        customRechargeActivity.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    /**
     * Shows packages as selectable rows. Selection lives in each PackageInfo's selected flag, and
     * each rebind of a selected row pushes that package's price to the recharge screen. The
     * adapter therefore needs a presenter built with CustomRechargeActivity.
     */
    public class PackageAdatper extends RecyclerView.Adapter<PackageAdatper.ViewHolder> implements  View.OnClickListener{

        /**
         * Held by reference, so selection changes write straight into the list objects the
         * presenter parsed.
         */
        private List<PackageInfo> mData;

        public PackageAdatper(List<PackageInfo> data) {
            this.mData = data;
        }

        /**
         * Swaps in a new list and redraws every row. Position tags set afterwards refer to the new
         * list.
         */
        public void updateData(List<PackageInfo> data){
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public PackageAdatper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final PackageAdatper.ViewHolder holder, int position) {
            PackageInfo packageInfo = mData.get(position);
            // The price goes through StringUtil.stringToMoney and is wrapped in ￥ and 元. The
            // package time gets a 天 suffix, so 30 shows as "30天".
            holder.tvBuyTimePrice.setText("￥" + StringUtil.stringToMoney(packageInfo.getPrice()) + "元");
            holder.tvBuyTimeOPrice.setText(packageInfo.getPackagetime()+ "天");
                holder.tvBuyTimeDesc.setText(packageInfo.getOname());
                // Only the two recommended names show the recommend badge. Every other row hides
                // it, which matters because a recycled holder keeps the previous row's visibility.
                if(!"30天上网套餐".equals(packageInfo.getOname()) && !"月上网套餐".equals(packageInfo.getOname())) {
                    holder.ivBuyTimeRecommend.setVisibility(View.GONE);
                }else {
                    holder.ivBuyTimeRecommend.setVisibility(View.VISIBLE);
                    holder.ivBuyTimeRecommend.setBackgroundResource(R.drawable.bg_tuijian);
                }
            // The selected state is set in both branches because holders are reused. A selected
            // row also updates the screen's pay price while it is bound.
            if(packageInfo.isSelected()) {
                holder.rlBuyTimeParent.setSelected(true);
                customRechargeActivity.setTvPayPrice(packageInfo);
            }else{
                holder.rlBuyTimeParent.setSelected(false);
            }
            // The click handlers read this tag to find the tapped package. It is rewritten on
            // every bind because the holder may now show another row.
            holder.rlBuyTimeParent.setTag(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return mData == null? 0 : mData.size();
        }

        /**
         * Marks the tapped index as selected and clears every other flag, then rebinds all rows.
         * Example: with three packages and a tap at position 1, the flags become false, true,
         * false.
         */
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            for (int i=0;i<mData.size();i++) {
                if (i == position) {
                    mData.get(i).setSelected(true);
                } else {
                    mData.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Holder for one package row. ButterKnife.bind fills its views and wires the container
         * click to onViewClicked.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_buy_time_desc)
            TextView tvBuyTimeDesc;
            @BindView(R.id.tv_buy_time_OPrice)
            TextView tvBuyTimeOPrice;
            @BindView(R.id.tv_buy_time_price)
            TextView tvBuyTimePrice;
            @BindView(R.id.tvPkgTip)
            TextView tvPkgTip;
            @BindView(R.id.tvVipTip)
            TextView tvVipTip;
            @BindView(R.id.iv_buy_time_recommend)
            ImageView ivBuyTimeRecommend;
            @BindView(R.id.rl_buy_time_parent)
            RelativeLayout rlBuyTimeParent;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Reached through the row container's click listener and relies on the tag written in
             * onBindViewHolder. Example: tag 2 among four packages leaves only index 2 selected;
             * notifyDataSetChanged then rebinds, and index 2 updates the pay price.
             */
            @OnClick({R.id.rl_buy_time_parent})
            public void onViewClicked(View view) {
                int position = (int) view.getTag();
                for (int i = 0; i < mData.size(); i++) {
                    if (i == position) {
                        mData.get(i).setSelected(true);
                    } else {
                        mData.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists created accounts; tapping a row copies its username to the clipboard. The copy goes
     * through the create-record screen held by the presenter, so the adapter needs a presenter
     * built with CustomCreateRecordActivity.
     */
    public class RecordAdatper extends RecyclerView.Adapter<RecordAdatper.ViewHolder> implements  View.OnClickListener{

        private List<CreateRecodeResult> mData;

        public RecordAdatper(List<CreateRecodeResult> data) {
            this.mData = data;
        }

        public void updateData(List<CreateRecodeResult> data){
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public RecordAdatper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_rv_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecordAdatper.ViewHolder holder, int position) {
            CreateRecodeResult createRecodeResult = mData.get(position);

            // Concatenating with "" turns a null username into the text "null".
            holder.tv_create_account.setText("" + createRecodeResult.getUsername());
            holder.tv_create_date.setText(DateUtil.getYearMonthDayHourMin(createRecodeResult.getCreated_date()));
            // The adapter itself is the row click listener. The tag is rewritten on each bind, so
            // a recycled row copies the account it now shows.
            holder.mItemView.setOnClickListener(this);
            holder.mItemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mData == null? 0 : mData.size();
        }

        @Override
        public void onClick(View view) {
            // The position tag set at bind time picks the record in the current list.
            int position = (int)view.getTag();
            CreateRecodeResult createRecodeResult = mData.get(position);
            String username = createRecodeResult.getUsername();
            //得到剪贴板管理器
            ClipboardManager cm = (ClipboardManager) customCreateRecordActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(username);
            ToastUtil.showToast("复制账号到粘贴板");
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_create_account)
            ScaleTextView tv_create_account;
            @BindView(R.id.tv_create_date)
            ScaleTextView tv_create_date;

            /**
             * Keeps the whole row view so the adapter can attach the click listener and tag to it.
             */
            private View mItemView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mItemView = itemView;
            }
        }
    }


    /**
     * Lists sub-accounts with their recharge permission. A tap opens ChildAgentDetailActivity with
     * the ChildAgent in the "ChildAgent" extra, so ChildAgent must be Serializable or Parcelable.
     * The adapter needs a presenter built with ChildAccountMActivity.
     */
    public class ChildAgentAdatper extends RecyclerView.Adapter<ChildAgentAdatper.ViewHolder> {

        private List<ChildAgent> mData;

        public ChildAgentAdatper(List<ChildAgent> data) {
            this.mData = data;
        }

        public void updateData(List<ChildAgent> data){
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_agent_rv_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ChildAgent childAgent = mData.get(position);

            holder.tvName.setText("" + childAgent.getNickname());
            holder.tvAccount.setText("" + childAgent.getChild_account());
            holder.tvCreateDate.setText(DateUtil.getYearMonthDayHourMin(childAgent.getCreated_date()));
            // A permission of 1 shows the enabled label in comm_color. Any other value shows the
            // disabled label in the dark_333333 color.
            if (childAgent.getRecharge_permission() == 1) {
                holder.tvAuth.setText("启用");
                holder.tvAuth.setTextColor(childAccountMActivity.getResources().getColor(R.color.comm_color));
            } else {
                holder.tvAuth.setText("停用");
                holder.tvAuth.setTextColor(childAccountMActivity.getResources().getColor(R.color.dark_333333));
            }

            // Rows whose activity flag is not 1 collapse their item container to GONE. The holder
            // still takes a position in the list.
            holder.llItem.setVisibility(childAgent.getActivity() == 1? View.VISIBLE : View.GONE);
            // A new listener is made on each bind and captures this row's ChildAgent, so a
            // recycled holder opens the agent it currently shows.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    childAccountMActivity.startActivity(new Intent(childAccountMActivity, ChildAgentDetailActivity.class).putExtra("ChildAgent",childAgent));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData == null? 0 : mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_name)
            ScaleTextView tvName;
            @BindView(R.id.tv_account)
            ScaleTextView tvAccount;
            @BindView(R.id.tv_create_date)
            ScaleTextView tvCreateDate;
            @BindView(R.id.tv_auth)
            ScaleTextView tvAuth;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Renders orders, and each row's layout depends on the order's buy type.
     */
    public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

        private List<OrderResult> mData;

        public OrderAdapter(List<OrderResult> data) {
            this.mData = data;
        }

        public void updateData(List<OrderResult> data){
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_rv_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            OrderResult orderResult = mData.get(position);

            // BUYBALANCE orders show the discount, order price and pay mode rows, plus the buyer's
            // username. Other types hide those three rows; HELPBUY shows the friend's account and
            // any other type shows the username.
            if (orderResult.getBuytype().equals("BUYBALANCE")) {
                holder.llDiscount.setVisibility(View.VISIBLE);
                holder.llOrderPrice.setVisibility(View.VISIBLE);
                holder.llPayMode.setVisibility(View.VISIBLE);
                holder.tvRechargeAccount.setText("" + orderResult.getUsername());
                holder.tvOrderPrice.setText(orderResult.getAmount() + "元");
                // Any pay type other than ALIPAY is labelled as WeChat.
                if (orderResult.getPaytype().equals("ALIPAY")) {
                    holder.tvPayMode.setText("支付宝");
                } else {
                    holder.tvPayMode.setText("微信");
                }
                // The discount is multiplied by ten before formatting, so a stored 0.8 becomes 8.0
                // before Tools.to1dotString formats it and 折 is appended.
                holder.tvDiscount.setText(Tools.to1dotString(orderResult.getDiscount() * 10) + "折");
            } else {
                holder.llDiscount.setVisibility(View.GONE);
                holder.llOrderPrice.setVisibility(View.GONE);
                holder.llPayMode.setVisibility(View.GONE);
                if(orderResult.getBuytype().equals("HELPBUY")){
                    holder.tvRechargeAccount.setText("" + orderResult.getFriend_username());
                }else {
                    holder.tvRechargeAccount.setText("" + orderResult.getUsername());
                }
            }
            // These fields are filled for every buy type, after the branch.
            holder.tvOrderNumber.setText("" + orderResult.getOrdercode());
            holder.tvCommodityDescription.setText("" + orderResult.getDescription());
            holder.tvCreateDate.setText(DateUtil.getYearMonthDayHourMin(orderResult.getCreateddate()));
            // The paid amount is formatted by Tools.to2dotString and prefixed with ￥.
            holder.tvPayPrice.setText("￥" + Tools.to2dotString(orderResult.getPaymoney()));
        }

        @Override
        public int getItemCount() {
            return mData == null? 0 : mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_order_number)
            ScaleTextView tvOrderNumber;
            @BindView(R.id.tv_order_price)
            ScaleTextView tvOrderPrice;
            @BindView(R.id.ll_order_price)
            LinearLayout llOrderPrice;
            @BindView(R.id.tv_discount)
            ScaleTextView tvDiscount;
            @BindView(R.id.ll_discount)
            LinearLayout llDiscount;
            @BindView(R.id.tv_recharge_account)
            ScaleTextView tvRechargeAccount;
            @BindView(R.id.tv_commodity_description)
            ScaleTextView tvCommodityDescription;
            @BindView(R.id.tv_create_date)
            ScaleTextView tvCreateDate;
            @BindView(R.id.tv_pay_price)
            TextView tvPayPrice;
            @BindView(R.id.tv_pay_mode)
            ScaleTextView tvPayMode;
            @BindView(R.id.ll_pay_mode)
            LinearLayout llPayMode;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Shows per-sub-agent totals: created accounts, recharged accounts and the total recharge
     * amount. Rows have no click handling.
     */
    public class ChildAgentAddUpAdatper extends RecyclerView.Adapter<ChildAgentAddUpAdatper.ViewHolder> {

        private List<AgentAddUpResult> mData;

        public ChildAgentAddUpAdatper(List<AgentAddUpResult> data) {
            this.mData = data;
        }

        public void updateData(List<AgentAddUpResult> data){
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agent_add_up_rv_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            AgentAddUpResult agentAddUpResult = mData.get(position);
            holder.tvName.setText("" + agentAddUpResult.getNickname());
            holder.tvAccount.setText("" + agentAddUpResult.getChild_account());

            // The counts get a 个 suffix and the amount gets 元, so 3 created accounts shows as
            // "3个".
            holder.tvCreateAccount.setText(agentAddUpResult.getCreateaccount_num() + "个");
            holder.tvRechargeCount.setText(agentAddUpResult.getRechargeaccount_num() + "个");
            holder.tvRechargeTotal.setText(agentAddUpResult.getTotalrecharge_amount() + "元");
        }

        @Override
        public int getItemCount() {
            return mData == null? 0 : mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_name)
            ScaleTextView tvName;
            @BindView(R.id.tv_account)
            ScaleTextView tvAccount;
            @BindView(R.id.tv_create_account)
            ScaleTextView tvCreateAccount;
            @BindView(R.id.tv_recharge_count)
            ScaleTextView tvRechargeCount;
            @BindView(R.id.tv_recharge_total)
            ScaleTextView tvRechargeTotal;
            @BindView(R.id.ll_order_price)
            LinearLayout llOrderPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
