// Stand-in for the app's back end: cards, orders and payment, transactions, ride/canteen codes,
// bus, bike and parking records with arrears, water bills.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.State.*;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.*;

import static stubserver.StubServer.*;

final class CardApi {
    private CardApi() { }

    // ---- payment rules
    static void pwd(Req r, User u, String p) {
        if (u.payPwd == null) throw fail("请先设置支付密码");
        if (!u.payPwd.equals(p)) throw fail("590001", "支付密码错误");
    }

    /** A sent password must match; none (or an empty one) passes only within the no-password limit, else 590008. */
    static void pay(Req r, User u, long amt) {
        String p = r.has("payPwd") ? r.d("payPwd") : null;
        if (p != null && (!p.isEmpty() || "".equals(u.payPwd))) pwd(r, u, p);
        else if (!"0".equals(u.openFlag) || amt > Long.parseLong(u.limitAmt)) throw fail("590008", "超出免密支付额度，请输入支付密码");
    }

    static void debit(Card c, String acc, long amt, String code) {
        if (!"1".equals(c.state)) throw fail("该卡已挂失或注销，无法支付");
        long b = c.bal.getOrDefault(acc, 0L);
        if (b < amt) throw fail(code, "卡内余额不足，请先充值");
        c.bal.put(acc, b - amt);
    }

    static List<Tx> days(List<Tx> l, String queryDay) {
        int n;
        try { n = Integer.parseInt(queryDay); } catch (Exception e) { return l; }
        if (n <= 0) return l;
        LocalDateTime from = LocalDate.now().minusDays(n).atStartOfDay();
        List<Tx> o = new ArrayList<>();
        for (Tx t : l) if (!t.time.isBefore(from)) o.add(t);
        return o;
    }

    static JsonObject txItem(Tx t) {
        return o("tradeNo", String.valueOf(t.no), "tradeType", t.tradeType, "consumeType", t.consumeType, "accKind", t.accKind, "bizName", t.bizName,
                "tradeDesc", t.desc, "tradeAmt", t.amt, "tradeTime", t.time.format(State.TS), "tradeState", t.state, "cardNo", t.cardNo);
    }

    static JsonObject cardItem(User u, Card c, Bind b) {
        return o("cardNo", c.no, "cardFaceNo", c.face, "cardType", c.type, "cardTypeName", c.typeName, "cardState", c.state, "balance", c.balance(),
                "catenBalance", Math.max(0, c.canteen()), "name", c.name, "bankName", c.bankName, "bindId", b.bindId,
                "defaultPayFlag", c.no.equals(u.rideCard) ? "0" : "1", "isparent", c.certNo.equals(u.certNo) ? "0" : "1", "bindType", "1",
                "bindOrg", c.openBankId, "trvBalance", c.bal.getOrDefault("10", 0L), "mzBalance", c.bal.getOrDefault("11", 0L));
    }

    static Order order(State st, User u, String no) {
        for (Order o : st.orders) if (o.no.equals(no) && o.userId.equals(u.id)) return o;
        throw fail("订单不存在");
    }

    static JsonObject orderItem(Order o, State st) {
        Card c = o.cardNo == null ? null : st.cards.get(o.cardNo);
        return o("orderNo", o.no, "orderAmt", o.amt, "realAmt", o.amt, "orderDesc", o.desc, "orderState", o.state,
                "orderTime", o.time.format(State.TS), "accNo", c == null ? null : c.face, "payWay", o.payWay);
    }

    /** Gives a card its QR profile: code number and SM2 signing key pair. */
    static void qr(Card c) {
        if (c.codeNo != null) return;
        String[] k = sm2Pair();
        c.codeNo = "88" + c.no; c.prikey = k[0]; c.pubkey = k[1];
    }

