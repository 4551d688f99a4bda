// Stand-in for the app's API server: topics (subjects). A topic is one of data.json's "momentSubjects" or a
// name the moments carry ("#a#b"); its header counts the moments under it, and its moments come newest first.
// Field names are those of the app's beans (TopicDetailBean, FollowDynamicBean).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class TopicApi {
    private TopicApi() {}

    static void register(ApiServer s) {
        Store st = s.store;

        // a topic's header by "name"
        s.route("subject/momentsubject/detail", (b, u) -> {
            String name = name(b, "name");
            JSONObject known = known(st, name);
            int count = moments(st, name, u).size();
            if (known == null && count == 0) throw new ApiError("话题不存在");
            JSONObject o = new JSONObject(true);
            o.put("id", known == null ? 0 : known.getLongValue("id"));
            o.put("name", name);
            o.put("description", known == null ? "" : known.getString("description"));
            o.put("background", known == null ? "" : s.absoluteUrl(known.getString("background")));
            o.put("momentQty", count);
            o.put("showType", known == null ? 1 : known.getIntValue("showType"));
            return o;
        });

        // the moments of topic "subjectName", newest first, by page and pageSize
        s.route("moments/queryAloneMomentBySubject", (b, u) -> {
            List<Moment> list = moments(st, name(b, "subjectName"), u);
            int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 10), 1);
            int from = (Math.max(ApiServer.intOf(b, "page", 1), 1) - 1) * pageSize;
            JSONArray out = new JSONArray();
            for (int i = from; i < Math.min(from + pageSize, list.size()); i++) out.add(FeedApi.moment(st, list.get(i), u));
            return out;
        });
    }

    /** The visible moments under the topic, newest first. */
    private static List<Moment> moments(Store st, String name, User viewer) {
        List<Moment> list = new ArrayList<>();
        for (Moment m : st.moments.values()) {
            if (Arrays.asList(m.subject.split("#")).contains(name) && UserApi.visible(st, viewer, m)) list.add(0, m);
        }
        return list;
    }

    /** The topic as data.json describes it, or null. */
    private static JSONObject known(Store st, String name) {
        JSONArray subjects = st.data.getJSONArray("momentSubjects");
        if (subjects != null) {
            for (Object o : subjects) {
                if (o instanceof JSONObject j && name.equals(j.getString("name"))) return j;
            }
        }
        return null;
    }

    /** The topic name without a leading "#". */
    private static String name(JSONObject b, String key) {
        String name = b.getString(key);
        name = name == null ? "" : name.trim().replaceFirst("^#+", "");
        if (name.isEmpty()) throw new ApiError("请选择话题");
        return name;
    }
}
