/*
 * Stand-in for the Aliyun short-video SDK's AliyunIEditor: previews an editing project on a
 * SurfaceView, applies effects, and composes the result to a file.
 */
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

public interface AliyunIEditor {
    /** 0 when the project could be opened for preview on surfaceView. */
    int init(SurfaceView surfaceView, Context context);

    void setDisplayMode(VideoDisplayMode mode);

    void setVolume(int volume);

    void setFillBackgroundColor(int color);

    int play();

    int replay();

    int pause();

    int resume();

    boolean isPlaying();

    boolean isPaused();

    int applyFilter(EffectBean effect);

    void saveEffectToLocal();

    AliyunPasterManager createPasterManager();

    /** 0 when composing started; the callback then tells its progress and outcome. */
    int compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callBack);

    void onDestroy();
}
