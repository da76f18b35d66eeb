/*
 * Connects DiscoverFragment to DiscoverModel. It fetches the discover-page data, parses a
 * successful response with fastjson into a FindPageBean, and passes the result to the fragment's
 * bundlePagesData. Failed or offline requests end in a toast instead.
 */
package com.lorleren.servicehall.mvp.discover;

import com.alibaba.fastjson.JSON;
import com.lorleren.servicehall.modle.FindPageBean;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;

public class DiscoverPresenter {
    private DiscoverModel model = new DiscoverModel();
    private DiscoverFragment discoverFragment;

    public DiscoverPresenter(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    public void setPagerData() {
        //判断网络
        if (discoverFragment.hasNetBeforeCall()) {
            model.getFindPageData(new OnRequestComplete() {
                @Override
                public void onRequestSuccess(SimpleJsonData result) {
                    super.onRequestSuccess(result);
                    // A result of 1 counts as success; any other value shows the generic
                    // network-failure toast and leaves the fragment's pages unchanged.
                    if (result.getResult() == 1) {

                        FindPageBean pageDataBean = JSON.parseObject(result.getData(), FindPageBean.class);

                        discoverFragment.bundlePagesData(pageDataBean);
                    } else {
                        ToastUtil.showToast(R.string.net_fail);
                    }
                }
            });

        } else {//没网
            ToastUtil.showToast(R.string.has_no_net);
        }
    }
}
