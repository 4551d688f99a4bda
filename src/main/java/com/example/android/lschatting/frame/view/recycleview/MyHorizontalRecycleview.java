/*
 * Keeps horizontal swipes inside this list when it sits within a parent that also scrolls, such as
 * a pager. Each ACTION_DOWN asks the parent not to intercept and records where the finger started.
 * Each ACTION_MOVE compares the drag with that start point. Vertical drags are handed back to the
 * parent. Horizontal drags stay here unless the list is already at its end in the drag direction,
 * where isIntercept decides whether the parent may take over.
 */
package com.example.android.lschatting.frame.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyHorizontalRecycleview extends RecyclerView {
    /**
     * Raw screen coordinates of the last ACTION_DOWN, so moves measured against them are not
     * shifted as this view scrolls its content.
     */
    private int startX;
    private int startY;
    public MyHorizontalRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalRecycleview(Context context) {
        super(context);
    }
    /**
     * True by default: at either end of the list the parent may take the swipe; false keeps the
     * swipe in this list even there.
     */
    private boolean isIntercept = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //为了解决viewpag和Recycleview横滑冲突，需要先请求父View不拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = (int) e.getRawX();
                startY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) e.getRawX();
                int endY = (int) e.getRawY();
                //横滑
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                    //是否向右滑动
                    if (endX > startX) {
                        //第一条Item是否显示在屏幕
                        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            if (isIntercept){
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    } else {
                        // A leftward drag with the adapter's last item visible is the matching
                        // case at the far end; this needs an adapter to be set.
                        if (linearLayoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
                            if (isIntercept){
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                } else { //竖滑
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still goes through normal RecyclerView dispatch, so the choices above only
        // change what the parent may intercept.
        return super.dispatchTouchEvent(e);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
