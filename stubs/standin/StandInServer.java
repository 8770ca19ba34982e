package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the exchange's backend, which can't be had here: a plain HTTP server on 127.0.0.1
 * (and a WebSocket server on the next port) that answers what the app sends, computed from the
 * request and from the state it keeps. Not part of the app; the launcher and the tests start it.
 */
public class StandInServer {

    /** The setting that points the app at the server, e.g. -Dexmt.server=http://127.0.0.1:18080 */
    public static final String SETTING = "exmt.server";

    public final int port;
    private final HttpServer http;
    private final Sockets sockets;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    /** What home/getSwitch answers; null makes the request fail. */
    public volatile Integer switchValue = 0;
    public final String latestVersion;
    /** Paths asked for, in order, without the leading slash. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Install counts by device code (CommonFun/CountDownloadNum). */
    public final Map<String, Integer> installs = new ConcurrentHashMap<>();
    public final Map<String, String> deviceIds = new ConcurrentHashMap<>();

    public StandInServer(int port, String latestVersion) throws IOException {
        this.port = port;
        this.latestVersion = latestVersion;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        sockets = new Sockets(new InetSocketAddress("127.0.0.1", port + 1));
    }

    /** Starts a server on the port of the setting's address. */
    public static StandInServer startFromSetting() throws IOException {
        URI uri = URI.create(System.getProperty(SETTING, "http://127.0.0.1:18080"));
        StandInServer server = new StandInServer(uri.getPort(), "1.1.2");
        server.start();
        return server;
    }

    public void start() {
        http.start();
        sockets.setReuseAddr(true);
        sockets.start();
    }

    public void stop() {
        http.stop(0);
        try {
            sockets.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String httpBase() {
        return "http://127.0.0.1:" + port;
    }

    public String wsBase() {
        return "ws://127.0.0.1:" + (port + 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        requests.add(path);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(readBody(exchange.getRequestBody()), params);
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));

        String route = path.toLowerCase(Locale.ROOT).replaceFirst("^report/", "");
        Object reply;
        try {
            reply = answer(route, params, headers);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e.getMessage()));
            return;
        }
        if (reply == null) {
            send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"no such path: " + path + "\"}");
        } else if (reply instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", (String) reply);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply));
        }
    }

    /** The reply for a route, or null for an unknown one. */
    protected Object answer(String route, Map<String, String> params, Map<String, String> headers) {
        switch (route) {
            case "home/geturl": {
                JsonObject data = new JsonObject();
                data.addProperty("API_WEBSITE", httpBase());
                data.addProperty("WSS_WEBSITE", wsBase());
                data.addProperty("FRONTEND_WEBSITE", httpBase() + "/h5");
                JsonObject reply = new JsonObject();
                reply.addProperty("result", "200");
                reply.add("data", data);
                return reply;
            }
            case "home/getapilist": {
                JsonArray list = new JsonArray();
                list.add(api(httpBase() + "/", "http"));
                list.add(api(wsBase() + "/", "ws"));
                JsonObject data = new JsonObject();
                data.add("data", list);
                return ok(data);
            }
            case "home/getswitch": {
                Integer value = switchValue;
                if (value == null || params.get("market") == null) {
                    throw new IllegalStateException("switch unavailable");
                }
                JsonObject data = new JsonObject();
                data.addProperty("switch", value);
                data.addProperty("market", params.get("market"));
                return ok(data);
            }
            case "commonfun/countdownloadnum": {
                String device = params.getOrDefault("devicecode", headers.getOrDefault("device_code", ""));
                int count = installs.merge(device, 1, Integer::sum);
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                return ok(data);
            }
            case "commonfun/setdeviceid": {
                deviceIds.put(headers.getOrDefault("device_code", ""), String.valueOf(params));
                return ok(null);
            }
            case "commonfun/statistics":
            case "commonfun/synchrodownloaddate":
                return ok(null);
            case "home/checkappversion": {
                String version = headers.getOrDefault("app_version", "").trim();
                boolean older = compareVersions(version, latestVersion) < 0;
                JsonObject data = new JsonObject();
                data.addProperty("update_app_version", older ? "111" : "100");
                data.addProperty("f_update_app_version", "100");
                data.addProperty("app_title", older ? "Version " + latestVersion : "");
                data.addProperty("app_url", older ? httpBase() + "/app.apk" : "");
                return ok(data);
            }
            case "home/getapplica": {
                JsonObject data = new JsonObject();
                data.add("data", new JsonArray());
                data.addProperty("page_size", 0);
                return ok(data);
            }
            case "panel/getwlkey": {
                // A fresh 44-character key each time; the app keeps characters 7 to 44.
                StringBuilder key = new StringBuilder();
                String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                for (int i = 0; i < 44; i++) key.append(chars.charAt(random.nextInt(chars.length())));
                JsonObject data = new JsonObject();
                data.addProperty("key", key.toString());
                return ok(data);
            }
            default:
                if (route.startsWith("h5")) {
                    return "<html><head><title>" + route + "</title></head><body><h1>" + route + "</h1></body></html>";
                }
                return null;
        }
    }

    protected static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("result", 200);
        reply.addProperty("msg", "ok");
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static JsonObject api(String address, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("api_address", address);
        o.addProperty("api_name", name);
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The WebSocket side: remembers what each connection subscribed to. */
    class Sockets extends WebSocketServer {
        final Map<WebSocket, String> subscriptions = new ConcurrentHashMap<>();

        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            subscriptions.put(conn, "");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            subscriptions.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            subscriptions.put(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = startFromSetting();
        System.out.println("stand-in server on " + server.httpBase() + " and " + server.wsBase());
        Thread.currentThread().join();
    }
}
