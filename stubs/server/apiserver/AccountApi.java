// Stand-in for the app's API server: account endpoints (SMS codes, registration, sign-in by code, password
// or third-party openId, password reset, sign-out), all kept in the in-memory Store.
package apiserver;

import com.alibaba.fastjson.JSONObject;

final class AccountApi {
    private AccountApi() {}

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("im/sendCaptcha", (b, u) -> {
            st.sendCode(phone(b));
            return new ApiServer.Reply("验证码已发送", null);
        });

        s.route("imUser/passwordCaptcha", (b, u) -> {  // code for resetting the password: phone must be registered
            String phone = phone(b);
            if (st.byPhone(phone) == null) throw new ApiError("该手机号未注册");
            st.sendCode(phone);
            return new ApiServer.Reply("验证码已发送", null);
        });

        s.route("imUser/judgeUpdatePasswordPhoneCaptcha", (b, u) -> {  // checks a reset code without using it up
            String phone = phone(b);
            if (st.byPhone(phone) == null) throw new ApiError("该手机号未注册");
            st.checkCode(phone, b.getString("captcha"));
            return new ApiServer.Reply("验证成功", null);
        });

        s.route("im/registerImUserPhone", (b, u) -> {
            String phone = phone(b);
            st.checkCode(phone, b.getString("captcha"));
            if (st.byPhone(phone) != null) throw new ApiError("该手机号已注册");
            String password = password(b.getString("password"));
            st.consumeCode(phone);
            User user = st.newUser(phone, null);
            user.password = password;
            return st.signIn(user).toJson(true);
        });

        s.route("login/loginCaptcha", (b, u) -> {  // signs in by SMS code, registering a new phone on the way
            String phone = phone(b);
            st.checkCode(phone, b.getString("captcha"));
            st.consumeCode(phone);
            User user = st.byPhone(phone);
            boolean created = user == null;
            if (created) user = st.newUser(phone, null);
            return st.signIn(user).toJson(created);
        });

        s.route("login/login", (b, u) -> {  // account = phone or 8-digit account id
            String account = b.getString("account");
            User user = account == null ? null : st.byPhoneOrAccount(account.trim());
            if (user == null || user.password == null || !user.password.equals(b.getString("password"))) {
                throw new ApiError("账号或密码错误");
            }
            return st.signIn(user).toJson(false);
        });

        s.route("imUser/updatePassword", (b, u) -> {  // reset by SMS code; revokes older tokens, issues a new one
            String phone = phone(b);
            User user = st.byPhone(phone);
            if (user == null) throw new ApiError("该手机号未注册");
            st.checkCode(phone, b.getString("captcha"));
            String password = password(b.getString("password"));
            if (!password.equals(b.getString("confirmPassword"))) throw new ApiError("密码不一致");
            st.consumeCode(phone);
            user.password = password;
            st.revokeTokens(user);
            return st.signIn(user).toJson(false);
        });

        s.route("login/otherLogin", (b, u) -> {  // third-party sign-in, keyed by type + openId
            String openId = b.getString("openId");
            if (openId == null || openId.isBlank()) throw new ApiError("授权信息不完整");
            String key = b.getString("type") + ":" + openId;
            Long id = st.openIds.get(key);
            User user = id == null ? null : st.users.get(id);
            boolean created = false;
            if (user == null) {
                String phone = b.getString("phone");
                phone = phone != null && phone.matches("\\d{11}") ? phone : "";
                user = phone.isEmpty() ? null : st.byPhone(phone);  // a known phone binds the openId to that user
                if (user == null) {
                    created = true;
                    user = st.newUser(phone, b.getString("userName"));
                    if (b.getString("portrait") != null) user.portrait = b.getString("portrait");
                    if (b.getString("sex") != null && !b.getString("sex").isBlank()) user.sex = b.getString("sex");
                }
                st.openIds.put(key, user.id);
            }
            return st.signIn(user).toJson(created);
        });

        s.route("login/logOut", (b, u) -> {  // signs the user out everywhere; harmless without a user
            if (u != null) st.revokeTokens(u);
            return null;
        });
    }

    private static String phone(JSONObject b) {
        String phone = b.getString("phone");
        if (phone == null || !phone.trim().matches("\\d{11}")) throw new ApiError("请输入11位手机号码");
        return phone.trim();
    }

    private static String password(String password) {
        if (password == null || password.isEmpty()) throw new ApiError("请输入密码");
        if (password.length() < 6 || password.length() > 20) throw new ApiError("密码长度为6-20位");
        return password;
    }
}
