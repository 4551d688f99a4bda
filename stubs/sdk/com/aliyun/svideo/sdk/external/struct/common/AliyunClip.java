/*
 * Stand-in for the Aliyun short-video SDK's clip base: a media file put into an editing project.
 */
package com.aliyun.svideo.sdk.external.struct.common;

public abstract class AliyunClip {
    protected String source;

    public String getSource() {
        return source;
    }
}
