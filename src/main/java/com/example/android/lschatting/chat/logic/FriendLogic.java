package com.example.android.lschatting.chat.logic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies (JSON text) of the friend and follow endpoints.
 */
public class FriendLogic {

    /**
     * 查询所有好友: the user's friends (users he follows who follow him back).
     */
    public String findAllUserFriend(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 修改好友备注: the name the user sees for his friend targetId.
     */
    public String updateFriendNickname(String userId, String targetId, String nickName) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("friendUserId", targetId);
            object.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 关注列表: one page of the users visitorId follows (the user's own list when visitorId is
     * empty), each with whether the user follows him.
     */
    public String findAllUserFollower(String userId, String page, String pageSize, String visitorId) {
        return pageBody(userId, page, pageSize, visitorId);
    }

    /**
     * 粉丝列表: one page of the users who follow visitorId (the user himself when visitorId is
     * empty), each with whether the user follows him.
     */
    public String findAllUserFollowing(String userId, String page, String pageSize, String visitorId) {
        return pageBody(userId, page, pageSize, visitorId);
    }

    /**
     * 添加关注
     */
    public String addFollower(String userId, String followId) {
        return followBody(userId, followId);
    }

    /**
     * 取消关注
     */
    public String cancelFollower(String userId, String followId) {
        return followBody(userId, followId);
    }

    private String pageBody(String userId, String page, String pageSize, String visitorId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("visitorId", visitorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private String followBody(String userId, String followId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("followUserId", followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
