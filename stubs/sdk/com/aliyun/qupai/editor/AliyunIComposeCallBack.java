/*
 * Stand-in for the Aliyun short-video SDK's AliyunIComposeCallBack: the progress and outcome of
 * writing an edit to its output file.
 */
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {
    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();
}
