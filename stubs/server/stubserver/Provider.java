/*
 * Registers request handlers on the given StubServer for service providers. These cover provider
 * details, reviews and product lists with sales counts, and a per-user selection in serverp_cart
 * that cutnum edits, chooseProduct prices and newapi.order turns into serverp_order and
 * serverp_order_line rows before deleting the used lines. Follows are toggled and listed, and
 * user, provider and resume data are looked up. Two websocket paths share the static CHATS and
 * NOTICES lists, which are changed under a lock on the server object. Chat sockets store each text
 * frame in chat_message, relay it to the open sockets of both ends of the pair, and refresh the
 * conversation lists sent to the notice sockets of both users.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in backend: the service-provider routes of tab 1, their details, follows, ordering, and the chat websocket (votes
 * are Orders' newapi.vote, uploads Mine's theapi.file_upload).
 * Tables: serverp (seeded in home.json), serverp_product, serverp_comment, serverp_cart (user_id, serverp_id, product_id,
 * num), serverp_order / serverp_order_line (shared with Orders), follow, resume (by user_id, kept by Mine), chat_message
 * (sender, target, createTime ms, chatContent, read).
 */
class Provider {
    private static final Gson GSON = new Gson();
    /** Open chat sockets: {me, peer, socket}; open notice sockets: {user, socket}. */
    private static final List<Object[]> CHATS = new ArrayList<>();
    private static final List<Object[]> NOTICES = new ArrayList<>();

