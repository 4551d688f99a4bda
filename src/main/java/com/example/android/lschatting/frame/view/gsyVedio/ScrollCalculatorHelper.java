/*
 * The host list forwards its scroll callbacks here. onScroll checks on every scroll step whether
 * the manager's current player is still attached and inside the band, and onScrollStateChanged
 * runs playVideo once the list is idle. playVideo scans the laid-out children in order, takes the
 * first visible player inside the band and schedules a single pending start on the handler.
 * setResume(false) cancels that pending start and blocks new ones until it is set true again.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.lschatting.utils.NetworkUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Auto-play of the following feed: when the list comes to rest (and while the screen is resumed),
 * the first visible video that crosses the band between a fifth and four fifths of the screen
 * starts, 200 ms later; the playing video pauses once it scrolled out of the band or off the list.
 */
public class ScrollCalculatorHelper {
    private final int playId;
    private final int topTagLine;
    private final int bottomTagLine;
    /**
     * Handler() binds to the looper of the thread that builds the helper, so the delayed start
     * runs there.
     */
    private final Handler playHandler = new Handler();
    /**
     * The one pending start, or null; kept so that it can be cancelled or replaced.
     */
    private Runnable playRunnable;
    private boolean resume = true;

    public ScrollCalculatorHelper(Context context, int playId, int itemViewId) {
        this.playId = playId;
        // Band edges are measured from below a 44 dp bar plus the status bar; e.g. a top of 200 px
        // on a 2000 px screen leaves 1800 px, so the lines fall at 560 and 1640.
        int top = ScreenUtil.dip2px(context, 44) + ScreenUtil.getStateBar(context);
        int area = ScreenUtil.getScreenHeightPx(context) - top;
        topTagLine = top + area / 5;
        // area / 5 * 4 divides first, so integer rounding can put the bottom line a few pixels
        // above four fifths.
        bottomTagLine = top + area / 5 * 4;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
        if (!resume && playRunnable != null) {
            playHandler.removeCallbacks(playRunnable);
            playRunnable = null;
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);
        }
    }

    public void onScroll(RecyclerView recyclerView, int first, int last, int count) {
        GSYMediaPlayerListener current = GSYVideoManager.instance().listener();
        if (current instanceof GSYBaseVideoPlayer) {
            GSYBaseVideoPlayer player = (GSYBaseVideoPlayer) current;
            // Only a playing player is paused; a paused one stays paused until playVideo resumes
            // it.
            if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING && (!player.isAttachedToWindow() || !inBand(player))) {
                player.onVideoPause();
            }
        }
    }

    private GSYBaseVideoPlayer findPlayer(View item) {
        View view = item == null ? null : item.findViewById(playId);
        // Only a visible player counts, so rows that hide their player are skipped.
        return view instanceof GSYBaseVideoPlayer && view.getVisibility() == View.VISIBLE ? (GSYBaseVideoPlayer) view : null;
    }

    private boolean inBand(View player) {
        Rect rect = new Rect();
        // A player counts as inside when its visible rect overlaps the band at all; e.g. a player
        // whose bottom edge is at 600 px counts when the top line is 560.
        return player.getGlobalVisibleRect(rect) && rect.bottom >= topTagLine && rect.top <= bottomTagLine;
    }

    private void playVideo(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!resume || layoutManager == null || !NetworkUtils.isCanUseNet()) {
            return;
        }
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            final GSYBaseVideoPlayer player = findPlayer(layoutManager.getChildAt(i));
            if (player == null || !inBand(player)) {
                continue;
            }
            int state = player.getCurrentState();
            // If the first candidate is already playing or preparing, nothing is scheduled and the
            // scan does not move on to a lower video.
            if (state == GSYVideoView.CURRENT_STATE_PLAYING || state == GSYVideoView.CURRENT_STATE_PREPAREING) {
                return;
            }
            if (playRunnable != null) {
                // Cancels any earlier pending start so that only the latest candidate plays.
                playHandler.removeCallbacks(playRunnable);
            }
            playRunnable = () -> {
                playRunnable = null;
                // Checked again when the delay ends, since the list may have moved or the screen
                // may have paused during the 200 ms.
                if (resume && inBand(player)) {
                    if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        // A paused video resumes where it stopped instead of starting over.
                        player.onVideoResume();
                    } else {
                        player.startPlayLogic();
                    }
                }
            };
            playHandler.postDelayed(playRunnable, 200);
            // Only the first candidate is ever scheduled.
            return;
        }
    }
}
