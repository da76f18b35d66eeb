/*
 * Lets the user change their password. The confirm button runs modefyPwd, which checks the two new
 * entries locally and then sends the old and new password through UserBusiness.modifyPwd. On
 * result 1 it stores the new password in SharePreUtil and closes the screen.
 */
package com.ixnevia.lovecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePassWordActivity extends BaseActivityNew {
	private EditText etOldpw;
	private EditText etNewpw;
	private EditText etNewpwAgain;
	private UserBusiness mUserBusiness;
	/**
	 * Kept in a field so the success callback saves the same value that was sent to the server.
	 */
	private String strnewpw;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);
		setTitleText(R.string.lable_change_pw_title);
		mUserBusiness = new UserBusiness(mContext);
		etOldpw = findViewById(R.id.change_pw_et_old_pw);
		etNewpw = findViewById(R.id.change_pw_et_new_pw);
		etNewpwAgain = findViewById(R.id.change_pw_et_new_pw_again);
		TextView btnSure = findViewById(R.id.change_pw_btn_sure);
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modefyPwd();
			}
		});
	}

	private void modefyPwd() {
		String stroldpw = etOldpw.getText().toString();
		strnewpw = etNewpw.getText().toString();
		String strnewagainpw = etNewpwAgain.getText().toString();
		// The mismatch check runs before the length check, so "abc" against "abd" shows the
		// mismatch toast even though both are too short.
		if (!strnewpw.equals(strnewagainpw)) {
			ToastUtil.showToast(R.string.lable_tip_pw_not_equest);
		} else if (strnewpw.length() < 6 || strnewpw.length() > 20) {
			ToastUtil.showToast(R.string.lable_tip_pw_length_error);
		} else {
			// The network is checked only after the local checks pass, so an input error is
			// reported even when offline.
			if (!hasNetBeforeCall()) {
				ToastUtil.showToast(R.string.has_no_net);
			} else {
				showLoading("加载中...");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("oldpassword", stroldpw));
				params.add(new BasicNameValuePair("newpassword", strnewpw));
				mUserBusiness.modifyPwd(params, new OnRequestComplete() {

					@Override
					public void onRequestSuccess(SimpleJsonData result) {
						super.onRequestSuccess(result);
						if (result.getResult() == 1) {
							ToastUtil.showToast("密码修改成功");
							SharePreUtil.getInstance().setPassword(strnewpw);
							finish();
						} else {
							// Any result other than 1 shows the server message; concatenating with
							// "" turns a null message into the text "null" rather than passing
							// null.
							ToastUtil.showToast("" + result.getMessage());
						}
					}
				});
			}
		}
	}

	@Override
	public void reloadData() {

	}

}
