/*
 * Shows the discover page as tabs over a ViewPager whose pages come from a list fetched through
 * DiscoverPresenter. onCreateView creates the presenter, and onActivityCreated builds the tabs and
 * an adapter that starts empty. Each onStart asks the presenter to reload, and the presenter hands
 * the parsed response back to bundlePagesData. That method stores the list shared by the adapter
 * and the tab listener, reports the first module name, and refreshes the adapter. Selecting a tab
 * reports that tab's module name through TongjiParams.
 */
package com.lorleren.servicehall.mvp.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorleren.servicehall.base.BaseFragmentNew2;
import com.lorleren.servicehall.fragment.PageDiscoverFragment;
import com.lorleren.servicehall.fragment.WenyuPagerFragment;
import com.lorleren.servicehall.modle.FindPageBean;
import com.lorleren.servicehall.modle.TongjiParams;
import com.lorleren.servicehall.tool.LogUtils;
import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.activity.MainActivity;

import java.util.List;

/**
 * 发现页面
 */

public class DiscoverFragment extends BaseFragmentNew2 {
    public static int data;
    boolean startClock = true;

    private MainActivity mainActivity;
    boolean hasRequestLookNew = true;
    private DiscoverPresenter presenter;
    private List<FindPageBean> list;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created here because onStart, which runs later in the lifecycle, uses
        // it right away.
        presenter = new DiscoverPresenter(this);
        View view = inflater.inflate(R.layout.fragment_discover_new, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view inflated in onCreateView, so mTab and mViewPager exist before
        // the first onStart.
        initViews(getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this fragment fetches the page list again and
        // resets the adapter.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initData() {
        presenter.setPagerData();
    }

    /**
     * The response must carry a non-null list. An empty list leaves the tabs and the field
     * unchanged, so tab positions still index the list.
     */
    public void bundlePagesData(FindPageBean pageDataBean) {
        if (pageDataBean.getList().size() > 0) {
            list = pageDataBean.getList();
            // Reading index 0 is safe because the size check above guarantees at least one module.
            TongjiFaXianYe(list.get(0).getModuleName());
            adapter.setListBeans(pageDataBean.getList());
            adapter.notifyDataSetChanged();
        }

    }

    private void TongjiFaXianYe(String moduleName) {
        // The name is compared for equality against fixed strings, so at most one branch fires,
        // and a name matching none reports nothing.
        if (moduleName.equals("笑话")) {
            TongjiParams.umengClickFindXiaoHua(mActivity);
        }
        if (moduleName.equals("游戏")) {
            TongjiParams.umengClickFindYouXi(mActivity);
        }
        if (moduleName.equals("东莞无限")) {
            TongjiParams.umengClickNetPageADVNum(mActivity);
        }
        if (moduleName.equals("美女")) {
            TongjiParams.umengClickFindMeiNv(mActivity);
        }
        if (moduleName.equals("社会")) {
            TongjiParams.umengClickFindSheHui(mActivity);
        }
        if (moduleName.equals("赚钱")) {
            TongjiParams.umengClickFindZhuanQian(mActivity);
        }
        if (moduleName.equals("影视")) {
            TongjiParams.umengClickFindYingshi(mActivity);
        }
    }

    private TabLayout mTab;
    private ViewPager mViewPager;
    private DiscoverPagerAdapter adapter;

    private void initViews(View view) {
        mTab = view.findViewById(R.id.tab);
        mViewPager = view.findViewById(R.id.viewpager);
        // Starting with a null list makes getCount return 0, so no tabs or pages exist until
        // bundlePagesData supplies data.
        adapter = new DiscoverPagerAdapter(getChildFragmentManager(), null);
        mViewPager.setAdapter(adapter);
        // Links tabs to the pager so the tab titles come from getPageTitle and are rebuilt when
        // the adapter reports a data change.
        mTab.setupWithViewPager(mViewPager);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                LogUtils.e("position1=", tab.getPosition());
                // list is null until the first response arrives; once set, it is the same list the
                // adapter shows, so the tab position indexes it directly.
                if (list != null) {
                    String moduleName = list.get(position).getModuleName();

                    TongjiFaXianYe(moduleName);

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("发现界面", "" + hidden);
    }

    /**
     * 文娱viewpager的适配器
     */
    private class DiscoverPagerAdapter extends FragmentPagerAdapter {

        /**
         * Shares the list reference set by bundlePagesData, so tab positions and page positions
         * refer to the same entries.
         */
        private List<FindPageBean> listBeans;

        public DiscoverPagerAdapter(FragmentManager fm, List<FindPageBean> list) {
            super(fm);
            listBeans = list;
        }

        public void setListBeans(List<FindPageBean> list) {
            listBeans = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listBeans.get(position).getModuleName();
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position already
            // exists in the child fragment manager, so fragments created earlier are reused for
            // those positions.
            return getFragment(position);
        }

        private Fragment getFragment(int page) {
            BaseFragmentNew2 fragment;

            // A stateMent of 0 builds a WenyuPagerFragment holding the whole bean under "arg2";
            // any other value builds a PageDiscoverFragment from the bean's type alone.
            if (listBeans.get(page).getStateMent() == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("arg2", listBeans.get(page));
                fragment = new WenyuPagerFragment();
                fragment.setArguments(bundle);
            } else {
                String type = listBeans.get(page).getType();
                return PageDiscoverFragment.newInstance(type);

            }
            return fragment;
        }


        @Override
        public int getCount() {
            return listBeans == null ? 0 : listBeans.size();
        }
    }


}
