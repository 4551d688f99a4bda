/*
 * Stand-in for GSYVideoPlayer: the app's callback on a player view. Each call gets the video's
 * address and then (title, player view).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Playback started (after preparing). */
    void onPrepared(String url, Object... objects);

    /** The start button was clicked to start the video. */
    void onClickStartIcon(String url, Object... objects);

    /** The start button was clicked to pause the video. */
    void onClickStop(String url, Object... objects);

    /** The video area (outside the controls) was clicked. */
    void onClickBlank(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
