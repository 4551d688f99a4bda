/*
 * Stand-in for the Aliyun short-video SDK's EditorCallBack: what an editor reports while it plays
 * (end of the timeline, data ready, progress, errors) and the render hooks. mNeedRenderCallback
 * asks for the render hooks.
 */
package com.aliyun.editor;

public abstract class EditorCallBack {
    public int mNeedRenderCallback = 0;

    public abstract void onEnd(int state);

    public abstract void onError(int errorCode);

    public abstract int onCustomRender(int textureId, int width, int height);

    public abstract int onTextureRender(int textureId, int width, int height);

    public abstract void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    public abstract void onDataReady();
}
