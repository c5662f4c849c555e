// Stand-in for the app's back end: one decoded request (fields, session key, caller) and its checks.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;

final class Req {
    final StubServer srv;
    final JsonObject in;
    final String key;

    Req(StubServer srv, JsonObject in, String key) { this.srv = srv; this.in = in; this.key = key; }

    boolean has(String f) { return in.has(f) && !in.get(f).isJsonNull(); }
    /** Plain field (strings or numbers), null when absent. */
    String s(String f) { return StubServer.str(in.get(f)); }
    String s(String f, String def) { String v = s(f); return v == null ? def : v; }
    /** 3DES field, null when absent or unreadable. */
    String d(String f) { return StubServer.des(key, s(f)); }
    String e(String plain) { return StubServer.enc(key, plain); }
    int i(String f, int def) { try { return Integer.parseInt(s(f).trim()); } catch (Exception e) { return def; } }

    String need(String v, String msg) { if (v == null || v.trim().isEmpty()) throw fail(msg); return v.trim(); }
    long amount(String v, String msg) {
        try { long a = Long.parseLong(v.trim()); if (a > 0) return a; } catch (Exception ignored) { }
        throw fail(msg);
    }

    /** A certNo that may come clear, encrypted or encrypted twice; falls back to the stored one. */
    String cert(String f, State.User u) {
        String v = s(f), x;
        while (v != null && (x = d0(v)) != null) v = x;
        return v == null || v.isEmpty() ? (u == null ? null : u.certNo != null ? u.certNo : u.pendCert) : v;
    }
    private String d0(String v) { return v.length() >= 16 && v.matches("[0-9A-Fa-f]+") ? StubServer.des(key, v) : null; }

    /** The caller, by token (and userId when both are sent) or by userId alone; 999996 otherwise. */
    State.User user() {
        State.User u = opt();
        if (u == null) throw fail(StubServer.RELOGIN, "登录已失效，请重新登录");
        return u;
    }

    State.User opt() {
        String t = s("token"), id = d("userId");
        if (t != null && !t.isEmpty()) {
            State.User u = srv.st.byToken(t);
            return u == null || (id != null && !id.equals(u.id)) ? null : u;
        }
        State.User u = id == null ? null : srv.st.users.get(id);
        return u == null || u.token == null ? null : u;
    }

    /** A page of the list: pageNum from 1, pageSize default 10. */
    <T> List<T> page(List<T> l) {
        int n = Math.max(1, i("pageNum", 1)), z = Math.max(1, i("pageSize", 10));
        return new ArrayList<>(l.subList(Math.min(l.size(), (n - 1) * z), Math.min(l.size(), n * z)));
    }

    static List<JsonObject> objs(Iterable<JsonElement> a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }
}
