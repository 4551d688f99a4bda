/*
 * Stand-in for the Aliyun short-video SDK's VideoQuality: the output quality level (SSD: super
 * high).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD
}
