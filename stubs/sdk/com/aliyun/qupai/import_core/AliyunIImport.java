/*
 * Stand-in for the Aliyun short-video SDK's AliyunIImport: collects clips and output settings into
 * an editing project and writes its project file.
 */
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunClip clip);

    /** Writes the project file and returns its path (null when it can't be written). */
    String generateProjectConfigure();

    void release();
}
