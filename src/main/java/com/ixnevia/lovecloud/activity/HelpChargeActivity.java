/*
 * Screen for buying time for another account. onCreate passes the PackageInfo extra through and
 * loads the purchase history into a list. Tapping a history row fills both name fields. Next
 * validates the two entries and hands the name to BuyPkgActivity with help set to true. Continue
 * clears the form for a new entry, and each resume registers the screen with ActivityManagers.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorleren.servicehall.adapter.HelpHistoryAdapter;
import com.lorleren.servicehall.base.ActivityManagers;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.NetBusinessNew;
import com.lorleren.servicehall.eneity.HelpHistory;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.StringUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HelpChargeActivity extends BaseActivityNew implements
		View.OnClickListener {
	private EditText etHelpUserNameSure;
	private EditText etHelpUserName;
	private TextView btnContinue;
	private TextView btnToCharge;
	private TextView btnNext;
	private PackageInfo packageInfo;
	private ListView lvHelpChargeList;
	private LinearLayout llUserNameError;
	/**
	 * The same list object is given to HelpHistoryAdapter, and getHelpHistory refills it in place
	 * instead of replacing it.
	 */
	private List<HelpHistory> helpHistory = new ArrayList<HelpHistory>();
	private NetBusinessNew mNetBusinessNew;
	private HelpHistoryAdapter adapter;
	/**
	 * Set only in doFindUserReq after all checks pass. btnToCharge forwards whatever value it last
	 * held, which is null if validation never got that far.
	 */
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcharge_activity);
		setTitleText("帮好友购买时长");
		packageInfo = (PackageInfo) getIntent().getSerializableExtra(
				"PackageInfo");
		mNetBusinessNew = new NetBusinessNew(mContext);
		initView();
		getHelpHistory();
	}

	private void initView() {
		etHelpUserNameSure = findViewById(R.id.etHelpUserNameSure);
		etHelpUserName = findViewById(R.id.etHelpUserName);
		btnNext = findViewById(R.id.btnNext);
		btnContinue = findViewById(R.id.btnContinue);
		btnToCharge = findViewById(R.id.btnToCharge);
		llUserNameError = findViewById(R.id.llUserNameError);
		lvHelpChargeList = findViewById(R.id.lvHelpChargeList);
		btnNext.setOnClickListener(this);
		btnToCharge.setOnClickListener(this);
		btnContinue.setOnClickListener(this);

		adapter = new HelpHistoryAdapter(this, helpHistory);
		lvHelpChargeList.setAdapter(adapter);
		lvHelpChargeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both fields get the same name, so a tapped row always passes the match check in
				// doFindUserReq.
				etHelpUserName.setText(adapter.getItem(position).getFriend_username());
				etHelpUserNameSure.setText(adapter.getItem(position).getFriend_username());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityManagers.addActivityToList(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnContinue:
			etHelpUserNameSure.setText("");
			etHelpUserName.setText("");
			// Both focus flags are set before requestFocus so the cleared field can take focus
			// from touch as well as from keys.
			etHelpUserName.setFocusable(true);
			etHelpUserName.setFocusableInTouchMode(true);
			etHelpUserName.requestFocus();
			llUserNameError.setVisibility(View.GONE);
			// Continue hides the error row and shows Next again, returning the form to its entry
			// state.
			btnNext.setVisibility(View.VISIBLE);
			break;

		case R.id.btnToCharge:

			Intent intent = new Intent(mContext, BuyPkgActivity.class);
			intent.putExtra("help", false);
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		case R.id.btnNext:
			doFindUserReq();
			break;
		default:
			break;
		}
	}

	private void doFindUserReq() {
		// The checks run in order: name empty, confirmation empty, the two differ, then name equal
		// to the stored own user name. The first failing check shows its toast and stops.
		if (StringUtil.isEmpty(etHelpUserName.getText().toString())) {
			ToastUtil.showToast(getString(R.string.lable_helpcharge_inputname));
		} else if (StringUtil.isEmpty(etHelpUserNameSure.getText().toString())) {
			ToastUtil.showToast(getString(R.string.lable_helpcharge_inputname_again));
		} else if (!etHelpUserName.getText().toString()
				.equals(etHelpUserNameSure.getText().toString())) {
			ToastUtil.showToast(getString(R.string.lable_helpcharge_inputname_error));
		} else if (etHelpUserName.getText().toString().equals(SharePreUtil.getInstance().getUserName())) {
			ToastUtil.showToast("为自己购买请到购买时长模块");
		} else {
			// userName keeps the text as typed while phoneNumber is trimmed, so " abc " gives
			// userName " abc " and phoneNumber "abc".
			userName = etHelpUserName.getText().toString();
			if (!hasNetBeforeCall()) {
				ToastUtil.showToast(getResources().getString(R.string.has_no_net));
			} else {
				Intent intent = new Intent(mContext, BuyPkgActivity.class);
				intent.putExtra("help", true);
				intent.putExtra("PackageInfo", packageInfo);
				intent.putExtra("userName", userName);
				intent.putExtra("phoneNumber", etHelpUserName.getText().toString().trim());
				startActivity(intent);
				finish();
			}
		}
	}
	
	private void getHelpHistory() {
		if (!hasNetBeforeCall()) {
			ToastUtil.showToast(getResources().getString(R.string.has_no_net));
		} else {
			showLoading("加载中...");
			List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
			// Only page 1 with a limit of 99 is requested, so at most that many history entries
			// are requested.
			reqParams.add(new BasicNameValuePair("page", "1"));
			reqParams.add(new BasicNameValuePair("limit", "99"));
			mNetBusinessNew.getHelpHistory(reqParams, new OnRequestComplete() {
				@Override
				public void onRequestSuccess(SimpleJsonData result) {
					super.onRequestSuccess(result);
					if (result.getResult() == 1) {
						// Any result code other than 1, or empty rows, leaves the current list and
						// adapter untouched.
						if (!TextUtils.isEmpty(result.getRows())) {
							List<HelpHistory> list = new ArrayList<HelpHistory>(JSONArray.parseArray(result.getRows(), HelpHistory.class));
							helpHistory.clear();
							helpHistory.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	@Override
	public void reloadData() {

	}

}
