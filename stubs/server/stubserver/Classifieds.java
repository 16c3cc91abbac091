/*
 * Registers the routes for classifieds, shared-appliance rentals, repair orders, membership, short
 * videos and favourites on the StubServer. Their state is kept as rows in the shared Db, which
 * routes look up by field with db.first or db.find and then change through the rows they get back.
 * Rentals move by status string: RENTAL_UNPAID, then RENTAL_IN_USE once rental_pay takes rent and
 * deposit from the balance, then RENTAL_RETURNING, then RENTAL_DONE when retreatshare2 returns the
 * deposit. A repair order starts at REPAIR_UNPAID and becomes REPAIR_SUBMITTED after payorder, and
 * cancel_order sets REPAIR_CANCELLED and refunds a paid fee. Posts are listed only while they were
 * refreshed within LAPSE_DAYS.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in backend: the routes of the classifieds, short video, repair and appliance-rental screens
 * and the other leftover shells. Posts (classified ads) keep every posted field; the category tree,
 * extension fields, car brands, masters, rental goods and lease options come from
 * seed/classifieds.json.
 */
class Classifieds {
    /** Request fields that are not a post's own: the route, the client's local file and a few keys the forms send empty. */
    private static final List<String> NOT_STORED = Arrays.asList("controller", "action", "url", "imgs", "model_id", "");

    static void register(StubServer s) {
        Db db = s.db;
        // the seed's posts were published over a year ago and refreshed now, so they neither count
        // toward this year's quota nor lapse
        for (Map<String, Object> p : db.all("post")) {
            p.put("create_time", at(-400));
            p.put("refreshed_at", stamp());
        }
        categories(s, db);
        posts(s, db);
        masters(s, db);
        favourites(s, db);
        videos(s, db);
        membership(s, db);
        repairs(s, db);
        rentals(s, db);
        // a help article (the help list's rows)
        s.route("theapi.article_content", r -> {
            Map<String, Object> a = db.first("help", "id", r.p("articleid"));
            if (a == null) {
                throw new Fault("文章不存在");
            }
            return Db.pick(a, "name", "content");
        });
    }

    // ---- shared appliances: renting, renewing, returning ----

