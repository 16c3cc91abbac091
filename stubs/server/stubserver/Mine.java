/*
 * Registers the account-side routes on the stub server. Each route reads or changes in-memory Db
 * rows (signin, payment, withdrawal, resume, user) and answers through Reply, or refuses by
 * throwing Fault with the message the app shows. A sign-in streak is counted by walking back one
 * calendar day at a time, starting from today, or from yesterday while today has no row.
 * Notifications travel over a WebSocket that the device opens at /jpush/<id>. Frames for an id
 * that is not connected queue in waiting and are sent when onOpen runs. The /__dev routes let a
 * tester raise pushes and decide withdrawals by hand.
 */
package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/** Stand-in backend: the "mine" routes: sign-in, wallet, recharge, withdrawal, credit, health card, resume, help, push binding. */
class Mine {
    /** The push stand-in's connections (ws://api.example:9000/jpush/<registration id>), and what waits for a device that is away. */
    private static final Map<String, WebSocket> devices = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> waiting = new ConcurrentHashMap<>();
    private static int pushSeq = 1000;

    static void register(StubServer s) {
        Db db = s.db;

        // daily sign-in: the streak is the server's (the app's times/exp are not trusted)
        s.route("newapi.signlist", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = new LinkedHashMap<>();
            int streak = streak(db, u.get("user_id"));
            o.put("times", streak == 0 ? 0 : (streak - 1) % 7 + 1);
            o.put("todaysign", db.first("signin", "user_id", u.get("user_id"), "date", day(0)) == null ? 0 : 1);
            o.put("exp", signExp(db));
            return o;
        });
        s.route("newapi.sign", r -> {
            Map<String, Object> u = r.user();
            if (db.first("signin", "user_id", u.get("user_id"), "date", day(0)) != null) {
                throw new Fault("您今天已经签到了");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", u.get("user_id"));
            row.put("date", day(0));
            db.insert("signin", row);
            // experience goes where tab 5's level bar reads it: the provider row, else the user
            Map<String, Object> p = db.first("serverp", "user_id", u.get("user_id"));
            Map<String, Object> holder = p != null ? p : u;
            holder.put("exp", String.valueOf(Db.num(holder.get("exp")) + signExp(db)));
            return Reply.ok("签到成功", null);
        });

        // wallet: top-up through WeChat (14) or Alipay (19) makes a pending payment; the SDK
        // stand-ins never pay it. The same route starts the payment of an order (order_id, payment_id).
        s.route("theapi.recharge", r -> {
            String payType = r.p("pay_type", "payment_id");
            Map<String, Object> pay = new LinkedHashMap<>();
            if (r.p("order_id").isEmpty()) {
                double amount = Db.dec(r.p("recharge"));
                if (amount <= 0) {
                    throw new Fault("充值金额不正确");
                }
                pay.put("user_id", r.user().get("user_id"));
                pay.put("amount", Home.money(amount));
            } else {
                pay.put("order_id", r.p("order_id"));
            }
            if (!payType.equals("14") && !payType.equals("19")) {
                throw new Fault("支付方式不存在");
            }
            pay.put("pay_type", payType);
            pay.put("status", "0");
            pay.put("time", StubServer.now());
            pay.put("out_trade_no", UUID.randomUUID().toString().replace("-", ""));
            db.insert("payment", pay);
            if (payType.equals("19")) {
                // Alipay's own server SDK builds its order string with charset, timestamp, version
                // and biz_content, and signs it with the merchant's RSA key. This string carries
                // none of those fields and a fixed sign, so the Alipay client cannot start a real
                // payment from it.
                return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + pay.get("out_trade_no")
                        + "&total_amount=" + pay.get("amount") + "&sign=standin";
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("appid", "wx_standin");
            o.put("partnerid", "standin");
            o.put("prepayid", "wx" + pay.get("out_trade_no"));
            o.put("package", "Sign=WXPay");
            o.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("sign", "standin");
            return o;
        });

        // withdrawal: the amount moves from the balance to pending until an admin decides
        s.route("theapi.withdraw", r -> {
            Map<String, Object> u = r.user();
            double amount = Db.dec(r.p("amount"));
            double balance = Db.dec(u.get("balance"));
            if (r.p("name").isEmpty() || r.p("bank_no").isEmpty() || r.p("bank_name").isEmpty()) {
                throw new Fault("请填写完整的银行卡信息");
            }
            if (amount <= 0) {
                throw new Fault("提现金额不能为0");
            }
            if (amount > balance) {
                throw new Fault("可提现金额不足");
            }
            Map<String, Object> w = r.row("name", "bank_no", "bank_name");
            w.put("user_id", u.get("user_id"));
            w.put("amount", Home.money(amount));
            w.put("status", "0");
            w.put("time", StubServer.now());
            db.insert("withdrawal", w);
            Home.balance(db, u, -amount, "可提现金额不足", "提现", "提现到" + r.p("bank_name") + ",审核中");
            return Reply.ok("提交成功", null);
        });
        s.route("theapi/withdrawBankInfo", r -> {
            List<Map<String, Object>> mine = db.find("withdrawal", "user_id", r.user().get("user_id"));
            return mine.isEmpty() ? null : Db.pick(mine.get(mine.size() - 1), "bank_name", "bank_no", "name");
        });
        s.route("theapi.banklist", r -> Home.listOf(db, "bank", "bank_name"));

        // credit
        s.route("theapi.mycredit", r -> String.valueOf(r.user().get("credit") == null ? "" : r.user().get("credit")));
        s.route("theapi.credit", r -> Home.firstOf(db, "credit_text", "title", "content"));
        s.route("theapi.creditlog", r -> Home.mine(r, "credit_log", "datetime", "intro", "value"));

        // health certificate (this route answers "1", the others of theapi "success")
        s.route("theapi.savecertificate", r -> {
            Map<String, Object> u = r.user();
            if (r.p("certificate").isEmpty()) {
                throw new Fault("请上传健康证照片");
            }
            u.put("certificate", r.p("certificate"));
            return Reply.code("1", "提交成功", null);
        });
        s.route("theapi.file_upload", r -> {
            Req.Part part = r.files.get("file");
            if (part == null && !r.files.isEmpty()) {
                part = r.files.values().iterator().next();
            }
            if (part == null || part.bytes.length == 0) {
                throw new Fault("上传失败");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("url", s.store(part));
            return Reply.ok("上传成功", o);
        });

        // resume
        String[] resume = {"name", "sex", "brithday", "mobile", "school", "education", "enroll", "graduation", "experience", "evaluation",
                "province", "city", "area"};
        s.route("theapi.myresume", r -> {
            Map<String, Object> row = db.first("resume", "user_id", r.user().get("user_id"));
            return Db.pick(row == null ? new LinkedHashMap<>() : row, resume);
        });
        s.route("theapi.saveresume", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> row = db.first("resume", "user_id", u.get("user_id"));
            if (row != null && Db.pick(row, resume).equals(Db.pick(r.row(resume), resume))) {
                throw new Fault("内容未修改,保存失败");
            }
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("user_id", u.get("user_id"));
                db.insert("resume", row);
            }
            row.putAll(r.row(resume));
            return Reply.ok("保存成功", null);
        });

        // texts an admin writes
        s.route("newapi.quanin", r -> Home.firstOf(db, "ticket_text", "content"));
        s.route("theapi.helplist", r -> {
            Map<String, Object> o = new LinkedHashMap<>();
            Map<String, Object> tel = db.first("hotline");
            o.put("fwrx", tel == null ? "" : tel.get("fwrx"));
            o.put("tsrx", tel == null ? "" : tel.get("tsrx"));
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> c : db.all("help_cat")) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("cname", c.get("cname"));
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> h : db.find("help", "cat_id", c.get("id"))) {
                    items.add(Db.pick(h, "name", "content"));
                }
                g.put("data", items);
                groups.add(g);
            }
            o.put("list", groups);
            return o;
        });

        // push: the app binds its registration id after login; the push stand-in keeps a socket open
        s.route("newapi.jiguangbind", r -> {
            Map<String, Object> u = r.user();
            if (r.p("jpushId").isEmpty()) {
                throw new Fault("jpushId为空");
            }
            u.put("jpush_id", r.p("jpushId"));
            return Reply.ok("绑定成功", null);
        });
        s.socket("/jpush/", request -> {
            String regId = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket ws, Response response) {
                    devices.put(regId, ws);
                    List<String> queued = waiting.remove(regId);
                    if (queued != null) {
                        for (String frame : queued) {
                            ws.send(frame);
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket ws, int code, String reason) {
                    devices.remove(regId, ws);
                    ws.close(1000, null);
                }

                @Override
                public void onFailure(WebSocket ws, Throwable t, Response response) {
                    devices.remove(regId, ws);
                }
            });
        });

        // admin stand-ins
        // a push to a user (user_id, type, order_id, extrasparam, title, alert), or the new-order push
        // to the provider of serverp_id (order_id), as the order route raises it
        s.route("/__dev/push", r -> {
            if (!r.p("serverp_id").isEmpty()) {
                if (!orderPush(s, r.row("serverp_id", "order_id"))) {
                    throw new Fault("该服务商未绑定推送");
                }
                return null;
            }
            Map<String, Object> extras = new LinkedHashMap<>();
            extras.put("type", r.p("type"));
            if (!r.p("order_id").isEmpty()) {
                extras.put("order_id", r.p("order_id"));
                extras.put("extrasparam", Db.num(r.p("extrasparam")));
            }
            if (!push(db, r.p("user_id"), r.p("title"), r.p("alert"), extras)) {
                throw new Fault("该用户未绑定推送");
            }
            return null;
        });
        s.route("/__dev/withdrawal", r -> {
            Map<String, Object> w = db.first("withdrawal", "id", r.p("id"), "status", "0");
            if (w == null) {
                throw new Fault("no such pending withdrawal");
            }
            w.put("status", r.p("status").equals("2") ? "2" : "1");
            if (w.get("status").equals("2")) {
                Map<String, Object> u = db.first("user", "user_id", w.get("user_id"));
                Home.balance(db, u, Db.dec(w.get("amount")), "", "提现退回", "提现未通过,退回余额");
            }
            return null;
        });
    }

    /** Tells the provider of a new service order, through the push stand-in (called by Provider's order route); false when the provider bound no device. */
    static boolean orderPush(StubServer s, Map<String, Object> order) {
        Object providerUser = order.get("sp_user_id");
        Map<String, Object> p = s.db.first("serverp", "id", order.get("serverp_id"));
        if (p != null) {
            providerUser = p.get("user_id");
        }
        Object orderId = order.get("order_id") != null ? order.get("order_id") : order.get("id");
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("type", "order");
        extras.put("order_id", String.valueOf(orderId));
        extras.put("extrasparam", 2);
        return push(s.db, String.valueOf(providerUser), "新订单", "您有一个新的预约订单,请及时处理", extras);
    }

    /** Sends a notification to the device the user bound; kept until that device connects. False when the user bound none. */
    static boolean push(Db db, String userId, String title, String alert, Map<String, Object> extras) {
        Map<String, Object> u = db.first("user", "user_id", userId);
        String regId = u == null || u.get("jpush_id") == null ? "" : String.valueOf(u.get("jpush_id"));
        if (regId.isEmpty()) {
            return false;
        }
        Map<String, Object> frame = new LinkedHashMap<>();
        synchronized (Mine.class) {
            frame.put("id", ++pushSeq);
        }
        frame.put("title", title);
        frame.put("alert", alert);
        frame.put("extras", new Gson().toJson(extras));
        String json = new Gson().toJson(frame);
        WebSocket ws = devices.get(regId);
        if (ws == null || !ws.send(json)) {
            waiting.computeIfAbsent(regId, k -> new ArrayList<>()).add(json);
        }
        System.out.println("stand-in: push to user " + userId + " (" + regId + ") " + json);
        return true;
    }


    private static int signExp(Db db) {
        Map<String, Object> rule = db.first("sign_rule");
        return rule == null ? 0 : Db.num(rule.get("exp"));
    }

    /** Consecutive days signed, up to today (or up to yesterday while today is not signed yet). */
    private static int streak(Db db, Object userId) {
        int back = db.first("signin", "user_id", userId, "date", day(0)) == null ? 1 : 0;
        int n = 0;
        while (db.first("signin", "user_id", userId, "date", day(-(back + n))) != null) {
            n++;
        }
        return n;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
