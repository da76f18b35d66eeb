/*
 * Base fragment that receives network results on baseHandler, a main-thread handler that hides the
 * loading dialog and passes each SimpleJsonData to the overridable reqeustSuccess or
 * reqeustFailure hooks. It toasts a failed result's message when the result asks for it. onCreate
 * caches the host activity in mActivity and publishes baseHandler through the static handler
 * field, which holds the most recently created fragment's handler until that fragment is
 * destroyed. The loading dialog is shown and dismissed through runOnUiThread.
 */
package com.lorleren.servicehall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.ProgressHUD;
import com.ixnevia.lovecloud.R;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseFragmentNew2 extends Fragment implements Serializable{

    public Activity mActivity;
    public static Handler handler = null;
    protected ProgressHUD mProgressHUD;

	/**
	 * Before onCreate has cached mActivity, the inflater comes from getActivity() instead.
	 */
	protected View inflate(int layoutResID) {
		View view;
		if(mActivity == null){
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(layoutResID, null);
		}else{
			LayoutInflater layoutInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(layoutResID, null);
		}
		return view;
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Unlike the activity version, there is no fallback height, so a failed lookup gives the
     * spacer a height of 0.
     */
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            LinearLayout linear_bar = getActivity().findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int i = getStatusBarHeight();
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) linear_bar.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = i;// 控件的高设为状态栏高度
            linear_bar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
    }

    private int getStatusBarHeight(){
        int result=0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj=c.newInstance();
            Field field=c.getField("status_bar_height");
            int x=Integer.parseInt(field.get(obj).toString());
            result=getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
        // The field is static, so creating another fragment replaces this one's handler. Example:
        // A then B are created, so handler is B's; destroying A leaves it as B's, and destroying B
        // sets it to null.
        handler = baseHandler;
    }

    @Override
    public void onDestroy() {
        // A destroyed fragment no longer takes the shared handler's results.
        if (handler == baseHandler) handler = null;
        super.onDestroy();
    }


    /**
     * Empty by default; subclasses override only the outcomes they handle.
     */
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {} //请求成功，更具需求完成的功能
    protected void reqeustFailure(int taskId, SimpleJsonData result) {} //请求失败，更具需求完成的功能


    /**
     * 加载显示
     *
     * @param msg
     */
    public void showLoading(final String msg){

        try {
            if (!TextUtils.isEmpty(msg)&&mActivity!=null && !mActivity.isFinishing()&&mActivity!=null) {
                // The dialog is created in a posted task, so mProgressHUD stays null until that
                // task runs; a dismissLoading call before then does nothing.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressHUD = ProgressHUD.show(mActivity, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载消失
     */
    public void dismissLoading(){
        // The conditions are checked on the calling thread, but the dismiss itself runs later on
        // the UI thread.
        if (mProgressHUD != null && mActivity !=null && !mActivity.isFinishing() &&  mProgressHUD.isShowing()) {
            try {
                if(mActivity!=null){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressHUD.dismiss();
                        }
                    });
                }

            } catch (java.lang.Exception e) {

            }
        }
    }

    /**
     * 判断网络
     *
     * @return
     */
    public Boolean hasNetBeforeCall() {
        if (!NetStatusUtil.checkNetworkInfo()) {
            return false;
        }

        return true;

    }


    /**
	 * 网络请求没有网络返回
	 * 
	 * @param taskId
	 */
	public void reqeustNotNet(int taskId) {
	} 

	/**
	 * 后台消息处理后，返回主线程
	 */
	protected Handler baseHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
            dismissLoading();

            SimpleJsonData resultData = (SimpleJsonData) msg.getData().getSerializable("resultData");
            if(resultData == null) {
                ToastUtil.showToast("数据异常");
                reqeustFailure(msg.what, resultData);
            }else{
                // Unlike the activity handler, failures here never show a reload image; every
                // failure message, list or not, uses the same toast.
                if (resultData.getResult() == 1) {
                    reqeustSuccess(msg.what, resultData);
                } else {
                    String message = resultData.getMessage();
                    if (resultData.isToastMsg()) {
                        //显示网络请求错误原因
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast("" + message);
                        }
                    }
                    reqeustFailure(msg.what, resultData);
                }
            }

		}
	}; 

	
	protected void hideKeyboard(IBinder binder) {
        // With no window token or no cached activity there is nothing to hide from, so the call
        // returns.
        if (binder == null || mActivity==null)
            return;
		InputMethodManager  imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(binder, 0);

	}



}
