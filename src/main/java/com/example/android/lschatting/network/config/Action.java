/*
 * Holds the server endpoint paths as public static final String constants, with no state or
 * methods. Most values join a controller segment and an action with a slash, and a few are a bare
 * action name. None includes a host, so a base address must be added elsewhere before a request
 * can be sent.
 */
package com.example.android.lschatting.network.config;

/**
 * 后台所有接口类。
 */
public class Action {

    /*照片上传*/
    public static final String UPLOAD_PORTRAIT = "leafMomentsFile/uploadPortrait";
    /**
     * Both upload paths share the leafMomentsFile controller and differ only in the action name;
     * UPLOAD_IM_PORTRAIT below uses the same controller.
     */
    public static final String UPLOAD_DYNAMIC_FILES = "leafMomentsFile/uploadImFileTest";
    /**
     * Privacy settings form a query and update pair under imUserPrivacy.
     */
    public static final String UPDATE_PRIVACY = "imUserPrivacy/updatePrivacy";
    public static final String QUERY_PRIVACY = "imUserPrivacy/queryPrivacy";


    /**
     * Search paths share the imSearch controller with SEARCH, SEARCH_ANSWERADD and SEARCH_HOT
     * further down.
     */
    public static final String SEARCH_RECOMMEND = "imSearch/searchRecommend";
    /**
     * Push settings form a get and update pair under imPush.
     */
    public static final String GET_IMPUSH = "imPush/getImPush";
    public static final String UPDATE_IMPUSH = "imPush/updateImPush";

    /**
     * Comment paths are bare action names with no controller, as are FIND_COMMENTS, SEND_COMMENTS
     * and FIND_REPLY_COMMENTS below.
     */
    public static final String FIND_COMMENTS_AND_REPLAY = "findCommentsAndReply";
    /**
     * The two password-update paths differ only in the ByLoginPage suffix, so the chosen constant
     * alone decides which server action runs.
     */
    public static final String UPDATE_PASSWORD = "imUser/updatePassword";
    public static final String UPDATE_PASSWORD_BY_LOGIN_PAGE = "imUser/updatePasswordByLoginPage";
    public static final String UPDATE_PHONE = "imUser/updatePhone";
    /**
     * Each captcha path belongs to one flow: password change here and phone change on the next
     * line, with login, bind-phone and general captcha paths further down.
     */
    public static final String PASSWORD_CAPTCHA = "imUser/passwordCaptcha";
    public static final String UPDATE_PHONE_CAPTCHA = "imUser/updatePhoneCaptcha";
    /**
     * Shielding comes in add and cancel pairs per target, with moments under imMomentShield and
     * users under imUserShield.
     */
    public static final String SHIELD_MOMENT_BY_ID = "imMomentShield/shieldMomentById";
    public static final String CANCEL_SHIELD_MOMENT = "imMomentShield/cancelShieldMoment";
    public static final String SHIELD_USER_BY_ID = "imUserShield/shieldUserById";
    public static final String CANCEL_SHIELD_USER = "imUserShield/cancelShieldUser";
    public static final String OSS_TOKEN = "getSts";
    /**
     * These two list paths share the action queryListPageByUserId, so only the controller segment
     * tells users from moments.
     */
    public static final String QUERY_LIST_USER_PAGE_BY_USER_ID = "imUserShield/queryListPageByUserId";
    public static final String QUERY_LIST_DYNAMIC_PAGE_BY_USER_ID = "imMomentShield/queryListPageByUserId";
    //上传私信图片
    public static final String UPLOAD_IM_FILE = "uploadImFile";
    /**
     * Login paths share the login controller with PHONE_LOGIN, OTHER_LOGIN, LOGOUT and
     * UPDATE_TOKEN further down.
     */
    public static final String LOGIN_CAPTCHA = "login/loginCaptcha";
    /**
     * Follower lists use imUserFollower, while the paged findAllPage variants a few lines below
     * use imUserFriend. Both sets cover friends, followers and following.
     */
    public static final String SELECT_FOLLOWER_LIST = "imUserFollower/selectFollowerList";
    public static final String SELECT_FOLLOWING_LIST = "imUserFollower/selectFollowingList";
    public static final String SELECT_FRIEND_LIST = "imUserFollower/selectFriendList";
    public static final String UPLOAD_IM_PORTRAIT = "leafMomentsFile/uploadImPortrait";
    public static final String JUDGE_UPDATE_PASSWORD = "imUser/judgeUpdatePasswordPhoneCaptcha";
    public static final String FIND_ALL_PAGE_USER_FRIEND = "imUserFriend/findAllPageUserFriend";
    public static final String FIND_ALL_PAGE_USER_FOLLOWER = "imUserFriend/findAllPageUserFollower";
    public static final String FIND_ALL_PAGE_USER_FOLLOWERING = "imUserFriend/findAllPageUserFollowing";
    public static final String SEARCH = "imSearch/search";
    public static final String SEARCH_ANSWERADD = "imSearch/insertSearchWord";
    public static final String SEARCH_HOT = "imSearch/searchHot";
    /**
     * Follow and unfollow form a pair, and renaming a friend sits alongside them under
     * imUserFollower.
     */
    public static final String ADD_FOLLOWER = "imUserFollower/addFollower";
    public static final String CANCEL_FOLLOWER = "imUserFollower/cancelFollower";
    public static final String UPDATE_FRIEND_NICK_NAME = "imUserFollower/updateFriendNickname";
    public static final String OTHER_LOGIN = "login/otherLogin";
    public static final String SHARE_INVITATION_CODE = "imUser/share";
    public static final String PUSH_ANONYMITY_IMMESSAGE = "imMessage/pushAnonymityImMessage";
    /**
     * TEST_URL holds the same value as SEND_COMMENTS, so both name one server action.
     */
    public static final String TEST_URL = "sendComments";
    public static final String SEND_MOMENTS = "/moments/sendMoments";

