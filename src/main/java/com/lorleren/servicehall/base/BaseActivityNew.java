/*
 * Base activity that wraps every screen in one shared layout: a title bar with back button,
 * right-side text and image actions, a message dot, a reload image and a scrolling notice. Content
 * from subclasses goes into its content container. onCreate builds this frame, publishes the
 * activity's baseHandler in the static handler field and sets up Umeng session tracking. Network
 * results arrive as messages on baseHandler, which dismisses the loading dialog and then calls
 * reqeustSuccess or reqeustFailure with the message's what as the task id. On failure it picks a
 * reload image from the result code. The static handler and mProgressHUD are shared by all
 * instances.
 */
package com.lorleren.servicehall.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.HttpUtils;
import com.lorleren.servicehall.tool.NetStatusUtil;
import com.lorleren.servicehall.tool.ToastUtil;
import com.lorleren.servicehall.view.AlwaysMarqueeTextView;
import com.lorleren.servicehall.view.ProgressHUD;
import com.ixnevia.lovecloud.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Random;

public abstract class BaseActivityNew extends BaseActivityNew2 {
    private TextView tvHeadTitle;
    private TextView tvHeadRightText;
    private ImageView ivHeadRightImage;
    private ImageView ivReload,ivHasMsgIcon;
    
    private AlwaysMarqueeTextView mTxtAffiche;

    private LinearLayout layContent;
    private ImageView ivHeadBack;
    private RelativeLayout layBaseView,layTitle;
    
    /**
     * Static, so at most one loading dialog reference exists across all instances; onDestroy
     * clears it only when the dialog belongs to the activity being destroyed.
     */
    public static ProgressHUD mProgressHUD;
    
    public Context mContext;
    
    /**
     * Points at the baseHandler of whichever activity last ran onCreate, so messages posted
     * through it reach that activity's callbacks.
     */
    public static Handler handler=null;
    
