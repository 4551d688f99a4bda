/*
 * Stand-in for PictureSelector 2.x's PictureSelectionConfig: the settings of a picker grid. The
 * grid adapter reads mimeType, selectionMode, maxSelectNum, enablePreview and the thumbnail size;
 * the rest are kept for the app's own grids.
 */
package com.luck.picture.lib.config;

public class PictureSelectionConfig {
    public int mimeType = PictureConfig.TYPE_ALL;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean isCamera = true;
    public boolean zoomAnim = true;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean synOrAsy = true;
    public int overrideWidth;
    public int overrideHeight;
    public boolean isGif;
}