    /**
     * Notice counts have several near-identical paths (getNoticeNum, unreadNoticeNum,
     * unreadNoticeNums and unreadNoticeNumsNew), so callers must pick the exact constant.
     */
    public static final String GET_NOTICE_NUM = "imUserNotice/getNoticeNum";
    public static final String GET_BINDING = "imUser/queryImUserTokenByUserId";
    //修改个人资料
    public static final String MODIFY_IMUSER = "imUser/modifyImUser";
    /**
     * Third-party token binding forms an unbind and bind pair under imUser.
     */
    public static final String UNBIND_OTHER_TOKEN = "imUser/unBindOtherToken";
    public static final String BIND_OTHER_TOKEN = "imUser/bindOtherToken";
    /**
     * Captcha sending and phone registration use the im controller, not imUser.
     */
    public static final String SEND_CAPTCHA = "im/sendCaptcha";
    public static final String CHECK_IM_USER_PHONE = "im/registerImUserPhone";
    public static final String QUERY = "imUser/query";
    public static final String QUERY_NEW_OMS_LOAD = "omsLoad/queryNewOmsLoad";
    public static final String ONLIE_TIME = "imUser/queryEmpiricalByOnlineTime";
    //群的增删改查
    public static final String ADD_GROUP = "imGroup/addGroup";
    /**
     * Group paths cover add, delete, list and update under imGroup.
     */
    public static final String DELETE_GROUP = "imGroup/deleteGroup";
    public static final String SELECT_GROUP_LIST = "imGroup/selectGroupList";
    public static final String UPDATE_GROUP = "imGroup/updateGroup";
    //群人的增删改查
    public static final String ADD_GROUP_USER = "imGroupUser/addGroupUser";
    /**
     * Group member paths mirror that set under imGroupUser, with the update limited to the
     * nickname.
     */
    public static final String DELETE_GROUP_USER = "imGroupUser/deleteGroupUser";
    public static final String SELECT_GROUP_USER = "imGroupUser/selectGroupUser";
    public static final String UPDATE_GROUP_USER_NICKNAME = "imGroupUser/updateGroupUserNickName";
    // 获取省-市-县信息
    public static final String SEARCH_IM_AREA = "imArea/searchImAreaByParentAreaCode";
    //帖子评论列表
    public static final String FIND_COMMENTS = "findComments";
    /**
     * Activity-related paths are split between the moments and activity controllers, and more
     * follow at the end of the class.
     */
    public static final String JUDGE_ALONEMOMENT_STATUS = "moments/judgeAloneMomentStatus";
    public static final String GET_ACTIVE_ICON = "activity/getActiveIcon";
    //登录相关
    public static final String LOGIN = "login/login";
    public static final String PHONE_LOGIN = "login/phoneLogin";
    public static final String LOGOUT = "login/logOut";
    /**
     * Version checking uses its own imVersion controller.
     */
    public static final String CHECK_UPDATE_CONFIG = "imVersion/checkUpdate";
    public static final String UPDATE_TOKEN = "login/updateToken";
    public static final String REFRESH_RONGYUN_TOKEN = "imUser/refreshRongYunToken";
    //修改手机号码
    public static final String GET_CODE_BINDPHONE = "login/bindPhoneCapthcha";
    /**
     * Checks the captcha requested through GET_CODE_BINDPHONE; both paths sit under the login
     * controller.
     */
    public static final String CHECK_CODE_BINDPHONE = "login/checkBindPhoneCaptcha";
    public static final String UNREAD_NOTICE = "imUserNotice/unreadNotice";
    public static final String UNREAD_NOTICE_INFO = "imUserNotice/unreadNoticeInfo";
    public static final String UNREAD_NOTICE_NUM = "imUserNotice/unreadNoticeNum";
    public static final String GET_UNREAD_NOTICE_NUM = "imUserNotice/unreadNoticeNums";
    public static final String INSERT_REPORT = "insertReport";
    /**
     * Deleting a comment or reply uses leafComments, while the agree counts for comments and
     * replies are bare actions.
     */
    public static final String DELETE_COMMENT_REPLY = "leafComments/deleteCommentReply";
    public static final String UPDATE_COMMENT_AGREE_NUM = "updateCommentAgreeNum";
    public static final String UPDATE_REPLY_AGREE_NUM = "updateReplyAgreeNum";
    public static final String SEND_COMMENTS = "sendComments";
    //帖子点赞
    public static final String FOLLOW_DYNAMIC_SUPPORT = "updateMomentAgreeNum ";
    /**
     * Agree-user listing is a bare action, like the moment agree path above it.
     */
    public static final String GET_IM_AGREE_USER = "getImAgreeUser";
    public static final String DELETE_COMMENT = "leafComments/deleteComment";
    // 热门动态
    public static final String FIND_HOT_MOMENTS = "findHotMoments";
    public static final String FIND_REPLY_COMMENTS = "findReplyComments";
    public static final String SEND_COMMENT_REPLY = "sendCommentReply";
    /**
     * Pairs with SEND_LOVERS below, both under imUser.
     */
    public static final String UPDATE_LAOVEERS = "imUser/updateLovers";
    // 编辑个人资料接口
    public static final String UPDATE_USERINFO = "imUser/updateUserInfo";
    //用户修改头像
    public static final String UPDATE_USER_PORTRAIT = "imUser/updateUserPortrait";
    //用户修改姓名
    public static final String UPDATE_USER_NAME = "imUser/updateUserName";
    //用户修改性别
    public static final String UPDATE_USER_SEX = "imUser/updateUserSex";
    //用户修改生日
    public static final String UPDATE_USER_BIRTHDAY = "imUser/updateUserBirthday";
    //用户修改地址
    public static final String UPDATE_USER_ADDRESS = "imUser/updateUserAddress";
    /**
     * Profile, verification and account paths all sit under imUser, and EDIT_AB_NUMBER_CHECK and
     * UPDATE_ACCOUNT form a judge and update pair for the account.
     */
    public static final String UPDATE_UERIFIED = "imUser/updateVerified";
    public static final String SEND_LOVERS = "imUser/sendLovers";
    public static final String AREA_VOS = "imArea/searchImAreaVos";
    public static final String EDIT_AB_NUMBER_CHECK = "imUser/judgeAccount";
    public static final String UPDATE_ACCOUNT = "imUser/updateAccount";
    public static final String GET_ACTIVE = "moments/getActive";

