// Stand-in for the app's own server (not in this project): answers the five calls the app makes,
// serving categories, materials and videos from a data file and keeping saved texts in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CompositionServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The fields of a saved text that a save may set. */
    private static final String[] FIELDS = {"title", "content", "saveJson", "literaryStyleType", "articleType", "userId", "materialLevelType"};

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> texts = new ArrayList<>();
    private int nextTextId = 1;

    public CompositionServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int getPort() { return server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        CompositionServer s = new CompositionServer(port, file);
        s.start();
        System.out.println("Composition server listening on http://localhost:" + s.getPort());
    }

    /** A failed call: its code and message go into the answer. */
    private static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (!"POST".equals(ex.getRequestMethod())) { status = 405; throw new Fail(405, "只支持 POST"); }
            JsonObject req;
            try {
                req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "请求体不是 JSON 对象");
            }
            JsonElement result;
            switch (ex.getRequestURI().getPath()) {
                case "/composition/centrialContentList": result = categories(req); break;
                case "/composition/findContentList": result = findContentList(req); break;
                case "/composition/compositionList": result = compositionList(req); break;
                case "/composition/saveNewComposition": result = save(req); break;
                case "/video/findVideoInfo": result = videos(req); break;
                default: status = 404; throw new Fail(404, "未知接口: " + ex.getRequestURI().getPath());
            }
            answer.addProperty("code", 0);
            answer.add("data", result);
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 400);
            answer.addProperty("msg", "参数错误: " + e.getMessage());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static int num(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) throw new Fail(400, "缺少参数: " + key);
        return o.get(key).getAsInt();
    }

    private static String str(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) throw new Fail(400, "缺少参数: " + key);
        return o.get(key).getAsString();
    }

    private JsonElement categories(JsonObject req) {
        JsonObject tree = data.getAsJsonObject("categories").getAsJsonObject(String.valueOf(num(req, "materialLevelType")));
        JsonObject out = new JsonObject();
        out.add("ideaList", tree == null ? new JsonArray() : tree.get("ideaList"));
        out.add("contentTypeList", tree == null ? new JsonArray() : tree.get("contentTypeList"));
        return out;
    }

    /** One page of the items that pass the filter, as {records, current, size, total}. */
    private static JsonObject page(JsonObject req, Iterable<JsonElement> items, Predicate<JsonObject> keep) {
        int size = num(req, "size"), current = num(req, "current");
        if (size < 1 || current < 1) throw new Fail(400, "size 和 current 须大于 0");
        JsonArray records = new JsonArray();
        int total = 0;
        for (JsonElement e : items) {
            if (!keep.test(e.getAsJsonObject())) continue;
            if (total >= (current - 1) * size && total < current * size) records.add(e);
            total++;
        }
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("current", current);
        p.addProperty("size", size);
        p.addProperty("total", total);
        return p;
    }

    private JsonElement findContentList(JsonObject req) {
        int level = num(req, "materialLevelType");
        List<Integer> idea = req.has("combinationTypeId") ? group(level, num(req, "combinationTypeId")) : null;
        List<Integer> content = req.has("contentId") ? group(level, num(req, "contentId")) : null;
        List<Integer> types = new ArrayList<>();
        if (req.has("materialTypes")) req.getAsJsonArray("materialTypes").forEach(t -> types.add(t.getAsInt()));
        JsonObject out = new JsonObject();
        out.add("contentList", page(req, data.getAsJsonArray("materials"), m ->
                m.get("materialLevelType").getAsInt() == level
                        && (idea == null || idea.contains(m.get("combinationTypeId").getAsInt()))
                        && (content == null || content.contains(m.get("contentId").getAsInt()))
                        && (types.isEmpty() || types.contains(m.get("materialType").getAsInt()))));
        return out;
    }

    /** The child ids that [id] selects: all of its group's when it names a whole-group child, else itself. */
    private List<Integer> group(int level, int id) {
        List<Integer> ids = new ArrayList<>(List.of(id));
        JsonObject tree = data.getAsJsonObject("categories").getAsJsonObject(String.valueOf(level));
        if (tree == null) return ids;
        for (String list : new String[]{"ideaList", "contentTypeList"}) {
            for (JsonElement g : tree.getAsJsonArray(list)) {
                JsonArray children = g.getAsJsonObject().getAsJsonArray("list");
                for (JsonElement c : children) {
                    JsonObject child = c.getAsJsonObject();
                    boolean whole = child.get("isOneClickAll").getAsBoolean() || child.get("isTwoClickAll").getAsBoolean();
                    if (whole && child.get("childId").getAsInt() == id) {
                        children.forEach(other -> ids.add(other.getAsJsonObject().get("childId").getAsInt()));
                    }
                }
            }
        }
        return ids;
    }

    private JsonElement compositionList(JsonObject req) {
        int user = num(req, "userId"), level = num(req, "materialLevelType"), article = num(req, "articleType");
        JsonArray newestFirst = new JsonArray();
        for (int i = texts.size() - 1; i >= 0; i--) newestFirst.add(texts.get(i));
        JsonObject out = new JsonObject();
        out.add("composition", page(req, newestFirst, t -> t.get("userId").getAsInt() == user
                && t.get("materialLevelType").getAsInt() == level && t.get("articleType").getAsInt() == article));
        return out;
    }

    private JsonElement save(JsonObject req) {
        if (req.has("id")) {
            // An update changes the fields that the request gives and keeps the others.
            int id = num(req, "id");
            for (JsonObject text : texts) {
                if (text.get("id").getAsInt() != id) continue;
                for (String field : FIELDS) if (req.has(field)) text.add(field, req.get(field));
                return text;
            }
            throw new Fail(404, "作文不存在: " + id);
        }
        JsonObject text = new JsonObject();
        text.addProperty("title", str(req, "title"));
        text.addProperty("content", str(req, "content"));
        text.add("saveJson", req.has("saveJson") ? req.get("saveJson") : JsonNull.INSTANCE);
        text.addProperty("literaryStyleType", num(req, "literaryStyleType"));
        text.addProperty("articleType", num(req, "articleType"));
        text.addProperty("userId", num(req, "userId"));
        text.addProperty("materialLevelType", num(req, "materialLevelType"));
        text.addProperty("id", nextTextId++);
        texts.add(text);
        return text;
    }

    private JsonElement videos(JsonObject req) {
        num(req, "userId");
        int group = num(req, "videoGroupId");
        JsonArray out = new JsonArray();
        for (JsonElement v : data.getAsJsonArray("videos")) {
            if (v.getAsJsonObject().get("videoGroupId").getAsInt() == group) out.add(v);
        }
        return out;
    }
}
