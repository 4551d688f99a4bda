/*
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: the player with its full-screen settings.
 * The stand-in has no full-screen mode: the current player is always this view, and the rotation
 * and lock settings are kept only.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    protected boolean mRotateViewAuto = true;
    protected boolean mNeedLockFull;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The player that plays now (the full-screen one when there is one; here always this). */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }
}
