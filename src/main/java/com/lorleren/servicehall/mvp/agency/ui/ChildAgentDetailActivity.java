/*
 * Shows one child account's details from a ChildAgent passed as the serializable extra
 * "ChildAgent", and opens ChildAgentAddUpActivity for that account. The extra is required, because
 * childAgent is dereferenced right away with no null check.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.entity.ChildAgent;
import com.lorleren.servicehall.tool.DateUtil;
import com.ixnevia.lovecloud.R;

/**
 * 子账号详情：名称、账号、创建时间、额度和已充值金额，可进入这个子账号的业绩统计
 */
public class ChildAgentDetailActivity extends BaseActivityNew {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_agent_detail);
        setTitleText("子账号详情");
        // Declared final so that the click listener below can capture it.
        final ChildAgent childAgent = (ChildAgent) getIntent().getSerializableExtra("ChildAgent");
        ((TextView) findViewById(R.id.tv_name)).setText("" + childAgent.getNickname());
        ((TextView) findViewById(R.id.tv_account)).setText("" + childAgent.getChild_account());
        ((TextView) findViewById(R.id.tv_create_date)).setText(DateUtil.getYearMonthDayHourMin(childAgent.getCreated_date()));
        ((TextView) findViewById(R.id.tv_quota)).setText(childAgent.getQuota() + "元");
        ((TextView) findViewById(R.id.tv_current_recharge)).setText(childAgent.getCurrent_recharge() + "元");
        ((TextView) findViewById(R.id.tv_auth)).setText(childAgent.getRecharge_permission() == 1 ? "启用" : "停用");
        // Passes the account as child_account, which makes ChildAgentAddUpActivity query this
        // account alone instead of all of them.
        findViewById(R.id.btn_add_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChildAgentDetailActivity.this, ChildAgentAddUpActivity.class)
                        .putExtra("child_account", childAgent.getChild_account()));
            }
        });
    }
}
