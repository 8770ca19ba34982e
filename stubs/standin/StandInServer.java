package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedSelectorException;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the exchange's backend, which can't be had here: a plain HTTP server on 127.0.0.1
 * (okhttp's MockWebServer, which takes any request target, "//home/getSwitch" too, with a
 * dispatcher that answers each request; and a WebSocket server on the next port) that answers what the app sends, computed from the
 * request and from the state it keeps. Not part of the app; the launcher and the tests start it.
 * <p>
 * Besides the start-up routes (Home/getUrl, Home/getApiList, home/getSwitch, ...) it serves the
 * market of {@link Exchange}: Panel|MyPanel/getToAddSymbols, MyPanel/getMySymbols, addMySymbols,
 * delMySymbols, Panel|MyPanel/getSymbolInfo, CommonFun/getUserInfo and the reports
 * report/pendingOrder (positions), limitStopOrder, closedOrder, dayOrder. MyPanel, getUserInfo
 * and the reports need the token header of a login (h5/login or {@link #login}); an unknown one
 * gets code 402. Reports are of the demo account when the is_demo_account header is "111", else
 * of the live one. The Google authenticator and SMS code routes are at {@link #google}.
 * user/uploadFile.do keeps the file of a multipart body and answers its address (uploads/NAME,
 * which serves it back); home/getApplica answers the {@link #advert}. The WebSocket paths are
 * listed at {@link Sockets}.
 */
public class StandInServer {

    /** The setting that points the app at the server, e.g. -Dexmt.server=http://127.0.0.1:18080 */
    public static final String SETTING = "exmt.server";

    public final int port;
    private final MockWebServer http = new MockWebServer();
    private final Sockets sockets;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    /** What home/getSwitch answers; null makes the request fail. */
    public volatile Integer switchValue = 0;
    public final String latestVersion;
    /** Paths asked for, in order, without the leading slash (WebSocket handshakes as "ws:" + path). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Install counts by device code (CommonFun/CountDownloadNum). */
    public final Map<String, Integer> installs = new ConcurrentHashMap<>();
    public final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    /** Files kept and served back at uploads/NAME: the advert's picture and what user/uploadFile.do takes. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    /** The advert home/getApplica answers (TabMainActivity's popup); null for none. */
    public volatile Advert advert;
    /** The market, users, accounts and orders. */
    public final Exchange exchange = new Exchange();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-ticker");
        t.setDaemon(true);
        return t;
    });

    public StandInServer(int port, String latestVersion) throws IOException {
        this.port = port;
        this.latestVersion = latestVersion;
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        sockets = new Sockets(new InetSocketAddress("127.0.0.1", port + 1));
        exchange.listener = sockets::accountChanged;
        files.put("advert.bmp", picture(600, 300, 0x2f6fd6));
        advert = new Advert(httpBase() + "/uploads/advert.bmp", httpBase() + "/h5/advert", 1);
    }

    /** An advert: its picture, the page it opens and how many times a day the app may show it. */
    public static final class Advert {
        public final String image, link;
        public final int perDay;

        public Advert(String image, String link, int perDay) {
            this.image = image;
            this.link = link;
            this.perDay = perDay;
        }
    }

    /** A picture of one colour (a 24-bit BMP). */
    static byte[] picture(int width, int height, int rgb) {
        int row = (width * 3 + 3) & ~3;
        ByteBuffer b = ByteBuffer.allocate(54 + row * height).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(54).putInt(40).putInt(width).putInt(height)
                .putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) b.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
            for (int x = width * 3; x < row; x++) b.put((byte) 0);
        }
        return b.array();
    }

    /** Starts a server on the port of the setting's address. */
    public static StandInServer startFromSetting() throws IOException {
        URI uri = URI.create(System.getProperty(SETTING, "http://127.0.0.1:18080"));
        StandInServer server = new StandInServer(uri.getPort(), "1.1.2");
        server.start();
        return server;
    }

    public void start() throws IOException {
        http.start(InetAddress.getByName("127.0.0.1"), port);
        sockets.setReuseAddr(true);
        sockets.start();
        timer.scheduleAtFixedRate(sockets::tick, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        timer.shutdownNow();
        try {
            http.shutdown();
            sockets.stop(500);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ClosedSelectorException e) {
            // The socket thread saw the stop and closed its selector while stop() was still
            // closing the connections: the server is down all the same.
        }
    }

    public String httpBase() {
        return "http://127.0.0.1:" + port;
    }

    public String wsBase() {
        return "ws://127.0.0.1:" + (port + 1);
    }

    /** Logs a user in (the first login registers the phone), as the H5 login page does. */
    public Exchange.User login(String phone, String password) {
        return exchange.login(phone, password);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private MockResponse handle(RecordedRequest call) {
        // The request target as sent: "//home/getSwitch?market=28" is the path home/getSwitch.
        HttpUrl url = call.getRequestUrl();
        String path = url.encodedPath().replaceAll("/+", "/").replaceFirst("^/", "");
        requests.add(path);
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        Headers sent = call.getHeaders();
        for (int i = 0; i < sent.size(); i++) headers.putIfAbsent(sent.name(i).toLowerCase(Locale.ROOT), sent.value(i));

        String route = path.trim().toLowerCase(Locale.ROOT).replaceFirst("^report/", "");
        Object reply;
        try {
            parseForm(url.encodedQuery(), params);
            byte[] body = call.getBody().readByteArray();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type, params);
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
            reply = answer(route, params, headers);
        } catch (RuntimeException e) {
            return send(500, "text/plain", String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            return send(404, "application/json", "{\"code\":404,\"msg\":\"no such path: " + path + "\"}");
        } else if (reply instanceof byte[]) {
            return send(200, URLConnection.guessContentTypeFromName(path), (byte[]) reply);
        } else if (reply instanceof String) {
            return send(200, "text/html; charset=utf-8", (String) reply);
        } else {
            return send(200, "application/json; charset=utf-8", gson.toJson(reply));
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
            case "panel/gettoaddsymbols":
                return ok(exchange.tabs(exchange.user(headers.get("token")), zh(headers), now()));
            case "panel/getsymbolinfo":
                return symbolInfo(exchange.user(headers.get("token")), params, headers);
            case "mypanel/gettoaddsymbols":
            case "mypanel/getmysymbols":
            case "mypanel/addmysymbols":
            case "mypanel/delmysymbols":
            case "mypanel/getsymbolinfo":
            case "commonfun/getuserinfo":
            case "pendingorder":
            case "limitstoporder":
            case "closedorder":
            case "dayorder":
                return signedIn(route, params, headers);
            case "h5/login": {
                Exchange.User user = exchange.login(params.getOrDefault("phone", "").trim(), params.get("password"));
                if (user == null || params.getOrDefault("phone", "").trim().isEmpty()) return error(401, "wrong phone or password");
                JsonObject data = new JsonObject();
                data.addProperty("t", user.token);
                data.addProperty("m", "0");
                data.addProperty("l", user.live.login);
                data.addProperty("d", user.demo.login);
                return data;
            }
            case "app.apk":
                // The update's download (app_url above): a generated 64 KiB stand-in file.
                return "PK".repeat(32 * 1024);
            case "home/getapplica": {
                JsonArray list = new JsonArray();
                Advert shown = advert;
                if (shown != null) {
                    JsonObject ad = new JsonObject();
                    ad.addProperty("applica_img", shown.image);
                    ad.addProperty("applica_link", shown.link);
                    ad.addProperty("num", shown.perDay);
                    list.add(ad);
                }
                JsonObject data = new JsonObject();
                data.add("data", list);
                data.addProperty("page_size", list.size());
                return ok(data);
            }
            case "user/uploadfile.do": {
                // HttpUtil.postFile's file part "files": kept, and its address answered as UploadFileDao reads it.
                String name = params.get("files.filename");
                if (name == null) return error(400, "no file");
                name = uploadCount.incrementAndGet() + "-" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
                files.put(name, params.get("files").getBytes(StandardCharsets.ISO_8859_1));
                JsonObject result = new JsonObject();
                result.addProperty("url", httpBase() + "/uploads/" + name);
                JsonArray urls = new JsonArray();
                urls.add(httpBase() + "/uploads/" + name);
                result.add("urls", urls);
                JsonObject reply = ok(null);
                reply.add("result", result);
                return reply;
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
            case "user/checkgooglestatus.do":
            case "user/getgoogleverifycode.do":
            case "user/open/checkgooglesecret.do":
            case "user/updategoogleverifybindstatus.do":
            case "user/updategoogleverifyopenstatus.do":
            case "user/open/sendphonecaptcha.do":
            case "user/open/validatecaptcha.do":
                return google(route, params, headers);
            default:
                if (route.startsWith("uploads/")) return files.get(route.substring("uploads/".length()));
                if (route.startsWith("h5")) {
                    return "<html><head><title>" + route + "</title></head><body><h1>" + route + "</h1>" + LOGIN_PAGE + "</body></html>";
                }
                return null;
        }
    }

    /**
     * The H5 front end's login (its pages route by the part after "#/"): on "#/login" a form that
     * posts to h5/login and hands the session {t, m, l, d} to the app's "app" JavaScript bridge.
     */
    static final String LOGIN_PAGE = "<form id=login style=display:none onsubmit=\"fetch('/h5/login',{method:'POST',"
            + "headers:{'Content-Type':'application/x-www-form-urlencoded'},body:new URLSearchParams(new FormData(this))})"
            + ".then(r=>r.json()).then(j=>{if(j.t){window.app&&app.refreshData(JSON.stringify(j));history.back()}"
            + "else document.getElementById('err').textContent=j.msg});return false\">"
            + "<input name=phone placeholder=Phone><input name=password type=password placeholder=Password>"
            + "<button>Log in</button><p id=err></p></form>"
            + "<script>if(location.hash.indexOf('#/login')==0)document.getElementById('login').style.display='block'</script>";

    private static boolean zh(Map<String, String> headers) {
        String lang = headers.getOrDefault("lang", "").toLowerCase(Locale.ROOT);
        return lang.startsWith("cn") || lang.startsWith("zh");
    }

    private Object symbolInfo(Exchange.User user, Map<String, String> params, Map<String, String> headers) {
        Exchange.Symbol symbol = exchange.symbols.get(params.getOrDefault("symbol", "").trim());
        if (symbol == null) return error(405, "no such symbol");
        return ok(exchange.symbolInfo(symbol, user, zh(headers), now()));
    }

    /** Routes for a signed-in user (the token header); 402 when the token is unknown. */
    private Object signedIn(String route, Map<String, String> params, Map<String, String> headers) {
        Exchange.User user = exchange.user(headers.get("token"));
        if (user == null) return error(402, "login expired");
        boolean zh = zh(headers);
        switch (route) {
            case "mypanel/gettoaddsymbols":
                return ok(exchange.tabs(user, zh, now()));
            case "mypanel/getmysymbols":
                return ok(exchange.mySymbols(user, zh, now()));
            case "mypanel/addmysymbols":
            case "mypanel/delmysymbols":
                return exchange.watch(user, params.get("symbol"), route.equals("mypanel/addmysymbols"), now())
                        ? ok(null) : error(405, "no such symbol");
            case "mypanel/getsymbolinfo":
                return symbolInfo(user, params, headers);
            case "commonfun/getuserinfo": {
                JsonObject data = new JsonObject();
                data.addProperty("allow_trade", "111");
                data.addProperty("demo_account", user.demo.login);
                data.addProperty("live_account", user.live.login);
                return ok(data);
            }
            default:
                return ok(exchange.report(Exchange.accountOf(user, headers.get("is_demo_account")), route, params, zh, now()));
        }
    }

    /**
     * The Google authenticator and SMS code routes. Their daos read "result" as an object, so these
     * replies carry code, msg and a result object. The open routes go by the phone sent; the others
     * need the token (402 otherwise).
     */
    private Object google(String route, Map<String, String> params, Map<String, String> headers) {
        String phone = params.getOrDefault("phone", "").trim();
        JsonObject result = new JsonObject();
        switch (route) {
            case "user/open/sendphonecaptcha.do":
                if (phone.isEmpty()) return reply(405, "no phone", null);
                exchange.sendSms(phone);
                result.addProperty("captcha", ""); // gone by "SMS": the code is only in the server's state
                return reply(200, "code sent", result);
            case "user/open/validatecaptcha.do":
                return exchange.checkSms(phone, params.getOrDefault("captcha", "").trim())
                        ? reply(200, "ok", result) : reply(407, "wrong SMS code", null);
            case "user/open/checkgooglesecret.do": {
                Exchange.User user = exchange.checkGoogleCode(phone, params.getOrDefault("secret", "").trim(), now());
                if (user == null) return reply(406, "wrong Google code", null);
                result.addProperty("token", "LOGIN".equals(params.get("type")) ? user.token : "");
                return reply(200, "ok", result);
            }
        }
        Exchange.User user = exchange.user(headers.get("token"));
        if (user == null) return reply(402, "login expired", null);
        switch (route) {
            case "user/checkgooglestatus.do":
                result.addProperty("status", user.googleStatus);
                return reply(200, "ok", result);
            case "user/getgoogleverifycode.do": {
                String secret = exchange.googleSecret(user);
                result.addProperty("secret", secret);
                // What the QR code carries, as authenticator apps read it.
                result.addProperty("code", "otpauth://totp/EXMT:" + user.phone + "?secret=" + secret + "&issuer=EXMT");
                // The help entry's page (an H5 page this server serves).
                result.addProperty("guideUrl", httpBase() + "/h5/google-guide");
                return reply(200, "ok", result);
            }
            default: {
                String status = params.getOrDefault("status", "").trim();
                String why = exchange.setGoogleStatus(user, status, route.equals("user/updategoogleverifyopenstatus.do"));
                return why == null ? reply(200, "Google authenticator: " + status, result) : reply(403, why, null);
            }
        }
    }

    private static JsonObject reply(int code, String msg, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (result != null) reply.add("result", result);
        return reply;
    }

    protected static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("result", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    protected static JsonObject ok(JsonElement data) {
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

    /**
     * A multipart/form-data body (HttpUtil.postFile): text parts as params; a file part as its
     * bytes in ISO-8859-1 (one char a byte) under its name, and its file name under name + ".filename".
     */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
        String all = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("\r\n--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), content = part.substring(end + 4);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                into.put(name.group(1), content);
                into.put(name.group(1) + ".filename", file.group(1));
            } else {
                into.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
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

    private static MockResponse send(int status, String type, String body) {
        return send(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse send(int status, String type, byte[] bytes) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                .setBody(new Buffer().write(bytes));
    }

    /** What one socket connection is for (its handshake path) and what it subscribed to. */
    static final class Conn {
        final String path;
        volatile List<String> symbols = Collections.emptyList();
        volatile String symbol, account;
        volatile int period;

        Conn(String path) {
            this.path = path;
        }
    }

    /**
     * The WebSocket side, routed by the handshake path: "price" (comma-joined symbols; pushes a
     * quote per symbol each second), "subklinepriceex" ({SYMBOL, PERIOD, SUBSCRIBE}; pushes the
     * running candle), "hisklineprice" ({SYMBOL, PERIOD, START, END}; answers the candles),
     * "subposition" ({ORDERBY, OPERATOR}; pushes the account frame now and whenever its orders
     * change), "position" (one account frame), "ws/orderbook" ({SYMBOL}; pushes binary depth, UTF-8
     * JSON, of that symbol, or of every symbol until one is asked for) and
     * the order commands (openorder, openpendingorder, modifyorder, modifypendingorder,
     * deletependingorder, closeorder; answers the ack).
     */
    class Sockets extends WebSocketServer {

        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor().replaceFirst("\\?.*", "").replaceAll("/+", "/")
                    .replaceFirst("^/", "").trim().toLowerCase(Locale.ROOT);
            requests.add("ws:" + path);
            if (!PATHS.contains(path)) {
                conn.close(1008, "no such path: " + path);
                return;
            }
            conn.setAttachment(new Conn(path));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Conn c = conn.getAttachment();
            if (c == null) return;
            long now = now();
            if (c.path.equals("price")) {
                List<String> symbols = new ArrayList<>();
                for (String s : message.split(",")) if (!s.trim().isEmpty()) symbols.add(s.trim());
                c.symbols = symbols;
                push(conn, c, now);
                return;
            }
            try {
                answer(conn, c, JsonParser.parseString(message).getAsJsonObject(), now);
            } catch (RuntimeException e) {
                conn.send("{\"ERRORCODE\":\"300\",\"ERRORDETAIL\":\"bad request\"}");
            }
        }

        private void answer(WebSocket conn, Conn c, JsonObject in, long now) {
            String symbol = in.has("SYMBOL") ? in.get("SYMBOL").getAsString() : "";
            int period = in.has("PERIOD") ? parseInt(in.get("PERIOD").getAsString()) : 0;
            switch (c.path) {
                case "hisklineprice": {
                    int start = in.has("START") ? parseInt(in.get("START").getAsString()) : 1;
                    int end = in.has("END") ? parseInt(in.get("END").getAsString()) : 1;
                    conn.send(gson.toJson(exchange.history(symbol, period, Math.min(2000, Math.max(0, end - start + 1)), now)));
                    break;
                }
                case "subklinepriceex":
                    boolean on = !in.has("SUBSCRIBE") || "1".equals(in.get("SUBSCRIBE").getAsString());
                    c.period = period;
                    c.symbol = on && period > 0 && exchange.symbols.containsKey(symbol) ? symbol : null;
                    push(conn, c, now);
                    break;
                case "ws/orderbook":
                    c.symbol = exchange.symbols.containsKey(symbol) ? symbol : null;
                    push(conn, c, now);
                    break;
                case "subposition":
                case "position": {
                    String login = in.has("ORDERBY") ? in.get("ORDERBY").getAsString() : "";
                    Exchange.Account account = exchange.account(login);
                    if (account == null) {
                        conn.send("{\"ERRORCODE\":\"401\",\"ERRORDETAIL\":\"no such account\"}");
                        break;
                    }
                    boolean subscribe = c.path.equals("subposition") && !"0".equals(in.has("OPERATOR") ? in.get("OPERATOR").getAsString() : "1");
                    c.account = subscribe ? login : null;
                    if (subscribe || c.path.equals("position")) conn.send(gson.toJson(exchange.accountFrame(account, "position", now)));
                    break;
                }
                default:
                    conn.send(gson.toJson(exchange.command(c.path, in, now)));
            }
        }

        /** Sends a connection what it subscribed to, as of now. */
        void push(WebSocket conn, Conn c, long now) {
            if (!conn.isOpen()) return;
            if (c.path.equals("price")) {
                for (String code : c.symbols) {
                    Exchange.Symbol s = exchange.symbols.get(code);
                    if (s != null) conn.send(gson.toJson(exchange.quote(s, now)));
                }
            } else if (c.path.equals("subklinepriceex") && c.symbol != null) {
                conn.send(gson.toJson(exchange.liveCandle(exchange.symbols.get(c.symbol), c.period, now)));
            } else if (c.path.equals("ws/orderbook")) {
                // A socket that has asked for no symbol (the app's shared one) gets every symbol's book.
                for (Exchange.Symbol s : c.symbol != null ? List.of(exchange.symbols.get(c.symbol)) : exchange.symbols.values()) {
                    conn.send(ByteBuffer.wrap(gson.toJson(exchange.depth(s, now)).getBytes(StandardCharsets.UTF_8)));
                }
            }
        }

        /** Each second: fill/expire/stop orders, then push prices, candles and depth. */
        void tick() {
            try {
                long now = now();
                exchange.tick(now);
                for (WebSocket conn : getConnections()) {
                    Conn c = conn.getAttachment();
                    if (c != null) push(conn, c, now);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        /** Tells the position sockets of the account that its orders changed. */
        void accountChanged(Exchange.Account account, String type) {
            String frame = null;
            for (WebSocket conn : getConnections()) {
                Conn c = conn.getAttachment();
                if (c != null && account.login.equals(c.account) && conn.isOpen()) {
                    if (frame == null) frame = gson.toJson(exchange.accountFrame(account, type, now()));
                    conn.send(frame);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    static final List<String> PATHS = List.of("price", "subklinepriceex", "hisklineprice", "subposition", "position",
            "ws/orderbook", "openorder", "openpendingorder", "modifyorder", "modifypendingorder", "deletependingorder", "closeorder");

    public static void main(String[] args) throws Exception {
        StandInServer server = startFromSetting();
        System.out.println("stand-in server on " + server.httpBase() + " and " + server.wsBase());
        Thread.currentThread().join();
    }
}
