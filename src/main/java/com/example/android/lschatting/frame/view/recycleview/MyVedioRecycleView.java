/*
 * A vertical feed list that ties scrolling to image loading, video autoplay and paging. Its scroll
 * listener pauses Glide while a fling settles and resumes it when idle or dragging, forwards each
 * scroll state to the ScrollCalculatorTwoHelper, reports whether the list is near the top and asks
 * for more data near the bottom. A view-tree scroll listener, registered only while attached,
 * passes the visible item range to the helper. A gesture detector resumes Glide after slower
 * flings. The context must be an Activity and the layout manager a LinearLayoutManager, because
 * both are cast.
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
import com.example.android.lschatting.frame.view.gsyVedio.ScrollCalculatorTwoHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MyVedioRecycleView extends RecyclerView {

    public void setMyRecycleViewListener(MyRecycleViewListener myRecycleViewListener) {
        this.myRecycleViewListener = myRecycleViewListener;
    }

    /**
     * While null, no top-state or paging callbacks are sent.
     */
    private MyRecycleViewListener myRecycleViewListener;

    public MyVedioRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public MyVedioRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Filled lazily from getLayoutManager on the first scroll callback; onScrolledStopVideos reads
     * it directly, so it needs a scroll to have happened first.
     */
    private LinearLayoutManager linearLayoutManager;


    private boolean isTop = false;
    public MyVedioRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The isFinishing check keeps Glide from being called for an Activity that is
                // closing.
                if ((newState == SCROLL_STATE_IDLE || newState == SCROLL_STATE_DRAGGING) && !((Activity) getContext()).isFinishing()) {
                    Glide.with(MyVedioRecycleView.this.getContext()).resumeRequests();//继续图片请求
                } else if (newState == SCROLL_STATE_SETTLING && !((Activity) getContext()).isFinishing()) {
                    Glide.with(MyVedioRecycleView.this.getContext()).pauseRequests();//暂停图片请求
                }
                // The helper is null only after setScrollCalculatorHelper(null).
                if (scrollCalculatorHelper != null) {
                    scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager == null) {
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                int scrollY = recyclerView.computeVerticalScrollOffset();
                // isTop is true while the offset is at most 100, and it is reported on every
                // scroll callback, even when unchanged.
                if (scrollY > 100) {
                    isTop = false;
                } else {
                    isTop = true;
                }
                if (myRecycleViewListener != null) {
                    myRecycleViewListener.isTop(isTop);
                }
                // Remaining distance = range - extent - offset. For example, 10000 - 2000 - 5000 =
                // 3000, which is under 3500, so more data is requested. This repeats on every
                // downward scroll in that zone, so the listener must tolerate duplicate calls.
                if (dy > 0 && (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - scrollY) < 3500&&myRecycleViewListener!=null){
                    myRecycleViewListener.getMoreData();
                }
            }
        });
        // This fires for any scroll in the window's view tree, not only this list. Count = last -
        // first + 1, e.g. items 3 to 6 give 4.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (linearLayoutManager == null) {
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (scrollCalculatorHelper != null) {
                    scrollCalculatorHelper.onScroll(MyVedioRecycleView.this, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem + 1);
                }
            }
        };
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling velocity is in pixels per second. Returning false lets RecyclerView still
                // perform the fling.
                if (Math.abs(velocityY) < 6000)
                    Glide.with(MyVedioRecycleView.this.getContext()).resumeRequests();
                return false;
            }
        });
    }


    private GestureDetector gestureDetector;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before super detaches, while this view's tree observer is still
        // the one it was added to.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees each event first; its result is ignored so normal scrolling is
        // unchanged.
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public void attchActivity(Activity attchActivity) {
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.setActivity(attchActivity);
        }
    }

    public void detachActivity() {
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.setActivity(null);
        }
    }

    public void removeHandler() {
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.removeHandler();
        }
    }

    /**
     * Field initializers run right after super(), before the rest of the constructor, so the
     * helper exists before the listeners above can fire.
     */
    private ScrollCalculatorTwoHelper scrollCalculatorHelper = new ScrollCalculatorTwoHelper(getContext(), R.id.video,R.id.item_view);

    public interface MyRecycleViewListener{
        void isTop(boolean isTop);
        void getMoreData();
    }
    /**
     * Releases playback once the playing position leaves the visible range, e.g. playing 2 while 5
     * to 9 are visible.
     */
    public void onScrolledStopVideos() {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //播放位置滑出可见范围时释放视频
            if (position < firstVisibleItem || position > lastVisibleItem) {
                GSYVideoManager.releaseAllVideos();
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    public void setScrollCalculatorHelper(ScrollCalculatorTwoHelper scrollCalculatorHelper) {
        // Clears the Activity on the old helper first; the new helper gets one only through a
        // later attchActivity call.
        detachActivity();
        this.scrollCalculatorHelper = scrollCalculatorHelper;
    }
}
