/*
 * Registers the service-order routes on the stub server. Every route works directly on in-memory
 * Db rows and refuses by throwing Fault with the message the app shows. Orders reach routes
 * through order() and providers through ownServerp(); both resolve the acting user from the
 * request and reject rows that belong to someone else. An order goes from unpaid to paid only by
 * balance payment, then to finished through orderFinish, which credits the provider's user when
 * that user exists, and then to reviewed through comment. A coupon is marked used when applied and
 * freed again when the unpaid order is cancelled. The list and detail helpers shape rows into the
 * fields the app's screens read, and minprice recomputes a provider's lowest price after each
 * publish or delete.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/** Stand-in backend: the service-order routes: orders, payments, coupons, and the provider side. */
class Orders {

    static void register(StubServer s) {
        Db db = s.db;

        // orders: state "0" unpaid, "1" paid, "3" finished (pl_state "0"/"1": reviewed), "4" cancelled
        s.route("newapi.userorderlist", r -> list(r, db.find("serverp_order", "user_id", r.user().get("user_id"))));
        s.route("newapi.orderlist", r -> list(r, db.find("serverp_order", "serverp_id", ownServerp(r, r.p("serverp_id")).get("id"))));
        s.route("newapi.order_detail", r -> detail(r, order(r, false)));

        s.route("newapi.orderqx", r -> {
            Map<String, Object> o = order(r, true);
            if (!"0".equals(o.get("state"))) {
                throw new Fault("订单当前状态不能取消");
            }
            o.put("state", "4");
            Map<String, Object> coupon = db.first("coupon", "id", o.get("use_quan"));
            if (coupon != null) {
                coupon.put("used", "0");
            }
            return Reply.ok("取消成功", null);
        });

        s.route("newapi.dopay", r -> {
            Map<String, Object> o = order(r, true);
            if (!"0".equals(o.get("state"))) {
                throw new Fault("订单不是待付款状态");
            }
            String amount = String.valueOf(o.get("lastmoney"));
            String paytype = r.p("paytype");
            if (paytype.equals("1")) {
                Map<String, Object> u = r.user();
                Home.balance(db, u, -Db.dec(amount), "余额不足，请先充值", "服务订单支付", "订单" + o.get("id"));
                o.put("state", "1");
                o.put("pay_type", "1");
                o.put("pay_time", StubServer.now());
                return Reply.ok("支付成功", null);
            }
            // WeChat and Alipay: a pending payment of the order (as theapi.recharge makes one) with placeholder
            // parameters; the SDKs can't pay here, so the order stays unpaid
            String trade = "SP" + System.currentTimeMillis() + o.get("id");
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("order_id", o.get("id"));
            pay.put("amount", amount);
            pay.put("pay_type", paytype);
            pay.put("status", "0");
            pay.put("time", StubServer.now());
            pay.put("out_trade_no", trade);
            if (paytype.equals("14")) {
                db.insert("payment", pay);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("appid", "wx-stand-in");
                p.put("partnerid", "stand-in");
                p.put("prepayid", "wx" + trade);
                p.put("package", "Sign=WXPay");
                p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs these parameters with the merchant's key over the sorted
                // fields. This value is only a hash of trade number and amount, so the WeChat
                // client would reject it.
                p.put("sign", Integer.toHexString((trade + amount).hashCode()).toUpperCase());
                return p;
            }
            if (paytype.equals("19")) {
                db.insert("payment", pay);
                return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + trade + "&total_amount=" + amount
                        + "&subject=" + o.get("id") + "&sign=" + Integer.toHexString((trade + amount).hashCode());
            }
            throw new Fault("不支持的支付方式");
        });

        s.route("newapi.usequan", r -> {
            Map<String, Object> o = order(r, true);
            Map<String, Object> coupon = db.first("coupon", "id", r.p("myquan_id"), "user_id", o.get("user_id"));
            if (!"0".equals(o.get("state")) || !Objects.toString(o.get("use_quan"), "").isEmpty()) {
                throw new Fault("该订单不能使用优惠券");
            }
            if (coupon == null || !usable(coupon)) {
                throw new Fault("优惠券不可用");
            }
            coupon.put("used", "1");
            o.put("use_quan", coupon.get("id"));
            o.put("lastmoney", Home.money(Math.max(0, Db.dec(o.get("money")) - Db.dec(coupon.get("dmoney")))));
            return Reply.ok("成功", null);
        });

        s.route("newapi.orderFinish", r -> {
            Map<String, Object> o = order(r, true);
            if (!"1".equals(o.get("state"))) {
                throw new Fault("订单不是待完成状态");
            }
            o.put("state", "3");
            o.put("pl_state", "0");
            o.put("finish_time", StubServer.now());
            Map<String, Object> p = db.first("serverp", "id", o.get("serverp_id"));
            Map<String, Object> owner = db.first("user", "user_id", p.get("user_id"));
            p.put("monthsale", String.valueOf(Db.num(p.get("monthsale")) + 1));
            if (owner != null) {
                Home.balance(db, owner, Db.dec(o.get("lastmoney")), "", "服务订单收入", "订单" + o.get("id"));
            }
            return Reply.ok("确认成功", null);
        });

        s.route("newapi.comment", r -> {
            Map<String, Object> o = order(r, true);
            if (!"3".equals(o.get("state")) || !"0".equals(o.get("pl_state"))) {
                throw new Fault("该订单不能评价");
            }
            if (r.p("content").isEmpty()) {
                throw new Fault("评价内容不能为空");
            }
            Map<String, Object> c = r.row("order_id", "content", "score");
            c.put("serverp_id", o.get("serverp_id"));
            c.put("user_id", o.get("user_id"));
            c.put("create_time", StubServer.now());
            db.insert("serverp_comment", c);
            o.put("pl_state", "1");
            return Reply.ok("评价成功", null);
        });

        s.route("newapi.vote", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = db.first("serverp", "id", r.p("serverp_id"), "checked", "1");
            if (p == null) {
                throw new Fault("服务商不存在");
            }
            String today = StubServer.now().substring(0, 10);
            if (db.first("serverp_vote", "user_id", u.get("user_id"), "serverp_id", p.get("id"), "date", today) != null) {
                throw new Fault("今天已经投过票了");
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("user_id", u.get("user_id"));
            v.put("serverp_id", p.get("id"));
            v.put("date", today);
            db.insert("serverp_vote", v);
            p.put("tj_ticket", String.valueOf(Db.num(p.get("tj_ticket")) + 1));
            return Reply.ok("投票成功", null);
        });

        // coupons: type 1 usable, type 2 expired
        s.route("newapi.myquan", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.find("coupon", "user_id", r.user().get("user_id"), "used", "0")) {
                if (usable(c) == r.p("type").equals("1")) {
                    Map<String, Object> o = Db.pick(c, "descriptions", "dmoney", "etime");
                    o.put("myquan_id", c.get("id"));
                    out.add(o);
                }
            }
            return r.page(out);
        });
        s.route("newapi.quantips", r -> Home.firstOf(db, "coupon_tips", "content"));

        // pay password (tpossword on the user row), set with an SMS code sent to the user's own mobile
        s.route("theapi.settpwd", r -> {
            Map<String, Object> u = r.user();
            if (!r.p("mobile").equals(String.valueOf(u.get("mobile")))) {
                throw new Fault("请使用账号绑定的手机号");
            }
            Account.checkCode(db, r.p("mobile"), r.p("verify_code"));
            if (!r.p("tpossword").matches("\\d{6}")) {
                throw new Fault("支付密码需要设置成6位数字");
            }
            u.put("tpossword", r.p("tpossword"));
            return Reply.ok("设置成功", null);
        });
        s.route("theapi.issettpwd", r -> {
            if (Objects.toString(r.user().get("tpossword"), "").isEmpty()) {
                throw new Fault("0");
            }
            return Reply.ok("已设置支付密码", null);
        });
        s.route("theapi.vertpwd", r -> {
            String pwd = Objects.toString(r.user().get("tpossword"), "");
            if (pwd.isEmpty() || !pwd.equals(r.p("tpossword"))) {
                throw new Fault("支付密码错误");
            }
            return Reply.ok("验证成功", null);
        });

        // provider certification: checked -1 none, 0 under review, 1 approved, 2 rejected
        s.route("newapi.serverp", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = db.first("serverp", "user_id", u.get("user_id"));
            if (p != null && !"2".equals(String.valueOf(p.get("checked")))) {
                throw new Fault("您已提交认证");
            }
            for (String f : new String[]{"name", "idcard", "moblie", "card_img", "province", "city", "area"}) {
                if (r.p(f).isEmpty()) {
                    throw new Fault("请填写完整的认证信息");
                }
            }
            if (p == null) {
                p = new LinkedHashMap<>();
                for (String f : new String[]{"serverp_name", "serverp_type_id", "serverp_type", "cover_img", "detail_img", "detail_video", "video_img"}) {
                    p.put(f, "");
                }
                p.put("user_id", u.get("user_id"));
                p.put("minprice", "0.00");
                p.put("monthsale", "0");
                p.put("score", "5.0");
                p.put("zxjd", "0");
                p.put("is_up", "0");
                p.put("is_resume", "0");
                p.put("level", "1");
                p.put("exp", "0");
                p.put("tj_ticket", "0");
                p.put("create_time", StubServer.now());
                db.insert("serverp", p);
            }
            p.put("sname", r.p("name"));
            p.put("idcard", r.p("idcard"));
            p.put("mobile", r.p("moblie"));
            p.put("card_img", r.p("card_img"));
            p.put("province", r.p("province"));
            p.put("city", r.p("city"));
            p.put("area", r.p("area"));
            p.put("serverp_address", r.p("serverp_address"));
            p.put("checked", "0");
            return Reply.ok("提交成功，等待审核", null);
        });

        s.route("newapi.saveinfo", r -> {
            Map<String, Object> p = ownServerp(r, r.p("serverp_id"));
            if (!"1".equals(String.valueOf(p.get("checked")))) {
                throw new Fault("服务商未通过审核");
            }
            if (r.p("serverp_name").isEmpty() || r.p("serverp_type_id").isEmpty() || r.p("cover_img").isEmpty()) {
                throw new Fault("请填写完整的服务商信息");
            }
            for (String f : new String[]{"serverp_type_id", "serverp_type", "serverp_name", "cover_img", "detail_img", "detail_video", "video_img", "is_resume"}) {
                p.put(f, r.p(f));
            }
            for (String f : new String[]{"province", "city", "area"}) {
                if (!r.p(f).isEmpty()) {
                    p.put(f, r.p(f));
                }
            }
            return Reply.ok("提交成功", null);
        });

        s.route("newapi.updown", r -> {
            Map<String, Object> p = ownServerp(r, r.p("serverp_id"));
            if (!"1".equals(String.valueOf(p.get("checked"))) || !r.p("is_up").matches("[01]")) {
                throw new Fault("操作失败");
            }
            p.put("is_up", r.p("is_up"));
            return Reply.ok(r.p("is_up").equals("1") ? "上架成功" : "下架成功", null);
        });

        // the provider's services
        s.route("newapi.productType", r -> Home.listOf(db, "serverp_product_type", "id", "name"));
        s.route("newapi.mypublish", r -> {
            Map<String, Object> p = ownServerp(r, r.p("serverp_id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> pr : db.find("serverp_product", "serverp_id", p.get("id"))) {
                Map<String, Object> o = Db.pick(pr, "id", "product_desc", "product_img", "product_name", "product_price", "product_type", "serverp_id");
                int sold = 0;
                for (Map<String, Object> line : db.find("serverp_order_line", "product_id", pr.get("id"))) {
                    Map<String, Object> order = db.first("serverp_order", "id", line.get("order_id"));
                    boolean paid = order != null && ("1".equals(order.get("state")) || "3".equals(order.get("state")));
                    sold += paid ? Db.num(line.get("num")) : 0;
                }
                o.put("maxsales", String.valueOf(sold));
                out.add(o);
            }
            if (out.isEmpty()) {
                throw new Fault("暂无数据");
            }
            Collections.reverse(out);
            return out;
        });
        s.route("newapi.publish", r -> {
            Map<String, Object> p = ownServerp(r, r.p("serverp_id"));
            if (r.p("product_name").isEmpty() || !r.p("product_price").matches("\\d+(\\.\\d+)?")) {
                throw new Fault("请填写正确的服务信息");
            }
            Map<String, Object> pr = r.row("product_name", "product_type", "product_desc", "product_img");
            pr.put("product_price", Home.money(Db.dec(r.p("product_price"))));
            if (!r.p("id").isEmpty()) {
                Map<String, Object> old = db.first("serverp_product", "id", r.p("id"), "serverp_id", p.get("id"));
                if (old == null) {
                    throw new Fault("服务不存在");
                }
                String[] fields = pr.keySet().toArray(new String[0]);
                if (Db.pick(old, fields).equals(Db.pick(pr, fields))) {
                    throw new Fault("修改失败");
                }
                old.putAll(pr);
            } else {
                pr.put("serverp_id", p.get("id"));
                pr.put("is_up", "1");
                pr.put("create_time", StubServer.now());
                db.insert("serverp_product", pr);
            }
            minprice(db, p);
            return Reply.ok("成功", null);
        });
        s.route("newapi.delserves", r -> {
            Map<String, Object> pr = db.first("serverp_product", "id", r.p("product_id"));
            if (pr == null) {
                throw new Fault("服务不存在");
            }
            Map<String, Object> p = ownServerp(r, String.valueOf(pr.get("serverp_id")));
            db.delete("serverp_product", pr);
            minprice(db, p);
            return Reply.ok("删除成功", null);
        });

        // stands in for the admin who reviews an application: /__dev/serverp_check?id=&checked=1 (approve) or 2 (reject);
        // user_id= names the application by its applicant instead
        s.route("/__dev/serverp_check", r -> {
            Map<String, Object> p = r.p("id").isEmpty() ? db.first("serverp", "user_id", r.p("user_id")) : db.first("serverp", "id", r.p("id"));
            if (p == null || !r.p("checked").matches("[012]")) {
                throw new Fault("no such application or state");
            }
            p.put("checked", r.p("checked"));
            return null;
        });
    }

    /** The order named by order_id that the acting user placed (or, unless customerOnly, whose provider the user is). */
    private static Map<String, Object> order(Req r, boolean customerOnly) {
        String me = String.valueOf(r.user().get("user_id"));
        Map<String, Object> o = r.db().first("serverp_order", "id", r.p("order_id"));
        if (o != null && !me.equals(String.valueOf(o.get("user_id")))) {
            Map<String, Object> p = r.db().first("serverp", "id", o.get("serverp_id"));
            o = customerOnly || p == null || !me.equals(String.valueOf(p.get("user_id"))) ? null : o;
        }
        if (o == null) {
            throw new Fault("订单不存在");
        }
        return o;
    }

    /** The acting user's own provider with this id. */
    private static Map<String, Object> ownServerp(Req r, String id) {
        Map<String, Object> p = r.db().first("serverp", "id", id);
        if (p == null || !String.valueOf(p.get("user_id")).equals(String.valueOf(r.user().get("user_id")))) {
            throw new Fault("服务商信息不存在");
        }
        return p;
    }

    /** Orders of a status tab, newest first, paged. */
    private static List<Object> list(Req r, List<Map<String, Object>> orders) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (inTab(r.p("type"), o)) {
                rows.add(o);
            }
        }
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("create_time"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : r.page(rows)) {
            Map<String, Object> row = Db.pick(o, "lastmoney", "pl_state", "serverp_id", "state");
            Map<String, Object> p = r.db().first("serverp", "id", o.get("serverp_id"));
            row.put("order_id", o.get("id"));
            row.put("cover_img", p == null ? "" : p.get("cover_img"));
            row.put("serverp_name", p == null ? "" : p.get("serverp_name"));
            row.put("server", lines(r.db(), o));
            out.add(row);
        }
        return out;
    }

    /** Tab type 1 all (cancelled ones are left out), 2 unpaid, 3 to finish, 4 to review. */
    private static boolean inTab(String type, Map<String, Object> o) {
        String state = String.valueOf(o.get("state"));
        switch (type) {
            case "2":
                return state.equals("0");
            case "3":
                return state.equals("1");
            case "4":
                return state.equals("3") && "0".equals(o.get("pl_state"));
            default:
                return !state.equals("4");
        }
    }

    /** An order as its details screens read it: the customer sees the provider's contact, the provider the customer's. */
    private static Map<String, Object> detail(Req r, Map<String, Object> o) {
        Db db = r.db();
        Map<String, Object> p = db.first("serverp", "id", o.get("serverp_id"));
        Map<String, Object> customer = db.first("user", "user_id", o.get("user_id"));
        Map<String, Object> d = Db.pick(o, "lastmoney", "pay_time", "serverp_id", "user_id");
        d.put("cover_img", p.get("cover_img"));
        d.put("serverp_name", p.get("serverp_name"));
        d.put("sp_user_id", p.get("user_id"));
        String state = String.valueOf(o.get("state"));
        d.put("status", state.equals("3") ? ("0".equals(o.get("pl_state")) ? "2" : "3") : state);
        d.put("use_quan", Objects.toString(o.get("use_quan"), "").isEmpty() ? "0" : "1");
        int usable = 0;
        for (Map<String, Object> c : db.find("coupon", "user_id", o.get("user_id"), "used", "0")) {
            usable += usable(c) ? 1 : 0;
        }
        d.put("quannum", usable);
        boolean providerView = !String.valueOf(r.user().get("user_id")).equals(String.valueOf(o.get("user_id")));
        if (providerView) {
            d.put("sname", customer == null ? "" : customer.get("true_name"));
            d.put("mobile", customer == null ? "" : customer.get("mobile"));
            d.put("address", customer == null ? "" : customer.get("city"));
        } else {
            d.put("sname", p.get("sname"));
            d.put("mobile", p.get("mobile"));
            String address = Objects.toString(p.get("serverp_address"), "");
            d.put("address", address.isEmpty() ? p.get("city") + "" + p.get("area") : address);
        }
        d.put("server", lines(db, o));
        return d;
    }

    private static List<Object> lines(Db db, Map<String, Object> o) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> line : db.find("serverp_order_line", "order_id", o.get("id"))) {
            Map<String, Object> l = Db.pick(line, "product_img", "product_name", "product_price");
            Map<String, Object> product = db.first("serverp_product", "id", line.get("product_id"));
            l.put("product_num", String.valueOf(line.get("num")));
            l.put("product_desc", product == null ? "" : product.get("product_desc"));
            l.put("product_type", product == null ? "" : product.get("product_type"));
            out.add(l);
        }
        return out;
    }

    /** An unused coupon whose end time has not passed. */
    private static boolean usable(Map<String, Object> coupon) {
        return "0".equals(String.valueOf(coupon.get("used"))) && String.valueOf(coupon.get("etime")).compareTo(StubServer.now()) >= 0;
    }


    /** Keeps the provider's lowest price (shown on the home list) in step with its services. */
    private static void minprice(Db db, Map<String, Object> p) {
        double min = -1;
        for (Map<String, Object> pr : db.find("serverp_product", "serverp_id", p.get("id"))) {
            min = min < 0 ? Db.dec(pr.get("product_price")) : Math.min(min, Db.dec(pr.get("product_price")));
        }
        p.put("minprice", Home.money(Math.max(0, min)));
    }
}
