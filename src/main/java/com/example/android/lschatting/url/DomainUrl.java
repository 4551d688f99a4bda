/*
 * Holds the server endpoint addresses as static final String constants. Most are formed by
 * concatenating BASE_URL with a path, some through shared prefixes such as HOT_DYNAMIC_PATH,
 * IM_NOTICE_PATH, COMMNETS and DYNAMIC_PATH. Each value is a compile-time constant expression, so
 * Java copies the finished string into every class that reads it, and changing one means
 * recompiling those callers too. A few entries are complete addresses written out in full and do
 * not follow BASE_URL. ACTIVE_URL is a pattern with three positional placeholders meant for
 * String.format. PUNCH_CLOCK_URL and SHARE_DYNAMIC end in a query parameter name, so the caller
 * appends an id.
 */
package com.example.android.lschatting.url;

/**
 * 存放项目中所有的URl
 */
public class DomainUrl {
    /**
     * Prefix for most constants below; it ends with a slash, so the paths appended to it start
     * without one. PRIVACY_PATH and SERVICE_PATH spell out the same host literally instead of
     * using this constant, so changing it does not move those two.
     */
    public static final String BASE_URL = "https://release.chatapp.example/";
    /**
     * Page length as a plain int constant. Like the strings, it is inlined at compile time into
     * any class that reads it.
     */
    public static final int PAGE_SIZE = 10;
    /*********************************短训*************************************/
    //获取OSS的token
    public static final String OSS_TOKEN = BASE_URL + "leafMomentsFile/getSts";
    //测试
    public static final String TEST_UTL = BASE_URL + "sendComments";
    // oss服务器 上传文件链接的公用链接地址
    public final static String FILE_PATH = BASE_URL + "leafMomentsFile/";
    //查看用户是否存在
    public static final String CHECK_IM_USER_PHONE = BASE_URL + "im/registerImUserPhone";
    //获取验证码
    public static final String SEND_CAPTCHA = BASE_URL + "im/sendCaptcha";
    //登录
    public static final String LOGIN = BASE_URL + "login/login";
    //手机号登录
    public static final String PHONE_LOGIN = BASE_URL + "login/phoneLogin";
    //更新token
    public static final String UPDATE_TOKEN = BASE_URL + "login/updateToken";
    //获取绑定手机号的验证码
    public static final String GET_CODE_BINDPHONE = BASE_URL + "login/bindPhoneCapthcha";
    //校验绑定手机号的验证码
    public static final String CHECK_CODE_BINDPHONE = BASE_URL + "login/checkBindPhoneCaptcha";
    //刷新融云token
    public static final String REFRESH_RONGYUN_TOKEN = BASE_URL + "imUser/refreshRongYunToken";
    //验证码登录
    public static final String LOGIN_CAPTCHA = BASE_URL + "login/loginCaptcha";
    //上传头像
    public static final String UPLOAD_PORTRAIT = BASE_URL + "leafMomentsFile/uploadPortrait";
    //查询快对时长
    public static final String ONLIE_TIME = BASE_URL + "imUser/queryEmpiricalByOnlineTime";


    /*************************************个人中心***************************************/
    //其他方式登录
    public static final String OTHER_LOGIN = BASE_URL + "login/otherLogin";
    //切换手机号
    public static final String UPDATE_PHONE = BASE_URL + "imUser/updatePhone";
    //判断是否可以切换手机号的验证码
    public static final String UPDATE_PHONE_CAPTCHA = BASE_URL + "imUser/updatePhoneCaptcha";
    //t退出登录
    public static final String LOGTOKEN = BASE_URL + "login/logOut";
    //设置密码
    public static final String UPDATE_PASSWORD = BASE_URL + "imUser/updatePassword";
    //检查版本更新
    public static final String CHECK_UPDATE_CONFIG = BASE_URL + "imVersion/checkUpdate";
    //设置密码的验证码
    public static final String PASSWORD_CAPTCHA = BASE_URL + "imUser/passwordCaptcha";

