// Stand-in for the app's API server: profiles (one's own and others' as the viewer sees them, with counts and
// follow state), a user's moments, avatar upload, profile editing (name, account id and sex once each,
// birthday, city, relationship), the area list, friend remarks, relationship requests, real-name
// verification, comment permissions, the lists of shielded moments and users, invitation codes, one moment by
// id, the object storage the app can put files into, and the punch-clock page with its daily check-in.
// Field names are those of the app's beans (UserInfoBean, AloneMomentListItem, FollowDynamicBean,
// AddressResultBean, PermissionBean, InvitationCodeBean).
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserApi {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {}

    static void register(ApiServer s) {
        Store st = s.store;

        // a profile: "targetUserId" empty (or one's own id) for one's own
        s.userRoute("imUser/modifyImUser", (b, u) -> {
            String target = b.getString("targetUserId");
            User user = target == null || target.isBlank() ? u : userById(st, target.trim());
            return profile(st, user, u);
        });

        // the moments of "userId", newest first: after "momentsId" when given (> 0), else by page and pageSize;
        // others don't see his anonymous moments, nor moments or authors they shielded
        s.userRoute("moments/getAloneMoments", (b, u) -> {
            User owner = userById(st, b.getString("userId"));
            int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 18), 1);
            long after = b.getLongValue("momentsId");
            List<Moment> list = new ArrayList<>();
            for (Moment m : st.moments.values()) {
                if (m.userId == owner.id && (after <= 0 || m.id < after)
                        && (owner.id == u.id || (m.anonymous != 1 && visible(st, u, m)))) list.add(0, m);
            }
            int from = after > 0 ? 0 : (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
            JSONArray rows = new JSONArray();
            for (int i = from; i < Math.min(from + pageSize, list.size()); i++) {
                JSONObject row = new JSONObject(true);
                row.put("type", 0);
                row.put("moment", FeedApi.moment(st, list.get(i), u));
                rows.add(row);
            }
            return rows;
        });

        // whether the moment still exists
        s.route("moments/judgeAloneMomentStatus", (b, u) -> st.moments.containsKey(b.getLongValue("momentsId")));

        // one moment as the viewer sees it
        s.userRoute("hotMoments/findMomentsById", (b, u) -> {
            Moment m = st.moments.get(b.getLongValue("momentsId"));
            if (m == null) throw new ApiError("动态已被删除");
            return FeedApi.moment(st, m, u);
        });

        // multipart "file": the new avatar, kept under one address per user (re-uploads replace it)
        s.userRoute("leafMomentsFile/uploadPortrait", (b, u) -> {
            JSONObject file = firstFile(b);
            u.portrait = s.absoluteUrl(s.putFile("portrait/" + u.id + extension(file.getString("fileName")),
                    (byte[]) file.get("bytes")));
            return new ApiServer.Reply("上传成功", u.portrait);
        });

        // multipart "bucket", "objectKey" and "file": puts the file into the object storage, answers its address
        s.route("oss/putObject", (b, u) -> {
            String bucket = b.getString("bucket"), key = b.getString("objectKey");
            if (bucket == null || bucket.isBlank() || key == null || key.isBlank() || key.contains(".."))
                throw new ApiError("参数错误");
            return s.absoluteUrl(s.putFile(bucket + "/" + key, (byte[]) firstFile(b).get("bytes")));
        });

        // the user's invitation code (made once), the page that shares it and the friend's code he entered;
        // with "invitationCode" he enters a friend's code (once, not his own)
        Map<Long, String> invitedCodes = new HashMap<>();
        s.userRoute("imUser/share", (b, u) -> {
            String code = st.invitationCodes.computeIfAbsent(u.id, id -> newCode(st));
            String entered = text(b, "invitationCode").toUpperCase();
            if (!entered.isEmpty()) {
                if (invitedCodes.containsKey(u.id)) throw new ApiError("已经填写过邀请码");
                if (entered.equals(code)) throw new ApiError("不能填写自己的邀请码");
                if (!st.invitationCodes.containsValue(entered)) throw new ApiError("邀请码不存在");
                invitedCodes.put(u.id, entered);
            }
            JSONObject o = new JSONObject(true);
            o.put("invitationCode", code);
            o.put("shareUrl", s.absoluteUrl("/invite?code=" + code));
            o.put("invitedCode", invitedCodes.getOrDefault(u.id, ""));
            return new ApiServer.Reply(entered.isEmpty() ? "成功" : "填写成功", o);
        });
        s.page("invite", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请</title></head>"
                + "<body><h1>好友邀请你加入</h1><p>下载应用，注册时填写邀请码即可。</p></body></html>");

        s.userRoute("imUser/judgeAccount", (b, u) -> {
            checkAccount(st, u, b.getString("account"));
            return new ApiServer.Reply("该账号可用", null);
        });

        // the provinces with their cities (data.json "areas")
        s.route("imArea/searchImAreaVos", (b, u) -> {
            JSONArray areas = st.data.getJSONArray("areas");
            return areas == null ? new JSONArray() : JSON.parseObject(areas.toJSONString(), JSONArray.class, Feature.OrderedField);
        });

        // empty fields stay as they are; account id ("newAccount") and sex change once each
        s.userRoute("imUser/updateUserInfo", (b, u) -> {
            String name = text(b, "userName"), account = text(b, "newAccount"), sex = text(b, "sex"),
                    birthday = text(b, "birthday"), address = text(b, "address"), lovers = text(b, "loversType");
            if (!name.isEmpty() && name.length() > 16) throw new ApiError("昵称最多16个字");
            if (!account.isEmpty()) {
                if ("1".equals(u.accountNum)) throw new ApiError("账号只能修改一次");
                if (!account.equals(u.account)) checkAccount(st, u, account);
            }
            if (!sex.isEmpty()) {
                if (!sex.equals("1") && !sex.equals("2")) throw new ApiError("性别错误");
                if ("1".equals(u.sexNum) && !sex.equals(u.sex)) throw new ApiError("性别只能修改一次");
            }
            if (!birthday.isEmpty()) birthday = birthday(birthday);
            if (!lovers.isEmpty() && !lovers.matches("[013]")) throw new ApiError("情感状态错误");
            if (!name.isEmpty()) u.userName = name;
            if (!account.isEmpty() && !account.equals(u.account)) {
                u.account = account;
                u.accountNum = "1";
            }
            if (!sex.isEmpty()) {
                u.sex = sex;
                u.sexNum = "1";
            }
            if (!birthday.isEmpty()) u.birthday = birthday;
            if (!address.isEmpty()) u.address = address;
            if (!lovers.isEmpty()) {
                u.loversType = lovers;
                u.loverId = 0;
            }
            if (!text(b, "portrait").isEmpty()) u.portrait = text(b, "portrait");
            if (!text(b, "background").isEmpty()) u.background = text(b, "background");
            return new ApiServer.Reply("修改成功", null);
        });

        // asks a friend to be shown as partner: a chat notice asks him to agree (ifLoversInvite "0")
        s.userRoute("imUser/sendLovers", (b, u) -> {
            User friend = userById(st, b.getString("friendUserId"));
            if (friend.id == u.id || !isFriend(st, u.id, friend.id)) throw new ApiError("只能邀请好友");
            st.loverRequests.put(u.id, friend.id);
            st.notice(friend.id, u, 1, "官方通知", "邀请你成为情侣", null).put("ifLoversInvite", "0");
            return new ApiServer.Reply("邀请已发送", null);
        });

        // the user agrees to the request of "friendUserId": each is then shown as the other's partner
        s.userRoute("imUser/updateLovers", (b, u) -> {
            User friend = userById(st, b.getString("friendUserId"));
            if (!st.loverRequests.remove(friend.id, u.id)) throw new ApiError("邀请已失效");
            u.loversType = friend.loversType = "2";
            u.loverId = friend.id;
            friend.loverId = u.id;
            for (JSONObject n : st.notices) {
                if (n.getLongValue("toUserId") == u.id && String.valueOf(friend.id).equals(n.getString("fromUserId"))
                        && "0".equals(n.getString("ifLoversInvite"))) n.fluentPut("ifLoversInvite", "1").put("status", "0");
            }
            return new ApiServer.Reply("已同意", null);
        });

        s.userRoute("imUser/updateVerified", (b, u) -> {
            if (!u.realName.isEmpty()) throw new ApiError("已完成实名认证");
            String realName = text(b, "realName"), idCard = text(b, "idCard").toUpperCase();
            if (realName.isEmpty()) throw new ApiError("请输入真实姓名");
            if (!idCard.matches("\\d{17}[\\dX]|\\d{15}")) throw new ApiError("请输入正确的证件号");
            u.realName = realName;
            u.idCard = idCard;
            return new ApiServer.Reply("认证成功", null);
        });

        // the name a user gives a friend; his profile then shows it as "nickName"
        s.userRoute("imUserFollower/updateFriendNickname", (b, u) -> {
            User friend = userById(st, b.getString("friendUserId"));
            if (friend.id == u.id || !isFriend(st, u.id, friend.id)) throw new ApiError("只能给好友设置备注");
            String nickName = text(b, "nickName");
            if (nickName.isEmpty()) throw new ApiError("请输入备注");
            if (nickName.length() > 20) throw new ApiError("备注最多20个字");
            st.remarks.computeIfAbsent(u.id, id -> new HashMap<>()).put(friend.id, nickName);
            return new ApiServer.Reply("修改成功", null);
        });

        s.userRoute("imUserPrivacy/queryPrivacy", (b, u) -> {
            JSONObject o = new JSONObject(true);
            o.put("banComment", u.banComment);
            o.put("banAnonymityComment", u.banAnonymityComment);
            return o;
        });

        s.userRoute("imUserPrivacy/updatePrivacy", (b, u) -> {
            String banComment = text(b, "banComment"), banAnonymity = text(b, "banAnonymityComment");
            if (!banComment.matches("[01]") || !banAnonymity.matches("[01]")) throw new ApiError("参数错误");
            u.banComment = banComment;
            u.banAnonymityComment = banAnonymity;
            return new ApiServer.Reply("设置成功", null);
        });

        // the moments the user shielded, latest shield first, by page and pageSize
        s.userRoute("imMomentShield/queryListPageByUserId", (b, u) -> {
            List<Long> ids = new ArrayList<>(Store.of(st.shieldedMoments, u.id));
            Collections.reverse(ids);
            JSONArray list = new JSONArray();
            for (Long id : page(ids, b)) {
                Moment m = st.moments.get(id);
                if (m != null) list.add(FeedApi.moment(st, m, u));
            }
            return list;
        });

        s.userRoute("imMomentShield/cancelShieldMoment", (b, u) ->
                new ApiServer.Reply("已解除屏蔽", Store.of(st.shieldedMoments, u.id).remove(b.getLongValue("momentsId"))));

        // the users the user shielded, latest shield first, by page and pageSize
        s.userRoute("imUserShield/queryListPageByUserId", (b, u) -> {
            List<Long> ids = new ArrayList<>(Store.of(st.shieldedUsers, u.id));
            Collections.reverse(ids);
            JSONArray list = new JSONArray();
            for (Long id : page(ids, b)) {
                User other = st.users.get(id);
                if (other == null) continue;
                JSONObject o = new JSONObject(true);
                o.put("id", other.id);
                o.put("userName", other.userName);
                o.put("portrait", other.portrait);
                o.put("userType", other.userType);
                list.add(o);
            }
            return list;
        });

        s.userRoute("imUserShield/cancelShieldUser", (b, u) ->
                new ApiServer.Reply("已解除屏蔽", Store.of(st.shieldedUsers, u.id).remove(b.getLongValue("shieldUserId"))));

        // the punch-clock (check-in) page: its buttons call the app's bridge ("android"); a check-in
        // (daka/punch, once a day per user) gives 15 experience, which the page then shows through the app
        Map<Long, String> punchedOn = new HashMap<>();
        Map<Long, Integer> experience = new HashMap<>();
        s.route("daka/punch", (b, u) -> {
            User user = userById(st, b.getString("userId"));
            String today = java.time.LocalDate.now().toString();
            if (today.equals(punchedOn.put(user.id, today))) throw new ApiError("今天已经打过卡了");
            int total = experience.merge(user.id, 15, Integer::sum);
            return "打卡成功，经验+15（共" + total + "）";
        });
        s.page("daka/chengzhang.php", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>打卡中心</title></head><body>"
                + "<h1>打卡中心</h1><p id=\"tip\">每天打卡领取经验</p>"
                + "<button onclick=\"punch()\">打卡</button>"
                + "<button onclick=\"android.JumpToPublishAB()\">发布A/B</button>"
                + "<button onclick=\"android.JumpToPublishDynamic()\">拍照发布</button>"
                + "<canvas id=\"card\" width=\"300\" height=\"160\"></canvas>"
                + "<button onclick=\"android.shareImage(card())\">分享打卡图</button>"
                + "<button onclick=\"android.saveToAlbum(card())\">保存到相册</button>"
                + "<button onclick=\"android.JumpToPunchGrowUpRule('打卡规则', location.origin + '/daka/rule.php')\">打卡规则</button>"
                + "<script>var userid = new URLSearchParams(location.search).get('userid');"
                + "function card() { var c = document.getElementById('card'), g = c.getContext('2d');"
                + " g.fillStyle = '#00A1AE'; g.fillRect(0, 0, 300, 160); g.fillStyle = '#fff'; g.font = '20px sans-serif';"
                + " g.fillText('今天我打卡了', 20, 90); return c.toDataURL('image/png'); }"
                + "function punch() { fetch('/daka/punch', {method: 'POST', headers: {'Content-Type': 'application/json'},"
                + " body: JSON.stringify({userId: userid})}).then(function (r) { return r.json(); }).then(function (o) {"
                + " if (o.code == 200) android.punckClockSuccess(o.data); else document.getElementById('tip').textContent = o.msg; }); }"
                + "</script></body></html>");
        s.page("daka/rule.php", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>打卡规则</title></head><body>"
                + "<h1>打卡规则</h1><p>每天可打卡一次，每次获得15经验。</p></body></html>");
    }

    /** A user's profile as the viewer sees it (UserInfoBean); one's own carries the private fields too. */
    static JSONObject profile(Store st, User user, User viewer) {
        boolean own = user.id == viewer.id;
        int fans = 0, agrees = 0;
        for (Map.Entry<Long, Set<Long>> e : st.follows.entrySet()) {
            if (e.getValue().contains(user.id)) fans++;
        }
        for (Moment m : st.moments.values()) {
            if (m.userId == user.id) agrees += m.likers.size();
        }
        Map<Long, String> remarks = st.remarks.get(viewer.id);
        User lover = user.loverId == 0 ? null : st.users.get(user.loverId);
        JSONObject o = new JSONObject(true);
        o.put("id", user.id);
        o.put("account", user.account);
        o.put("accountNum", user.accountNum);
        o.put("userName", user.userName);
        o.put("nickName", own || remarks == null ? "" : remarks.getOrDefault(user.id, ""));
        o.put("portrait", user.portrait);
        o.put("background", user.background);
        o.put("userType", user.userType);
        o.put("sex", user.sex);
        o.put("sexNum", user.sexNum);
        o.put("birthday", user.birthday);
        o.put("address", user.address);
        o.put("isFollow", !own && st.isFollowing(viewer.id, user.id));
        o.put("isFollowing", !own && st.isFollowing(user.id, viewer.id));
        o.put("isFriend", !own && isFriend(st, viewer.id, user.id));
        o.put("followings", String.valueOf(fans));
        o.put("followers", String.valueOf(Store.of(st.follows, user.id).size()));
        o.put("followerAgreeNum", String.valueOf(agrees));
        o.put("loversType", lover == null && "2".equals(user.loversType) ? "0" : user.loversType);
        o.put("lovers_name", lover == null ? "" : lover.userName);
        if (own) {
            o.put("phone", user.phone);
            o.put("realName", user.realName);
            o.put("idCard", user.idCard);
        }
        return o;
    }

    /** Friends follow each other. */
    static boolean isFriend(Store st, long a, long b) {
        return st.isFollowing(a, b) && st.isFollowing(b, a);
    }

    /** Whether the viewer still sees the moment: not shielded, nor its author. */
    static boolean visible(Store st, User viewer, Moment m) {
        return viewer == null || !(Store.of(st.shieldedMoments, viewer.id).contains(m.id)
                || Store.of(st.shieldedUsers, viewer.id).contains(m.userId));
    }

    private static User userById(Store st, String id) {
        User user = null;
        try {
            user = id == null ? null : st.users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            user = null;
        }
        if (user == null) throw new ApiError("用户不存在");
        return user;
    }

    /** An account id is 2 to 13 letters, digits or "_", and not another user's. */
    private static void checkAccount(Store st, User u, String account) {
        if (account == null || !account.matches("\\w{2,13}")) throw new ApiError("仅支持2-13个字母、数字");
        User owner = st.byPhoneOrAccount(account);
        if (owner != null && owner.id != u.id) throw new ApiError("该账号已被占用");
    }

    /** "3-15", "3.15" or "3月15日" as "3.15"; anything else is refused. */
    private static String birthday(String text) {
        String[] parts = text.replace("月", "-").replace("日", "").replace(".", "-").trim().split("-");
        try {
            int month = Integer.parseInt(parts[0].trim()), day = Integer.parseInt(parts[1].trim());
            int[] days = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            if (parts.length == 2 && month >= 1 && month <= 12 && day >= 1 && day <= days[month - 1]) {
                return month + "." + day;
            }
        } catch (RuntimeException notADate) {
            // falls through to the error below
        }
        throw new ApiError("生日格式错误");
    }

    private static String newCode(Store st) {
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            code = sb.toString();
        } while (st.invitationCodes.containsValue(code));
        return code;
    }

    private static List<Long> page(List<Long> ids, JSONObject b) {
        int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 20), 1);
        int from = (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
        return from >= ids.size() ? Collections.emptyList() : ids.subList(from, Math.min(from + pageSize, ids.size()));
    }

    private static JSONObject firstFile(JSONObject b) {
        JSONArray parts = b.getJSONArray("file");
        if (parts == null || parts.isEmpty()) throw new ApiError("请选择要上传的文件");
        return parts.getJSONObject(0);
    }

    /** The file name's image extension (".png"), kept when short and plain; else ".jpg". */
    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return ext.matches("\\.(png|jpg|jpeg|gif|webp)") ? ext : ".jpg";
    }

    private static String text(JSONObject b, String key) {
        String v = b.getString(key);
        return v == null ? "" : v.trim();
    }
}
