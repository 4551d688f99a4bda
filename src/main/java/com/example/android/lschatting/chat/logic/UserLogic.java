package com.example.android.lschatting.chat.logic;

import com.alibaba.fastjson.JSONObject;

/**
 * The JSON bodies of the profile, privacy, verification, area and topic requests.
 */
public class UserLogic {

    /**
     * 隐私设置: the user's comment flags.
     */
    public String queryPrivacy(String userId) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        return json.toJSONString();
    }

    /**
     * @param banComment          "1" nobody may comment, "0" everybody may
     * @param banAnonymityComment "1" no anonymous comments, "0" allowed
     */
    public String updatePrivacy(String userId, String banComment, String banAnonymityComment) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("banComment", banComment);
        json.put("banAnonymityComment", banAnonymityComment);
        return json.toJSONString();
    }

    /**
     * 实名认证
     */
    public String updateVerified(String realName, String idCard, String userId) {
        JSONObject json = new JSONObject();
        json.put("realName", realName);
        json.put("idCard", idCard);
        json.put("userId", userId);
        return json.toJSONString();
    }

    /**
     * One page of a user's moments, newest first. momentsId (0 for none) is the last moment
     * already shown.
     */
    public String getAloneMoments(String userId, long momentsId, String pageSize, int page) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("momentsId", momentsId);
        json.put("pageSize", pageSize);
        json.put("page", page);
        return json.toJSONString();
    }

    /**
     * A user's profile as myUserId sees it; an empty targetUserId asks for one's own.
     */
    public String modifyImUser(String myUserId, String targetUserId) {
        JSONObject json = new JSONObject();
        json.put("userId", myUserId);
        json.put("targetUserId", targetUserId);
        return json.toJSONString();
    }

    /**
     * Whether the account id is still free.
     */
    public String judgeAccount(String account) {
        JSONObject json = new JSONObject();
        json.put("account", account);
        return json.toJSONString();
    }

    /**
     * The provinces and cities of a country ("CN").
     */
    public String getArea(String country) {
        JSONObject json = new JSONObject();
        json.put("country", country);
        return json.toJSONString();
    }

    /**
     * 修改资料: an empty value leaves that field as it is. account is the current account id and
     * newAccount the one it changes to.
     */
    public String updateUserInfo(String account, String address, String birthday, String loversType, String newAccount,
                                 String portrait, String sex, String userId, String userName, String background) {
        JSONObject json = new JSONObject();
        json.put("account", account);
        json.put("address", address);
        json.put("birthday", birthday);
        json.put("loversType", loversType);
        json.put("newAccount", newAccount);
        json.put("portrait", portrait);
        json.put("sex", sex);
        json.put("userId", userId);
        json.put("userName", userName);
        json.put("background", background);
        return json.toJSONString();
    }

    /**
     * A relationship request to a friend (type "2": shown by name once confirmed).
     */
    public String sendLovers(String userId, String friendUserId, String type) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("friendUserId", friendUserId);
        json.put("type", type);
        return json.toJSONString();
    }

    /**
     * The remark (the name one sees) of a friend.
     */
    public String updateFriendNickname(String userId, String friendUserId, String nickName) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("friendUserId", friendUserId);
        json.put("nickName", nickName);
        return json.toJSONString();
    }

    /**
     * A topic by its name.
     */
    public String createSubjectByName(String name) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        return json.toJSONString();
    }
}
