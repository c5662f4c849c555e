// Stand-in for the app's back end: the in-memory state it keeps (users, codes, cards, orders, records).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static stubserver.StubServer.fail;

final class State {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final SecureRandom RND = new SecureRandom();

    static class User {
        String id, phone, pwd, token, name, certNo, payPwd, sysSign, spreadCode, referrer, rideCard, avatarPath, servicePwd;
        String verifyFlag = "1", openFlag = "1", limitAmt = "10000", dzsbkFlag = "1", dzsbkFailedFlag = "0", depositState = "0";
        String pendName, pendCert, pendPhone;
        long faceOk;
        boolean dealShown;
        byte[] avatar;
        int spreadNum, unread;
        final List<Bind> binds = new ArrayList<>();
        final List<JsonObject> msgs = new ArrayList<>(), coupons = new ArrayList<>(), tickets = new ArrayList<>();
        final List<String> water = new ArrayList<>();
    }

    static class Bind { int bindId; String cardNo; Bind(int i, String c) { bindId = i; cardNo = c; } }

    static class Card {
        String no, face, type, typeName, state, name, certNo, phone, bankNo, bankName, openBankId, codeNo, prikey, pubkey;
        JsonArray accounts;
        final Map<String, Long> bal = new LinkedHashMap<>();
        Long eatPaid; // what a canteen terminal charged the code shown now (7162), null until then
        JsonObject acc(String t) {
            for (JsonElement e : accounts) if (e.getAsJsonObject().get("accType").getAsString().equals(t)) return e.getAsJsonObject();
            return null;
        }
        String mainAcc() { return accounts.get(0).getAsJsonObject().get("accType").getAsString(); }
        long balance() { return bal.getOrDefault(mainAcc(), 0L); }
        long canteen() { return bal.getOrDefault("09", -1L); }
    }

    static class Tx {
        int no; String cardNo, tradeType, consumeType, accKind, bizName, desc, state = "0", arrears = "0";
        String busLine, startPlace, finishPlace, bikeNo, termNo;
        long amt, coupon; LocalDateTime time, start, finish;
    }

    static class Order {
        String no, kind, userId, cardNo, accType, desc, state = "20", payWay = "", bizId, termNo;
        long amt; LocalDateTime time = LocalDateTime.now();
    }

    static class Park {
        String id, userId, cardNo, deviceCode, space, sub, name, area, state = "1";
        long amt; LocalDateTime start = LocalDateTime.now(), end;
    }

    static class Sms { String code; long exp, ok; }

