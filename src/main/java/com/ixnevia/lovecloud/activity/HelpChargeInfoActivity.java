/*
 * Reads the help, userName and PackageInfo extras once in onCreate and keeps them in fields, so
 * the confirm listener forwards the same values each time it is tapped. Only userName is
 * displayed.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorleren.servicehall.base.ActivityManagers;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.ixnevia.lovecloud.R;

/**
 * Confirmation screen. It shows the target user name and passes help, PackageInfo and the user
 * name (as phoneNumber, the key BuyPkgActivity reads) on to BuyPkgActivity.
 */
public class HelpChargeInfoActivity extends BaseActivityNew {
	private boolean isHelp;
	private String userName;
	private PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcharge_info_activity);
		setTitleText("确认购买信息");
		// A missing "help" extra counts as false.
		isHelp = getIntent().getBooleanExtra("help", false);
		userName = getIntent().getStringExtra("userName");
		packageInfo = (PackageInfo) getIntent().getSerializableExtra(
				"PackageInfo");
		initView();
	};

	private void initView() {
		TextView tvUserName = findViewById(R.id.tv_helpcharge_info_username);
		tvUserName.setText(userName);
		this.findViewById(R.id.btn_helpcharge_info).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								BuyPkgActivity.class);
						intent.putExtra("help", isHelp);
						intent.putExtra("phoneNumber", userName);
						intent.putExtra("PackageInfo", packageInfo);
						// This screen stays open after starting BuyPkgActivity, so going back
						// returns here.
						startActivity(intent);
					}
				});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Registers with ActivityManagers on every resume, not only on first creation.
		ActivityManagers.addActivityToList(this);
	}
	
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonData result) {
		
	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {
		
	}

	@Override
	public void reloadData() {

	}
	

}
