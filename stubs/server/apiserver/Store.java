// Stand-in for the app's API server: all in-memory state (data.json, users, tokens, SMS codes, files, moments,
// follows, shields, shares and reports).
// Endpoint handlers run one at a time under the Store's lock (see ApiServer), so plain maps suffice;
// only what is read outside that lock (SMS inbox, files) uses concurrent maps.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    final JSONObject data;                                       // live contents of data.json
    final Map<Long, User> users = new LinkedHashMap<>();         // id -> user
    final Map<String, Long> openIds = new HashMap<>();           // "type:openId" -> user id (third-party sign-in)
    // Token policy: every sign-in issues a fresh token and older ones stay valid (several devices/tests may
    // hold one); logOut and a password change revoke all tokens of that user.
    final Map<String, Long> tokens = new HashMap<>();            // token -> user id
    final Map<String, String> smsInbox = new ConcurrentHashMap<>(); // phone -> last code sent (kept after use)
    final Map<String, String> pendingCodes = new HashMap<>();    // phone -> code not used yet
    final Map<String, byte[]> files = new ConcurrentHashMap<>(); // uploaded files served at /files/<name>
    final Map<Long, Moment> moments = new LinkedHashMap<>();    // id -> moment, oldest first
    final Map<Long, Set<Long>> follows = new HashMap<>();       // user id -> ids of the users he follows
    final Map<Long, Set<Long>> shieldedUsers = new HashMap<>(); // user id -> users whose moments he no longer sees
    final Map<Long, Set<Long>> shieldedMoments = new HashMap<>(); // user id -> moments he no longer sees
    final Map<Long, Map<Long, String>> remarks = new HashMap<>(); // user id -> friend id -> the name he gave him
    final Map<Long, Long> loverRequests = new HashMap<>();      // user id -> friend asked to be shown as partner
    final Map<Long, String> invitationCodes = new HashMap<>();  // user id -> his invitation code
    final Map<Long, List<JSONObject>> sharedToMe = new HashMap<>(); // user id -> moment cards received
    final List<JSONObject> reports = new ArrayList<>();         // reports of moments and users, oldest first
    // notices to users, oldest first: {noticeId, toUserId, type (2 likes/comments/replies, 1 follows and partner
    // requests), content ("0" like, "4" comment, "5" reply, "关注" follow, "官方通知" a partner request with
    // ifLoversInvite "0" until agreed), status ("1" unread, "0" read), who, when, which moment}
    final List<JSONObject> notices = new ArrayList<>();
    long nextNoticeId = 1;
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    long nextMomentId = 1, nextCommentId = 1;

    Store(JSONObject data) {
        this.data = data;
    }

    /** The signed-in user: by X-Token header, else by a "userId" in the body; null when neither is known. */
    User currentUser(String token, JSONObject body) {
        Long id = token == null ? null : tokens.get(token.trim());
        if (id == null && body.get("userId") != null) {
            try { id = body.getLong("userId"); } catch (RuntimeException notANumber) { id = null; }
        }
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User byPhoneOrAccount(String key) {
        for (User u : users.values()) if (u.phone.equals(key) || u.account.equals(key)) return u;
        return null;
    }

    /** Creates a user with the next id, a unique random 8-digit account id and a default name "用户<id>". */
    User newUser(String phone, String userName) {
        String account;
        do account = String.valueOf(10_000_000 + random.nextInt(90_000_000)); while (byPhoneOrAccount(account) != null);
        User u = new User(nextUserId++, account);
        u.phone = phone == null ? "" : phone;
        u.userName = userName == null || userName.isBlank() ? "用户" + u.id : userName;
        users.put(u.id, u);
        return u;
    }

    /** Issues a fresh token for the user; returns the user. */
    User signIn(User u) {
        u.token = UUID.randomUUID().toString();
        tokens.put(u.token, u.id);
        return u;
    }

    void revokeTokens(User u) {
        tokens.values().removeIf(id -> id == u.id);
        u.token = "";
    }

    /** The SMS gateway: a new 4-digit code for the phone (the app accepts 4 digits), replacing any earlier one. */
    void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10_000));
        pendingCodes.put(phone, code);
        smsInbox.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
    }

    void checkCode(String phone, String code) {
        if (code == null || code.isBlank()) throw new ApiError("请输入验证码");
        if (!code.trim().equals(pendingCodes.get(phone))) throw new ApiError("验证码错误");
    }

    void consumeCode(String phone) {
        pendingCodes.remove(phone);
    }

    /** The live set kept for the user in one of the per-user maps above (created empty on first use). */
    static Set<Long> of(Map<Long, Set<Long>> map, long userId) {
        return map.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Tells the user (not when he did it himself) what the other did, on which moment (or none); returns it. */
    JSONObject notice(long toUserId, User from, int type, String content, String message, Moment m) {
        if (toUserId == from.id) return null;
        JSONObject o = new JSONObject(true);
        o.put("noticeId", String.valueOf(nextNoticeId++));
        o.put("toUserId", toUserId);
        o.put("type", type);
        o.put("content", content);
        o.put("message", message);
        o.put("status", "1");
        o.put("fromUserId", String.valueOf(from.id));
        o.put("fromUserName", from.userName);
        o.put("fromUserPortrait", from.portrait);
        o.put("userType", from.userType);
        o.put("time", Moment.now());
        if (m != null) {
            o.put("momentsId", m.id);
            o.put("momentsInfo", m.info);
            o.put("momentsFileUrl", m.files.isEmpty() ? "" : m.files.get(0));
        }
        notices.add(o);
        return o;
    }

    /** Whether a follows b. */
    boolean isFollowing(long a, long b) {
        Set<Long> set = follows.get(a);
        return set != null && set.contains(b);
    }
}
