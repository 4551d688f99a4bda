/*
 * Holds one moment and everything shown with it: the author, text, media files, counters,
 * comments, likers, and the current user's like and follow flags. getItemType is the only logic;
 * it folds momentsType into the row layouts, so a mixed moment reuses the image row. Serializable
 * reaches into every nested object, so StatMomentVoBean, MomentsFileBean, LeafCommentVo and
 * ImAgreeUserVo must be Serializable too, or writing the moment fails with
 * NotSerializableException.
 */
package com.example.android.lschatting.bean.dynamicBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.lschatting.bean.TopicMomentsBean.StatMomentVoBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One moment as the server sends it (feed rows, hot and topic lists, detail pages). Serializable, as
 * it travels in Intents; as a list row it reports its layout by momentsType.
 */
public class FollowDynamicBean implements Serializable, MultiItemEntity {
    private long aloneMomentsId;
    private long userId;
    // 1 = anonymous
    private int anonymous;
    private String userPortrait;
    private String userName;
    private String nickName;
    // 4 official, 5 star
    private int userType;
    private String momentsInfo;
    // 0 A/B, 1 images, 2 images and videos, 3 video
    private int momentsType;
    // topics, "#a#b"
    private String momentSubject;
    private String momentLogo;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String createTime;
    /**
     * Counts stay as the server sent them, and no method here recomputes them from commentList, so
     * updating them after a comment is up to the caller.
     */
    private int leafCommentNum;
    private int leafReadNum;
    // liked by the current user
    private boolean agree;
    // the current user follows the author
    private boolean follow;
    // the author follows the current user
    private boolean following;
    // shown from the thumbnail first (set on the client)
    private boolean loadThumb;
    /**
     * Null until set; nothing here fills it from the other fields.
     */
    private StatMomentVoBean statMomentVo;
    private List<MomentsFileBean> momentsFileList;
    /**
     * Starts as an empty list, so getCommentList returns non-null until setCommentList is given
     * null; the other two lists start as null.
     */
    private List<LeafCommentVo> commentList = new ArrayList<>();
    /**
     * Null unless set, so a caller must check it before iterating.
     */
    private List<ImAgreeUserVo> imAgreeUserList;

    /**
     * Row layout: 0 A/B, 1 images (also a mix of images and videos), 3 video.
     */
    @Override
    public int getItemType() {
        // momentsType 2 maps to 1, so an image-and-video moment uses the image row, while 0, 1 and
        // 3 pass through unchanged. Any other value also passes through unchanged.
        return momentsType == 2 ? 1 : momentsType;
    }

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(String momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    /**
     * Returns the raw type, including 2; getItemType gives the layout.
     */
    public int getMomentsType() {
        return momentsType;
    }

    /**
     * getItemType follows this value, so a list shows the new layout only once its adapter reads
     * the item type again.
     */
    public void setMomentsType(int momentsType) {
        this.momentsType = momentsType;
    }

    public String getMomentSubject() {
        return momentSubject;
    }

    public void setMomentSubject(String momentSubject) {
        this.momentSubject = momentSubject;
    }

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLeafCommentNum() {
        return leafCommentNum;
    }

    public void setLeafCommentNum(int leafCommentNum) {
        this.leafCommentNum = leafCommentNum;
    }

    public int getLeafReadNum() {
        return leafReadNum;
    }

    public void setLeafReadNum(int leafReadNum) {
        this.leafReadNum = leafReadNum;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isLoadThumb() {
        return loadThumb;
    }

    public void setLoadThumb(boolean loadThumb) {
        this.loadThumb = loadThumb;
    }

    public StatMomentVoBean getStatMomentVo() {
        return statMomentVo;
    }

    public void setStatMomentVo(StatMomentVoBean statMomentVo) {
        this.statMomentVo = statMomentVo;
    }

    public List<MomentsFileBean> getMomentsFileList() {
        return momentsFileList;
    }

    public void setMomentsFileList(List<MomentsFileBean> momentsFileList) {
        this.momentsFileList = momentsFileList;
    }

    public List<LeafCommentVo> getCommentList() {
        return commentList;
    }

    /**
     * Replaces the list reference; passing null makes getCommentList return null.
     */
    public void setCommentList(List<LeafCommentVo> commentList) {
        this.commentList = commentList;
    }

    public List<ImAgreeUserVo> getImAgreeUserList() {
        return imAgreeUserList;
    }

    public void setImAgreeUserList(List<ImAgreeUserVo> imAgreeUserList) {
        this.imAgreeUserList = imAgreeUserList;
    }
}
