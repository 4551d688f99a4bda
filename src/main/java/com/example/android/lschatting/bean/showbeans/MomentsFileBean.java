package com.example.android.lschatting.bean.showbeans;

import java.io.Serializable;

/**
 * One file of a moment. The thumb members are set on the client when a list has already loaded a
 * smaller copy: the suffixes are appended to fileUrl.
 */
public class MomentsFileBean implements Serializable {
    private String fileUrl;
    private String thumbImageUrl;
    private String thumbUrlVideoUrl;
    private int thumbWidth;
    private int thumbHeight;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getThumbUrlVideoUrl() {
        return thumbUrlVideoUrl;
    }

    public void setThumbUrlVideoUrl(String thumbUrlVideoUrl) {
        this.thumbUrlVideoUrl = thumbUrlVideoUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }
}
