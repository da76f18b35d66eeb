/*
 * Shows one tab of a news list for a given type, loading JSON pages over HTTP with xUtils and
 * parsing them with fastjson into DiscoverPageBean rows. onCreateView sets up the list, the
 * adapter and the refresh layout, then sends the first request. Pull-to-refresh and load-more
 * build URLs keyed on the rowkey of the first or last row and go through getDiscoverPageData. The
 * single callBack handles every response and uses the isLoadMore flag to decide whether to replace
 * or append rows. Tapping a row opens its url in OnlyWebViewActivity, and the error view asks the
 * parent DiscoverFragment to reload.
 */
package com.lorleren.servicehall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lorleren.servicehall.base.BaseFragmentNew2;
import com.lorleren.servicehall.db.Constants;
import com.lorleren.servicehall.eneity.DiscoverPageBean;
import com.lorleren.servicehall.modle.HttpUtil;
import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.mvp.discover.DiscoverFragment;
import com.lorleren.servicehall.tool.PictureLoader;
import com.lorleren.servicehall.tool.ToastUtil;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.OnlyWebViewActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class PageDiscoverFragment extends BaseFragmentNew2 implements AdapterView.OnItemClickListener {

    /**
     * Comes from the arguments and is inserted into every request URL.
     */
    private String type;
    private ListView lv_discover_page;
    private TextView tv_wrong_remind;
    private String url; // 加载网络数据用到的网址
    /**
     * Holds the first row's key for a refresh (sent as endkey) or the last row's key for load-more
     * (sent as startkey).
     */
    private String rowkey; // 加载更多用的
    /**
     * Backs the adapter and is created in onCreateView, so the refresh listeners and callBack all
     * rely on that method having run.
     */
    private List<DiscoverPageBean> arrList;
    private DiscoverPageAdapter adapter;
    private MaterialRefreshLayout mrlLayout;

    private boolean isFirst = true;
    /**
     * Starts false, so the first response replaces the list; the flag is read when a response
     * arrives, not when the request is sent.
     */
    private boolean isLoadMore; // 判断是下拉刷新还是加载更多
    public static PageDiscoverFragment newInstance(String type) {
        PageDiscoverFragment fragment = new PageDiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the instance was built through newInstance; without arguments this call throws.
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_page, null);
        lv_discover_page = view.findViewById(R.id.lv_discover_page);
        tv_wrong_remind = view.findViewById(R.id.tv_wrong_remind);
        mrlLayout = view.findViewById(R.id.mrlLayout);

        tv_wrong_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent must be a DiscoverFragment or this cast throws; the retry only
                // re-runs the parent's initData and sends no request for this page itself.
                DiscoverFragment disvoverFragment = (DiscoverFragment) getParentFragment();
                disvoverFragment.initData();
                if (hasNetBeforeCall()) {
                    lv_discover_page.setVisibility(View.VISIBLE);
                    tv_wrong_remind.setVisibility(View.GONE);
                    // The list is shown again and the adapter told to redraw, but arrList is not
                    // reloaded here.
                    adapter.notifyDataSetInvalidated();
                }
            }
        });
        mrlLayout.setLoadMore(true);
        mrlLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // An empty list has no rowkey to anchor the request, so the spinner is stopped and
                // a no-network toast is shown instead.
                if (arrList.size() <=0) {
                    ToastUtil.showToast(R.string.has_no_net);
                    materialRefreshLayout.finishRefresh();
                } else {
                    isLoadMore = false;
                    // The top row is the newest one; for example, with rows keyed A to L, a
                    // refresh sends endkey=A.
                    rowkey = arrList.get(0).getRowkey();
                    url = "http://newswifiapi.dftoutiao.com/jsonnew/refresh?qid=yxwx&type=" + type + "&endkey="+ rowkey;
                    getDiscoverPageData(url);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (arrList.size() <=0) {
                    ToastUtil.showToast(R.string.has_no_net);
                    materialRefreshLayout.finishRefreshLoadMore();
                } else {
                    isLoadMore = true;
                    // The bottom row anchors the next page; with rows A to L, load-more sends
                    // startkey=L and asks for num=12 more.
                    rowkey = arrList.get(arrList.size() - 1).getRowkey();
                    url = "http://newswifiapi.dftoutiao.com/jsonnew/next?qid=yxwx&num=12&type="+type+"&startkey=" + rowkey;
                    getDiscoverPageData(url);
                }
            }
        });
        lv_discover_page.setOnItemClickListener(this);
        arrList = new ArrayList<>();
        adapter = new DiscoverPageAdapter();
        lv_discover_page.setAdapter(adapter);
        // The first request carries no key, and because isLoadMore is still false its result
        // replaces the empty list.
        url = "http://newswifiapi.dftoutiao.com/jsonnew/refresh?qid=yxwx&type=" + type;
        getDiscoverPageData(url);
        return view;
    }

    /**
     * One callback serves refresh, load-more and the first load, so both finish methods are called
     * without tracking which gesture started the request.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException error, String msg) {
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            // A failure shows the error view with the exception drawable but leaves the list's
            // visibility unchanged.
            tv_wrong_remind.setVisibility(View.VISIBLE);
            tv_wrong_remind.setBackgroundResource(R.drawable.exception_error);

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
            tv_wrong_remind.setVisibility(View.GONE);
            // A body that starts with a script redirect is not JSON. The list is left unchanged
            // and a toast naming Constants.EVTENIX_SSID is shown.
            if (responseInfo.result.startsWith("<script>self.location.href='") || responseInfo.result.startsWith("<script>top.self.location.href='")) {
                ToastUtil.showToast(Constants.EVTENIX_SSID + "未认证");
            } else {
                // The body is a wrapper whose data field is itself a JSON string, which is parsed
                // a second time into the row beans.
                SimpleJsonData data = JSON.parseObject(responseInfo.result, SimpleJsonData.class);
                List<DiscoverPageBean> list = JSON.parseArray(data.getData(), DiscoverPageBean.class);
                // A refresh or first load replaces every row, while load-more appends the new page
                // after the existing rows.
                if (!isLoadMore) {
                    arrList.clear();
                    arrList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    arrList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    private void getDiscoverPageData(String url) {
        // With no network, no request is sent: the list is hidden, the error view shows the
        // network drawable, and both indicators are stopped so the layout does not keep spinning.
        if (!hasNetBeforeCall()) {
            lv_discover_page.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.has_no_net);
            tv_wrong_remind.setVisibility(View.VISIBLE);
            tv_wrong_remind.setBackgroundResource(R.drawable.exception_net_cannot_use);
            mrlLayout.finishRefresh();
            mrlLayout.finishRefreshLoadMore();
        } else {
            HttpUtils conn = HttpUtil.getHttpUtils();
            // The request is asynchronous, so its result arrives later in callBack.
            conn.send(HttpRequest.HttpMethod.GET, url, callBack);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes arrList directly, so the list and arrList must stay in the same order.
        startActivity(new Intent(mActivity, OnlyWebViewActivity.class).putExtra("url", arrList.get(position).getUrl()));
    }

    /**
     * Reads the enclosing fragment's arrList, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    class DiscoverPageAdapter extends BaseAdapter {

        private PictureLoader loader;

        public DiscoverPageAdapter() {
            super();
            loader = new PictureLoader(R.drawable.app_logo_conor);
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // for newly inflated rows.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflate(R.layout.item_discover_page);
                holder.tv_discover_page_title = convertView.findViewById(R.id.tv_discover_page_title);
                holder.tv_discover_page_author = convertView.findViewById(R.id.tv_discover_page_author);
                holder.tv_discover_page_time = convertView.findViewById(R.id.tv_discover_page_time);
                holder.iv_discover_page_img1 = convertView.findViewById(R.id.iv_discover_page_img1);
                holder.iv_discover_page_img2 = convertView.findViewById(R.id.iv_discover_page_img2);
                holder.iv_discover_page_img3 = convertView.findViewById(R.id.iv_discover_page_img3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DiscoverPageBean data = arrList.get(position);
            // miniimg is a JSON string that is parsed again on every getView call, and only each
            // entry's src is used.
            List<DiscoverPageBean> imgList = JSON.parseArray(data.getMiniimg(), DiscoverPageBean.class);
            holder.tv_discover_page_title.setText(data.getTopic());
            holder.tv_discover_page_author.setText(data.getSource());
            holder.tv_discover_page_time.setText(data.getDate());

            // The first thumbnail is always loaded, which assumes miniimg holds at least one
            // entry.
            loader.displayImage(imgList.get(0).getSrc(), holder.iv_discover_page_img1); // 默认都有一张图
            // The count is compared as a string: "2" shows a second image, "3" shows both extra
            // images, and any other value, such as "1", hides both extra slots.
            if ("2".equals(data.getMiniimg_size())) {
                holder.iv_discover_page_img2.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the slot's space, so every row keeps the same layout; a hidden
                // view may still hold an image from a recycled row.
                holder.iv_discover_page_img3.setVisibility(View.INVISIBLE);
                loader.displayImage(imgList.get(1).getSrc(), holder.iv_discover_page_img2);
            } else if ("3".equals(data.getMiniimg_size())) {
                holder.iv_discover_page_img2.setVisibility(View.VISIBLE);
                holder.iv_discover_page_img3.setVisibility(View.VISIBLE);
                loader.displayImage(imgList.get(1).getSrc(), holder.iv_discover_page_img2);
                loader.displayImage(imgList.get(2).getSrc(), holder.iv_discover_page_img3);
            } else {
                holder.iv_discover_page_img2.setVisibility(View.INVISIBLE);
                holder.iv_discover_page_img3.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

    }

    /**
     * Caches one row's child views so getView does not have to look them up again.
     */
    class ViewHolder {
        private TextView tv_discover_page_title, tv_discover_page_author,
                tv_discover_page_time;
        private ImageView iv_discover_page_img1, iv_discover_page_img2, iv_discover_page_img3;
    }

    /**
     * This fragment's requests go through callBack rather than the base class's request hooks, so
     * these overrides do nothing.
     */
    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonData result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonData result) {

    }
}