    //忘记密码判断是否注册过
    public static final String JUDGE_UPDATE_PASSWORD_PHONECAPTCHA = BASE_URL + "imUser/judgeUpdatePasswordPhoneCaptcha";

    //修改密码
    public static final String UPDATE_PASSWORD_BY_LOGIN_PAGE = BASE_URL + "imUser/updatePasswordByLoginPage";


    /*************************************绑定***************************************/
    //绑定
    public static final String BIND_OTHER_TOKEN = BASE_URL + "imUser/bindOtherToken";
    //得到绑定信息
    public static final String GET_BINDING = BASE_URL + "imUser/queryImUserTokenByUserId";
    //解绑绑定
    public static final String UNBIND_OTHER_TOKEN = BASE_URL + "imUser/unBindOtherToken";


    /**************************************修改咨询*************************************/
    //获取打卡信息
    public static final String CLOCK_LIST = BASE_URL + "imUser/clockList";
    //签到
    public static final String CLOCK_IN = BASE_URL + "imUser/clockIn";
//修改资料

    //修改用户资料信息
    public static final String UPDATE_USERINFO = BASE_URL + "imUser/updateUserInfo";
    //修改合拍属性
    public static final String UPDATE_LAOVEERS = BASE_URL + "imUser/updateLovers";
    //添加合拍属性测试
    public static final String SEND_LOVERS = BASE_URL + "imUser/sendLovers";
    //获取个人信息
    public static final String MODIFY_IMUSER = BASE_URL + "imUser/modifyImUser";
    //浏览、好友邀请写入
    public static final String SHARE_INVITATION_CODE = BASE_URL + "imUser/share";
//修改头像

    //更新头像等新用户经营服务数据
    public static final String UPDATE_USER_PORTRAIT = BASE_URL + "imUser/updateUserPortrait";

    //上传头像
    public static final String UPLOAD_IM_PORTRAIT = BASE_URL+"leafMomentsFile/uploadImPortrait";

    /**
     * Resolves to BASE_URL followed by imUser/updateVerified. Search by that path text rather than
     * by the constant name, which is spelled differently.
     */
    public static final String UPDATE_UERIFIED = BASE_URL +"imUser/updateVerified";

    //OSS的桶的名字
    public static final String OSS_BUCKET_NAME ="chat-im";
    //Oss地址
    public static final String OSS_SERVICE_PATH = "http://oss-cn-hangzhou.aliyuncs.com";
    //上传图片的bucket
    public static final String OSS_BUCKET_NAME_PORTRAIT="chat-im-portrait";

    //判断修改号是否可以使用
    public static final String EDIT_AB_NUMBER_CHECK = BASE_URL+"imUser/judgeAccount";
    //查询Im_Aera
    public static final String SEARCH_IM_AREAVOS = BASE_URL + "imArea/searchImAreaVos";

    //隐私协议地址
    public static final String PRIVACY_PATH = "https://release.chatapp.example/agreement/getPrivacyAgree";

    //服务协议地址
    public static final String SERVICE_PATH = "https://release.chatapp.example/agreement/getServiceAgree";




    /***************************************关于我们**************************************/

    //ab学考圈帮助文档视屏
    public static final String AB_COURSE_HELP = "http://appcdn.chatapp.example/App/ABMjiaocheng/ABM_jiaocheng.mp4";
    //问题反馈地址(关于我们)
    public static final String FEED_BACK_URL = "http://FORM_ACCOUNT_ID.mikecrm.com/FORM_ID";



    /***************************************签到记录**************************************/
    //文艺字体下载连接
    public static final String LITERARY_STYLE_URL = "http://appcdn.chatapp.example/FontPack/zhanku.ttf";

    //软笔楷书字体
    public static final String SOFT_BRUSH_URL = "http://appcdn.chatapp.example/FontPack/myrt.ttf";

    //手写体
    public static final String HAND_WRITTEN_URL = "http://appcdn.chatapp.example/FontPack/sxt.ttf";

