/*
 * Registers read routes that turn rows of s.db into the field sets the app reads, mostly through
 * Db.pick. It also holds helpers the other route classes share: split for comma-joined lists,
 * money for two-decimal strings, balance and accountLog for changing a user's balance with a log
 * row, and dynamic for a post with its poster, like count and comments. Paged lists are reversed
 * before Req.page cuts them. Routes that take r.user() write into that row directly, as savecity
 * does.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: what the start path and the five home tabs read (banners, ads, menus, the
 * provider list, the community feed, the "mine" dashboard; the mall lists are Mall's), the update check, and
 * the dev routes that stand in for an admin.
 */
class Home {

    static void register(StubServer s) {
        Db db = s.db;
        s.route("newapi.banner", r -> listOf(db, "serverp_banner", "cat_name", "img", "serverp_id", "type"));
        s.route("theapi.indexad", r -> firstOf(db, "home_ad", "cat_name", "img", "serverp_id", "type"));
        s.route("newapi.serverpType", r -> listOf(db, "serverp_type", "id", "img", "name"));
        s.route("newapi.bg", r -> firstOf(db, "bianmin_bg", "banner_img"));
        s.route("viewapi.kefu", r -> firstOf(db, "kefu", "mobile", "weixin"));
        s.route("shopapi.bannerlist", r -> listOf(db, "shop_banner", "img", "url"));
        s.route("shopapi.shopad", r -> listOf(db, "shop_ad", "goods_id", "img"));
        s.route("jzbapi.area", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : db.find("area", "parent_id", r.p("area_id").isEmpty() ? "0" : r.p("area_id"))) {
                out.add(Db.pick(a, "area_id", "area_name"));
            }
            return out;
        });

        s.route("newapi.serverp_list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.find("serverp", "checked", "1", "is_up", "1")) {
                if (!r.p("city").isEmpty() && !String.valueOf(p.get("city")).contains(r.p("city"))) {
                    continue;
                }
                if (!r.p("serverp_type_id").isEmpty() && !r.p("serverp_type_id").equals(String.valueOf(p.get("serverp_type_id")))) {
                    continue;
                }
                if (!r.p("keywords").isEmpty() && !String.valueOf(p.get("serverp_name")).contains(r.p("keywords"))) {
                    continue;
                }
                rows.add(p);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.page(rows)) {
                Map<String, Object> o = Db.pick(p, "city", "cover_img", "minprice", "monthsale", "score", "serverp_name", "zxjd");
                o.put("serverp_id", p.get("id"));
                out.add(o);
            }
            return out;
        });

        s.route("newapi.savecity", r -> {
            r.user().put("city", r.p("address"));
            return Reply.ok("保存成功", null);
        });

        s.route("conpeopleapi.dynamicshow", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : db.all("dynamic")) {
                if (r.p("address").isEmpty() || String.valueOf(d.get("address")).contains(r.p("address"))) {
                    rows.add(d);
                }
            }
            Collections.reverse(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : r.page(rows)) {
                out.add(dynamic(db, d));
            }
            return out;
        });

        s.route("newapi.isserverp", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = db.first("serverp", "user_id", u.get("user_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("is_serverp", p != null && "1".equals(String.valueOf(p.get("checked"))) ? "1" : "0");
            o.put("tj_piao", p == null ? "0" : String.valueOf(p.get("tj_ticket")));
            o.put("level", p == null ? 0 : Db.num(p.get("level")));
            o.put("fans", p == null ? 0 : db.find("follow", "serverp_id", p.get("id")).size());
            o.put("exp", p == null ? 0.0 : Math.min(1.0, Db.dec(p.get("exp")) / 100.0));
            return o;
        });

        s.route("newapi.serverpstate", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = db.first("serverp", "user_id", u.get("user_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("checked", p == null ? -1 : Db.num(p.get("checked")));
            if (p != null) {
                Map<String, Object> d = Db.pick(p, "area", "card_img", "city", "cover_img", "id", "idcard", "is_resume", "is_up", "mobile",
                        "province", "serverp_name", "serverp_type", "serverp_type_id", "sname", "video_img", "detail_video");
                d.put("serverp_id", p.get("id"));
                d.put("detail_img", split(p.get("detail_img")));
                o.put("data", d);
            }
            return o;
        });

        s.route("theapi.userinfo", r -> Db.pick(r.user(), "balance", "birthday", "credit", "head_ico", "idcard", "mobile", "real_name", "sex",
                "true_name", "user_id", "vip"));
        s.route("theapi.userlevel", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> level = db.first("vip_level", "vip", String.valueOf(Db.num(u.get("vip"))));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("vip", String.valueOf(Db.num(u.get("vip"))));
            o.put("vipname", level == null ? "" : level.get("vipname"));
            return o;
        });
        s.route("theapi.mywallet", r -> {
            Map<String, Object> u = r.user();
            double waiting = 0;
            for (Map<String, Object> w : db.find("withdrawal", "user_id", u.get("user_id"), "status", "0")) {
                waiting += Db.dec(w.get("amount"));
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("balance", money(Db.dec(u.get("balance"))));
            o.put("settlement", money(Db.dec(u.get("settlement"))));
            o.put("waiting", money(waiting));
            o.put("score", String.valueOf(Extras.points(db, String.valueOf(u.get("user_id")))));
            return o;
        });
        s.route("theapi.accountlist", r -> mine(r, "account_log", "amount", "event", "note", "time"));
        s.route("viewapi.point_log", r -> mine(r, "point_log", "datetime", "intro", "value"));

        s.route("/android_update/android_code.php", r -> {
            Map<String, Object> v = db.first("version");
            return Reply.raw(new com.google.gson.Gson().toJson(v));
        });

        s.route("/__dev/set", r -> {
            if (!db.set(r.p("table"), r.p("id"), r.p("field"), r.p("value"))) {
                throw new Fault("no such row");
            }
            return null;
        });
    }

    /** The acting user's rows of a log table, newest first, paged. */
    static List<Object> mine(Req r, String table, String... fields) {
        List<Map<String, Object>> rows = new ArrayList<>(r.db().find(table, "user_id", r.user().get("user_id")));
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : r.page(rows)) {
            out.add(Db.pick(row, fields));
        }
        return out;
    }

    static List<Object> listOf(Db db, String table, String... fields) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : db.all(table)) {
            out.add(Db.pick(row, fields));
        }
        return out;
    }

    static Object firstOf(Db db, String table, String... fields) {
        List<Map<String, Object>> rows = db.all(table);
        return rows.isEmpty() ? null : Db.pick(rows.get(0), fields);
    }

    /** A comma-joined list of paths as a list ("" gives none). */
    static List<String> split(Object joined) {
        List<String> out = new ArrayList<>();
        for (String p : String.valueOf(joined == null ? "" : joined).split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** A row of the user's balance history (mywallet's accountlist); amount is signed, e.g. "-12.00". */
    static void accountLog(Db db, Object userId, String amount, String event, String note) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("amount", amount);
        row.put("event", event);
        row.put("note", note);
        row.put("time", StubServer.now());
        db.insert("account_log", row);
    }

    /** Moves money into (amount > 0) or out of the user's balance and logs it; taking more than the balance fails with shortMessage. */
    static void balance(Db db, Map<String, Object> u, double amount, String shortMessage, String event, String note) {
        double balance = Db.dec(u.get("balance"));
        if (balance + amount < -1e-9) {
            throw new Fault(shortMessage);
        }
        u.put("balance", money(balance + amount));
        accountLog(db, u.get("user_id"), (amount > 0 ? "+" : "") + money(amount), event, note);
    }

    /** A community post as the feed reads it, with its poster and comments. */
    static Map<String, Object> dynamic(Db db, Map<String, Object> d) {
        Map<String, Object> o = Db.pick(d, "content", "create_time", "id", "user_id", "video", "video_img");
        Map<String, Object> u = db.first("user", "user_id", d.get("user_id"));
        o.put("user_name", u == null ? "" : u.get("true_name"));
        o.put("head_ico", u == null ? "" : u.get("head_ico"));
        o.put("level", u == null ? "0" : String.valueOf(Db.num(u.get("vip"))));
        o.put("imgs", split(d.get("imgs")));
        o.put("thumbup", String.valueOf(db.find("dynamic_like", "dynamic_id", d.get("id")).size()));
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> c : db.find("dynamic_comment", "dynamic_id", d.get("id"))) {
            Map<String, Object> co = Db.pick(c, "content", "id", "user_id");
            Map<String, Object> cu = db.first("user", "user_id", c.get("user_id"));
            Map<String, Object> ru = db.first("user", "user_id", c.get("replay_id"));
            co.put("u_name", cu == null ? "" : cu.get("true_name"));
            co.put("re_name", ru == null ? "" : ru.get("true_name"));
            comments.add(co);
        }
        o.put("comment", comments);
        o.put("commentnum", String.valueOf(comments.size()));
        return o;
    }
}
