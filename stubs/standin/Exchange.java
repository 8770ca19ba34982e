/*
 * Prices are never stored: mid() derives them from sine waves of the epoch second, so quotes,
 * candles, depth and fills computed at the same second agree. A first login by phone creates the
 * user with a demo and a live account, indexed by phone, by token and by login number. Order
 * commands go through command() and run(), which check symbol, cmd, volume, price side, stops and
 * free margin before filing a pending order, or a position with its deal. Pending orders fill or
 * expire, and stop loss or take profit closes a position, only when tick() runs. Each change is
 * passed to listener with what caused it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the exchange's trading back end, which can't be had: a small in-memory market whose
 * prices move deterministically with time (seconds), users with a demo and a live account, watch
 * lists, pending orders, positions, closed trades and deals, Google authenticator secrets and bind
 * states and the SMS codes "sent" to phones. StandInServer serves it over HTTP and
 * WebSocket. All state is guarded by this object's lock.
 */
public class Exchange {

    /** One tradable symbol; prices are in the quote currency (the last three letters). */
    static final class Symbol {
        final String code, show, name, nameZh, tab, base, quote;
        final int digits;
        final double mid, spread, contract, leverage, vol, phase;

        Symbol(String code, String name, String nameZh, String tab, int digits, double mid, double spread,
               double contract, double leverage, double vol) {
            this.code = code;
            this.base = code.substring(0, 3);
            this.quote = code.substring(3);
            this.show = base + "/" + quote;
            this.name = name;
            this.nameZh = nameZh;
            this.tab = tab;
            this.digits = digits;
            this.mid = mid;
            this.spread = spread;
            this.contract = contract;
            this.leverage = leverage;
            this.vol = vol;
            this.phase = (code.hashCode() & 0xffff) / 1000.0;
        }
    }

    public static final class User {
        public final String phone;
        public final Account demo, live;
        /** The token of the latest login (earlier ones stay valid). */
        public volatile String token;
        final String password;
        /** Watch list: symbol to the second it was added, in the order added. */
        final Map<String, Long> mine = new LinkedHashMap<>();
        /** The Google authenticator secret (base32), made on the first ask; null until then and after an unbind. */
        public volatile String googleSecret;
        /** "unbind", "bind" (bound and on) or "suspend" (bound, switched off). */
        public volatile String googleStatus = "unbind";
        /** Set by a right Google code and a right SMS code; a status change needs both and uses them up. */
        boolean googlePassed, smsPassed;

        User(String phone, String password, Account demo, Account live) {
            this.phone = phone;
            this.password = password;
            this.demo = demo;
            this.live = live;
        }
    }

    public static final class Account {
        public final String login;
        public final boolean demo;
        public double balance;
        final List<Order> pending = new ArrayList<>(), positions = new ArrayList<>(), closed = new ArrayList<>(),
                deals = new ArrayList<>();

        Account(String login, boolean demo, double balance) {
            this.login = login;
            this.demo = demo;
            this.balance = balance;
        }
    }

    /** A pending order, a position, a closed trade or a deal (cmd 0 buy, 1 sell, 2-5 limit/stop). */
    static final class Order {
        long ticket, openTime, closeTime, expiration;
        String symbol;
        int cmd;
        double volume, openPrice, closePrice, sl, tp, profit;

        Order copy() {
            Order o = new Order();
            o.ticket = ticket; o.openTime = openTime; o.closeTime = closeTime; o.expiration = expiration;
            o.symbol = symbol; o.cmd = cmd; o.volume = volume; o.openPrice = openPrice; o.closePrice = closePrice;
            o.sl = sl; o.tp = tp; o.profit = profit;
            return o;
        }
    }

    static final double MIN_TRADE = 0.01, MAX_TRADE = 50, TRADE_STEP = 0.01, STOP_OUT_LEVEL = 50;

    final Map<String, Symbol> symbols = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>(), usersByPhone = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();
    /** Balance a new account starts with. */
    public volatile double initialBalance = 10000;
    /** Told of every account whose orders changed, with what changed them. */
    BiConsumer<Account, String> listener = (account, type) -> { };
    private long nextTicket = 1000001, nextDemo = 60000001, nextLive = 80000001;