    //打卡地址
    public static final String PUNCH_CLOCK_URL = "http://tool.chattools.example/daka/chengzhang.php?userid=";

    //活动页地址，依次填入用户id、活动id、是否已参与
    public static final String ACTIVE_URL = "http://tool.chattools.example/hd/?userId=%1$s&activeId=%2$s&isJoinActive=%3$s";






    /*********************************************************************************/
    //火热动态路径
    public static final String HOT_DYNAMIC_PATH = BASE_URL + "hotMoments/";
    //用户关注路径
    public static final String USER_FOLLOWER_PATH = BASE_URL + "imUserFollower/";

    /*********************************************************************************/

    //查询最新动态
    public static final String FIND_AB_MOMENTS = HOT_DYNAMIC_PATH + "findAbmMoments";
    //查询最新动态详情
    public static final String FIND_AB_MOMENTS_INFO = HOT_DYNAMIC_PATH + "findAbmMomentsInfo";
    //查询热门动态
    public static final String FIND_HOT_MOMENTS = HOT_DYNAMIC_PATH + "findHotMoments";
    //查询热门动态详情
    public static final String FIND_MOMENTS_BY_ID = HOT_DYNAMIC_PATH + "findMomentsById";
    //获取推荐动态
    public static final String FIND_RECOMMEND_MOMENTS = HOT_DYNAMIC_PATH + "findRecommendMoments";

    /*************************查询用户关注关系详情路径***********************************/
    //查询所有好友
    public static final String FIND_ALL_USER_FRIEND = BASE_URL + "imUserFollower/selectFriendList";
    //添加到用户关注列表
    public static final String ADD_FOLLOWER = BASE_URL + "imUserFollower/addFollower";
    //删除用户关注列表
    public static final String CANCEL_FOLLOWER = BASE_URL + "imUserFollower/cancelFollower";

    /*************************************查询邀请方活动*********************************/
    //查询邀请方活动的图片
    public static final String GET_ACTIVE_ICON = BASE_URL + "activity/getActiveIcon";
    //判断是否弹窗
    public static final String JUDGE_EJECT_ACTIVITY_PAGE = BASE_URL + "activity/judgeEjectActivity";

    /*************************************活动数据统计*********************************/
    public static final String STATISTICS_ACTIVE_DATA = BASE_URL + "activity/statisticsActiveData";

    /*************************************用户建议提交*********************************/
    public static final String USER_SUGGETSTION_SUBMIT = BASE_URL + "user/usersuggestion/submit";


    /*************************************查询活动*********************************/
    public static final String GET_ACTIVE = BASE_URL + "moments/getActive";
    //判断是否参与活动
    public static final String GET_ACTIVE_DETAIL = BASE_URL + "moments/judgeParticipateInActivities";

    /********************************************************************************/

    //动态路径
    public static final String DYNAMIC_PATH = BASE_URL + "moments/";

    //分享动态
    public static final String SHARE_DYNAMIC = "http://tool.chattools.example/App/s.php?&momentsId=";

