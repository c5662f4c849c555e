// Stand-in for the app's back end: accounts, SMS codes, login, profile, real-name, pay password,
// messages, referral, and the legacy trCode requests.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;

import static stubserver.StubServer.*;

final class AccountApi {
    private AccountApi() { }

    static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return p;
    }

    /** 18-digit ID number with its check character (GB 11643). */
    static String certNo(String c) {
        if (c == null || !c.matches("\\d{17}[0-9Xx]")) throw fail("请输入正确的身份证号");
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (c.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(s % 11) != Character.toUpperCase(c.charAt(17))) throw fail("请输入正确的身份证号");
        return c.toUpperCase();
    }

    /** Checks a name + ID for real-name use and keeps them as the user's pending identity. */
    static void identity(State st, State.User u, String name, String cert) {
        if ("0".equals(u.verifyFlag)) throw fail("您已完成实名认证");
        name = need(name, "请输入姓名");
        cert = certNo(cert);
        for (State.User o : st.users.values())
            if (o != u && "0".equals(o.verifyFlag) && cert.equals(o.certNo)) throw fail("该身份证已被其他账号实名认证");
        for (State.Card c : st.cards.values())
            if (cert.equals(c.certNo) && !name.equals(c.name)) throw fail("姓名与身份证号不匹配");
        u.pendName = name; u.pendCert = cert;
    }

    private static String need(String v, String msg) { if (v == null || v.trim().isEmpty()) throw fail(msg); return v.trim(); }

    static void verified(State st, State.User u, String name, String cert) {
        u.verifyFlag = "0"; u.name = name; u.certNo = cert;
        st.msg(u, "实名认证成功", "您已完成实名认证。");
    }

    static String essSign(State.User u, String name, String cert) {
        return "channelNo=WLSMK&userId=" + u.id + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "&certNo=" + cert
                + "&signTime=" + java.time.LocalDateTime.now().format(State.NO);
    }

    static JsonObject login(Req r, State.User u) {
        u.token = State.hex(16);
        r.srv.st.issued.add(u.token);
        return o("token", u.token, "userId", r.e(u.id), "mobile", u.phone);
    }

    static String mask(String p) { return p == null || p.length() < 7 ? p : p.substring(0, 3) + "****" + p.substring(p.length() - 4); }

    static void register(StubServer s) {
        State st = s.st;
        s.on("3000", r -> {
            String p = phone(r.d("verifyNo")), t = r.s("handleType", "");
            State.User known = st.byPhone(p);
            switch (t) {
                case "10": if (known != null) throw fail("该手机号已注册，请直接登录"); break;
                case "11": case "13": case "15": if (known == null) throw fail("该手机号未注册"); break;
                case "16": case "20": r.user(); break;
                case "30": if (!p.equals(r.user().phone)) throw fail("请输入当前绑定的手机号"); break;
                case "31": r.user(); if (known != null) throw fail("该手机号已被使用"); break;
                default: throw fail("验证码类型错误");
            }
            st.issue(p, t);
            return o("msg", "验证码已发送至" + mask(p));
        });
        s.on("3001", r -> {
            String p = phone(r.d("verifyNo")), t = r.s("handleType", "");
            if (t.matches("16|20|30|31")) r.user();
            st.check(p, t, r.need(r.d("authCode"), "请输入验证码"));
            return o("msg", "验证成功");
        });
        s.on("1000", r -> {
            String p = phone(r.d("userName")), pwd = r.need(r.d("pwd"), "请输入密码"), sc = r.s("spreadCode", "").trim();
            if (st.byPhone(p) != null) throw fail("该手机号已注册");
            State.User ref = sc.isEmpty() ? null : st.bySpread(sc);
            if (!sc.isEmpty() && ref == null) throw fail("推广码不存在");
            st.passed(p, "10");
            State.User u = st.newUser(p, pwd);
            if (ref != null) { u.referrer = ref.id; ref.spreadNum++; }
            JsonObject o = login(r, u);
            o.addProperty("msg", "注册成功");
            return o;
        });
        s.on("1001", r -> {
            State.User u = st.byPhone(phone(r.d("userName")));
            if (u == null) throw fail("该手机号未注册");
            if (!u.pwd.equals(r.d("pwd"))) throw fail("密码错误");
            return login(r, u);
        });
        s.on("1006", r -> {
            String p = phone(r.d("userName"));
            State.User u = st.byPhone(p);
            if (u == null) throw fail("该手机号未注册");
            st.check(p, "11", r.need(r.d("authCode"), "请输入验证码"));
            return login(r, u);
        });
        s.on("7241", r -> { throw fail("一键登录不可用，请使用验证码或密码登录"); });
        s.on("1002", r -> {
            String p = phone(r.d("userName")), pwd = r.need(r.d("newPwd"), "请输入新密码");
            State.User u = st.byPhone(p);
            if (u == null) throw fail("该手机号未注册");
            st.passed(p, "13", "15", "10");
            u.pwd = pwd; u.token = null;
            return o("msg", "密码重置成功，请重新登录");
        });
        s.on("1003", r -> {
            State.User u = r.user();
            if (!u.pwd.equals(r.d("oldPwd"))) throw fail("原密码错误");
            u.pwd = r.need(r.d("newPwd"), "请输入新密码"); u.token = null;
            return o("msg", "密码修改成功，请重新登录");
        });
        s.on("1004", r -> {
            State.User u = r.user();
            String c = u.certNo;
            boolean canteen = false;
            for (State.Card k : st.cardsOf(u)) canteen |= "100".equals(k.type) && k.canteen() >= 0;
            // fields a user has not filled come back empty, not left out
            return o("name", u.name == null ? "" : u.name, "userName", u.phone, "mobileNo", u.phone, "certNo", c == null ? "" : r.e(c), "certType", c == null ? null : "01",
                    "sex", c == null ? null : (c.charAt(16) - '0') % 2 == 1 ? "1" : "2",
                    "birthday", c == null ? null : c.substring(6, 10) + "-" + c.substring(10, 12) + "-" + c.substring(12, 14),
                    "avatarPath", u.avatarPath == null ? "" : u.avatarPath, "verifyFlag", u.verifyFlag, "payPwdFlag", u.payPwd == null ? "1" : "0",
                    "openFlag", u.openFlag, "limitAmt", u.limitAmt, "dzsbkFlag", u.dzsbkFlag, "dzsbkFailedFlag", u.dzsbkFailedFlag,
                    "canteenOpenFlag", canteen ? "0" : "1");
        });
        s.on("1005", r -> {
            State.User u = r.user();
            byte[] img;
            try { img = Base64.getMimeDecoder().decode(r.need(r.s("avatarData"), "请选择头像")); } catch (IllegalArgumentException e) { img = new byte[0]; }
            if (img.length == 0) throw fail("头像数据有误");
            u.avatar = img;
            u.avatarPath = s.base + "avatar/" + u.id + "." + r.s("suffix", "png") + "?v=" + st.next();
            return o("msg", "头像上传成功");
        });
        s.on("1007", r -> {
            State.User u = r.user();
            String old = r.s("oldMobileNo"), nw = phone(r.s("newMobileNo"));
            if (!u.phone.equals(old)) throw fail("原手机号不正确");
            if (st.byPhone(nw) != null) throw fail("该手机号已被使用");
            st.passed(nw, "31");
            u.phone = nw;
            return o("msg", "手机号修改成功");
        });
        s.on("1022", r -> {
            State.User u = r.opt();
            String sign = State.hex(16);
            if (u != null) u.sysSign = sign;
            return o("sysSign", sign);
        });
        s.on("1023", r -> {
            State.User u = r.user();
            String why = null;
            for (State.Card c : st.cardsOf(u)) if (c.bal.values().stream().anyMatch(b -> b > 0)) why = "您绑定的卡内尚有余额，请先处理后再注销";
            for (State.Order o : st.orders) if (o.userId.equals(u.id) && "20".equals(o.state)) why = "您有未完成的订单，请先处理后再注销";
            if (st.arrears(u) != null) why = "您有未补缴的欠费，请先补缴后再注销";
            if ("1".equals(u.depositState)) why = "您的自行车押金尚未退还，请先退还后再注销";
            return o("cancelState", why == null ? "0" : "1", "cancelErrCode", why == null ? "00" : "01", "cancelErrMsg", why);
        });
        s.on("1024", r -> {
            State.User u = r.user();
            st.users.remove(u.id);
            return o("msg", "账号已注销");
        });
        s.on("1025", r -> {
            State.User u = r.user();
            String n = u.name != null ? u.name : u.pendName, c = u.certNo != null ? u.certNo : u.pendCert;
            return n == null || c == null ? o("state", "1") : o("state", "0", "name", n, "certNo", r.e(c));
        });

        // real-name and pay password
        s.on("3102", r -> {
            State.User u = r.user();
            identity(st, u, r.s("name"), r.cert("certNo", null));
            u.pendPhone = phone(r.d("reservePhone"));
            return o("msg", "信息校验通过");
        });
        s.on("3103", r -> {
            State.User u = r.user();
            String n = r.s("name"), c = r.cert("certNo", u), p = r.d("reservePhone");
            if (n == null || !n.equals(u.pendName) || c == null || !c.equalsIgnoreCase(u.pendCert) || p == null || !p.equals(u.pendPhone))
                throw fail("实名信息不一致，请重新认证");
            String pin = pin(r, "payPwd");
            st.passed(p, "16");
            verified(st, u, u.pendName, u.pendCert);
            if (u.payPwd == null) u.payPwd = pin;
            return o("msg", "实名认证成功");
        });
        s.on("3104", r -> {
            State.User u = r.user();
            identity(st, u, r.s("name"), r.cert("certNo", null));
            return o("name", u.pendName, "certNo", r.e(u.pendCert), "ess_sign", essSign(u, u.pendName, u.pendCert), "spreadCode", r.s("spreadCode"));
        });
        s.on("3105", r -> {
            State.User u = r.user();
            r.need(r.d("signNo"), "签发号不能为空");
            String n = r.s("name", u.pendName), c = r.cert("certNo", u);
            identity(st, u, n, c);
            verified(st, u, u.pendName, u.pendCert);
            u.dzsbkFlag = "0";
            return o("msg", "实名认证成功");
        });
        s.on("3106", r -> {
            State.User u = r.user();
            identity(st, u, r.s("name"), r.cert("certNo", u));
            return o("msg", "校验通过");
        });
        s.on("3151", r -> {
            State.User u = r.user();
            byte[] img;
            try { img = Base64.getMimeDecoder().decode(r.s("photo", "")); } catch (IllegalArgumentException e) { img = new byte[0]; }
            if (img.length < 4) throw fail("照片数据有误，请重新识别");
            boolean image = (img[0] & 0xff) == 0xFF && (img[1] & 0xff) == 0xD8 || (img[0] & 0xff) == 0x89 && img[1] == 'P' || img[0] == 'B' && img[1] == 'M';
            String n = r.s("name"), c = r.cert("certNo", u);
            if (!"0".equals(u.verifyFlag)) identity(st, u, n, c); // the app's face routes send no 3106 first
            String wn = u.name != null ? u.name : u.pendName, wc = u.certNo != null ? u.certNo : u.pendCert;
            boolean match = image && n != null && n.equals(wn) && c != null && c.equalsIgnoreCase(wc);
            u.faceOk = match ? System.currentTimeMillis() : 0;
            return o("isMatch", match ? "1" : "0", "msg", match ? "人脸比对成功" : "人脸比对不一致");
        });
        s.on("3107", r -> {
            State.User u = r.user();
            if (System.currentTimeMillis() - u.faceOk > 600_000) throw fail("请先完成人脸识别");
            String n = r.s("name"), c = r.cert("certNo", u), pin = pin(r, "payPwd");
            if (n == null || !n.equals(u.pendName) || c == null || !c.equalsIgnoreCase(u.pendCert)) throw fail("实名信息不一致，请重新认证");
            verified(st, u, u.pendName, u.pendCert);
            u.faceOk = 0;
            if (u.payPwd != null) throw fail("用户已设置过支付密码");
            u.payPwd = pin;
            return o("msg", "实名认证成功");
        });
        s.on("3110", r -> {
            State.User u = r.user();
            if (u.payPwd != null) throw fail("用户已设置过支付密码");
            u.payPwd = pin(r, "payPwd");
            return o("msg", "支付密码设置成功");
        });
        s.on("3112", r -> {
            State.User u = r.user();
            CardApi.pwd(r, u, pin(r, "oldPayPwd"));
            u.payPwd = pin(r, "newPayPwd");
            return o("msg", "支付密码修改成功");
        });
        s.on("3113", r -> { CardApi.pwd(r, r.user(), pin(r, "payPwd")); return o("msg", "验证成功"); });
        s.on("3152", r -> {
            State.User u = r.user();
            if (System.currentTimeMillis() - u.faceOk > 600_000) throw fail("请先完成人脸识别");
            u.payPwd = pin(r, "payPwd"); u.faceOk = 0;
            return o("msg", "支付密码重置成功");
        });
        s.on("7140", r -> {
            State.User u = r.user();
            if (!"0".equals(u.verifyFlag)) throw fail("999987", "请先完成实名认证");
            return o("name", u.name, "certNo", r.e(u.certNo), "ess_sign", essSign(u, u.name, u.certNo));
        });
        s.on("7141", r -> {
            State.User u = r.user();
            r.need(r.d("signNo"), "签发号不能为空");
            if (!"0".equals(u.verifyFlag)) {
                identity(st, u, u.pendName, r.cert("certNo", u));
                verified(st, u, u.pendName, u.pendCert);
            }
            u.dzsbkFlag = "0"; u.dzsbkFailedFlag = "0";
            return o("msg", "电子社保卡".concat("2".equals(r.s("flag")) ? "签发成功" : "开通成功"));
        });
        s.on("7143", r -> { r.user().dzsbkFailedFlag = "1"; return o(); });

        // messages and referral
        s.on("1008", r -> {
            State.User u = r.user();
            u.unread = 0;
            return o("data", arr(r.page(u.msgs)));
        });
        s.on("7237", r -> { r.user(); return o("data", arr(List.of())); });
        s.on("1009", r -> {
            State.User u = r.user();
            Set<String> ids = new HashSet<>(Arrays.asList(r.need(r.s("msgIds"), "请选择消息").split(",")));
            if (!u.msgs.removeIf(m -> ids.contains(m.get("msgId").getAsString()))) throw fail("消息不存在");
            return o("msg", "删除成功");
        });
        s.on("1010", r -> {
            State.User u = r.user();
            List<State.User> rank = new ArrayList<>(st.users.values());
            rank.sort((a, b) -> b.spreadNum - a.spreadNum);
            List<JsonObject> data = new ArrayList<>();
            for (State.User x : rank)
                if (x.spreadNum > 0) data.add(o("name", x.name == null ? mask(x.phone) : x.name.charAt(0) + "**", "mobileNo", mask(x.phone),
                        "spreadNum", String.valueOf(x.spreadNum), "spreadRanking", String.valueOf(data.size() + 1)));
            JsonObject out = o("spreadCode", u.spreadCode, "spreadNum", String.valueOf(u.spreadNum),
                    "spreadRanking", u.spreadNum == 0 ? "-" : String.valueOf(rank.indexOf(u) + 1), "data", arr(r.page(data)));
            JsonObject c = st.seed.getAsJsonObject("campaign");
            LocalDate now = LocalDate.now();
            if (now.isBefore(LocalDate.parse(c.get("start").getAsString()))) throw new Fail("100601", "活动尚未开始", out);
            if (now.isAfter(LocalDate.parse(c.get("end").getAsString()))) throw new Fail("100602", "活动已结束", out);
            return out;
        });
        s.on("6501", r -> {
            State.User u = r.user(), ref = st.bySpread(r.need(r.s("spread_no"), "请输入推广码"));
            if (ref == null) throw fail("推广码不存在");
            if (ref == u) throw fail("不能填写自己的推广码");
            if (u.referrer != null) throw fail("您已填写过推广人");
            u.referrer = ref.id; ref.spreadNum++;
            return o("msg", "提交成功");
        });

        // legacy trCode (JsonString envelope); inner success is "0"
        s.legacy.put("1005", r -> {
            State.User u = st.byPhone(r.s("userId", ""));
            if (u == null) throw fail("1", "用户不存在");
            if (u.servicePwd != null && !u.servicePwd.equals(r.s("oldPwd"))) throw fail("1", "原密码错误");
            u.servicePwd = r.need(r.s("newPwd"), "请输入新密码");
            return o("msg", "服务密码设置成功");
        });
        s.legacy.put("1006", r -> {
            String p = r.s("mobileNo", r.s("moblieNo"));
            State.User u = st.byPhone(r.s("userId", ""));
            if (u == null) throw fail("1", "用户不存在");
            if ("1".equals(r.s("needVcode"))) {
                try { st.check(p, "15", r.s("vcode")); } catch (Fail f) { throw fail("1", f.getMessage()); }
            }
            String np = r.need(r.s("newPwd"), "请输入新密码");
            if ("1".equals(r.s("pwdType"))) u.payPwd = np; else u.pwd = np;
            return o("msg", "密码设置成功");
        });
        s.legacy.put("1008", r -> {
            State.Card c = st.cards.get(r.s("cardNo", ""));
            if (c == null) throw fail("1", "卡号不存在");
            if (!"1".equals(c.state)) throw fail("1", "该卡已挂失或注销");
            c.state = "2";
            return o("msg", "挂失成功");
        });
        s.legacy.put("1009", r -> {
            String k = r.s("certNo", "");
            List<JsonObject> l = new ArrayList<>();
            for (State.Card c : st.cards.values())
                if (k.equals(c.certNo) || k.equals(c.phone)) l.add(o("cardNo", c.no, "cardState", c.state, "cardTypeName", c.typeName));
            return o("list", arr(l));
        });
        s.legacy.put("3133", r -> {
            State.User u = r.user();
            List<JsonObject> l = new ArrayList<>();
            for (State.Tx t : CardApi.days(st.txOf(u), r.s("queryDay", "")))
                l.add(o("name", t.bizName, "date", t.time.format(State.TS), "amt", t.amt, "state", t.state));
            return o("list", arr(r.page(l)));
        });
    }

    /** A pay-password verifier as sent (decrypted, compared and stored exactly). */
    static String pin(Req r, String f) {
        String p = r.d(f);
        if (p == null) throw fail("请输入支付密码");
        return p;
    }
}
