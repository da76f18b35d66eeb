/*
 * Screen whose title depends on the boolean "help" extra, which defaults to false. Only without
 * that flag does it add a right-hand header text that opens HelpChargeActivity. Its button opens
 * the system Wi-Fi settings.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.ixnevia.lovecloud.R;

public class HaveNoPackageActivity extends BaseActivityNew {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_have_no_package);
		boolean isHelp = getIntent().getBooleanExtra("help", false);
		if (isHelp) {
			setTitleText(R.string.lable_index_item_10);
		} else {
			setTitleText(R.string.lable_index_item_8);
			showHeadRightText("帮他人购买");
		}
		

		this.findViewById(R.id.btnGoToConnect).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS));
				// Finishing after starting the settings screen means going back from settings
				// skips this screen.
				finish();
			}
		});
	}
	
	@Override
	public void clickHeadRightText() {
		Intent intent = new Intent(this, HelpChargeActivity.class);
		startActivity(intent);
	}

}