    static void register(StubServer s) {
        Db db = s.db;
        s.route("newapi.serverp_detail", r -> {
            Map<String, Object> p = provider(db, r.p("serverp_id"));
            String user = r.userId();
            Map<String, Object> o = Db.pick(p, "area", "city", "cover_img", "detail_video", "is_resume", "minprice", "monthsale",
                    "serverp_name", "tj_ticket", "user_id", "zxjd");
            List<Map<String, Object>> comments = comments(db, p.get("id"));
            double sum = 0;
            for (Map<String, Object> c : comments) {
                sum += Db.dec(c.get("score"));
            }
            o.put("allscore", comments.isEmpty() ? Db.dec(p.get("score")) : Math.round(sum / comments.size() * 10) / 10.0);
            o.put("comment", comments);
            o.put("favorite", db.first("follow", "user_id", user, "serverp_id", p.get("id")) == null ? "0" : "1");
            List<Object> imgs = new ArrayList<>();
            if (!str(p.get("detail_video")).isEmpty()) {
                imgs.add(img(str(p.get("video_img")).isEmpty() ? p.get("cover_img") : p.get("video_img"), 1));
            }
            for (String i : Home.split(p.get("detail_img"))) {
                imgs.add(img(i, 0));
            }
            o.put("imgs", imgs);
            List<Object> server = products(db, p.get("id"), user);
            o.put("server", server.size() > 3 ? new ArrayList<>(server.subList(0, 3)) : server);
            return o;
        });
        s.route("newapi.morecomment", r -> comments(db, provider(db, r.p("serverp_id")).get("id")));
        s.route("newapi.moreserver", r -> r.page(products(db, provider(db, r.p("serverp_id")).get("id"), r.userId())));

        s.route("newapi.cutnum", r -> {
            String user = r.user().get("user_id").toString();
            Map<String, Object> p = provider(db, r.p("serverp_id"));
            Map<String, Object> product = db.first("serverp_product", "id", r.p("product_id"), "serverp_id", p.get("id"), "is_up", "1");
            if (product == null) {
                throw new Fault("该产品不存在或已下架");
            }
            Map<String, Object> line = db.first("serverp_cart", "user_id", user, "product_id", product.get("id"));
            int num = Math.max(0, Db.num(r.p("cut")));
            if (num == 0 && line != null) {
                db.delete("serverp_cart", line);
            } else if (num > 0 && line == null) {
                line = new LinkedHashMap<>();
                line.put("user_id", user);
                line.put("serverp_id", p.get("id"));
                line.put("product_id", product.get("id"));
                line.put("num", String.valueOf(num));
                db.insert("serverp_cart", line);
            } else if (num > 0) {
                line.put("num", String.valueOf(num));
            }
            if (db.find("serverp_cart", "user_id", user, "serverp_id", p.get("id")).isEmpty()) {
                throw new Fault("请选择商品");
            }
            return null;
        });
        s.route("newapi.chooseProduct", r -> {
            List<Map<String, Object>> lines = selection(db, r.user().get("user_id"), provider(db, r.p("serverp_id")).get("id"));
            if (lines.isEmpty()) {
                throw new Fault("请选择商品");
            }
            double all = 0;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> line : lines) {
                Map<String, Object> product = db.first("serverp_product", "id", line.get("product_id"));
                Map<String, Object> o = Db.pick(product, "product_desc", "product_img", "product_name", "product_price", "product_type");
                o.put("id", line.get("id"));
                o.put("product_id", line.get("product_id"));
                o.put("product_num", line.get("num"));
                all += Db.dec(product.get("product_price")) * Db.num(line.get("num"));
                rows.add(o);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("allmoney", Math.round(all * 100) / 100.0);
            o.put("data", rows);
            return o;
        });
        s.route("newapi.order", r -> {
            String user = r.user().get("user_id").toString();
            Map<String, Object> p = provider(db, r.p("serverp_id"));
            if (user.equals(String.valueOf(p.get("user_id")))) {
                throw new Fault("不能购买自己的服务");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            List<Map<String, Object>> selected = selection(db, user, p.get("id"));
            for (String id : Home.split(r.p("weicar_id"))) {
                for (Map<String, Object> line : selected) {
                    if (id.equals(String.valueOf(line.get("id")))) {
                        lines.add(line);
                    }
                }
            }
            if (lines.isEmpty()) {
                throw new Fault("请选择商品");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("user_id", user);
            order.put("serverp_id", p.get("id"));
            order.put("state", "0");
            order.put("pl_state", "0");
            order.put("use_quan", "");
            order.put("pay_type", "");
            order.put("pay_time", "");
            order.put("create_time", StubServer.now());
            double money = 0;
            for (Map<String, Object> line : lines) {
                money += Db.dec(db.first("serverp_product", "id", line.get("product_id")).get("product_price")) * Db.num(line.get("num"));
            }
            order.put("money", Home.money(money));
            order.put("lastmoney", Home.money(money));
            db.insert("serverp_order", order);
            for (Map<String, Object> line : lines) {
                Map<String, Object> product = db.first("serverp_product", "id", line.get("product_id"));
                Map<String, Object> l = Db.pick(product, "product_name", "product_price", "product_img");
                l.put("order_id", order.get("id"));
                l.put("product_id", product.get("id"));
                l.put("num", line.get("num"));
                db.insert("serverp_order_line", l);
                db.delete("serverp_cart", line);
            }
            Mine.orderPush(s, order);
            return order.get("id");
        });

        s.route("newapi.favorite", r -> {
            String user = r.user().get("user_id").toString();
            Map<String, Object> p = provider(db, r.p("serverp_id"));
            Map<String, Object> f = db.first("follow", "user_id", user, "serverp_id", p.get("id"));
            if (f != null) {
                db.delete("follow", f);
                throw new Fault("取消关注成功");
            }
            f = new LinkedHashMap<>();
            f.put("user_id", user);
            f.put("serverp_id", p.get("id"));
            db.insert("follow", f);
            return Reply.ok("关注成功", null);
        });
        s.route("newapi.favorite_list", r -> {
            List<Map<String, Object>> follows = new ArrayList<>(db.find("follow", "user_id", r.user().get("user_id")));
            Collections.reverse(follows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.page(follows)) {
                Map<String, Object> p = db.first("serverp", "id", f.get("serverp_id"));
                if (p != null) {
                    Map<String, Object> o = Db.pick(p, "city", "cover_img", "minprice", "monthsale", "score", "serverp_name", "serverp_type");
                    o.put("serverp_id", p.get("id"));
                    out.add(o);
                }
            }
            return out;
        });
        s.route("newapi.chatmas", r -> {
            Map<String, Object> u = db.first("user", "user_id", r.p("user_id"));
            if (u == null) {
                throw new Fault("用户不存在");
            }
            Map<String, Object> p = db.first("serverp", "user_id", u.get("user_id"), "checked", "1");
            Map<String, Object> o = Db.pick(p == null ? new LinkedHashMap<>() : p, "cover_img", "minprice", "serverp_name");
            o.put("serverp_id", p == null ? "" : p.get("id"));
            o.put("is_serverp", p == null ? "0" : "1");
            o.put("headimg", str(u.get("head_ico")));
            o.put("nickname", str(u.get("true_name")));
            o.put("level", String.valueOf(Db.num(u.get("vip"))));
            return o;
        });
        s.route("theapi.resumeinfo", r -> {
            Map<String, Object> resume = db.first("resume", "user_id", r.p("user_id"));
            if (resume == null) {
                throw new Fault("暂无简历");
            }
            return Db.pick(resume, "area", "brithday", "city", "education", "enroll", "evaluation", "experience", "graduation", "mobile",
                    "name", "province", "school", "sex");
        });
        s.socket("/userChat/", request -> {
            String[] path = request.getPath().split("/");
            return new MockResponse().withWebSocketUpgrade(new Chat(s, path.length > 2 ? path[2] : "", path.length > 3 ? path[3] : ""));
        });
        s.socket("/userNoRead/", request -> {
            String[] path = request.getPath().split("/");
            final String user = path.length > 3 ? path[3] : "";
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    synchronized (s) {
                        NOTICES.add(new Object[]{user, socket});
                        socket.send(conversations(db, user));
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    socket.close(1000, null);
                    drop(s, socket);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    drop(s, socket);
                }
            });
        });
    }

