// Stand-in for the app's back end: home content (menus, banners, launch ad, pop-up, version), notices,
// outlets and merchants, public queries, bus/bike/parking maps, hospital booking and reports,
// tickets, coupons and activity pages, all read from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.State.*;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.*;

import static stubserver.StubServer.*;

/**
 * Registers request-code handlers on the StubServer that answer from the seed data in State and
 * from per-user state such as bookings, tickets and coupons. register first fills default flags, a
 * position and a picture URL into each seed icon in place, and the home, more and search handlers
 * return those amended objects. Location lists go through near, which measures haversine metres on
 * a 12,742 km diameter, drops items beyond the optional distance and sorts copies nearest first.
 * Booking checks 30-minute slots against counts of bookings in state "2", while ticket purchases
 * and coupon claims lower the seed totals in place.
 */
final class InfoApi {
    private InfoApi() { }

    static JsonArray seed(State st, String k) { return st.seed.getAsJsonArray(k); }

    static JsonObject find(State st, String list, String key, String v, String msg) {
        for (JsonObject o : Req.objs(seed(st, list))) if (o.get(key).getAsString().equals(v)) return o;
        throw fail(msg);
    }

    /** Metres between two points (haversine). */
    static long metres(double la1, double lo1, double la2, double lo2) {
        double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
        return Math.round(12_742_000 * Math.asin(Math.sqrt(a)));
    }

    /** Seed items near the request's lat/lng (within distance when sent), nearest first, each with "distance". */
    static List<JsonObject> near(Req r, JsonArray items) {
        double la, lo;
        try { la = Double.parseDouble(r.s("lat")); lo = Double.parseDouble(r.s("lng")); } catch (Exception e) { throw fail("无法获取当前位置"); }
        long max = r.i("distance", Integer.MAX_VALUE);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : Req.objs(items)) {
            long m = metres(la, lo, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            if (m > max) continue;
            JsonObject c = o.deepCopy();
            c.addProperty("distance", String.valueOf(m));
            l.add(c);
        }
        l.sort(Comparator.comparingLong(o -> o.get("distance").getAsLong()));
        return l;
    }

    static JsonObject icon(State st, int id) {
        for (JsonObject i : Req.objs(seed(st, "icons"))) if (i.get("iconId").getAsInt() == id) return i;
        return null;
    }