    /**
     * Built on DYNAMIC_PATH, so it resolves to BASE_URL plus moments/getAllMoments. Changing
     * DYNAMIC_PATH moves this and DYNAMIC_SUPPORT together. Other moments endpoints in this class,
     * such as GET_ACTIVE or SHARING_FOLLOWER, are written as BASE_URL plus a literal moments/ path
     * and would not follow such a change.
     */
    public static final String DYNAMIC_ACTION = DYNAMIC_PATH + "getAllMoments";
    //动态点赞
    public static final String DYNAMIC_SUPPORT = DYNAMIC_PATH + "updateMomentAgreeNum ";
    //评论路径
    public static final String COMMNETS = BASE_URL + "leafComments/";
    //IM通知类的通用请求路径
    public static final String IM_NOTICE_PATH = BASE_URL + "imUserNotice/";
    //举报路径
    public static final String REPORT_PATH = BASE_URL + "imReport/";
    //IM上传图片
    public static final String UPLOAD_IM_FILE = BASE_URL + "leafMomentsFile/uploadImFile";
    //上传文件
    public static final String UPLOAD_DYNAMIC_FILES = BASE_URL + "leafMomentsFile/uploadImFileTest";
    //发送动态
    public static final String SEND_MOMENTS = BASE_URL + "/moments/sendMoments";
    //提交举报
    public static final String INSERT_REPORT = BASE_URL + "imReport/insertReport";
    //临时账户（第一次登陆）推送消息
    public static final String PUSH_ANONYMITY_IMMESSAGE = BASE_URL + "imMessage/pushAnonymityImMessage";
    //搜索
    public static final String SEARCH = BASE_URL + "imSearch/search";
    //查询搜索热词
    public static final String SEARCH_HOT = BASE_URL + "imSearch/searchHot";
    //添加热词
    public static final String SEARCH_ANSWERADD = BASE_URL + "imSearch/insertSearchWord";
    //查询推荐页内容
    public static final String SEARCH_RECOMMEND = BASE_URL + "imSearch/searchRecommend";
    //查询所有未读点赞和评论消息
    public static final String UNREAD_COMMENT = IM_NOTICE_PATH + "unreadComment";
    /**
     * Same IM_NOTICE_PATH prefix as UNREAD_COMMENT above, so it resolves to BASE_URL plus
     * imUserNotice/unreadCommentInfo. The two differ only in the trailing Info.
     */
    public static final String UNREAD_COMMENT_INFO = IM_NOTICE_PATH + "unreadCommentInfo";
    //查询所有未读通知消息
    public static final String UNREAD_NOTICE = IM_NOTICE_PATH + "unreadNotice";
    /**
     * Pairs with UNREAD_NOTICE the way UNREAD_COMMENT_INFO pairs with UNREAD_COMMENT; it resolves
     * to BASE_URL plus imUserNotice/unreadNoticeInfo.
     */
    public static final String UNREAD_NOTICE_INFO = IM_NOTICE_PATH + "unreadNoticeInfo";
    //查询所有未读消息数
    public static final String GET_NOTICE_NUM = IM_NOTICE_PATH + "getNoticeNum";
    //查询各类未读消息数
    public static final String GET_UNREAD_NOTICE_NUM = IM_NOTICE_PATH + "unreadNoticeNums";

    /**
     * One of three similar counters under IM_NOTICE_PATH: unreadNoticeNum here, unreadNoticeNums
     * in GET_UNREAD_NOTICE_NUM, and unreadNoticeNumsNew in UNREAD_NOTICE_NUMS_NEW. They differ
     * only in the path suffix, so pick the constant whose exact path the server expects.
     */
    public static final  String UNREAD_NOTICE_NUM = IM_NOTICE_PATH + "unreadNoticeNum";
    //新的消息通知接口
    public static final  String UNREAD_NOTICE_NUMS_NEW = IM_NOTICE_PATH + "unreadNoticeNumsNew";
    //更新指定状态为已读  更新各个点赞与评论
    public static final String UPDATE_NOTICE_STATUS = IM_NOTICE_PATH + "updateNoticeStatusNew";
    //根据状态删除通知
    public static final String EMPTY_NOTICE_STATUS = IM_NOTICE_PATH + "emptyNoticeStatusNew";
    //查询所有的消息
    public static final String SELECT_NOTICE_LIST = IM_NOTICE_PATH + "selectNoticeList";
    /**
     * Differs from SELECT_NOTICE_LIST only by the New suffix on the same imUserNotice prefix.
     * UPDATE_NOTICE_STATUS and EMPTY_NOTICE_STATUS above also point at New paths.
     */
    public static final String SELECT_NOTICE_LIST_NEW = IM_NOTICE_PATH + "selectNoticeListNew";

    //热门话题分页查询
    public static final String FIND_OMS_TOPICS = BASE_URL + "omsTopic/findOmsTopics";




