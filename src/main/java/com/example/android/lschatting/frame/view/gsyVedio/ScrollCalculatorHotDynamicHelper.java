/*
 * Auto-plays muted videos in a RecyclerView feed and chains them one after another. When scrolling
 * settles, playVideo collects the player views of visible items whose tracked view has its global
 * top no lower than bottomTagLine. It then starts the head of that list, unless the shared
 * GSYVideoManager is already playing. The shared callback removes a finished or failed video from
 * the list and starts the next one. Meanwhile, onScroll records the visible range and pauses
 * playback whose position has left it.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class ScrollCalculatorHotDynamicHelper {
    private final String TAG = "ScrollCalculatorHelper";

    /**
     * One callback instance is shared by every started video. It relies on the sampleVideo that
     * playVideos sets on it before each start, so the video that finished or failed is the one
     * removed from the list.
     */
    private MyGSYSampleCallBack myGSYSampleCallBack = new MyGSYSampleCallBack() {
        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            // Removing the finished entry makes index 0 the next candidate. With the list [2, 1,
            // 0] built by playVideo, completion of child 2 leaves [1, 0] and starts child 1.
            sampleVideoList.remove(sampleVideo);
            if(sampleVideoList.size() > 0){
                playVideos(sampleVideoList.get(0));
            }
        }

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            sampleVideoList.remove(sampleVideo);
            if(sampleVideoList.size() > 0){
                playVideos(sampleVideoList.get(0));
            }
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            // Mute is requested on the global manager before the superclass handles preparation.
            GSYVideoManager.instance().setNeedMute(true);
            super.onPrepared(url, objects);
        }
    };

    private Context context;

    private int topTagLine;
    private int bottomTagLine;

    private int itemViewId;
    private int playId;

    private int visibleCount;

    private List<SampleVideo> sampleVideoList;

    private int firstVisible;
    private int lastVisible;

    public ScrollCalculatorHotDynamicHelper(Context context, int playId, int itemViewId, int topTagLine, int bottomTagLine) {
        this.context = context;
        this.playId = playId;
        this.itemViewId = itemViewId;
        this.topTagLine = topTagLine;
        this.bottomTagLine = bottomTagLine;
        sampleVideoList = new ArrayList<>();
    }


    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);
        }
    }


    /**
     * Stores the visible range and count used by the next playVideo call. For example, with
     * position 5 playing and a new range of 8 to 14, that playback is paused.
     */
    public void onScroll(int topPosition, int bottomPosition, int count) {

        firstVisible = topPosition;
        lastVisible = bottomPosition;
        visibleCount = count;

        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            if (position < topPosition || position > bottomPosition) {
                GSYVideoManager.onPause();
            }
        }
    }

    public void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The list is rebuilt from scratch on every call, so entries from earlier layouts never
        // survive. Inserting at index 0 below reverses layout order: qualifying children 0, 1 and
        // 2 give [2, 1, 0].
        sampleVideoList.clear();
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) != null) {
                View view2 = layoutManager.getChildAt(i).findViewById(itemViewId);
                if(view2 != null){
                    Rect rect = new Rect();
                    view2.getGlobalVisibleRect(rect);
                    if (rect.top <=bottomTagLine) {
                        View viewItem = layoutManager.getChildAt(i).findViewById(playId);
                        if(viewItem != null){
                            sampleVideoList.add(0, (SampleVideo) viewItem);
                        }
                    }
                }
            }
        }

        // An active playback is left alone; a new video starts only when nothing is playing.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            if (GSYVideoManager.instance().isPlaying()) {
                return;
            }
        }
        if (sampleVideoList.size() > 0) {
            //真正触发播放的地方
            playVideos(sampleVideoList.get(0));
        }
    }


    private void playVideos(SampleVideo sampleVideo) {

        //进行回调避免内部类的修改
        myGSYSampleCallBack.setSampleVideo(sampleVideo);
        sampleVideo.setVideoAllCallBack(myGSYSampleCallBack);
        sampleVideo.startPlayLogic();
    }

}
