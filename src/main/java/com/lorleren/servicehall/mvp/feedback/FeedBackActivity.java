/*
 * Hosts the feedback form: it inflates the layout, creates a FeedBackPresenter bound to itself,
 * and wires the commit button to the presenter's doCommit. The presenter reads the trimmed text of
 * the three fields through the FeedBackView getters. It also drives the loading dialog, toasts and
 * closing of the screen through the other view methods. The request callbacks inherited from
 * BaseActivityNew and reloadData are left empty here, so submission results reach the screen
 * through the view calls the presenter makes.
 */
package com.lorleren.servicehall.mvp.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.feedback.presenter.FeedBackPresenter;
import com.lorleren.servicehall.mvp.feedback.view.FeedBackView;
import com.ixnevia.lovecloud.R;

public class FeedBackActivity extends BaseActivityNew implements FeedBackView,View.OnClickListener{

    private EditText et_feed_back_content;
    private EditText et_qq;
    private EditText et_phone;

    private View btn_commit;
    private FeedBackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitleText("意见反馈");
        // The presenter must exist before initView attaches the click listener, because onClick
        // calls it directly.
        presenter = new FeedBackPresenter(this);
        initView();
    }

    private void initView() {
        et_feed_back_content = findViewById(R.id.et_feed_back_content);
        et_qq = findViewById(R.id.et_qq);
        et_phone = findViewById(R.id.et_phone);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {

    }

    @Override
    public void reloadData() {

    }

    @Override
    public String getContent() {
        // Trimmed, so a field holding only spaces reads as empty and fails the presenter's empty
        // check.
        return et_feed_back_content.getText().toString().trim();
    }

    @Override
    public String getQQ() {
        return et_qq.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public void toastMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Passes a fixed message to the base class's showLoading overload, while the presenter
        // calls the no-argument version.
        super.showLoading("正在提交");
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only btn_commit is registered with this listener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()){
            case R.id.btn_commit:
                presenter.doCommit();
                break;
            default:break;
        }
    }
}
