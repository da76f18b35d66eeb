/*
 * Lets the user enter a new e-mail address and submits it through AccountModel.resetEmail when the
 * save button is tapped. On a result of 1 it returns RESULT_OK and closes; otherwise it shows the
 * server's message and stays open for another try.
 */
package com.lorleren.servicehall.mvp.registandlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.registandlogin.model.AccountModel;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

public class RestEmailActivity extends AppCompatActivity {

    @BindView(R.id.etEditContent)
    EditText etEditContent;
    @BindView(R.id.saveinfo)
    Button saveinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_email);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.saveinfo)
    public void onViewClicked() {
        // The text is passed as entered, without trimming or an emptiness check.
        String content = etEditContent.getText().toString();
        resetEmail(content);
    }

    /**
     * 修改邮箱
     */
    public void resetEmail(String content){
        // A new AccountModel is created for each save tap.
        AccountModel model=new AccountModel();
        model.resetEmail(content, new OnRequestComplete() {
            @Override
            public void onRequestSuccess(SimpleJsonData result) {
                super.onRequestSuccess(result);
                if (result.getResult() == 1) {
                    // The empty Intent carries no data; callers learn only that the change
                    // succeeded.
                    setResult(RESULT_OK,new Intent());
                    finish();
                }else {
                    ToastUtil.showToast("" + result.getMessage());
                }
            }
        });
    }

}
