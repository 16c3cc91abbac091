/*
 * Registers the account routes on the StubServer. Each route reads request parameters through r.p,
 * checks them, and either throws a Fault with a message or reads and changes user rows of the
 * shared Db. SMS codes are sms_code rows, and checkCode accepts only the newest row for a mobile
 * while it is younger than CODE_LIFE. So registering, phone login, password reset and WeChat
 * binding each need a _sendMobileCode call first. A WeChat login with an unknown openid leaves a
 * wechat_pending row under the session id until bind_exists_user ties that openid to a registered
 * mobile.
 */
package stubserver;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in backend: the account routes: log in, SMS codes, register, passwords, profile, settings, feedback. */
class Account {
    /** How long an SMS code stays good (ms). */
    static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        Db db = s.db;

        // SMS is a device here: the code is kept, printed and served on /__dev/sms?mobile=.
        s.route("simple._sendMobileCode", r -> {
            String mobile = r.p("mobile", "phone");
            if (!mobile.matches("1[3-9]\\d{9}")) {
                throw new Fault("手机号格式不正确");
            }
            // -Dstub.sms.code fixes the code the gateway sends (for StartApp runs, whose steps are given up front).
            String fixed = System.getProperty("stub.sms.code", "");
            String code = fixed.matches("\\d{4,6}") ? fixed : String.valueOf(100000 + RANDOM.nextInt(900000));
            Map<String, Object> row = new HashMap<>();
            row.put("mobile", mobile);
            row.put("code", code);
            row.put("time", StubServer.now());
            db.insert("sms_code", row);
            System.out.println("stand-in: sms code for " + mobile + ": " + code);
            return Reply.ok("发送成功", null);
        });
        s.route("/__dev/sms", r -> {
            Map<String, Object> c = latestCode(db, r.p("mobile"));
            if (c == null) {
                throw new Fault("no code for " + r.p("mobile"));
            }
            return Db.pick(c, "mobile", "code", "time");
        });

