/*
 * Stand-in for GSYVideoPlayer: what a manager tells the player view that drives it (the view is
 * the manager's listener while it plays).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    /** The video played to its end. */
    void onAutoCompletion();

    /** Playback was taken away (another view started, or everything was released). */
    void onCompletion();

    void onError(int what, int extra);

    void onVideoPause();

    void onVideoResume();
}
