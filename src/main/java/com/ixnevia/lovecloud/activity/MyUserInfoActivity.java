/*
 * Shows the signed-in user's profile and lets the user change the name, email and head image. The
 * profile is fetched through CircleBusinessNew on create and on pull-to-refresh, and also arrives
 * from a "user_check_area" broadcast and from edit-screen results; all of these go through
 * showData. Changing the head image is a chain of activity results: the camera or gallery image is
 * put in imageUri and cropped in place. doLogin then re-authenticates, and on success updateHead
 * uploads the file on a worker thread. The Handler reports the upload outcome back on the main
 * thread.
 */
package com.ixnevia.lovecloud.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.lorleren.servicehall.business.CircleBusinessNew;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.PyqUserInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.registandlogin.RestEmailActivity;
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
 * 描述：个人中心（我的资料）
 **/
public class MyUserInfoActivity extends BaseActivityNew implements View.OnClickListener {


    private UserBusiness mUserBusiness;
    private ImageView ivUserHead;
    private TextView tvTrueName, tvEvtenixNum;
    private PictureLoader loader;

    private LinearLayout llUserHead, llTrueName;
    /**
     * One file location shared by capture, gallery copy, crop output and upload; each step of the
     * head-image chain reads or writes this same URI, so all of them must agree on it.
     */
    private Uri imageUri;
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// temp file存储文件的地址
    private static final int TAKE_PICTURE = 0;
    /**
     * Request codes for onActivityResult; they must stay distinct from each other and from 1001
     * and 20 so the switch there can tell the steps apart.
     */
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int CHOOSE_BIG_PICTURE = 3;

    private MaterialRefreshLayout mrlLayout;
    private CircleBusinessNew mCircleBusinessNew;
    private PyqUserInfo mPyqUserInfo;
    /**
     * Only the first query shows the loading dialog; later refreshes rely on the pull-to-refresh
     * indicator instead.
     */
    private boolean isFirstTime = true;