    /**********************************圈子部分*****************************************/
    //创建圈子
    public static final String CREATE_MOMENT_SUBJECT = BASE_URL+"subject/momentsubject/createMomentSubject";
    //查询主题专栏
    public static final String SELECT_MOMENT_SUBJECT_BY_TOPIC = BASE_URL + "subject/subjecttopicrelation/selectMomentSubjectByTopic";
    //查询个体动态
    public static final String QUERY_ALONE_MOMENT_BY_SUBJECT = BASE_URL + "moments/queryAloneMomentBySubject";
    //更新个体动态状态
    public static final String JUDGE_ALONEMOMENT_STATUS = BASE_URL+"moments/judgeAloneMomentStatus";
    //删除好友动态
    public static final String DELETE_FRIEND_MOMENT = BASE_URL+"moments/deleteFriendMoment";
    //推荐圈子查询
    public static final String QUERY_RECOMMEND_MOMENT_SUBJECT = BASE_URL + "subject/subjectcategoryrelation/queryRecommendMomentSubject";
    //查询圈子是否存在
    public static final String QUERY_MOMENT_SUBJECT_BY_NAME = BASE_URL + "subject/momentsubject/queryMomentSubjectByName";
    //获取个体动态
    public static final String GET_ALLONE_MOMENTS = BASE_URL+"moments/getAloneMoments";
    //删除动态
    public static final String DELETE_ALONE_MOMENT = BASE_URL+"moments/deleteAloneMoments";
    //查询主题详情
    public static final String MOMENT_SUBJECT_DETAIL = BASE_URL+"subject/momentsubject/detail";
    //查询圈子个数
    public static final String SELECT_MOMENT_SUBJECTQTY = BASE_URL+"subject/momentsubject/selectMomentSubjectQty";
    //查询浏览过的晒单
    public static final String QUERY_NEW_OMS_LOAD = BASE_URL + "omsLoad/queryNewOmsLoad";

    /*************************************用户手机的隐私*********************************/
    //查询隐私设置
    public static final String QUERY_PRIVACY = BASE_URL+"imUserPrivacy/queryPrivacy";
    //更新用户隐私
    public static final String UPDATE_PRIVACY = BASE_URL+"imUserPrivacy/updatePrivacy";

    /*************************************评论*********************************/
    //查询动态评论
    public static final String FIND_COMMENTS = COMMNETS + "findComments";
    //发送评论
    public static final String SEND_COMMENTS = COMMNETS + "sendComments";
    //删除评论
    public static final String DELETE_COMMENT = COMMNETS + "deleteComment";
    //修改评论点赞数量
    public static final String UPDATE_COMMENT_AGREE_NUM = COMMNETS + "updateCommentAgreeNum";
    //查询评论回复
    public static final String FIND_COMMENTS_AND_REPLAY = COMMNETS + "findCommentsAndReply";
    //查询更多回复
    public static final String FIND_REPLY_COMMENTS = COMMNETS + "findReplyComments";
    //删除评论回复
    public static final String DELETE_COMMENT_REPLY = COMMNETS + "deleteCommentReply";
    //修改评论回复点赞量
    public static final String UPDATE_REPLY_AGREE_NUM = COMMNETS + "updateReplyAgreeNum";
    //发送评论回复
    public static final String SEND_COMMENT_REPLY = COMMNETS + "sendCommentReply";
    //查询本条动态所对应的点赞和评论
    public static final String QUERY_COMMENTLIST_BY_NOTICEID = IM_NOTICE_PATH + "queryCommentListByNoticeId";


