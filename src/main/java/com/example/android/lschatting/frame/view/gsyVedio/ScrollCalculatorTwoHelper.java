/*
 * Chooses one video player in a RecyclerView to auto-play, based on where its visible rect sits
 * relative to three horizontal tag lines across the screen area below the title and status bars.
 * Each onScroll stores the visible count and runs playVideo. That pauses a playing player that has
 * left the band between the top and bottom lines and keeps one that is still inside it. Otherwise
 * it picks the first idle player that meets the rule set by its neighbours' types. A picked player
 * is started through a Handler 200 ms later, and any newer scroll result replaces or cancels that
 * pending start.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.showviews.ShowItemView;
import com.example.android.lschatting.utils.NetworkUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class ScrollCalculatorTwoHelper {
    private final String TAG = "ScrollCalculatorHelper";

    private Activity activity;
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;

    private int screenHeight;
    private int topMargin;
    private int disPlayArea;
    private int topTagLine;
    private int middleTagLine;
    private int bottomTagLine;

    private int itemViewId;
    private int playId;

    /**
     * The Handler is created on the constructing thread's looper. playRunnable holds the one
     * pending start, or null.
     */
    private Handler playHandler = new Handler();
    private PlayRunnable playRunnable;


    public ScrollCalculatorTwoHelper(Context context, int playId, int itemViewId) {
        this.playId = playId;
        this.itemViewId = itemViewId;
        // Tag lines are screen y coordinates at one fifth, one half and four fifths of the area
        // below topMargin. With a 1920 px screen and a 204 px topMargin, disPlayArea is 1716, and
        // integer division gives lines at 547, 1062 and 1576.
        screenHeight = ScreenUtil.getScreenHeightPx(context);
        topMargin = ScreenUtil.dip2px(context, 44) + ScreenUtil.getStateBar(context);
        disPlayArea = screenHeight - topMargin;

        topTagLine = topMargin + disPlayArea / 5;
        middleTagLine = topMargin + disPlayArea / 2;
        bottomTagLine = topMargin + (disPlayArea / 5) * 4;

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }


    /**
     * visibleCount bounds how many layout children playVideo inspects.
     */
    public void onScroll(RecyclerView recyclerView, int topPosition, int bottomPosition, int count) {

        firstVisible = topPosition;
        lastVisible = bottomPosition;
        visibleCount = count;
        playVideo(recyclerView);
    }

    /**
     * Cancels a pending delayed start without touching a player that is already playing.
     */
    public void removeHandler() {
        if (playRunnable != null) {
            playHandler.removeCallbacks(playRunnable);
            playRunnable = null;
        }
    }

    private void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // After the loop this holds the last examined player. It is used only when isFindItem is
        // true, and that flag is set just before a break, so at that point it is the matched
        // player.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;
        boolean isFindItem = false;
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) == null) {
                continue;
            }

            gsyBaseVideoPlayer = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playId);

            if (gsyBaseVideoPlayer != null) {
                // Hidden players are skipped entirely.
                if (gsyBaseVideoPlayer.getVisibility() == View.VISIBLE){
                    ShowItemView showItemView = (ShowItemView) layoutManager.getChildAt(i).findViewById(itemViewId);
                    // Types stay -1 when the item has no ShowItemView, which sends the player to
                    // the final overlap rule.
                    int firstType = -1;
                    int lastType = -1;
                    if(showItemView != null){
                        firstType = showItemView.getLastOneType();
                        lastType = showItemView.getNextOneType();
                    }
                    int[] location = new int[2];
                    gsyBaseVideoPlayer.getLocationInWindow(location);
                    Rect rect = new Rect();
                    gsyBaseVideoPlayer.getGlobalVisibleRect(rect);

                    // Only players with a nonzero vertical window position and a horizontal window
                    // position of 0 are considered.
                    if(location[1] != 0 && location[0] == 0){

                        // A playing player is paused once its visible rect lies wholly above
                        // topTagLine or wholly below bottomTagLine; with the lines above, a rect
                        // ending at y 500 pauses. A player still inside the band ends the scan
                        // with isFindItem false, so it keeps playing and any pending start is
                        // cancelled.
                        if (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                            if (topTagLine >= rect.bottom) {
                                if(gsyBaseVideoPlayer.getGSYVideoManager().listener()!= null){
                                    gsyBaseVideoPlayer.getGSYVideoManager().listener().onVideoPause();
                                }
                            }else if (bottomTagLine <= rect.top){
                                if(gsyBaseVideoPlayer.getGSYVideoManager().listener()!= null){
                                    gsyBaseVideoPlayer.getGSYVideoManager().listener().onVideoPause();
                                }
                            }else {
                                break;
                            }

                        } else {

                            // With both neighbours of type 3, the rect must contain the middle
                            // line: one from 900 to 1200 covers 1062 and qualifies, while one from
                            // 1100 to 1400 does not. Every rule also requires a normal, error,
                            // pause or auto-complete state and a usable network.
                            if(firstType == 3 && lastType == 3){
                                if((middleTagLine >= rect.top && middleTagLine < rect.bottom) && (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE)
                                        && gsyBaseVideoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING && NetworkUtils.isCanUseNet()){
                                    isFindItem = true;
                                    break;
                                }
                            }else if(firstType == 3 && lastType != 3){
                                // Only the previous neighbour is type 3: the top or middle line
                                // inside the rect qualifies, so a player nearer the top can start.
                                if(((topTagLine >= rect.top && topTagLine < rect.bottom) || (middleTagLine >= rect.top && middleTagLine < rect.bottom))  && (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE)
                                        && gsyBaseVideoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING && NetworkUtils.isCanUseNet()){
                                    isFindItem = true;
                                    break;
                                }
                            }else if(firstType != 3 && lastType == 3){
                                // Only the next neighbour is type 3: the bottom or middle line
                                // inside the rect qualifies, so a player nearer the bottom can
                                // start.
                                if(((bottomTagLine >= rect.top && bottomTagLine < rect.bottom) || (middleTagLine >= rect.top && middleTagLine < rect.bottom))  && (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE)
                                        && gsyBaseVideoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING && NetworkUtils.isCanUseNet()){

                                    isFindItem = true;
                                    break;
                                }
                            }else {
                                //否则，视频区域与上下标记线之间的区域相交时播放视频
                                if ((topTagLine <= rect.bottom && bottomTagLine >= rect.top) && (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                                        || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE)
                                        && gsyBaseVideoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING && NetworkUtils.isCanUseNet()) {

                                    // The band bounds are inclusive: a rect from 300 to 547 still
                                    // touches topTagLine at 547 and qualifies.
                                    isFindItem = true;
                                    break;
                                }
                            }
                        }
                    }
                 }
            }
        }

        // A match replaces any pending start with a new one 200 ms later, so rapid scroll events
        // keep postponing playback until the position settles. Without a match, the pending start
        // is dropped.
        if (gsyBaseVideoPlayer != null && isFindItem) {

            if (playRunnable != null) {
                playHandler.removeCallbacks(playRunnable);
            }
            playRunnable = null;

            playRunnable = new PlayRunnable(gsyBaseVideoPlayer);
            playHandler.postDelayed(playRunnable, 200);
        } else {
            if (playRunnable != null) {
                playHandler.removeCallbacks(playRunnable);
                playRunnable = null;
            }
        }
    }

    private class PlayRunnable implements Runnable {

        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            // The state is checked again because the player may have started or changed during the
            // 200 ms delay.
            if (gsyBaseVideoPlayer != null && (gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                    || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR
                    || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                    || gsyBaseVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE)
                    && gsyBaseVideoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {

                // Without setActivity, or after the Activity is destroyed, nothing is started and
                // the pending reference is cleared.
                if (activity != null && !activity.isDestroyed()) {
                    startPlayLogic(gsyBaseVideoPlayer);
                } else {
                    playRunnable = null;
                }

            }
        }
    }


    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        gsyBaseVideoPlayer.startPlayLogic();
    }

    /**
     * Shows a toast and returns when the library's NetworkUtils reports no network. Otherwise it
     * asks for confirmation in a dialog: the positive button starts the given player, and the
     * negative button only dismisses the dialog.
     */
    private void showWifiDialog(final GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        if (!com.shuyu.gsyvideoplayer.utils.NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), (dialog, which) -> {
            dialog.dismiss();
            GSYBaseVideoPlayer tmpPlayer = gsyBaseVideoPlayer;
            tmpPlayer.startPlayLogic();
        });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

}
