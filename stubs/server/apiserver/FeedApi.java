// Stand-in for the app's API server: the following feed (uploads and publishing, the feed of followed users'
// and one's own moments with the recommended-users row, likes, likers, comments, follows, deletion and
// shields), all kept in the in-memory Store. Field names are those of the app's beans (FollowDynamicBean,
// LeafCommentVo, ImAgreeUserVo, FollowDynamicListBean, FollowDynamicRecommendUserBean).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class FeedApi {
    private static final int FEED_COMMENTS = 3;      // latest comments shown under a moment in lists
    private static final int FEED_LIKERS = 6;        // likers' heads shown under a moment
    private static final int RECOMMENDED_USERS = 30; // users in the recommended row ("换一批" pages them by 10)

    private FeedApi() {}

    static void register(ApiServer s) {
        Store st = s.store;

        // multipart: "file" parts (the media, in order) and "momentsHeat"; answers the list sendMoments takes
        s.userRoute("leafMomentsFile/uploadImFileTest", (b, u) -> {
            JSONArray parts = b.getJSONArray("file");
            if (parts == null || parts.isEmpty()) throw new ApiError("请选择要上传的文件");
            JSONArray files = new JSONArray();
            for (Object part : parts) {
                JSONObject p = (JSONObject) part;
                String ext = extension(p.getString("fileName"));
                String url = s.absoluteUrl(s.putFile("m" + UUID.randomUUID().toString().replace("-", "") + ext,
                        (byte[]) p.get("bytes")));
                JSONObject file = new JSONObject(true);
                file.put("fileUrl", url);
                file.put("fileType", isVideo(ext) ? "video" : "image");
                files.add(file);
            }
            return files;
        });

        s.userRoute("moments/sendMoments", (b, u) -> {
            JSONArray files = b.getJSONArray("momentsFiles");
            String info = b.getString("momentsInfo");
            if ((files == null || files.isEmpty()) && (info == null || info.isBlank())) throw new ApiError("动态内容不能为空");
            Moment m = new Moment(st.nextMomentId++, u.id);
            m.anonymous = "1".equals(b.getString("anonymous")) ? 1 : 0;
            m.info = info == null ? "" : info.trim();
            m.type = ApiServer.intOf(b, "momentsType", 1);
            m.heat = b.getString("momentsHeat") == null ? "" : b.getString("momentsHeat");
            m.showType = ApiServer.intOf(b, "showType", 0);
            try {
                m.showRatio = b.getString("showRatio") == null ? 1 : Double.parseDouble(b.getString("showRatio"));
            } catch (NumberFormatException e) {
                m.showRatio = 1;
            }
            if (!(m.showRatio > 0)) m.showRatio = 1;
            if (files != null) {
                for (Object f : files) {
                    String url = f instanceof JSONObject o ? o.getString("fileUrl") : null;
                    if (url != null && !url.isBlank()) m.files.add(url);
                }
            }
            JSONArray subjects = b.getJSONArray("momentSubjectList");
            StringBuilder subject = new StringBuilder();
            if (subjects != null) {
                for (Object o : subjects) {
                    String name = o instanceof JSONObject j ? j.getString("name") : null;
                    if (name != null && !name.isBlank()) subject.append('#').append(name.trim());
                }
            }
            m.subject = subject.toString();
            st.moments.put(m.id, m);
            return new ApiServer.Reply("发布成功", moment(st, m, u));
        });

        // newest first: page 1 takes size rows; later pages go on after lastMomentId (else by page and size);
        // page 1 also carries the recommended-users row (type 1) as its second row, with no users when nobody is left
        // to recommend (it is left out only when the feed is empty as well, so that the app shows its empty page)
        s.userRoute("moments/getAllMoments", (b, u) -> {
            int size = Math.max(ApiServer.intOf(b, "size", 10), 1);
            int page = Math.max(ApiServer.intOf(b, "page", 1), 1);
            String last = b.getString("lastMomentId");
            Long lastId = null;
            if (last != null && !last.isBlank()) {
                try { lastId = Long.parseLong(last.trim()); } catch (NumberFormatException ignored) { lastId = null; }
            }
            List<Moment> feed = new ArrayList<>();
            for (Moment m : st.moments.values()) {
                if ((m.userId == u.id || st.isFollowing(u.id, m.userId)) && visible(st, u, m)
                        && (lastId == null || m.id < lastId)) feed.add(0, m);
            }
            int from = lastId != null ? 0 : (page - 1) * size;
            JSONArray rows = new JSONArray();
            for (int i = from; i < Math.min(from + size, feed.size()); i++) {
                Moment m = feed.get(i);
                if (m.userId != u.id) m.readers.add(u.id);
                JSONObject row = new JSONObject(true);
                row.put("type", 0);
                row.put("moment", moment(st, m, u));
                rows.add(row);
            }
            if (lastId == null && page == 1) {
                JSONArray users = new JSONArray();
                for (User other : st.users.values()) {
                    if (users.size() == RECOMMENDED_USERS) break;
                    if (other.id == u.id || st.isFollowing(u.id, other.id)
                            || Store.of(st.shieldedUsers, u.id).contains(other.id)) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("id", other.id);
                    o.put("userName", other.userName);
                    o.put("portrait", other.portrait);
                    o.put("follow", false);
                    o.put("following", false);
                    users.add(o);
                }
                if (!users.isEmpty() || !rows.isEmpty()) {
                    JSONObject row = new JSONObject(true);
                    row.put("type", 1);
                    row.put("recommendUser", "推荐关注");
                    row.put("moment", users);
                    rows.add(Math.min(1, rows.size()), row);
                }
            }
            return rows;
        });

        // type true likes, false takes the like back
        s.userRoute("moments/updateMomentAgreeNum", (b, u) -> {
            Moment m = existing(st, b);
            if (b.getBooleanValue("type")) {
                if (m.likers.add(u.id)) st.notice(m.userId, u, 2, "0", "赞了你的动态", m);
            } else m.likers.remove(u.id);
            JSONObject o = new JSONObject(true);
            o.put("agree", m.likers.contains(u.id));
            o.put("leafAgreeNum", m.likers.size());
            return o;
        });

        // the likers of a moment, latest first, by page and pageSize (default all)
        s.route("moments/getImAgreeUser", (b, u) -> {
            Moment m = existing(st, b);
            List<Long> ids = new ArrayList<>(m.likers);
            Collections.reverse(ids);
            int pageSize = ApiServer.intOf(b, "pageSize", ids.size());
            int from = pageSize <= 0 ? 0 : (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
            JSONArray list = new JSONArray();
            for (int i = from; i < ids.size() && (pageSize <= 0 || i < from + pageSize); i++) {
                JSONObject o = liker(st.users.get(ids.get(i)));
                o.put("follow", u != null && st.isFollowing(u.id, ids.get(i)));
                list.add(o);
            }
            return list;
        });

        s.userRoute("imUserFollower/addFollower", (b, u) -> {
            User other = otherUser(st, u, b, "followUserId", "不能关注自己");
            if (!Store.of(st.follows, u.id).add(other.id)) throw new ApiError(802, "已关注");
            st.notice(other.id, u, 1, "关注", "开始关注了你", null);
            return new ApiServer.Reply("关注成功", null);
        });

        s.userRoute("imUserFollower/cancelFollower", (b, u) -> {
            User other = otherUser(st, u, b, "followUserId", "不能取消关注自己");
            if (!Store.of(st.follows, u.id).remove(other.id)) throw new ApiError(801, "未关注");
            return new ApiServer.Reply("取消关注成功", null);
        });

        s.userRoute("leafComments/sendComments", (b, u) -> {
            String info = b.getString("commentInfo");
            if (info == null || info.isBlank()) throw new ApiError("评论内容不能为空");
            Moment m = existing(st, b);
            // the author's privacy flags (imUserPrivacy) hold for others' comments
            User author = st.users.get(m.userId);
            if (author != null && author.id != u.id && "1".equals(author.banComment)) throw new ApiError("对方已关闭评论");
            if (author != null && author.id != u.id && "1".equals(b.getString("anonymous"))
                    && "1".equals(author.banAnonymityComment)) throw new ApiError("对方不允许匿名评论");
            Moment.Comment c = new Moment.Comment(st.nextCommentId++, m.id, u.id);
            c.anonymous = "1".equals(b.getString("anonymous")) ? 1 : 0;
            c.info = info.trim();
            m.comments.add(c);
            // a reply names the comment it answers (commentId); its author is told, else the moment's
            Moment.Comment answered = null;
            for (Moment.Comment other : m.comments) if (other.id == b.getLongValue("commentId")) answered = other;
            if (answered != null) st.notice(answered.userId, u, 2, "5", c.info, m);
            else st.notice(m.userId, u, 2, "4", c.info, m);
            return new ApiServer.Reply("评论成功", comment(st, m, c, u));
        });

        // newest first; after commentId when given (the last one shown), else by page and pageSize
        s.route("leafComments/findComments", (b, u) -> {
            Moment m = existing(st, b);
            int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 20), 1);
            long after = b.getLongValue("commentId");
            List<Moment.Comment> list = new ArrayList<>();
            for (Moment.Comment c : m.comments) {
                if (after <= 0 || c.id < after) list.add(0, c);
            }
            int from = after > 0 ? 0 : (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
            JSONArray out = new JSONArray();
            for (int i = from; i < Math.min(from + pageSize, list.size()); i++) out.add(comment(st, m, list.get(i), u));
            return out;
        });

        s.userRoute("leafComments/updateCommentAgreeNum", (b, u) -> {
            long id = b.getLongValue("commentId");
            for (Moment m : st.moments.values()) {
                for (Moment.Comment c : m.comments) {
                    if (c.id != id) continue;
                    if (b.getBooleanValue("type")) c.likers.add(u.id);
                    else c.likers.remove(u.id);
                    JSONObject o = new JSONObject(true);
                    o.put("agree", c.likers.contains(u.id));
                    return o;
                }
            }
            throw new ApiError("评论不存在");
        });

        s.userRoute("moments/deleteAloneMoments", (b, u) -> {
            Moment m = existing(st, b);
            if (m.userId != u.id) throw new ApiError("只能删除自己的动态");
            st.moments.remove(m.id);
            return new ApiServer.Reply("删除成功", null);
        });

        s.userRoute("imUserShield/shieldUserById", (b, u) -> {
            User other = otherUser(st, u, b, "shieldUserId", "不能屏蔽自己");
            Store.of(st.shieldedUsers, u.id).add(other.id);
            return new ApiServer.Reply("屏蔽成功", true);
        });

        s.userRoute("imMomentShield/shieldMomentById", (b, u) -> {
            Moment m = existing(st, b);
            if (m.userId == u.id) throw new ApiError("不能屏蔽自己的动态");
            Store.of(st.shieldedMoments, u.id).add(m.id);
            return new ApiServer.Reply("屏蔽成功", true);
        });
    }

    /** Whether the viewer (null: nobody signed in) still sees the moment: not shielded, nor its author. */
    private static boolean visible(Store st, User viewer, Moment m) {
        return viewer == null || !(Store.of(st.shieldedMoments, viewer.id).contains(m.id)
                || Store.of(st.shieldedUsers, viewer.id).contains(m.userId));
    }

    /** The moment named by "momentsId" (or "aloneMomentsId"). */
    private static Moment existing(Store st, JSONObject b) {
        Long id = b.getLong(b.containsKey("momentsId") ? "momentsId" : "aloneMomentsId");
        Moment m = id == null ? null : st.moments.get(id);
        if (m == null) throw new ApiError("动态不存在");
        return m;
    }

    private static User otherUser(Store st, User u, JSONObject b, String key, String selfMessage) {
        Long id = b.getLong(key);
        User other = id == null ? null : st.users.get(id);
        if (other == null) throw new ApiError("用户不存在");
        if (other.id == u.id) throw new ApiError(selfMessage);
        return other;
    }

    /** A moment as the viewer sees it (FollowDynamicBean). */
    static JSONObject moment(Store st, Moment m, User viewer) {
        User author = st.users.get(m.userId);
        long me = viewer == null ? -1 : viewer.id;
        JSONObject o = new JSONObject(true);
        o.put("aloneMomentsId", m.id);
        o.put("userId", m.userId);
        o.put("anonymous", m.anonymous);
        o.put("userPortrait", author.portrait);
        o.put("userName", author.userName);
        o.put("nickName", author.userName);
        o.put("userType", author.userType);
        o.put("momentsInfo", m.info);
        o.put("momentsType", m.type);
        o.put("momentSubject", m.subject);
        o.put("momentLogo", "");
        o.put("createTime", m.createTime);
        o.put("leafCommentNum", m.comments.size());
        o.put("leafReadNum", m.readers.size());
        o.put("agree", m.likers.contains(me));
        o.put("follow", me != m.userId && st.isFollowing(me, m.userId));
        o.put("following", me != m.userId && st.isFollowing(m.userId, me));
        JSONObject stat = new JSONObject(true);
        stat.put("aloneMomentsId", m.id);
        stat.put("userId", String.valueOf(m.userId));
        stat.put("anonymous", String.valueOf(m.anonymous));
        stat.put("createTime", m.createTime);
        stat.put("leafAgreeNum", m.likers.size());
        stat.put("leafCommentNum", m.comments.size());
        stat.put("leafReadNum", m.readers.size());
        stat.put("momentSubject", m.subject);
        stat.put("momentsHeat", m.heat);
        stat.put("showType", m.showType);
        stat.put("showRatio", m.showRatio);
        o.put("statMomentVo", stat);
        JSONArray files = new JSONArray();
        for (String url : m.files) {
            JSONObject f = new JSONObject(true);
            f.put("fileUrl", url);
            files.add(f);
        }
        o.put("momentsFileList", files);
        JSONArray comments = new JSONArray();
        for (Moment.Comment c : m.comments.subList(Math.max(0, m.comments.size() - FEED_COMMENTS), m.comments.size())) {
            comments.add(comment(st, m, c, viewer));
        }
        o.put("commentList", comments);
        JSONArray likers = new JSONArray();
        for (Long id : m.likers) {
            if (likers.size() == FEED_LIKERS) break;
            likers.add(liker(st.users.get(id)));
        }
        o.put("imAgreeUserList", likers);
        return o;
    }

    /** A comment as the viewer sees it (LeafCommentVo). */
    private static JSONObject comment(Store st, Moment m, Moment.Comment c, User viewer) {
        User author = st.users.get(c.userId);
        JSONObject o = new JSONObject(true);
        o.put("commentId", c.id);
        o.put("aloneMomentsId", m.id);
        o.put("aloneMomentsUserId", m.userId);
        o.put("userId", c.userId);
        o.put("userName", author.userName);
        o.put("nickName", author.userName);
        o.put("userPortrait", author.portrait);
        o.put("userType", author.userType);
        o.put("anonymous", c.anonymous);
        o.put("commentInfo", c.info);
        o.put("agree", viewer != null && c.likers.contains(viewer.id));
        o.put("leafCommentNum", m.comments.size());
        o.put("createTime", c.createTime);
        return o;
    }

    /** A user who liked a moment (ImAgreeUserVo). */
    private static JSONObject liker(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("userName", u.userName);
        o.put("portrait", u.portrait);
        o.put("userType", u.userType);
        return o;
    }

    /** The file name's extension (".jpg"), kept when short and plain; else ".jpg". */
    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

    private static boolean isVideo(String ext) {
        return Set.of(".mp4", ".mov", ".3gp", ".avi", ".mkv", ".webm").contains(ext);
    }
}
