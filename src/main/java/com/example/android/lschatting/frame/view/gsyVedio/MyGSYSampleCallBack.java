/*
 * Extends GSYSampleCallBack with a public SampleVideo reference and two empty hooks, for video
 * click and double-click, that subclasses can override.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 视频状态回调
 */
public class MyGSYSampleCallBack extends GSYSampleCallBack {

    public SampleVideo sampleVideo;

    public void setSampleVideo(SampleVideo sampleVideo) {
        this.sampleVideo = sampleVideo;
    }

    public void onVideoClick() {
    }

    public void onVideoDoubleClick() {
    }
}
