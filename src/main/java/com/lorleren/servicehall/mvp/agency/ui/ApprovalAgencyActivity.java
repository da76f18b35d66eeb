/*
 * Shows a submitted application taken from the ApplyResult passed in the "applyResult" extra: its
 * creation time, name, phone, address, ID number, and one or two ID photos. Type 1 (passport)
 * shows only the first image and hides the divider and the second image row. Other types split
 * id_photo on ",;,", the separator ApplyAgencyActivity places between its two uploads.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.tool.DateUtil;
import com.lorleren.servicehall.tool.PictureLoader;
import com.ixnevia.lovecloud.R;

/**
 * 申请进度
 */
public class ApprovalAgencyActivity extends BaseActivityNew {


    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_certificates)
    TextView tvCertificates;
    @BindView(R.id.iv_certificates)
    ImageView ivCertificates;
    @BindView(R.id.iv_certificates_back)
    ImageView ivCertificatesBack;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_second_pic)
    LinearLayout llSecondPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ButterKnife.bind(this);
        setTitleText("审批进度");
        // Requires the extra set by ApplyAgencyActivity; the lines below use it without a null
        // check.
        ApplyResult applyResult = (ApplyResult) getIntent().getSerializableExtra("applyResult");
        //证件类型 1.护照 2.身份证 3.其他
        if (applyResult.getId_type() == 1) {
            view.setVisibility(View.GONE);
            llSecondPic.setVisibility(View.GONE);
            //一张证件照
            PictureLoader pictureLoader = new PictureLoader(R.drawable.default_error);
            pictureLoader.displayImage(applyResult.getId_photo(),ivCertificates);
        }else {
            view.setVisibility(View.VISIBLE);
            llSecondPic.setVisibility(View.VISIBLE);
            // Example: "a.jpg,;,b.jpg" gives "a.jpg" for the front and "b.jpg" for the back. Index
            // 1 exists only if the separator is present, which ApplyAgencyActivity demands for
            // types 2 and 3 before submitting.
            String url1 = applyResult.getId_photo().split(",;,")[0];
            String url2 = applyResult.getId_photo().split(",;,")[1];
            PictureLoader pictureLoader = new PictureLoader(R.drawable.default_error);
            pictureLoader.displayImage(url1,ivCertificates);
            PictureLoader pictureLoader2 = new PictureLoader(R.drawable.default_error);
            pictureLoader2.displayImage(url2,ivCertificatesBack);

        }
        // The creation time goes through DateUtil for display as year, month, day, hour and
        // minute; the other fields are shown as received.
        tvCreateDate.setText("申请时间: "+ DateUtil.getYearMonthDayHourMin(applyResult.getCreated_date()));
        tvName.setText("姓         名: "+applyResult.getTruename());
        tvPhoneNumber.setText("联系电话: "+applyResult.getPhone_number());
        tvAddress.setText("联系地址: "+applyResult.getAddress());
        tvCertificates.setText("证件号码: "+applyResult.getId_number());

    }


}
