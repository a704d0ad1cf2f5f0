/*
 * Stand-in for the lesson service that the app talks to (its real server can't be had). A small
 * HTTP server on 127.0.0.1 that answers the app's endpoints from its own state, seeded from the
 * data files in stubs/server/data, in the envelope the app reads (cn.talsatec.ai.http.result.HttpResult:
 * errCode "0" on success, errMsg, data). Tokens it issued are checked from the Authorization
 * header. Each group of endpoints lives in its own class and registers its routes here.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** What a route answers with when it refuses a request: errCode and errMsg of the envelope. */
    public static class Refusal extends Exception {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that is not wrapped in the envelope: raw bytes (files) or a bare JSON object. */
    public static class Raw {
        final byte[] bytes;
        final String type;
        /** KB sent a second, as over a slow network; 0 sends the bytes at once. */
        int kbps;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }

        public Raw throttled(int kbps) {
            this.kbps = kbps;
            return this;
        }

        public static Raw json(Object body) {
            return new Raw(GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    public interface Route {
        Object handle(Call call) throws Refusal;
    }

    /** One request: its parameters (query, form or multipart text parts), parts and caller. */
    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;
        final HttpExchange exchange;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9), body);
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            try {
                return value == null ? otherwise : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        public String required(String name) throws Refusal {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal("400", "缺少参数" + name);
            }
            return value;
        }

        /** The account of the token in the Authorization header, or null. */
        public JsonObject account() {
            String token = header("Authorization");
            return token == null ? null : tokens.get(token);
        }

        /** The signed-in account; a missing or unknown token is refused as the app expects (404). */
        public JsonObject user() throws Refusal {
            JsonObject account = account();
            if (account == null) {
                throw new Refusal("404", "登录已失效，请重新登录");
            }
            return account;
        }

        private void parseMultipart(String boundary, byte[] data) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(data, mark, 0);
            while (at >= 0) {
                int start = at + mark.length + 2;
                int next = indexOf(data, mark, start);
                if (next < 0 || start >= data.length) {
                    break;
                }
                int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(data, headEnd + 4, next - 2);
                String name = between(head, "name=\"", "\"");
                if (head.contains("filename=")) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final File DATA = new File(System.getProperty("user.dir"), "stubs/server/data");

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Tokens issued by this server and the accounts they belong to. */
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** SMS codes sent, by mobile and sms type. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** The seed data, kept as the server's state and changed by the requests. */
    public final JsonObject state = new JsonObject();

    private StandInServer() throws IOException {
        File[] files = DATA.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JsonObject part = JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                state.add(entry.getKey(), entry.getValue());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        CourseEndpoints.register(this);
        PreviewEndpoints.register(this);
        ScoringEndpoints.register(this);
        LessonEndpoints.register(this);
        ReviewEndpoints.register(this);
        ReportEndpoints.register(this);
        MineEndpoints.register(this);
        ServiceEndpoints.register(this);
        SettingEndpoints.register(this);
    }

    /** Starts a server with fresh state at a free port of 127.0.0.1. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            server.log("listening at " + server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address, ending in "/", as the app's HttpRequests.serverUrlList holds them. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    /** The last SMS code sent to mobile for smsType, as printed to the log. */
    public String smsCode(String mobile, String smsType) {
        return smsCodes.get(mobile + "/" + smsType);
    }

    /** Issues a new token for the account. */
    String issueToken(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public JsonArray list(String key) {
        return state.getAsJsonArray(key);
    }

    /** The first element of the list key whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement element : list(key)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull()
                    && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        if (route == null) {
            // A request for an outside host, sent here by the device's proxy setting: that host's route.
            route = routes.get(exchange.getRequestHeaders().getFirst("Host"));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (route == null) {
            log(exchange.getRequestMethod() + " " + path + " -> 404 (no such endpoint)");
            status = 404;
            out = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject envelope = new JsonObject();
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(new Call(exchange, body));
                }
                if (data instanceof Raw) {
                    out = ((Raw) data).bytes;
                    type = ((Raw) data).type;
                    log(exchange.getRequestMethod() + " " + path + " -> " + out.length + " bytes");
                    reply(exchange, status, type, out, ((Raw) data).kbps);
                    return;
                }
                envelope.addProperty("errCode", "0");
                envelope.addProperty("errMsg", "");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Refusal refusal) {
                envelope.addProperty("errCode", refusal.code);
                envelope.addProperty("errMsg", refusal.getMessage());
            } catch (RuntimeException e) {
                envelope.addProperty("errCode", "500");
                envelope.addProperty("errMsg", String.valueOf(e));
            }
            log(exchange.getRequestMethod() + " " + path + " -> " + envelope.get("errCode").getAsString()
                    + " " + envelope.get("errMsg").getAsString());
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        reply(exchange, status, type, out, 0);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] out, int kbps) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        // A throttled reply goes out in slices of a fiftieth of its rate, 20 ms apart.
        int slice = kbps > 0 ? kbps * 1024 / 50 : Math.max(1, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            for (int at = 0; at < out.length; at += slice) {
                os.write(out, at, Math.min(slice, out.length - at));
                if (kbps > 0) {
                    os.flush();
                    Thread.sleep(20);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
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

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String between(String text, String from, String to) {
        int start = text.indexOf(from);
        if (start < 0) {
            return "";
        }
        start += from.length();
        return text.substring(start, text.indexOf(to, start));
    }
}
