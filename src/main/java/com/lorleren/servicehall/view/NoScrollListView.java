/*
 * A ListView meant to sit inside a scrolling parent. It measures itself tall enough for all of its
 * rows and decides, gesture by gesture, whether it or the parent owns the touch. On each down it
 * claims the gesture. On each move it compares the raw Y distance travelled with the touch slop,
 * and when the list is at its top or bottom and the finger keeps going past that edge, it hands
 * the gesture to the parent. scrollToTop and scrollToBottom supply the edge tests, and downY and y
 * carry state between the events of one gesture.
 */
package com.lorleren.servicehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class NoScrollListView extends ListView {
	 public NoScrollListView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	 public NoScrollListView(Context context) {
	        super(context);
	    }
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // The AT_MOST spec with a huge size lets ListView measure every row and take their
	        // summed height. The value is shifted right by two because MeasureSpec keeps the mode
	        // in the top two bits, and a larger size would corrupt the mode.
	        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    }

    //解决ScrollView里存在多个ListView的显示问题
   float  downY;  //按下时的Y值
    //表示移动的最小距离,当滑动值大于mTouchSlop值时，表示正在滚动
    float mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
   //滚动后的Y值
    float y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
             downY = ev.getRawY();
             y=downY;
            // Claiming the gesture at down stops the parent from intercepting before the move
            // checks below decide who should scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
           y = ev.getRawY();
            //当ListView滚到到头部时并且继续下拉时，把滚动事件交给上层的本身滚动的View处理
            if (scrollToTop()) {
                // Example: downY 500, y 530 and slop 16 give 30 > 16, a downward pull at the top.
                // The parent may then intercept, and returning false tells it this list did not
                // consume the event.
                if (y-downY> mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if (y-downY < -mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            // When every row is visible, both edge tests hold. A downward pull returns in the top
            // branch, while an upward pull is first claimed again there and then released here.
            if (scrollToBottom()) {
                if (y-downY< -mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if (y-downY>mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
       default:
           break;
       }
       // Down, up, cancel, and moves not handed to the parent all reach normal ListView handling.
       return super.dispatchTouchEvent(ev);
    }

    /**
    * 判断是否滚到底部
    */
    public boolean scrollToBottom() {
        int first = this.getFirstVisiblePosition();
        int last = this.getLastVisiblePosition();
        int visibleCoutn = this.getChildCount();
        int count = this.getCount();
        // Bottom is judged by item positions only. With first 10, 5 attached children and 15
        // items, 10 + 5 == 15 means the last item has a view, even if that view is partly clipped.
        if (first + visibleCoutn == count) {
          return true;
        } else
            return false;

    }

   /**
    * 判断是否滚到顶部
    */
     public boolean scrollToTop() {
        int first = this.getFirstVisiblePosition();
        int last = this.getLastVisiblePosition();
        int visibleCoutn = this.getChildCount();
        int count = this.getCount();
        // Top is likewise judged by position, so a partly scrolled first row still counts as the
        // top.
        if (first == 0) {
            return true;
        } else
            return false;
     }

}