    private static void rentals(StubServer s, Db db) {
        s.route("viewapi.sharelist", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : r.page(shareGoods(r, db))) {
                out.add(shareGoods(db, g, r.userId()));
            }
            return out;
        });
        // the detail sits in return_message
        s.route("theapi.goods", r -> {
            Map<String, Object> g = db.first("share_goods", "id", r.p("gid"));
            if (g == null) {
                throw new Fault("商品不存在");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("return_code", "success");
            out.put("return_message", shareGoods(db, g, r.userId()));
            out.put("data", null);
            return Reply.raw(new com.google.gson.Gson().toJson(out));
        });
        // gid: the lease options; pid and num: their price with the deposit
        s.route("theapi.pricesbytime", r -> {
            if (r.p("pid").isEmpty()) {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> l : db.find("lease_option", "goods_id", r.p("gid"))) {
                    out.add(Db.pick(l, "pid", "val"));
                }
                return out;
            }
            Map<String, Object> l = db.first("lease_option", "pid", r.p("pid"));
            int num = Db.num(r.p("num"));
            if (l == null || num < 1) {
                throw new Fault("租赁时间不存在");
            }
            Map<String, Object> g = db.first("share_goods", "id", l.get("goods_id"));
            double rent = Db.dec(l.get("price")) * num;
            double deposit = Db.dec(g.get("market_price")) * num;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("sell_price", Home.money(rent));
            o.put("market_price", Home.money(deposit));
            o.put("total", Home.money(rent + deposit));
            return o;
        });
        // a rental waiting for payment; rent and deposit are the goods' own
        s.route("theapi.rental_list", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = db.first("share_goods", "id", r.p("goods_id"));
            if (g == null) {
                throw new Fault("该共享商品不存在");
            }
            Map<String, Object> l = db.first("lease_option", "goods_id", g.get("id"), "val", r.p("duration"));
            int num = Db.num(r.p("num"));
            if (l == null || num < 1) {
                throw new Fault("请选择租赁时间和数量");
            }
            if (Db.num(g.get("store_nums")) < num) {
                throw new Fault("库存不足");
            }
            Map<String, Object> rental = r.row("user_name", "mobile", "address", "appointment_time", "duration", "extend");
            rental.put("user_id", u.get("user_id"));
            rental.put("goods_id", g.get("id"));
            rental.put("num", String.valueOf(num));
            rental.put("rent", Home.money(Db.dec(l.get("price")) * num));
            rental.put("deposit", Home.money(Db.dec(g.get("market_price")) * num));
            rental.put("days", String.valueOf(days(l.get("val"))));
            rental.put("status", RENTAL_UNPAID);
            rental.put("create_time", StubServer.now());
            db.insert("rental", rental);
            return Collections.singletonMap("rental_id", rental.get("id"));
        });
        // a renewal of my rental, priced by the lease option for the rental's quantity
        s.route("theapi.renewal", r -> {
            Map<String, Object> rental = db.first("rental", "id", r.p("rental_id"), "user_id", r.user().get("user_id"));
            if (rental == null || !(RENTAL_IN_USE.equals(rental.get("status")) || RENTAL_RETURNING.equals(rental.get("status")))) {
                throw new Fault("该租赁不能续租");
            }
            Map<String, Object> l = db.first("lease_option", "goods_id", rental.get("goods_id"), "val", r.p("duration"));
            if (l == null) {
                throw new Fault("请选择续租时间");
            }
            Map<String, Object> renewal = new HashMap<>();
            renewal.put("rental_id", rental.get("id"));
            renewal.put("duration", l.get("val"));
            renewal.put("days", String.valueOf(days(l.get("val"))));
            renewal.put("money", Home.money(Db.dec(l.get("price")) * Db.num(rental.get("num"))));
            renewal.put("paid", "0");
            db.insert("renewal", renewal);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("logid", renewal.get("id"));
            o.put("sell_price", renewal.get("money"));
            return o;
        });
        // type 1: the rental (rent and deposit), type 2: a renewal (rental_id is its logid); from the balance
        s.route("theapi.rental_pay", r -> {
            Map<String, Object> u = r.user();
            if ("2".equals(r.p("type"))) {
                Map<String, Object> renewal = db.first("renewal", "id", r.p("rental_id"), "paid", "0");
                Map<String, Object> rental = renewal == null ? null : db.first("rental", "id", renewal.get("rental_id"), "user_id", u.get("user_id"));
                if (rental == null) {
                    throw new Fault("续租单不存在");
                }
                pay(db, u, Db.dec(renewal.get("money")), "共享家电续租", "续租" + renewal.get("duration"));
                renewal.put("paid", "1");
                rental.put("end_time", plusDays(String.valueOf(rental.get("end_time")), Db.num(renewal.get("days"))));
                return Reply.ok("支付成功", null);
            }
            Map<String, Object> rental = db.first("rental", "id", r.p("rental_id"), "user_id", u.get("user_id"));
            if (rental == null || !RENTAL_UNPAID.equals(rental.get("status"))) {
                throw new Fault("租赁单不存在或已支付");
            }
            Map<String, Object> g = db.first("share_goods", "id", rental.get("goods_id"));
            if (Db.num(g.get("store_nums")) < Db.num(rental.get("num"))) {
                throw new Fault("库存不足");
            }
            pay(db, u, Db.dec(rental.get("rent")) + Db.dec(rental.get("deposit")), "共享家电租赁", g.get("name") + "租金及押金");
            g.put("store_nums", String.valueOf(Db.num(g.get("store_nums")) - Db.num(rental.get("num"))));
            g.put("sale", String.valueOf(Db.num(g.get("sale")) + Db.num(rental.get("num"))));
            rental.put("status", RENTAL_IN_USE);
            rental.put("pay_type", "1");
            rental.put("start_time", StubServer.now());
            rental.put("end_time", plusDays(StubServer.now(), Db.num(rental.get("days"))));
            return Reply.ok("支付成功", null);
        });
        // my paid rentals and the deposits they hold
        s.route("viewapi.myshare", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            double held = 0;
            for (Map<String, Object> rental : db.find("rental", "user_id", u.get("user_id"))) {
                if (!RENTAL_UNPAID.equals(rental.get("status"))) {
                    rows.add(rental);
                }
                if (RENTAL_IN_USE.equals(rental.get("status")) || RENTAL_RETURNING.equals(rental.get("status"))) {
                    held += Db.dec(rental.get("deposit"));
                }
            }
            Collections.reverse(rows);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> rental : r.page(rows)) {
                Map<String, Object> o = Db.pick(rental, "id", "goods_id", "address", "appointment_time", "deposit", "duration", "end_time", "extend",
                        "mobile", "num", "pay_type", "rent", "start_time", "status", "user_name", "worker_phone");
                Map<String, Object> g = db.first("share_goods", "id", rental.get("goods_id"));
                o.put("name", g == null ? "" : g.get("name"));
                o.put("img", g == null ? "" : g.get("img"));
                o.put("type", "1");
                o.put("total", Home.money(Db.dec(rental.get("rent")) + Db.dec(rental.get("deposit"))));
                data.add(o);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("return_code", "success");
            out.put("return_message", "成功");
            out.put("data", data);
            out.put("total", Home.money(held));
            return Reply.raw(new com.google.gson.Gson().toJson(out));
        });
        // asking to return: the goods' worker will come for it
        s.route("theapi.retreatshare", r -> {
            Map<String, Object> rental = db.first("rental", "id", r.p("rental_id"), "user_id", r.user().get("user_id"));
            if (rental == null || !RENTAL_IN_USE.equals(rental.get("status"))) {
                throw new Fault("该租赁不能退租");
            }
            Map<String, Object> g = db.first("share_goods", "id", rental.get("goods_id"));
            rental.put("status", RENTAL_RETURNING);
            rental.put("worker_phone", g.get("worker_phone"));
            return Reply.ok("申请成功，等待师傅上门", null);
        });
        // the worker has the goods back: the code the worker's phone got confirms it; the deposit goes back to the balance
        s.route("theapi.retreatshare2", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> rental = db.first("rental", "id", r.p("rental_id"), "user_id", u.get("user_id"));
            if (rental == null || !RENTAL_RETURNING.equals(rental.get("status"))) {
                throw new Fault("该租赁不在退租中");
            }
            if (!r.p("worker_phone").equals(rental.get("worker_phone"))) {
                throw new Fault("0");
            }
            try {
                Account.checkCode(db, r.p("worker_phone"), r.p("code"));
            } catch (Fault f) {
                throw new Fault("0");
            }
            Map<String, Object> g = db.first("share_goods", "id", rental.get("goods_id"));
            g.put("store_nums", String.valueOf(Db.num(g.get("store_nums")) + Db.num(rental.get("num"))));
            Home.balance(db, u, Db.dec(rental.get("deposit")), "", "押金退还", g.get("name") + "退租");
            rental.put("status", RENTAL_DONE);
            rental.put("end_time", StubServer.now());
            return Reply.ok("退租成功", null);
        });
    }

    static final String RENTAL_UNPAID = "0";
    static final String RENTAL_IN_USE = "1";
    static final String RENTAL_RETURNING = "2";
    static final String RENTAL_DONE = "4";

    /** The days of a lease option such as "30天". */
    static int days(Object val) {
        String digits = String.valueOf(val).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String plusDays(String time, int days) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return f.format(new java.util.Date(f.parse(time).getTime() + days * 86400000L));
        } catch (java.text.ParseException e) {
            return at(days);
        }
    }

    // ---- worker certification and repair orders ----

    private static void repairs(StubServer s, Db db) {
        s.route("viewapi.authtype", r -> Home.listOf(db, "auth_type", "id", "typename"));
        // 0 none, 2 pending review, 1 approved
        s.route("theapi.isauth", r -> {
            Map<String, Object> m = db.first("master", "user_id", r.user().get("user_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("isauth", m == null ? "0" : String.valueOf(m.get("isauth")));
            o.put("info", m == null ? null : Db.pick(m, "seller_name", "seller_no"));
            return o;
        });
        s.route("theapi.serviceauth", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = db.first("master", "user_id", u.get("user_id"));
            if (m != null && "1".equals(String.valueOf(m.get("isauth")))) {
                throw new Fault("已认证");
            }
            if (m != null && "2".equals(String.valueOf(m.get("isauth")))) {
                throw new Fault("待审核中,请等待后台审核");
            }
            Map<String, Object> type = db.first("auth_type", "id", r.p("service_type"));
            if (type == null) {
                throw new Fault("服务类型不存在");
            }
            for (String f : new String[]{"master_name", "master_phone", "id_card", "master_address", "work_experience", "imgurl"}) {
                if (r.p(f).isEmpty()) {
                    throw new Fault("您还有相关信息未填写");
                }
            }
            if (m == null) {
                m = new HashMap<>();
                m.put("user_id", u.get("user_id"));
                m.put("type", "0");
                db.insert("master", m);
                m.put("seller_no", String.format("M%04d", 1000 + Db.num(m.get("id"))));
            }
            m.put("seller_name", r.p("master_name"));
            m.put("mobile", r.p("master_phone"));
            m.put("id_card", r.p("id_card"));
            m.put("address", r.p("master_address"));
            m.put("service_type", type.get("typename"));
            m.put("work_experience", r.p("work_experience"));
            m.put("cid", r.p("cid"));
            m.put("imgurl", r.p("imgurl"));
            m.put("lon", r.p("longitude"));
            m.put("lat", r.p("latitude"));
            m.put("head_ico", u.get("head_ico"));
            m.put("isauth", "2");
            return Reply.ok("提交成功", null);
        });
        s.route("viewapi.frontmoney", r -> Home.firstOf(db, "front_money", "money"));
        // the one-click report: a repair order waiting for its appointment fee
        s.route("theapi.onebutton", r -> {
            Map<String, Object> u = r.user();
            for (String f : new String[]{"user_name", "user_phone", "specific_address", "apppint_time", "service_content"}) {
                if (r.p(f).isEmpty()) {
                    throw new Fault("您还有信息未填写");
                }
            }
            Map<String, Object> o = r.row("user_name", "user_phone", "specific_address", "apppint_time", "service_content", "latitude", "longitude");
            o.put("user_id", u.get("user_id"));
            o.put("apppint_pay", String.valueOf(db.all("front_money").get(0).get("money")));
            o.put("status", REPAIR_UNPAID);
            o.put("is_comments", "0");
            o.put("create_time", StubServer.now());
            db.insert("repair_order", o);
            o.put("order_id", o.get("id"));
            return Collections.singletonMap("orderid", o.get("id"));
        });
        // the appointment fee, from the balance
        s.route("theapi.payorder", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = db.first("repair_order", "id", r.p("order_id"), "user_id", u.get("user_id"));
            if (o == null) {
                throw new Fault("订单不存在");
            }
            if (!REPAIR_UNPAID.equals(o.get("status"))) {
                throw new Fault("该订单无需支付");
            }
            pay(db, u, Db.dec(o.get("apppint_pay")), "报修预约", "报修订单" + o.get("id") + "预约费");
            Extras.consumePoints(db, u, Db.dec(o.get("apppint_pay")), "预约支付");
            Extras.notify(db, String.valueOf(u.get("user_id")), "预约支付成功", "您的报修预约单" + o.get("id") + "已支付预约费,师傅将按时上门。");
            o.put("status", REPAIR_SUBMITTED);
            o.put("pay_time", StubServer.now());
            return Reply.ok("支付成功", null);
        });
        // my orders: guarantee_status 1 submitted (its appointment fee paid), 2 settled and paid, 0 cancelled
        s.route("viewapi.orderlist", r -> {
            String status = r.p("guarantee_status");
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>(db.find("repair_order", "user_id", r.user().get("user_id"), "status", status));
            Collections.reverse(rows);
            for (Map<String, Object> o : r.page(rows)) {
                if (!"1".equals(o.get("user_deleted"))) {
                    out.add(repairOrder(o));
                }
            }
            return out;
        });
        // the orders assigned to me as a worker: orderstatus 1 unfinished, 2 settled and under warranty, 5 warranty over, 3 cancelled
        s.route("viewapi.myjob", r -> {
            Map<String, Object> m = db.first("master", "user_id", r.user().get("user_id"), "isauth", "1");
            if (m == null) {
                throw new Fault("您还没有师傅认证");
            }
            String now = StubServer.now();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : db.find("repair_order", "master_id", m.get("seller_no"))) {
                boolean cancelled = REPAIR_CANCELLED.equals(o.get("status"));
                boolean done = REPAIR_PAID.equals(o.get("status"));
                boolean covered = done && first(o, "end_time").compareTo(now) >= 0;
                String state = cancelled ? "3" : !done ? "1" : covered ? "2" : "5";
                if (state.equals(r.p("orderstatus")) && !"1".equals(o.get("master_deleted"))) {
                    out.add(repairOrder(o));
                }
            }
            return out;
        });
        // by the order's owner or its worker, before it is settled; a paid fee goes back to the balance
        s.route("theapi.cancel_order", r -> {
            Map<String, Object> o = repairOrderOf(r, db);
            if (REPAIR_CANCELLED.equals(o.get("status"))) {
                throw new Fault("订单已取消");
            }
            if (REPAIR_PAID.equals(o.get("status"))) {
                throw new Fault("服务已完成,无法取消");
            }
            if (REPAIR_SUBMITTED.equals(o.get("status"))) {
                Map<String, Object> owner = db.first("user", "user_id", o.get("user_id"));
                Home.balance(db, owner, Db.dec(o.get("apppint_pay")), "", "报修退款", "报修订单" + o.get("id") + "取消,退还预约费");
            }
            o.put("status", REPAIR_CANCELLED);
            return Reply.ok("取消成功", null);
        });
        // a cancelled order leaves my list
        s.route("theapi.del_order", r -> {
            Map<String, Object> o = db.first("repair_order", "id", r.p("order_id"), "user_id", r.user().get("user_id"));
            if (o == null || !REPAIR_CANCELLED.equals(o.get("status"))) {
                throw new Fault("只能删除已取消的订单");
            }
            o.put("user_deleted", "1");
            return Reply.ok("删除成功", null);
        });
        // a worker's finished or cancelled order leaves the worker's list
        s.route("viewapi.delMyJob", r -> {
            Map<String, Object> o = repairOrderOf(r, db);
            if (!REPAIR_CANCELLED.equals(o.get("status")) && !REPAIR_PAID.equals(o.get("status"))) {
                throw new Fault("订单未完成,无法删除");
            }
            o.put("master_deleted", "1");
            return Reply.ok("删除成功", null);
        });
        // the owner rates the worker once
        s.route("theapi.pushcomments", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = db.first("repair_order", "id", r.p("order_id"), "user_id", u.get("user_id"));
            Map<String, Object> m = o == null ? null : db.first("master", "seller_no", o.get("master_id"));
            int grade = Db.num(r.p("grade"));
            if (m == null || r.p("content").isEmpty() || grade < 1 || grade > 5 || "1".equals(o.get("is_comments"))) {
                throw new Fault("0");
            }
            Map<String, Object> c = new HashMap<>();
            c.put("order_id", o.get("id"));
            c.put("user_id", u.get("user_id"));
            c.put("seller_no", m.get("seller_no"));
            c.put("grade", String.valueOf(grade));
            c.put("content", r.p("content"));
            c.put("img", "");
            c.put("time", StubServer.now());
            db.insert("repair_comment", c);
            o.put("is_comments", "1");
            return Reply.ok("评论成功", null);
        });
        // the admin assigns a submitted order (its appointment fee paid) to a worker, named by his number as the app names him (master_id)
        s.route("/__dev/repair_assign", r -> {
            Map<String, Object> o = db.first("repair_order", "id", r.p("order_id"), "status", REPAIR_SUBMITTED);
            Map<String, Object> m = db.first("master", "seller_no", r.p("master_id"));
            if (o == null || m == null) {
                throw new Fault("no such submitted order or worker");
            }
            o.put("master_id", m.get("seller_no"));
            o.put("master_name", m.get("seller_name"));
            o.put("master_phone", m.get("mobile"));
            return null;
        });
    }

    // a repair order's status, numbered as the repair list asks for it (guarantee_status): submitted with its appointment fee paid,
    // settled and paid, cancelled; a booking whose fee is not paid yet is under none of the list's tabs
    static final String REPAIR_UNPAID = "-1";
    static final String REPAIR_SUBMITTED = "1";
    static final String REPAIR_PAID = "2";
    static final String REPAIR_CANCELLED = "0";

    /** The repair order named by order_id, of the acting user or assigned to the acting user as a worker. */
    private static Map<String, Object> repairOrderOf(Req r, Db db) {
        Map<String, Object> u = r.user();
        Map<String, Object> o = db.first("repair_order", "id", r.p("order_id"));
        Map<String, Object> m = db.first("master", "user_id", u.get("user_id"));
        if (o == null || !(String.valueOf(u.get("user_id")).equals(o.get("user_id")) || m != null && String.valueOf(m.get("seller_no")).equals(o.get("master_id")))) {
            throw new Fault("订单不存在");
        }
        return o;
    }

    static Map<String, Object> repairOrder(Map<String, Object> o) {
        Map<String, Object> out = Db.pick(o, "apppint_pay", "apppint_time", "begin_time", "end_time", "guarantee_time", "is_comments", "master_id",
                "master_name", "master_phone", "service_content", "service_pay", "specific_address", "user_name", "user_phone");
        out.put("id", o.get("id"));
        out.put("order_id", o.get("id"));
        return out;
    }

    // ---- membership and payments ----

    private static void membership(StubServer s, Db db) {
        // the levels above the acting user's (all of them for a visitor)
        s.route("viewapi.vipprice", r -> {
            String user = r.userId();
            Map<String, Object> u = user.isEmpty() ? null : db.first("user", "user_id", user);
            int vip = u == null ? 0 : Db.num(u.get("vip"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> level : db.all("vip_price")) {
                if (Db.num(level.get("type")) > vip) {
                    out.add(Db.pick(level, "type", "name", "price"));
                }
            }
            return out;
        });
        // paid from the balance
        s.route("theapi.userupgrade", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> level = db.first("vip_price", "type", r.p("type"));
            if (level == null) {
                throw new Fault("会员等级不存在");
            }
            if (Db.num(level.get("type")) <= Db.num(u.get("vip"))) {
                throw new Fault("您已是" + level.get("name") + "或更高等级");
            }
            pay(db, u, Db.dec(level.get("price")), "会员升级", "升级为" + level.get("name"));
            u.put("vip", String.valueOf(level.get("type")));
            return Reply.ok("升级成功", null);
        });
        s.route("viewapi.paylist", r -> Home.listOf(db, "pay_type", "id", "name"));
        // WeChat payment of a rental (type 1), a renewal (2) or a repair order (3): a pending payment the SDK would complete
        s.route("theapi.app_pay", r -> {
            r.user();
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("order_id", r.p("order_id"));
            pay.put("type", r.p("type"));
            pay.put("pay_type", r.p("payment_id").isEmpty() ? "14" : r.p("payment_id"));
            pay.put("status", "0");
            pay.put("time", StubServer.now());
            pay.put("out_trade_no", java.util.UUID.randomUUID().toString().replace("-", ""));
            db.insert("payment", pay);
            Map<String, Object> o = new LinkedHashMap<>();
            // appid, partnerid and sign are fixed strings here. A WeChat Pay order instead gives
            // values issued and signed for the merchant, which the WeChat SDK checks, so no real
            // payment follows from this answer. The payment row stays as inserted, with status 0.
            o.put("appid", "wx_standin");
            o.put("partnerid", "standin");
            o.put("prepayid", "wx" + pay.get("out_trade_no"));
            o.put("package", "Sign=WXPay");
            o.put("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
            o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("sign", "standin");
            return o;
        });
    }

    /** Takes the amount from the user's balance (a failure when it is short) and logs it. */
    static void pay(Db db, Map<String, Object> u, double amount, String event, String note) {
        Home.balance(db, u, -amount, "余额不足", event, note);
    }

    // ---- categories, brands and other admin lists ----

    private static void categories(StubServer s, Db db) {
        // id = the parent (none: the first level)
        s.route("theapi.categoryList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.find("category", "parent_id", r.p("id").isEmpty() ? "0" : r.p("id"))) {
                out.add(Db.pick(c, "id", "img", "name"));
            }
            return out;
        });
        // the second level under p_id, each with its third level
        s.route("theapi.categoryLists", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.find("category", "parent_id", r.p("p_id"))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("type_id", c.get("id"));
                o.put("type_p_title", c.get("name"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> t : db.find("category", "parent_id", c.get("id"))) {
                    Map<String, Object> to = new LinkedHashMap<>();
                    to.put("type_id", t.get("id"));
                    to.put("type_title", t.get("name"));
                    list.add(to);
                }
                o.put("type_list", list);
                out.add(o);
            }
            return out;
        });
        // decoration classes of a kind (1 companies, 2 materials): the third level under the second-level categories of that kind
        s.route("viewapi.jzsx", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> kind : db.find("category", "type", r.p("type"))) {
                for (Map<String, Object> c : db.find("category", "parent_id", kind.get("id"))) {
                    out.add(Db.pick(c, "id", "img", "name"));
                }
            }
            return out;
        });
        s.route("viewapi.extend", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : db.find("ext_field", "cid", r.p("cid"))) {
                out.add(Db.pick(f, "key", "name", "type", "values"));
            }
            if (out.isEmpty()) {
                throw new Fault("暂无扩展字段");
            }
            return out;
        });
        s.route("theapi.brandlist", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : db.all("car_brand")) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("brand_id", b.get("id"));
                o.put("brand_name", b.get("name"));
                o.put("brand_img", b.get("img"));
                out.add(o);
            }
            return out;
        });
        s.route("viewapi.carbrand", r -> Home.listOf(db, "car_brand", "id", "name"));
        s.route("viewapi.brandbyletter", r -> {
            Map<String, List<Object>> groups = new TreeMap<>();
            for (Map<String, Object> b : db.all("car_brand")) {
                groups.computeIfAbsent(String.valueOf(b.get("letter")), k -> new ArrayList<>()).add(Db.pick(b, "id", "name"));
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("key", g.getKey());
                o.put("val", g.getValue());
                out.add(o);
            }
            return out;
        });
        // the car's gear types (first row) and configurations (second row)
        s.route("viewapi.modelval", r -> Home.listOf(db, "car_option", "value"));
        s.route("theapi.bannerlist", r -> Home.listOf(db, "fabu_banner", "cid", "img", "keyword"));
        // the share card; its link carries the sharing user
        s.route("theapi.shareinfo", r -> {
            Map<String, Object> o = Db.pick(db.all("share_info").get(0), "description", "logo", "title", "url");
            o.put("url", o.get("url") + "?user_id=" + r.userId());
            return o;
        });
    }

    /** The category and all its ancestors' ids. */
    static List<String> lineage(Db db, Object cid) {
        List<String> out = new ArrayList<>();
        Map<String, Object> c = db.first("category", "id", cid);
        while (c != null && !out.contains(String.valueOf(c.get("id")))) {
            out.add(String.valueOf(c.get("id")));
            c = db.first("category", "id", c.get("parent_id"));
        }
        return out;
    }

    static String categoryName(Db db, Object cid) {
        Map<String, Object> c = db.first("category", "id", cid);
        return c == null ? "" : String.valueOf(c.get("name"));
    }

    // ---- posts ----

    private static void posts(StubServer s, Db db) {
        s.route("viewapi.infolist", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.page(listed(r, db))) {
                out.add(post(db, p, r.userId()));
            }
            return out;
        });
        // the home tab's list: nested data{data[]}
        s.route("viewapi.indexinfo", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : r.page(listed(r, db))) {
                rows.add(post(db, p, r.userId()));
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("data", rows);
            return o;
        });
        s.route("viewapi.search", r -> {
            String keyword = r.p("keyword");
            List<Object> out = new ArrayList<>();
            if (lineage(db, r.p("cid")).contains(SHARED_APPLIANCES)) {
                for (Map<String, Object> g : r.page(shareGoods(r, db))) {
                    out.add(shareGoods(db, g, r.userId()));
                }
                return out;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : listed(r, db)) {
                String text = "" + p.get("title") + p.get("good_name") + p.get("describe") + p.get("job") + p.get("company") + p.get("name")
                        + categoryName(db, p.get("cid"));
                if (keyword.isEmpty() || text.contains(keyword)) {
                    rows.add(p);
                }
            }
            for (Map<String, Object> p : r.page(rows)) {
                out.add(post(db, p, r.userId()));
            }
            return out;
        });
        // my posts, all kinds (the app filters by model_id)
        s.route("viewapi.mypush", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.page(newestFirst(db.find("post", "user_id", r.user().get("user_id"))))) {
                Map<String, Object> o = post(db, p, r.userId());
                o.put("brand_name", brandName(db, p.get("car_brand")));
                // the row's title (the post's own fields, which the kind's row reads, come with it)
                o.put("name", o.get("title"));
                out.add(o);
            }
            return out;
        });
        // a refresh keeps the post listed for another three months and puts it first
        s.route("theapi.refresh", r -> {
            Map<String, Object> p = own(r, db, r.p("goods_id"));
            p.put("refreshed_at", stamp());
            return Reply.ok("刷新成功", null);
        });
        s.route("theapi.delmupush", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : Home.split(r.p("goods_id"))) {
                rows.add(own(r, db, id));
            }
            for (Map<String, Object> p : rows) {
                db.delete("post", p);
            }
            return Reply.ok("删除成功", null);
        });
        s.route("viewapi.infodetails", r -> {
            Map<String, Object> p = db.first("post", "id", r.p("id"));
            if (p == null) {
                throw new Fault("信息不存在");
            }
            p.put("views", String.valueOf(Db.num(p.get("views")) + 1));
            return post(db, p, r.userId());
        });
        // the publish page's ticker of the latest posts
        s.route("viewapi.pushlist", r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : newestFirst(db.find("post", "status", "1"))) {
                if (!lineage(db, p.get("cid")).contains(NOTICES) && rows.size() < 10) {
                    rows.add(p);
                }
            }
            for (Map<String, Object> p : rows) {
                out.add(Db.pick(post(db, p, ""), "img", "name", "username"));
            }
            return out;
        });

        // publishing: one action per form (server.md §5)
        String[][] models = {{"pushinfo", "1"}, {"pushinfo3", "3"}, {"pushinfo4", "4"}, {"pushinfo5", "5"}, {"pushinfo6", "6"}, {"pushinfo7", "7"},
                {"pushinfo8", "8"}};
        for (String[] m : models) {
            s.route("theapi." + m[0], r -> {
                publish(r, db, m[1], "1".equals(m[1]) ? r.p("publish_pid") : r.p("cid"));
                return Reply.ok("发布成功", null);
            });
        }
        // the recruitment form sends p_id; the part-time job form (no p_id) is the jobs module's
        s.route("jzbapi.publish_job", r -> {
            if (r.p("p_id").isEmpty()) {
                return Extras.publishJob(r);
            }
            publish(r, db, "2", r.p("p_id"));
            return Reply.code("success", "发布成功", null);
        });

    }

    static final String SHARED_APPLIANCES = "7";
    static final String NOTICES = "1";

    /** Posts not refreshed for three months are cancelled (taken off the lists); non-VIP members may publish five times a year. */
    static final int LAPSE_DAYS = 90;
    static final int YEARLY_QUOTA = 5;

    /** The time that many days from now, as the backend writes it. */
    static String at(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** When a post was refreshed, to the millisecond (an order key the app never reads). */
    static String stamp() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date());
    }

    /** The acting user's own post. */
    private static Map<String, Object> own(Req r, Db db, String id) {
        Map<String, Object> p = db.first("post", "id", id, "user_id", r.user().get("user_id"));
        if (p == null) {
            throw new Fault("该发布不存在");
        }
        return p;
    }

    static String brandName(Db db, Object brandId) {
        Map<String, Object> b = db.first("car_brand", "id", brandId);
        return b == null ? "" : String.valueOf(b.get("name"));
    }

    /** The listed posts the request asks for: category (with its subcategories), filters, order. */
    private static List<Map<String, Object>> listed(Req r, Db db) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String lapsed = at(-LAPSE_DAYS);
        for (Map<String, Object> p : db.find("post", "status", "1")) {
            if (String.valueOf(p.get("refreshed_at")).compareTo(lapsed) < 0) {
                continue;
            }
            if (!r.p("cid").isEmpty() && !lineage(db, p.get("cid")).contains(r.p("cid"))) {
                continue;
            }
            if (!r.p("brandid").isEmpty() && !r.p("brandid").equals(String.valueOf(p.get("car_brand")))) {
                continue;
            }
            if (!r.p("region").isEmpty() && !(String.valueOf(p.get("region")) + p.get("address")).contains(r.p("region"))) {
                continue;
            }
            // decoration: type is the kind of the post's category (1 companies, 2 materials), typename its class
            Map<String, Object> c = db.first("category", "id", p.get("cid"));
            if (!r.p("type").isEmpty() && !(c != null && r.p("type").equals(String.valueOf(c.get("type"))))) {
                continue;
            }
            if (!r.p("typename").isEmpty() && !r.p("typename").equals(String.valueOf(p.get("type")))) {
                continue;
            }
            rows.add(p);
        }
        rows = newestFirst(rows);
        String order = r.p("order");
        if (!order.isEmpty()) {
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(p -> Db.dec(p.get(order.equals("goods_id") ? "id" : order)));
            rows.sort("desc".equals(r.p("sort")) ? by.reversed() : by);
        }
        return rows;
    }

    /** Newest (or most recently refreshed) first. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("refreshed_at")))
                .thenComparingInt(p -> Db.num(p.get("id"))).reversed());
        return out;
    }

    /** Stores a post from the form: every field it sends (extension fields included), the model and the category. */
    private static Map<String, Object> publish(Req r, Db db, String model, String cid) {
        Map<String, Object> u = r.user();
        if (cid.isEmpty() || db.first("category", "id", cid) == null) {
            throw new Fault("发布类别不存在");
        }
        if (Db.num(u.get("vip")) == 0) {
            String yearAgo = at(-365);
            int used = 0;
            for (Map<String, Object> mine : db.find("post", "user_id", u.get("user_id"))) {
                used += String.valueOf(mine.get("create_time")).compareTo(yearAgo) >= 0 ? 1 : 0;
            }
            if (used >= YEARLY_QUOTA) {
                throw new Fault("您今年的" + YEARLY_QUOTA + "次发布机会已用完，升级VIP会员后不限制发布次数");
            }
        }
        for (Map<String, Object> f : db.find("ext_field", "cid", cid)) {
            if (r.p(String.valueOf(f.get("key"))).isEmpty()) {
                throw new Fault("请填写" + f.get("name"));
            }
        }
        Map<String, Object> p = new HashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!NOT_STORED.contains(e.getKey())) {
                p.put(e.getKey(), e.getValue().trim());
            }
        }
        p.put("user_id", u.get("user_id"));
        p.put("model_id", model);
        p.put("cid", cid);
        p.put("create_time", StubServer.now());
        p.put("refreshed_at", stamp());
        p.put("views", "0");
        p.put("status", "1");
        return db.insert("post", p);
    }

    /** A post as the lists and detail pages read it: its fields, plus the derived ones (server.md §5). */
    static Map<String, Object> post(Db db, Map<String, Object> p, String userId) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            o.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Map<String, Object> poster = db.first("user", "user_id", p.get("user_id"));
        String posterName = poster == null ? "" : String.valueOf(poster.get("true_name"));
        String category = categoryName(db, p.get("cid"));
        o.put("goods_id", p.get("id"));
        o.put("category_name", category);
        o.put("title", first(p, "title", "good_name", "job", "company") + (first(p, "title", "good_name", "job", "company").isEmpty() ? category : ""));
        o.put("name", first(p, "name", "title", "good_name", "job"));
        o.put("user_name", first(p, "user_name", "name").isEmpty() ? posterName : first(p, "user_name", "name"));
        o.put("username", first(p, "user_name", "name").isEmpty() ? posterName : first(p, "user_name", "name"));
        o.put("user_phone", first(p, "user_phone", "phone", "mobile"));
        o.put("phone", first(p, "phone", "user_phone", "mobile"));
        o.put("mobile", first(p, "mobile", "user_phone", "phone"));
        o.put("address", first(p, "address", "specific_address"));
        o.put("head_ico", poster == null ? "" : poster.get("head_ico"));
        List<String> photos = Home.split(p.get("imgurls"));
        o.put("img", photos.isEmpty() ? "" : photos.get(0));
        List<Object> photo = new ArrayList<>();
        for (String img : photos) {
            photo.add(Collections.singletonMap("img", img));
        }
        o.put("photo", photo);
        List<Object> extend = new ArrayList<>();
        for (Map<String, Object> f : db.find("ext_field", "cid", p.get("cid"))) {
            Map<String, Object> kv = new LinkedHashMap<>();
            kv.put("key", f.get("name"));
            kv.put("val", p.get(String.valueOf(f.get("key"))) == null ? "" : p.get(String.valueOf(f.get("key"))));
            extend.add(kv);
        }
        o.put("extend", extend);
        o.put("buy_num", String.valueOf(Db.num(p.get("views"))));
        o.put("info", first(p, "describe"));
        o.put("is_favorite", favourite(db, userId, "goods", p.get("id")) == null ? "0" : "1");
        return o;
    }

    /** The first of the fields that has a value ("" when none). */
    static String first(Map<String, Object> row, String... fields) {
        for (String f : fields) {
            Object v = row.get(f);
            if (v != null && !String.valueOf(v).trim().isEmpty()) {
                return String.valueOf(v);
            }
        }
        return "";
    }

    // ---- shared (rental) appliances ----

    static List<Map<String, Object>> shareGoods(Req r, Db db) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : db.all("share_goods")) {
            if (!r.p("cid").isEmpty() && !lineage(db, g.get("cid")).contains(r.p("cid"))) {
                continue;
            }
            if (!r.p("keyword").isEmpty() && !(String.valueOf(g.get("name")) + g.get("description")).contains(r.p("keyword"))) {
                continue;
            }
            rows.add(g);
        }
        String order = r.p("order");
        if (!order.isEmpty()) {
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(g -> Db.dec(g.get(order.equals("goods_id") ? "id" : order)));
            rows.sort("desc".equals(r.p("sort")) ? by.reversed() : by);
        }
        return rows;
    }

    static Map<String, Object> shareGoods(Db db, Map<String, Object> g, String userId) {
        Map<String, Object> o = Db.pick(g, "id", "name", "img", "sell_price", "market_price", "store_nums", "sale", "description", "content",
                "username", "mobile", "address");
        o.put("goods_id", g.get("id"));
        o.put("category_name", categoryName(db, g.get("cid")));
        List<Object> photo = new ArrayList<>();
        for (String img : Home.split(g.get("photos"))) {
            photo.add(Collections.singletonMap("img", img));
        }
        o.put("photo", photo);
        o.put("extend", Home.split(g.get("specs")));
        o.put("is_favorite", favourite(db, userId, "goods", g.get("id")) == null ? "0" : "1");
        return o;
    }

    // ---- masters (workers, designers, agents) ----

    private static void masters(StubServer s, Db db) {
        // the approved workers of a service category
        s.route("viewapi.workerlist", r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : db.find("master", "isauth", "1")) {
                if (r.p("cid").isEmpty() || lineage(db, m.get("cid")).contains(r.p("cid"))) {
                    rows.add(m);
                }
            }
            for (Map<String, Object> m : r.page(rows)) {
                out.add(master(db, m, r));
            }
            return out;
        });
        // designers (type 1) and agents (type 2)
        s.route("viewapi.workerlist2", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.page(db.find("master", "isauth", "1", "type", r.p("type")))) {
                out.add(master(db, m, r));
            }
            return out;
        });
        s.route("viewapi.workerinfo", r -> {
            Map<String, Object> m = db.first("master", "id", r.p("id"));
            if (m == null) {
                throw new Fault("师傅信息不存在");
            }
            Map<String, Object> o = master(db, m, r);
            o.put("paper_img", m.get("imgurl"));
            List<Object> comments = comments(db, m.get("seller_no"));
            o.put("comments", comments.subList(0, Math.min(3, comments.size())));
            return o;
        });
        s.route("theapi.workcomments", r -> {
            List<Object> rows = comments(db, r.p("seller_no"));
            return r.page(rows);
        });
        // a star rating of a designer or worker by the acting user (one per user; a new one replaces it)
        s.route("viewapi.commentDesigner", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = db.first("master", "id", r.p("seller_id"));
            int star = Db.num(r.p("star"));
            if (m == null) {
                throw new Fault("师傅信息不存在");
            }
            if (star < 1 || star > 5) {
                throw new Fault("请选择评分");
            }
            Map<String, Object> rating = db.first("master_rating", "master_id", m.get("id"), "user_id", u.get("user_id"));
            if (rating == null) {
                rating = new HashMap<>();
                rating.put("master_id", m.get("id"));
                rating.put("user_id", u.get("user_id"));
                db.insert("master_rating", rating);
            }
            rating.put("star", String.valueOf(star));
            return Reply.ok("评分成功", null);
        });
    }

    /** A master as the lists read it; the grade is the mean of users' stars and the reviews' grades. */
    static Map<String, Object> master(Db db, Map<String, Object> m, Req r) {
        Map<String, Object> o = Db.pick(m, "id", "address", "mobile", "seller_name", "seller_no", "head_ico");
        double sum = 0;
        int n = 0;
        for (Map<String, Object> rating : db.find("master_rating", "master_id", m.get("id"))) {
            sum += Db.dec(rating.get("star"));
            n++;
        }
        for (Map<String, Object> c : db.find("repair_comment", "seller_no", m.get("seller_no"))) {
            sum += Db.dec(c.get("grade"));
            n++;
        }
        o.put("grade", String.valueOf(n == 0 ? 5 : Math.round(sum / n)));
        o.put("comments", String.valueOf(db.find("repair_comment", "seller_no", m.get("seller_no")).size()));
        o.put("distance", distance(r, m));
        o.put("is_fav", favourite(db, r.userId(), "master", m.get("id")) == null ? "0" : "1");
        return o;
    }

    /** Kilometres from the request's lat/lon to the row's, "" when either is unknown. */
    static String distance(Req r, Map<String, Object> row) {
        if (r.p("lat").isEmpty() || r.p("lon").isEmpty() || first(row, "lat").isEmpty() || first(row, "lon").isEmpty()) {
            return "";
        }
        double lat1 = Math.toRadians(Db.dec(r.p("lat")));
        double lat2 = Math.toRadians(Db.dec(row.get("lat")));
        double dLon = Math.toRadians(Db.dec(row.get("lon")) - Db.dec(r.p("lon")));
        double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return String.format("%.1f", 6371 * Math.acos(Math.max(-1, Math.min(1, c))));
    }

    /** A master's reviews, newest first, with the reviewer's name. */
    static List<Object> comments(Db db, Object sellerNo) {
        List<Map<String, Object>> rows = new ArrayList<>(db.find("repair_comment", "seller_no", sellerNo));
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> o = Db.pick(c, "content", "grade", "img", "time", "user_id");
            Map<String, Object> u = db.first("user", "user_id", c.get("user_id"));
            o.put("user_name", u == null ? "" : u.get("true_name"));
            out.add(o);
        }
        return out;
    }

    // ---- favourites ----

    private static void favourites(StubServer s, Db db) {
        // gid: a post or rental good (one id space), or with type 1 a master; refuse_favourite takes a comma list
        s.route("theapi.favourite_add", r -> {
            Map<String, Object> u = r.user();
            String kind = "1".equals(r.p("type")) ? "master" : "goods";
            if (favourite(db, u.get("user_id"), kind, r.p("gid")) == null) {
                Map<String, Object> f = new HashMap<>();
                f.put("user_id", u.get("user_id"));
                f.put("kind", kind);
                f.put("target_id", r.p("gid"));
                f.put("create_time", StubServer.now());
                db.insert("favourite", f);
            }
            return Reply.ok("收藏成功", null);
        });
        s.route("theapi.refuse_favourite", r -> {
            Map<String, Object> u = r.user();
            String kind = "1".equals(r.p("type")) ? "master" : "goods";
            for (String gid : Home.split(r.p("gid"))) {
                Map<String, Object> f = favourite(db, u.get("user_id"), kind, gid);
                if (f != null) {
                    db.delete("favourite", f);
                }
            }
            return Reply.ok("取消收藏成功", null);
        });
        s.route("theapi.myfavorite", r -> myFavourites(db, r));
        // what the user favourited earlier on another screen (kind: goods, master, video, job)
        s.route("/__dev/favourite", r -> {
            if (favourite(db, r.p("user_id"), r.p("kind"), r.p("target_id")) == null) {
                db.insert("favourite", r.row("user_id", "kind", "target_id"));
            }
            return null;
        });
        // a part-time job taken out of my favourites
        s.route("theapi.delfavorite", r -> {
            Map<String, Object> f = favourite(db, r.user().get("user_id"), "job", r.p("job_id"));
            if (f == null) {
                throw new Fault("您还没有收藏");
            }
            db.delete("favourite", f);
            return Reply.ok("取消收藏成功", null);
        });
    }

    // ---- short videos ----

    private static void videos(StubServer s, Db db) {
        // the house videos of a shell's home tab (type 1 sale, 2 rent)
        s.route("viewapi.videols", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : newestFirst(db.find("video", "type", r.p("type")))) {
                out.add(Db.pick(v, "id", "img", "title", "url"));
            }
            return out;
        });
        s.route("viewapi.videolist", r -> {
            List<Map<String, Object>> rows = r.p("type").isEmpty() ? db.all("video") : db.find("video", "type", r.p("type"));
            return videoList(db, r, newestFirst(rows));
        });
        // a user's videos: user_id names whose (another user's from the player), else mine
        s.route("viewapi.myvideo", r -> videoList(db, r, newestFirst(db.find("video", "user_id", r.p("user_id").isEmpty() ? r.user().get("user_id") : r.p("user_id")))));
        s.route("theapi.favorite_video", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> favs = new ArrayList<>(db.find("favourite", "user_id", r.user().get("user_id"), "kind", "video"));
            Collections.reverse(favs);
            for (Map<String, Object> f : favs) {
                Map<String, Object> v = db.first("video", "id", f.get("target_id"));
                if (v != null) {
                    rows.add(v);
                }
            }
            if (rows.isEmpty() && Db.num(r.p("page")) <= 1) {
                throw new Fault("暂无收藏");
            }
            return videoList(db, r, rows);
        });
        // one like per user and video
        s.route("theapi.videozan", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = video(db, r.p("video_id"));
            if (db.first("video_like", "user_id", u.get("user_id"), "video_id", v.get("id")) != null) {
                throw new Fault("您已经点过赞了");
            }
            Map<String, Object> like = new HashMap<>();
            like.put("user_id", u.get("user_id"));
            like.put("video_id", v.get("id"));
            db.insert("video_like", like);
            return Reply.ok("点赞成功", null);
        });
        s.route("theapi.fav_video", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = video(db, r.p("video_id"));
            if (favourite(db, u.get("user_id"), "video", v.get("id")) == null) {
                Map<String, Object> f = new HashMap<>();
                f.put("user_id", u.get("user_id"));
                f.put("kind", "video");
                f.put("target_id", v.get("id"));
                db.insert("favourite", f);
            }
            return Reply.ok("收藏成功", null);
        });
        // video_id: one or a comma list
        s.route("theapi.cancel_video", r -> {
            Map<String, Object> u = r.user();
            for (String id : Home.split(r.p("video_id"))) {
                Map<String, Object> f = favourite(db, u.get("user_id"), "video", id);
                if (f != null) {
                    db.delete("favourite", f);
                }
            }
            return Reply.ok("取消收藏成功", null);
        });
        s.route("theapi.videopl_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.find("video_comment", "video_id", video(db, r.p("video_id")).get("id"))) {
                Map<String, Object> o = Db.pick(c, "id", "parent_id", "user_id", "content", "create_time");
                Map<String, Object> cu = db.first("user", "user_id", c.get("user_id"));
                o.put("user_name", cu == null ? "" : cu.get("true_name"));
                o.put("head_ico", cu == null ? "" : cu.get("head_ico"));
                out.add(o);
            }
            return out;
        });
        s.route("theapi.videopl", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> v = video(db, r.p("video_id"));
            if (r.p("content").isEmpty()) {
                throw new Fault("请输入评论内容");
            }
            Map<String, Object> c = new HashMap<>();
            c.put("video_id", v.get("id"));
            c.put("user_id", u.get("user_id"));
            c.put("content", r.p("content"));
            c.put("parent_id", r.p("parent_id"));
            c.put("create_time", StubServer.now());
            db.insert("video_comment", c);
            return Reply.ok("评论成功", null);
        });
        s.route("theapi.pushvideo", r -> {
            Map<String, Object> u = r.user();
            if (r.p("video_url").isEmpty()) {
                throw new Fault("请先上传视频");
            }
            if (r.p("shoot_title").isEmpty()) {
                throw new Fault("请输入标题");
            }
            Map<String, Object> v = new HashMap<>();
            v.put("user_id", u.get("user_id"));
            v.put("title", r.p("shoot_title"));
            v.put("url", r.p("video_url"));
            v.put("img", r.p("img_url"));
            v.put("vlength", r.p("video_time"));
            v.put("type", r.p("type"));
            v.put("create_time", StubServer.now());
            v.put("refreshed_at", stamp());
            db.insert("video", v);
            return Reply.ok("发布成功", null);
        });
        // video_id: one or a comma list of the user's own videos
        s.route("viewapi.del_video", r -> {
            Map<String, Object> u = r.user();
            for (String id : Home.split(r.p("video_id"))) {
                Map<String, Object> v = db.first("video", "id", id, "user_id", u.get("user_id"));
                if (v == null) {
                    throw new Fault("视频不存在");
                }
                db.delete("video", v);
            }
            return Reply.ok("删除成功", null);
        });
    }

    static Map<String, Object> video(Db db, String id) {
        Map<String, Object> v = db.first("video", "id", id);
        if (v == null) {
            throw new Fault("该视频不存在");
        }
        return v;
    }

    /** A page of videos as the players and lists read them, with the acting user's like and favourite flags. */
    static List<Object> videoList(Db db, Req r, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        String userId = r.userId();
        for (Map<String, Object> v : r.page(rows)) {
            Map<String, Object> o = Db.pick(v, "id", "title", "url", "img", "vlength");
            o.put("goods_id", v.get("id"));
            Map<String, Object> u = db.first("user", "user_id", v.get("user_id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", v.get("user_id"));
            info.put("true_name", u == null ? "" : u.get("true_name"));
            o.put("userinfo", info);
            o.put("head_ico", u == null ? "" : u.get("head_ico"));
            o.put("zan", String.valueOf(db.find("video_like", "video_id", v.get("id")).size()));
            o.put("pinglun", String.valueOf(db.find("video_comment", "video_id", v.get("id")).size()));
            o.put("is_zan", !userId.isEmpty() && db.first("video_like", "user_id", userId, "video_id", v.get("id")) != null ? "1" : "0");
            o.put("is_fav", favourite(db, userId, "video", v.get("id")) == null ? "0" : "1");
            out.add(o);
        }
        return out;
    }

    /** My favourite workers (type 1) or part-time jobs, as the collection rows read them. */
    static Object myFavourites(Db db, Req r) {
        boolean masters = "1".equals(r.p("type"));
        List<Map<String, Object>> favs = new ArrayList<>(db.find("favourite", "user_id", r.user().get("user_id"), "kind", masters ? "master" : "job"));
        Collections.reverse(favs);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : r.page(favs)) {
            Map<String, Object> row = db.first(masters ? "master" : "job", "id", f.get("target_id"));
            if (row == null) {
                continue;
            }
            Map<String, Object> o;
            if (masters) {
                o = Db.pick(row, "id", "address", "head_ico", "price", "unit");
                o.put("name", row.get("seller_name"));
                o.put("user_name", row.get("seller_name"));
                o.put("type", row.get("service_type"));
                o.put("content", "工号：" + row.get("seller_no"));
            } else {
                o = Db.pick(row, "id", "address", "area", "city", "content", "img", "name", "price", "province", "require", "sex", "type", "unit",
                        "welfare", "work_date");
                Map<String, Object> u = db.first("user", "user_id", row.get("user_id"));
                o.put("user_name", u == null ? "" : u.get("true_name"));
                o.put("head_ico", u == null ? "" : u.get("head_ico"));
            }
            o.put("distance", distance(r, row));
            out.add(o);
        }
        return out;
    }

    static Map<String, Object> favourite(Db db, Object userId, String kind, Object targetId) {
        if (userId == null || String.valueOf(userId).isEmpty()) {
            return null;
        }
        return db.first("favourite", "user_id", userId, "kind", kind, "target_id", targetId);
    }
}
