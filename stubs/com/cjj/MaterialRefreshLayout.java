/*
 * Content follows the finger at half the drag, capped at twice a trigger distance of 64 dp.
 * Releasing at or past that distance starts a refresh or a load-more, holds the content at plus or
 * minus the trigger distance and calls the listener; shorter pulls animate back to zero. At
 * density 2 the trigger is 128 px and each spinner is 80 px with 24 px margins, so a 300 px drag
 * down gives an offset of 150 and starts a refresh. While mRefreshing or mLoadingMore is set,
 * canPull blocks new gestures and auto starts. The posted finish runnables return the content to
 * zero only once neither flag is set.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for MaterialRefreshLayout (com.cjj), which no registry here serves. A FrameLayout
 * around one content view (its first child in the layout). Pulling the content down while it is
 * at its top, past a trigger distance, starts a refresh; pulling it up while it is at its bottom
 * starts a load-more, when setLoadMore(true). A spinner shows in the gap until finishRefresh() /
 * finishRefreshLoadMore(). autoRefresh() / autoRefreshLoadMore() start them from code.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final long SETTLE_MILLIS = 200;

    private final int mTouchSlop;
    /** 拉过此距离松手即触发；刷新中内容停在这个位移上 */
    private final int mTriggerDistance;
    private View mContent;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mPull = PULL_NONE;
    private float mDownY;

    private final Runnable mFinishLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoadingMore = false;
            if (!mRefreshing) {
                settle(0);
            }
        }
    };

    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            finishRefreshing();
        }
    };

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mHeader = addIndicator(Gravity.TOP);
        mFooter = addIndicator(Gravity.BOTTOM);
    }

    private ProgressBar addIndicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        int size = mTriggerDistance * 5 / 8;
        LayoutParams lp = new LayoutParams(size, size, gravity | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = lp.bottomMargin = (mTriggerDistance - size) / 2;
        bar.setVisibility(GONE);
        addView(bar, lp);
        return bar;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    /** 是否允许上拉加载更多 */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    /** 结束下拉刷新（可在任意线程调用） */
    public void finishRefresh() {
        post(mFinishRefresh);
    }

    /** 结束下拉刷新 */
    public void finishRefreshing() {
        mRefreshing = false;
        if (!mLoadingMore) {
            settle(0);
        }
    }

    /** 结束上拉加载更多（可在任意线程调用） */
    public void finishRefreshLoadMore() {
        post(mFinishLoadMore);
    }

    /** 不用手势，直接开始刷新 */
    public void autoRefresh() {
        if (canPull()) {
            startRefresh();
        }
    }

    /** 不用手势，直接开始加载更多（须已 setLoadMore(true)） */
    public void autoRefreshLoadMore() {
        if (canPull() && mLoadMore) {
            startLoadMore();
        }
    }

    private boolean canPull() {
        return isEnabled() && mContent != null && !mRefreshing && !mLoadingMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - mDownY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPull != PULL_NONE || startPull(dy)) {
                    moveTo(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = PULL_NONE;
                settle(0);
                break;
            default:
                break;
        }
        return true;
    }

    /** 内容在顶端时下拉、或在底端时上拉（允许加载更多），超过 touch slop 即开始拉动 */
    private boolean startPull(float dy) {
        if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
            mPull = PULL_DOWN;
        } else if (dy < -mTouchSlop && mLoadMore && !mContent.canScrollVertically(1)) {
            mPull = PULL_UP;
        }
        return mPull != PULL_NONE;
    }

    /** 内容跟随手指移动一半的距离，最多两倍触发距离 */
    private void moveTo(float dy) {
        float offset = mPull == PULL_DOWN
                ? Math.min(Math.max(dy, 0) / 2, 2 * mTriggerDistance)
                : Math.max(Math.min(dy, 0) / 2, -2 * mTriggerDistance);
        mContent.animate().cancel();
        mContent.setTranslationY(offset);
        mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
    }

    private void release() {
        float offset = mContent.getTranslationY();
        int pull = mPull;
        mPull = PULL_NONE;
        if (pull == PULL_DOWN && offset >= mTriggerDistance) {
            startRefresh();
        } else if (pull == PULL_UP && -offset >= mTriggerDistance) {
            startLoadMore();
        } else {
            settle(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        settle(mTriggerDistance);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mFooter.setVisibility(VISIBLE);
        settle(-mTriggerDistance);
        if (mListener != null) {
            mListener.onRefreshLoadMore(this);
        }
    }

    /** 内容滑到给定位移；回到 0 时收起转圈 */
    private void settle(float target) {
        if (mContent == null) {
            return;
        }
        if (target == 0) {
            mHeader.setVisibility(GONE);
            mFooter.setVisibility(GONE);
        }
        mContent.animate().translationY(target).setDuration(SETTLE_MILLIS);
    }
}
