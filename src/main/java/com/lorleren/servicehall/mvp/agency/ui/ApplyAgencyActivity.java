/*
 * Collects an applicant's name, phone, address, ID number, ID type and one or two ID photos,
 * uploads each photo as soon as it is picked, then submits the form and opens the approval screen.
 * Picking a photo goes through a bottom dialog. It leads either to the camera, after a runtime
 * CAMERA permission request, or to an album screen. onActivityResult hands the chosen file path to
 * upLoadIdPic, which stores the server's returned value in photopathresult1 or photopathresult2.
 * photoIndex is the shared state that links the tapped image to that slot, so it is set before the
 * dialog opens and read when the upload answers. On submit, the type text maps to codes "1" to "3"
 * and the stored photo values are joined with ",;," before validation and agencyModel.addAgent.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.agency.AgencyModel;
import com.lorleren.servicehall.mvp.agency.entity.ApplyResult;
import com.lorleren.servicehall.tool.ImageUtils;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Utils;
import com.lorleren.servicehall.view.MyPopupWindow;
import com.ixnevia.lovecloud.R;
import com.lidroid.xutils.BitmapUtils;
import com.bradazo.activity.AlbumsActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 业务受理点申请
 */
public class ApplyAgencyActivity extends BaseActivityNew {

    /**
     * Request code for the camera intent, matched in the first switch of onActivityResult.
     */
    public static final int TAKE_PHOTO = 666;
    /**
     * Path of the most recent camera file; onActivityResult uploads it after the camera returns,
     * and it is saved across recreation.
     */
    private String photoPath;
    /**
     * Directory "mms" under the external storage root that receives camera files.
     */
    private String savepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mms";
    /**
     * Starts as the directory itself so camera() can create it; each camera() call then replaces
     * it with the new photo file.
     */
    private File photo_file = new File(savepath);
    private Dialog photoDialog; //相机对话框
    /**
     * Photo slot the next result belongs to: 1 for the front image, 2 for the back image, 0 before
     * any image is tapped. upLoadIdPic writes slot two for any value other than 1.
     */
    private int photoIndex = 0;

    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.et_apply_name)
    EditText etApplyName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_apply_address)
    TextView tvApplyAddress;
    @BindView(R.id.et_apply_address)
    EditText etApplyAddress;
    @BindView(R.id.tv_apply_certificates)
    TextView tvApplyCertificates;
    @BindView(R.id.et_apply_certificates)
    EditText etApplyCertificates;
    @BindView(R.id.iv_certificates)
    ImageView ivCertificates;
    /**
     * Hidden when the passport type is chosen, since that type submits only the first photo.
     */
    @BindView(R.id.iv_certificates_back)
    ImageView ivCertificatesBack;
    @BindView(R.id.tv_agency_agreement)
    TextView tvAgencyAgreement;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.ll_shuru_container)
    LinearLayout llShuruContainer;
    @BindView(R.id.tv_apply_certificates_type)
    TextView tvApplyCertificatesType;
    /**
     * Its text, chosen from the popup, is what submit maps to the type code.
     */
    @BindView(R.id.et_apply_certificates_type)
    EditText etApplyCertificatesType;
    private MyPopupWindow myPopupWindow;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    private AgencyModel agencyModel;

    private String photopathresult;

    /**
     * Server values returned by successful uploads for the front and back images; they stay null
     * until an upload for that slot succeeds.
     */
    private String photopathresult1, photopathresult2; //证件一，证件二


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_agency);
        agencyModel = new AgencyModel();
        ButterKnife.bind(this);
        setTitleText("申请资料提交");
        // The type is picked from a popup, so the field takes no focus and no keyboard opens for
        // it.
        etApplyCertificatesType.setFocusable(false);
        etApplyCertificatesType.setFocusableInTouchMode(false);
        etApplyCertificatesType.setClickable(false);
        // The system may recreate this screen while the camera is in front, so the photo file and
        // its slot come back from the saved state.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoIndex = savedInstanceState.getInt("photoIndex");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("photoPath", photoPath);
        outState.putInt("photoIndex", photoIndex);
    }


    @OnClick({R.id.iv_certificates, R.id.et_apply_certificates_type, R.id.btn_commit, R.id.iv_certificates_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_certificates:  //证件一图片
                // The slot is set before the dialog opens because the upload callback reads
                // photoIndex to decide where the result goes.
                photoIndex = 1;
                showPickPhotoDialog();
                break;
            case R.id.iv_certificates_back:  //证件二图片
                photoIndex = 2;
                showPickPhotoDialog();
                break;
            case R.id.et_apply_certificates_type://证件类型
                // Each popup option sets the type text and shows or hides the back image; the
                // popup is dismissed after any click, including one that matches no option.
                myPopupWindow = new MyPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.layoutSeclect1:
                                etApplyCertificatesType.setText("护照");
                                ivCertificatesBack.setVisibility(View.GONE);
                                break;
                            case R.id.layoutSeclect2:
                                etApplyCertificatesType.setText("身份证");
                                ivCertificatesBack.setVisibility(View.VISIBLE);
                                break;
                            case R.id.layoutSeclect3:
                                etApplyCertificatesType.setText("其他");
                                ivCertificatesBack.setVisibility(View.VISIBLE);
                                break;

                            default:
                                break;
                        }
                        // Dismiss the popup window
                        myPopupWindow.dismiss();
                    }
                });
                //获取 view在整个屏幕内的绝对坐标
                int[] location = new int[2];
                View v = this.findViewById(R.id.et_apply_certificates_type);
                if (v != null) {
                    v.getLocationOnScreen(location);
                }
                myPopupWindow.setAnimationStyle(R.style.AppBaseTheme);
                // With TOP|CENTER_HORIZONTAL the x value is an offset from the screen center.
                // Example: a field at x=100 that is 400 wide and 50 high at y=300 gives x=-100 and
                // y=350, so the popup opens just below the field.
                myPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        location[0] - v.getWidth() / 2, location[1] + v.getHeight());
                break;
            case R.id.btn_commit:
                String truename = etApplyName.getText().toString();
                String phone_number = etPhoneNumber.getText().toString();
                String address = etApplyAddress.getText().toString();
                String id_number = etApplyCertificates.getText().toString();
                // Any text other than the two named types, including an untouched empty field,
                // maps to "3".
                String id_type = "";
                if (etApplyCertificatesType.getText().toString().equals("护照")) {
                    id_type = "1";
                } else if (etApplyCertificatesType.getText().toString().equals("身份证")) {
                    id_type = "2";
                } else {   //其他
                    id_type = "3";
                }

                String id_photo = "";

                // Type "1" sends only the first photo. Otherwise two values are joined, so "a.jpg"
                // and "b.jpg" become "a.jpg,;,b.jpg", the form ApprovalAgencyActivity splits. With
                // fewer than two, whichever value exists is used, possibly null.
                if (id_type.equals("1")) {
                    id_photo = photopathresult1;
                } else if (!TextUtils.isEmpty(photopathresult1) && !TextUtils.isEmpty(photopathresult2)) {
                    id_photo = photopathresult1 + ",;," + photopathresult2;
                } else {
                    // 只上传了一张或没有上传，交给下面的校验提示
                    id_photo = TextUtils.isEmpty(photopathresult1) ? photopathresult2 : photopathresult1;
                }

                // Checks run in order and the first failure shows its message and returns, so the
                // user sees one message at a time.
                if (TextUtils.isEmpty(truename)) {
                    ToastUtil.showToast(R.string.please_input_true_name);
                    return;
                }
                if (TextUtils.isEmpty(phone_number)) {
                    ToastUtil.showToast(R.string.please_input_phone_number);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(R.string.please_input_address);
                    return;
                }
                if (TextUtils.isEmpty(id_number)) {
                    ToastUtil.showToast(R.string.please_input_ertificatesc_number);
                    return;
                }
                if (TextUtils.isEmpty(id_type)) {
                    ToastUtil.showToast(R.string.please_input_certificates_type);
                    return;
                }
                if (TextUtils.isEmpty(id_photo)) {
                    ToastUtil.showToast(R.string.please_input_photo);
                    return;
                }
                // Type "1" skips this check. Types "2" and "3" need the separator, meaning both
                // photos. Example: type "2" with only the front uploaded gives "a.jpg", which has
                // no ",;,", so the user is asked for the other image.
                if (id_type.equals("1") ? false : (id_type.equals("2") || id_type.equals("3")) && !id_photo.contains(",;,")) {
                    ToastUtil.showToast("请上传另一张图片");
                    return;
                }
                // The agreement checkbox is checked last, after every field is valid.
                if (!cbAgree.isChecked()){
                    ToastUtil.showToast("请点击同意协议");
                    return;
                }
                // On result 1 the data is parsed into ApplyResult and passed under "applyResult"
                // to ApprovalAgencyActivity, and this screen finishes. On any other result the
                // server message is shown; the "" + prefix turns a null message into the text
                // "null".
                agencyModel.addAgent(truename, phone_number, address, id_number, id_type, id_photo, new OnRequestComplete() {
                    @Override
                    public void onRequestSuccess(SimpleJsonData result) {
                        super.onRequestSuccess(result);
                        if (result.getResult() == 1) {
                            ApplyResult applyResult = JSON.parseObject(result.getData(), ApplyResult.class);
                            startActivity(new Intent(ApplyAgencyActivity.this, ApprovalAgencyActivity.class).putExtra("applyResult", applyResult));
                            ApplyAgencyActivity.this.finish();
                        } else {
                            ToastUtil.showToast("" + result.getMessage());

                        }
                    }
                });
                break;


        }
    }

    /**
     * Builds the photo source dialog. Each button's action is followed by a dismiss, so the dialog
     * closes after any choice.
     */
    private void showPickPhotoDialog() {
        //弹出选择相机、相册对话框
        creatPhotoDialog(ApplyAgencyActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_dialog_take_photo://拍照
                        takePhoto();
                        break;
                    case R.id.btn_dialog_my_photo://相册
                        Intent intent = new Intent(ApplyAgencyActivity.this, AlbumsActivity.class);
                        // Album request code 123; onActivityResult handles this pick only when
                        // both the request code and the result code are 123.
                        startActivityForResult(intent, 123);
                        break;
                    case R.id.btn_dialog_cancel://取消
                        photoDialog.dismiss();
                        break;
                    default:
                        break;
                }
                photoDialog.dismiss();
            }
        });
    }

    /**
     * requestEach emits one Permission per requested permission. A grant opens the camera. A plain
     * denial shows a short message. A denial with "don't ask again" points the user to the app
     * settings.
     */
    private void takePhoto() {
        //拍照
        RxPermissions rxPermissions = new RxPermissions(ApplyAgencyActivity.this);
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            camera();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            ToastUtil.showToast("取消");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            ToastUtil.showToast("拒绝权限，可能会影响正常使用，请前往APP应用设置中打开此权限");
                        }
                    }
                });

    }

    /**
     * Creates a uniquely named file under savepath, records its path in photoPath and asks the
     * camera app to write the image there.
     */
    public void camera() {
        //拍照的Intent
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //判断是否已经存在
        if (!photo_file.exists()) {
            photo_file.mkdirs();
        }
        //生成照片文件
        photo_file = new File(savepath, "/" + System.currentTimeMillis() + "temp.jpg");
        photoPath = photo_file.getPath();

        if (photo_file != null) {
            //兼容7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoUri = FileProvider.getUriForFile(ApplyAgencyActivity.this, "com.evtenix.fileProvider", photo_file);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(captureIntent, TAKE_PHOTO);
            } else {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo_file));
                startActivityForResult(captureIntent, TAKE_PHOTO);
            }
        }

    }


    /**
     * 弹出相机对话框
     */
    public void creatPhotoDialog(Context mContext, View.OnClickListener onClickListener) {
        photoDialog = new Dialog(mContext, R.style.trans_dialog);
        if (photoDialog == null || !photoDialog.isShowing()) {
            View view = View.inflate(mContext, R.layout.dialog_photo, null);
            Button btn_take_photo = view.findViewById(R.id.btn_dialog_take_photo);
            Button btn_my_photo = view.findViewById(R.id.btn_dialog_my_photo);
            Button btn_cancel = view.findViewById(R.id.btn_dialog_cancel);
            btn_take_photo.setOnClickListener(onClickListener);
            btn_my_photo.setOnClickListener(onClickListener);
            btn_cancel.setOnClickListener(onClickListener);
            Window window = photoDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_in_out);
            photoDialog.setContentView(view);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.show();
        }
    }


    /**
     * Two independent switches follow: the first matches the camera by request code, the second
     * matches the album by result code. Cancelled results skip both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case TAKE_PHOTO:  //拍照
                    if (resultCode == RESULT_OK) {
                        // The slot first shows its previously uploaded image, if any; upLoadIdPic
                        // replaces it once the new upload succeeds.
                        if (photoIndex == 1) {
                            BitmapUtils bitmapUtils = new BitmapUtils(ApplyAgencyActivity.this);
                            bitmapUtils.display(ivCertificates, Utils.getImageUrl(photopathresult1));
                        } else if (photoIndex == 2) {
                            BitmapUtils bitmapUtils = new BitmapUtils(ApplyAgencyActivity.this);
                            bitmapUtils.display(ivCertificatesBack, Utils.getImageUrl(photopathresult2));
                        }
                        // The loading indicator is dismissed in the upload callback.
                        showLoading("正在上传");

                        upLoadIdPic(photoPath);

                    }
                    break;
                default:

                    break;
            }
            switch (resultCode) {
                case 123:  //相册
                    switch (requestCode) {
                        case 123:
                            String path;
                            // The album screen returns the chosen file path in the "imagePath"
                            // extra.
                            path = data.getStringExtra("imagePath");
                            if (photoIndex == 1) {
                                BitmapUtils bitmapUtils = new BitmapUtils(ApplyAgencyActivity.this);
                                bitmapUtils.display(ivCertificates, Utils.getImageUrl(photopathresult1));
                            } else if (photoIndex == 2) {
                                BitmapUtils bitmapUtils = new BitmapUtils(ApplyAgencyActivity.this);
                                bitmapUtils.display(ivCertificatesBack, Utils.getImageUrl(photopathresult2));
                            }
                            showLoading("正在上传");
                            upLoadIdPic(path);

                            break;
                    }
                    break;

            }
        }
    }


    //上传证件照
    private void upLoadIdPic(String photoPath) {
        // ImageUtils.getSmallBitmap turns the file at photoPath into the bitmap that uploadPic
        // sends. On result 1 the returned data is stored in the slot that photoIndex names when
        // the response arrives and is displayed. Otherwise the server message is shown and the
        // slot keeps its old value.
        agencyModel.uploadPic(ImageUtils.getSmallBitmap(photoPath), new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                dismissLoading();
                if (result.getResult() == 1) {    //成功
                    if (photoIndex == 1) {
                        photopathresult1 = result.getData();
                        BitmapUtils bitmapUtils = new BitmapUtils(ApplyAgencyActivity.this);
                        bitmapUtils.display(ivCertificates, Utils.getImageUrl(photopathresult1));
                    } else {
                        photopathresult2 = result.getData();
                        BitmapUtils bitmapUtils = new BitmapUtils(ApplyAgencyActivity.this);
                        bitmapUtils.display(ivCertificatesBack, Utils.getImageUrl(photopathresult2));
                    }

                    ToastUtil.showToast("上传成功");
                } else {
                    ToastUtil.showToast("" + result.getMessage());
                }

            }
        });
    }


}
