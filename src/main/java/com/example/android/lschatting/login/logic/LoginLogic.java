/*
 * Builds the JSON request bodies for the sign-up, sign-in, password-reset, third-party sign-in and
 * sign-out calls. Each method fills a fresh fastjson JSONObject from its arguments and returns it
 * serialized. No state is kept, so the methods can be called in any order and from any thread.
 * RetrievePwdActivity, for example, sends sendModifyCaptcha and then checkCaptcha for the same
 * phone.
 */
package com.example.android.lschatting.login.logic;

import com.alibaba.fastjson.JSONObject;

/**
 * The JSON bodies of the sign-up, sign-in and password requests.
 */
public class LoginLogic {

    public String sendCaptcha(String phone) {
        JSONObject json = new JSONObject();
        // A null argument is put into the map, but fastjson's toJSONString leaves null-valued keys
        // out by default, so the body then lacks the phone key instead of carrying null.
        json.put("phone", phone);
        return json.toJSONString();
    }

    /**
     * @param type "2": a code for resetting the password
     */
    public String sendModifyCaptcha(String phone, String type) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("type", type);
        return json.toJSONString();
    }

    public String checkCaptcha(String phone, String code) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        // The server key is captcha, not code; checkImUserPhone and updatePassword use the same
        // key for their code argument.
        json.put("captcha", code);
        return json.toJSONString();
    }

    public String checkImUserPhone(String phone, String code, String password) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("captcha", code);
        json.put("password", password);
        return json.toJSONString();
    }

    public String login(String account, String password) {
        JSONObject json = new JSONObject();
        json.put("account", account);
        json.put("password", password);
        return json.toJSONString();
    }

    public String updatePassword(String confirmPassword, String code, String password, String phone) {
        JSONObject json = new JSONObject();
        json.put("confirmPassword", confirmPassword);
        json.put("captcha", code);
        json.put("password", password);
        json.put("phone", phone);
        return json.toJSONString();
    }

    /**
     * @param sex  1 male, 2 female, 0 unknown
     * @param type 1 WeChat, 2 QQ, 3 Weibo
     */
    public String otherLogin(String openId, String userName, String portrait, String unionId, int sex, int type, String phone) {
        JSONObject json = new JSONObject();
        json.put("openId", openId);
        json.put("userName", userName);
        json.put("portrait", portrait);
        json.put("unionId", unionId);
        // sex and type are ints, so they go out as JSON numbers, whereas every other field in
        // these bodies is written as a string.
        json.put("sex", sex);
        json.put("type", type);
        json.put("phone", phone);
        return json.toJSONString();
    }

    public String logOut(String userId) {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        return json.toJSONString();
    }
}
