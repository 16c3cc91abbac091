/*
 * Registers the community-feed write routes on the stub server. Each handler reads request
 * parameters, checks them, then inserts rows into or deletes rows from s.db. It answers with
 * Reply.ok, or throws Fault to refuse. Deleting a post also removes its dynamic_like and
 * dynamic_comment rows. The post helper turns an unknown post id into a Fault.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in backend: the community-feed routes of tab 2: publish, like, comment, delete, share. */
class Feed {

    static void register(StubServer s) {
        Db db = s.db;

        s.route("conpeopleapi.dynamicadd", r -> {
            Map<String, Object> u = r.user();
            if (r.p("content").isEmpty()) {
                throw new Fault("请填写内容");
            }
            if (Home.split(r.p("imgs")).size() > 5) {
                throw new Fault("最多可以添加5张图片");
            }
            Map<String, Object> d = r.row("content", "imgs", "video", "video_img", "address");
            d.put("user_id", u.get("user_id"));
            d.put("create_time", StubServer.now());
            db.insert("dynamic", d);
            return Reply.ok("发布成功", Db.pick(d, "id"));
        });

        // A second like by the same user takes the like back (server.md §8).
        s.route("conpeopleapi.thumbup", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> d = post(db, r.p("dynamic_id"));
            Map<String, Object> like = db.first("dynamic_like", "dynamic_id", d.get("id"), "user_id", u.get("user_id"));
            if (like != null) {
                db.delete("dynamic_like", like);
                return Reply.ok("取消点赞成功", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dynamic_id", d.get("id"));
            row.put("user_id", u.get("user_id"));
            db.insert("dynamic_like", row);
            return Reply.ok("点赞成功", null);
        });

        // A comment on a post, or a reply: comment_id names the comment, replayu_id its writer.
        s.route("conpeopleapi.commentreplyadd", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> d = post(db, r.p("dynamic_id"));
            if (r.p("content").isEmpty()) {
                throw new Fault("评论内容不能为空");
            }
            Map<String, Object> c = r.row("content", "comment_id");
            c.put("dynamic_id", d.get("id"));
            c.put("user_id", u.get("user_id"));
            c.put("replay_id", r.p("replayu_id"));
            c.put("create_time", StubServer.now());
            db.insert("dynamic_comment", c);
            return Reply.ok("评论成功", Db.pick(c, "id"));
        });

        s.route("conpeopleapi.delcomment", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = db.first("dynamic_comment", "id", r.p("id"));
            if (c == null) {
                throw new Fault("评论不存在");
            }
            if (!String.valueOf(u.get("user_id")).equals(String.valueOf(c.get("user_id")))) {
                throw new Fault("不能删除他人的评论");
            }
            db.delete("dynamic_comment", c);
            return Reply.ok("删除成功", null);
        });

        s.route("conpeopleapi.dynamicdel", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> d = post(db, r.p("dynamic_id"));
            if (!String.valueOf(u.get("user_id")).equals(String.valueOf(d.get("user_id")))) {
                throw new Fault("该动态不是您发布的,无法删除");
            }
            db.delete("dynamic", d);
            for (String table : new String[]{"dynamic_like", "dynamic_comment"}) {
                for (Map<String, Object> row : db.find(table, "dynamic_id", d.get("id"))) {
                    db.delete(table, row);
                }
            }
            return Reply.ok("删除成功", null);
        });

        // The page a shared link opens (com.global.ApiConfig.shareInviteDownloadH5Url).
        s.route("/h5/download.html", r -> Reply.raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>易职宝</title></head>"
                + "<body><h1>易职宝</h1><p>快来下载吧!</p><p><a href=\"" + Db.pick(db.first("version"), "download_url").get("download_url")
                + "\">下载安卓版</a></p></body></html>"));
    }

    private static Map<String, Object> post(Db db, String id) {
        Map<String, Object> d = db.first("dynamic", "id", id);
        if (d == null) {
            throw new Fault("该动态不存在");
        }
        return d;
    }
}