    final JsonObject seed;
    final String secret = hex(16);
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final List<Tx> txs = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Park> parks = new ArrayList<>();
    final List<JsonObject> bookings = new ArrayList<>(), applies = new ArrayList<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    int seq = 1000;

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject o = e.getAsJsonObject();
            Card c = new Card();
            c.no = str(o, "cardNo"); c.face = str(o, "cardFaceNo"); c.type = str(o, "cardType"); c.typeName = str(o, "cardTypeName");
            c.state = str(o, "cardState"); c.name = str(o, "name"); c.certNo = str(o, "certNo"); c.phone = str(o, "reservePhone");
            c.bankNo = str(o, "bankAccNo"); c.bankName = str(o, "bankName"); c.openBankId = str(o, "openBankId");
            c.accounts = o.getAsJsonArray("accounts");
            for (JsonElement a : c.accounts) c.bal.put(str(a.getAsJsonObject(), "accType"), a.getAsJsonObject().get("balance").getAsLong());
            cards.put(c.no, c);
            for (JsonElement h : o.getAsJsonArray("history")) {
                JsonObject x = h.getAsJsonObject();
                LocalDateTime t = LocalDate.now().minusDays(x.get("daysAgo").getAsInt()).atTime(LocalTime.parse(str(x, "at")));
                Tx tx = tx(c.no, str(x, "tradeType"), str(x, "consumeType"), str(x, "accKind"), str(x, "bizName"), str(x, "desc"), x.get("amt").getAsLong());
                tx.time = tx.start = t; tx.state = x.has("state") ? str(x, "state") : "0"; tx.arrears = x.has("arrears") ? str(x, "arrears") : "0";
                tx.busLine = str(x, "busLine"); tx.startPlace = str(x, "startPlace"); tx.finishPlace = str(x, "finishPlace"); tx.bikeNo = str(x, "bikeNo");
                if (x.has("minutes")) tx.finish = t.plusMinutes(x.get("minutes").getAsInt());
                if (x.has("coupon")) tx.coupon = x.get("coupon").getAsLong();
            }
        }
        // ready users: registered, real-named, their pay password set and cards bound (where the seed gives them)
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "phone"), str(o, "pwdSha1"));
            u.verifyFlag = "0"; u.name = str(o, "name"); u.certNo = str(o, "certNo"); u.payPwd = str(o, "payPwd");
            for (JsonElement c : o.getAsJsonArray("bound")) u.binds.add(new Bind(next(), c.getAsString()));
            if (o.has("water")) for (JsonElement w : o.getAsJsonArray("water")) u.water.add(w.getAsString());
            if (!u.binds.isEmpty()) rideCard(u);
        }
        for (JsonElement e : seed.getAsJsonArray("applies")) applies.add(e.getAsJsonObject());
    }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    static String now() { return LocalDateTime.now().format(TS); }
    static String digits(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(RND.nextInt(10)); return b.toString(); }
    static String hex(int bytes) { byte[] b = new byte[bytes]; RND.nextBytes(b); return StubServer.hex(b); }
    synchronized int next() { return ++seq; }
    String orderNo() { return LocalDateTime.now().format(NO) + next(); }

    User byPhone(String p) { for (User u : users.values()) if (u.phone.equals(p)) return u; return null; }
    User byToken(String t) { for (User u : users.values()) if (t.equals(u.token)) return u; return null; }
    final Set<String> issued = new HashSet<>();
    User bySpread(String c) { for (User u : users.values()) if (c.equals(u.spreadCode)) return u; return null; }
    Card byFace(String f) { for (Card c : cards.values()) if (c.face.equals(f)) return c; return null; }

    User newUser(String phone, String pwd) {
        User u = new User();
        u.id = String.valueOf(20000000 + next()); u.phone = phone; u.pwd = pwd; u.spreadCode = "S" + u.id.substring(3);
        users.put(u.id, u);
        msg(u, "注册成功", "欢迎使用温岭市民卡，您的账号已注册成功。");
        return u;
    }

    void msg(User u, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", String.valueOf(next())); m.addProperty("title", title);
        m.addProperty("content", content); m.addProperty("createTime", now());
        u.msgs.add(0, m);
        u.unread++;
    }

    String issue(String phone, String type) {
        Sms s = new Sms();
        s.code = digits(6); s.exp = System.currentTimeMillis() + 300_000;
        sms.put(phone + "#" + type, s); lastSms.put(phone, s.code);
        System.out.println("[stubserver] SMS code for " + phone + " (type " + type + "): " + s.code);
        return s.code;
    }

    /** Checks a code (3001/1006); a passed code marks (phone, type) verified for the next step. */
    void check(String phone, String type, String code) {
        Sms s = sms.get(phone + "#" + type);
        if (s == null || s.code == null || System.currentTimeMillis() > s.exp) throw fail("验证码已失效，请重新获取");
        if (!s.code.equals(code)) throw fail("验证码错误");
        s.code = null; s.ok = System.currentTimeMillis();
    }

    /** Consumes a recent 3001 pass for the phone under one of the types. */
    void passed(String phone, String... types) {
        for (String t : types) {
            Sms s = sms.get(phone + "#" + t);
            if (s != null && s.ok > 0 && System.currentTimeMillis() - s.ok < 600_000) { sms.remove(phone + "#" + t); return; }
        }
        throw fail("请先完成短信验证");
    }

    Tx tx(String cardNo, String tradeType, String consumeType, String accKind, String bizName, String desc, long amt) {
        Tx t = new Tx();
        t.no = next(); t.cardNo = cardNo; t.tradeType = tradeType; t.consumeType = consumeType; t.accKind = accKind;
        t.bizName = bizName; t.desc = desc; t.amt = amt; t.time = LocalDateTime.now(); t.termNo = "T" + t.no;
        txs.add(t);
        return t;
    }

    List<Card> cardsOf(User u) { List<Card> l = new ArrayList<>(); for (Bind b : u.binds) l.add(cards.get(b.cardNo)); return l; }
    Bind bind(User u, String cardNo) { for (Bind b : u.binds) if (b.cardNo.equals(cardNo)) return b; return null; }

    Card myCard(User u, String cardNo) {
        if (cardNo == null || bind(u, cardNo) == null) throw fail("未找到该卡片");
        return cards.get(cardNo);
    }

    Card rideCard(User u) {
        if (u.rideCard == null && !u.binds.isEmpty()) u.rideCard = u.binds.get(0).cardNo;
        if (u.rideCard == null) throw fail("请先绑定卡片");
        return cards.get(u.rideCard);
    }

    List<Tx> txOf(User u) {
        Set<String> mine = new HashSet<>(); for (Bind b : u.binds) mine.add(b.cardNo);
        List<Tx> l = new ArrayList<>(); for (Tx t : txs) if (mine.contains(t.cardNo)) l.add(t);
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    /** Code of the first kind of arrears the user has, or null: bus/e-bike 700000, bike 700004, parking 700014. */
    String arrears(User u) {
        for (Tx t : txOf(u)) if ("2".equals(t.arrears)) return "2".equals(t.consumeType) ? "700004" : "700000";
        for (Park p : parks) if (p.userId.equals(u.id) && "2".equals(p.state)) return "700014";
        return null;
    }

    static long minutes(LocalDateTime a, LocalDateTime b) { return Duration.between(a, b).toMinutes(); }
}
