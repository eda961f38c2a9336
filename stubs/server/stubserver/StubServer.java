/*
 * Replacement for the web services the app calls and this machine can't reach: the app's own
 * backend (GET /rest/v1/<table> with an apikey header), the image/video search API of the
 * wallpaper module (Pixabay-style GET /api/ and /api/videos/) and the GIF/sticker search API
 * (Giphy-style GET /v1/gifs/search, /v1/stickers/search). It serves the small data files under
 * stubs/server/data, filtered and paged as each request asks, and the media they point at.
 * "{base}" in the data stands for this server's own address.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StubServer implements AutoCloseable {
    private final HttpServer server;
    private final File dataDir;

    private StubServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at a free port (or the given one) and points the app's base-URL settings at it. */
    public static StubServer start(int port) throws IOException {
        File dataDir = new File(System.getProperty("stubs.data", "stubs/server/data"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http, dataDir);
        http.createContext("/", stub::handle);
        http.start();
        System.setProperty("api.baseUrl", stub.baseUrl());
        System.setProperty("pixabay.baseUrl", stub.baseUrl());
        System.setProperty("giphy.baseUrl", stub.baseUrl());
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // Only GET is answered and any other method gets 405, whereas PostgREST also takes
            // POST, PATCH and DELETE on a table.
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, error("method not allowed"));
            } else if (path.startsWith("/rest/v1/")) {
                rest(ex, path.substring("/rest/v1/".length()), query);
            } else if (path.equals("/api/") || path.equals("/api")) {
                pixabay(ex, "images", query);
            } else if (path.equals("/api/videos/") || path.equals("/api/videos")) {
                pixabay(ex, "videos", query);
            } else if (path.matches("/v1/(gifs|stickers)/(search|trending)")) {
                giphy(ex, path.split("/")[2], path.endsWith("search"), query);
            } else if (path.startsWith("/media/") && !path.contains("..")) {
                media(ex, path.substring("/media/".length()));
            } else {
                send(ex, 404, error("not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** PostgREST-style table: every row, or those matching column=eq.value filters. */
    private void rest(HttpExchange ex, String table, Map<String, String> query) throws IOException {
        String key = ex.getRequestHeaders().getFirst("apikey");
        if (key == null || key.isEmpty()) {
            send(ex, 401, error("No API key found in request"));
            return;
        }
        JsonArray rows = load("rest/" + table + ".json");
        if (rows == null) {
            send(ex, 404, error("relation \"" + table + "\" does not exist"));
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            boolean keep = true;
            for (Map.Entry<String, String> filter : query.entrySet()) {
                // Only eq. filters take effect here; other PostgREST operators and parameters such
                // as select, order and limit are skipped, so rows come back whole and in file
                // order.
                if (!filter.getValue().startsWith("eq.")) continue;
                JsonElement value = row.getAsJsonObject().get(filter.getKey());
                // A filter on a column the row lacks just drops the row here, where PostgREST
                // rejects the whole request with an error.
                keep &= value != null && value.getAsString().equals(filter.getValue().substring(3));
            }
            if (keep) out.add(row);
        }
        send(ex, 200, out);
    }

    /** Pixabay-style search: key, q (all words in the tags), category, order, page, per_page. */
    private void pixabay(HttpExchange ex, String kind, Map<String, String> query) throws IOException {
        if (query.getOrDefault("key", "").isEmpty()) {
            send(ex, 400, JsonParser.parseString("\"[ERROR 400] Invalid or missing API key\""));
            return;
        }
        List<JsonObject> hits = new ArrayList<>();
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        String category = query.getOrDefault("category", "").toLowerCase(Locale.ROOT);
        for (JsonElement e : loadOrEmpty("pixabay/" + kind + ".json")) {
            JsonObject hit = e.getAsJsonObject();
            String tags = hit.get("tags").getAsString().toLowerCase(Locale.ROOT);
            // Only q, category, order and paging are applied; Pixabay's other filters, such as
            // image_type, orientation and safesearch, are ignored here.
            boolean keep = category.isEmpty() || category.equals(string(hit, "category"));
            for (String word : q.split("[\\s+]+")) keep &= word.isEmpty() || tags.contains(word);
            if (keep) hits.add(hit);
        }
        if ("latest".equals(query.get("order"))) {
            hits.sort(Comparator.comparingLong((JsonObject h) -> h.get("id").getAsLong()).reversed());
        } else {
            hits.sort(Comparator.comparingLong((JsonObject h) -> h.has("downloads") ? h.get("downloads").getAsLong() : 0).reversed());
        }
        int perPage = Math.max(3, Math.min(200, intParam(query, "per_page", 20)));
        int page = Math.max(1, intParam(query, "page", 1));
        JsonObject body = new JsonObject();
        body.addProperty("total", hits.size());
        // totalHits equals total here, while Pixabay caps totalHits at the number of hits the API
        // will page through, 500 by default.
        body.addProperty("totalHits", hits.size());
        body.add("hits", slice(hits, (page - 1) * perPage, perPage));
        send(ex, 200, body);
    }

    /** Giphy-style search or trending: api_key, q (words in title or tags), limit, offset. */
    private void giphy(HttpExchange ex, String kind, boolean search, Map<String, String> query) throws IOException {
        if (query.getOrDefault("api_key", "").isEmpty()) {
            send(ex, 401, error("No API key found in request"));
            return;
        }
        List<JsonObject> items = new ArrayList<>();
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        for (JsonElement e : loadOrEmpty("giphy/" + kind + ".json")) {
            JsonObject item = e.getAsJsonObject();
            String text = (string(item, "title") + " " + string(item, "tags")).toLowerCase(Locale.ROOT);
            boolean keep = true;
            // Giphy's rating and lang parameters are ignored, and trending here is simply every
            // item in file order.
            if (search) for (String word : q.split("[\\s+]+")) keep &= !word.isEmpty() && text.contains(word);
            if (keep) items.add(item);
        }
        int limit = Math.max(1, Math.min(50, intParam(query, "limit", 25)));
        int offset = Math.max(0, intParam(query, "offset", 0));
        JsonArray data = slice(items, offset, limit);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", items.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        JsonObject meta = new JsonObject();
        meta.addProperty("status", 200);
        meta.addProperty("msg", "OK");
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("pagination", pagination);
        body.add("meta", meta);
        send(ex, 200, body);
    }

    private void media(HttpExchange ex, String name) throws IOException {
        File file = new File(dataDir, "media/" + name);
        if (!file.isFile()) {
            send(ex, 404, error("no such media"));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray load(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) return null;
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonArray();
    }

    private JsonArray loadOrEmpty(String name) throws IOException {
        JsonArray rows = load(name);
        return rows == null ? new JsonArray() : rows;
    }

    private static JsonArray slice(List<JsonObject> items, int from, int count) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + count); i++) out.add(items.get(i));
        return out;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return Integer.parseInt(query.getOrDefault(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone until stopped: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
