/*
 * Same feed list behaviour as the other video list, but it drives a ScrollCalculatorHelper that is
 * fixed at construction, and it adds lifecycle and playback hooks. Scroll states and the visible
 * range go to the helper, and Glide is paused while settling and resumed when idle, dragging or
 * after a slow fling. Near-top state and next-page requests go to the optional listener.
 * playVideo, onResume and onPause let the host trigger playback or pass on its resume state. The
 * context must be an Activity and the layout manager a LinearLayoutManager.
 */
package com.example.android.lschatting.frame.view.recycleview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.gsyVedio.ScrollCalculatorHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MyVedioTwoRecycleView extends RecyclerView {

    public void setMyRecycleViewListener(MyRecycleViewListener myRecycleViewListener) {
        this.myRecycleViewListener = myRecycleViewListener;
    }

    private MyRecycleViewListener myRecycleViewListener;

    public MyVedioTwoRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public void playVideo() {
        // 0 is SCROLL_STATE_IDLE, so the helper treats this as the list coming to rest and runs
        // its idle-state handling.
        scrollCalculatorHelper.onScrollStateChanged(this, 0);
    }

    public MyVedioTwoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Cached on the first scroll callback; onScrolledStopVideos depends on it already being set.
     */
    private LinearLayoutManager linearLayoutManager;


    private boolean isTop = false;
    public MyVedioTwoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The Activity cast and the isFinishing check keep Glide calls away from a closing
                // screen.
                if ((newState == SCROLL_STATE_IDLE || newState == SCROLL_STATE_DRAGGING) && !((Activity) getContext()).isFinishing()) {
                    Glide.with(MyVedioTwoRecycleView.this.getContext()).resumeRequests();//继续图片请求
                } else if (newState == SCROLL_STATE_SETTLING && !((Activity) getContext()).isFinishing()) {
                    Glide.with(MyVedioTwoRecycleView.this.getContext()).pauseRequests();//暂停图片请求
                }
                // There is no null check because this helper comes from a field initializer and
                // has no setter.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager == null) {
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                int scrollY = recyclerView.computeVerticalScrollOffset();
                //获取在顶部的距离
                if (scrollY > 100) {
                    isTop = false;
                } else {
                    isTop = true;
                }
                if (myRecycleViewListener != null) {
                    myRecycleViewListener.isTop(isTop);

                }
                // For example, range 9000 - extent 2000 - offset 4000 leaves 3000, under 3500, so
                // getMoreData runs. It repeats on each downward callback in that zone.
                if (dy > 0 && (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - scrollY) < 3500&&myRecycleViewListener!=null){
                    // 此处需要计算下 是否滑动到快底部，是的话就去获取下一页数据啦
                    myRecycleViewListener.getMoreData();
                }
            }
        });
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (linearLayoutManager == null) {
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Runs for any scroll in the attached view tree. The item count is last - first +
                // 1, e.g. items 0 to 2 give 3.
                scrollCalculatorHelper.onScroll(MyVedioTwoRecycleView.this, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem + 1);
            }
        };
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is in pixels per second. Returning false leaves the fling to
                // RecyclerView.
                if (Math.abs(velocityY) < 6000)//6000 是一个阈值
                    Glide.with(MyVedioTwoRecycleView.this.getContext()).resumeRequests();
                return false;
            }
        });
    }


    private GestureDetector gestureDetector;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the listener only runs while the view is
        // in a window.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector only observes events; RecyclerView still handles them.
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }


    public void removeHandler() {}

    /**
     * Set right after super(), before the constructor body adds listeners that use it. It looks up
     * views with R.id.video and R.id.item_view.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper = new ScrollCalculatorHelper(getContext(), R.id.video,R.id.item_view);



    public interface MyRecycleViewListener{
        void isTop(boolean isTop);
        void getMoreData();
    }
    public void onScrolledStopVideos() {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // A negative play position means nothing is playing, so nothing is released.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            int position = GSYVideoManager.instance().getPlayPosition();
            if (position < firstVisibleItem || position > lastVisibleItem) {
                GSYVideoManager.releaseAllVideos();
                GSYVideoManager.releaseAllVideos();
            }
        }
    }


    public void onResume() {
        // The host should call this and onPause from its own lifecycle so the helper knows whether
        // the screen is active.
        scrollCalculatorHelper.setResume(true);
    }

    public void onPause() {
        scrollCalculatorHelper.setResume(false);
    }
}
