/*
 * Carries the splash media in plain Serializable fields, so the whole object, with its nested file
 * list, can be written out or passed as an extra. A caller reads fileType to choose image or video
 * playback and takes the media addresses from omsFileList.
 */
package com.example.android.lschatting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The splash media: images (fileType 1) or a video (fileType 3), shown for playTime seconds.
 */
public class LoadingBean implements Serializable {
    private int fileType;
    /**
     * Seconds are held as text, so a caller must parse the value before timing the splash.
     */
    private String playTime;
    private List<OmsFileBean> omsFileList;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public List<OmsFileBean> getOmsFileList() {
        return omsFileList;
    }

    public void setOmsFileList(List<OmsFileBean> omsFileList) {
        this.omsFileList = omsFileList;
    }

    public static class OmsFileBean implements Serializable {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