    static JsonArray icons(State st, JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ids) a.add(icon(st, e.getAsInt()));
        return a;
    }

    static JsonArray sections(State st) {
        JsonArray a = new JsonArray();
        for (JsonObject s : Req.objs(seed(st, "sections")))
            a.add(o("sortId", s.get("sortId").getAsString(), "sortName", s.get("sortName").getAsString(), "orderNo", s.get("sortId").getAsString(),
                    "iconData", icons(st, s.getAsJsonArray("iconIds"))));
        return a;
    }

    static String h5(JsonObject icon) {
        JsonObject h = icon.getAsJsonObject("h5Data");
        return icon.has("authUrl") ? icon.get("authUrl").getAsString() : h == null ? null : h.get("H5Url").getAsString();
    }

    // ---- hospital schedules: the 7 days from tomorrow (the schedule screen's headers), morning (rankTime "1") and afternoon ("2")
    static int booked(State st, String hos, String who, String date, String rank, String strat) {
        int n = 0;
        for (JsonObject b : st.bookings)
            if ("2".equals(b.get("state").getAsString()) && b.get("hospitalNo").getAsString().equals(hos) && b.get("who").getAsString().equals(who)
                    && b.get("bookDate").getAsString().equals(date) && b.get("rankTime").getAsString().equals(rank)
                    && (strat == null || b.get("stratNo").getAsString().equals(strat))) n++;
        return n;
    }

    static boolean works(JsonObject w, LocalDate d) { return w.get("days").getAsString().contains(String.valueOf(d.getDayOfWeek().getValue())); }

    static String total(JsonObject w, String rank) { return w.get("1".equals(rank) ? "morNum" : "aftNum").getAsString(); }

    static String schedul(String who, String date, String rank) { return who + "-" + date.replace("-", "") + "-" + rank; }

    /** The 14 schedule cells (day n: entry 2n morning, 2n+1 afternoon) of a doctor or a general clinic. */
    static List<JsonObject> cells(State st, String hos, JsonObject w, String who, String depart, boolean doctor) {
        List<JsonObject> l = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            for (String rank : new String[]{"1", "2"}) {
                boolean on = works(w, d);
                String left = on ? String.valueOf(Math.max(0, Integer.parseInt(total(w, rank)) - booked(st, hos, who, d.toString(), rank, null))) : null;
                String sn = schedul(who, d.toString(), rank);
                JsonObject c = o("flag", on ? "1" : "0", "bookDate", d.toString(), "visitTime", rank, "1".equals(rank) ? "morNum" : "aftNum", left,
                        "registeredFee", w.get("registeredFee").getAsString(), doctor ? "deartNo" : "departNo", depart, doctor ? "ranklNo" : "schedulNo", sn);
                if (doctor) c.addProperty("docPosition", w.get("docPosition").getAsString());
                l.add(c);
            }
        }
        return l;
    }

    /** Time slots of one half-day: 30 minutes each from 08:00 or 13:30, numbers shared out among them. */
    static List<JsonObject> slots(State st, String hos, JsonObject w, String who, String date, String rank) {
        int total = Integer.parseInt(total(w, rank)), n = "1".equals(rank) ? 7 : 6, cap = (total + n - 1) / n;
        LocalTime t = "1".equals(rank) ? LocalTime.of(8, 0) : LocalTime.of(13, 30);
        List<JsonObject> l = new ArrayList<>();
        for (int k = 0; k < n && k * cap < total; k++, t = t.plusMinutes(30)) {
            int a = k * cap + 1, b = Math.min(total, (k + 1) * cap);
            l.add(o("bookDate", date, "rankTime", rank, "timeSlot", t + "-" + t.plusMinutes(30), "stratNo", String.valueOf(a), "endNo", String.valueOf(b),
                    "timeSlotNum", String.valueOf(b - a + 1 - booked(st, hos, who, date, rank, String.valueOf(a)))));
        }
        return l;
    }

    static JsonObject depart(JsonObject h, String no) {
        for (JsonObject top : Req.objs(h.getAsJsonArray("departs"))) {
            if (top.get("departNo").getAsString().equals(no)) return top;
            for (JsonObject c : Req.objs(top.getAsJsonArray("children"))) if (c.get("departNo").getAsString().equals(no)) return c;
        }
        throw fail("科室不存在");
    }

    static JsonObject doctor(JsonObject dep, String no) {
        if (dep.has("doctors")) for (JsonObject d : Req.objs(dep.getAsJsonArray("doctors"))) if (d.get("docNo").getAsString().equals(no)) return d;
        throw fail("医生不存在");
    }

    /** A medical card number as the app sends it: the card number, or the face number its card pickers fill in. */
    static String medCard(State st, String v) { Card c = v == null ? null : st.byFace(v); return c != null ? c.no : v; }

    /** The schedule owner of a request: a doctor (docNo) or the department's general clinic. */
    static JsonObject owner(JsonObject dep, String docNo) {
        if (docNo != null && !docNo.isEmpty()) return doctor(dep, docNo);
        if (!dep.has("general")) throw fail("该科室无普通门诊排班");
        return dep.getAsJsonObject("general");
    }

    static void register(StubServer s) {
        State st = s.st;
        int pos = 0;
        for (JsonObject i : Req.objs(seed(st, "icons"))) {
            for (String f : new String[]{"loginVerifyFlag", "realnameVerifyFlag", "dzsbkVerifyFlag"}) if (!i.has(f)) i.addProperty(f, "1");
            if (!i.has("iconState")) i.addProperty("iconState", "1");
            i.addProperty("iconPosition", pos++);
            i.addProperty("iconPicUrl", s.base + "img/icon" + i.get("iconId").getAsInt() + ".png");
            i.addProperty("umengEventId", "");
        }

        // home content
        s.on("6524", r -> {
            User u = r.opt();
            String v = st.seed.get("menuVersion").getAsString();
            return o("homeVersionNo", v, "moreVersionNo", v, "home2UpdateFlag", v.equals(r.s("homeVersionNo")) ? "0" : "1",
                    "more5UpdateFlag", v.equals(r.s("moreVersionNo")) ? "0" : "1", "sysSign", u == null ? null : u.sysSign,
                    "userMessageData", o("messageCount", String.valueOf(u == null ? 0 : u.unread)), "backgroundData", st.seed.get("background").deepCopy(),
                    "mode2Data", o("iconData", icons(st, seed(st, "home"))), "mode5Data", sections(st));
        });
        s.on("6525", r -> o("moreData", sections(st)));
        s.on("6526", r -> {
            JsonArray a = new JsonArray();
            String k = r.s("keywords"), id = r.s("iconId");
            for (JsonObject i : Req.objs(seed(st, "icons")))
                if (id != null && !id.isEmpty() ? i.get("iconId").getAsString().equals(id) : k != null && !k.trim().isEmpty() && i.get("iconName").getAsString().contains(k.trim())) a.add(i);
            return o("resultData", a);
        });
        s.on("6527", r -> {
            JsonObject i = icon(st, r.i("iconId", -1));
            if (i == null || h5(i) == null) throw new Fail(ERR, "功能不存在", o("authH5Data", o("jsVersion", "")));
            JsonObject a = o("jsVersion", "0", "H5Url", h5(i), "H5Title", i.get("iconName").getAsString(), "titleType", "0");
            return o("authH5Data", a);
        });
        s.on("6100", r -> {
            JsonArray src = st.seed.getAsJsonObject("banners").getAsJsonArray(r.s("positionPage", "")), a = new JsonArray();
            if (src != null) for (JsonObject b : Req.objs(src)) {
                JsonObject c = b.deepCopy();
                for (String f : new String[]{"umengEventIdVerify", "umengEventIdUnverify", "umengEventIdUnVerify"}) c.addProperty(f, "");
                if (!c.has("advertJumpType")) c.addProperty("advertJumpType", "0");
                a.add(c);
            }
            return o("closeFlag", "0", "data", a);
        });
        s.on("6523", r -> {
            if (st.issued.contains(r.s("token")) && r.opt() == null) throw fail("999986", "登录已过期，请重新登录");
            JsonObject l = st.seed.getAsJsonObject("launch").deepCopy();
            LocalDate now = LocalDate.now();
            boolean on = !now.isBefore(LocalDate.parse(l.remove("startDate").getAsString())) && !now.isAfter(LocalDate.parse(l.remove("endDate").getAsString()));
            l.addProperty("state", on ? "0" : "1");
            l.addProperty("umengEventIdVerify", "");
            l.addProperty("umengEventIdUnverify", "");
            return l;
        });
        s.on("7180", r -> {
            User u = r.opt();
            JsonObject p = st.seed.getAsJsonObject("pop").deepCopy();
            p.addProperty("popFlag", u != null && !"0".equals(u.verifyFlag) ? "0" : "1");
            p.addProperty("popJumpType", "001");
            return p;
        });
        s.on("6301", r -> {
            JsonObject a = st.seed.getAsJsonObject("app");
            String nv = a.get("newVersionNo").getAsString(), v = r.s("versionNo", "0");
            String[] x = nv.split("\\."), y = v.split("\\.");
            int cmp = 0;
            for (int i = 0; i < Math.max(x.length, y.length) && cmp == 0; i++)
                cmp = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            return o("updateFlag", cmp > 0 ? "0" : "1", "forceUpdate", a.get("forceUpdate").getAsString(), "newVersionNo", nv,
                    "newVersionNum", a.get("newVersionNum").getAsString(), "versionDesc", a.get("versionDesc").getAsString(),
                    "appFileUrl", s.base + "files/wlsmk-" + nv + ".apk");
        });
        s.on("6521", r -> {
            String v = st.seed.get("menuVersion").getAsString();
            return o("syVersion", v, "gdVersion", v, "themeCode", "0", "themeName", "默认");
        });
        s.on("6522", r -> {
            JsonArray sy = new JsonArray(), gd = new JsonArray();
            Set<Integer> home = new HashSet<>();
            // the old home's own menu: MainFragment and MoreActivity route by these ids
            for (JsonElement e : seed(st, "oldHome")) home.add(e.getAsInt());
            int n = 0;
            for (JsonObject i : Req.objs(seed(st, "oldIcons"))) {
                (home.contains(i.get("iconId").getAsInt()) ? sy : gd).add(o("iconId", i.get("iconId").getAsString(), "iconName", i.get("iconName").getAsString(),
                        "iconPicUrl", s.base + "img/oldicon" + i.get("iconId").getAsInt() + ".png", "iconType", i.get("iconType").getAsString(),
                        "orderNo", String.valueOf(++n), "umengEventId", ""));
            }
            return o("syData", sy, "gdData", gd);
        });

        // outlets, merchants, public queries
        s.on("6400", r -> o("data", seed(st, "businessTypes").deepCopy()));
        s.on("6401", r -> o("data", seed(st, "regions").deepCopy()));
        s.on("6200", r -> {
            String reg = r.s("brchRegion", ""), type = r.s("businessType", ""), name = r.s("brchName", "");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : near(r, seed(st, "outlets")))
                if ((reg.isEmpty() || reg.equals(b.get("brchRegion").getAsString())) && (type.isEmpty() || b.get("businessType").getAsString().contains(type))
                        && b.get("brchName").getAsString().contains(name)) {
                    b.addProperty("listIcon", s.base + "img/outlet" + b.get("brchId").getAsString() + ".png");
                    l.add(b);
                }
            return o("data", arr(r.page(l)));
        });
        s.on("6201", r -> {
            JsonObject b = find(st, "outlets", "brchId", r.s("brchId", ""), "网点不存在").deepCopy();
            b.addProperty("photoUrl", s.base + "img/outlet" + b.get("brchId").getAsString() + ".png");
            return b;
        });
        s.on("6210", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : Req.objs(seed(st, "merchants")))
                l.add(o("bizId", m.get("bizId").getAsString(), "bizName", m.get("bizName").getAsString(), "bizAddress", m.get("bizAddress").getAsString(),
                        "bizThumb", s.base + "img/biz" + m.get("bizId").getAsString() + ".png"));
            return o("data", arr(r.page(l)));
        });
        s.on("6211", r -> {
            JsonObject m = find(st, "merchants", "bizId", r.s("bizId", ""), "商户不存在").deepCopy();
            m.addProperty("bizImage", s.base + "img/biz" + m.get("bizId").getAsString() + ".png");
            return m;
        });
        s.on("3114", r -> {
            User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : Req.objs(seed(st, "insurance"))) if (i.get("certNo").getAsString().equals(u.certNo)) l.add(i);
            return o("date", arr(l));
        });
        s.on("7110", r -> {
            User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : Req.objs(seed(st, "funds"))) if (i.get("certNo").getAsString().equals(u.certNo)) l.add(i);
            if (l.isEmpty()) throw fail("未查询到公积金账户");
            return o("userName", r.e(l.get(0).get("grzh").getAsString()), "data", arr(l));
        });
        s.on("6000", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : Req.objs(seed(st, "notices")))
                l.add(o("noticeId", n.get("noticeId").getAsString(), "noticeTitle", n.get("noticeTitle").getAsString(), "noticeTime", n.get("noticeTime").getAsString(),
                        "noticeExplain", n.get("noticeExplain").getAsString(), "titleIcon", s.base + "img/notice" + n.get("noticeId").getAsString() + ".png"));
            return o("data", arr(r.page(l)));
        });
        s.on("6001", r -> {
            JsonObject n = find(st, "notices", "noticeId", r.s("noticeId", ""), "公告不存在").deepCopy();
            n.addProperty("fileUrl", s.base + "page/notice" + n.get("noticeId").getAsString());
            return n;
        });

        // bus, bike, parking maps
        s.on("7005", r -> {
            String k = r.need(r.s("keywords"), "请输入线路");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : Req.objs(seed(st, "busLines"))) if (b.get("fullWord").getAsString().contains(k)) l.add(o("fullWord", b.get("fullWord").getAsString()));
            return o("data", arr(l));
        });
        s.on("7007", r -> {
            List<JsonObject> l = new ArrayList<>();
            // a station's name (BusLineActivity's nearby station): the lines that serve it
            for (JsonObject b : Req.objs(seed(st, "busLines")))
                for (JsonObject x : Req.objs(b.getAsJsonArray("stations")))
                    if (x.get("stationName").getAsString().equals(r.s("fullWord", ""))) l.add(o("stationName", b.get("fullWord").getAsString(), "order", String.valueOf(l.size() + 1)));
            if (!l.isEmpty()) return o("data", arr(l));
            JsonObject b = find(st, "busLines", "fullWord", r.s("fullWord", ""), "线路不存在");
            for (JsonObject x : Req.objs(b.getAsJsonArray("stations"))) l.add(o("stationName", x.get("stationName").getAsString(), "order", String.valueOf(l.size() + 1)));
            return o("data", arr(l));
        });
        s.on("7009", r -> {
            Map<String, JsonObject> stations = new LinkedHashMap<>();
            for (JsonObject b : Req.objs(seed(st, "busLines")))
                for (JsonObject x : Req.objs(b.getAsJsonArray("stations"))) {
                    JsonObject c = stations.computeIfAbsent(x.get("stationName").getAsString(), k -> { JsonObject y = x.deepCopy(); y.add("busInfoData", new JsonArray()); return y; });
                    c.getAsJsonArray("busInfoData").add(o("busName", b.get("busName").getAsString()));
                }
            JsonArray all = new JsonArray();
            stations.values().forEach(all::add);
            return o("data", arr(near(r, all)));
        });
        s.on("3200", r -> o("data", arr(r.page(near(r, seed(st, "bikeStations"))))));
        s.on("7085", r -> o("data", arr(near(r, seed(st, "parkingLots")))));
        s.on("7217", r -> {
            User u = r.user();
            boolean first = !u.dealShown;
            u.dealShown = true;
            return o("flag", first ? "1" : "0");
        });
        s.on("6520", r -> {
            r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : Req.objs(seed(st, "activities"))) if (a.get("icon_type").getAsString().equals(r.s("iconType"))) l.add(a);
            if (l.isEmpty()) throw fail("暂无活动");
            return o("data", arr(l));
        });

        // hospital
        s.on("3308", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : Req.objs(seed(st, "hospitals"))) {
                JsonObject c = h.deepCopy();
                c.remove("departs");
                c.addProperty("hospitalIconUrl", s.base + "img/hospital" + h.get("hospitalNo").getAsString() + ".png");
                l.add(c);
            }
            return o("data", arr(l));
        });
        s.on("3300", r -> {
            JsonObject h = find(st, "hospitals", "hospitalNo", r.s("hospitalNo", ""), "医院不存在");
            JsonArray src = "02".equals(r.s("searchType")) ? depart(h, r.s("departNo", "")).getAsJsonArray("children") : h.getAsJsonArray("departs");
            List<JsonObject> l = new ArrayList<>();
            if (src != null) for (JsonObject d : Req.objs(src)) l.add(o("departNo", d.get("departNo").getAsString(), "departName", d.get("departName").getAsString()));
            return o("data", arr(l));
        });
        s.on("3301", r -> {
            String hos = r.s("hospitalNo", ""), date = r.s("bookDate", ""), rank = r.s("rankTime", "");
            JsonObject dep = depart(find(st, "hospitals", "hospitalNo", hos, "医院不存在"), r.s("departNo", ""));
            List<JsonObject> l = new ArrayList<>();
            if (dep.has("doctors")) for (JsonObject d : Req.objs(dep.getAsJsonArray("doctors"))) {
                if (!date.isEmpty() && !works(d, LocalDate.parse(date))) continue;
                l.add(o("docNo", d.get("docNo").getAsString(), "docName", d.get("docName").getAsString(), "docPosition", d.get("docPosition").getAsString(),
                        "docIntro", d.get("docIntro").getAsString(), "departNo", dep.get("departNo").getAsString(), "departIntro", dep.get("departIntro").getAsString(),
                        "ranklNo", date.isEmpty() ? "" : schedul(d.get("docNo").getAsString(), date, rank.isEmpty() ? "1" : rank),
                        "registeredFee", d.get("registeredFee").getAsString()));
            }
            return o("data", arr(l));
        });
        s.on("3302", r -> {
            String hos = r.s("hospitalNo", "");
            JsonObject dep = depart(find(st, "hospitals", "hospitalNo", hos, "医院不存在"), r.s("departNo", "")), d = doctor(dep, r.s("docNo", ""));
            return o("docPosition", d.get("docPosition").getAsString(), "docName", d.get("docName").getAsString(), "docIntro", d.get("docIntro").getAsString(),
                    "departName", dep.get("departName").getAsString(), "data", arr(cells(st, hos, d, d.get("docNo").getAsString(), dep.get("departNo").getAsString(), true)));
        });
        s.on("3303", r -> {
            String hos = r.s("hospitalNo", "");
            JsonObject dep = depart(find(st, "hospitals", "hospitalNo", hos, "医院不存在"), r.s("departNo", ""));
            if ("02".equals(r.s("rankType"))) {
                JsonObject g = owner(dep, null);
                return o("departName", dep.get("departName").getAsString(), "data", arr(cells(st, hos, g, dep.get("departNo").getAsString(), dep.get("departNo").getAsString(), false)));
            }
            String doc = r.s("docNo", "");
            return o("data", arr(slots(st, hos, owner(dep, doc), doc.isEmpty() ? dep.get("departNo").getAsString() : doc, r.s("bookDate", ""), r.s("rankTime", "1"))));
        });
        s.on("3304", r -> {
            String hos = r.s("hospitalNo", ""), doc = r.s("docNo", "");
            JsonObject h = find(st, "hospitals", "hospitalNo", hos, "医院不存在"), dep = depart(h, r.s("departNo", "")), w = owner(dep, doc);
            String who = doc.isEmpty() ? dep.get("departNo").getAsString() : doc, date = r.s("bookDate", ""), rank = r.s("rankTime", "1");
            if (!r.has("name") && !r.has("cardNo")) return o("data", arr(slots(st, hos, w, who, date, rank)));
            User u = r.user();
            Card c = st.myCard(u, medCard(st, r.d("cardNo")));
            String name = r.need(r.s("name"), "请选择就诊人"), strat = r.s("stratNo", "");
            if (!name.equals(c.name)) throw fail("就诊人与就诊卡不符");
            if (date.isEmpty() || LocalDate.parse(date).isBefore(LocalDate.now()) || !works(w, LocalDate.parse(date))) throw fail("该日期无排班");
            JsonObject slot = null;
            for (JsonObject x : slots(st, hos, w, who, date, rank)) if (x.get("stratNo").getAsString().equals(strat)) slot = x;
            if (slot == null) throw fail("请选择就诊时段");
            if (slot.get("timeSlotNum").getAsInt() <= 0) throw fail("该时段已约满，请选择其他时段");
            for (JsonObject b : st.bookings)
                if ("2".equals(b.get("state").getAsString()) && b.get("cardNo").getAsString().equals(c.no) && b.get("who").getAsString().equals(who)
                        && b.get("bookDate").getAsString().equals(date)) throw fail("您已预约过该号源");
            String num = String.valueOf(Integer.parseInt(strat) + booked(st, hos, who, date, rank, strat));
            JsonObject b = o("registId", String.valueOf(st.next()), "bookNo", "B" + st.next(), "hospitalNo", hos, "hospitalName", h.get("hospitalName").getAsString(),
                    "hospitalNum", num, "departName", dep.get("departName").getAsString(), "docName", r.s("docName", ""),
                    "docPosition", doc.isEmpty() ? "普通门诊" : w.get("docPosition").getAsString(), "bookDate", date, "rankTime", rank,
                    "timeSlot", slot.get("timeSlot").getAsString(), "stratNo", strat, "registeredFee", w.get("registeredFee").getAsString(), "name", name,
                    "idCard", c.certNo, "tel", u.phone, "cardNo", c.no, "state", "2", "userId", u.id, "who", who);
            st.bookings.add(b);
            st.msg(u, "预约挂号成功", h.get("hospitalName").getAsString() + " " + date + " " + slot.get("timeSlot").getAsString() + "，就诊序号" + num + "。");
            return o("hospitalNum", num, "telNo", u.phone, "msg", "预约成功");
        });
        s.on("3305", r -> {
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (int i = st.bookings.size() - 1; i >= 0; i--) if (st.bookings.get(i).get("userId").getAsString().equals(u.id)) l.add(st.bookings.get(i));
            return o("data", arr(r.page(l)));
        });
        s.on("3306", r -> {
            String cn = r.d("cardNo");
            if (!r.has("bookNo") && !r.has("registId")) {
                Card c = st.cards.get(medCard(st, cn));
                if (c == null) throw fail("就诊卡不存在");
                return o("msg", "就诊人：" + c.name);
            }
            for (JsonObject b : st.bookings)
                if (b.get("bookNo").getAsString().equals(r.s("bookNo")) && b.get("registId").getAsString().equals(r.s("registId")) && b.get("cardNo").getAsString().equals(cn)) {
                    if (!"2".equals(b.get("state").getAsString())) throw fail("该预约已取消或已就诊");
                    if (LocalDate.parse(b.get("bookDate").getAsString()).isBefore(LocalDate.now())) throw fail("已过就诊日期，不能取消");
                    b.addProperty("state", "0");
                    return o("msg", "预约已取消");
                }
            throw fail("预约记录不存在");
        });
        s.on("3309", r -> {
            User u = r.user();
            Card c = st.myCard(u, medCard(st, r.d("cardNo")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : Req.objs(seed(st, "labReports")))
                if (x.get("cardNo").getAsString().equals(c.no) && x.get("hospitalNo").getAsString().equals(r.s("hospitalNo"))) {
                    JsonObject y = x.deepCopy();
                    y.remove("items");
                    l.add(y);
                }
            return o("data", arr(l));
        });
        s.on("3310", r -> {
            r.user();
            String cn = medCard(st, r.d("cardNo"));
            for (JsonObject x : Req.objs(seed(st, "labReports")))
                if (x.get("cardNo").getAsString().equals(cn) && x.get("sampleNum").getAsString().equals(r.s("sampleNum")))
                    return o("name", x.get("name").getAsString(), "data", x.get("items").deepCopy());
            throw fail("报告不存在");
        });
        s.on("3311", r -> {
            User u = r.user();
            Card c = st.myCard(u, medCard(st, r.d("cardNo")));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : Req.objs(seed(st, "examReports")))
                if (x.get("cardNo").getAsString().equals(c.no) && x.get("hospitalNo").getAsString().equals(r.s("hospitalNo"))) l.add(x);
            return o("sex", c.certNo.charAt(16) % 2 == 1 ? "男" : "女", "data", arr(l));
        });

        // tickets and coupons
        s.on("7124", r -> {
            r.user();
            JsonArray a = new JsonArray();
            for (JsonObject t : Req.objs(seed(st, "tickets"))) {
                JsonObject c = t.deepCopy();
                c.addProperty("imageUrl", s.base + "img/ticket" + t.get("coupon_id").getAsString() + ".png");
                a.add(c);
            }
            return o("data", a);
        });
        s.on("7125", r -> {
            User u = r.user();
            JsonObject t = find(st, "tickets", "coupon_id", r.s("coupon_id", ""), "门票不存在");
            int n = r.i("buyNum", 0);
            if (n < 1 || n > t.get("maxBuy_num").getAsInt()) throw fail("购买数量不正确");
            if (n > t.get("total").getAsInt()) throw fail("门票库存不足");
            // the ticket screen's card picker hands over the card face number as cardNo
            String cn = r.d("cardNo");
            Card c = st.myCard(u, cn != null && st.byFace(cn) != null ? st.byFace(cn).no : cn);
            long amt = t.get("coupon_amt").getAsLong() * n;
            CardApi.pay(r, u, amt);
            CardApi.debit(c, c.mainAcc(), amt, "590003");
            st.tx(c.no, "30", "9", c.mainAcc(), t.get("scenic_name").getAsString(), "门票 " + t.get("project_name").getAsString() + "×" + n, amt);
            t.addProperty("total", t.get("total").getAsInt() - n);
            for (int i = 0; i < n; i++)
                u.tickets.add(0, o("couponid", String.valueOf(st.next()), "authCode", State.digits(8), "exchangeCode", State.digits(12),
                        "scenic_name", t.get("scenic_name").getAsString(), "project_name", t.get("project_name").getAsString(), "coupon_amt", t.get("coupon_amt").getAsString(),
                        "coupon_state", "0", "validity_startdate", t.get("validity_startdate").getAsString(), "validity_enddate", t.get("validity_enddate").getAsString()));
            return o("msg", "购买成功");
        });
        s.on("7126", r -> o("data", arr(r.user().tickets)));
        s.on("7120", r -> {
            User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : Req.objs(seed(st, "coupons"))) {
                JsonObject x = c.deepCopy();
                boolean got = u.coupons.stream().anyMatch(m -> m.get("coupon_id").getAsString().equals(c.get("coupon_id").getAsString()));
                x.addProperty("is_receive", got ? "0" : "1");
                x.addProperty("coupon_state", "0");
                l.add(x);
            }
            return o("data", arr(r.page(l)));
        });
        s.on("7121", r -> {
            User u = r.user();
            JsonObject c = find(st, "coupons", "coupon_id", r.s("coupon_id", ""), "优惠券不存在");
            if (u.coupons.stream().anyMatch(m -> m.get("coupon_id").getAsString().equals(c.get("coupon_id").getAsString()))) throw fail("您已领取过该优惠券");
            if (c.get("total").getAsInt() <= 0) throw fail("优惠券已领完");
            c.addProperty("total", c.get("total").getAsInt() - 1);
            JsonObject m = c.deepCopy();
            m.remove("total");
            m.addProperty("couponid", String.valueOf(st.next()));
            m.addProperty("coupon_state", "0");
            u.coupons.add(0, m);
            return o("msg", "领取成功");
        });
        s.on("7127", r -> o("counponIllustrate", st.seed.get("couponRules").getAsString()));
        s.on("7122", r -> {
            User u = r.user();
            JsonObject out = o("data", arr(r.page(u.coupons)));
            if (r.has("consumeAmt")) {
                long amt = r.amount(r.d("consumeAmt"), "金额有误");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : u.coupons)
                    if ("0".equals(m.get("coupon_state").getAsString()) && m.get("mustconsumeAmt").getAsLong() <= amt
                            && !LocalDate.parse(m.get("validity_enddate").getAsString()).isBefore(LocalDate.now())) l.add(m);
                l.sort((a, b) -> Long.compare(b.get("coupon_amt").getAsLong(), a.get("coupon_amt").getAsLong()));
                out.add("optimaldata", arr(l));
            }
            return out;
        });
    }
}
