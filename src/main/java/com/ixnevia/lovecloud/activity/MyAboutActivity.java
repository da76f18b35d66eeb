/*
 * Shows the installed version, lets a hidden selector switch the server base URL used by requests,
 * and offers an in-app upgrade. onCreate reads versionCode and versionName, checks the radio
 * button whose URL equals Constants.NEW_HOST_URL, prefixes the version with a matching letter, and
 * calls doCheckUpdate. A successful update response stores updateEntity, and checkVersion enables
 * the upgrade row only when the server's code is higher. Tapping that row runs upgradeSystem,
 * which downloads the APK on a background task, sends percentages through uiHandler into the
 * dialog from showUpgradingDialog, and launches the installer only when the archive's signatures
 * match the installed package.
 */
package com.ixnevia.lovecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.brokeupgrade.DownloadProgressListener;
import com.lorleren.servicehall.brokeupgrade.FileDownloader;
import com.lorleren.servicehall.business.UserBusiness;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.AppUpdateEntity;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.DialogUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.EditDialog;
import com.ixnevia.lovecloud.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyAboutActivity extends BaseActivityNew implements View.OnClickListener {

    /**
     * Sent with the file URI so that the ACTION_VIEW intent resolves to the system package
     * installer.
     */
    private static final String MIME_APK = "application/vnd.android.package-archive";

    /**
     * These URLs are compared with Constants.NEW_HOST_URL in onCreate and onClick to pick the
     * checked radio button and the version prefix letter.
     */
    public static String URL_KAIFA = "http://203.0.113.5:8080";
    public static String URL_CESHI = Constants.NEW_HOST_URL_TEST;

    public static String URL_ZHENGSHI = Constants.NEW_HOST_URL_VALUE;

    public static String URL_PICTURE_HOST_ZHENGSHI = "http://images.photohost.example:8080";
    public static String URL_PICTURE_HOST_CESHI = "http://203.0.113.101:8087";



    protected String TAG = getClass().getSimpleName();

    private FileDownloader fileDownloader;
    private UserBusiness mUserBusiness;
    private int versionCode;
    private String versionName;

    private TextView tvVersion;
    private ImageView ivAboutLogo;
    private RadioGroup rgFuwiqi;
    private RadioButton rbZhengshi, rbCeshi, rbKaifa, rbQita;


    /**
     * Set only by a successful doCheckUpdate response, and the upgrade row is enabled only after
     * that, so upgradeSystem reads it once it has been filled.
     */
    private AppUpdateEntity updateEntity = null;

    private ProgressBar progressBar;
    private TextView tvProgress;

    /**
     * Together with exitTime, counts fast taps on the logo that reveal rgFuwiqi.
     */
    private int count = 0;
    private long exitTime = 0;

    /**
     * Created on the main thread during construction, so it runs progress updates there while the
     * download thread posts percentages into it.
     */
    Handler uiHandler = new Handler() {

        // 如果相同的进度，就不用显示
        int lastpresent = -1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int size = msg.arg1;

            // tvProgress is null until showUpgradingDialog runs; lastpresent skips repeated
            // values, so reports of 42, 42, 43 redraw only twice.
            if (tvProgress != null && lastpresent != size) {
                tvProgress.setText(size + "%");
                progressBar.setProgress(size);
                lastpresent = size;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setTitleText(R.string.lable_about);
        mUserBusiness = new UserBusiness(mContext);
        // Must run before the radio block below, which reads versionName.
        getVersionInfo(mContext);
        // The upgrade row stays disabled until checkVersion finds a newer server code.
        findViewById(R.id.about_ll_upgrade).setClickable(false);
        findViewById(R.id.about_ll_upgrade).setEnabled(false);
        tvVersion = this.findViewById(R.id.tv_current_version);
        ivAboutLogo = this.findViewById(R.id.ivAboutLogo);
        rgFuwiqi = this.findViewById(R.id.rgFuwiqi);
        rbZhengshi = this.findViewById(R.id.rbZhengshi);
        rbCeshi = this.findViewById(R.id.rbCeshi);
        rbKaifa = this.findViewById(R.id.rbKaifa);
        rbQita = this.findViewById(R.id.rbQita);
        // Prefixes are V, T, K and Q; any host matching none of the three fixed URLs, such as a
        // custom one saved earlier, falls to rbQita.
        if (URL_ZHENGSHI.equals(Constants.NEW_HOST_URL)) {
            tvVersion.setText("V" + versionName);
            rbZhengshi.setChecked(true);
        } else if (URL_CESHI.equals(Constants.NEW_HOST_URL)) {
            tvVersion.setText("T" + versionName);
            rbCeshi.setChecked(true);
        } else if (URL_KAIFA.equals(Constants.NEW_HOST_URL)) {
            tvVersion.setText("K" + versionName);
            rbKaifa.setChecked(true);
        } else {
            tvVersion.setText("Q" + versionName);
            rbQita.setChecked(true);
        }
        rbKaifa.setOnClickListener(this);
        rbCeshi.setOnClickListener(this);
        rbZhengshi.setOnClickListener(this);
        rbQita.setOnClickListener(this);
        ivAboutLogo.setOnClickListener(this);
        doCheckUpdate();

        // A long press edits the custom host, prefilled with the value stored in SharePreUtil.
        rbQita.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EditDialog dialog = new EditDialog(mContext, "其他服务器",
                        SharePreUtil.getInstance().getOtherHostUrl(), "取消", "确定");
                dialog.show();
                dialog.setOnRightBtnClickListener(new EditDialog.OnRightBtnClickListener() {
                    @Override
                    public void clickRight(String msg) {
                        // Empty input is ignored and the current host stays unchanged.
                        if (!TextUtils.isEmpty(msg)) {
                            SharePreUtil.getInstance().setBaseServerUrl(msg.startsWith("http://") ? msg : "http://" + msg);
                            SharePreUtil.getInstance().setBasePicServerUrl(!msg.startsWith("http://") ? "http://" + msg : msg);
                            SharePreUtil.getInstance().setIsChangeUrl(true);
                            // Stores the prefixed form back so that the next edit shows it.
                            SharePreUtil.getInstance().setOtherHostUrl(SharePreUtil.getInstance().getBaseServerUrl());
                            Constants.NEW_HOST_URL = SharePreUtil.getInstance().getBaseServerUrl();
                            Constants.PICTURE_HOST_URL = SharePreUtil.getInstance().getBaseServerUrl();
                            tvVersion.setText("Q" + versionName);
                            rbQita.setChecked(true);
                        }
                    }
                });
                // Returning false leaves the long press unconsumed, so the view may also handle it
                // as an ordinary click.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAboutLogo:
                // The window is measured from the first tap, because exitTime is not updated in
                // the else branch: that tap resets count to 0 and each later tap within 2000 ms
                // adds one, so the tenth tap reaches 9.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    exitTime = System.currentTimeMillis();
                    count = 0;
                } else {
                    count++;
                    if (count == 9) {
                        rgFuwiqi.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.rbCeshi:
                // Writes the test URLs to preferences first, then reloads both Constants fields
                // from them so that both agree.
                SharePreUtil.getInstance().setBaseServerUrl(Constants.NEW_HOST_URL_TEST);
                SharePreUtil.getInstance().setBasePicServerUrl(Constants.PICTURE_HOST_URL_TEST);
                SharePreUtil.getInstance().setIsChangeUrl(true);
                Constants.NEW_HOST_URL = SharePreUtil.getInstance().getBaseServerUrl();
                Constants.PICTURE_HOST_URL = SharePreUtil.getInstance().getBasePicServerUrl();
                tvVersion.setText("T" + versionName);
                break;
            case R.id.rbKaifa:
                // Only the static API host changes here; nothing is written to SharePreUtil and
                // the picture host keeps its value.
                Constants.NEW_HOST_URL = URL_KAIFA;
                tvVersion.setText("K" + versionName);
                break;
            case R.id.rbQita:
                // With no stored custom host, warns and re-checks the button matching the current
                // host; if none matches, no button stays checked. With a stored host, this click
                // changes no URL; only the long-press dialog switches Constants to it.
                if (TextUtils.isEmpty(SharePreUtil.getInstance().getOtherHostUrl())) {
                    ToastUtil.showToast("先长按编辑");
                    rbQita.setChecked(false);
                    if (Constants.NEW_HOST_URL.equals(URL_ZHENGSHI)) {
                        rbZhengshi.setChecked(true);
                    }
                    if (Constants.NEW_HOST_URL.equals(URL_CESHI)) {
                        rbCeshi.setChecked(true);
                    }
                    if (Constants.NEW_HOST_URL.equals(URL_KAIFA)) {
                        rbKaifa.setChecked(true);
                    }
                }
                break;
            case R.id.rbZhengshi:
                // Same order as rbCeshi, but the change flag is reset to false.
                SharePreUtil.getInstance().setBaseServerUrl(Constants.NEW_HOST_URL_VALUE);
                SharePreUtil.getInstance().setBasePicServerUrl(Constants.PICTURE_HOST_URL_VALUE);
                SharePreUtil.getInstance().setIsChangeUrl(false);
                Constants.NEW_HOST_URL = SharePreUtil.getInstance().getBaseServerUrl();
                Constants.PICTURE_HOST_URL = SharePreUtil.getInstance().getBasePicServerUrl();
                tvVersion.setText("V" + versionName);
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadData() {
    }

    /**
     * Posts type=android; only a result of 1 with non-empty data is parsed and checked, and any
     * other response leaves the upgrade row disabled.
     */
    public void doCheckUpdate() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
        } else {
            showLoading("加载中...");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("type", "android"));
            mUserBusiness.update(params, new OnRequestComplete() {

                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    if (result.getResult() == 1) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            updateEntity = JSON.parseObject(result.getData(),
                                    AppUpdateEntity.class);
                            checkVersion(updateEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * The upgrade row is enabled only when the server's code is strictly higher: with 12
     * installed, 13 enables it, while 12 or lower leaves it disabled.
     */
    private void checkVersion(AppUpdateEntity updateEntity) {
        int newVersionCode = updateEntity.getCode();
        if (newVersionCode > versionCode) {
            findViewById(R.id.about_ll_upgrade).setClickable(true);
            findViewById(R.id.about_ll_upgrade).setEnabled(true);
            TextView tvNewestVersion = findViewById(R.id.tv_newest_version);
            tvNewestVersion.setText(getString(R.string.lable_has_new_version));
        }
    }

    /**
     * Only the upgrade row is handled; other ids are ignored.
     */
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.about_ll_upgrade:
                upgradeSystem();
                break;
        }
    }

    private void upgradeSystem() {
        // The download runs off the main thread, and any exception thrown by download makes
        // doInBackground return false.
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                Log.i(TAG, "url : " + updateEntity.getDownloadurl());
                // Saves into a downloads folder under external storage.
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/downloads/");
                fileDownloader = new FileDownloader(MyAboutActivity.this,
                        updateEntity.getDownloadurl(), file, 1);

                try {
                    fileDownloader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            Log.i(TAG, "size : " + size);
                            Message msg = new Message();
                            msg.arg1 = size;
                            uiHandler.sendMessage(msg);
                        }

                        @Override
                        public void onDownloadComplete(File file) {
                            // Only an APK with this app's package name and signatures is handed to
                            // the installer; anything else is deleted.
                            if (isSignedLikeThisApp(file)) {
                                installPackageViaIntent(MyAboutActivity.this, file);
                            } else {
                                Log.w(TAG, "package signature mismatch : " + file);
                                file.delete();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The toast is skipped while the activity is finishing, such as after the cancel
                // button in the progress dialog.
                if (!result && !isFinishing()) {
                    ToastUtil.showToast("下载失败，请检查网络后重试");
                }
            }
        };
        asyncTask.execute();
        // Runs on the main thread right after execute, so tvProgress and progressBar are set
        // before uiHandler can handle any queued progress message.
        showUpgradingDialog();
    }

    /**
     * Returns false when the archive cannot be read, has no signatures or has another package
     * name; otherwise Arrays.equals compares the two signature arrays element by element and in
     * order.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Static and given only a Context, so FLAG_ACTIVITY_NEW_TASK lets it start the installer from
     * a non-Activity context.
     */
    public static void installPackageViaIntent(Context context, File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, MIME_APK);
        context.startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled and its confirm button is disabled, so cancel is the only way
     * out: it stops the download threads and finishes the activity.
     */
    private void showUpgradingDialog() {
        final DialogUtil dialog = new DialogUtil(this);
        View view = inflate(R.layout.layout_downloadprogress);
        tvProgress = view.findViewById(R.id.download_tv);
        tvProgress.setMovementMethod(ScrollingMovementMethod.getInstance());
        progressBar = view.findViewById(R.id.download_proBar);
        progressBar.setProgress(0);
        dialog.setMessageView(view);
        dialog.setCancelable(false);
        dialog.setSureButtonEnable(false);
        dialog.setCancelButtonListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileDownloader != null) {
                    fileDownloader.killAllThread();
                }
                dialog.dismiss();
                MyAboutActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * 實時從程序包管理器取得application的版本號
     *
     * @param context
     */
    public void getVersionInfo(Context context) {
        // On NameNotFoundException, versionCode becomes 0, so any positive server code counts as
        // newer in checkVersion.
        PackageManager pm = context.getPackageManager();
        try {
            String pkgName = context.getApplicationContext().getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
            versionName = "V1.0.0";
        }

    }

}
