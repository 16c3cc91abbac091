/*
 * Registers the mall routes and the order life cycle they share. joinCart2 and exceptCartGoodsAjax
 * fill and mark shop_cart rows. checkout turns a buy-now item, or the cart rows not set aside,
 * into Line objects checked against stock; cart2 previews them, and cart3 writes a shop_order with
 * its order_goods rows and drops the used cart rows. pay_new pays from the balance or records a
 * shop_payment row. /__dev/ship, order_status, refunds_update and /__dev/refund then move the
 * order through the statuses in the class comment. myOrders and myOrder close expired unpaid
 * orders only when those orders are read.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in backend: the mall routes: categories, goods, cart, orders, payment, refunds, reviews,
 * addresses. Categories, goods and their variants ("shop_product") come from the seed; the cart,
 * orders, freight, totals, refunds and reviews are worked out here from each request.
 * <p>
 * Order status: 1 unpaid, 2 paid, 3 cancelled, 4 closed (unpaid too long), 5 done, 6 refunded,
 * 7 partly refunded; distribution_status 0 not shipped, 1 shipped. Refund status: 0 waiting,
 * 1 refused, 2 refunded.
 */
class Mall {
    /** Seconds an unpaid order stays open. */
    static final int PAY_WINDOW = 24 * 3600;
    /** Seconds the shop takes to answer a refund request. */
    static final int REFUND_WINDOW = 3 * 24 * 3600;