    /** The approved, listed provider with that id, or the fault the details screen shows. */
    private static Map<String, Object> provider(Db db, String id) {
        Map<String, Object> p = db.first("serverp", "id", id, "checked", "1", "is_up", "1");
        if (p == null) {
            throw new Fault("该服务商不存在或已下架");
        }
        return p;
    }

    /** The user's selection at the provider; lines whose product is gone or taken down are dropped. */
    private static List<Map<String, Object>> selection(Db db, Object user, Object serverpId) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : db.find("serverp_cart", "user_id", user, "serverp_id", serverpId)) {
            if (db.first("serverp_product", "id", line.get("product_id"), "is_up", "1") == null) {
                db.delete("serverp_cart", line);
            } else {
                lines.add(line);
            }
        }
        return lines;
    }

    private static String str(Object v) {
        return v == null ? "" : v.toString();
    }

    private static Map<String, Object> img(Object path, int type) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("img", str(path));
        o.put("type", type);
        return o;
    }

    /** The provider's reviews, newest first, with the reviewer's name and picture. */
    private static List<Map<String, Object>> comments(Db db, Object serverpId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.find("serverp_comment", "serverp_id", serverpId)) {
            Map<String, Object> o = Db.pick(c, "content", "id", "score", "serverp_id", "user_id");
            Map<String, Object> u = c.get("user_id") == null ? null : db.first("user", "user_id", c.get("user_id"));
            o.put("nickname", u == null ? "" : str(u.get("true_name")));
            o.put("head_img", u == null ? "" : str(u.get("head_ico")));
            o.put("time", str(c.get("create_time")));
            out.add(0, o);
        }
        return out;
    }

    /** The provider's listed products with their sales (paid or finished orders) and the user's selected quantity. */
    private static List<Object> products(Db db, Object serverpId, String user) {
        String month = StubServer.now().substring(0, 7);
        String day = StubServer.now().substring(0, 10);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : db.find("serverp_product", "serverp_id", serverpId, "is_up", "1")) {
            int all = 0;
            int inMonth = 0;
            int today = 0;
            for (Map<String, Object> l : db.find("serverp_order_line", "product_id", p.get("id"))) {
                Map<String, Object> order = db.first("serverp_order", "id", l.get("order_id"));
                if (order != null && ("1".equals(order.get("state")) || "3".equals(order.get("state")))) {
                    String time = String.valueOf(order.get("create_time"));
                    all += Db.num(l.get("num"));
                    inMonth += time.startsWith(month) ? Db.num(l.get("num")) : 0;
                    today += time.startsWith(day) ? Db.num(l.get("num")) : 0;
                }
            }
            Map<String, Object> line = db.first("serverp_cart", "user_id", user, "product_id", p.get("id"));
            Map<String, Object> o = Db.pick(p, "id", "is_up", "product_desc", "product_img", "product_name", "product_price", "product_type",
                    "serverp_id");
            o.put("allsales", String.valueOf(all));
            o.put("maxsales", String.valueOf(inMonth));
            o.put("nowsales", String.valueOf(today));
            o.put("product_num", line == null ? "0" : String.valueOf(line.get("num")));
            out.add(o);
        }
        return out;
    }

    /** The user's conversations for the tab-4 list: {"data":[...]}, the latest first, with unread counts. */
    static String conversations(Db db, String user) {
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Map<String, Object> m : db.all("chat_message")) {
            String peer = user.equals(m.get("sender")) ? String.valueOf(m.get("target")) : user.equals(m.get("target")) ? String.valueOf(m.get("sender")) : null;
            if (peer == null) {
                continue;
            }
            last.remove(peer);
            last.put(peer, m);
            int n = unread.getOrDefault(peer, 0);
            unread.put(peer, n + (peer.equals(m.get("sender")) && "0".equals(m.get("read")) ? 1 : 0));
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
            Map<String, Object> u = db.first("user", "user_id", e.getKey());
            Map<String, Object> p = db.first("serverp", "user_id", e.getKey(), "checked", "1");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("chatUserId", e.getKey());
            o.put("chatUserNickname", u == null ? "" : str(u.get("true_name")));
            o.put("chatUserHeadimg", u == null ? "" : str(u.get("head_ico")));
            o.put("chatUserLevel", u == null ? 0 : Db.num(u.get("vip")));
            o.put("chatUserIsServerp", p == null ? "0" : "1");
            o.put("chatUserServerpId", p == null ? "" : p.get("id"));
            o.put("chatUserServerpName", p == null ? "" : p.get("serverp_name"));
            o.put("chatUserServerpMinprice", p == null ? "" : p.get("minprice"));
            o.put("chatUserServerpCoverimg", p == null ? "" : p.get("cover_img"));
            o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) e.getValue().get("createTime")).longValue())));
            o.put("id", Db.num(e.getValue().get("id")));
            o.put("number", unread.get(e.getKey()));
            rows.add(0, o);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", rows);
        return GSON.toJson(out);
    }

    /** Sends each open notice socket of the user its conversation list again. */
    private static void notice(StubServer s, String user) {
        for (Object[] n : NOTICES) {
            if (user.equals(n[0])) {
                ((WebSocket) n[1]).send(conversations(s.db, user));
            }
        }
    }

    private static void drop(StubServer s, WebSocket socket) {
        synchronized (s) {
            CHATS.removeIf(c -> c[2] == socket);
            NOTICES.removeIf(n -> n[1] == socket);
        }
    }

    private static boolean chatOpen(String me, String peer) {
        for (Object[] c : CHATS) {
            if (me.equals(c[0]) && peer.equals(c[1])) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> frame(Map<String, Object> m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("createTime", m.get("createTime"));
        o.put("chatContent", m.get("chatContent"));
        o.put("userId", m.get("sender"));
        return o;
    }

    /**
     * One chat socket, /userChat/{me}/{peer}/{site}: on open it sends the pair's history as one array and marks what the peer
     * sent as read; each text frame is stored and sent as [message] to every open socket of the pair, both ends, and pushed to a
     * peer who has not this chat open.
     */
    private static class Chat extends WebSocketListener {
        private final StubServer s;
        private final String me;
        private final String peer;

        Chat(StubServer s, String me, String peer) {
            this.s = s;
            this.me = me;
            this.peer = peer;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (s) {
                CHATS.add(new Object[]{me, peer, socket});
                List<Object> history = new ArrayList<>();
                for (Map<String, Object> m : s.db.all("chat_message")) {
                    boolean mine = me.equals(m.get("sender")) && peer.equals(m.get("target"));
                    boolean theirs = peer.equals(m.get("sender")) && me.equals(m.get("target"));
                    if (theirs) {
                        m.put("read", "1");
                    }
                    if (mine || theirs) {
                        history.add(frame(m));
                    }
                }
                socket.send(GSON.toJson(history));
                notice(s, me);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (s) {
                JsonObject in;
                try {
                    in = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    return;
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("messageType", in.has("messageType") ? in.get("messageType").getAsInt() : 1);
                content.put("messageDesc", in.has("messageDesc") ? in.get("messageDesc").getAsString() : "");
                content.put("url", in.has("url") ? in.get("url").getAsString() : "");
                content.put("voiceTime", in.has("voiceTime") ? in.get("voiceTime").getAsString() : "0");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sender", me);
                m.put("target", peer);
                m.put("createTime", System.currentTimeMillis());
                m.put("chatContent", GSON.toJson(content));
                m.put("read", chatOpen(peer, me) ? "1" : "0");
                s.db.insert("chat_message", m);
                String out = GSON.toJson(Collections.singletonList(frame(m)));
                for (Object[] c : CHATS) {
                    if ((me.equals(c[0]) && peer.equals(c[1])) || (peer.equals(c[0]) && me.equals(c[1]))) {
                        ((WebSocket) c[2]).send(out);
                    }
                }
                notice(s, me);
                notice(s, peer);
                if (!chatOpen(peer, me)) {
                    // the chat server's push (the app binds its JPush id to it): type 1 lights the peer's tab-4 red dot
                    Map<String, Object> sender = s.db.first("user", "user_id", me);
                    Map<String, Object> extras = new LinkedHashMap<>();
                    extras.put("type", "1");
                    Mine.push(s.db, peer, sender == null ? "新消息" : str(sender.get("true_name")),
                            Integer.valueOf(2).equals(content.get("messageType")) ? "[图片]" : String.valueOf(content.get("messageDesc")), extras);
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            drop(s, socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            drop(s, socket);
        }
    }
}
