package com.cjj;

/**
 * Stand-in for MaterialRefreshLayout's listener (com.cjj), which no registry here serves: told
 * when the user pulls the layout down to refresh, or up to load more.
 */
public abstract class MaterialRefreshListener {

    /** 下拉刷新；完成后调用 finishRefresh() */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** 上拉加载更多（setLoadMore(true) 时）；完成后调用 finishRefreshLoadMore() */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
