/*
 * Validates the feedback form and submits it. doCommit reads the view's fields, stops at the first
 * failing rule with a toast, then copies the values into a FeedBackInfo and hands it to the model.
 * In the model's callback, result 1 shows a thank-you toast and closes the screen, and any other
 * result shows a failure toast. A request failure shows the model's message instead. The loading
 * indicator is shown just before the request and dismissed in both callbacks.
 */
package com.lorleren.servicehall.mvp.feedback.presenter;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.feedback.entity.FeedBackInfo;
import com.lorleren.servicehall.mvp.feedback.model.FeedBackModelImpl;
import com.lorleren.servicehall.mvp.feedback.model.IFeedBackModel;
import com.lorleren.servicehall.mvp.feedback.view.FeedBackView;
import com.lorleren.servicehall.tool.LogUtils;

public class FeedBackPresenter {

    /**
     * Created here rather than passed in, so every presenter uses FeedBackModelImpl.
     */
    private IFeedBackModel feedBackModel = new FeedBackModelImpl();
    private FeedBackView feedBackView;

    public FeedBackPresenter(FeedBackView feedBackView){
        this.feedBackView = feedBackView;
    }

    public void doCommit(){

        final FeedBackInfo feedBackInfo = new FeedBackInfo();

        // An empty content string ends the commit here, before the length rule runs.
        if (feedBackView.getContent().equals("")
                || (feedBackView!=null&&feedBackView.getContent()==null)){
            feedBackView.toastMsg("内容不能为空");
            return;
        }

        // Content must be longer than 10 characters after trimming: exactly 10 is rejected, while
        // 11 passes.
        if (feedBackView.getContent().length()<=10){
            feedBackView.toastMsg("请再说得详细点吧~");
            return;
        }

        if (feedBackView.getPhone().equals("")
                ||(feedBackView!=null&&feedBackView.getPhone()==null)){
            feedBackView.toastMsg("请输入手机号码");
            return;
        }

        // The phone must be exactly 11 characters after trimming, so 10 or 12 are rejected.
        if (feedBackView.getPhone().length()!=11){
            feedBackView.toastMsg("手机号必须是11位数字");
            return;
        }

        feedBackInfo.setContent(feedBackView.getContent());
        // QQ is optional: no rule checks it, and a null value is stored as an empty string.
        feedBackInfo.setQq(feedBackView.getQQ()==null?"":feedBackView.getQQ());
        feedBackInfo.setPhone(feedBackView.getPhone());

        feedBackView.showLoading();
        feedBackModel.pullFeedBack(feedBackInfo, new IFeedBackModel.OnCallBackListener<SimpleJsonData>() {
            @Override
            public void success(SimpleJsonData result) {
                feedBackView.dismissLoading();
                LogUtils.e("意见反馈："+result.getData()+"  "+result.getMessage()+"   "+result.getResult()+"    ");

                // A result code of 1 is the only value treated as success; any other code leaves
                // the screen open.
                if (result.getResult()==1){
                    feedBackView.toastMsg("感谢您的宝贵意见，我们会不断改进，为您提供更优质的服务");
                    feedBackView.finishActivity();
                }else {
                    feedBackView.toastMsg("提交失败，实在不行可以联系我们的客服mm哦~");
                }

            }

            @Override
            public void failed(String msg) {
                feedBackView.toastMsg(msg);
                feedBackView.dismissLoading();
            }
        });

    }
}
