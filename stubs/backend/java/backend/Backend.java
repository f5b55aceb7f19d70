// Stand-in for the car-rental backend, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers the app's endpoints from its in-memory state, loaded from backend/seed.json, and serves the
// plain HTML pages the app opens (fee and policy pages). Runs and tests start it once per JVM; it
// points the app's base_url setting at itself.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class Backend {
    /** A refusal: its message carries the code that the app looks for. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    /** A reply that succeeds with its data while its message carries a code that the app looks for. */
    static class Notice extends RuntimeException {
        final JsonElement data;

        Notice(String message, JsonElement data) {
            super(message);
            this.data = data;
        }
    }

    interface Endpoint {
        JsonElement answer(JsonObject request);
    }

    /** A page the app opens in a web view, built from the record its query names. */
    interface Page {
        String html(Map<String, String> query);
    }

    private static Backend instance;
    public final JsonObject state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private final Set<String> failing = new HashSet<>();

    private Backend() {
        state = new JsonObject();
        reset();
        Members.register(this);
        Cars.register(this);
        LongRent.register(this);
        InUse.register(this);
        Stations.register(this);
        Deposits.register(this);
        Violations.register(this);
        Payments.register(this);
        Orders.register(this);
        Calendars.register(this);
        Activities.register(this);
    }

    /** Puts the state back to the seed data. */
    public synchronized void reset() {
        failing.clear();
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : new ArrayList<>(state.keySet())) {
                state.remove(key);
            }
            for (String key : seed.keySet()) {
                state.add(key, seed.get(key));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The seed's orders are taken as booked at this moment.
        for (JsonElement order : list("orders")) {
            order.getAsJsonObject().addProperty("createTime", System.currentTimeMillis());
        }
    }

    /** Starts the server once and sets base_url to it; returns the running backend. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                Backend backend = new Backend();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", backend::handle);
                server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                System.setProperty("base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
                instance = backend;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    /** Requests to the path fail as a network error does (HTTP 500, no reply) until the next reset. */
    public synchronized void fail(String path) {
        failing.add(path);
    }

    /** How many requests reached the path. */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    /** A user of the seed data, as the app signs in with it. */
    public synchronized JsonObject user(String userId) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user the request names by id and phone; refused when they don't match. */
    JsonObject requestUser(JsonObject request) {
        JsonObject user = request.has("userId") ? user(request.get("userId").getAsString()) : null;
        if (user == null || !request.has("phone") || !user.get("phone").equals(request.get("phone"))) {
            throw new Refusal("用户未登录[-1]");
        }
        return user;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A plain page: the title as its heading, then one paragraph a line. */
    static String html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String line : lines) {
            page.append("<p>").append(escape(line)).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The query's parameters, URL-decoded. */
    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject reply = new JsonObject();
        String html = null;
        synchronized (this) {
            calls.merge(path, 1, Integer::sum);
            if (failing.contains(path)) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            Orders.expire(this);
            Endpoint endpoint = endpoints.get(path);
            try {
                if (pages.containsKey(path)) {
                    html = pages.get(path).html(query(exchange.getRequestURI().getRawQuery()));
                } else if (endpoint == null) {
                    throw new Refusal("接口不存在[-404]");
                } else {
                    JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                    JsonElement data = endpoint.answer(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                    reply.addProperty("status", 0);
                    reply.addProperty("message", "成功");
                    reply.add("data", data);
                }
            } catch (Notice notice) {
                reply.addProperty("status", 0);
                reply.addProperty("message", notice.getMessage());
                reply.add("data", notice.data);
            } catch (Refusal refusal) {
                reply.addProperty("status", 1);
                reply.addProperty("message", refusal.getMessage());
            }
        }
        // A page, or the JSON reply (which is also a page's refusal).
        byte[] bytes = (html != null ? html : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        // Each request gets its own connection, so no client reuses one the server has let go.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A list of the state, made empty on first use. */
    synchronized JsonArray list(String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }
}