    /** The signed "online string" (hex, 195 bytes; expiry seconds at bytes 191..195 as ChenCheQcode reads it). */
    static String online(State st, Card c, String acc, long expMs) {
        qr(c);
        try {
            ByteBuffer b = ByteBuffer.allocate(195);
            b.put(String.format("%-18s%-18s%-2s%-4s", c.codeNo, c.no, acc, c.type).getBytes(StandardCharsets.US_ASCII)).put(unhex(c.pubkey));
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] mac = md.digest((st.secret + c.codeNo + acc + expMs).getBytes(StandardCharsets.UTF_8));
            b.put(mac).put(md.digest(mac));
            b.position(191);
            b.putInt((int) (expMs / 1000));
            return hex(b.array());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String fmt(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(State.TS); }

    static long parkFee(State st, Park p) {
        JsonObject rt = st.seed.getAsJsonObject("parkingRate");
        long sec = java.time.Duration.between(p.start, p.end).getSeconds(), unit = rt.get("unitMinutes").getAsLong() * 60;
        return sec < rt.get("freeMinutes").getAsLong() * 60 ? 0 : Math.max(1, (sec + unit - 1) / unit) * rt.get("unitFee").getAsLong();
    }

    static Park park(State st, User u, String id) {
        for (Park p : st.parks) if (p.id.equals(id) && p.userId.equals(u.id)) return p;
        throw fail("停车记录不存在");
    }

    static JsonObject parkItem(State st, Park p) {
        Card c = st.cards.get(p.cardNo);
        String take = p.end == null ? null : String.valueOf(State.minutes(p.start, p.end));
        return o("recordId", p.id, "parkingName", p.name, "pakingArea", p.area, "parkingSpaceNumber", p.space, "beathno", p.space,
                "startTime", p.start.format(State.TS), "endTime", p.end == null ? null : p.end.format(State.TS), "takeTime", take,
                "cardNo", p.cardNo, "cardTypeName", c.typeName, "recordState", p.state, "Amt", p.amt, "couponAmt", "0", "coupon_amt", "0",
                "originalAmt", p.amt);
    }

    /** Pays pending ride arrears (bus/e-bike or bike) of the user from each ride's card. */
    static JsonObject payArrears(State st, Req r, User u, String ids, String... types) {
        Set<String> want = ids == null ? null : new HashSet<>(Arrays.asList(ids.split(",")));
        List<Tx> due = new ArrayList<>();
        long sum = 0;
        for (Tx t : st.txOf(u))
            if ("2".equals(t.arrears) && Arrays.asList(types).contains(t.consumeType) && (want == null || want.contains(String.valueOf(t.no)))) { due.add(t); sum += t.amt; }
        if (due.isEmpty()) throw fail("没有待补缴的记录");
        pay(r, u, sum);
        Map<String, Long> per = new HashMap<>();
        for (Tx t : due) per.merge(t.cardNo, t.amt, Long::sum);
        for (Map.Entry<String, Long> e : per.entrySet()) if (st.cards.get(e.getKey()).balance() < e.getValue()) throw fail("312601", "卡内余额不足，请先充值");
        for (Tx t : due) {
            Card c = st.cards.get(t.cardNo);
            debit(c, c.mainAcc(), t.amt, "312601");
            t.arrears = "1"; t.state = "0";
        }
        st.msg(u, "补缴成功", "您已成功补缴" + due.size() + "笔欠费，共" + sum + "分。");
        return o("msg", "补缴成功");
    }

    static void register(StubServer s) {
        State st = s.st;
        // cards
        s.on("3122", r -> {
            User u = r.user();
            if (u.rideCard == null && !u.binds.isEmpty()) st.rideCard(u);
            List<JsonObject> l = new ArrayList<>();
            for (Bind b : u.binds) {
                JsonObject it = cardItem(u, st.cards.get(b.cardNo), b);
                if (b.cardNo.equals(u.rideCard)) l.add(0, it); else l.add(it);
            }
            return o("openBankId", u.rideCard == null ? null : st.cards.get(u.rideCard).openBankId, "data", arr(l));
        });
        s.on("3123", r -> {
            User u = r.user();
            for (Bind b : u.binds)
                if (String.valueOf(b.bindId).equals(r.s("bindId"))) {
                    Card c = st.cards.get(b.cardNo);
                    return o("balance", c.balance(), "cardFaceNo", r.e(c.face), "cardNo", r.e(c.no), "cardState", c.state, "cardType", c.type,
                            "cardTypeName", c.typeName, "openBankId", c.openBankId);
                }
            throw fail("未找到该卡片");
        });
        s.on("3124", r -> {
            User u = r.user();
            Bind b = null;
            for (Bind x : u.binds) if (String.valueOf(x.bindId).equals(r.s("bindId"))) b = x;
            if (b == null) throw fail("未找到该卡片");
            pwd(r, u, AccountApi.pin(r, "payPwd"));
            u.binds.remove(b);
            if (b.cardNo.equals(u.rideCard)) u.rideCard = u.binds.isEmpty() ? null : u.binds.get(0).cardNo;
            return o("msg", "解绑成功");
        });
        s.on("3125", r -> {
            User u = r.user();
            Card c = null;
            for (Bind x : u.binds) if (String.valueOf(x.bindId).equals(r.s("bindId"))) c = st.cards.get(x.cardNo);
            if (c == null || r.has("cardNo") && !c.no.equals(r.d("cardNo"))) throw fail("未找到该卡片");
            pwd(r, u, AccountApi.pin(r, "payPwd"));
            if (!"1".equals(c.state)) throw fail("该卡已挂失或注销");
            c.state = "2";
            st.msg(u, "挂失成功", "卡号" + c.face + "已挂失。");
            return o("msg", "挂失成功");
        });
        s.on("3126", r -> {
            User u = r.user();
            JsonObject br = null;
            for (JsonElement e : st.seed.getAsJsonArray("branches")) if (e.getAsJsonObject().get("brchId").getAsString().equals(r.s("bankBrchNo"))) br = e.getAsJsonObject();
            if (br == null) throw fail("请选择领卡网点");
            Card c = st.myCard(u, r.d("cardNo"));
            if (!"2".equals(c.state)) throw fail("该卡未挂失，无需补卡");
            pwd(r, u, AccountApi.pin(r, "payPwd"));
            st.applies.add(o("certNo", c.certNo, "cardNo", c.no, "brchId", br.get("brchId").getAsString(), "applyDate", LocalDate.now().toString(),
                    "applyState", "1", "applystateName", "已受理"));
            return o("msg", "补卡申请已提交，请到" + br.get("brchName").getAsString() + "领取");
        });
        s.on("6202", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : Req.objs(st.seed.getAsJsonArray("branches")))
                if (b.get("openBankId").getAsString().equals(r.s("openBankId"))) l.add(b);
            return o("data", arr(r.page(l)));
        });
        s.on("5400", r -> {
            User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            String c = r.cert("certNo", null), n = r.s("name");
            if (c == null || !c.equalsIgnoreCase(u.certNo) || !Objects.equals(n, u.name)) throw fail("499992", "身份信息与实名信息不一致");
            JsonElement fee = st.seed.getAsJsonObject("fees").get(r.s("feeType", ""));
            if (fee == null) throw fail("费用类型错误");
            Order o = new Order();
            o.no = st.orderNo(); o.kind = "replace"; o.userId = u.id; o.amt = fee.getAsLong(); o.desc = "补卡工本费";
            st.orders.add(o);
            return o("orderNo", o.no, "orderTime", o.time.format(State.TS), "orderAmt", o.amt, "orderDesc", o.desc);
        });
        s.on("3115", r -> {
            User u = r.user();
            String c = r.cert("certNo", u);
            boolean holder = false; // the name sent must be the card holder's
            for (Card k : st.cards.values()) holder |= c != null && c.equalsIgnoreCase(k.certNo) && Objects.equals(k.name, r.s("name"));
            for (int i = st.applies.size() - 1; holder && i >= 0; i--)
                if (st.applies.get(i).get("certNo").getAsString().equalsIgnoreCase(c)) return st.applies.get(i).deepCopy();
            throw fail("未查询到制卡申请");
        });
        s.on("3120", r -> {
            User u = r.user();
            Card c = st.byFace(r.need(r.d("cardFaceNo"), "请输入卡号"));
            if (c == null) throw fail("卡号不存在");
            if ("9".equals(c.state)) throw fail("该卡已注销");
            if (!c.phone.equals(r.d("reservePhone"))) throw fail("预留手机号不正确");
            if (st.bind(u, c.no) != null) throw fail("该卡已绑定");
            return o("msg", "校验通过，验证码将发送至预留手机");
        });
        s.on("3121", r -> {
            User u = r.user();
            Card c = st.byFace(r.need(r.d("cardFaceNo"), "请输入卡号"));
            String p = r.d("reservePhone");
            if (c == null || !c.phone.equals(p)) throw fail("卡号或预留手机号不正确");
            if (st.bind(u, c.no) != null) throw fail("该卡已绑定");
            st.passed(p, "20");
            u.binds.add(new Bind(st.next(), c.no));
            st.rideCard(u);
            st.msg(u, "绑卡成功", "卡号" + c.face + "已绑定。");
            return o("msg", "绑定成功");
        });
        s.on("7000", r -> {
            Card c = st.rideCard(r.user());
            return o("data", arr(List.of(o("cardNo", c.no, "cardType", c.type, "cardTypeName", c.typeName))));
        });
        s.on("7001", r -> {
            User u = r.user();
            Card c = st.myCard(u, r.d("cardNo"));
            if (!"1".equals(c.state)) throw fail("该卡已挂失或注销");
            u.rideCard = c.no;
            return o("msg", "设置成功", "data", arr(List.of(o("cardNo", c.no, "cardType", c.type, "cardTypeName", c.typeName))));
        });
        s.on("3134", r -> {
            User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            Card c = st.byFace(r.need(r.d("cardFaceNo"), "请选择卡片"));
            if (c == null) throw fail("卡号不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : Req.objs(c.accounts)) l.add(o("accType", a.get("accType").getAsString(), "accName", a.get("accName").getAsString()));
            return o("list", arr(l));
        });
        s.on("3132", r -> {
            User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            Card c = st.byFace(r.need(r.d("cardFaceNo"), "请选择卡片"));
            if (c == null) throw fail("卡号不存在");
            JsonObject a = c.acc(c.mainAcc());
            return o("balance", c.balance(), "accLimitAmt", a.get("accLimitAmt").getAsString(), "lowRechgAmt", a.get("lowRechgAmt").getAsString(), "freezeAmt", "0");
        });
        s.on("3133", r -> {
            User u = r.user();
            Card c = st.myCard(u, r.d("cardNo"));
            String acpt = r.s("acptType", ""), kind = r.s("accKind", "");
            List<JsonObject> l = new ArrayList<>();
            for (Tx t : days(st.txOf(u), r.s("queryDay", "")))
                if (t.cardNo.equals(c.no) && (acpt.isEmpty() || acpt.equals("1") == t.tradeType.matches("10|20")) && (kind.isEmpty() || kind.equals(t.accKind)))
                    l.add(txItem(t));
            return o("data", arr(r.page(l)));
        });
        s.on("7239", r -> {
            User u = r.user();
            String cn = r.has("cardNo") ? st.myCard(u, r.d("cardNo")).no : null, type = r.s("type", "0"), flag = r.s("flag", "0");
            String from = r.s("startDate", ""), to = r.s("endDate", "");
            List<String> types = Arrays.asList(type.split(","));
            List<JsonObject> l = new ArrayList<>();
            for (Tx t : st.txOf(u)) {
                String d = t.time.toLocalDate().toString();
                if (cn != null && !cn.equals(t.cardNo) || !from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0) continue;
                if (!"0".equals(type) && !types.contains(t.consumeType)) continue;
                if ("1".equals(flag) && !"1".equals(t.arrears) || "2".equals(flag) && !"2".equals(t.arrears) || "3".equals(flag) && !"0".equals(t.arrears)) continue;
                l.add(txItem(t));
            }
            return o("data", arr(r.page(l)));
        });
        s.on("7240", r -> {
            User u = r.user();
            String no = r.d("actionNo");
            for (Tx t : st.txOf(u))
                if (String.valueOf(t.no).equals(no)) {
                    String f = t.finish == null ? null : t.finish.format(State.TS);
                    return o("data", o("ACTION_NO", t.no, "CARD_NO", t.cardNo, "BIZ_NAME", t.bizName, "ACC_KIND", t.accKind, "AMT", (int) t.amt,
                            "STATE", t.state, "TR_DATE", t.time.format(State.TS), "COUPON_AMT", t.coupon, "BUS_LINE", t.busLine,
                            "START_TIME", t.start == null ? null : t.start.format(State.TS), "FINISH_TIME", f, "START_PLACE", t.startPlace,
                            "FINISH_PLACE", t.finishPlace, "BIKE_ID", t.bikeNo, "ROUND_TIME", t.finish == null ? null : String.valueOf(State.minutes(t.start, t.finish)),
                            "TERM_TR_NO", t.termNo));
                }
            throw fail("交易记录不存在");
        });

        // orders and payment
        s.on("5100", r -> {
            User u = r.user();
            Card c = st.byFace(r.need(r.d("cardFaceNo"), "请选择卡片"));
            if (c == null) throw fail("卡号不存在");
            if (!"1".equals(c.state)) throw fail("该卡已挂失或注销，不能充值");
            JsonObject a = c.acc(r.s("accType", ""));
            if (a == null) throw fail("请选择充值账户");
            long amt = r.amount(r.d("rechgAmt"), "请输入正确的充值金额"), bal = c.bal.getOrDefault(a.get("accType").getAsString(), 0L);
            if (amt < a.get("lowRechgAmt").getAsLong()) throw fail("充值金额不能低于" + a.get("lowRechgAmt").getAsLong() / 100.0 + "元");
            if (bal + amt > a.get("accLimitAmt").getAsLong()) throw fail("充值后余额将超过账户上限");
            Order o = new Order();
            o.no = st.orderNo(); o.kind = "recharge"; o.userId = u.id; o.cardNo = c.no; o.accType = a.get("accType").getAsString(); o.amt = amt;
            o.desc = a.get("accName").getAsString() + "充值";
            st.orders.add(o);
            return o("orderNo", o.no, "orderTime", o.time.format(State.TS), "name", c.name);
        });
        s.on("5101", r -> {
            User u = r.user();
            Order o = order(st, u, r.s("orderNo"));
            Card c = o.cardNo != null ? st.cards.get(o.cardNo) : st.rideCard(u);
            if (c.bankNo == null) throw fail("未绑定银行卡");
            return o("accNo", c.bankNo);
        });
        s.on("5103", r -> {
            r.user();
            String acc = r.d("cardFaceNo");
            for (Card c : st.cards.values()) if (c.bankNo != null && c.bankNo.equals(acc)) return o("isExists", "0", "cardNo", r.e(c.no));
            return o("isExists", "1");
        });
        s.on("5900", r -> {
            User u = r.user();
            Order od = order(st, u, r.s("orderNo"));
            if (!"20".equals(od.state)) throw fail("订单已支付或已关闭");
            String way = r.s("payWay", ""), cn = r.d("cardNo");
            switch (way) {
                case "00": {
                    Card c = st.myCard(u, cn);
                    if (!"merchant".equals(od.kind)) throw fail("该订单不支持卡账户支付");
                    pay(r, u, od.amt);
                    debit(c, c.mainAcc(), od.amt, "312601");
                    st.tx(c.no, "30", "9", c.mainAcc(), od.desc, "商户消费", od.amt);
                    od.cardNo = c.no;
                    break;
                }
                case "05": {
                    Card c = cn != null && !cn.isEmpty() ? st.myCard(u, cn) : od.cardNo != null ? st.cards.get(od.cardNo) : st.rideCard(u);
                    if (c.bankNo == null) throw fail("未绑定银行卡");
                    pay(r, u, od.amt);
                    break;
                }
                case "01":
                case "02": {
                    String amt = String.format("%.2f", od.amt / 100.0), ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = State.hex(8);
                    if ("02".equals(way)) return o("payRequestPara", "biz_content=" + URLEncoder.encode("{\"out_trade_no\":\"" + od.no
                            + "\",\"total_amount\":\"" + amt + "\",\"subject\":\"" + od.desc + "\"}", StandardCharsets.UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + ts);
                    String prepay = "wx" + od.no;
                    return o("prepay_id", prepay, "nonce_str", nonce, "timestamp", ts, "mypackage", "Sign=WXPay",
                            "sign", hex(sha(prepay + nonce + ts + st.secret)).substring(0, 32));
                }
                default: throw fail("请选择支付方式");
            }
            if ("recharge".equals(od.kind)) {
                Card c = st.cards.get(od.cardNo);
                c.bal.merge(od.accType, od.amt, Long::sum);
                st.tx(c.no, "10", "a", od.accType, "账户充值", od.desc, od.amt);
            } else if ("replace".equals(od.kind))
                st.applies.add(o("certNo", u.certNo, "applyDate", LocalDate.now().toString(), "applyState", "1", "applystateName", "已受理"));
            od.state = "60"; od.payWay = way;
            st.msg(u, "支付成功", od.desc + "支付成功，金额" + od.amt / 100.0 + "元。");
            return o("msg", "支付成功");
        });
        s.on("5200", r -> {
            User u = r.user();
            JsonObject m = null;
            for (JsonObject x : Req.objs(st.seed.getAsJsonArray("merchants"))) if (x.get("bizId").getAsString().equals(r.s("bizId"))) m = x;
            if (m == null) throw fail("商户不存在");
            Order o = new Order();
            o.no = st.orderNo(); o.kind = "merchant"; o.userId = u.id; o.amt = r.amount(r.d("tradeAmt"), "请输入正确的金额");
            o.bizId = m.get("bizId").getAsString(); o.desc = m.get("bizName").getAsString(); o.termNo = r.s("termNo");
            st.orders.add(o);
            return o("orderNo", o.no);
        });
        s.on("5201", r -> {
            Order o = order(st, r.user(), r.s("orderNo"));
            if (!"20".equals(o.state)) throw fail("订单已支付或已关闭");
            return o("bizId", o.bizId, "orderDesc", o.desc, "orderAmt", o.amt);
        });
        s.on("3131", r -> { User u = r.user(); return o("limitAmt", r.e(u.limitAmt), "openFlag", u.openFlag); });
        s.on("3130", r -> {
            User u = r.user();
            String f = r.s("openFlag", "");
            if (!f.matches("[01]")) throw fail("参数错误");
            if ("0".equals(f)) u.limitAmt = String.valueOf(r.amount(r.d("limitAmt"), "请选择免密额度"));
            u.openFlag = f;
            return o("msg", "0".equals(f) ? "小额免密支付已开通" : "小额免密支付已关闭");
        });
        for (String code : new String[]{"5102", "5202"})
            s.on(code, r -> {
                User u = r.user();
                String f = r.s("orderState", "");
                List<JsonObject> l = new ArrayList<>();
                for (int i = st.orders.size() - 1; i >= 0; i--) {
                    Order o = st.orders.get(i);
                    if (o.userId.equals(u.id) && "merchant".equals(o.kind) == code.equals("5202") && (f.isEmpty() || f.equals(o.state))) l.add(orderItem(o, st));
                }
                // the lists read a first page without data as "no orders"
                l = r.page(l);
                return l.isEmpty() && r.i("pageNum", 1) <= 1 ? o() : o("data", arr(l));
            });
        s.on("5000", r -> {
            Order o = order(st, r.user(), r.s("orderNo"));
            if (!"20".equals(o.state)) throw fail("只能取消待支付的订单");
            o.state = "10";
            return o("msg", "订单已取消");
        });
        s.on("5001", r -> {
            Order o = order(st, r.user(), r.s("orderNo"));
            if ("20".equals(o.state)) throw fail("待支付的订单请先取消");
            st.orders.remove(o);
            return o("msg", "订单已删除");
        });

        // ride and canteen codes
        s.on("7011", r -> {
            User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            Card c = st.rideCard(u);
            if (!"1".equals(c.state)) throw fail("700005", "该卡已挂失或注销，不能乘车");
            String a = st.arrears(u);
            if (a != null) throw fail(a, "700014".equals(a) ? "您有未缴的停车费，请先补缴" : "700004".equals(a) ? "您有未缴的自行车费用，请先补缴" : "您有未缴的乘车费用，请先补缴");
            long exp = System.currentTimeMillis() + 3_600_000;
            qr(c);
            return o("voucherType", "1", "codeNo", c.codeNo, "BusVoucher", r.e(online(st, c, "02", exp)), "ExpStamp", exp,
                    "Exp", fmt(exp), "cardNo", c.no, "cardType", c.type, "cardTypeName", c.typeName, "pubkey", c.pubkey, "healthCode", "");
        });
        s.on("1020", r -> {
            User u = r.user();
            String n = r.d("cardNo");
            for (Card c : st.cardsOf(u)) {
                qr(c);
                if (c.no.equals(n) || c.codeNo.equals(n)) return o("prikey", r.e(c.prikey), "pubkey", c.pubkey);
            }
            throw fail("未找到该卡片");
        });
        for (String code : new String[]{"7164", "7160"})
            s.on(code, r -> {
                User u = r.user();
                Card c = canteen(st, u);
                if (c.canteen() <= 0) throw new Fail("312002", "食堂账户余额不足", o("catenBalance", r.e("0")));
                long exp = System.currentTimeMillis() + 3_600_000;
                c.eatPaid = null;
                String v = r.e(online(st, c, "09", exp));
                return o("voucherType", "1", "cardNo", c.no, "cardTypeName", c.typeName, "catenBalance", r.e(String.valueOf(c.canteen())),
                        "carVoucher", v, "BusVoucher", v, "ExpStamp", exp, "Exp", fmt(exp), "codeNo", c.codeNo, "pubkey", c.pubkey, "healthCode", "");
            });
        s.on("7161", r -> {
            Card c = canteen(st, r.user());
            List<JsonObject> l = new ArrayList<>();
            long t = System.currentTimeMillis();
            for (int i = 1; i <= 5; i++) l.add(o("offlineVoucher", online(st, c, "09", t + i * 3_600_000L)));
            return o("createTime", State.now(), "data", arr(l));
        });
        s.on("7162", r -> {
            Card c = st.myCard(r.user(), r.d("cardNo"));
            return c.eatPaid == null ? o("resultFlag", "1") : o("resultFlag", "0", "trAmt", c.eatPaid);
        });
        s.on("7163", r -> {
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (Tx t : st.txOf(u))
                if ("09".equals(t.accKind) && "30".equals(t.tradeType))
                    l.add(o("bizName", t.bizName, "consumeTypeName", t.desc, "cardNo", t.cardNo, "trDate", t.time.format(State.TS),
                            "consumeAmt", t.amt, "couponAmt", t.coupon, "originalAmt", t.amt + t.coupon));
            int z = Math.max(1, r.i("pageSize", 10));
            return o("totalCount", String.valueOf(l.size()), "totalPage", String.valueOf((l.size() + z - 1) / z), "currPage", r.s("pageNum", "1"), "data", arr(r.page(l)));
        });

        // bus, bike, e-bike records and arrears
        s.on("7002", r -> {
            User u = r.user();
            boolean due = "0".equals(r.s("flag"));
            long sum = 0;
            List<JsonObject> l = new ArrayList<>();
            for (Tx t : days(st.txOf(u), r.s("queryDay", "")))
                if ("1".equals(t.consumeType) && (!due || "2".equals(t.arrears))) {
                    if ("2".equals(t.arrears)) sum += t.amt;
                    l.add(o("busNo", String.valueOf(t.no), "busName", t.busLine, "busType", t.finish == null ? "0" : "1", "cardNo", t.cardNo,
                            "rideAmt", t.amt, "rideTime", t.time.format(State.TS), "finishTime", t.finish == null ? null : t.finish.format(State.TS),
                            "startPlace", t.startPlace, "finishPlace", t.finishPlace, "arrearsFlag", "2".equals(t.arrears) ? "0" : "1", "couponAmt", t.coupon, "originalAmt", t.amt + t.coupon));
                }
            return o("amt", sum, "data", arr(r.page(l)));
        });
        s.on("7004", r -> payArrears(st, r, r.user(), r.s("BusNos"), "1", "3"));
        s.on("7219", r -> {
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (Tx t : days(st.txOf(u), r.s("queryDay", "")))
                if ("3".equals(t.consumeType)) l.add(o("cardNo", t.cardNo, "trDate", t.time.format(State.TS), "rideAmt", t.amt, "originalAmt", t.amt + t.coupon,
                        "couponAmt", t.coupon, "state", t.state));
            return o("data", arr(r.page(l)));
        });
        s.on("7045", r -> {
            User u = r.user();
            boolean due = "0".equals(r.s("flag"));
            long sum = 0;
            List<JsonObject> l = new ArrayList<>();
            for (Tx t : days(st.txOf(u), r.s("queryDay", "")))
                if ("2".equals(t.consumeType) && t.bikeNo != null && (!due || "2".equals(t.arrears))) {
                    if ("2".equals(t.arrears)) sum += t.amt;
                    l.add(o("recordId", String.valueOf(t.no), "bikeNo", t.bikeNo, "cardNo", t.cardNo, "amt", t.amt, "originalAmt", t.amt + t.coupon,
                            "couponAmt", t.coupon, "startTime", t.time.format(State.TS), "takeTime", t.finish == null ? null : String.valueOf(State.minutes(t.start, t.finish)),
                            "recordState", "2".equals(t.arrears) ? "3" : t.finish == null ? "1" : "2"));
                }
            return o("amt", sum, "data", arr(r.page(l)));
        });
        s.on("7046", r -> payArrears(st, r, r.user(), r.s("recordIds"), "2"));
        s.on("7047", r -> {
            User u = r.user();
            int open = 0;
            for (Tx t : st.txOf(u)) if ("2".equals(t.consumeType) && t.bikeNo != null && t.finish == null) open++;
            return o("msg", open == 0 ? "暂无未结束的骑行记录" : "已提交" + open + "条骑行记录的核查");
        });
        s.on("7040", r -> {
            User u = r.user();
            Card c = u.binds.isEmpty() ? null : st.rideCard(u);
            return o("depositAmt", st.seed.get("bikeDeposit").getAsLong(), "depositState", u.depositState, "cardTypeName", c == null ? null : c.typeName,
                    "cardFaceNo", c == null ? null : r.e(c.face), "onlineOpen", "1".equals(u.depositState) ? "1" : "0", "offlineOpen", "0");
        });
        s.on("7041", r -> {
            User u = r.user();
            if (!"0".equals(u.depositState)) throw fail("押金已缴纳");
            Card c = st.rideCard(u);
            long amt = st.seed.get("bikeDeposit").getAsLong();
            pay(r, u, amt);
            debit(c, c.mainAcc(), amt, "312601");
            st.tx(c.no, "30", "2", c.mainAcc(), "公共自行车", "自行车押金", amt);
            u.depositState = "1";
            return o("msg", "押金缴纳成功");
        });
        s.on("7042", r -> {
            User u = r.user();
            if (!"1".equals(u.depositState)) throw fail("您未缴纳押金");
            String p = r.d("payPwd");
            if (p != null && !p.isEmpty()) pwd(r, u, p);
            if (st.arrears(u) != null) throw fail("您有未补缴的费用，请先补缴");
            Card c = st.rideCard(u);
            long amt = st.seed.get("bikeDeposit").getAsLong();
            c.bal.merge(c.mainAcc(), amt, Long::sum);
            st.tx(c.no, "50", "2", c.mainAcc(), "公共自行车", "押金退还", amt);
            u.depositState = "0";
            return o("msg", "押金已退还至卡内");
        });

        // parking
        s.on("7086", r -> {
            JsonObject d = device(st, r.s("deviceCode"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sp : Req.objs(d.getAsJsonArray("spaces")))
                l.add(o("parkingLotCity", d.get("parkingLotCity").getAsString(), "parkingArea", d.get("parkingArea").getAsString(), "parkingName",
                        d.get("parkingName").getAsString(), "parkingSpaceNumber", sp.get("parkingSpaceNumber").getAsString(),
                        "subDeviceNo", sp.get("subDeviceNo").getAsString(), "deviceCode", d.get("deviceCode").getAsString()));
            return o("data", arr(l));
        });
        s.on("7087", r -> {
            User u = r.user();
            JsonObject d = device(st, r.s("deviceCode"));
            String sp = r.d("parkingSpaceNumber");
            boolean ok = false;
            for (JsonObject x : Req.objs(d.getAsJsonArray("spaces"))) ok |= x.get("parkingSpaceNumber").getAsString().equals(sp);
            if (!ok) throw fail("泊位不存在");
            Card c = st.rideCard(u);
            String a = st.arrears(u);
            if (a != null) throw fail(a, "您有未补缴的欠费，请先补缴");
            if (c.balance() < st.seed.getAsJsonObject("parkingRate").get("unitFee").getAsLong()) throw fail("700011", "卡内余额不足，请先充值");
            for (Park p : st.parks) {
                if ("1".equals(p.state) && p.userId.equals(u.id)) throw fail("您有正在进行的停车");
                if ("1".equals(p.state) && p.deviceCode.equals(d.get("deviceCode").getAsString()) && p.space.equals(sp)) throw fail("该泊位已被占用");
            }
            Park p = new Park();
            p.id = "P" + st.next(); p.userId = u.id; p.cardNo = c.no; p.deviceCode = d.get("deviceCode").getAsString(); p.space = sp;
            p.sub = r.s("subDeviceNo"); p.name = d.get("parkingName").getAsString(); p.area = d.get("parkingArea").getAsString();
            st.parks.add(p);
            return o("startTime", p.start.format(State.TS), "recordId", r.e(p.id));
        });
        s.on("7089", r -> {
            User u = r.user();
            String f = r.s("flag", "1");
            List<JsonObject> l = new ArrayList<>();
            long sum = 0;
            for (int i = st.parks.size() - 1; i >= 0; i--) {
                Park p = st.parks.get(i);
                if (!p.userId.equals(u.id) || !("0".equals(f) ? "2".equals(p.state) : "2".equals(f) ? "1".equals(p.state) : !"1".equals(p.state))) continue;
                if ("2".equals(p.state)) sum += p.amt;
                JsonObject item = parkItem(st, p);
                if ("1".equals(f) && "2".equals(p.state)) item.addProperty("recordState", "5"); // ended, unpaid: 欠费
                l.add(item);
            }
            if ("2".equals(f)) {
                Card c = u.binds.isEmpty() ? null : st.rideCard(u);
                return o("count", String.valueOf(l.size()), "balance", c == null ? null : c.balance(), "data", arr(l));
            }
            return o("Amt", sum, "data", arr(r.page(l)));
        });
        s.on("7091", r -> {
            User u = r.user();
            Park p = park(st, u, r.d("recordId"));
            if ("1".equals(p.state)) {
                p.end = LocalDateTime.now();
                p.amt = parkFee(st, p);
                p.state = p.amt == 0 ? "4" : "2";
            }
            return o("recordState", p.state, "Amt", p.amt, "startTime", p.start.format(State.TS), "entTime", p.end.format(State.TS),
                    "takeTime", String.valueOf(State.minutes(p.start, p.end)), "recordId", p.id, "cardNo", p.cardNo);
        });
        for (String code : new String[]{"7090", "7092"})
            s.on(code, r -> {
                User u = r.user();
                Park p = park(st, u, r.d("recordId"));
                if (!"2".equals(p.state)) throw fail("该停车记录无需缴费");
                if (code.equals("7090")) pay(r, u, p.amt); // 7092: the app sends the fee without a pay password
                // a coupon picked on the fee screen (unused, within its minimum spend) comes off the fee
                String cid = r.s("couponid", "");
                JsonObject cp = cid.isEmpty() ? null : u.coupons.stream().filter(m -> m.has("couponid") && cid.equals(m.get("couponid").getAsString())
                        && "0".equals(m.get("coupon_state").getAsString()) && m.get("mustconsumeAmt").getAsLong() <= p.amt).findFirst().orElseThrow(() -> fail("优惠券不可用"));
                long due = cp == null ? p.amt : Math.max(0, p.amt - cp.get("coupon_amt").getAsLong());
                Card c = st.cards.get(p.cardNo);
                debit(c, c.mainAcc(), due, "312601");
                st.tx(c.no, "30", "8", c.mainAcc(), p.name, "停车费 " + p.space, due);
                if (cp != null) cp.addProperty("coupon_state", "1");
                p.state = "4";
                return o("msg", "缴费成功", "consumeAmt", due);
            });

        // water
        s.on("7060", r -> {
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (String w : u.water) l.add(o("waterNo", w, "user_address", water(st, w).get("user_address").getAsString()));
            return o("cardNo", u.binds.isEmpty() ? null : r.e(st.rideCard(u).no), "data", arr(l));
        });
        s.on("7064", r -> {
            User u = r.user();
            JsonObject w = water(st, r.d("waterNo"));
            if (u.water.contains(w.get("waterNo").getAsString())) throw fail("该户号已绑定");
            return o("user_address", r.e(w.get("user_address").getAsString()), "cardNo", r.e(st.rideCard(u).no));
        });
        s.on("7062", r -> {
            User u = r.user();
            JsonObject w = water(st, r.d("waterNo"));
            if (u.water.contains(w.get("waterNo").getAsString())) throw fail("该户号已绑定");
            u.water.add(w.get("waterNo").getAsString());
            return o("msg", "绑定成功");
        });
        s.on("7063", r -> {
            User u = r.user();
            List<String> l = Arrays.asList(r.need(r.d("waterNos"), "请选择户号").split(","));
            if (!u.water.containsAll(l)) throw fail("户号未绑定");
            u.water.removeAll(l);
            return o("msg", "解绑成功");
        });
        s.on("7061", r -> {
            User u = r.user();
            JsonObject w = myWater(st, u, r.d("waterNo")), b = bill(w);
            return o("amt", b.get("amt").getAsString(), "unitPrice", b.get("unitPrice").getAsString(), "waterConsumption", b.get("waterConsumption").getAsString(),
                    "month", b.get("month").getAsString(), "waterNo", r.e(w.get("waterNo").getAsString()), "user_address", r.e(w.get("user_address").getAsString()));
        });
        s.on("7065", r -> {
            User u = r.user();
            JsonObject w = myWater(st, u, r.d("waterNo")), b = bill(w);
            long amt = b.get("amt").getAsLong();
            Card c = st.rideCard(u);
            pay(r, u, amt);
            debit(c, c.mainAcc(), amt, "312601");
            st.tx(c.no, "30", "w", c.mainAcc(), "水费", w.get("waterNo").getAsString() + " " + b.get("month").getAsString(), amt);
            b.addProperty("paid", true);
            return o("msg", "缴费成功");
        });
    }

    static byte[] sha(String s) {
        try { return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static Card canteen(State st, User u) {
        Card best = null;
        for (Card c : st.cardsOf(u)) if ("100".equals(c.type) && c.canteen() >= 0 && (best == null || c.no.equals(u.rideCard))) best = c;
        if (best == null) throw fail("707001", "请先绑定全功能卡");
        return best;
    }

    static JsonObject device(State st, String code) {
        for (JsonObject d : Req.objs(st.seed.getAsJsonArray("parkingDevices"))) if (d.get("deviceCode").getAsString().equals(code)) return d;
        throw fail("设备不存在");
    }

    static JsonObject water(State st, String no) {
        for (JsonObject w : Req.objs(st.seed.getAsJsonArray("water"))) if (w.get("waterNo").getAsString().equals(no)) return w;
        throw fail("户号不存在");
    }

    static JsonObject myWater(State st, User u, String no) {
        if (!u.water.contains(no)) throw fail("户号未绑定");
        return water(st, no);
    }

    static JsonObject bill(JsonObject w) {
        for (JsonObject b : Req.objs(w.getAsJsonArray("bills"))) if (!b.has("paid")) return b;
        throw fail("该户号暂无待缴账单");
    }
}