    /**
     * These fields are assigned by MyUserInfoActivity_ViewBinding when ButterKnife.bind runs, so
     * they cannot be private.
     */
    @BindView(R.id.llEvtenixNum)
    LinearLayout llEvtenixNum;
    @BindView(R.id.tvShoujihao)
    TextView tvShoujihao;
    @BindView(R.id.llShoujihao)
    LinearLayout llShoujihao;
    @BindView(R.id.tvYouXiang)
    TextView tvYouXiang;
    @BindView(R.id.llYouXiang)
    LinearLayout llYouXiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_usercenter);
        // Binding needs the layout set just above, and must happen before showData writes
        // tvYouXiang and tvShoujihao.
        ButterKnife.bind(this);
        setTitleText("个人信息");

        initViews();

        // Set before any picture intent can be launched; onActivityResult returns early if it is
        // null.
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        loader = new PictureLoader(R.drawable.app_logo_square, 0);
        mUserBusiness = new UserBusiness(mContext);
        mCircleBusinessNew = new CircleBusinessNew(mContext);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        initBroadcast();

        queryPyqUserInfo();
    }

    private void initViews() {
        mrlLayout = findViewById(R.id.mrlLayout);
        tvTrueName = findViewById(R.id.tvTrueName);

        tvEvtenixNum = findViewById(R.id.tvEvtenixNum);
        ivUserHead = findViewById(R.id.ivUserHead);
        llUserHead = findViewById(R.id.llUserHead);
        llTrueName = findViewById(R.id.llTrueName);

        llUserHead.setOnClickListener(this);
        llTrueName.setOnClickListener(this);

        // Pulling down re-runs the same query that onCreate starts.
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                queryPyqUserInfo();
            }
        });

    }

    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_check_area");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTrueName:
                // The edit screen needs the current profile, so taps before the first successful
                // load do nothing.
                if (mPyqUserInfo != null) {
                    Intent intent = new Intent(mContext, MyEditUserInfoActivity.class);
                    intent.putExtra("arg1", "名字");
                    intent.putExtra("arg2", mPyqUserInfo);
                    startActivityForResult(intent, 1001);
                }

                break;

            case R.id.llUserHead:
                DialogUtil.showImageSourceDialog(this, mChoiceImageSourceListener);
                break;

        }
    }

    /**
     * Another screen can push an updated profile: the PyqUserInfo in extra "arg1" replaces the
     * held one and is rendered at once.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            {
                if (intent.getAction().equals("user_check_area")) {
                    mPyqUserInfo = (PyqUserInfo) intent.getSerializableExtra("arg1");
                    showData(mPyqUserInfo);
                }

            }

        }
    };

    /**
     * 选择图片
     */
    DialogUtil.OnChoiceImageSourceListener mChoiceImageSourceListener = new DialogUtil.OnChoiceImageSourceListener() {

        @Override
        public void clickPhotograph() {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

            // The camera writes the full-size photo to imageUri instead of returning a thumbnail,
            // so the result handler can crop that file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_BIG_PICTURE);
        }

        @Override
        public void clickAlbum() {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The picked item's content URI comes back in the result intent and is handled as
            // CHOOSE_BIG_PICTURE.
            startActivityForResult(intent, CHOOSE_BIG_PICTURE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, including the name and email
        // screens.
        if (resultCode == Activity.RESULT_OK) {
            if (imageUri == null) {
                return;
            }
            switch (requestCode) {
                case TAKE_BIG_PICTURE: // 拍大照
                    // Crops the captured file in place to 400x400; the crop comes back as
                    // CROP_BIG_PICTURE.
                    cropImageUri(imageUri, 400, 400, CROP_BIG_PICTURE);
                    break;
                case CHOOSE_BIG_PICTURE: // 选择大图
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The picked image is copied into imageUri first, so cropping and
                            // upload work on the same file as the camera path.
                            BitmapUtil.copyFile(mContext, uri, imageUri);
                            cropImageUri(imageUri, 400, 400, CROP_BIG_PICTURE);
                        }
                    }
                    break;
                case CROP_BIG_PICTURE:
                    Log.e("1", "裁剪成功");
                    // The upload starts with a login, and updateHead only runs if that login
                    // returns 1; meanwhile the local cropped file is shown right away.
                    doLogin();
                    loader.displayImage(imageUri.toString(), ivUserHead);
                    break;

                case 1001://编辑个人信息返回值：arg2 为改好的名字
                    // Only truename is replaced with the value in "arg2"; other fields keep their
                    // last loaded values.
                    mPyqUserInfo.setTruename(data.getStringExtra("arg2"));
                    showData(mPyqUserInfo);
                    break;
                case 20://邮箱修改成功
                    // After an email change the whole profile is reloaded from the server instead
                    // of being patched locally.
                    queryPyqUserInfo();
                    break;
            }

        }
    }

    private void showData(PyqUserInfo user) {
        // Spaces are stripped from the displayed name, so "A B" shows as "AB".
        loader.displayImage(Utils.getImageUrl(user.getUserheadimage()), ivUserHead);
        tvTrueName.setText(user.getTruename().replace(" ", ""));

        tvEvtenixNum.setText(user.getUsername());

        // Concatenating with "" turns a null value into the text "null", which then maps to an
        // empty string, so a missing email or mobile shows blank.
        tvYouXiang.setText (("" + user.getEmail()).equals("null")?"":(""+user.getEmail()));
        tvShoujihao.setText (("" + user.getMobile()).equals("null")?"":(""+user.getMobile()));

    }

    /**
     *  查询用户注册信息
     */
    private void queryPyqUserInfo() {
        // Without network both indicators are stopped so a pull gesture does not stay spinning.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            mrlLayout.finishRefreshLoadMore();
            mrlLayout.finishRefresh();
            return;
        }

        if (isFirstTime) {
            showLoading("加载中...");
        }
        isFirstTime = false;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        mCircleBusinessNew.queryPyqUserInfo(params, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                // Result 1 marks success; the parsed profile is shown and stored in SharePreUtil,
                // and if parsing yields null nothing is shown but the refresh still ends.
                if (result.getResult() == 1) {
                    mPyqUserInfo = JSON.parseObject(result.getData(), PyqUserInfo.class);
                    if (mPyqUserInfo != null) {
                        showData(mPyqUserInfo);
                        SharePreUtil.getInstance().setPyqUserInfo(mPyqUserInfo);
                    }
                    mrlLayout.finishRefresh();
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                    mrlLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 裁剪图片方法
     *
     * @param uri
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Asks for a 1:1 crop scaled to outputX by outputY and written back to uri as JPEG; with
        // return-data false the result intent carries no image, so callers read the file at uri.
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
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Logs in again with the stored username and password; the loading dialog shown here is
     * dismissed by the handler after the upload reports back.
     */
    public void doLogin() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));

        } else {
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
    }

    private void updateHead() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;

        } else {
            // The upload does blocking network I/O, so it runs on a worker thread and hands its
            // outcome to the handler, because views may only be touched on the main thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        Map<String, File> head_params = new HashMap<String, File>();
                        // Resolves imageUri to a filesystem path; the file name becomes the key of
                        // the uploaded part.
                        File file = new File(BitmapUtil.getRealFilePath(mContext, imageUri));
                        head_params.put(file.getName(), file);
                        String url = Constants.NEW_HOST_URL + "/rest/v1/" + "/saveUserheadImage";
                        // The stored session from SharePreUtil goes with the request.
                        String sendResult = PostFilesUtil.changeHead2(url, params, head_params, SharePreUtil.getInstance().getSession());
                        Log.e("1", "sendResult == " + sendResult);
                        SimpleJsonData resultDate;
                        // A non-JSON reply and an IOException both become a SimpleJsonData with
                        // result 999, so the handler sees every outcome as one message type.
                        if (Utils.isJson(sendResult)) {
                            resultDate = JSON.parseObject(sendResult, SimpleJsonData.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("resultData", resultDate);
                            Message msg = new Message();
                            // This what value is matched in the handler's switch and must stay
                            // identical on both sides.
                            msg.what = 100069;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else {
                            resultDate = new SimpleJsonData();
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
                        SimpleJsonData resultDate;
                        resultDate = new SimpleJsonData();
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
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            SimpleJsonData data;
            dismissLoading();
            switch (msg.what) {
                case 100069:
                    data = (SimpleJsonData) b.getSerializable("resultData");
                    String url;
                    if (data.getResult() == 1) {
                        ToastUtil.showToast("上传成功");
                        url = Utils.getImageUrl(data.getData());
                        loader.displayImage(url, ivUserHead);
                    } else {
                        ToastUtil.showToast(data.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * @Description: 下拉刷新失败时调用
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {
        mrlLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.llYouXiang)
    public void onViewClicked() {
        // Request code 20 matches the case in onActivityResult that reloads the profile.
        startActivityForResult(new Intent(this,RestEmailActivity.class),20);
    }








}
