// Stand-in for the app's API server: one user account as kept in memory (the password is stored but never output).
package apiserver;

import com.alibaba.fastjson.JSONObject;

final class User {
    final long id;
    String account;         // 8-digit account id, usable instead of the phone for password login (changeable once)
    String phone = "", userName = "", portrait = "", token = "", sex = "0", birthday = "", address = "";
    int userType = 0;
    // profile kept by UserApi: accountNum/sexNum "1" once account id / sex were changed, loversType "0" none said,
    // "1" single, "2" with loverId, "3" not public; the two comment bans "1" on
    String background = "", accountNum = "0", sexNum = "0", loversType = "0", realName = "", idCard = "";
    String banComment = "0", banAnonymityComment = "0";
    long loverId;
    String password;        // null until one is set (SMS-code and third-party sign-ups have none)

    User(long id, String account) {
        this.id = id;
        this.account = account;
    }

    /** The user object the app reads; register tells whether this sign-in created the account. */
    JSONObject toJson(boolean register) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("account", account);
        o.put("phone", phone);
        o.put("userName", userName);
        o.put("portrait", portrait);
        o.put("token", token);
        o.put("register", register);
        o.put("sex", sex);
        o.put("birthday", birthday);
        o.put("address", address);
        o.put("userType", userType);
        return o;
    }
}
