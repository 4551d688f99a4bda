// Stand-in for the app's API server: notices, friends and follow lists (friend remarks are set through UserApi), user search and hot users, moment
// shares to friends, share texts, reports and the groups a user is in, kept in memory. Follows are the Store's (the same ones FeedApi's addFollower/cancelFollower
// change); a friend is a user followed both ways. Field names are those of the app's beans (FriendBean,
// FollowBean, ShareBean).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatApi {
    // GB2312 codes where the characters of each pinyin initial start (level-1 characters are in pinyin order)
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int HOT_USERS = 10;
    private static final int SEARCH_RESULTS = 50;

    private final Map<Long, JSONObject> groups = new LinkedHashMap<>(); // group id -> {groupId, name, icon}
    private final Map<Long, Set<Long>> groupMembers = new HashMap<>();            // group id -> member user ids

    private ChatApi() {}

    /** The user's notices, oldest first, of the body's type and content when given. */
    private static List<JSONObject> notices(Store st, User u, JSONObject b) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : st.notices) {
            if (n.getLongValue("toUserId") != u.id) continue;
            if (b.get("type") != null && b.getIntValue("type") != n.getIntValue("type")) continue;
            if (b.getString("content") != null && !b.getString("content").equals(n.getString("content"))) continue;
            list.add(n);
        }
        return list;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        ChatApi chat = new ChatApi();

        // the user's friends, each with the name he sees (his remark, else the friend's name) and its initial
        s.userRoute("imUserFollower/selectFriendList", (b, u) -> {
            JSONArray list = new JSONArray();
            for (Long id : Store.of(st.follows, u.id)) {
                User friend = st.users.get(id);
                if (friend == null || !st.isFollowing(id, u.id)) continue;
                String shown = shownName(st, u, friend);
                JSONObject o = new JSONObject(true);
                o.put("friendUserId", friend.id);
                o.put("userName", shown);
                o.put("nickName", friend.userName);
                o.put("userPortrait", friend.portrait);
                o.put("letterSort", letterOf(shown));
                list.add(o);
            }
            return list;
        });

        // the users whose list is asked (visitorId, else the signed-in user) follows, latest follow first
        s.route("imUserFollower/selectFollowerList", (b, u) -> {
            User owner = owner(st, b, u);
            List<Long> ids = new ArrayList<>(Store.of(st.follows, owner.id));
            Collections.reverse(ids);
            return chat.page(st, b, u, ids);
        });

        // the users who follow the one whose list is asked (visitorId, else the signed-in user), newest users first
        s.route("imUserFollower/selectFollowingList", (b, u) -> {
            User owner = owner(st, b, u);
            List<Long> ids = new ArrayList<>();
            for (User other : st.users.values()) {
                if (other.id != owner.id && st.isFollowing(other.id, owner.id)) ids.add(0, other.id);
            }
            return chat.page(st, b, u, ids);
        });

        // a moment card (sbTsMessage) sent to several users; answers the ids it reached
        s.userRoute("moments/sharingFollower", (b, u) -> {
            JSONObject card = b.getJSONObject("sbTsMessage");
            JSONArray userIds = b.getJSONArray("userIds");
            if (card == null || userIds == null || userIds.isEmpty()) throw new ApiError("请选择好友");
            JSONArray reached = new JSONArray();
            for (Object o : userIds) {
                Long id;
                try { id = Long.valueOf(String.valueOf(o).trim()); } catch (NumberFormatException e) { continue; }
                if (id == u.id || !st.users.containsKey(id) || reached.contains(String.valueOf(id))) continue;
                JSONObject share = new JSONObject(true);
                share.put("fromUserId", u.id);
                share.put("sentTime", Moment.now());
                share.put("card", card);
                st.sharedToMe.computeIfAbsent(id, k -> new ArrayList<>()).add(share);
                reached.add(String.valueOf(id));
            }
            if (reached.isEmpty()) throw new ApiError("好友不存在");
            return new ApiServer.Reply("分享成功", reached);
        });

        // share texts of a moment; it takes part in no activity here, so both are empty and the app uses its own
        s.route("moments/judgeParticipateInActivities", (b, u) -> {
            Long id = b.getLong("momentsId");
            if (id == null || !st.moments.containsKey(id)) throw new ApiError("动态不存在");
            JSONObject o = new JSONObject(true);
            o.put("momentTitle", "");
            o.put("momentContent", "");
            return o;
        });

        // hot users: the most followed (fans, then the oldest account first)
        s.route("imSearch/searchHot", (b, u) -> {
            List<User> users = new ArrayList<>();
            for (User other : st.users.values()) {
                if (findable(st, u, other)) users.add(other);
            }
            Map<Long, Integer> fans = new HashMap<>();
            for (User other : users) {
                int n = 0;
                for (User follower : st.users.values()) if (st.isFollowing(follower.id, other.id)) n++;
                fans.put(other.id, n);
            }
            users.sort((x, y) -> fans.get(x.id).equals(fans.get(y.id)) ? Long.compare(x.id, y.id) : fans.get(y.id) - fans.get(x.id));
            JSONArray list = new JSONArray();
            for (User other : users.subList(0, Math.min(HOT_USERS, users.size()))) list.add(searchItem(st, u, other));
            return list;
        });

        // users whose name or account id contains the keyword
        s.route("imSearch/search", (b, u) -> {
            String keyword = b.getString("keyword");
            if (keyword == null || keyword.isBlank()) throw new ApiError("请输入搜索内容");
            String key = keyword.trim().toLowerCase();
            JSONArray list = new JSONArray();
            for (User other : st.users.values()) {
                if (list.size() == SEARCH_RESULTS) break;
                if (findable(st, u, other) && (other.userName.toLowerCase().contains(key) || other.account.contains(key))) {
                    list.add(searchItem(st, u, other));
                }
            }
            return list;
        });

        // the groups the user is a member of (GroupBean: groupId, name, icon)
        s.userRoute("imGroup/selectGroupList", (b, u) -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, JSONObject> group : chat.groups.entrySet()) {
                Set<Long> members = chat.groupMembers.get(group.getKey());
                if (members != null && members.contains(u.id)) list.add(group.getValue());
            }
            return list;
        });

        // renames a group the user is a member of
        // a group (name) of the user and the users (userIds) he asks in, as the chat service makes them
        s.userRoute("imGroup/createGroup", (b, u) -> {
            String name = b.getString("name");
            if (name == null || name.isBlank()) throw new ApiError("请输入群名");
            long id = chat.groups.size() + 1;
            JSONObject group = new JSONObject(true);
            group.put("groupId", id);
            group.put("name", name.trim());
            group.put("icon", "");
            chat.groups.put(id, group);
            Set<Long> members = new java.util.LinkedHashSet<>(List.of(u.id));
            for (Object other : b.getJSONArray("userIds") == null ? new JSONArray() : b.getJSONArray("userIds")) {
                if (st.users.containsKey(Long.valueOf(String.valueOf(other)))) members.add(Long.valueOf(String.valueOf(other)));
            }
            chat.groupMembers.put(id, members);
            return group;
        });

        s.userRoute("imGroup/updateGroup", (b, u) -> {
            String name = b.getString("name");
            if (name == null || name.isBlank()) throw new ApiError("请输入群名");
            Long id = b.getLong("groupId");
            JSONObject group = id == null ? null : chat.groups.get(id);
            Set<Long> members = id == null ? null : chat.groupMembers.get(id);
            if (group == null) throw new ApiError("群组不存在");
            if (members == null || !members.contains(u.id)) throw new ApiError("你不是该群成员");
            group.put("name", name.trim());
            return new ApiServer.Reply("修改成功", null);
        });

        // the user's notices of a type (and content, when given), newest first, by page and pageSize
        s.userRoute("imUserNotice/selectNoticeList", (b, u) -> {
            List<JSONObject> mine = notices(st, u, b);
            Collections.reverse(mine);
            int pageSize = Math.max(b.getIntValue("pageSize"), 1), from = (Math.max(b.getIntValue("page"), 1) - 1) * pageSize;
            return new JSONArray(new ArrayList<>(mine.subList(Math.min(from, mine.size()), Math.min(from + pageSize, mine.size()))));
        });

        // marks one notice (noticeId) read, else all of a type (and content)
        s.userRoute("imUserNotice/updateNoticeStatusNew", (b, u) -> {
            for (JSONObject n : b.getString("noticeId") != null ? notices(st, u, new JSONObject()) : notices(st, u, b)) {
                if (b.getString("noticeId") == null || b.getString("noticeId").equals(n.getString("noticeId"))) n.put("status", "0");
            }
            return new ApiServer.Reply("更新成功", null);
        });

        // deletes the user's notices of a type (and content)
        s.userRoute("imUserNotice/emptyNoticeStatusNew", (b, u) -> {
            st.notices.removeAll(notices(st, u, b));
            return new ApiServer.Reply("清空成功", null);
        });

        // unread likes, comments, replies and chat notices (follows)
        s.userRoute("imUserNotice/unreadNoticeNumsNew", (b, u) -> {
            JSONObject o = new JSONObject(true);
            String[][] kinds = {{"likeNum", "0"}, {"commentNum", "4"}, {"replyNum", "5"}, {"noticeNum", null}};
            for (String[] kind : kinds) {
                JSONObject filter = new JSONObject().fluentPut("type", kind[1] == null ? 1 : 2).fluentPut("content", kind[1]);
                o.put(kind[0], notices(st, u, filter).stream().filter(n -> "1".equals(n.getString("status"))).count());
            }
            return o;
        });

        // flag 1: a report of a moment (momentId) of toUserId
        s.userRoute("imReport/insertReport", (b, u) -> {
            String content = b.getString("content");
            if (content == null || content.isBlank()) throw new ApiError("请选择举报原因");
            Long momentId = b.getLong("momentId");
            if (b.getIntValue("flag") == 1 && (momentId == null || !st.moments.containsKey(momentId))) {
                throw new ApiError("动态不存在");
            }
            JSONObject report = new JSONObject(true);
            report.put("fromUserId", u.id);
            report.put("toUserId", b.getLong("toUserId"));
            report.put("momentId", momentId);
            report.put("flag", b.getIntValue("flag"));
            report.put("content", content.trim());
            report.put("createTime", Moment.now());
            st.reports.add(report);
            return new ApiServer.Reply("举报成功", null);
        });
    }

    /** A user as a search row (SearchItemBean): id as text, name, portrait, whether the viewer follows him. */
    private static JSONObject searchItem(Store st, User viewer, User other) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(other.id));
        o.put("userName", other.userName);
        o.put("portrait", other.portrait);
        o.put("follow", viewer != null && st.isFollowing(viewer.id, other.id));
        return o;
    }

    /** Whether the viewer (null: nobody signed in) may find the user: not himself, not shielded by him. */
    private static boolean findable(Store st, User viewer, User other) {
        return viewer == null || (other.id != viewer.id && !Store.of(st.shieldedUsers, viewer.id).contains(other.id));
    }

    /** The user whose list is asked: visitorId when given, else the signed-in one. */
    private static User owner(Store st, JSONObject b, User u) {
        String visitor = b.getString("visitorId");
        if (visitor != null && !visitor.isBlank()) {
            try {
                User owner = st.users.get(Long.parseLong(visitor.trim()));
                if (owner != null) return owner;
            } catch (NumberFormatException ignored) {
                // falls through to the error below
            }
            throw new ApiError("用户不存在");
        }
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    /** One page (page, pageSize: default 10) of the users as FollowBeans; status "1" when the viewer follows him. */
    private JSONArray page(Store st, JSONObject b, User viewer, List<Long> ids) {
        int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 10), 1);
        int from = (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + pageSize, ids.size()); i++) {
            User other = st.users.get(ids.get(i));
            JSONObject o = new JSONObject(true);
            o.put("friendUserId", other.id);
            o.put("userName", viewer == null ? other.userName : shownName(st, viewer, other));
            o.put("userPortrait", other.portrait);
            o.put("status", viewer != null && st.isFollowing(viewer.id, other.id) ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    private static String shownName(Store st, User viewer, User other) {
        Map<Long, String> mine = st.remarks.get(viewer.id);
        String remark = mine == null ? null : mine.get(other.id);
        return remark != null ? remark : other.userName;
    }

    /** The name's initial: A-Z for a Latin letter or a common Chinese character (by its pinyin), else "#". */
    static String letterOf(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = (gb[0] & 0xFF) << 8 | (gb[1] & 0xFF);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
