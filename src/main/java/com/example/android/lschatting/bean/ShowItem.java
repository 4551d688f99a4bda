/*
 * Bundles what the user composed. The text, the hide flag, themeS and the picked media are fixed
 * by the constructor and have only getters. shareType, showType and the uploaded-media list are
 * filled in afterwards through setters.
 */
package com.example.android.lschatting.bean;

import com.example.android.lschatting.bean.user.MomentsUpBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * A moment ready to publish, handed from the publish screens to the following feed (which
 * uploads its media and sends it).
 */
public class ShowItem {
    public static final int ALBUMTYPE = 1;
    public static final int ABTYPE = 2;
    public static final int CAMERATYPE = 3;

    private String textInfo;
    private boolean hide; //匿名
    private int themeS;
    private List<LocalMedia> selectionMedias;
    /**
     * Stays zero unless setShareType is called, because the constructor does not take it.
     */
    private int shareType;
    private int showType;
    private List<MomentsUpBean> momentsUpBeanList;

    /**
     * selectionMedias is kept as passed, not copied, so getSelectionMedias returns the caller's
     * own list.
     */
    public ShowItem(String textInfo, boolean hide, int themeS, List<LocalMedia> selectionMedias) {
        this.textInfo = textInfo;
        this.hide = hide;
        this.themeS = themeS;
        this.selectionMedias = selectionMedias;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public boolean isHide() {
        return hide;
    }

    public int getThemeS() {
        return themeS;
    }

    public List<LocalMedia> getSelectionMedias() {
        return selectionMedias;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Null until setMomentsUpBeanList is called, so a reader must check it before use.
     */
    public List<MomentsUpBean> getMomentsUpBeanList() {
        return momentsUpBeanList;
    }

    public void setMomentsUpBeanList(List<MomentsUpBean> momentsUpBeanList) {
        this.momentsUpBeanList = momentsUpBeanList;
    }
}
