/*
 * Agent home screen: it shows the agent's data from the applyResult Intent extra, then fetches it
 * again in every onResume. On a result of 1 it saves the raw JSON to SharePreUtil and redraws the
 * views with setAgencyInfo. A grid of six tabs, built from tabItems, opens a screen chosen by the
 * tab's label in openTab.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.mvp.agency.entity.TabItemV;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.Tools;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商首页：头像和资料、余额、累计代充，以及进入各个代理商功能的宫格
 */
public class AgencyActivity extends BaseActivityNew {

    @BindView(R.id.civ_head)
    ImageView civHead;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_true_name_auth)
    TextView tvTrueNameAuth;
    @BindView(R.id.tv_id_phone)
    TextView tvIdPhone;
    @BindView(R.id.tv_agency_class)
    TextView tvAgencyClass;
    @BindView(R.id.tv_agency_address)
    TextView tvAgencyAddress;
    @BindView(R.id.tv_agency_balance)
    TextView tvAgencyBalance;
    @BindView(R.id.tv_custom_charge_total)
    TextView tvCustomChargeTotal;
    @BindView(R.id.rv_tab_item)
    RecyclerView rvTabItem;
    @BindView(R.id.tv_zhanghaoyu_e)
    TextView tvZhanghaoyuE;

    /**
     * The order sets the grid order, and each label is also the key that openTab switches on.
     */
    private List<TabItemV> tabItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency);
        // Must run before any use of the bound views, such as setAgencyInfo below.
        ButterKnife.bind(this);
        setTitleText("代理商");
        // Labels must match the cases in openTab exactly; any label that matches none of them
        // opens ChildAgentAddUpActivity.
        tabItems.add(new TabItemV(R.drawable.agency_tab_recharge, "客户充值"));
        tabItems.add(new TabItemV(R.drawable.agency_tab_record, "客户创建记录"));
        tabItems.add(new TabItemV(R.drawable.agency_tab_order, "充值记录"));
        tabItems.add(new TabItemV(R.drawable.agency_tab_business, "商家账户"));
        tabItems.add(new TabItemV(R.drawable.agency_tab_child, "子账号管理"));
        tabItems.add(new TabItemV(R.drawable.agency_tab_add_up, "子账号业绩"));
        // Three columns, so the six tabs fill two rows.
        rvTabItem.setLayoutManager(new GridLayoutManager(this, 3));
        rvTabItem.setAdapter(new TabAdapter());
        // With no extra, the cast gives null and setAgencyInfo returns without changes, so the
        // views stay empty until the onResume fetch comes back.
        setAgencyInfo((ApplyResult) getIntent().getSerializableExtra("applyResult"));
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the first open shows the extra and then the
        // fetched data.
        super.onResume();
        // 充值、代充之后回到这里，重新取一次余额
        new AgencyModel().getAgencyByUserName(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                // The base callback runs first, then only a result of 1 changes anything; other
                // results leave the screen as it is.
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    // The raw JSON is saved before it is parsed.
                    SharePreUtil.getInstance().setAgencyInfo(result.getData());
                    setAgencyInfo(JSON.parseObject(result.getData(), ApplyResult.class));
                }
            }
        });
    }

    /**
     * 没有真实姓名的是子账号：显示昵称，额度代替余额
     */
    private void setAgencyInfo(ApplyResult applyResult) {
        // A null object leaves every view as it was.
        if (applyResult == null) {
            return;
        }
        // The head image comes from SharePreUtil, not from applyResult.
        new PictureLoader(R.drawable.app_logo_square, 0).displayImage(SharePreUtil.getInstance().getUserHeadImage(), civHead);
        // Uses the nickname when it is not null, and otherwise falls back to the username.
        tvUserNickName.setText("" + (applyResult.getNickname() != null ? applyResult.getNickname() : applyResult.getUsername()));
        tvIdPhone.setText("" + applyResult.getPhone_number());
        // A null address shows as empty text.
        tvAgencyAddress.setText(applyResult.getAddress() == null ? "" : applyResult.getAddress());
        // A null truename marks a sub-account: the level is fixed at 3 and the balance label
        // becomes the remaining quota.
        if (applyResult.getTruename() == null) {
            tvTrueNameAuth.setText("子账号");
            tvAgencyClass.setText("3级");
            tvZhanghaoyuE.setText("剩余额度");
        } else {
            tvTrueNameAuth.setText("已实名");
            // Builds the level text from getGrade. Example: grade 2 shows 2级.
            tvAgencyClass.setText(applyResult.getGrade() + "级");
            tvZhanghaoyuE.setText("账户余额");
        }
        // The balance is appended as it is, with no formatting.
        tvAgencyBalance.setText(applyResult.getBalance() + "元");
        // The top-up total passes through Tools.to2dotString before 元 is added.
        tvCustomChargeTotal.setText(Tools.to2dotString(applyResult.getHelpbuy_amount()) + "元");
    }

    @OnClick(R.id.civ_head)
    void onViewClicked(View view) {
        // Only the head image is wired to a click, and it opens AgentInfoActivity.
        startActivity(new Intent(this, AgentInfoActivity.class));
    }

    private void openTab(String tabName) {
        Class<?> target;
        // Matches on label text, so renaming a tab in onCreate means changing the case here too.
        switch (tabName) {
            case "客户充值":
                target = CustomRechargeActivity.class;
                break;
            case "客户创建记录":
                target = CustomCreateRecordActivity.class;
                break;
            case "充值记录":
                target = OrderManagerActivity.class;
                break;
            case "商家账户":
                target = BusinessActivity.class;
                break;
            case "子账号管理":
                target = ChildAccountMActivity.class;
                break;
            default:
                // Covers 子账号业绩 and any label not listed above.
                target = ChildAgentAddUpActivity.class;
                break;
        }
        startActivity(new Intent(this, target));
    }

    /**
     * Inner class, so it reads the activity's tabItems directly; items added after setAdapter are
     * not shown without a notify call.
     */
    class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.agency_tab_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final TabItemV tabItem = tabItems.get(position);
            holder.ivTabIcon.setImageResource(tabItem.getPicRes());
            holder.tvTabName.setText(tabItem.getTabName());
            // The listener is set again on every bind and captures this position's item, so a
            // recycled holder never opens the previous tab.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTab(tabItem.getTabName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabItems.size();
        }

        /**
         * Finds its views once, when it is created, so binding does no lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivTabIcon;
            TextView tvTabName;

            ViewHolder(View itemView) {
                super(itemView);
                ivTabIcon = itemView.findViewById(R.id.iv_tab_icon);
                tvTabName = itemView.findViewById(R.id.tv_tab_name);
            }
        }
    }
}