    public Random random=new Random();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new HttpUtils(this);
        super.onCreate(savedInstanceState);
        mContext=this;
        // baseHandler is a field initializer, so it already exists when onCreate runs.
        handler=baseHandler;
        initView();
        // 10 * 1000 gives 10,000 ms for the Umeng session setting; onPause and onResume below
        // report to the same session.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setSessionContinueMillis(10*1000); //设置两次启动的最小间隔时间  
    }
    
    /**
     * 初始化状态栏
     */
    private void  initState(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
            LinearLayout linear_bar = findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);   
            int statusHeight = getStatusBarHeight();  
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();                 
            params.height=statusHeight;  
            linear_bar.setLayoutParams(params);  
        }
    }
 

    /**
     * Reads the resource id of the platform's internal status_bar_height dimension through
     * reflection and converts it to pixels. If any step fails, the exception is printed and 0 is
     * returned.
     */
    private int getStatusBarHeight(){
        Class<?> c = null;  
        Object obj = null;  
        Field field = null;  
        int x=0,sbar=0;  
        try {  
            c=Class.forName("com.android.internal.R$dimen");  
            obj=c.newInstance();  
            field=c.getField("status_bar_height");  
            x=Integer.parseInt(field.get(obj).toString());  
            sbar=getResources().getDimensionPixelSize(x);  
        } catch (Exception e1) {  
            e1.printStackTrace();  
        }  
        return sbar;
    }
    
    /**
     * 初始化基础布局
     */
    private void initView() {
        // Calls the superclass directly because the override below puts views into layContent,
        // which does not exist until this base layout is set. Subclasses must therefore call
        // setContentView after super.onCreate.
        super.setContentView(R.layout.base_layout_activity);
        layBaseView=findViewById(R.id.layBaseView);
        layTitle=findViewById(R.id.layTitle);
        ivHeadBack = findViewById(R.id.ivHeadBack);
        ivHeadRightImage = findViewById(R.id.ivHeadRightImage);
        ivReload = findViewById(R.id.ivReload);
        ivHasMsgIcon = findViewById(R.id.ivHasMsgIcon);
        tvHeadRightText = findViewById(R.id.tvHeadRightText);
        tvHeadTitle=findViewById(R.id.tvHeadTitle);
        
        layContent=findViewById(R.id.layContent);
        
        mTxtAffiche = findViewById(R.id.txtAffiche);
        ivHeadBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The clickBack hook runs before finish, and finish runs whatever the hook does,
                // so a subclass cannot keep the screen open from it.
                clickBack();
                finish();
            }
        });
        ivReload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                reloadData();
            }
        });
        tvHeadRightText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                clickHeadRightText();
            }
        });
        ivHeadRightImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                clickHeadRightImage();
            }
        });
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Replaces any earlier content, so each call shows only the latest layout.
        layContent.removeAllViews();
        // Inflated with a null root, so the layout's own root layout_ attributes are ignored; the
        // MATCH_PARENT parameters below make it fill layContent.
        View view = getLayoutInflater().inflate(layoutResID, null);
        layContent.addView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
    
    @Override
    public void setContentView(View view) {
        layContent.removeAllViews();
        layContent.addView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }
    
    @Override
    protected void onDestroy() {
        // mProgressHUD is static and shared by all instances. A dialog shown on this activity is
        // dismissed and cleared here so it does not outlive this window; another activity's is
        // left alone.
        if (mProgressHUD != null && ((ContextWrapper) mProgressHUD.getContext()).getBaseContext() == this) {
            if (mProgressHUD.isShowing()) mProgressHUD.dismiss();
            mProgressHUD = null;
        }
        super.onDestroy();
    }
    
    /**
     * reqeustSuccess, reqeustFailure and reqeustNotNet do nothing by default, and subclasses
     * override the ones they need. reqeustFailure can receive null data.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {
        
    }
    
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {
    }
    
    @Override
    public void reqeustNotNet(int taskId) {
    }
    
    /**
     * Runs on the main looper, so the callbacks may touch views. The bundle key resultData carries
     * the parsed response, and msg.what carries the task id.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            SimpleJsonData data = (SimpleJsonData) msg.getData().getSerializable("resultData");
            // Missing data is reported as a data error and still goes to reqeustFailure, with a
            // null result.
            if (data == null) {
                ToastUtil.showToast("数据异常");
                reqeustFailure(msg.what, data);
            } else if (data.getResult() == 1) {
                reqeustSuccess(msg.what, data);
                goneReloadView();
            } else {
                String message = data.getMessage();
                if (!data.isList()) {
                    if (data.isToastMsg() && !TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(message);
                    }
                    int result = data.getResult();
                    
                 // 判断状态码展示加载状态
                    if (data.isReload()) {
                        // Codes are tested in order, and 503 is checked before the 500–505 range
                        // so it gets the busy image. For example, 502 shows the server-error
                        // image, 404 the general error image, 302 the no-network image, and 0
                        // falls through to the connect-fail image.
                        if (result == 9999) {
                            showReloadView(R.drawable.exception_net_cannot_use);
                        } else if(result==503){
                            showReloadView(R.drawable.exception_server_busy);
                        }else if (result >= 500 && result <= 505) {
                            showReloadView(R.drawable.exception_server_error);
                        }else if (result>=400 && result<=404) {
                            showReloadView(R.drawable.exception_error);
                        } else if (result>=300 && result<=310) {
                            showReloadView(R.drawable.exception_net_cannot_use);
                        }else {
                            showReloadView(R.drawable.exception_connect_fail);
                        }
                    }
                } else {
                    // List responses only get a top toast and never a reload image.
                    if (data.isToastMsg() && !TextUtils.isEmpty(message)) {
                        ToastUtil.showTopToast(message);
                    }
                }
                // Every result other than 1 ends here after its toast or reload image.
                reqeustFailure(msg.what, data);
            }
            
        };
    };
    
    @Override
    public void reloadData() {
    }
    
    @Override
    public void clickBack() {
    }
    
    @Override
    public void clickHeadRightText() {
    }
    
    @Override
    public void clickHeadRightImage() {
    }
    
    @Override
    public void showLoading(String msg) {

        // An empty message shows no dialog, and neither does a finishing activity, which cannot
        // host a window.
        if (TextUtils.isEmpty(msg) || this.isFinishing()) {
            return;
        }
        // Overwrites the shared static reference with the new dialog.
        mProgressHUD = ProgressHUD.show(this, msg);

    }
    
    @Override
    public void dismissLoading() {
        try {
            // Dismissing is skipped once this activity is finishing. The IllegalArgumentException
            // that Dialog.dismiss can throw when its window is no longer attached is swallowed.
            if (this != null && !isFinishing() && mProgressHUD != null && !isFinishing() && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
    }
    
    @Override
    protected Boolean hasNetBeforeCall() {
        // The result is whatever NetStatusUtil.checkNetworkInfo reports.
        if (!NetStatusUtil.checkNetworkInfo()) {
            return false;
        }
        return true;
    }
    
    @Override
    protected void toggleKeyBorad() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard: it is shown if hidden and hidden if shown.
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    @Override
    protected void hiddenKeyBorad(Activity activity) {
        // 隐藏键盘
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            
        }
    }
    
    @Override
    protected void openKeyBorad(EditText v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);

    }
    
    @Override
    protected View inflate(int resource) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the returned view carries no layout parameters until it is
        // added to a parent.
        return inflater.inflate(resource, null);
    }
    
    @Override
    protected void goneTitle() {
        // Removes the title bar from the layout rather than hiding it. Later setTitleText calls
        // then only change the detached view.
        layBaseView.removeView(layTitle);
    }
    
    @Override
    protected void setTitleText(int titleResId) {
        tvHeadTitle.setText(titleResId);
        layTitle.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void setTitleText(String title) {
        tvHeadTitle.setText(title);
        layTitle.setVisibility(View.VISIBLE);
    }
    
    protected String getTitleText(){
    	return tvHeadTitle.getText().toString().trim();
    }
    
    @Override
    protected void showHeadRightText(int resId) {
        tvHeadRightText.setText(resId);
        tvHeadRightText.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void showHeadRightText(String title) {
        tvHeadRightText.setText(title);
        tvHeadRightText.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void showHeadRightImage(int resId) {
        ivHeadRightImage.setImageResource(resId);
        ivHeadRightImage.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void goneHeadRight() {
        tvHeadRightText.setVisibility(View.GONE);
        ivHeadRightImage.setVisibility(View.GONE);
        ivHasMsgIcon.setVisibility(View.GONE);
    }
    
    @Override
    protected void showHeadRightRedCycle() {
        ivHasMsgIcon.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void goneHeadRightRedCycle() {
        ivHasMsgIcon.setVisibility(View.GONE);
    }
    
    @Override
    protected void showReloadView(int drawableID) {
        ivReload.setVisibility(View.VISIBLE);
        ivReload.setImageResource(drawableID);
    }
    
    @Override
    protected void goneReloadView() {
        ivReload.setVisibility(View.GONE);
    }
    
    @Override
    protected void setNotice(int info) {
        setNotice(getString(info));
    }
    
    @Override
    protected void setNotice(String info) {
        // An empty notice leaves the banner as it was; there is no call here that hides it again.
        if (!TextUtils.isEmpty(info)) {
            mTxtAffiche.setText(info);
            mTxtAffiche.setVisibility(View.VISIBLE);
        }
    }
}
