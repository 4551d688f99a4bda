/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the one shared manager of the standard player
 * views, and the calls on whatever view currently plays through it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager instance;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Pauses the playing view. */
    public static void onPause() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Resumes the paused view. */
    public static void onResume() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /** Stops the playing view (it returns to its normal state) and releases the manager. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onCompletion();
        }
        instance().release();
    }

    /** Stops the playing view and releases the player, as releaseAllVideos. */
    public void releasePlayer() {
        releaseAllVideos();
    }
}
