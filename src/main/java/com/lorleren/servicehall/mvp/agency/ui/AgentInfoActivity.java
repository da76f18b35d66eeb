/*
 * Shows the signed-in agent's profile and lets the user replace their head image. onCreate binds
 * views and asks the presenter to load the profile, and pull-to-refresh repeats that request;
 * setAgentInfo then fills the screen from an ApplyResult. Changing the head runs as a chain: a
 * dialog offers camera or gallery, the picture is cropped, doLogin signs in again with stored
 * credentials, and updateHead uploads the file on a worker thread. The upload result comes back
 * through the handler on the main thread. Every step of that chain reads and writes the single
 * file named by imageUri.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.PyqUserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.tool.BitmapUtil;
import com.lorleren.servicehall.tool.DialogUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.PostFilesUtil;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Utils;
import com.ixnevia.lovecloud.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述：零售商详细信息
 */
public class AgentInfoActivity extends BaseActivityNew implements View.OnClickListener {

    /**
     * These annotated fields are filled by ButterKnife.bind in onCreate, while the unannotated
     * views below are looked up by hand in initViews.
     */
    @BindView(R.id.tv_agency_grave)
    TextView tvAgencyGrave;
    @BindView(R.id.tv_agency_id)
    TextView tvAgencyId;
    @BindView(R.id.tv_agency_address)
    TextView tvAgencyAddress;
    @BindView(R.id.tv_agency_phone_number)
    TextView tvAgencyPhoneNumber;
    @BindView(R.id.tv_set_password)
    TextView tvSetPassword;
    @BindView(R.id.ll_set_password)
    LinearLayout llSetPassword;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    private AgencyPresenter presenter;
    private LinearLayout llUserHead;
    private MaterialRefreshLayout mrlLayout;
    /**
     * Holds the last profile shown and is forwarded to the pay-code screen; it stays null until
     * the first setAgentInfo call.
     */
    private ApplyResult agentInfo;

    /**
     * Request codes that onActivityResult switches on; TAKE_PICTURE has no action attached.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int CHOOSE_BIG_PICTURE = 3;
    /**
     * One fixed file serves as camera output, gallery copy target, crop input and output, and
     * upload source, so each step overwrites the previous image.
     */
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    private Uri imageUri;
    private UserBusiness mUserBusiness;
    private ImageView ivUserHead;
    private TextView tvTrueName;
    private PictureLoader loader;
    private PyqUserInfo mPyqUserInfo;

    /**
     * Created during construction on the main thread, so handleMessage runs there even though
     * updateHead posts to it from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // The loading indicator opened in doLogin is closed here for any message, whether the
            // upload succeeded or failed.
            dismissLoading();
            switch (msg.what) {
                case 100069:
                    SimpleJsonData data = null;
                    data = (SimpleJsonData) b.getSerializable("resultData");
                    // A result of 1 means success, and the returned data is turned into an image
                    // URL to refresh the head; any other code shows the server's message,
                    // including the local 999 failures built in updateHead.
                    if (data.getResult() == 1) {
                        ToastUtil.showToast("上传成功");
                        //刷新头像
                        loader.displayImage(Utils.getImageUrl(data.getData()), ivUserHead);
                    } else {
                        ToastUtil.showToast(data.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_info);
        ButterKnife.bind(this);
        presenter = new AgencyPresenter(this);
        setTitleText("个人信息");
        initViews();
        // Must be set before any picture flow, since onActivityResult ignores every result while
        // imageUri is null.
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        loader = new PictureLoader(R.drawable.app_logo_square, 0);
        mUserBusiness = new UserBusiness(mContext);
        // Starts the profile load; the refresh listener in initViews makes the same call.
        presenter.setAgentInfo();
    }

    private void initViews() {

        mrlLayout = findViewById(R.id.mrlLayout);
        tvTrueName = findViewById(R.id.tvTrueName);
        ivUserHead = findViewById(R.id.ivUserHead);
        llUserHead = findViewById(R.id.llUserHead);
        llUserHead.setOnClickListener(this);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.setAgentInfo();
            }
        });
    }

    /**
     * Ends the refresh animation and fills every field. When truename is null, the nickname and
     * oid are shown instead, the grade is fixed at 3, and the address row, phone row and divider
     * are hidden. Otherwise the real-name values are written again.
     */
    public void setAgentInfo(ApplyResult agentInfo) {
        this.agentInfo = agentInfo;
        mrlLayout.finishRefresh();
        // Prefixing with an empty string makes a null value display as the text null instead of
        // throwing.
        tvTrueName.setText("" + agentInfo.getTruename());
        tvAgencyPhoneNumber.setText("" + agentInfo.getPhone_number());
        tvAgencyAddress.setText("" + agentInfo.getAddress());
        tvAgencyId.setText("" + agentInfo.getId_number());
        tvAgencyGrave.setText(agentInfo.getGrade() + "级");
        // The head image comes from the locally stored URL, not from agentInfo.
        loader.displayImage(SharePreUtil.getInstance().getUserHeadImage(), ivUserHead);
        // A null or empty paycode selects the set label; any other value selects the reset label.
        if (TextUtils.isEmpty(agentInfo.getPaycode())) {
            tvSetPassword.setText("设置支付密码");
        } else {
            tvSetPassword.setText("重置支付密码");
        }
        if (agentInfo.getTruename() == null) {
            tvTrueName.setText("" + agentInfo.getNickname());
            tvAgencyPhoneNumber.setText("" + agentInfo.getPhone_number());
            tvAgencyId.setText("" + agentInfo.getOid());
            tvAgencyGrave.setText("3" + "级");
            llAddress.setVisibility(View.GONE);
            llPhoneNumber.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvTrueName.setText("" + agentInfo.getTruename());
            tvAgencyPhoneNumber.setText("" + agentInfo.getPhone_number());
            tvAgencyAddress.setText("" + agentInfo.getAddress());
            tvAgencyId.setText("" + agentInfo.getId_number());
            tvAgencyGrave.setText(agentInfo.getGrade() + "级");
        }

    }