        s.route("jzbapi.regist", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1[3-9]\\d{9}")) {
                throw new Fault("手机号格式不正确");
            }
            if (db.first("user", "mobile", mobile) != null) {
                throw new Fault("该手机号已注册");
            }
            checkPassword(r);
            checkCode(db, mobile, r.p("verify_code"));
            Map<String, Object> u = new HashMap<>();
            u.put("mobile", mobile);
            u.put("password", r.p("password"));
            u.put("true_name", mobile.substring(0, 3) + "****" + mobile.substring(7));
            for (String f : new String[]{"head_ico", "sex", "birthday", "real_name", "idcard", "city"}) {
                u.put(f, "");
            }
            u.put("vip", "0");
            u.put("balance", "0.00");
            u.put("settlement", "0.00");
            u.put("credit", "100");
            u.put("created", StubServer.now());
            db.insert("user", u);
            u.put("user_id", u.get("id"));
            return Reply.ok("注册成功", session(u));
        });

        s.route("jzbapi.login_act", r -> {
            Map<String, Object> u = db.first("user", "mobile", r.p("mobile"));
            if (u == null || !r.p("password").equals(String.valueOf(u.get("password")))) {
                throw new Fault("手机号或密码错误");
            }
            r.login(String.valueOf(u.get("user_id")));
            return Reply.ok("登录成功", session(u));
        });

        s.route("theapi.mobile_login", r -> {
            Map<String, Object> u = db.first("user", "mobile", r.p("phone", "mobile"));
            if (u == null) {
                throw new Fault("该手机号未注册");
            }
            checkCode(db, r.p("phone", "mobile"), r.p("verify_code"));
            r.login(String.valueOf(u.get("user_id")));
            return Reply.ok("登录成功", session(u));
        });

        s.route("jzbapi.password_edit", r -> {
            Map<String, Object> u = db.first("user", "mobile", r.p("mobile"));
            if (u == null) {
                throw new Fault("该手机号未注册");
            }
            checkPassword(r);
            checkCode(db, r.p("mobile"), r.p("verify_code"));
            u.put("password", r.p("password"));
            return Reply.ok("修改成功", null);
        });

        // WeChat: a known openid logs in; an unknown one waits on this session for a phone (code "100").
        s.route("jzbapi.oauth_login2", r -> {
            if (r.p("openid").isEmpty() || r.p("access_token").isEmpty()) {
                throw new Fault("微信授权失败");
            }
            Map<String, Object> u = db.first("user", "wechat_openid", r.p("openid"));
            if (u != null) {
                r.login(String.valueOf(u.get("user_id")));
                return Reply.ok("登录成功", session(u));
            }
            for (Map<String, Object> old : db.find("wechat_pending", "session", r.sessionId)) {
                db.delete("wechat_pending", old);
            }
            Map<String, Object> pending = new HashMap<>();
            pending.put("session", r.sessionId);
            pending.put("openid", r.p("openid"));
            pending.put("time", StubServer.now());
            db.insert("wechat_pending", pending);
            return Reply.code("100", "请绑定手机号", null);
        });

        s.route("jzbapi.bind_exists_user", r -> {
            Map<String, Object> pending = db.first("wechat_pending", "session", r.sessionId);
            if (pending == null) {
                throw new Fault("请先微信授权");
            }
            Map<String, Object> u = db.first("user", "mobile", r.p("mobile"));
            if (u == null) {
                throw new Fault("该手机号未注册");
            }
            String bound = u.get("wechat_openid") == null ? "" : String.valueOf(u.get("wechat_openid"));
            if (!bound.isEmpty() && !bound.equals(pending.get("openid"))) {
                throw new Fault("该手机号已绑定其他微信");
            }
            checkCode(db, r.p("mobile"), r.p("code"));
            u.put("wechat_openid", pending.get("openid"));
            db.delete("wechat_pending", pending);
            r.login(String.valueOf(u.get("user_id")));
            return Reply.ok("绑定成功", session(u));
        });

        s.route("theapi.edituserinfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> changes = new HashMap<>();
            for (String f : new String[]{"true_name", "sex", "birthday", "head_ico"}) {
                if (r.params.containsKey(f)) {
                    changes.put(f, r.p(f));
                }
            }
            if (changes.isEmpty()) {
                throw new Fault("没有要修改的资料");
            }
            if (changes.containsKey("true_name") && r.p("true_name").isEmpty()) {
                throw new Fault("昵称不能为空");
            }
            if (changes.containsKey("sex") && !r.p("sex").matches("男|女")) {
                throw new Fault("性别不正确");
            }
            if (changes.containsKey("birthday") && !isDate(r.p("birthday"))) {
                throw new Fault("生日格式不正确");
            }
            u.putAll(changes);
            return Reply.ok("修改成功", null);
        });

        s.route("theapi.user_ico_upload", r -> {
            Map<String, Object> u = r.user();
            Req.Part part = r.files.get("userIcoFile");
            if (part == null) {
                throw new Fault("请选择头像");
            }
            u.put("head_ico", s.store(part));
            return Reply.ok("修改成功", Db.pick(u, "head_ico"));
        });

        s.route("theapi.aboutus", r -> Home.firstOf(db, "about_us", "title", "content"));
        s.route("newapi.privacy", r -> Home.firstOf(db, "privacy", "content"));

        s.route("conpeopleapi.usercomplain", r -> {
            Map<String, Object> u = r.user();
            if (r.p("content").isEmpty()) {
                throw new Fault("请填写内容");
            }
            Map<String, Object> c = r.row("title", "content");
            c.put("user_id", u.get("user_id"));
            c.put("create_time", StubServer.now());
            db.insert("complaint", c);
            return Reply.ok("提交成功", null);
        });
    }

    /**
     * Checks an SMS code sent to the mobile by simple._sendMobileCode: a Fault when it is not the
     * latest code sent there or is older than ten minutes.
     */
    static void checkCode(Db db, String mobile, String code) {
        Map<String, Object> c = latestCode(db, mobile);
        if (c == null || code == null || !code.trim().equals(String.valueOf(c.get("code")))) {
            throw new Fault("验证码错误");
        }
        try {
            long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(c.get("time"))).getTime();
            if (System.currentTimeMillis() - sent > CODE_LIFE) {
                throw new Fault("验证码已过期");
            }
        } catch (ParseException e) {
            throw new Fault("验证码已过期");
        }
    }

    private static Map<String, Object> latestCode(Db db, String mobile) {
        List<Map<String, Object>> codes = db.find("sms_code", "mobile", mobile);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** The password rules of the register and reset screens: 6 to 32 characters, typed twice alike. */
    private static void checkPassword(Req r) {
        if (r.p("password").length() < 6 || r.p("password").length() > 32) {
            throw new Fault("密码格式不正确,请输入6-32个字符");
        }
        if (!r.p("password").equals(r.p("rpassword"))) {
            throw new Fault("两次输入密码不一致");
        }
    }

    /** What the login routes answer: data{user_id,true_name,head_ico}. */
    private static Map<String, Object> session(Map<String, Object> u) {
        return Db.pick(u, "user_id", "true_name", "head_ico");
    }

    private static boolean isDate(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            f.parse(s);
            return s.matches("\\d{4}-\\d{2}-\\d{2}");
        } catch (ParseException e) {
            return false;
        }
    }
}