    static void register(StubServer s) {
        Db db = s.db;

        // ---- categories and goods -----------------------------------------------------------
        s.route("shopapi.goods_categoryList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : db.find("shop_category", "parent_id", r.p("id").isEmpty() ? "0" : r.p("id"))) {
                out.add(Db.pick(c, "id", "img", "name"));
            }
            return out;
        });
        s.route("shopapi.goods_list", r -> goodsList(r, null));
        s.route("shopapi.carefull_goods", r -> goodsList(r, "is_featured"));
        s.route("shopapi.like_goods_list", r -> goodsList(r, "is_like"));
        s.route("shopapi.new_goods", r -> goodsList(r, "new"));
        s.route("shopapi.popul_goods", r -> goodsList(r, "sale"));
        s.route("shopapi.about_goods", r -> {
            Map<String, Object> g = goods(db, r.p("gid"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : db.all("shop_goods")) {
                if (o != g && topCategory(db, o.get("cid")).equals(topCategory(db, g.get("cid"))) && out.size() < 6) {
                    out.add(goodsTile(o));
                }
            }
            return out;
        });
        s.route("shopapi.goods", r -> {
            Map<String, Object> g = goods(db, r.p("gid"));
            Map<String, Object> o = Db.pick(g, "id", "name", "img", "sell_price", "market_price", "store_nums", "sale", "unit",
                    "description", "content", "spec_array");
            List<Object> photo = new ArrayList<>();
            for (String p : Home.split(g.get("photo"))) {
                Map<String, Object> ph = new LinkedHashMap<>();
                ph.put("img", p);
                photo.add(ph);
            }
            o.put("photo", photo);
            String user = r.userId();
            o.put("is_favorite", !user.isEmpty() && db.first("shop_favourite", "user_id", user, "goods_id", g.get("id")) != null ? "1" : "0");
            return o;
        });
        s.route("shopapi.getProduct", r -> {
            Map<String, Object> g = goods(db, r.p("goods_id"));
            Map<String, String> chosen = new LinkedHashMap<>();
            for (int i = 0; !r.p("specJSON[" + i + "][id]").isEmpty(); i++) {
                chosen.put(r.p("specJSON[" + i + "][id]"), r.p("specJSON[" + i + "][value]"));
            }
            for (Map<String, Object> p : db.find("shop_product", "goods_id", g.get("id"))) {
                Map<String, String> spec = new LinkedHashMap<>();
                for (Map<String, Object> v : specOf(p)) {
                    spec.put(String.valueOf(v.get("id")), String.valueOf(v.get("value")));
                }
                if (spec.equals(chosen)) {
                    return Db.pick(p, "id", "sell_price", "market_price", "store_nums");
                }
            }
            throw new Fault("没有这个规格的商品");
        });

        // ---- favourites ----------------------------------------------------------------------
        s.route("shopapi.favourite_add", r -> {
            Object user = r.user().get("user_id");
            Map<String, Object> g = goods(db, r.p("gid"));
            if (db.first("shop_favourite", "user_id", user, "goods_id", g.get("id")) == null) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("user_id", user);
                f.put("goods_id", g.get("id"));
                f.put("time", StubServer.now());
                db.insert("shop_favourite", f);
            }
            return Reply.ok("收藏成功", null);
        });
        s.route("shopapi.refuse_favourite", r -> {
            Map<String, Object> f = db.first("shop_favourite", "user_id", r.user().get("user_id"), "goods_id", r.p("gid"));
            if (f == null) {
                throw new Fault("您没有收藏这件商品");
            }
            db.delete("shop_favourite", f);
            return Reply.ok("取消收藏成功", null);
        });
        s.route("shopapi.favourite_list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>(db.find("shop_favourite", "user_id", r.user().get("user_id")));
            Collections.reverse(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.page(rows)) {
                Map<String, Object> g = db.first("shop_goods", "id", f.get("goods_id"));
                if (g != null) {
                    Map<String, Object> o = Db.pick(g, "img", "name", "sell_price");
                    o.put("goods_id", g.get("id"));
                    out.add(o);
                }
            }
            return out;
        });

        // ---- reviews -------------------------------------------------------------------------
        s.route("shopapi.comment_ajax", r -> {
            List<Map<String, Object>> rows = new ArrayList<>(db.find("shop_comment", "goods_id", r.p("goods_id")));
            Collections.reverse(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(rows)) {
                Map<String, Object> o = Db.pick(c, "comment_time", "contents", "point");
                Map<String, Object> u = db.first("user", "user_id", c.get("user_id"));
                o.put("username", u == null ? "" : u.get("true_name"));
                o.put("head_ico", u == null ? "" : u.get("head_ico"));
                o.put("img_list", Home.split(c.get("img_list")));
                Map<String, Object> spec = new LinkedHashMap<>();
                spec.put("value", c.get("spec") == null ? "" : c.get("spec"));
                o.put("goods_array", spec);
                out.add(o);
            }
            return out;
        });
        s.route("shopapi.evaluation", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : myOrders(r)) {
                if ("5".equals(o.get("status")) && !db.find("order_goods", "order_id", o.get("id"), "is_comment", "0").isEmpty()) {
                    rows.add(o);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : r.page(rows)) {
                Map<String, Object> e = Db.pick(o, "id", "order_no", "accept_name", "telphone", "address", "real_freight", "real_amount",
                        "point", "pay_type", "create_time");
                e.put("province", areaName(db, o.get("province")));
                e.put("city", areaName(db, o.get("city")));
                e.put("area", areaName(db, o.get("area")));
                e.put("tel", "");
                e.put("distribution", o.get("delivery_id"));
                List<Object> comment = new ArrayList<>();
                for (Map<String, Object> l : db.find("order_goods", "order_id", o.get("id"))) {
                    Map<String, Object> c = Db.pick(l, "goods_id", "goods_nums", "goods_price", "id", "img", "name");
                    c.put("sell_price", l.get("real_price"));
                    c.put("status", l.get("is_comment"));
                    c.put("value", l.get("spec"));
                    comment.add(c);
                }
                e.put("comment", comment);
                Map<String, Object> first = db.first("order_goods", "order_id", o.get("id"));
                e.put("goods_id", first.get("goods_id"));
                e.put("goods_name", first.get("name"));
                e.put("img", first.get("img"));
                e.put("number", first.get("goods_nums"));
                e.put("price", first.get("goods_price"));
                e.put("real_price", first.get("real_price"));
                e.put("product_id", first.get("product_id"));
                e.put("value", first.get("spec"));
                e.put("tname", db.first("shop_delivery", "id", o.get("delivery_id")) == null ? "" : db.first("shop_delivery", "id", o.get("delivery_id")).get("name"));
                out.add(e);
            }
            return out;
        });
        s.route("shopapi.comment_add", r -> {
            Map<String, Object> line = db.first("order_goods", "id", r.p("id"));
            Map<String, Object> o = line == null ? null : db.first("shop_order", "id", line.get("order_id"), "user_id", r.user().get("user_id"));
            if (o == null) {
                throw new Fault("订单商品不存在");
            }
            if (!"5".equals(o.get("status"))) {
                throw new Fault("确认收货后才能评价");
            }
            if (!"0".equals(line.get("is_comment"))) {
                throw new Fault("不能重复评论");
            }
            if (r.p("contents").isEmpty()) {
                throw new Fault("请填写评价内容");
            }
            int point = Db.num(r.p("point"));
            if (point < 1 || point > 5) {
                throw new Fault("请给商品评分");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("goods_id", line.get("goods_id"));
            c.put("order_goods_id", line.get("id"));
            c.put("user_id", o.get("user_id"));
            c.put("contents", r.p("contents"));
            c.put("point", String.valueOf(point));
            c.put("img_list", String.join(",", Home.split(r.p("_imgList"))));
            c.put("spec", line.get("spec"));
            c.put("comment_time", StubServer.now());
            db.insert("shop_comment", c);
            line.put("is_comment", "1");
            return Reply.ok("评价成功", null);
        });

        // ---- cart ----------------------------------------------------------------------------
        s.route("shopapi.cart_list", r -> {
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> c : db.find("shop_cart", "user_id", r.user().get("user_id"))) {
                Item it = item(db, String.valueOf(c.get("type")), String.valueOf(c.get("item_id")));
                if (it == null) {
                    continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", c.get("item_id"));
                o.put("goods_id", it.goods.get("id"));
                o.put("type", c.get("type"));
                o.put("count", Db.num(c.get("count")));
                o.put("name", it.goods.get("name"));
                o.put("img", it.goods.get("img"));
                o.put("sell_price", it.price());
                o.put("spec", it.specJson());
                o.put("ischeck", "1".equals(c.get("excluded")) ? "0" : "1");
                lines.add(o);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", lines);
            return out;
        });
        s.route("shopapi.joinCart2", r -> {
            Object user = r.user().get("user_id");
            String type = r.p("type").isEmpty() ? "goods" : r.p("type");
            Item it = item(db, type, r.p("goods_id"));
            if (it == null) {
                throw new Fault("商品不存在");
            }
            if (it.product == null && !String.valueOf(it.goods.get("spec_array") == null ? "" : it.goods.get("spec_array")).isEmpty()) {
                throw new Fault("请选择商品规格");
            }
            int num = Db.num(r.p("goods_num"));
            if (num < 1) {
                throw new Fault("购买数量不正确");
            }
            Map<String, Object> c = db.first("shop_cart", "user_id", user, "type", type, "item_id", it.id());
            int count = num + (c == null ? 0 : Db.num(c.get("count")));
            if (count > it.stock()) {
                throw new Fault("库存不足");
            }
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("user_id", user);
                c.put("type", type);
                c.put("item_id", it.id());
                c.put("excluded", "0");
                db.insert("shop_cart", c);
            }
            c.put("count", String.valueOf(count));
            return Reply.ok("添加成功", null);
        });
        s.route("shopapi.removeCart2", r -> {
            List<String> ids = Home.split(r.p("goods_id"));
            int removed = 0;
            for (Map<String, Object> c : db.find("shop_cart", "user_id", r.user().get("user_id"))) {
                if (ids.contains(String.valueOf(c.get("item_id"))) && (r.p("type").isEmpty() || r.p("type").equals(c.get("type")))) {
                    db.delete("shop_cart", c);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new Fault("购物车中没有这件商品");
            }
            return Reply.ok("删除成功", null);
        });
        s.route("shopapi.exceptCartGoodsAjax", r -> {
            Set<String> except = new HashSet<>(r.lists.getOrDefault("data[]", Collections.emptyList()));
            for (Map<String, Object> c : db.find("shop_cart", "user_id", r.user().get("user_id"))) {
                Item it = item(db, String.valueOf(c.get("type")), String.valueOf(c.get("item_id")));
                String key = it == null ? "" : it.goods.get("id") + "_" + (it.product == null ? "0" : it.id());
                c.put("excluded", except.contains(key) ? "1" : "0");
            }
            return Reply.raw("{\"result\":true}");
        });

        // ---- checkout and orders -------------------------------------------------------------
        s.route("shopapi.cart2", r -> {
            Object user = r.user().get("user_id");
            List<Line> lines = checkout(r, r.p("gid"), r.p("type"), r.p("num"));
            Map<String, Object> out = new LinkedHashMap<>();
            List<Object> addresses = new ArrayList<>();
            for (Map<String, Object> a : addressesDefaultFirst(db, user)) {
                Map<String, Object> o = Db.pick(a, "id", "accept_name", "address", "province");
                o.put("telphone", a.get("mobile"));
                o.put("province_val", areaName(db, a.get("province")));
                o.put("city_val", areaName(db, a.get("city")));
                o.put("area_val", areaName(db, a.get("area")));
                addresses.add(o);
            }
            out.put("addressList", addresses);
            List<Object> deliveries = new ArrayList<>();
            for (Map<String, Object> d : db.all("shop_delivery")) {
                deliveries.add(Db.pick(d, "id", "name"));
            }
            out.put("deliveryList", deliveries);
            List<Object> goodsList = new ArrayList<>();
            int count = 0;
            for (Line l : lines) {
                Map<String, Object> o = Db.pick(l.item.goods, "img", "name");
                o.put("goods_id", l.item.goods.get("id"));
                o.put("product_id", l.item.product == null ? "0" : l.item.id());
                o.put("count", l.count);
                o.put("sell_price", l.item.price());
                o.put("market_price", l.item.marketPrice());
                o.put("spec_array", l.item.specJson());
                goodsList.add(o);
                count += l.count;
            }
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("count", String.valueOf(count));
            goods.put("final_sum", Home.money(sum(lines)));
            goods.put("goodsList", goodsList);
            out.put("goods", goods);
            return out;
        });
        s.route("shopapi.order_delivery", r -> {
            String[] goodsIds = r.p("goodsId").split(",", -1);
            String[] productIds = r.p("productId").split(",", -1);
            String[] nums = r.p("num").split(",", -1);
            double total = 0;
            for (int i = 0; i < goodsIds.length; i++) {
                String productId = i < productIds.length ? productIds[i].trim() : "";
                Item it = productId.isEmpty() || productId.equals("0") ? item(db, "goods", goodsIds[i].trim()) : item(db, "product", productId);
                if (it == null) {
                    throw new Fault("商品不存在");
                }
                total += Db.dec(it.price()) * Math.max(1, Db.num(i < nums.length ? nums[i] : "1"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("price", freight(db, r.p("distribution"), r.p("province"), total));
            return out;
        });
        s.route("shopapi.cart3", r -> {
            Object user = r.user().get("user_id");
            Map<String, Object> a = db.first("address", "id", r.p("radio_address"), "user_id", user);
            if (a == null) {
                throw new Fault("收货地址不存在");
            }
            if (!Arrays.asList("1", "14", "19").contains(r.p("payment"))) {
                throw new Fault("请选择支付方式");
            }
            boolean direct = !r.p("direct_gid").isEmpty();
            List<Line> lines = checkout(r, r.p("direct_gid"), r.p("direct_type"), r.p("direct_num"));
            double goodsSum = sum(lines);
            double freight = freight(db, r.p("delivery_id"), String.valueOf(a.get("province")), goodsSum);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("user_id", user);
            o.put("status", "1");
            o.put("distribution_status", "0");
            o.put("pay_type", r.p("payment"));
            o.put("delivery_id", r.p("delivery_id"));
            o.put("message", r.p("message"));
            o.put("real_amount", Home.money(goodsSum));
            o.put("real_freight", Home.money(freight));
            o.put("order_amount", Home.money(goodsSum + freight));
            o.put("point", String.valueOf((int) goodsSum));
            o.put("create_time", StubServer.now());
            o.put("prompt", "0");
            setAddress(o, a);
            db.insert("shop_order", o);
            o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", Db.num(o.get("id"))));
            for (Line l : lines) {
                Map<String, Object> og = new LinkedHashMap<>();
                og.put("order_id", o.get("id"));
                og.put("goods_id", l.item.goods.get("id"));
                og.put("product_id", l.item.product == null ? "0" : l.item.id());
                og.put("name", l.item.goods.get("name"));
                og.put("img", l.item.goods.get("img"));
                og.put("spec", l.item.specText());
                og.put("goods_nums", String.valueOf(l.count));
                og.put("goods_price", l.item.marketPrice());
                og.put("real_price", l.item.price());
                og.put("is_comment", "0");
                db.insert("order_goods", og);
                if (!direct) {
                    db.delete("shop_cart", l.cart);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("order_id", o.get("id"));
            return out;
        });
        s.route("shopapi.order2", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : myOrders(r)) {
                if (r.p("status").isEmpty() || r.p("status").equals(o.get("status"))) {
                    rows.add(o);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : r.page(rows)) {
                Map<String, Object> e = Db.pick(o, "id", "order_no", "order_amount", "pay_type", "status", "distribution_status");
                e.put("goods_detail", lines(db, o));
                out.add(e);
            }
            return out;
        });
        s.route("shopapi.order_detail1", r -> {
            Map<String, Object> o = myOrder(r, r.p("id"));
            Map<String, Object> info = Db.pick(o, "accept_name", "telphone", "address", "create_time", "order_amount", "order_no", "pay_type",
                    "point", "real_amount", "real_freight");
            info.put("province_str", areaName(db, o.get("province")));
            info.put("city_str", areaName(db, o.get("city")));
            info.put("area_str", areaName(db, o.get("area")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("order_info", info);
            out.put("goods_info", lines(db, o));
            return out;
        });
        s.route("shopapi.order_detail", r -> {
            Map<String, Object> o = myOrder(r, r.p("id"));
            Map<String, Object> l = db.first("order_goods", "id", r.p("order_goods_id"), "order_id", o.get("id"));
            if (l == null) {
                throw new Fault("订单商品不存在");
            }
            Map<String, Object> info = Db.pick(o, "accept_name", "telphone", "address", "create_time", "order_no", "pay_type", "province");
            info.put("distribution", o.get("delivery_id"));
            info.put("province_str", areaName(db, o.get("province")));
            info.put("city_str", areaName(db, o.get("city")));
            info.put("area_str", areaName(db, o.get("area")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("order_info", info);
            out.put("goods_info", line(l, ""));
            return out;
        });
        s.route("shopapi.order_status", r -> {
            Map<String, Object> o = myOrder(r, r.p("order_id"));
            if (r.p("op").equals("confirm")) {
                if (!"2".equals(o.get("status")) || !"1".equals(o.get("distribution_status"))) {
                    throw new Fault("订单还没有发货，不能确认收货");
                }
                o.put("status", "5");
                o.put("completion_time", StubServer.now());
            } else if (r.p("op").equals("cancel")) {
                if (!"1".equals(o.get("status"))) {
                    throw new Fault("只有待付款的订单可以取消");
                }
                o.put("status", "3");
            } else {
                throw new Fault("不支持的操作");
            }
            return Reply.ok("提交成功", null);
        });
        s.route("shopapi.prompt", r -> {
            Map<String, Object> o = db.first("shop_order", "order_no", r.p("order_no"), "user_id", r.user().get("user_id"));
            if (o == null) {
                throw new Fault("订单不存在");
            }
            if (!"2".equals(o.get("status")) || !"0".equals(o.get("distribution_status"))) {
                throw new Fault("该订单不需要催发货");
            }
            o.put("prompt", String.valueOf(Db.num(o.get("prompt")) + 1));
            o.put("prompt_time", StubServer.now());
            return Reply.ok("催发货成功", null);
        });
        s.route("shopapi.change_address", r -> {
            Map<String, Object> o = db.first("shop_order", "order_no", r.p("order_no"), "user_id", r.user().get("user_id"));
            if (o == null) {
                throw new Fault("订单不存在");
            }
            if (!("1".equals(o.get("status")) || "2".equals(o.get("status"))) || !"0".equals(o.get("distribution_status"))) {
                throw new Fault("订单已发货，不能修改地址");
            }
            Map<String, Object> a = db.first("address", "id", r.p("id"), "user_id", o.get("user_id"));
            if (a == null) {
                throw new Fault("收货地址不存在");
            }
            setAddress(o, a);
            return Reply.ok("修改成功", null);
        });

        // ---- payment -------------------------------------------------------------------------
        s.route("shopapi.pay_new", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = myOrder(r, r.p("order_id"));
            if (!"1".equals(o.get("status"))) {
                throw new Fault("4".equals(o.get("status")) ? "订单已超时关闭" : "订单不是待付款状态");
            }
            double amount = Db.dec(o.get("order_amount"));
            String payment = r.p("payment_id");
            if (payment.equals("1")) {
                Home.balance(db, u, -amount, "余额不足，请先充值", "商城购物", "订单" + o.get("order_no") + "余额支付");
                paid(db, o, "1");
                return Reply.ok("支付成功", null);
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("order_id", o.get("id"));
            pay.put("payment_id", payment);
            pay.put("amount", Home.money(amount));
            pay.put("status", "0");
            pay.put("time", StubServer.now());
            pay.put("nonce", UUID.randomUUID().toString().replace("-", ""));
            if (payment.equals("14")) {
                db.insert("shop_payment", pay);
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("appid", "wx-stand-in");
                w.put("partnerid", "stand-in");
                w.put("prepayid", "prepay" + pay.get("id"));
                w.put("package", "Sign=WXPay");
                w.put("noncestr", pay.get("nonce"));
                w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is only the hex String.hashCode of the nonce, not a WeChat Pay
                // signature made with a merchant key, and appid and partnerid are fixed strings.
                w.put("sign", Integer.toHexString(String.valueOf(pay.get("nonce")).hashCode()));
                return w;
            }
            if (payment.equals("19")) {
                db.insert("shop_payment", pay);
                // The field names here follow an Alipay app order string, but this one carries a
                // fixed app_id and no sign or sign_type field, which a real Alipay order string
                // has.
                return "app_id=stand-in&out_trade_no=" + o.get("order_no") + "&total_amount=" + pay.get("amount") + "&nonce=" + pay.get("nonce");
            }
            throw new Fault("不支持的支付方式");
        });

        // ---- refunds -------------------------------------------------------------------------
        s.route("shopapi.refunds_update", r -> {
            Map<String, Object> o = myOrder(r, r.p("order_id"));
            if (!"2".equals(o.get("status"))) {
                throw new Fault("该订单不能申请退款");
            }
            List<String> ids = Home.split(r.p("order_goods_id"));
            List<Map<String, Object>> all = db.find("order_goods", "order_id", o.get("id"));
            double amount = 0;
            for (String id : ids) {
                Map<String, Object> l = db.first("order_goods", "id", id, "order_id", o.get("id"));
                if (l == null) {
                    throw new Fault("订单商品不存在");
                }
                if (waitingRefund(db, o, id) != null) {
                    throw new Fault("您已提交申请");
                }
                amount += Db.dec(l.get("real_price")) * Db.num(l.get("goods_nums"));
            }
            if (ids.isEmpty() || r.p("reason").isEmpty() || r.p("content").isEmpty()) {
                throw new Fault("您还有相关信息未填写");
            }
            if (ids.size() == all.size()) {
                amount += Db.dec(o.get("real_freight"));
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("user_id", o.get("user_id"));
            f.put("order_id", o.get("id"));
            f.put("order_no", o.get("order_no"));
            f.put("order_goods_id", String.join(",", ids));
            f.put("amount", Home.money(amount));
            f.put("status", "0");
            f.put("time", StubServer.now());
            refundFields(r, f);
            db.insert("shop_refund", f);
            return Reply.ok("提交成功", null);
        });
        s.route("shopapi.refunds_change", r -> {
            Map<String, Object> f = db.first("shop_refund", "order_no", r.p("order_no"), "user_id", r.user().get("user_id"), "status", "0");
            if (f == null) {
                throw new Fault("没有可以修改的申请");
            }
            if (r.p("reason").isEmpty() || r.p("content").isEmpty()) {
                throw new Fault("您还有相关信息未填写");
            }
            refundFields(r, f);
            return Reply.ok("提交成功", null);
        });
        s.route("shopapi.refunds_del", r -> {
            String ids = String.join(",", Home.split(r.p("id")));
            Map<String, Object> f = db.first("shop_refund", "order_goods_id", ids, "user_id", r.user().get("user_id"), "status", "0");
            if (f == null) {
                throw new Fault("申请不存在或已处理");
            }
            db.delete("shop_refund", f);
            return Reply.ok("撤销成功", null);
        });
        s.route("shopapi.refunds_list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>(db.find("shop_refund", "user_id", r.user().get("user_id")));
            Collections.reverse(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.page(rows)) {
                Map<String, Object> o = db.first("shop_order", "id", f.get("order_id"));
                Map<String, Object> e = Db.pick(f, "id", "order_goods_id", "order_no", "status");
                e.put("order_amount", f.get("amount"));
                e.put("real_freight", o.get("real_freight"));
                e.put("rest_time", String.valueOf(Math.max(0, REFUND_WINDOW - age(f.get("time")))));
                e.put("order_goods", refundLines(db, f));
                out.add(e);
            }
            return out;
        });
        s.route("shopapi.refunds_detail", r -> {
            Object user = r.user().get("user_id");
            Map<String, Object> f = null;
            for (Map<String, Object> x : db.find("shop_refund", "user_id", user)) {
                boolean match = r.p("order_id").isEmpty() ? Home.split(x.get("order_goods_id")).contains(r.p("order_goods_id"))
                        : r.p("order_id").equals(x.get("order_id"));
                if (match && (f == null || "0".equals(x.get("status")))) {
                    f = x;
                }
            }
            if (f == null) {
                throw new Fault("售后信息不存在");
            }
            Map<String, Object> o = db.first("shop_order", "id", f.get("order_id"));
            Map<String, Object> e = Db.pick(f, "id", "back_type", "content", "goods_status", "order_goods_id", "order_no", "reason", "time");
            e.put("order_amount", f.get("amount"));
            e.put("real_freight", o.get("real_freight"));
            e.put("img_list", new com.google.gson.Gson().toJson(Home.split(f.get("img_list"))));
            List<Object> goods = refundLines(db, f);
            e.put("goods", goods);
            e.put("goods_info", goods.isEmpty() ? null : goods.get(0));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_id", o.get("id"));
            e.put("order_info", info);
            return e;
        });

        // ---- shipping addresses --------------------------------------------------------------
        s.route("shopapi.address_list", r -> {
            Object user = r.user().get("user_id");
            if (!r.p("setDefault").isEmpty()) {
                Map<String, Object> a = db.first("address", "id", r.p("setDefault"), "user_id", user);
                if (a == null) {
                    throw new Fault("收货地址不存在");
                }
                for (Map<String, Object> x : db.find("address", "user_id", user)) {
                    x.put("is_default", x == a ? "1" : "0");
                }
            }
            // the default first: the points redemption screen takes the first address after one is picked
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : addressesDefaultFirst(db, user)) {
                Map<String, Object> o = Db.pick(a, "id", "accept_name", "address", "province", "city", "area", "is_default", "mobile");
                o.put("telphone", a.get("mobile"));
                Map<String, Object> chinese = new LinkedHashMap<>();
                chinese.put("province", areaName(db, a.get("province")));
                chinese.put("city", areaName(db, a.get("city")));
                chinese.put("area", areaName(db, a.get("area")));
                o.put("chinese", chinese);
                out.add(o);
            }
            return out;
        });
        s.route("shopapi.add_address", r -> {
            Object user = r.user().get("user_id");
            for (String f : new String[]{"accept_name", "mobile", "address"}) {
                if (r.p(f).isEmpty()) {
                    throw new Fault("您还有相关信息未填写");
                }
            }
            if (db.first("area", "area_id", r.p("province")) == null || db.first("area", "area_id", r.p("city"), "parent_id", r.p("province")) == null
                    || db.first("area", "area_id", r.p("area"), "parent_id", r.p("city")) == null) {
                throw new Fault("所在区域不正确");
            }
            Map<String, Object> a;
            if (r.p("id").isEmpty()) {
                a = new LinkedHashMap<>();
                a.put("user_id", user);
                a.put("is_default", db.first("address", "user_id", user, "is_default", "1") == null ? "1" : "0");
                db.insert("address", a);
            } else {
                a = db.first("address", "id", r.p("id"), "user_id", user);
                if (a == null) {
                    throw new Fault("收货地址不存在");
                }
            }
            for (String f : new String[]{"accept_name", "mobile", "province", "city", "area", "address"}) {
                a.put(f, r.p(f));
            }
            return Reply.ok("提交成功", null);
        });
        s.route("shopapi.del_address", r -> {
            Object user = r.user().get("user_id");
            Map<String, Object> a = db.first("address", "id", r.p("id"), "user_id", user);
            if (a == null) {
                throw new Fault("收货地址不存在");
            }
            db.delete("address", a);
            List<Map<String, Object>> rest = db.find("address", "user_id", user);
            if ("1".equals(a.get("is_default")) && !rest.isEmpty()) {
                rest.get(0).put("is_default", "1");
            }
            return Reply.ok("删除成功", null);
        });

        // ---- the shop's side, for tests and tries ----------------------------------------------
        s.route("/__dev/ship", r -> {
            Map<String, Object> o = db.first("shop_order", "id", r.p("order_id"));
            if (o == null || !"2".equals(o.get("status")) || !"0".equals(o.get("distribution_status"))) {
                throw new Fault("no paid order waiting to ship");
            }
            o.put("distribution_status", "1");
            o.put("send_time", StubServer.now());
            return null;
        });
        s.route("/__dev/refund", r -> {
            Map<String, Object> f = db.first("shop_refund", "id", r.p("id"), "status", "0");
            if (f == null) {
                throw new Fault("no waiting refund");
            }
            if (r.p("op").equals("refuse")) {
                f.put("status", "1");
                return null;
            }
            Map<String, Object> u = db.first("user", "user_id", f.get("user_id"));
            Home.balance(db, u, Db.dec(f.get("amount")), "", "商城退款", "订单" + f.get("order_no") + "退款");
            f.put("status", "2");
            Map<String, Object> o = db.first("shop_order", "id", f.get("order_id"));
            int refunded = 0;
            for (Map<String, Object> x : db.find("shop_refund", "order_id", o.get("id"), "status", "2")) {
                refunded += Home.split(x.get("order_goods_id")).size();
            }
            o.put("status", refunded >= db.find("order_goods", "order_id", o.get("id")).size() ? "6" : "7");
            return null;
        });
    }

    // ---- goods ------------------------------------------------------------------------------

    /** Mall goods: keyword and category (with its subcategories) filters, an order, then the page. */
    private static List<Object> goodsList(Req r, String kind) {
        Db db = r.db();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : db.all("shop_goods")) {
            if (!r.p("keywords").isEmpty() && !(String.valueOf(g.get("name")) + g.get("keywords")).contains(r.p("keywords"))) {
                continue;
            }
            if (!r.p("cid").isEmpty() && !inCategory(db, g.get("cid"), r.p("cid"))) {
                continue;
            }
            if (kind != null && kind.startsWith("is_") && !"1".equals(String.valueOf(g.get(kind)))) {
                continue;
            }
            rows.add(g);
        }
        String order = "sale".equals(kind) ? "sale" : r.p("order");
        if ("new".equals(kind)) {
            Collections.reverse(rows);
        } else if (order.equals("sale") || order.equals("sell_price")) {
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(g -> Db.dec(g.get(order)));
            rows.sort("asc".equals(r.p("by")) ? c : c.reversed());
        }
        if ("new".equals(kind) && !r.p("limit").isEmpty() && rows.size() > Db.num(r.p("limit"))) {
            rows = rows.subList(0, Db.num(r.p("limit")));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : r.page(rows)) {
            out.add(goodsTile(g));
        }
        return out;
    }

    private static Map<String, Object> goodsTile(Map<String, Object> g) {
        Map<String, Object> o = Db.pick(g, "id", "img", "keywords", "market_price", "name", "sale", "sell_price", "unit");
        o.put("goods_id", g.get("id"));
        return o;
    }

    private static Map<String, Object> goods(Db db, String id) {
        Map<String, Object> g = db.first("shop_goods", "id", id);
        if (g == null) {
            throw new Fault("商品不存在或已下架");
        }
        return g;
    }

    /** Whether category cid is the category wanted or lies under it. */
    private static boolean inCategory(Db db, Object cid, String wanted) {
        String c = String.valueOf(cid);
        for (int depth = 0; depth < 10 && !c.equals("0") && !c.isEmpty(); depth++) {
            if (c.equals(wanted)) {
                return true;
            }
            Map<String, Object> cat = db.first("shop_category", "id", c);
            c = cat == null ? "0" : String.valueOf(cat.get("parent_id"));
        }
        return false;
    }

    private static String topCategory(Db db, Object cid) {
        String c = String.valueOf(cid);
        for (int depth = 0; depth < 10; depth++) {
            Map<String, Object> cat = db.first("shop_category", "id", c);
            if (cat == null || "0".equals(String.valueOf(cat.get("parent_id")))) {
                return c;
            }
            c = String.valueOf(cat.get("parent_id"));
        }
        return c;
    }

    /** A variant's spec values, [{id, type, name, value, tip}] (kept as a JSON string). */
    private static List<Map<String, Object>> specOf(Map<String, Object> product) {
        Object json = product.get("spec_array");
        if (json == null || String.valueOf(json).isEmpty()) {
            return new ArrayList<>();
        }
        return new com.google.gson.Gson().fromJson(String.valueOf(json),
                new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {
                }.getType());
    }

    /** A cart or order item: goods alone (type goods) or one of its variants (type product). */
    static class Item {
        final Map<String, Object> goods;
        final Map<String, Object> product;

        Item(Map<String, Object> goods, Map<String, Object> product) {
            this.goods = goods;
            this.product = product;
        }

        String id() {
            return String.valueOf((product == null ? goods : product).get("id"));
        }

        String price() {
            return String.valueOf((product == null ? goods : product).get("sell_price"));
        }

        String marketPrice() {
            return String.valueOf((product == null ? goods : product).get("market_price"));
        }

        int stock() {
            return Db.num((product == null ? goods : product).get("store_nums"));
        }

        /** [{name, value}] as a JSON string ("" for goods without variants). */
        String specJson() {
            if (product == null) {
                return "";
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : specOf(product)) {
                out.add(Db.pick(v, "name", "value"));
            }
            return new com.google.gson.Gson().toJson(out);
        }

        /** "颜色:白色,尺寸:L" ("" for goods without variants). */
        String specText() {
            List<String> out = new ArrayList<>();
            if (product != null) {
                for (Map<String, Object> v : specOf(product)) {
                    out.add(v.get("name") + ":" + v.get("value"));
                }
            }
            return String.join(",", out);
        }
    }

    private static Item item(Db db, String type, String id) {
        if ("product".equals(type)) {
            Map<String, Object> p = db.first("shop_product", "id", id);
            Map<String, Object> g = p == null ? null : db.first("shop_goods", "id", p.get("goods_id"));
            return g == null ? null : new Item(g, p);
        }
        Map<String, Object> g = db.first("shop_goods", "id", id);
        return g == null ? null : new Item(g, null);
    }

    // ---- checkout -----------------------------------------------------------------------------

    /** One line to settle: an item, its count, and the cart row it came from (none for buy now). */
    static class Line {
        Item item;
        int count;
        Map<String, Object> cart;
    }

    /** What the checkout settles: the one item bought now, or the user's cart lines not set aside. */
    private static List<Line> checkout(Req r, String gid, String type, String num) {
        Db db = r.db();
        Object user = r.user().get("user_id");
        List<Line> lines = new ArrayList<>();
        if (!gid.isEmpty()) {
            Line l = new Line();
            l.item = item(db, type.isEmpty() ? "goods" : type, gid);
            l.count = Db.num(num);
            if (l.item == null) {
                throw new Fault("商品不存在或已下架");
            }
            if (l.item.product == null && !String.valueOf(l.item.goods.get("spec_array") == null ? "" : l.item.goods.get("spec_array")).isEmpty()) {
                throw new Fault("请选择商品规格");
            }
            lines.add(l);
        } else {
            for (Map<String, Object> c : db.find("shop_cart", "user_id", user, "excluded", "0")) {
                Line l = new Line();
                l.item = item(db, String.valueOf(c.get("type")), String.valueOf(c.get("item_id")));
                l.count = Db.num(c.get("count"));
                l.cart = c;
                if (l.item != null) {
                    lines.add(l);
                }
            }
            if (lines.isEmpty()) {
                throw new Fault("购物车中没有要结算的商品");
            }
        }
        for (Line l : lines) {
            if (l.count < 1) {
                throw new Fault("购买数量不正确");
            }
            if (l.count > l.item.stock()) {
                throw new Fault(l.item.goods.get("name") + "库存不足");
            }
        }
        return lines;
    }

    private static double sum(List<Line> lines) {
        double sum = 0;
        for (Line l : lines) {
            sum += Db.dec(l.item.price()) * l.count;
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** Freight of a delivery to a province: its price there (else its first price), none from its free_over sum up. */
    private static double freight(Db db, String deliveryId, String province, double goodsSum) {
        Map<String, Object> d = db.first("shop_delivery", "id", deliveryId);
        if (d == null) {
            throw new Fault("配送方式不存在");
        }
        if (Db.dec(d.get("free_over")) > 0 && goodsSum >= Db.dec(d.get("free_over"))) {
            return 0;
        }
        Map<String, Object> f = db.first("shop_freight", "delivery_id", deliveryId, "province", province);
        return Db.dec(f != null ? f.get("price") : d.get("first_price"));
    }

    private static List<Map<String, Object>> addressesDefaultFirst(Db db, Object user) {
        List<Map<String, Object>> rows = new ArrayList<>(db.find("address", "user_id", user));
        rows.sort(Comparator.comparing(a -> "1".equals(a.get("is_default")) ? 0 : 1));
        return rows;
    }

    private static void setAddress(Map<String, Object> order, Map<String, Object> a) {
        order.put("address_id", a.get("id"));
        order.put("accept_name", a.get("accept_name"));
        order.put("telphone", a.get("mobile"));
        order.put("province", a.get("province"));
        order.put("city", a.get("city"));
        order.put("area", a.get("area"));
        order.put("address", a.get("address"));
    }

    static String areaName(Db db, Object areaId) {
        Map<String, Object> a = db.first("area", "area_id", areaId);
        return a == null ? "" : String.valueOf(a.get("area_name"));
    }

    // ---- orders -------------------------------------------------------------------------------

    /** The acting user's orders, newest first; unpaid ones past the pay window are closed first. */
    private static List<Map<String, Object>> myOrders(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>(r.db().find("shop_order", "user_id", r.user().get("user_id")));
        for (Map<String, Object> o : rows) {
            closeIfExpired(o);
        }
        Collections.reverse(rows);
        return rows;
    }

    private static Map<String, Object> myOrder(Req r, String id) {
        Map<String, Object> o = r.db().first("shop_order", "id", id, "user_id", r.user().get("user_id"));
        if (o == null) {
            throw new Fault("订单不存在");
        }
        closeIfExpired(o);
        return o;
    }

    private static void closeIfExpired(Map<String, Object> o) {
        if ("1".equals(o.get("status")) && age(o.get("create_time")) >= PAY_WINDOW) {
            o.put("status", "4");
        }
    }

    /** Seconds since a time the backend wrote. */
    private static long age(Object time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** An order's lines as the lists and details read them. */
    private static List<Object> lines(Db db, Map<String, Object> o) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : db.find("order_goods", "order_id", o.get("id"))) {
            out.add(line(l, "1".equals(o.get("status")) ? String.valueOf(Math.max(0, PAY_WINDOW - age(o.get("create_time")))) : ""));
        }
        return out;
    }

    private static Map<String, Object> line(Map<String, Object> l, String restTime) {
        Map<String, Object> e = Db.pick(l, "id", "order_id", "goods_id", "product_id", "name", "img", "goods_nums", "goods_price", "real_price");
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("name", l.get("name"));
        spec.put("value", l.get("spec"));
        e.put("goods_array", spec);
        e.put("rest_time", restTime);
        return e;
    }

    /** Marks an order paid: its stock goes out and its sales count up. */
    private static void paid(Db db, Map<String, Object> o, String payType) {
        o.put("status", "2");
        o.put("pay_type", payType);
        o.put("pay_time", StubServer.now());
        for (Map<String, Object> l : db.find("order_goods", "order_id", o.get("id"))) {
            int n = Db.num(l.get("goods_nums"));
            Map<String, Object> g = db.first("shop_goods", "id", l.get("goods_id"));
            Map<String, Object> p = db.first("shop_product", "id", l.get("product_id"));
            if (p != null) {
                p.put("store_nums", String.valueOf(Math.max(0, Db.num(p.get("store_nums")) - n)));
            }
            if (g != null) {
                g.put("store_nums", String.valueOf(Math.max(0, Db.num(g.get("store_nums")) - n)));
                g.put("sale", String.valueOf(Db.num(g.get("sale")) + n));
            }
        }
    }

    // ---- refunds ------------------------------------------------------------------------------

    private static Map<String, Object> waitingRefund(Db db, Map<String, Object> o, String orderGoodsId) {
        for (Map<String, Object> f : db.find("shop_refund", "order_id", o.get("id"), "status", "0")) {
            if (Home.split(f.get("order_goods_id")).contains(orderGoodsId)) {
                return f;
            }
        }
        return null;
    }

    private static void refundFields(Req r, Map<String, Object> f) {
        f.put("content", r.p("content"));
        f.put("reason", r.p("reason"));
        f.put("back_type", r.p("back_type"));
        f.put("goods_status", r.p("goods_status"));
        f.put("img_list", String.join(",", Home.split(r.p("_imgList"))));
    }

    private static List<Object> refundLines(Db db, Map<String, Object> f) {
        List<Object> out = new ArrayList<>();
        for (String id : Home.split(f.get("order_goods_id"))) {
            Map<String, Object> l = db.first("order_goods", "id", id);
            if (l != null) {
                out.add(line(l, ""));
            }
        }
        return out;
    }
}
