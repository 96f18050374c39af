/*
 * Stand-in for the app's backend HTTP API, which can't be had here. A plain JDK HTTP server on a
 * loopback port, with in-memory data seeded from stubs/api/data.json. Each answer is computed from
 * that state and the request, in the envelope the app parses: code SUCCESS / BUSINESS_ERROR (with
 * msg) / INVALID_SESSION (missing or unknown token t), and data. Paths are matched after the
 * "/app-api" prefix with repeated slashes collapsed.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ApiServer {
    /** Where the seed data lives, relative to the project root (the working directory of Maven). */
    public static final String DATA_FILE = System.getProperty("api.data", "stubs/api/data.json");

    private static ApiServer running;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<String, Endpoint>();
    final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
    /** Tokens of staff who have since signed in elsewhere. */
    final Set<String> superseded = new HashSet<String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    JsonObject db;

    interface Endpoint {
        JsonObject handle(Request request);
    }

    /** One request: its parameters (query string, form body or multipart fields) and uploaded files. */
    static class Request {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        /** The session cookie this request carried, and the one the answer sets. */
        String cookie;
        String setCookie;
        JsonObject staff;

        String get(String name) {
            return params.get(name);
        }
    }

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        reset();
        Endpoints.register(this);
    }

    /**
     * Starts the server once per class loader on a free loopback port and points the app's
     * "api.base" setting at it; later calls return the same server.
     */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer(0);
            running.server.start();
            System.setProperty("api.base", running.baseUrl().replaceAll("/$", ""));
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app-api/";
    }

    public synchronized void stop() {
        server.stop(0);
        running = null;
    }

    /** Throws away every change and session and reloads the seed data. */
    public synchronized void reset() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        superseded.clear();
        files.clear();
        // each version's APK: apkSize bytes that name the version
        for (JsonElement element : db.getAsJsonArray("versions")) {
            JsonObject version = element.getAsJsonObject();
            byte[] apk = new byte[version.get("apkSize").getAsInt()];
            byte[] name = ("APK " + version.get("versionName").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = name[i % name.length];
            }
            files.put(version.get("apkName").getAsString(), apk);
        }
    }

    void add(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * Like add, but the request must carry the session of a signed-in staff member: its token t,
     * or the session cookie set at sign-in. A session whose staff signed in again elsewhere is
     * answered FORCE_QUIT.
     */
    void addSigned(String path, final Endpoint endpoint) {
        endpoints.put(path, request -> {
            String token = request.get("t") != null ? request.get("t") : request.cookie;
            if (token != null && superseded.contains(token)) {
                return envelope("FORCE_QUIT", "您的账号在别处登录", null);
            }
            JsonObject staff = token == null ? null : sessions.get(token);
            if (staff == null) {
                return envelope("INVALID_SESSION", "请先登录", null);
            }
            request.staff = staff;
            return endpoint.handle(request);
        });
    }

    /** Signs staff in with account and password, or returns null. The token is the session's key. */
    String signIn(String account, String password) {
        for (JsonElement element : db.getAsJsonArray("staff")) {
            JsonObject staff = element.getAsJsonObject();
            if (staff.get("loginAccount").getAsString().equals(account) && staff.get("password").getAsString().equals(password)) {
                String token = UUID.randomUUID().toString();
                for (Map.Entry<String, JsonObject> session : sessions.entrySet()) {
                    if (session.getValue() == staff) {
                        superseded.add(session.getKey());
                    }
                }
                sessions.keySet().removeAll(superseded);
                sessions.put(token, staff);
                return token;
            }
        }
        return null;
    }

    /** A session for the staff account, as a signed-in phone holds it; for tests and the start command. */
    public synchronized String tokenFor(String account) {
        for (JsonElement element : db.getAsJsonArray("staff")) {
            JsonObject staff = element.getAsJsonObject();
            if (staff.get("loginAccount").getAsString().equals(account)) {
                return signIn(account, staff.get("password").getAsString());
            }
        }
        return null;
    }

    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
            answer.addProperty("totalCount", String.valueOf(data.isJsonArray() ? data.getAsJsonArray().size() : 1));
        }
        return answer;
    }

    /** SUCCESS with one page (10 rows, pageIndex from 1) of rows; a page past the end has no data. */
    static JsonObject page(JsonArray rows, String pageIndex) {
        int from = (Math.max(1, pageIndex == null ? 1 : Integer.parseInt(pageIndex)) - 1) * 10;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + 10); i++) {
            page.add(rows.get(i));
        }
        JsonObject answer = envelope("SUCCESS", "成功", page.size() == 0 ? null : page);
        answer.addProperty("totalCount", String.valueOf(rows.size()));
        return answer;
    }

    static JsonObject success(JsonElement data) {
        return envelope("SUCCESS", "成功", data);
    }

    static JsonObject error(String msg) {
        return envelope("BUSINESS_ERROR", msg, null);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/app-api")) {
                path = path.substring("/app-api".length());
            }
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring("/files/".length()));
                }
                reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Request request = new Request();
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null && cookies.matches("(?s).*\\bt=[^;]+.*")) {
                request.cookie = cookies.replaceAll("(?s).*\\bt=([^;]+).*", "$1").trim();
            }
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null && path.lastIndexOf('/') > 0) {
                // paths that end in an id: /api/order/{id}
                endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
                request.params.put("*", path.substring(path.lastIndexOf('/') + 1));
            }
            if (endpoint == null) {
                reply(exchange, 404, "no such endpoint".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = endpoint.handle(request);
            }
            if (request.setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "t=" + request.setCookie + "; Path=/");
            }
            reply(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } catch (RuntimeException e) {
            reply(exchange, 200, new Gson().toJson(envelope("EXCEPTION", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=UTF-8");
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
