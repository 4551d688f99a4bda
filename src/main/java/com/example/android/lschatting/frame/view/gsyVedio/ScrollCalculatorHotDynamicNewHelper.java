/*
 * Plays and pauses muted videos in a staggered RecyclerView according to whether each item is
 * fully on screen, and can scroll the list back to the top in steps. When scrolling stops,
 * onScrollStateChanged refreshes the visible range and count. It also asks CustomManager to drop
 * managers for this adapter tag outside that range. onScroll then walks the visible children,
 * starting or resuming fully visible players and pausing partly hidden ones. moveToTop hands
 * firstVisible to an AsyncTask that publishes decreasing positions to the UI thread.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.lschatting.frame.view.gsyVedio.manager.CustomManager;
import com.example.android.lschatting.home.recommend.uitils.HomeUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class ScrollCalculatorHotDynamicNewHelper {
    private final String TAG = "ScrollCalculatorHelper";

    private Context context;

    private int itemViewId;
    private int playId;
    /**
     * Tag passed to CustomManager so that only this adapter's managers are removed.
     */
    private String AdaptreTag;

    private int visibleCount;

    private List<MyMultiSampleVideo> sampleVideoList;

    private int firstVisible;
    private int lastVisible;

    public ScrollCalculatorHotDynamicNewHelper(Context context, int playId, int itemViewId, String AdaptreTag) {
        this.context = context;
        this.playId = playId;
        this.itemViewId = itemViewId;
        sampleVideoList = new ArrayList<>();
        this.AdaptreTag = AdaptreTag;
    }


    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滚动后更新可见范围
            int[] items = HomeUtils.getRecycleVStaggeredItemDetail(recyclerView);
            // HomeUtils returns the first visible position, the last visible position and the
            // visible count, in that order.
            firstVisible = items[0];
            lastVisible = items[1];
            visibleCount = items[2];

            CustomManager.removeCustomManger(AdaptreTag, firstVisible, lastVisible);
        }
    }


    public void onScroll(RecyclerView recyclerView) {
        playVideo(recyclerView);
    }


    /**
     * visibleCount starts at 0 and changes only when scrolling goes idle, so calls before the
     * first idle state examine no children.
     */
    public void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) != null) {
                View view2 = layoutManager.getChildAt(i).findViewById(itemViewId);
                if(view2 != null){
                    View viewItem = layoutManager.getChildAt(i).findViewById(playId);
                    if(viewItem != null){
                        Rect rect = new Rect();
                        // The local visible rect of the item view equals its full bounds only when
                        // nothing is clipped. A 300 px view gives top 0 and bottom 300 and plays.
                        // Clipped by 50 px at the top, it gives top 50, so the player pauses.
                        view2.getLocalVisibleRect(rect);
                        int height =view2.getHeight();
                        //如果完全可见，那么就播放视频
                        MyMultiSampleVideo sampleVideo = (MyMultiSampleVideo) viewItem;
                        if(rect.top == 0 && rect.bottom == height){
                            // Mute is set on the global manager and on the player's own
                            // CustomManager, since each player may use its own manager.
                            GSYVideoManager.instance().setNeedMute(true);
                            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
                            ((CustomManager)sampleVideo.getGSYVideoManager()).setNeedMute(true);
                            playVideos(sampleVideo);
                        }else if(sampleVideo.getCurrentPlayer().getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
                            GSYVideoManager.instance().setNeedMute(true);
                            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
                            ((CustomManager)sampleVideo.getGSYVideoManager()).setNeedMute(true);
                            sampleVideo.onVideoPause();
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts from scratch when the player is not in a playing state. A paused player still at
     * position 0 is restarted, and one paused elsewhere resumes from its saved position. A running
     * player is left untouched.
     */
    private void playVideos(MyMultiSampleVideo sampleVideo) {
        if(!sampleVideo.isInPlayingState()){
            sampleVideo.startPlayLogic();
        }else if(sampleVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE){
            if (sampleVideo.getmCurrentPosition() == 0){
                sampleVideo.startPlayLogic();
            }else {
                //播放之前的位置
                sampleVideo.onVideoResume();
            }
        }
    }

    /************************************** 速度回到顶部 ***********************************************/

    private int time = 0;
    /**
     * Starts a GoTopTask from firstVisible, the value stored at the last idle scroll. The outer
     * time field counts the task's published steps and is reset in onPreExecute before each run.
     */
    public void moveToTop(RecyclerView recyclerView){
        new GoTopTask(recyclerView).execute(firstVisible);
    }

    private class GoTopTask extends AsyncTask<Integer, Integer, String> {

        private RecyclerView recyclerView;

        public GoTopTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        protected void onPreExecute() {
            time = 0;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Counts down from the start position, one step every 5 ms, for at most 31 steps
            // before jumping. From 100 it publishes 100 down to 70 and then 0. From 10 it
            // publishes 10 down to 0 and ends when i drops below 0.
            int i = params[0];
            while(i >= 0){
                publishProgress(i);
                time ++;
                if(time > 30){
                    publishProgress(0);
                    return null;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i--;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            // Position 0 jumps immediately, ending the walk at the top; other positions scroll
            // smoothly toward that index.
            if(progresses[0] == 0){
                recyclerView.scrollToPosition(0);
            }else {
                recyclerView.smoothScrollToPosition(progresses[0]);
            }
            super.onProgressUpdate(progresses);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
