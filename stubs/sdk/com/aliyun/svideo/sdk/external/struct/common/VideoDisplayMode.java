/*
 * Stand-in for the Aliyun short-video SDK's VideoDisplayMode: how a clip is fitted into the
 * output frame (SCALE: whole clip shown, letterboxed).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE
}
