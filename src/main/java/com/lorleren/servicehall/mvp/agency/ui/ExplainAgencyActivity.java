/*
 * Shows the agency policy as one image and offers a button to apply. onCreate requests the policy
 * from the server. On success it loads the returned data as an image address into the background
 * view; otherwise it shows the server message. The apply button opens ApplyAgencyActivity and
 * closes this screen.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.MImageView;
import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 说明代理商
 */
public class ExplainAgencyActivity extends BaseActivityNew {
    @BindView(R.id.iv_background)
    MImageView ivBackground;
    @BindView(R.id.btn_enter_apply)
    TextView btnEnterApply;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_agency);
        ButterKnife.bind(this);
        setTitleText("代理商申请");
        this.getAgencyPolicyDescription(new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // A result of 1 means the data field holds the image to display. The "" prefix
                // shows a null message as the text "null".
                if (result.getResult()==1){
                    PictureLoader.getLoadingInstance().displayImage(result.getData(), ivBackground);
                }else{
                    ToastUtil.showToast(""+result.getMessage());
                }
            }
        });
    }

    /**
     * 获取代理商政策说明
     * @param onRequestComplete
     */
    public void getAgencyPolicyDescription(OnRequestComplete onRequestComplete){
        // The endpoint is a fixed path after NEW_HOST_URL. The body carries an empty parameter
        // list.
        String url = Constants.NEW_HOST_URL + "/rest/v1/agentpolicy/getAgencyPolicy";
        List<NameValuePair> listParams = new ArrayList<>();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        // The reply goes to the given callback, which onCreate uses to fill the image.
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    @OnClick(R.id.btn_enter_apply)
    public void onViewClicked() {
        Intent intent = new Intent(this,ApplyAgencyActivity.class);
        startActivity(intent);
        // Finishing here means pressing back on the apply page skips this screen.
        finish();
    }
}