    /***************************************好友管理**************************************/
    //查询所有好友
    public static final String FIND_ALL_PAGE_USER_FRIEND = BASE_URL + "imUserFriend/findAllPageUserFriend";
    //查询所有关注
    public static final String FIND_ALL_PAGE_USER_FOLLOWERING = BASE_URL + "imUserFriend/findAllPageUserFollowing";
    //查询所有粉丝
    public static final String FIND_ALL_PAGE_USER_FOLLOWER = BASE_URL + "imUserFriend/findAllPageUserFollower";
    //查询所有关注
    public static final String FIND_ALL_USER_FOLLOWING = BASE_URL + "imUserFollower/selectFollowingList";
    //查询所有粉丝
    public static final String FIND_ALL_USER_FOLLOWER = BASE_URL + "imUserFollower/selectFollowerList";

    /***************************************群组管理**************************************/
    //添加群组
    public static final String ADD_GROUP = BASE_URL + "imGroup/addGroup";
    //更新群组
    public static final String UPDATE_GROUP = BASE_URL + "imGroup/updateGroup";
    //删除群组
    public static final String DELETE_GROUP = BASE_URL + "imGroup/deleteGroup";
    //添加群组成员
    public static final String ADD_GROUP_USER = BASE_URL + "imGroupUser/addGroupUser";
    //删除群组成员
    public static final String DELETE_GROUP_USER = BASE_URL + "imGroupUser/deleteGroupUser";
    //查询群组列表
    public static final String SELECT_GROUP_LIST = BASE_URL + "imGroup/selectGroupList";
    //更新群组成员昵称
    public static final String UPDATE_GROUP_USER_NICKNAME = BASE_URL + "imGroupUser/updateGroupUserNickName";
    //查询群组成员
    public static final String SELECT_GROUP_USER = BASE_URL + "imGroupUser/selectGroupUser";
    //更新好友备注
    public static final String UPDATE_FRIEND_NICK_NAME = BASE_URL + "imUserFollower/updateFriendNickname";

    /*****************************屏蔽动态****************************************/
    //通过用户id查询分页
    public static final String QUERY_LIST_DYNAMIC_PAGE_BY_USER_ID = BASE_URL + "imMomentShield/queryListPageByUserId";
    /**
     * Uses the same queryListPageByUserId method segment as QUERY_LIST_DYNAMIC_PAGE_BY_USER_ID.
     * Only the controller segment differs, imUserShield here versus imMomentShield there, and that
     * is what separates listing shielded users from listing shielded moments.
     */
    public static final String QUERY_LIST_USER_PAGE_BY_USER_ID = BASE_URL + "imUserShield/queryListPageByUserId";
    //屏蔽动态
    public static final String SHIELD_MOMENT_BY_ID = BASE_URL + "imMomentShield/shieldMomentById";
    /**
     * User counterpart of SHIELD_MOMENT_BY_ID: the same naming pattern, but under the imUserShield
     * prefix with shieldUserById in place of shieldMomentById.
     */
    public static final String SHIELD_USER_BY_ID = BASE_URL + "imUserShield/shieldUserById";
    //取消屏蔽动态
    public static final String CANCEL_SHIELD_MOMENT = BASE_URL + "imMomentShield/cancelShieldMoment";
    /**
     * Undoes SHIELD_USER_BY_ID, just as CANCEL_SHIELD_MOMENT undoes SHIELD_MOMENT_BY_ID. Both
     * pairs share their controller prefix, imUserShield or imMomentShield.
     */
    public static final String CANCEL_SHIELD_USER = BASE_URL + "imUserShield/cancelShieldUser";

    /*****************************分享动态****************************************/
    //分享到关注者动态
    public static final String SHARING_FOLLOWER = BASE_URL + "moments/sharingFollower";
    //获取分享动态
    public static final String GET_MOMENT_BY_SHARING = BASE_URL + "moments/getMomentBySharing";

    /*****************************获取IM****************************************/
    //获取im点赞用户
    public static final String GET_IM_AGREE_USER = BASE_URL + "moments/getImAgreeUser";
    //查询推送方式
    public static final String GET_IMPUSH = BASE_URL + "imPush/getImPush";
    //更新推送方式
    public static final String UPDATE_IMPUSH = BASE_URL + "imPush/updateImPush";
}
