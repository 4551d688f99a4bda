/*
 * Stand-in for the Aliyun short-video SDK's AliyunPasterManager: the stickers of an edit; the
 * stand-in keeps only the size of the display they are placed on.
 */
package com.aliyun.qupai.editor;

public class AliyunPasterManager {
    private int displayWidth;
    private int displayHeight;

    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }
}
