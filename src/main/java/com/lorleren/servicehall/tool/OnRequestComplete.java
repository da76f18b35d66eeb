/*
 * Base callback for network requests whose default handlers dismiss the static progress dialog
 * held by BaseActivityNew. On failure it also wraps the result in a Bundle under "resultData" and
 * posts it as message 0 to BaseFragmentNew2's static handler, when that handler exists. Subclasses
 * that override these methods should call super to keep the dialog dismissal and failure message.
 */
package com.lorleren.servicehall.tool;

import android.os.Bundle;
import android.os.Message;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.base.BaseFragmentNew2;
import com.lorleren.servicehall.modle.SimpleJsonData;

/***
 * 加载网路接口数据的回调方法
 *
 *
 */
public abstract class OnRequestComplete {


    public void onRequestSuccess(SimpleJsonData result) {
        if (BaseActivityNew.mProgressHUD != null && BaseActivityNew.mProgressHUD.isShowing()) {
            BaseActivityNew.mProgressHUD.dismiss();
        }

    }

    public void onRequestFailed(SimpleJsonData resultDate) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("resultData", resultDate);
        Message m = new Message();
        m.what = 0;
        m.setData(bundle);
        if (BaseFragmentNew2.handler != null) {
            BaseFragmentNew2.handler.sendMessage(m);
        }
        if (BaseActivityNew.mProgressHUD != null && BaseActivityNew.mProgressHUD.isShowing()) {
            BaseActivityNew.mProgressHUD.dismiss();
        }
    }

    //更新检测
    public void onUpDate(String update) {


    }

}
