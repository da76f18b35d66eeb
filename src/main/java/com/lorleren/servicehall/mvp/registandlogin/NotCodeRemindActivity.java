/*
 * Shows a static reminder screen: onCreate sets the layout and the title from string resources,
 * and the reload and request-result hooks required by the base activity are left empty.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.os.Bundle;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.ixnevia.lovecloud.R;

public class NotCodeRemindActivity extends BaseActivityNew {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notcode_remind);
		setTitleText(R.string.not_code_remind);
	}

	@Override
	public void reloadData() {

	}
	@Override
	protected void reqeustSuccess(int taskId, SimpleJsonData result) {

	}

	@Override
	protected void reqeustFailure(int taskId, SimpleJsonData result) {

	}
}