    @OnClick(R.id.ll_set_password)
    public void onViewClicked() {
        // Passes the cached profile, which is still null if this is tapped before the first load
        // completes.
        startActivity(new Intent(this, SetPayCodeActivity.class).putExtra("agentInfo", agentInfo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llUserHead:
                DialogUtil.showImageSourceDialog(this, new DialogUtil.OnChoiceImageSourceListener() {
                    @Override
                    public void clickPhotograph() {
                        // With EXTRA_OUTPUT set, the camera writes the full-size photo into
                        // imageUri instead of returning a thumbnail.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, TAKE_BIG_PICTURE);
                    }

                    @Override
                    public void clickAlbum() {//头像选择相册
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, CHOOSE_BIG_PICTURE);
                    }
                });
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker, camera and crop results are all dropped here.
        if (resultCode == RESULT_OK && imageUri != null) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    break;
                case TAKE_BIG_PICTURE:
                    // The photo is cropped to 400 by 400 in place, and that crop returns under
                    // CROP_BIG_PICTURE.
                    cropImageUri(imageUri, 400, 400, CROP_BIG_PICTURE);
                    break;
                // At this point the cropped image is in imageUri. The local file is shown at once,
                // before the upload that doLogin starts has finished.
                case CROP_BIG_PICTURE:
                    Log.e("1", "裁剪成功");
                    //更新头像到服务器端
                    doLogin();
                    //加载到页面
                    loader.displayImage(imageUri.toString(), ivUserHead);
                    break;
                case CHOOSE_BIG_PICTURE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The gallery's content URI is copied into the fixed file first so the
                            // crop step can read from and write back to one file location.
                            BitmapUtil.copyFile(mContext, uri, imageUri);//将内容提供者的uri指向的图片转移到存储地址的图片
                            cropImageUri(imageUri, 400, 400, CROP_BIG_PICTURE);
                        }
                    }

                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {
        // A success for task 100007 also starts the head upload directly, without the login step.
        switch (taskId) {
            case 100007:
                updateHead();
                break;

            default:
                break;
        }
    }


    /**
     * Requests a square crop of the given size. Input and output are the same uri, and return-data
     * is false, so the result arrives in the file rather than in the result intent.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//压缩
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Fails fast with a toast when there is no network. Otherwise it shows loading and signs in
     * with the stored username and password, and calls updateHead only when the result is 1.
     */
    public void doLogin() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", SharePreUtil.getInstance().getUserName()));
        params.add(new BasicNameValuePair("password", SharePreUtil.getInstance().getPassword()));
        params.add(new BasicNameValuePair("pushtype", "2"));
        mUserBusiness.doLogin(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    updateHead();
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

    private void updateHead() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }
        // The upload runs off the main thread because Android forbids network I/O there. Each
        // result is handed back as a message to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();//存普通类形文本
                    Map<String, File> head_params = new HashMap<>();//存文件
                    // Resolves imageUri to a file path so the multipart upload can attach the
                    // cropped image under its file name.
                    File file = new File(BitmapUtil.getRealFilePath(mContext, imageUri));
                    head_params.put(file.getName(), file);
                    String url = Constants.NEW_HOST_URL + "/rest/v1//saveUserheadImage";
                    String sendResult = PostFilesUtil.changeHead2(url, params, head_params,
                            SharePreUtil.getInstance().getSession());
                    Log.e("1", "sendResult == " + sendResult);
                    // A non-JSON reply and an IOException both become a result of 999 with an
                    // upload-failed message, so these paths always post a message with what set to
                    // 100069.
                    if (Utils.isJson(sendResult)) {
                        SimpleJsonData resultDate = JSON.parseObject(sendResult, SimpleJsonData.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resultData", resultDate);
                        Message msg = new Message();
                        msg.what = 100069;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } else {
                        SimpleJsonData resultDate = new SimpleJsonData();
                        resultDate.setMessage("上传失败");
                        resultDate.setResult(999);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("resultData", resultDate);
                        Message msg = new Message();
                        msg.what = 100069;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    Log.e("1", "IO异常");
                    e.printStackTrace();
                    SimpleJsonData resultDate = new SimpleJsonData();
                    resultDate.setMessage("上传失败");
                    resultDate.setResult(999);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resultData", resultDate);
                    Message msg = new Message();
                    msg.what = 100069;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    @Override
    public void reloadData() {

    }


    /**
     * Any failed task stops the refresh animation, whichever request it was.
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {
        mrlLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
