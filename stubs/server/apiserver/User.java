// Stand-in for the app's API server: one user account as kept in memory (the password is stored but never output).
package apiserver;

import com.alibaba.fastjson.JSONObject;

final class User {
    final long id;
    final String account;   // 8-digit account id, usable instead of the phone for password login
    String phone = "", userName = "", portrait = "", token = "", sex = "0", birthday = "", address = "";
    int userType = 0;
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
