/*
 * Shows why an agency application was refused and lets the user start a new one. The refusal text
 * comes from an ApplyResult passed in the intent under "applyResult". The button opens
 * ApplyAgencyActivity and closes this screen.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.ixnevia.lovecloud.R;

public class RefuseApplyActivity extends BaseActivityNew {

    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.btn_enter_apply)
    TextView btnEnterApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_apply);
        ButterKnife.bind(this);
        setTitleText("申请失败");
        ApplyResult applyResult = (ApplyResult) getIntent().getSerializableExtra("applyResult");
        // Concatenating with "" turns a null statement into the text "null" instead of throwing.
        tvRefuseReason.setText("" + applyResult.getStatement());
    }

    @OnClick(R.id.btn_enter_apply)
    public void onViewClicked() {
        Intent intent = new Intent(RefuseApplyActivity.this, ApplyAgencyActivity.class);
        startActivity(intent);
        // Finishing here keeps the refusal screen off the back stack once the user applies again.
        finish();
    }
}