    public Exchange() {
        add(new Symbol("EURUSD", "Euro vs US Dollar", "欧元/美元", "Forex", 5, 1.08500, 0.00012, 100000, 100, 1));
        add(new Symbol("GBPUSD", "Pound vs US Dollar", "英镑/美元", "Forex", 5, 1.27000, 0.00018, 100000, 100, 1));
        add(new Symbol("USDJPY", "US Dollar vs Yen", "美元/日元", "Forex", 3, 148.500, 0.015, 100000, 100, 1));
        add(new Symbol("XAUUSD", "Gold vs US Dollar", "黄金/美元", "Metals", 2, 2030.00, 0.30, 100, 100, 1.5));
        add(new Symbol("BTCUSD", "Bitcoin vs US Dollar", "比特币/美元", "Crypto", 2, 43000.00, 15.00, 1, 10, 5));
    }

    private void add(Symbol s) {
        symbols.put(s.code, s);
    }

    // ---- prices -------------------------------------------------------------------------------

    /** Mid price at second t: a sum of slow and fast waves around the symbol's base price. */
    double mid(Symbol s, long t) {
        double p = s.phase;
        return s.mid * (1 + s.vol * (0.03 * Math.sin(t / 5.0e6 + p) + 0.004 * Math.sin(t / 40000.0 + 2 * p)
                + 0.0012 * Math.sin(t / 2500.0 + 3 * p) + 0.0003 * Math.sin(t / 90.0 + p) + 0.00006 * Math.sin(t / 7.0 + 5 * p)));
    }

    double round(Symbol s, double v) {
        double f = Math.pow(10, s.digits);
        return Math.round(v * f) / f;
    }

    double bid(Symbol s, long t) {
        return round(s, mid(s, t) - s.spread / 2);
    }

    double ask(Symbol s, long t) {
        return round(s, bid(s, t) + s.spread);
    }

