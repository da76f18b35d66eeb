/*
 * Builds and sends the agent-related requests: sign-up, account, order and performance lists,
 * pay-code setup, package purchase, image upload and saving a bitmap to the gallery. Most methods
 * build a URL from Constants.NEW_HOST_URL plus a fixed path and put their fields into a list of
 * name/value pairs. They wrap that list in a utf-8 RequestParams and hand it, with the caller's
 * OnRequestComplete, to requestWithAutoLogin on a new BaseHttpCallbackNew. uploadPic and
 * saveBitmap instead do their work on a new thread and post the result back to the UI thread. The
 * class keeps no state between calls, so calls can be made in any order.
 */
package com.lorleren.servicehall.mvp.agency;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.callback.BaseHttpCallbackNew;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.PackageInfo;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.PostFilesUtil;
import com.lorleren.servicehall.tool.RequestParams;
import com.lorleren.servicehall.tool.SharePreUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.tool.Utils;
import com.ixnevia.lovecloud.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has no fields, so any instance behaves the same and one can be shared or a new one made per
 * call.
 */
public class AgencyModel {
    /**
     * 按用户名获取代理商信息
     */
    public void getAgencyByUserName(OnRequestComplete onRequestComplete) {
        // When there is no network the user only gets a toast and the method returns early, so
        // onRequestComplete is never called; a screen waiting on it must not expect a failure
        // callback here.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/getByUsername";
        List<NameValuePair> listParams = new ArrayList<>();
        // The list stays empty, so the request body carries no fields and the endpoint is reached
        // with only what requestWithAutoLogin adds.
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        // Whatever the server returns reaches the caller only through onRequestComplete, which is
        // passed on unchanged.
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 添加代理商
     */
    public void addAgent(String truename, String phone_number, String address, String id_number, String id_type, String id_photo, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/add";
        List<NameValuePair> listParams = new ArrayList<>();
        // All six fields are always added in this order, whatever their values, so the server
        // receives every key even for blank input.
        listParams.add(new BasicNameValuePair("truename", truename));
        listParams.add(new BasicNameValuePair("phone_number", phone_number));
        listParams.add(new BasicNameValuePair("address", address));
        listParams.add(new BasicNameValuePair("id_number", id_number));
        listParams.add(new BasicNameValuePair("id_type", id_type));
        listParams.add(new BasicNameValuePair("id_photo", id_photo));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 获取代理商信息(按时间)
     *
     * @param startdate
     * @param enddate
     */
    public void getAgenInfoByDate(String startdate, String enddate, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/getAgentInfoByDate";
        List<NameValuePair> listParams = new ArrayList<>();
        // Both dates are always sent, unlike getAgentOrder, which drops null filters.
        listParams.add(new BasicNameValuePair("startdate", startdate));
        listParams.add(new BasicNameValuePair("enddate", enddate));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 获取用户列表
     *
     * @param startdate
     * @param enddate
     */
    public void getAccountList(String startdate, String enddate, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/getAccountList";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("startdate", startdate));
        listParams.add(new BasicNameValuePair("enddate", enddate));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 获取代理商订单
     *
     * @param startdate
     * @param enddate
     * @param friend_username
     * @param onRequestComplete
     */
    public void getAgentOrder(String startdate, String enddate, String friend_username, String buytype, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/getAgentOrder";
        List<NameValuePair> listParams = new ArrayList<>();
        // Each filter is added only when it is not null, so a caller can leave out any mix of
        // them. For example, passing only buytype sends a single field. Note that friend_username
        // goes out under the key search_username.
        if (startdate != null)
            listParams.add(new BasicNameValuePair("startdate", startdate));
        if (enddate != null)
            listParams.add(new BasicNameValuePair("enddate", enddate));
        if (friend_username != null)
            listParams.add(new BasicNameValuePair("search_username", friend_username));
        if (buytype != null)
            listParams.add(new BasicNameValuePair("buytype", buytype));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 创建代理商账号
     *
     * @param onRequestComplete
     */
    public void doCreateAccount(OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/createAccount";
        // The body is left empty; the account to create is not chosen by any field sent from here.
        List<NameValuePair> listParams = new ArrayList<>();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 重置支付密码
     *
     * @param oldPayCode
     * @param newPayCode
     * @param onRequestComplete
     */
    public void reSetPayCode(String oldPayCode, String newPayCode, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/resetPaycode";
        List<NameValuePair> listParams = new ArrayList<>();
        // Joining with the empty string turns a null code into the text "null" rather than leaving
        // the value null; the same holds for the new code below.
        listParams.add(new BasicNameValuePair("opaycode", "" + oldPayCode));
        listParams.add(new BasicNameValuePair("paycode", "" + newPayCode));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 设置支付密码
     *
     * @param newPayCode
     * @param onRequestComplete
     */
    public void setPayCode(String newPayCode, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/setPaycode";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("paycode", "" + newPayCode));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 套餐列表
     *
     * @param onRequestComplete
     */
    public void getPackagesList(OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }

        String url = Constants.NEW_HOST_URL + "/rest/v1/getuserpackages";
        RequestParams params = new RequestParams("utf-8");

        List<NameValuePair> listParams = new ArrayList<>();
        // Page and limit are fixed, so only page 1 with a limit of 50 is ever asked for and
        // callers have no way to page further.
        listParams.add(new BasicNameValuePair("page", "1"));
        listParams.add(new BasicNameValuePair("limit", "50"));

        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * Unlike most methods here, this one runs no network check, so with no connection the request
     * is still attempted; the key it reads is fixed.
     */
    public void getValue(OnRequestComplete onRequestComplete) {
        String url = Constants.NEW_HOST_URL + "/rest/v1/setting/getValue";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("key", "freestylepackage"));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 用户是否设置了支付密码
     *
     * @param onRequestComplete
     */
    public void hasPayCode(OnRequestComplete onRequestComplete) {
        // Also sent without a network check and with an empty body.
        String url = Constants.NEW_HOST_URL + "/rest/v1/agent/hasPaycode";
        List<NameValuePair> listParams = new ArrayList<>();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 代理商资金是否能够支付该笔费用，并支付套餐
     *
     * @param passWord
     * @param packageInfo
     * @param account
     * @param onRequestComplete
     */
    public void checkPassWordAndPay(String passWord, PackageInfo packageInfo, String account, OnRequestComplete onRequestComplete) {
        // No network check here either. packageInfo must not be null, because its getters are
        // called directly.
        String url = Constants.NEW_HOST_URL + "/rest/v1/helpbuypackagewithbalance";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("paycode", "" + passWord));
        listParams.add(new BasicNameValuePair("packageid", "" + packageInfo.getGroupid()));
        // The amount sent is the package's own price, not a figure the user enters; the scene is
        // always agent.
        listParams.add(new BasicNameValuePair("balance", "" + packageInfo.getPrice()));
        listParams.add(new BasicNameValuePair("friendusername", "" + account));
        listParams.add(new BasicNameValuePair("scene", "agent"));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 上传代理商图片
     *
     * @param file
     */
    public void uploadPic(File file, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        // The upload runs on its own thread because it blocks. Results come back to the UI thread
        // through BaseActivityNew.handler, so callbacks can touch views.
        new Thread(new Runnable() {
            // This field is shared between the background run and the runnables it posts, which
            // read it later on the UI thread.
            SimpleJsonData resultDate = null;

            public void run() {
                String sendResult;
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    // The file is the only part sent, keyed by its own name; the plain field map
                    // stays empty.
                    Map<String, File> head_params = new HashMap<String, File>();
                    head_params.put(file.getName(), file);
                    String url = Constants.NEW_HOST_URL + "/rest/v1/agent/saveAgentImage";
                    // The stored session from SharePreUtil is passed along with the request.
                    sendResult = PostFilesUtil.changeHead(url, params, head_params, SharePreUtil.getInstance().getSession());

                    Log.e("1", "sendResult == " + sendResult);
                    // A reply that is not JSON becomes result 999 with an upload-failed message.
                    // It is still delivered through onRequestSuccess, so callers must check the
                    // result code and not only which callback fired.
                    if (Utils.isJson(sendResult)) {
                        resultDate = JSON.parseObject(sendResult, SimpleJsonData.class);
                    } else {
                        resultDate = new SimpleJsonData();
                        resultDate.setMessage("上传失败");
                        resultDate.setResult(999);
                    }
                } catch (IOException e) {
                    Log.e("1", "IO异常");
                    e.printStackTrace();
                    resultDate = new SimpleJsonData();
                    resultDate.setMessage("上传失败");
                    resultDate.setResult(999);
                    BaseActivityNew.handler.post(new Runnable() {
                        public void run() {
                            if (onRequestComplete != null && resultDate != null) {
                                onRequestComplete.onRequestFailed(resultDate);
                            }
                        }
                    });
                    // The return keeps the success post below from running as well, so each upload
                    // fires exactly one callback.
                    return;
                }
                BaseActivityNew.handler.post(new Runnable() {
                    public void run() {
                        // The null checks mean a caller may pass no listener and the upload still
                        // runs.
                        if (onRequestComplete != null && resultDate != null) {
                            onRequestComplete.onRequestSuccess(resultDate);
                        }
                    }

                });
            }
        }).start();
    }

    /**
     * Returns a boxed Boolean that callers negate directly; the result comes straight from
     * NetStatusUtil.checkNetworkInfo.
     */
    private Boolean hasNetBeforeCall() {
        if (!NetStatusUtil.checkNetworkInfo()) {
            return false;
        }
        return true;
    }

    /**
     * Writes the bitmap to a "evtenix" folder on external storage and registers it with the system
     * gallery. The file's absolute path is then handed to onRequestComplete on the UI thread; when
     * the file cannot be written, onRequestFailed gets result 999 instead.
     * onRequestComplete must not be null, because it is called without a check.
     */
    public void saveBitmap(final Activity context, final Bitmap bmp, final OnRequestComplete onRequestComplete) {

        // 在手机SD卡上创建一个youxin的文件夹
        File appDir = new File(Environment.getExternalStorageDirectory(), "evtenix");
        // The result of mkdir is not checked. If the folder cannot be made, opening the output
        // stream below throws FileNotFoundException, and the save ends on the failure path.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名
        final String fileName = System.currentTimeMillis() + ".jpg";
        // The name comes from the current time in milliseconds, so each save normally writes a new
        // file instead of replacing an old one.
        final File file = new File(appDir, fileName);
        new Thread() {
            @Override
            public void run() {
                boolean written = false;
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Quality 70 lies on the 0 to 100 JPEG scale. compress returns false when it
                    // cannot encode, and that false is carried into written, so the save counts as
                    // failed even though an empty or partial file may exist.
                    boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                    // The stream is flushed and closed before success is recorded, so the file is
                    // complete by the time its path is reported.
                    fos.flush();
                    fos.close();
                    written = compressed;
                } catch (FileNotFoundException e) {
                    // Here fos stays null and written stays false, so the failure branch below
                    // reports it.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // fos cannot be null here, because the constructor's only checked exception,
                    // FileNotFoundException, is caught by the branch above. An IOException can
                    // therefore only come from compress, flush or close after the stream was
                    // opened.
                    try {
                        fos.close();
                    } catch (IOException closing) {
                    }
                }
                // A file that could not be written is reported as a failure, without the gallery
                // insert.
                if (!written) {
                    final SimpleJsonData failed = new SimpleJsonData();
                    failed.setMessage("保存失败");
                    failed.setResult(999);
                    // The Activity's UI thread is used here, not BaseActivityNew.handler as in
                    // uploadPic.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRequestComplete.onRequestFailed(failed);
                        }
                    });
                    return;
                }
                Log.i("main", "path=" + file.getAbsolutePath());
                // 其次把文件插入到系统图库
                try {
                    // The gallery copy uses the file name as its title and no description; a
                    // failure is only logged.
                    MediaStore.Images.Media.insertImage(
                            context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Once the file is written, success is reported even when inserting it failed.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result's data holds the file's absolute path, the same one logged
                        // above, so callers can read the saved image from it.
                        onRequestComplete.onRequestSuccess(new SimpleJsonData().setData(file.getAbsolutePath()));
                    }
                });
            }
        }.start();

    }

    /**
     * 获取子帐号用户列表
     */
    public void getChildAccountList(String startdate, String enddate, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }
        // The same two date fields as getAccountList, sent to the child-account list endpoint
        // instead.
        String url = Constants.NEW_HOST_URL + "/rest/v1/childaccount/getChildaccountList";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("startdate", startdate));
        listParams.add(new BasicNameValuePair("enddate", enddate));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 获取代理商子帐号业绩统计
     */
    public void getChildAgentAddUp(String startdate, String enddate, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }

        // This overload sends only the date range; the other two overloads hit the same endpoint
        // with no fields, or with dates plus a child account.
        String url = Constants.NEW_HOST_URL + "/rest/v1/childaccountperformance/list";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("startdate", startdate));
        listParams.add(new BasicNameValuePair("enddate", enddate));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 获取代理商子帐号业绩统计
     */
    public void getChildAgentAddUp(OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }

        // With an empty body, this overload leaves the range and account entirely to the server's
        // defaults.
        String url = Constants.NEW_HOST_URL + "/rest/v1/childaccountperformance/list";
        List<NameValuePair> listParams = new ArrayList<>();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }

    /**
     * 获取代理商子帐号业绩统计
     */
    public void getChildAgentAddUp(String account, String startdate, String enddate, OnRequestComplete onRequestComplete) {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
            return;
        }

        String url = Constants.NEW_HOST_URL + "/rest/v1/childaccountperformance/list";
        List<NameValuePair> listParams = new ArrayList<>();
        listParams.add(new BasicNameValuePair("startdate", startdate));
        listParams.add(new BasicNameValuePair("enddate", enddate));
        // The account argument comes first in the signature but is sent last, under the key
        // child_account, to narrow the figures to one sub-account.
        listParams.add(new BasicNameValuePair("child_account", account));
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter(listParams);
        BaseHttpCallbackNew http = new BaseHttpCallbackNew();
        http.requestWithAutoLogin(url, params, onRequestComplete);
    }
}
