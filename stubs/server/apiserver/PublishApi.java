// Stand-in for the app's API server: what the publish screens ask for. The topic (moment subject) limit of a
// post, the recommended topics and the topic search of the topic picker, and the font files the A/B editor
// downloads. Topics are the names of data.json's "momentSubjects" plus those the moments carry (their "#a#b"
// subject), each with how many moments carry it (RecordsBean: id, name, momentQty; pages as TopicBean:
// records, total, current, pages).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PublishApi {
    private static final int DEFAULT_SUBJECT_QTY = 3;   // topics a post may carry when data.json doesn't say

    private PublishApi() {}

    static void register(ApiServer s) {
        Store st = s.store;

        // the number of topics one post may carry, as the envelope's data
        s.route("subject/momentsubject/selectMomentSubjectQty", (b, u) -> {
            Integer qty = st.data.getInteger("momentSubjectQty");
            return qty == null ? DEFAULT_SUBJECT_QTY : qty;
        });

        // {pageNo, pageSize}: the topics, most used first
        s.route("subject/subjectcategoryrelation/queryRecommendMomentSubject", (b, u) ->
                page(subjects(st), b));

        // {name, pageNo, pageSize}: the topics whose name contains name, most used first
        s.route("subject/momentsubject/queryMomentSubjectByName", (b, u) -> {
            String name = b.getString("name") == null ? "" : b.getString("name").trim();
            if (name.isEmpty()) throw new ApiError("请输入话题名称");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject topic : subjects(st)) {
                if (topic.getString("name").contains(name)) found.add(topic);
            }
            return page(found, b);
        });

        s.resource("FontPack/sxt.ttf", "font/ttf");
        s.resource("FontPack/zhanku.ttf", "font/ttf");
        s.resource("FontPack/myrt.ttf", "font/ttf");
    }

    /** All topics with their moment counts, most used first (ties in the order first seen). */
    private static List<JSONObject> subjects(Store st) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JSONArray seeds = st.data.getJSONArray("momentSubjects");
        if (seeds != null) {
            for (Object seed : seeds) {
                String name = seed instanceof JSONObject j ? j.getString("name") : String.valueOf(seed);
                if (name != null && !name.isBlank()) counts.putIfAbsent(name.trim(), 0);
            }
        }
        for (Moment m : st.moments.values()) {
            for (String name : m.subject.split("#")) {
                if (!name.isBlank()) counts.merge(name.trim(), 1, Integer::sum);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        long id = 1;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject topic = new JSONObject(true);
            topic.put("id", id++);
            topic.put("name", e.getKey());
            topic.put("momentQty", e.getValue());
            list.add(topic);
        }
        list.sort((a, c) -> Integer.compare(c.getIntValue("momentQty"), a.getIntValue("momentQty")));
        return list;
    }

    private static JSONObject page(List<JSONObject> all, JSONObject b) {
        int pageSize = Math.max(ApiServer.intOf(b, "pageSize", 20), 1);
        int pageNo = Math.max(ApiServer.intOf(b, "pageNo", 1), 1);
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        JSONObject page = new JSONObject(true);
        page.put("records", new JSONArray(new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())))));
        page.put("total", all.size());
        page.put("current", pageNo);
        page.put("pages", (all.size() + pageSize - 1) / pageSize);
        return page;
    }
}
