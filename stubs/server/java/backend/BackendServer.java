// Stands in for the app's backend server, which is not part of this project and is not rebuilt:
// a small working replacement on loopback (JDK HttpServer + Gson). Each request is a POST of the
// app's ReaderParams JSON (token, uid, udid, version, channel, os, sys_ver, time + the request's
// own fields); each reply is the plain-JSON envelope {"code":0,"msg":"...","data":...} that
// net/HttpUtils unwraps (code 0 = success, anything else = "code:msg" to the caller).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    static final Gson GSON = new Gson();
    /** Error codes shared by the handlers (the login screen maps 300/336/344-347 to its fields). */
    static final int NOT_LOGGED_IN = 301;
    static final int BAD_PARAM = 400;
    static final int NOT_FOUND = 404;

    interface Route {
        Object handle(Req req);
    }

    /** Thrown by a handler to answer {"code":code,"msg":msg}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    final Map<String, Route> routes = new HashMap<>();
    /** Content and settings from backend-data.json. */
    final JsonObject data;
    final Accounts accounts;
    final Content content;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IOException("backend-data.json not on the classpath");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        accounts = new Accounts(this);
        content = new Content(this);
        accounts.register(routes);
        content.register(routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // No executor: requests are handled one at a time, so the state needs no locking.
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Test hook: the code drawn in a captcha image, or null once used or unknown. */
    public String captchaCode(String captchaKey) {
        return accounts.captchas.get(captchaKey);
    }

    /** Test hook: "device_id|push_device_id" an account last synced, or null for no such account. */
    public String syncedDevice(long uid) {
        Accounts.User user = accounts.byUid(uid);
        return user == null ? null : user.deviceId + "|" + user.pushId;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/image/") && path.endsWith(".png")) {
            Content.serveImage(exchange, path.substring(7, path.length() - 4));
            return;
        }
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/page/") && path.endsWith(".html")) {
            servePage(exchange, path.substring(6, path.length() - 5));
            return;
        }
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/audio/") && path.endsWith(".wav")) {
            content.serveAudio(exchange, path.substring(7, path.length() - 4));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = readBody(exchange);
            // A page the app opens in its WebView (the pay gateway) carries its fields in the query.
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && !body.has(pair.substring(0, eq))) {
                        body.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiError(NOT_FOUND, "unknown path " + path);
            }
            Object result = route.handle(new Req(this, path, body));
            reply.addProperty("code", 0);
            reply.addProperty("msg", result instanceof String && !((String) result).isEmpty() ? (String) result : "ok");
            reply.add("data", GSON.toJsonTree(result == null ? "" : result));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", "server error: " + e);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** This server's address of a path on it. */
    public String url(String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + path;
    }

    /** GET /page/NAME.html: the page of backend-data.json's "pages" (title and body), or 404. */
    private void servePage(HttpExchange exchange, String name) throws IOException {
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(name);
        byte[] bytes = page == null ? new byte[0] : ("<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                + "</title></head><body><p>" + page.get("body").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
        }
        throw new ApiError(BAD_PARAM, "request body is not a JSON object");
    }

    /** One request: its JSON fields and the caller's account (from "token"), if any. */
    static final class Req {
        final BackendServer backend;
        final String path;
        final JsonObject body;

        Req(BackendServer backend, String path, JsonObject body) {
            this.backend = backend;
            this.path = path;
            this.body = body;
        }

        String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        long num(String key, long def) {
            String value = str(key);
            try {
                return value.isEmpty() ? def : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, key + " is not a number");
            }
        }

        /** The device: the install id every request carries. */
        String udid() {
            return str("udid");
        }

        /** The logged-in account, or null. */
        Accounts.User userOrNull() {
            return backend.accounts.byToken(str("token"));
        }

        Accounts.User user() {
            Accounts.User user = userOrNull();
            if (user == null) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }
    }
}
