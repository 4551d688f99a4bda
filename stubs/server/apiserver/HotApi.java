// Stand-in for the app's API server: the hot feed. Its tabs are data.json's "hotTopics" (topicNum 0 takes the
// moments of every topic, the others those whose momentsHeat is one of the tab's "heats"), each with the topics
// (subjects) of its header. Hot moments come most liked first; a pull to refresh past the last page starts over.
// Field names are those of the app's beans (HotTypeBean, HotDBean, HotMomentHeadBean, FollowDynamicBean).
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HotApi {
    private HotApi() {}

    static void register(ApiServer s) {
        Store st = s.store;

        // the tabs, in their order
        s.route("omsTopic/findOmsTopics", (b, u) -> {
            List<JSONObject> topics = new ArrayList<>();
            for (Object o : topics(st)) {
                JSONObject t = (JSONObject) o, tab = new JSONObject(true);
                for (String key : new String[]{"topicName", "topicNum", "topicSort", "showType"}) tab.put(key, t.get(key));
                topics.add(tab);
            }
            topics.sort(Comparator.comparingInt(t -> t.getIntValue("topicSort")));
            return new JSONArray(new ArrayList<>(topics));
        });

        // the topics of a tab's header, by "topicNum"
        s.route("subject/subjecttopicrelation/selectMomentSubjectByTopic", (b, u) -> {
            JSONObject topic = topic(st, ApiServer.intOf(b, "topicNum", 0));
            JSONArray out = new JSONArray();
            JSONArray names = topic.getJSONArray("subjects");
            for (int i = 0; names != null && i < names.size(); i++) {
                JSONObject head = new JSONObject(true);
                head.put("id", i + 1);
                head.put("name", names.getString(i));
                out.add(head);
            }
            return out;
        });

        // a page (pageNo from 1, pageSize) of a tab's moments; each row says the page it came from (nextPage)
        s.route("hotMoments/findHotMoments", (b, u) -> {
            int topicNum = ApiServer.intOf(b, "topicNum", 0);
            List<Moment> list = hot(st, topic(st, topicNum), u, 0);
            int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 36), 1);
            int pages = (list.size() + pageSize - 1) / pageSize;
            int page = Math.max(ApiServer.intOf(b, "pageNo", 1), 1);
            if (!"0".equals(b.getString("upRefreshNum")) && pages > 0) page = (page - 1) % pages + 1;
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, list.size()); i++) {
                out.add(row(s, list.get(i), topicNum, page));
            }
            return out;
        });

        // a page of the moments recommended after one (aloneMomentsId, left out) of the same tab (momentsHeat) and
        // kind (momentsType, when sent)
        s.route("hotMoments/findRecommendMoments", (b, u) -> {
            long exclude = longOf(b, "aloneMomentsId");
            int type = ApiServer.intOf(b, "momentsType", -1);
            List<Moment> list = hot(st, topic(st, ApiServer.intOf(b, "momentsHeat", 0)), u, exclude);
            list.removeIf(m -> type >= 0 && m.type != type);
            int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 10), 1);
            int from = (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
            JSONArray out = new JSONArray();
            for (int i = from; i < Math.min(from + pageSize, list.size()); i++) out.add(FeedApi.moment(st, list.get(i), u));
            return out;
        });
    }

    private static JSONArray topics(Store st) {
        JSONArray topics = st.data.getJSONArray("hotTopics");
        return topics == null ? new JSONArray() : topics;
    }

    private static JSONObject topic(Store st, int topicNum) {
        for (Object o : topics(st)) {
            if (((JSONObject) o).getIntValue("topicNum") == topicNum) return (JSONObject) o;
        }
        throw new ApiError("话题分类不存在");
    }

    /** The visible moments of the tab with files, most liked first (newest first among equals). */
    private static List<Moment> hot(Store st, JSONObject topic, User viewer, long exclude) {
        JSONArray heats = topic.getJSONArray("heats");
        List<Moment> list = new ArrayList<>();
        for (Moment m : st.moments.values()) {
            if (m.id != exclude && !m.files.isEmpty() && UserApi.visible(st, viewer, m)
                    && (topic.getIntValue("topicNum") == 0 || heats != null && heats.contains(m.heat))) list.add(0, m);
        }
        list.sort(Comparator.comparingInt((Moment m) -> m.likers.size()).reversed());
        return list;
    }

    /** A moment as a row of a hot tab (HotDBean); momentsHeat names the tab. */
    private static JSONObject row(ApiServer s, Moment m, int topicNum, int page) {
        User author = s.store.users.get(m.userId);
        JSONObject o = new JSONObject(true);
        o.put("aloneMomentsId", m.id);
        o.put("momentsInfo", m.info);
        o.put("momentsType", m.type);
        o.put("momentsHeat", topicNum);
        o.put("userId", m.userId);
        o.put("userPortrait", author.portrait);
        o.put("userName", author.userName);
        o.put("nickName", author.userName);
        o.put("userType", author.userType);
        o.put("anonymous", m.anonymous);
        o.put("createTime", m.createTime);
        o.put("leafAgreeNum", m.likers.size());
        o.put("momentLogo", "");
        o.put("fileNum", m.files.size());
        o.put("fileType", m.type == 3 ? 3 : 1);
        o.put("fileUrl", s.absoluteUrl(m.files.get(0)));
        o.put("showType", m.showType);
        o.put("showRatio", m.showRatio);
        o.put("nextPage", page);
        JSONArray files = new JSONArray();
        for (String url : m.files) files.add(new JSONObject().fluentPut("fileUrl", s.absoluteUrl(url)));
        o.put("momentsFiles", JSON.toJSONString(files));
        return o;
    }

    private static long longOf(JSONObject b, String key) {
        try {
            Long v = b.getLong(key);
            return v == null ? 0 : v;
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }
}
