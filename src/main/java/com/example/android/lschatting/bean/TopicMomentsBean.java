/*
 * Carries one topic moment record as a plain data object, with nested beans for its statistics,
 * the users who agreed with it and its attached files. The outer type implements the adapter
 * library's MultiItemEntity, so getItemType tells a multi-type list which layout a record uses,
 * derived from momentsType. The nested StatMomentVoBean holds the only other logic: getOtherH
 * turns a view width into a height from showType and showRatio. Apart from these, members are
 * accessor pairs over private fields, and each toString joins every field of its class into one
 * string for logging.
 */
package com.example.android.lschatting.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicMomentsBean implements MultiItemEntity {

    /**
     * Maps momentsType to an item type: only 3 gives 1, and every other value gives 0, including
     * the 0 that a fresh object holds. For example, a record with momentsType 2 is reported as
     * item type 0 and shares that layout with every other record whose type is not 3.
     */
    @Override
    public int getItemType() {
        // Reads through getMomentsType instead of the field, so a subclass that overrides that
        // getter also changes the reported item type.
        if (getMomentsType() == 3) {
            return 1;
        } else {
            return 0;
        }
    }

    private long aloneMomentsId;
    private int anonymous;
    private String complaintTime;
    private String createTime;
    private String fileUrlThreeSecond;
    private String fileUuid;
    /**
     * These three flags are independent; none is derived from another or from the counters below,
     * so each must be set on its own.
     */
    private boolean isAgree;
    private boolean isFollow;
    private boolean isFollowing;
    private int leafAgreeNum;
    private int leafCommentNum;
    private int leafReadNum;
    private String momentLogo;
    private String momentSubject;
    private int momentsHeat;
    private String momentsInfo;
    /**
     * The only field getItemType looks at, so changing it through setMomentsType changes the item
     * type reported from then on.
     */
    private int momentsType;
    private String nickName;
    /**
     * Null until set; toString then prints statMomentVo=null rather than failing, because string
     * concatenation turns a null reference into the text null.
     */
    private StatMomentVoBean statMomentVo;
    private long userId;
    private String userName;
    private String userPortrait;
    private int userType;
    /**
     * The three lists stay null until their setters run, and each setter stores the given
     * reference, so later changes to the caller's list show up here.
     */
    private List<ImAgreeUserListBean> imAgreeUserList;
    /**
     * Declared with a wildcard, so callers can read elements only as Object and can add nothing
     * but null.
     */
    private List<?> momentSubjectList;
    private List<MomentsFileListBean> momentsFileList;

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getComplaintTime() {
        return complaintTime;
    }

    public void setComplaintTime(String complaintTime) {
        this.complaintTime = complaintTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileUrlThreeSecond() {
        return fileUrlThreeSecond;
    }

    public void setFileUrlThreeSecond(String fileUrlThreeSecond) {
        this.fileUrlThreeSecond = fileUrlThreeSecond;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    /**
     * Named isIsAgree because the accessor adds is to the capitalized field name isAgree;
     * isIsFollow and isIsFollowing follow the same pattern.
     */
    public boolean isIsAgree() {
        return isAgree;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getLeafAgreeNum() {
        return leafAgreeNum;
    }

    public void setLeafAgreeNum(int leafAgreeNum) {
        this.leafAgreeNum = leafAgreeNum;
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

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }

    public String getMomentSubject() {
        return momentSubject;
    }

    public void setMomentSubject(String momentSubject) {
        this.momentSubject = momentSubject;
    }

    public int getMomentsHeat() {
        return momentsHeat;
    }

    public void setMomentsHeat(int momentsHeat) {
        this.momentsHeat = momentsHeat;
    }

    public String getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(String momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public int getMomentsType() {
        return momentsType;
    }

    public void setMomentsType(int momentsType) {
        this.momentsType = momentsType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public StatMomentVoBean getStatMomentVo() {
        return statMomentVo;
    }

    public void setStatMomentVo(StatMomentVoBean statMomentVo) {
        this.statMomentVo = statMomentVo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<ImAgreeUserListBean> getImAgreeUserList() {
        return imAgreeUserList;
    }

    public void setImAgreeUserList(List<ImAgreeUserListBean> imAgreeUserList) {
        this.imAgreeUserList = imAgreeUserList;
    }

    public List<?> getMomentSubjectList() {
        return momentSubjectList;
    }

    public void setMomentSubjectList(List<?> momentSubjectList) {
        this.momentSubjectList = momentSubjectList;
    }

    public List<MomentsFileListBean> getMomentsFileList() {
        return momentsFileList;
    }

    public void setMomentsFileList(List<MomentsFileListBean> momentsFileList) {
        this.momentsFileList = momentsFileList;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers, booleans, the nested bean and
        // the lists are not. The nested bean and the lists print through their own toString, so
        // one call dumps the whole record.
        return "TopicMomentsBean{" +
                "aloneMomentsId=" + aloneMomentsId +
                ", anonymous=" + anonymous +
                ", complaintTime='" + complaintTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", fileUrlThreeSecond='" + fileUrlThreeSecond + '\'' +
                ", fileUuid='" + fileUuid + '\'' +
                ", isAgree=" + isAgree +
                ", isFollow=" + isFollow +
                ", isFollowing=" + isFollowing +
                ", leafAgreeNum=" + leafAgreeNum +
                ", leafCommentNum=" + leafCommentNum +
                ", leafReadNum=" + leafReadNum +
                ", momentLogo='" + momentLogo + '\'' +
                ", momentSubject='" + momentSubject + '\'' +
                ", momentsHeat=" + momentsHeat +
                ", momentsInfo='" + momentsInfo + '\'' +
                ", momentsType=" + momentsType +
                ", nickName='" + nickName + '\'' +
                ", statMomentVo=" + statMomentVo +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userPortrait='" + userPortrait + '\'' +
                ", userType=" + userType +
                ", imAgreeUserList=" + imAgreeUserList +
                ", momentSubjectList=" + momentSubjectList +
                ", momentsFileList=" + momentsFileList +
                '}';
    }

    /**
     * Implements Serializable, unlike the other two nested beans. Several fields that are numbers
     * in the outer bean (anonymous, momentsHeat, userId) are strings here, so values need
     * converting when copied between the two.
     */
    public static class StatMomentVoBean implements java.io.Serializable {

        private long aloneMomentsId;
        private String anonymous;
        private String createTime;
        private int ifSelected;
        private int isDel;
        private int leafAgreeNum;
        private int leafCollectNum;
        private int leafCommentNum;
        private int leafReadNum;
        private int leafTranPondNum;
        private String momentSubject;
        private String momentsHeat;
        private int momentsStatus;
        private int seqSelected;
        /**
         * Read only when showType is not 0, 1 or 2, as the divisor in getOtherH. With the 0.0
         * default, a positive width divides to infinity, which the int cast turns into
         * Integer.MAX_VALUE; a zero width gives NaN, which casts to 0.
         */
        private double showRatio;
        /**
         * Selects the branch in getOtherH: 0, 1 and 2 are fixed ratios, and any other value uses
         * showRatio.
         */
        private int showType;
        private String userId;

        /**
         * Derives a display height from a width. Integer division happens before the multiply, so
         * the fixed-ratio heights are rounded down at the division step rather than at the end.
         */
        public int getOtherH(int width) {
            if (showType == 0) {// 长宽比1:1
                return width;
            } else if (showType == 1) {// 长宽比9:7
                // Width 100 gives 100 / 9 = 11, then 11 * 7 = 77, while the exact value would be
                // 77.7; any width under 9 gives 0.
                return width / 9 * 7;
            } else if (showType == 2) {// 长宽比7:9
                // Width 100 gives 100 / 7 = 14, then 14 * 9 = 126, below the exact 128.57; any
                // width under 7 gives 0.
                return width / 7 * 9;
            } else {
                // Divides as double, then truncates toward zero: width 100 with showRatio 1.5
                // gives 66.67, which is returned as 66.
                return (int) (width / getShowRatio());
            }
        }

        /**
         * Uses the same layout as the outer toString, with quoted strings, unquoted numbers and
         * every field listed.
         */
        @Override
        public String toString() {
            return "StatMomentVoBean{" +
                    "aloneMomentsId=" + aloneMomentsId +
                    ", anonymous='" + anonymous + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", ifSelected=" + ifSelected +
                    ", isDel=" + isDel +
                    ", leafAgreeNum=" + leafAgreeNum +
                    ", leafCollectNum=" + leafCollectNum +
                    ", leafCommentNum=" + leafCommentNum +
                    ", leafReadNum=" + leafReadNum +
                    ", leafTranPondNum=" + leafTranPondNum +
                    ", momentSubject='" + momentSubject + '\'' +
                    ", momentsHeat='" + momentsHeat + '\'' +
                    ", momentsStatus=" + momentsStatus +
                    ", seqSelected=" + seqSelected +
                    ", showRatio=" + showRatio +
                    ", showType=" + showType +
                    ", userId='" + userId + '\'' +
                    '}';
        }

        public long getAloneMomentsId() {
            return aloneMomentsId;
        }

        public void setAloneMomentsId(long aloneMomentsId) {
            this.aloneMomentsId = aloneMomentsId;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIfSelected() {
            return ifSelected;
        }

        public void setIfSelected(int ifSelected) {
            this.ifSelected = ifSelected;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getLeafAgreeNum() {
            return leafAgreeNum;
        }

        public void setLeafAgreeNum(int leafAgreeNum) {
            this.leafAgreeNum = leafAgreeNum;
        }

        public int getLeafCollectNum() {
            return leafCollectNum;
        }

        public void setLeafCollectNum(int leafCollectNum) {
            this.leafCollectNum = leafCollectNum;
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

        public int getLeafTranPondNum() {
            return leafTranPondNum;
        }

        public void setLeafTranPondNum(int leafTranPondNum) {
            this.leafTranPondNum = leafTranPondNum;
        }

        public String getMomentSubject() {
            return momentSubject;
        }

        public void setMomentSubject(String momentSubject) {
            this.momentSubject = momentSubject;
        }

        public String getMomentsHeat() {
            return momentsHeat;
        }

        public void setMomentsHeat(String momentsHeat) {
            this.momentsHeat = momentsHeat;
        }

        public int getMomentsStatus() {
            return momentsStatus;
        }

        public void setMomentsStatus(int momentsStatus) {
            this.momentsStatus = momentsStatus;
        }

        public int getSeqSelected() {
            return seqSelected;
        }

        public void setSeqSelected(int seqSelected) {
            this.seqSelected = seqSelected;
        }

        public double getShowRatio() {
            return showRatio;
        }

        public void setShowRatio(double showRatio) {
            this.showRatio = showRatio;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One entry of imAgreeUserList. It overrides neither equals nor hashCode, so list lookups such
     * as contains or remove match only the same instance, not an entry with equal fields.
     */
    public static class ImAgreeUserListBean {

        private long id;
        private boolean isFollow;
        private String portrait;
        private String userName;
        private int userType;

        @Override
        public String toString() {
            return "ImAgreeUserListBean{" +
                    "id=" + id +
                    ", isFollow=" + isFollow +
                    ", portrait='" + portrait + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userType=" + userType +
                    '}';
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * isIsFollow uses the same accessor naming as the outer bean's isAgree flags.
         */
        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }

    /**
     * One entry of momentsFileList. seq and seqType are stored as given, nothing in this class
     * orders files by seq, and fileType is a String with no checked set of values.
     */
    public static class MomentsFileListBean {

        private String fileType;
        private String fileUrl;
        private String fileUuid;
        private long id;
        private int seq;
        private String seqType;

        @Override
        public String toString() {
            return "MomentsFileListBean{" +
                    "fileType='" + fileType + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", fileUuid='" + fileUuid + '\'' +
                    ", id=" + id +
                    ", seq=" + seq +
                    ", seqType='" + seqType + '\'' +
                    '}';
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileUuid() {
            return fileUuid;
        }

        public void setFileUuid(String fileUuid) {
            this.fileUuid = fileUuid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getSeqType() {
            return seqType;
        }

        public void setSeqType(String seqType) {
            this.seqType = seqType;
        }
    }
}