    // 创建专题页
    public static final String CREATE_MOMENT_SUBJECT = "subject/momentsubject/createMomentSubject";
    /**
     * Subject paths have three segments (a module, a controller and an action), unlike the
     * two-segment paths above.
     */
    public static final String MOMENT_SUBJECT_DETAIL = "subject/momentsubject/detail";
    public static final String QUERY_MOMENT_SUBJECT_BY_NAME = "subject/momentsubject/queryMomentSubjectByName";
    public static final String QUERY_RECOMMEND_MOMENT_SUBJECT = "subject/subjectcategoryrelation/queryRecommendMomentSubject";
    // 清空通知消息状态new
    public static final String EMPTY_NOTICE_STATUS = "imUserNotice/emptyNoticeStatusNew";
    // 更新通知消息状态new
    public static final String UPDATE_NOTICE_STATUS = "imUserNotice/updateNoticeStatusNew";
    /**
     * Moment sharing pairs sending to followers with fetching a moment by its share.
     */
    public static final String SHARING_FOLLOWER = "moments/sharingFollower";
    public static final String GET_MOMENT_BY_SHARING = "moments/getMomentBySharing";
    public static final String GET_ALLONE_MOMENTS = "moments/getAloneMoments";
    public static final String QUERY_ALONE_MOMENT_BY_SUBJECT = "moments/queryAloneMomentBySubject";
    /**
     * The value is a path with a query string that ends at momentsId=, so a moment id must be
     * appended to complete it.
     */
    public static final String SHARE_DYNAMIC = "s.php?debug=1&momentsId=";
    /**
     * The two deletion paths differ in form: one is a bare action and one sits under the moments
     * controller.
     */
    public static final String DELETE_ALONE_MOMENT = "deleteAloneMoments";
    public static final String DELETE_FRIEND_MOMENT = "moments/deleteFriendMoment";
    public static final String SELECT_NOTICE_LIST = "imUserNotice/selectNoticeList";
    public static final String UNREAD_NOTICE_NUMS_NEW = "imUserNotice/unreadNoticeNumsNew";
    public static final String FOLLOW_DYNAMIC = "getAllMoments";
    public static final String USER_SUGGETSTION_SUBMIT = "user/usersuggestion/submit";
    public static final String SELECT_MOMENT_SUBJECT_BY_TOPIC = "subject/subjecttopicrelation/selectMomentSubjectByTopic";
    /**
     * Unread comment counts and details form a bare-action pair.
     */
    public static final String UNREAD_COMMENT = "unreadComment";
    public static final String UNREAD_COMMENT_INFO = "unreadCommentInfo";
    // 插入打卡信息
    public static final String CLOCK_IN = "imUser/clockIn";
    /**
     * Pairs with CLOCK_IN, both under imUser.
     */
    public static final String CLOCK_LIST = "imUser/clockList";
    public static final String QUERY_COMMENTLIST_BY_NOTICEID = "imUserNotice/queryCommentListByNoticeId";
    public static final String FIND_OMS_TOPICS = "omsTopic/findOmsTopics";
    /**
     * Hot-moment paths share the hotMoments controller with the detail and recommend paths below.
     */
    public static final String FIND_AB_MOMENTS_INFO = "hotMoments/findAbmMomentsInfo";
    public static final String SELECT_NOTICE_LIST_NEW = "imUserNotice/selectNoticeListNew";
    public static final String FIND_AB_MOMENTS = "hotMoments/findAbmMoments";
    // 查看动态详情
    public static final String FIND_MOMENTS_BY_ID = "hotMoments/findMomentsById";
    public static final String FIND_RECOMMEND_MOMENTS = "hotMoments/findRecommendMoments";
    public static final String SELECT_MOMENT_SUBJECTQTY = "subject/momentsubject/selectMomentSubjectQty";
    /**
     * GET_ACTIVE_DETAIL points at moments/judgeParticipateInActivities, an action whose name does
     * not match the constant's.
     */
    public static final String GET_ACTIVE_DETAIL = "moments/judgeParticipateInActivities";
    /**
     * The last two activity paths use the activity controller.
     */
    public static final String STATISTICS_ACTIVE_DATA = "activity/statisticsActiveData";
    public static final String JUDGE_EJECT_ACTIVITY_PAGE = "activity/judgeEjectActivity";
}
