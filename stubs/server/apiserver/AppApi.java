// Stand-in for the app's API server: app-level endpoints (splash media, version check, the current activity), the agreement
// pages, the feedback form, the activity page and the tutorial video (a bare MP4 header: the players here decode nothing),
// answered from the live data.json contents with server-relative urls made absolute.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

final class AppApi {
    private AppApi() {}

    static void register(ApiServer s) {
        // splash media: {"fileType":1 images | 3 video,"playTime":"3","omsFileList":[{"fileUrl":...}]}
        s.route("omsLoad/queryNewOmsLoad", (body, user) -> {
            JSONObject splash = copy(s.store.data.getJSONObject("splash"));
            JSONArray files = splash.getJSONArray("omsFileList");
            if (files == null) splash.put("omsFileList", files = new JSONArray());
            for (Object f : files) {
                if (f instanceof JSONObject o) o.put("fileUrl", s.absoluteUrl(o.getString("fileUrl")));
            }
            return splash;
        });
        // latest version info (UpdateBean); the app compares versionCode with its own version name
        s.route("imVersion/checkUpdate", (body, user) -> {
            JSONObject version = copy(s.store.data.getJSONObject("appVersion"));
            version.put("versionUrl", s.absoluteUrl(version.getString("versionUrl")));
            return version;
        });
        // the current activity (data.json's "active") for the home screen's entry: its id, title and icon, and whether the
        // user has joined it (has a moment on its topic)
        s.route("activity/getActiveIcon", (body, user) -> {
            JSONObject active = copy(s.store.data.getJSONObject("active"));
            String topic = (String) active.remove("subject");
            active.remove("content");
            active.put("icon", s.absoluteUrl(active.getString("icon")));
            active.put("isJoinActive", user != null && s.store.moments.values().stream().anyMatch(m -> m.userId == user.id
                    && java.util.Arrays.asList(m.subject.split("#")).contains(topic)) ? 1 : 0);
            return active;
        });
        // the activity page (DomainUrl.ACTIVE_URL: hd/?userId=&activeId=&isJoinActive=): its buttons call the app's
        // bridge ("android"), sharing the page (its title, text, address and the activity's icon) or going home
        JSONObject active = s.store.data.getJSONObject("active");
        s.page("hd/", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + active.getString("title") + "</title></head><body><h1>" + active.getString("title") + "</h1>"
                + "<p id=\"text\">" + active.getString("content") + "</p><p id=\"state\"></p>"
                + "<button onclick=\"android.shareObj(JSON.stringify({title: document.title, content: document.getElementById('text')"
                + ".textContent, url: location.href, imageUrl: location.origin + '" + active.getString("icon") + "'}))\">分享</button>"
                + "<button onclick=\"android.toHomeFollow()\">去关注</button><button onclick=\"android.toHomeHot()\">去热门</button>"
                + "<script>document.getElementById('state').textContent = new URLSearchParams(location.search).get('isJoinActive')"
                + " == '1' ? '你已参加' : '发布带 #" + active.getString("subject") + " 的动态即可参加';</script></body></html>");
        s.page("agreement/getPrivacyAgree", page("隐私政策",
                "我们仅收集提供服务所必需的信息（如手机号），不会向第三方出售您的个人信息。"));
        s.page("agreement/getServiceAgree", page("服务条款",
                "使用本应用即表示您同意遵守相关法律法规，不发布违法或侵权内容。"));
        // the feedback form (the settings' "意见反馈" page) and where it sends: {"content","contact"}
        java.util.List<JSONObject> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
        s.page("form", page("意见反馈", "<textarea id=\"c\"></textarea><input id=\"t\" placeholder=\"联系方式\">"
                + "<button onclick=\"fetch('/feedback',{method:'POST',body:JSON.stringify({content:c.value,contact:t.value})})"
                + ".then(r=>r.json()).then(j=>alert(j.msg))\">提交</button>"));
        s.route("feedback", (body, user) -> {
            String content = body.getString("content");
            if (content == null || content.isBlank()) throw new ApiError("请填写反馈内容");
            feedback.add(body);
            return new ApiServer.Reply("感谢您的反馈", null);
        });
        s.resource("App/ABMjiaocheng/ABM_jiaocheng.mp4", "video/mp4");
    }

    /** A deep copy, so answers never alias (or alter) the live data. */
    private static JSONObject copy(JSONObject o) {
        return o == null ? new JSONObject(true) : JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
