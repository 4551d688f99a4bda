/*
 * Stand-in for PictureSelector 2.x's PictureMimeType: the media types to pick and what a mime type
 * string is.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }

    /** 2 for a video mime type, 1 for anything else (an image). */
    public static int isPictureType(String pictureType) {
        return isVideo(pictureType) ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE;
    }
}
