// Stand-in for the app's back end (platformServer): HTTP, the request envelope and its crypto
// (RSA-wrapped 3DES session key), and the files and images the app loads.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.function.Function;

public class StubServer {
    static final String OK = "990000", RELOGIN = "999996", ERR = "999999";
    static final Gson GSON = new Gson();

    /** A refusal: the result code and msg the app's branches read, plus any fields sent with it. */
    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final String code; final JsonObject extra;
        Fail(String code, String msg, JsonObject extra) { super(msg); this.code = code; this.extra = extra; }
    }
    static Fail fail(String msg) { return new Fail(ERR, msg, null); }
    static Fail fail(String code, String msg) { return new Fail(code, msg, null); }

    final Map<String, Function<Req, JsonObject>> api = new HashMap<>(), legacy = new HashMap<>();
    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool();
    private final PrivateKey rsa;
    final String base;
    final State st;

    private StubServer(String host, int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String pem = new String(res("rsa_private_key.pem"), StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        rsa = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        String seed = new String(res("seed.json"), StandardCharsets.UTF_8).replace("@/", base);
        st = new State(JsonParser.parseString(seed).getAsJsonObject());
        AccountApi.register(this);
        CardApi.register(this);
        InfoApi.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one). */
    public static StubServer start(int port) {
        try { return new StubServer("127.0.0.1", port); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String getUrl() { return base + "json/platformServer"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The last SMS code issued to the phone (the server sends none; a run or test reads it here). */
    public synchronized String smsCode(String phone) { return st.lastSms.get(phone); }
    /** Login phone to user id, for the users registered so far. */
    public synchronized String userId(String phone) { State.User u = st.byPhone(phone); return u == null ? null : u.id; }
    /** Balance (fen) of a card's account: accType "02" wallet, "09" canteen. */
    public synchronized long balance(String cardNo, String accType) { return st.cards.get(cardNo).bal.getOrDefault(accType, 0L); }
    /** State code of an order ("20" unpaid, "60" done, "10" closed), or null. */
    public synchronized String orderState(String orderNo) {
        for (State.Order o : st.orders) if (o.no.equals(orderNo)) return o.state;
        return null;
    }
    /** Sends the user a message, as the server does after a bind or a payment. */
    public synchronized void message(String phone, String title) { st.msg(st.byPhone(phone), title, title); }
    /** The titles of the user's messages, newest first. */
    public synchronized List<String> messages(String phone) {
        List<String> l = new ArrayList<>();
        for (JsonObject m : st.byPhone(phone).msgs) l.add(m.get("title").getAsString());
        return l;
    }
    /** Registers a user as 1000 does (password as its SHA-1 hex) and returns its referral code. */
    public synchronized String addUser(String phone, String pwdSha1) { return st.newUser(phone, pwdSha1).spreadCode; }
    /** The user's own referral code, and the phone of the user whose code it entered (or null). */
    public synchronized String spreadCode(String phone) { return st.byPhone(phone).spreadCode; }
    public synchronized String referrer(String phone) { State.User r = st.users.get(st.byPhone(phone).referrer); return r == null ? null : r.phone; }
    /** Ends the user's session on the server, as a login elsewhere does. */
    public synchronized void dropSession(String phone) { st.byPhone(phone).token = null; }
    /** A user's password-free payment: openFlag ("0" on) and limit in fen, as "0/20000". */
    public synchronized String noPwdPay(String phone) { State.User u = st.byPhone(phone); return u.openFlag + "/" + u.limitAmt; }
    /** A field of a user's record (name, verifyFlag, payPwd, dzsbkFlag, ...). */
    public synchronized String user(String phone, String field) throws ReflectiveOperationException {
        return (String) State.User.class.getDeclaredField(field).get(st.byPhone(phone));
    }
    /** Sets such a field: what a step the app can't take here (the licensed keyboard) would have left. */
    public synchronized void user(String phone, String field, String value) throws ReflectiveOperationException {
        State.User.class.getDeclaredField(field).set(st.byPhone(phone), value);
    }
    /** State of a card ("1" in use, "2" reported lost), or null. */
    public synchronized String cardState(String cardNo) { State.Card c = st.cards.get(cardNo); return c == null ? null : c.state; }
    /** Binds a seed card to a registered user, as a finished card binding leaves it. */
    public synchronized void bind(String phone, String cardNo) { State.User u = st.byPhone(phone); if (st.bind(u, cardNo) == null) u.binds.add(new State.Bind(st.next(), cardNo)); }
    /** The numbers of the cards a user has bound. */
    public synchronized List<String> cardsOf(String phone) { List<String> l = new ArrayList<>(); for (State.Bind b : st.byPhone(phone).binds) l.add(b.cardNo); return l; }
    /** A user's hospital bookings, oldest first, as "docName bookDate state" ("2" booked, "0" cancelled). */
    public synchronized List<String> bookings(String phone) {
        List<String> l = new ArrayList<>();
        for (JsonObject b : st.bookings)
            if (b.get("tel").getAsString().equals(phone)) l.add(b.get("docName").getAsString() + " " + b.get("bookDate").getAsString() + " " + b.get("state").getAsString());
        return l;
    }
    /** The user's water-fee accounts bound on the server. */
    public synchronized List<String> waterAccounts(String phone) { return new ArrayList<>(st.byPhone(phone).water); }
    /** Turns the user's password-free payment on ("0") or off ("1"), as the app's own setting screen does. */
    public synchronized void openFlag(String phone, String flag) { st.byPhone(phone).openFlag = flag; }
    /** Sets the balance (fen) of a card's account, as a top-up at a counter would. */
    public synchronized void setBalance(String cardNo, String accType, long fen) { st.cards.get(cardNo).bal.put(accType, fen); }
    /** A canteen terminal charges a shown code (the scanned text, or the code number it starts with) amt fen from its canteen account. */
    public synchronized void canteenCharge(String code, long amt) {
        String no = code.length() > 36 ? new String(unhex(code.substring(0, 36)), StandardCharsets.US_ASCII).trim() : code;
        for (State.Card c : st.cards.values())
            if (no.equals(c.codeNo)) {
                CardApi.debit(c, "09", amt, "312002");
                st.tx(c.no, "30", "7", "09", "市民中心食堂", "食堂消费", amt);
                c.eatPaid = amt;
                return;
            }
        throw fail("无效的付款码");
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stubserver] listening at " + s.getUrl());
        try { Thread.currentThread().join(); } catch (InterruptedException e) { s.stop(); }
    }

    void on(String code, Function<Req, JsonObject> h) { api.put(code, h); }

    // ---- HTTP
    private void serve(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && p.endsWith("/platformServer")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String out;
                try {
                    synchronized (this) { out = handle(body).toString(); }
                } catch (RuntimeException e) {
                    out = o("result", ERR, "msg", "请求格式错误").toString();
                }
                send(ex, 200, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
            } else if (p.startsWith("/img/")) {
                send(ex, 200, "image/png", png(p));
            } else if (p.startsWith("/avatar/")) {
                byte[] b = null;
                synchronized (this) {
                    State.User u = st.users.get(p.substring(8).replaceAll("\\..*", ""));
                    if (u != null) b = u.avatar;
                }
                if (b == null) send(ex, 404, "text/plain", new byte[0]); else send(ex, 200, "image/" + p.replaceAll(".*\\.", ""), b);
            } else if (p.startsWith("/files/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(p.substring(7)));
            } else if (p.startsWith("/sms/")) {
                // the phone's inbox: the last code sent to it, as a user reads the SMS
                String code;
                synchronized (this) { code = smsCode(p.substring(5)); }
                send(ex, code == null ? 404 : 200, "text/plain", code == null ? new byte[0] : code.getBytes(StandardCharsets.UTF_8));
            } else if (p.equals("/canteen/charge")) {
                // a canteen terminal: ?code=<scanned code>&amt=<fen>
                Map<String, String> q = new HashMap<>();
                for (String kv : String.valueOf(ex.getRequestURI().getQuery()).split("&"))
                    if (kv.contains("=")) q.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                String err = null;
                try { canteenCharge(q.get("code"), Long.parseLong(q.get("amt"))); } catch (RuntimeException e) { err = String.valueOf(e.getMessage()); }
                send(ex, err == null ? 200 : 400, "text/plain;charset=UTF-8", (err == null ? "OK" : err).getBytes(StandardCharsets.UTF_8));
            } else if (p.startsWith("/page/")) {
                String t = p.substring(6);
                send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>"
                        + t + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else send(ex, 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    /** One request: JSON channel or Retrofit (reqCode), flat legacy (trCode), or legacy JsonString envelope. */
    JsonObject handle(String body) {
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        String key = unwrap(in.has("key") ? in.get("key") : in.get("JsonKey"));
        boolean wrapped = !in.has("reqCode") && in.has("JsonString");
        if (wrapped) in = JsonParser.parseString(String.valueOf(des(key, str(in.get("JsonString"))))).getAsJsonObject();
        boolean old = !in.has("reqCode");
        String code = str(in.get(old ? "trCode" : "reqCode"));
        Req r = new Req(this, in, key);
        JsonObject out;
        try {
            Function<Req, JsonObject> h = (old ? legacy : api).get(code);
            if (h == null) throw fail("不支持的交易: " + code);
            out = h.apply(r);
            if (!out.has("result")) out.addProperty("result", old ? "0" : OK);
            if (!out.has("msg")) out.addProperty("msg", "成功");
        } catch (Fail f) {
            out = f.extra == null ? new JsonObject() : f.extra;
            out.addProperty("result", f.code);
            out.addProperty("msg", f.getMessage());
        }
        if (!old) out.addProperty("reqCode", code);
        if (!old) return out;
        JsonObject w = new JsonObject();
        w.addProperty("result", OK);
        w.addProperty("msg", str(out.get("msg")));
        w.addProperty("JsonString", r.e(out.toString()));
        w.addProperty("JsonKey", "");
        return w;
    }

    static String str(JsonElement e) { return e == null || e.isJsonNull() ? null : e.getAsString(); }

    // ---- crypto
    private String unwrap(JsonElement hexKey) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa);
            return new String(c.doFinal(unhex(hexKey.getAsString())), StandardCharsets.UTF_8);
        } catch (Exception e) { return null; }
    }

    private static byte[] des3(int mode, String key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c.doFinal(in);
    }

    /** 3DES-decrypts upper/lower hex with the session key; null when it cannot. */
    static String des(String key, String hex) {
        if (hex == null || key == null) return null;
        if (hex.isEmpty()) return "";
        try { return new String(des3(Cipher.DECRYPT_MODE, key, unhex(hex)), StandardCharsets.UTF_8); } catch (Exception e) { return null; }
    }

    static String enc(String key, String plain) {
        if (plain == null || key == null) return null;
        try { return hex(des3(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8))); } catch (Exception e) { return null; }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    static byte[] unhex(String h) {
        if (h.length() % 2 != 0 || !h.matches("[0-9A-Fa-f]*")) throw new IllegalArgumentException("hex");
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    // SM2 (GM/T 0003 curve) key pair for the QR signing key: {private hex, public 04||x||y hex}.
    private static final BigInteger P = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16),
            A = P.subtract(BigInteger.valueOf(3)),
            N = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123", 16),
            GX = new BigInteger("32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7", 16),
            GY = new BigInteger("BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0", 16);

    static String[] sm2Pair() {
        BigInteger d;
        do d = new BigInteger(256, State.RND); while (d.signum() == 0 || d.compareTo(N.subtract(BigInteger.TWO)) > 0);
        BigInteger[] q = null, g = {GX, GY};
        for (int i = d.bitLength() - 1; i >= 0; i--) {
            q = add(q, q);
            if (d.testBit(i)) q = add(q, g);
        }
        return new String[]{pad(d), "04" + pad(q[0]) + pad(q[1])};
    }

    private static BigInteger[] add(BigInteger[] p, BigInteger[] q) {
        if (p == null) return q;
        if (q == null) return p;
        BigInteger l;
        if (p[0].equals(q[0])) {
            if (!p[1].equals(q[1]) || p[1].signum() == 0) return null;
            l = p[0].pow(2).multiply(BigInteger.valueOf(3)).add(A).multiply(p[1].shiftLeft(1).modInverse(P)).mod(P);
        } else l = q[1].subtract(p[1]).multiply(q[0].subtract(p[0]).modInverse(P)).mod(P);
        BigInteger x = l.pow(2).subtract(p[0]).subtract(q[0]).mod(P);
        return new BigInteger[]{x, l.multiply(p[0].subtract(x)).subtract(p[1]).mod(P)};
    }

    private static String pad(BigInteger v) { return String.format("%064X", v); }

    // ---- files
    private static byte[] res(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IOException("missing class-path resource /stubserver/" + name);
            return in.readAllBytes();
        }
    }

    /** A solid-colour placeholder PNG (96x96 RGB), its colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int c = name.hashCode(), w = 96;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++) {
                int i = y * (1 + 3 * w) + 1 + 3 * x;
                raw[i] = (byte) (96 + (c & 0x7f)); raw[i + 1] = (byte) (96 + (c >> 8 & 0x7f)); raw[i + 2] = (byte) (96 + (c >> 16 & 0x7f));
            }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) { d.write(raw); }
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(o, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        o.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        o.write(type.getBytes(StandardCharsets.US_ASCII));
        o.write(data);
        o.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The update package: an (empty) zip archive named after the version. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(o)) {
            z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            z.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return o.toByteArray();
    }

    // ---- response building
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number && !(v instanceof Integer)) j.addProperty(k, String.valueOf(v));
        else if (v instanceof Number) j.addProperty(k, (Number) v);
        else if (v instanceof Collection) j.add(k, GSON.toJsonTree(v));
        else j.addProperty(k, String.valueOf(v));
    }

    static JsonArray arr(Collection<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }
}