    String fmt(Symbol s, double v) {
        return String.format(Locale.ROOT, "%." + s.digits + "f", v);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String lots(double v) {
        return java.math.BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    /** Open, high, low and close of the bid from second from to second to. */
    double[] bar(Symbol s, long from, long to) {
        double open = bid(s, from), close = bid(s, to), high = Math.max(open, close), low = Math.min(open, close);
        for (int i = 1; i < 30 && to > from; i++) {
            double b = bid(s, from + (to - from) * i / 30);
            high = Math.max(high, b);
            low = Math.min(low, b);
        }
        return new double[]{open, high, low, close};
    }

    static long dayStart(long t) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochSecond(t).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
    }

    static String time(long t) {
        return t <= 0 ? "" : DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()));
    }

    /** Amount in a currency turned into US dollars through the symbol that pairs it with USD. */
    double toUsd(double amount, String currency, long t) {
        if ("USD".equals(currency)) return amount;
        Symbol direct = symbols.get(currency + "USD"), inverse = symbols.get("USD" + currency);
        if (direct != null) return amount * bid(direct, t);
        if (inverse != null) return amount / bid(inverse, t);
        return amount;
    }

    /** The price frame of the price socket: current bid/ask and the day's open, high and low. */
    synchronized JsonObject quote(Symbol s, long t) {
        double[] day = bar(s, dayStart(t), t);
        JsonObject o = new JsonObject();
        o.addProperty("SYMBOL", s.code);
        o.addProperty("BID", fmt(s, bid(s, t)));
        o.addProperty("ASK", fmt(s, ask(s, t)));
        o.addProperty("LASTPRICE", fmt(s, bid(s, t)));
        o.addProperty("TIMESTAMP", String.valueOf(t));
        o.addProperty("OPEN", day[0]);
        o.addProperty("HIGH", day[1]);
        o.addProperty("LOW", day[2]);
        o.addProperty("CLOSE", day[3]);
        return o;
    }

    /** One candle of period minutes starting at start (the last one runs up to now). */
    JsonObject candle(Symbol s, int period, long start, long now) {
        double[] b = bar(s, start, Math.min(start + period * 60L, now));
        JsonObject o = new JsonObject();
        o.addProperty("SYMBOL", s.code);
        o.addProperty("TIMESTAMP", String.valueOf(start));
        o.addProperty("TIME", start);
        o.addProperty("OPEN", b[0]);
        o.addProperty("HIGH", b[1]);
        o.addProperty("LOW", b[2]);
        o.addProperty("CLOSE", b[3]);
        return o;
    }

    static long candleStart(int period, long now) {
        long len = period * 60L;
        return now / len * len;
    }

    /** The running candle with the current bid and ask, as the K-line socket pushes it. */
    JsonObject liveCandle(Symbol s, int period, long now) {
        JsonObject o = candle(s, period, candleStart(period, now), now);
        o.addProperty("BID", fmt(s, bid(s, now)));
        o.addProperty("ASK", fmt(s, ask(s, now)));
        o.addProperty("LASTPRICE", fmt(s, bid(s, now)));
        o.addProperty("PERIOD", String.valueOf(period));
        return o;
    }

    /** K-line history, newest first: count candles of period minutes. */
    JsonObject history(String symbol, int period, int count, long now) {
        Symbol s = symbols.get(symbol);
        JsonObject o = new JsonObject();
        o.addProperty("NAME", "KLINEDATA");
        o.addProperty("SYMBOL", symbol);
        o.addProperty("ERRORCODE", s == null || period <= 0 ? 405 : 0);
        o.addProperty("ERRORDETAIL", s == null || period <= 0 ? "no such symbol or period" : "");
        JsonArray list = new JsonArray();
        long start = period > 0 ? candleStart(period, now) : 0;
        for (int i = 0; s != null && period > 0 && i < count && start - i * period * 60L >= 0; i++) {
            list.add(candle(s, period, start - i * period * 60L, now));
        }
        o.add("KLINEDATA", list);
        return o;
    }

    /** Ten levels a side around the current bid and ask. */
    JsonObject depth(Symbol s, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("symbol", s.code);
        o.addProperty("timestamp", now);
        JsonArray asks = new JsonArray(), bids = new JsonArray();
        double tick = Math.pow(10, -s.digits), bid = bid(s, now), ask = ask(s, now);
        for (int i = 0; i < 10; i++) {
            double size = Math.round((1.5 + Math.sin(now / 3.0 + i) + i * 0.4) * 100) / 100.0;
            asks.add(level(round(s, ask + i * 5 * tick), size));
            bids.add(level(round(s, bid - i * 5 * tick), Math.round((1.5 + Math.cos(now / 4.0 + i) + i * 0.3) * 100) / 100.0));
        }
        o.add("asks", asks);
        o.add("bids", bids);
        return o;
    }

    private static JsonArray level(double price, double size) {
        JsonArray a = new JsonArray();
        a.add(price);
        a.add(size);
        return a;
    }

    // ---- products -----------------------------------------------------------------------------

    /** A row of a symbol list (ProductDetailEntity); added from the user's watch list. */
    synchronized JsonObject product(Symbol s, User user, boolean zh, long now) {
        double close = bid(s, dayStart(now)), last = bid(s, now);
        JsonObject o = new JsonObject();
        o.addProperty("symbol", s.code);
        o.addProperty("symbol_name", zh ? s.nameZh : s.name);
        o.addProperty("symbol_logo", "");
        o.addProperty("symbol_show", s.show);
        o.addProperty("close_price", fmt(s, close));
        o.addProperty("ask_price", fmt(s, ask(s, now)));
        o.addProperty("bid_price", fmt(s, last));
        o.addProperty("last_price", fmt(s, last));
        o.addProperty("digits", String.valueOf(s.digits));
        o.addProperty("stop_limit_cold", "0");
        o.addProperty("stop_limit_distance", "10");
        o.addProperty("price_rate", String.format(Locale.ROOT, "%.6f", (last - close) / close));
        boolean added = user != null && user.mine.containsKey(s.code);
        o.addProperty("symbol_added", added ? "111" : "100");
        o.addProperty("optional_timestamp", added ? String.valueOf(user.mine.get(s.code)) : "");
        return o;
    }

    /** Every symbol by tab: [{security_name, data: [rows]}]. */
    synchronized JsonArray tabs(User user, boolean zh, long now) {
        Map<String, JsonArray> byTab = new LinkedHashMap<>();
        for (Symbol s : symbols.values()) {
            byTab.computeIfAbsent(s.tab, k -> new JsonArray()).add(product(s, user, zh, now));
        }
        JsonArray tabs = new JsonArray();
        byTab.forEach((name, rows) -> {
            JsonObject tab = new JsonObject();
            tab.addProperty("security_name", name);
            tab.add("data", rows);
            tabs.add(tab);
        });
        return tabs;
    }

    /** The user's watch list, in the order added: {data: [rows]}. */
    synchronized JsonObject mySymbols(User user, boolean zh, long now) {
        JsonArray rows = new JsonArray();
        for (String code : user.mine.keySet()) rows.add(product(symbols.get(code), user, zh, now));
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return o;
    }

    /** Adds or removes comma-separated symbols; false when one of them is unknown (nothing changes then). */
    synchronized boolean watch(User user, String codes, boolean add, long now) {
        List<String> list = new ArrayList<>();
        for (String c : String.valueOf(codes).split(",")) {
            if (!symbols.containsKey(c.trim())) return false;
            list.add(c.trim());
        }
        for (String c : list) {
            if (add) user.mine.putIfAbsent(c, now);
            else user.mine.remove(c);
        }
        return true;
    }

    /** Full detail of one symbol (ProductDetailWholeEntity). */
    synchronized JsonObject symbolInfo(Symbol s, User user, boolean zh, long now) {
        JsonObject o = product(s, user, zh, now);
        double[] day = bar(s, dayStart(now), now);
        o.addProperty("open_price", fmt(s, day[0]));
        o.addProperty("high_price", fmt(s, day[1]));
        o.addProperty("low_price", fmt(s, day[2]));
        o.addProperty("timestamp", String.valueOf(now));
        o.addProperty("contract_size", lots(s.contract));
        o.addProperty("digit_value", lots(s.contract * Math.pow(10, -s.digits)));
        o.addProperty("av_point", String.valueOf(Math.round(s.spread * Math.pow(10, s.digits))));
        o.addProperty("quote_time_desc", "BTC".equals(s.base) ? "00:00-24:00" : "Mon-Fri 00:00-24:00");
        o.addProperty("trade_time_desc", "BTC".equals(s.base) ? "00:00-24:00" : "Mon-Fri 00:00-24:00");
        o.addProperty("security_name", s.tab);
        o.addProperty("security_id", String.valueOf(new ArrayList<>(tabNames()).indexOf(s.tab) + 1));
        o.addProperty("symbol_id", String.valueOf(new ArrayList<>(symbols.keySet()).indexOf(s.code) + 1));
        o.addProperty("symbol_link", "");
        o.addProperty("trade_step", lots(TRADE_STEP));
        o.addProperty("min_trade", lots(MIN_TRADE));
        o.addProperty("max_trade", lots(MAX_TRADE));
        o.addProperty("swap_h_l", "0/0");
        o.addProperty("point_type", "0");
        o.addProperty("base_currency", s.base);
        o.addProperty("value_currency", s.quote);
        o.addProperty("leverage", "1:" + lots(s.leverage));
        o.addProperty("start_margin", money(100 / s.leverage) + "%");
        o.addProperty("stop_out_level", lots(STOP_OUT_LEVEL) + "%");
        o.addProperty("eod_time", "00:00");
        return o;
    }

    private List<String> tabNames() {
        List<String> names = new ArrayList<>();
        for (Symbol s : symbols.values()) if (!names.contains(s.tab)) names.add(s.tab);
        return names;
    }

    // ---- users --------------------------------------------------------------------------------

    /** Logs in by phone; the first login registers the phone with its password. Null on a wrong password. */
    public synchronized User login(String phone, String password) {
        User user = usersByPhone.get(phone);
        if (user != null) {
            if (!user.password.equals(String.valueOf(password))) return null;
        } else {
            Account demo = new Account(String.valueOf(nextDemo++), true, initialBalance);
            Account live = new Account(String.valueOf(nextLive++), false, initialBalance);
            accounts.put(demo.login, demo);
            accounts.put(live.login, live);
            user = new User(phone, String.valueOf(password), demo, live);
            usersByPhone.put(phone, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user;
    }

    public synchronized User user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    synchronized Account account(String login) {
        return accounts.get(login);
    }

    /** The account the request means: demo when the is_demo_account header says "111". */
    static Account accountOf(User user, String isDemo) {
        return "111".equals(isDemo) ? user.demo : user.live;
    }

    // ---- Google authenticator and SMS codes -----------------------------------------------------

    private final SecureRandom random = new SecureRandom();
    /** The SMS code last "sent" to each phone (there is no SMS; a run or test reads it here). */
    private final Map<String, String> smsCodes = new HashMap<>();

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The user's authenticator secret: 16 base32 characters (80 bits), made once and kept. */
    synchronized String googleSecret(User user) {
        if (user.googleSecret == null) {
            byte[] key = new byte[10];
            random.nextBytes(key);
            user.googleSecret = base32(key);
        }
        return user.googleSecret;
    }

    /** Checks a code as an authenticator app computes it now (one 30 s step of drift either way); the user, or null. */
    synchronized User checkGoogleCode(String phone, String code, long now) {
        User user = usersByPhone.get(phone);
        if (user == null || user.googleSecret == null) return null;
        user.googlePassed = false;
        for (long step = now / 30 - 1; step <= now / 30 + 1; step++) {
            if (totp(user.googleSecret, step).equals(code)) user.googlePassed = true;
        }
        return user.googlePassed ? user : null;
    }

    /** "Sends" a fresh six-digit code to the phone: it is kept until it is used. */
    synchronized void sendSms(String phone) {
        smsCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
    }

    /** True when the code is the one sent to the phone, which it uses up. */
    synchronized boolean checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        User user = usersByPhone.get(phone);
        if (user != null) user.smsPassed = true;
        return true;
    }

    /**
     * Sets the bind state ("bind" or "unbind", which drops the secret) or, with open, the open state
     * of a bound user ("bind" switches on, "suspend" off). Needs a right Google code and SMS code
     * first. Null when done, else why not.
     */
    synchronized String setGoogleStatus(User user, String status, boolean open) {
        if (!user.googlePassed || !user.smsPassed) return "check the Google code and the SMS code first";
        boolean known = status.equals("bind") || status.equals(open ? "suspend" : "unbind");
        if (!known || open && user.googleStatus.equals("unbind")) return "cannot " + status + " now";
        user.googlePassed = user.smsPassed = false;
        if (status.equals("unbind")) user.googleSecret = null;
        user.googleStatus = status;
        return null;
    }

    /** RFC 6238 TOTP of a base32 secret at a 30 s step: HMAC-SHA1, six digits. */
    static String totp(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32Decode(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int at = h[h.length - 1] & 0xf;
            int bits = (h[at] & 0x7f) << 24 | (h[at + 1] & 0xff) << 16 | (h[at + 2] & 0xff) << 8 | h[at + 3] & 0xff;
            return String.format(Locale.ROOT, "%06d", bits % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    static String base32(byte[] data) {
        StringBuilder out = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : data) {
            buffer = buffer << 8 | b & 0xff;
            bits += 8;
            for (; bits >= 5; bits -= 5) out.append(BASE32.charAt(buffer >> bits - 5 & 31));
        }
        if (bits > 0) out.append(BASE32.charAt(buffer << 5 - bits & 31));
        return out.toString();
    }

    static byte[] base32Decode(String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : text.toUpperCase(Locale.ROOT).replaceAll("[\\s=-]", "").toCharArray()) {
            buffer = buffer << 5 | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write(buffer >> bits - 8 & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    // ---- orders -------------------------------------------------------------------------------

    static boolean buys(int cmd) {
        return cmd % 2 == 0;
    }

    /** Price a position of cmd closes at now: the bid for a buy, the ask for a sell. */
    double closingPrice(Symbol s, int cmd, long now) {
        return buys(cmd) ? bid(s, now) : ask(s, now);
    }

    double profit(Order o, double close, long now) {
        Symbol s = symbols.get(o.symbol);
        double diff = buys(o.cmd) ? close - o.openPrice : o.openPrice - close;
        return Math.round(toUsd(diff * o.volume * s.contract, s.quote, now) * 100) / 100.0;
    }

    double margin(Symbol s, double volume, double price, long now) {
        return toUsd(volume * s.contract * price, s.quote, now) / s.leverage;
    }

    double usedMargin(Account a, long now) {
        double used = 0;
        for (Order o : a.positions) used += margin(symbols.get(o.symbol), o.volume, o.openPrice, now);
        for (Order o : a.pending) used += margin(symbols.get(o.symbol), o.volume, o.openPrice, now);
        return used;
    }

    double floating(Account a, long now) {
        double sum = 0;
        for (Order o : a.positions) sum += profit(o, closingPrice(symbols.get(o.symbol), o.cmd, now), now);
        return sum;
    }

    private static boolean volumeOk(double v) {
        return v >= MIN_TRADE - 1e-9 && v <= MAX_TRADE + 1e-9 && Math.abs(Math.round(v / TRADE_STEP) * TRADE_STEP - v) < 1e-9;
    }

    /** 514 for a stop loss, 515 for a take profit on the wrong side of ref (0 means none). */
    private static int stopsBad(int cmd, double ref, double sl, double tp) {
        if (sl > 0 && (buys(cmd) ? sl >= ref : sl <= ref)) return 514;
        if (tp > 0 && (buys(cmd) ? tp <= ref : tp >= ref)) return 515;
        return 0;
    }

    /** Whether a limit (2, 3) or stop (4, 5) price is on the right side of the market. */
    private boolean pendingPriceOk(Symbol s, int cmd, double price, long now) {
        double bid = bid(s, now), ask = ask(s, now);
        switch (cmd) {
            case 2: return price < ask;
            case 3: return price > bid;
            case 4: return price > ask;
            case 5: return price < bid;
            default: return false;
        }
    }

    /** "1" expires at the end of today, "0" at the end of this week; anything else never. */
    static long expiry(String code, long now) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        if ("1".equals(code)) return today.plusDays(1).atStartOfDay(zone).toEpochSecond();
        if ("0".equals(code)) return today.with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).atStartOfDay(zone).toEpochSecond();
        return 0;
    }

    private void deal(Account a, Order o, int cmd, double volume, double price, long now) {
        Order d = o.copy();
        d.cmd = cmd;
        d.volume = volume;
        d.openPrice = d.closePrice = price;
        d.openTime = now;
        d.closeTime = 0;
        a.deals.add(d);
    }

    private void close(Account a, Order o, double volume, long now) {
        Symbol s = symbols.get(o.symbol);
        Order c = o.copy();
        c.volume = volume;
        c.closePrice = closingPrice(s, o.cmd, now);
        c.closeTime = now;
        c.profit = profit(c, c.closePrice, now);
        a.balance = Math.round((a.balance + c.profit) * 100) / 100.0;
        a.closed.add(c);
        deal(a, c, 1 - o.cmd, volume, c.closePrice, now);
        o.volume = Math.round((o.volume - volume) * 100) / 100.0;
        if (o.volume <= 0) a.positions.remove(o);
    }

    private static Order find(List<Order> list, String ticket) {
        for (Order o : list) if (String.valueOf(o.ticket).equals(ticket.replace("#", "").trim())) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static double num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /**
     * Runs an order command of a command socket (openorder, openpendingorder, modifyorder,
     * modifypendingorder, deletependingorder, closeorder) for the account in ORDERBY and returns
     * the ack: ERRORCODE "0" and the order's ORDERID and OPENPRICE, or an error code.
     */
    synchronized JsonObject command(String path, JsonObject in, long now) {
        JsonObject ack = new JsonObject();
        ack.addProperty("TYPE", path);
        ack.addProperty("CORELATIONID", str(in, "CORELATIONID"));
        int code;
        Account a = accounts.get(str(in, "ORDERBY"));
        try {
            code = a == null ? 401 : run(path, a, in, ack, now);
        } catch (NumberFormatException e) {
            code = 300;
        }
        ack.addProperty("ERRORCODE", String.valueOf(code));
        ack.addProperty("ERRORDETAIL", code == 0 ? "" : "error " + code);
        if (code == 0) listener.accept(a, path);
        return ack;
    }

    private int run(String path, Account a, JsonObject in, JsonObject ack, long now) {
        Symbol s = symbols.get(str(in, "SYMBOL"));
        if (s == null) return 405;
        double sl = num(in, "SL"), tp = num(in, "TP");
        Order o;
        switch (path) {
            case "openorder":
            case "openpendingorder": {
                boolean pending = path.equals("openpendingorder");
                int cmd = Integer.parseInt(str(in, "CMD"));
                double volume = num(in, "VOLUME");
                if (pending ? cmd < 2 || cmd > 5 : cmd < 0 || cmd > 1) return 300;
                if (!volumeOk(volume)) return 507;
                double price = pending ? round(s, num(in, "OPENPRICE")) : buys(cmd) ? ask(s, now) : bid(s, now);
                if (pending && !pendingPriceOk(s, cmd, price, now)) return 408;
                int bad = stopsBad(cmd, pending ? price : closingPrice(s, cmd, now), sl, tp);
                if (bad != 0) return bad;
                if (margin(s, volume, price, now) > a.balance + floating(a, now) - usedMargin(a, now)) return 513;
                o = new Order();
                o.ticket = nextTicket++;
                o.symbol = s.code;
                o.cmd = cmd;
                o.volume = volume;
                o.openPrice = price;
                o.sl = sl;
                o.tp = tp;
                o.openTime = now;
                if (pending) {
                    o.expiration = expiry(str(in, "EXPIRYDATE"), now);
                    a.pending.add(o);
                } else {
                    a.positions.add(o);
                    deal(a, o, cmd, volume, price, now);
                }
                break;
            }
            case "modifyorder": {
                o = find(a.positions, str(in, "ORDERID"));
                if (o == null) return 505;
                int bad = stopsBad(o.cmd, closingPrice(symbols.get(o.symbol), o.cmd, now), sl, tp);
                if (bad != 0) return bad;
                o.sl = sl;
                o.tp = tp;
                break;
            }
            case "modifypendingorder": {
                o = find(a.pending, str(in, "ORDERID"));
                if (o == null) return 505;
                double price = round(symbols.get(o.symbol), num(in, "OPENPRICE"));
                if (!pendingPriceOk(symbols.get(o.symbol), o.cmd, price, now)) return 408;
                int bad = stopsBad(o.cmd, price, sl, tp);
                if (bad != 0) return bad;
                o.openPrice = price;
                o.sl = sl;
                o.tp = tp;
                break;
            }
            case "deletependingorder": {
                o = find(a.pending, str(in, "ORDERID"));
                if (o == null) return 505;
                a.pending.remove(o);
                break;
            }
            case "closeorder": {
                o = find(a.positions, str(in, "ORDERID"));
                if (o == null) return 505;
                double volume = str(in, "VOLUME").isEmpty() ? o.volume : num(in, "VOLUME");
                if (volume <= 0 || volume > o.volume + 1e-9) return 507;
                close(a, o, volume, now);
                ack.addProperty("ORDERID", String.valueOf(o.ticket));
                ack.addProperty("OPENPRICE", fmt(symbols.get(o.symbol), a.closed.get(a.closed.size() - 1).closePrice));
                return 0;
            }
            default:
                return 404;
        }
        ack.addProperty("ORDERID", String.valueOf(o.ticket));
        ack.addProperty("OPENPRICE", fmt(symbols.get(o.symbol), o.openPrice));
        return 0;
    }

    /** Fills pending orders the market reached, drops expired ones and closes positions at their stop loss or take profit. */
    synchronized void tick(long now) {
        for (Account a : accounts.values()) {
            boolean changed = false;
            for (Order o : new ArrayList<>(a.pending)) {
                Symbol s = symbols.get(o.symbol);
                double bid = bid(s, now), ask = ask(s, now);
                boolean hit = o.cmd == 2 ? ask <= o.openPrice : o.cmd == 3 ? bid >= o.openPrice
                        : o.cmd == 4 ? ask >= o.openPrice : bid <= o.openPrice;
                if (hit || o.expiration > 0 && now >= o.expiration) {
                    a.pending.remove(o);
                    changed = true;
                }
                if (hit) {
                    o.cmd = o.cmd % 2;
                    o.openPrice = buys(o.cmd) ? ask : bid;
                    o.openTime = now;
                    o.expiration = 0;
                    a.positions.add(o);
                    deal(a, o, o.cmd, o.volume, o.openPrice, now);
                }
            }
            for (Order o : new ArrayList<>(a.positions)) {
                double price = closingPrice(symbols.get(o.symbol), o.cmd, now);
                boolean buy = buys(o.cmd);
                if (o.sl > 0 && (buy ? price <= o.sl : price >= o.sl) || o.tp > 0 && (buy ? price >= o.tp : price <= o.tp)) {
                    close(a, o, o.volume, now);
                    changed = true;
                }
            }
            if (changed) listener.accept(a, "position");
        }
    }

    // ---- reports ------------------------------------------------------------------------------

    private static final String[] CMD_NAMES = {"Buy", "Sell", "Buy Limit", "Sell Limit", "Buy Stop", "Sell Stop"};
    private static final String[] CMD_NAMES_ZH = {"买入", "卖出", "限价买入", "限价卖出", "止损买入", "止损卖出"};

    /** An order as TradeOrderEntity; an open one (position or pending) is valued at the current price. */
    JsonObject order(Account a, Order o, boolean open, boolean zh, long now) {
        Symbol s = symbols.get(o.symbol);
        double current = closingPrice(s, o.cmd, now);
        boolean position = open && o.cmd < 2;
        JsonObject j = new JsonObject();
        j.addProperty("ticket", String.valueOf(o.ticket));
        j.addProperty("tick_price", fmt(s, open ? current : o.closePrice));
        j.addProperty("expiration", time(o.expiration));
        j.addProperty("symbol", s.code);
        j.addProperty("symbol_show", s.show);
        j.addProperty("open_time", time(o.openTime));
        j.addProperty("close_time", time(o.closeTime));
        j.addProperty("cmd", String.valueOf(o.cmd));
        j.addProperty("cmd_name", (zh ? CMD_NAMES_ZH : CMD_NAMES)[o.cmd]);
        j.addProperty("volume", lots(o.volume));
        j.addProperty("open_price", fmt(s, o.openPrice));
        j.addProperty("close_price", fmt(s, open ? current : o.closePrice));
        j.addProperty("sl", o.sl > 0 ? fmt(s, o.sl) : "0");
        j.addProperty("tp", o.tp > 0 ? fmt(s, o.tp) : "0");
        j.addProperty("profit", money(position ? profit(o, current, now) : open ? 0 : o.profit));
        j.addProperty("swaps", "0.00");
        j.addProperty("commission", "0.00");
        j.addProperty("contract_size", lots(s.contract));
        j.addProperty("margin_cal_type", "100");
        j.addProperty("login", a.login);
        j.addProperty("tick_size", fmt(s, Math.pow(10, -s.digits)));
        j.addProperty("value_currency", s.quote);
        return j;
    }

    /**
     * A report list (TradeChiCangResult): pendingOrder = open positions, limitStopOrder = pending
     * orders, closedOrder = trades closed between startDate and endDate (yyyy-MM-dd, inclusive),
     * dayOrder = today's deals. Newest first, paged by page/pageSize when given; null for another path.
     */
    synchronized JsonObject report(Account a, String path, Map<String, String> params, boolean zh, long now) {
        List<Order> list;
        boolean open = true;
        switch (path) {
            case "pendingorder": list = new ArrayList<>(a.positions); break;
            case "limitstoporder": list = new ArrayList<>(a.pending); break;
            case "closedorder": {
                open = false;
                list = new ArrayList<>();
                ZoneId zone = ZoneId.systemDefault();
                String from = params.getOrDefault("startDate", ""), to = params.getOrDefault("endDate", "");
                for (Order o : a.closed) {
                    String day = Instant.ofEpochSecond(o.closeTime).atZone(zone).toLocalDate().toString();
                    if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) list.add(o);
                }
                break;
            }
            case "dayorder": {
                open = false;
                list = new ArrayList<>();
                for (Order o : a.deals) if (o.openTime >= dayStart(now)) list.add(o);
                break;
            }
            default:
                return null;
        }
        Collections.reverse(list);
        int size = parse(params.get("pageSize"), list.size()), page = Math.max(1, parse(params.get("page"), 1));
        size = Math.max(1, size);
        double volume = 0;
        JsonArray rows = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            volume += list.get(i).volume;
            if (i >= (page - 1) * size && i < page * size) rows.add(order(a, list.get(i), open, zh, now));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_count", String.valueOf(list.size()));
        o.addProperty("total_page", String.valueOf((list.size() + size - 1) / size));
        o.addProperty("page", String.valueOf(page));
        o.addProperty("page_size", String.valueOf(size));
        o.add("data", rows);
        o.addProperty("sum_volume", lots(volume));
        o.addProperty("balance", money(a.balance));
        o.addProperty("margin", money(usedMargin(a, now)));
        o.addProperty("margin_so", lots(STOP_OUT_LEVEL));
        return o;
    }

    private static int parse(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The account frame of the position sockets (AccountInfo with POSITION rows), TYPE telling what changed. */
    synchronized JsonObject accountFrame(Account a, String type, long now) {
        double floating = floating(a, now), used = usedMargin(a, now);
        JsonObject o = new JsonObject();
        o.addProperty("ERRORCODE", "0");
        o.addProperty("ERRORDETAIL", "");
        o.addProperty("TYPE", type);
        o.addProperty("BALANCE", money(a.balance));
        o.addProperty("CREDIT", "0.00");
        o.addProperty("EQUITY", money(a.balance + floating));
        o.addProperty("TOTALPROFIT", money(floating));
        o.addProperty("USEDAMOUNT", money(used));
        o.addProperty("FORCECLOSEAMOUNT", money(used * STOP_OUT_LEVEL / 100));
        o.addProperty("INTERESTRATE", "0");
        JsonArray rows = new JsonArray();
        for (Order p : a.positions) {
            Symbol s = symbols.get(p.symbol);
            JsonObject r = new JsonObject();
            r.addProperty("LOGINID", a.login);
            r.addProperty("ORDERID", String.valueOf(p.ticket));
            r.addProperty("SYMBOL", p.symbol);
            r.addProperty("CMD", String.valueOf(p.cmd));
            r.addProperty("VOLUME", lots(p.volume));
            r.addProperty("OPENPRICE", fmt(s, p.openPrice));
            r.addProperty("CLOSEPRICE", fmt(s, closingPrice(s, p.cmd, now)));
            r.addProperty("LASTPRICE", fmt(s, bid(s, now)));
            r.addProperty("OPENTIME", time(p.openTime));
            r.addProperty("DIGITS", String.valueOf(s.digits));
            r.addProperty("SL", p.sl > 0 ? fmt(s, p.sl) : "0");
            r.addProperty("TP", p.tp > 0 ? fmt(s, p.tp) : "0");
            r.addProperty("COMMISSION", "0.00");
            r.addProperty("PROFIT", money(profit(p, closingPrice(s, p.cmd, now), now)));
            r.addProperty("STORAGE", "0.00");
            r.addProperty("TIMESTAMP", String.valueOf(now));
            rows.add(r);
        }
        o.add("POSITION", rows);
        return o;
    }
}
