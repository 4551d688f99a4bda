/*
 * Holds one feed post as a greenDAO entity that also serves as an item for a multi-type list
 * adapter. Apart from plain accessors, it carries two pieces of logic: getItemType picks the row
 * layout from momentsType, and getOtherH turns a given width into a display height using showType
 * and, for custom shapes, showRatio. Both read only fields set through the constructor or setters,
 * so those fields must be filled before either method is called.
 */
package com.example.android.lschatting.bean.dynamicBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HotDBean implements MultiItemEntity{
    /**
     * Primitive long, so a bean built with the no-argument constructor starts with id 0 rather
     * than null.
     */
    @Id(autoincrement = true)
    private long Id; //赋的id值
    private Long aloneMomentsId; //主键id
    private Long indexPosition; //位置
    private String momentsInfo;//动态内容
    private  int momentsType;//动态类型 0 文,1单图，2双图，3三图，4四图，5视频 6音频
    private int momentsHeat;//是否热门
    private Long userId;
    private String userPortrait;//用户头像
    private  String userName; //用户名
    private  String nickName;  //用户昵称
    private int userType;//用户类型 0 身份未选择，1普通用户，2体验师用户
    private int anonymous; //是否匿名 1,非匿名 2,匿名
    private String  createTime;//发表时间
    private  int leafAgreeNum;// 点赞数
    private String momentLogo;//头像标签
    private int fileNum;//图片数量
    private  int  fileType; //视频封面项是否有效
    private  String fileUrl;//文件地址
    /**
     * Read by getOtherH: 0, 1 and 2 pick fixed shapes, and any other value switches to showRatio.
     */
    private Long showType; //动态显示类型
    /**
     * Width divided by height; getOtherH divides the width by it, so it must be non-null whenever
     * showType is outside 0 to 2.
     */
    private Double showRatio;//显示宽高比
    private int nextPage; //是否还有下一页 1 是,其他否
    private String momentsFiles; //上传文件
    private String fileUrlThreeSecond; //视频前3秒的预览

    /**
     * Only momentsType 3 maps to layout type 1; text, the other image counts, video and audio all
     * share type 0.
     */
    @Override
    public int getItemType() {
        if(getMomentsType() == 3){
            return 1;
        }
        return 0;
    }

    /**
     * Returns the height to show for a width of size, kept roughly between 7/9 and 9/7 of that
     * width. The fixed shapes divide before they multiply, so the result is truncated: with size
     * 100, showType 1 gives 100/9*7 = 77 and showType 2 gives 100/7*9 = 126.
     */
    public  int  getOtherH(int size){
        int H;
        // showType is a Long that is unboxed for each comparison, so it must be non-null when this
        // method runs.
        if(showType == 0){
            //宽高比正常 1:1
            H = size;
        }else if(showType == 1){
            //9:7
            H = size/9 * 7;
        }else if(showType ==2 ){
            //7:9
            H = size/7 * 9;
        }else{
            //自定义宽高比
            H = (int)(size / getShowRatio());
            // A custom ratio is first applied directly and then clamped: a tall showRatio of 0.5
            // with size 100 first gives 200, which this branch replaces with 126.
            if( getShowRatio()<7f/9f){
                H = size/7 * 9;
            }else if(getShowRatio()>9f/7f){
                // Reached for ratios wider than 9/7: showRatio 2.0 with size 100 first gives 50,
                // which is replaced here by 77; ratios inside the band, such as 1.0, keep the
                // direct result of 100.
                H = size/9 * 7;
            }

        }
        return H;
    }

    /**
     * Takes every field in declaration order and assigns each one unchanged, with no checks.
     */
    public HotDBean(long id, Long aloneMomentsId,
                    Long indexPosition, String momentsInfo,
                    int momentsType, int momentsHeat,
                    Long userId, String userPortrait,
                    String userName, String nickName,
                    int userType, int anonymous,
                    String createTime, int leafAgreeNum,
                    String momentLogo, int fileNum,
                    int fileType, String fileUrl,
                    Long showType, Double showRatio,
                    int nextPage, String momentsFiles,
                    String fileUrlThreeSecond) {
        this.Id = id;
        this.aloneMomentsId=aloneMomentsId;
        this.indexPosition=indexPosition;
        this.momentsInfo=momentsInfo;
        this.momentsType = momentsType;
        this.momentsHeat=momentsHeat;
        this.userId = userId;
        this.userPortrait=userPortrait;
        this.userName=userName;
        this.nickName=nickName;
        this.userType=userType;
        this.anonymous=anonymous;
        this.createTime=createTime;
        this.leafAgreeNum=leafAgreeNum;
        this.momentLogo=momentLogo;
        this.fileNum=fileNum;
        this.fileType=fileType;
        this.fileUrl=fileUrl;
        this.showType=showType;
        this.showRatio=showRatio;
        this.nextPage=nextPage;
        this.momentsFiles=momentsFiles;
        this.fileUrlThreeSecond=fileUrlThreeSecond;
    }

    /**
     * Leaves every field at its Java default, so showType and showRatio stay null until they are
     * set.
     */
    public HotDBean() {
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        this.Id = id;
    }

    public Long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(Long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public Long getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(Long indexPosition) {
        this.indexPosition = indexPosition;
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

    public int getMomentsHeat() {
        return momentsHeat;
    }

    public void setMomentsHeat(int momentsHeat) {
        this.momentsHeat = momentsHeat;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLeafAgreeNum() {
        return leafAgreeNum;
    }

    public void setLeafAgreeNum(int leafAgreeNum) {
        this.leafAgreeNum = leafAgreeNum;
    }

    public String getMomentLogo() {
        return momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Long getShowType() {
        return showType;
    }

    public void setShowType(Long showType) {
        this.showType = showType;
    }

    public Double getShowRatio() {
        return showRatio;
    }

    public void setShowRatio(Double showRatio) {
        this.showRatio = showRatio;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public String getMomentsFiles() {
        return momentsFiles;
    }

    public void setMomentsFiles(String momentsFiles) {
        this.momentsFiles = momentsFiles;
    }

    public String getFileUrlThreeSecond() {
        return fileUrlThreeSecond;
    }

    public void setFileUrlThreeSecond(String fileUrlThreeSecond) {
        this.fileUrlThreeSecond = fileUrlThreeSecond;

    }
}
