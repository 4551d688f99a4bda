// Stand-in for the app's API server: a small in-memory HTTP server (JDK HttpServer + fastjson) on 127.0.0.1.
// It answers the app's JSON POST endpoints with the envelope {"code","msg","data"}, serves files at
// /files/<name> (uploaded ones, else resources of this package), other resources of this package at their own
// paths (see resource), and small HTML pages (agreements).
// A multipart/form-data body (file uploads) reaches an endpoint as fields too, see parseMultipart.
// Endpoints live in AppApi / AccountApi / FeedApi / PublishApi / ChatApi / UserApi / TopicApi / HotApi; add more with
// route(...) / userRoute(...).
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    /** An endpoint: gets the request body (never null) and the signed-in user (or null); returns the envelope's data
     *  (or a Reply to choose the message), or throws ApiError. */
    @FunctionalInterface
    interface Handler {
        Object handle(JSONObject body, User user);
    }

    /** A handler result with its own success message. */
    record Reply(String msg, Object data) {}

    private record Route(boolean needsUser, Handler handler) {}

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Map<String, String> MIME = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp", "mp4", "video/mp4",
            "mp3", "audio/mpeg", "apk", "application/vnd.android.package-archive", "txt", "text/plain; charset=utf-8");

    final Store store;
    private final Map<String, Route> routes = new HashMap<>(); // path without leading "/" -> endpoint
    private final Map<String, String> pages = new HashMap<>(); // path without leading "/" -> HTML
    private final Map<String, String> resources = new HashMap<>(); // path without leading "/" -> media type
    private final HttpServer http;
    private final ExecutorService executor;

    private ApiServer(int port) throws IOException {
        store = new Store(loadData());
        AppApi.register(this);
        AccountApi.register(this);
        FeedApi.register(this);
        PublishApi.register(this);
        ChatApi.register(this);
        UserApi.register(this);
        TopicApi.register(this);
        HotApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the API server on port " + port, e);
        }
    }

    /** Launcher: java apiserver.ApiServer [port] (default 8080). */
    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + server.getBaseUrl());
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS gateway's inbox: the last code sent to that phone, or null. */
    public String lastSmsCode(String phone) { return store.smsInbox.get(phone); }

    /** The moment cards shared to the user (fromUserId, sentTime, card), oldest first. */
    public List<JSONObject> sharedTo(long userId) {
        synchronized (store) { return new ArrayList<>(store.sharedToMe.getOrDefault(userId, new ArrayList<>())); }
    }

    /** The reports received (fromUserId, toUserId, momentId, flag, content, createTime), oldest first. */
    public List<JSONObject> reports() {
        synchronized (store) { return new ArrayList<>(store.reports); }
    }

    /** Answers on the path (e.g. "omsTopic/findOmsTopics") come that much later, as over a slow network. */
    public void delay(String path, long millis) { delays.put(path, millis); }
    private final Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();

    /** The live data loaded from data.json (changes show in later answers). */
    public JSONObject data() { return store.data; }

    /** How many requests reached the path (e.g. "imUser/updateUserInfo"). */
    public int calls(String path) { return calls.getOrDefault(path, 0); }
    private final java.util.Map<String, Integer> calls = new java.util.concurrent.ConcurrentHashMap<>();

    // ---- for endpoint classes ----

    /** Registers an endpoint open to anyone (the user is passed when known). */
    void route(String path, Handler handler) { routes.put(path, new Route(false, handler)); }

    /** Registers an endpoint that answers 401 "请先登录" without a signed-in user. */
    void userRoute(String path, Handler handler) { routes.put(path, new Route(true, handler)); }

    /** Registers an HTML page served at the path. */
    void page(String path, String html) { pages.put(path, html); }

    /** Serves the resource of this package at path (e.g. "FontPack/a.ttf") with the media type. */
    void resource(String path, String type) { resources.put(path, type); }

    /** Keeps a file in memory and returns its relative url "/files/<name>". */
    String putFile(String name, byte[] bytes) {
        store.files.put(name, bytes);
        return "/files/" + name;
    }

    /** Makes a server-relative url ("/files/x") absolute with this server's base url. */
    String absoluteUrl(String url) { return url != null && url.startsWith("/") ? getBaseUrl() + url : url; }

    // ---- HTTP plumbing ----

    private static JSONObject loadData() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json")) {
            if (in == null) throw new IOException("resource /apiserver/data.json not found");
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        // from the raw request target: URI.getPath() would read "//a/b" as host "a" + path "/b"
        String target = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceFirst("^/+", "");
        String path = URI.create("/" + target).getPath().substring(1);
        int status;
        try {
            Thread.sleep(delays.getOrDefault(path, 0L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            if (path.startsWith("files/")) status = serveFile(ex, path.substring("files/".length()));
            else if (pages.containsKey(path)) status = send(ex, 200, "text/html; charset=utf-8", utf8(pages.get(path)));
            else if (resources.containsKey(path)) status = serveResource(ex, path);
            else status = api(ex, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = send(ex, 500, JSON_TYPE, envelope(500, "服务器内部错误", null));
        } finally {
            ex.close();
        }
        calls.merge(path, 1, Integer::sum);
        System.out.println("[server] " + ex.getRequestMethod() + " /" + path + " -> " + status);
    }

    /** Runs an endpoint; returns the envelope code (HTTP 200, or 404 for an unknown path). */
    private int api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) return send(ex, 404, JSON_TYPE, envelope(404, "接口不存在", null));
        int code;
        Object data = null;
        String msg = "成功";
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = ex.getRequestBody().readAllBytes();
            JSONObject body = type != null && type.toLowerCase().startsWith("multipart/form-data")
                    ? parseMultipart(raw, type) : parseBody(raw);
            synchronized (store) {
                User user = store.currentUser(ex.getRequestHeaders().getFirst("X-Token"), body);
                if (route.needsUser() && user == null) throw new ApiError(401, "请先登录");
                data = route.handler().handle(body, user);
            }
            if (data instanceof Reply r) { msg = r.msg(); data = r.data(); }
            code = 200;
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            data = null;
        }
        send(ex, 200, JSON_TYPE, envelope(code, msg, data));
        return code;
    }

    /** A request body's whole number, or the fallback when it is missing or not a number. */
    static int intOf(JSONObject b, String key, int fallback) {
        try {
            Integer v = b.getInteger(key);
            return v == null ? fallback : v;
        } catch (RuntimeException notANumber) {
            return fallback;
        }
    }

    private static JSONObject parseBody(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        try {
            if (JSON.parse(text) instanceof JSONObject o) return o;
        } catch (JSONException ignored) {
            // falls through to the error below
        }
        throw new ApiError("参数格式错误");
    }

    /**
     * A multipart/form-data body as fields: a text part is a string under its name, the file parts of a
     * name a list of {"fileName": String, "bytes": byte[]}.
     */
    private static JSONObject parseMultipart(byte[] bytes, String contentType) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) throw new ApiError("参数格式错误");
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        JSONObject body = new JSONObject();
        // the first delimiter may open the body without the CRLF before it
        int at = indexOf(bytes, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        int from = at < 0 ? -1 : at + delimiter.length - 2;
        while (from >= 0 && from + 2 <= bytes.length && !(bytes[from] == '-' && bytes[from + 1] == '-')) {
            int head = from + 2;  // after the CRLF that ends the delimiter line
            int end = indexOf(bytes, delimiter, head);
            int split = indexOf(bytes, headersEnd, head);
            if (end < 0 || split < 0 || split > end) throw new ApiError("参数格式错误");
            String headers = new String(bytes, head, split - head, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(bytes, split + headersEnd.length, end);
            String name = headerParam(headers, "name"), fileName = headerParam(headers, "filename");
            if (name != null && fileName == null) {
                body.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                JSONArray files = body.getJSONArray(name);
                if (files == null) body.put(name, files = new JSONArray());
                JSONObject file = new JSONObject();
                file.put("fileName", fileName);
                file.put("bytes", content);
                files.add(file);
            }
            from = end + delimiter.length;
        }
        return body;
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile(";\\s*" + param + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Serves an uploaded file, else a resource of this package with a known media type. */
    private int serveFile(HttpExchange ex, String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        byte[] bytes = store.files.get(name);
        if (bytes == null && MIME.containsKey(ext) && !name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + name)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        if (bytes == null) return send(ex, 404, "text/plain; charset=utf-8", utf8("文件不存在"));
        return send(ex, 200, MIME.getOrDefault(ext, "application/octet-stream"), bytes);
    }

    private int serveResource(HttpExchange ex, String path) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + path)) {
            if (in == null) return send(ex, 404, "text/plain; charset=utf-8", utf8("文件不存在"));
            return send(ex, 200, resources.get(path), in.readAllBytes());
        }
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        return status;
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return utf8(JSON.toJSONString(o, SerializerFeature.WriteMapNullValue));
    }

    private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
