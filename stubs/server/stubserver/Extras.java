package stubserver;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in backend: the routes of the screens reached only through tab 1's shortcut panel or started
 * by nothing: invitations and commission, messages, repair booking with its pay password, part-time
 * jobs (browse, apply, post with a deposit, hire and pay wages), real-name verification, the points
 * mall (goods, redemption, daily sign-in, history). The pay password, SMS codes, uploads, complaints,
 * resumes and shipping addresses these screens also use are Orders', Account's, Mine's, Provider's and Mall's.
 * <p>
 * Points are the sum of a user's point_log values. A job's deposit (rerecharge) is paid into
 * deposit_paid; rechargestu is 0 unpaid, 1 paid and under review, 2 in progress, 4 completed (the rest
 * of the deposit returned). A job application's status is 0 applied, 1 hired, 2 the worker reports
 * done, 3 completed (wages paid), 4 cancelled by the worker, 5 not hired.
 */
class Extras {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;

        // ---- invitations and commission ----
        s.route("viewapi.brokerage", r -> {
            String uid = id(r.user());
            double sum = 0;
            for (Map<String, Object> c : db.find("commission", "user_id", uid)) {
                sum += Db.dec(c.get("profit_amount"));
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("count", String.valueOf(db.find("user", "inviter_id", uid).size()));
            o.put("sum", Home.money(sum));
            return o;
        });
        // the team of the user named by user_id (the screen opens the team of a team member too)
        s.route("viewapi.myteam", r -> {
            String target = r.p("user_id").isEmpty() ? id(r.user()) : r.p("user_id");
            List<Map<String, Object>> rows = new ArrayList<>(db.find("user", "inviter_id", target));
            Collections.reverse(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : r.page(rows)) {
                double sum = 0;
                for (Map<String, Object> c : db.find("commission", "user_id", target, "from_user_id", id(u))) {
                    sum += Db.dec(c.get("profit_amount"));
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("user_id", id(u));
                o.put("user_name", u.get("true_name"));
                o.put("head_ico", text(u.get("head_ico")));
                o.put("create_time", text(u.get("created")));
                o.put("commission_amount", Home.money(sum));
                out.add(o);
            }
            return out;
        });
        s.route("viewapi.userdistribution", r -> Home.mine(r, "commission", "create_time", "desc", "profit_amount"));
        s.route("viewapi.inviturl", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("url", String.valueOf(db.first("invite_url").get("url")).replace("{code}", text(u.get("mobile"))));
            return o;
        });

        // ---- messages, complaint and real name ----
        s.route("theapi.message", r -> {
            String uid = id(r.user());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : db.all("message")) {
                if (uid.equals(text(m.get("user_id"))) || "0".equals(text(m.get("user_id")))) {
                    rows.add(m);
                }
            }
            Collections.reverse(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : r.page(rows)) {
                Map<String, Object> o = Db.pick(m, "id", "title", "description", "content", "create_time", "rev_info");
                o.put("time", m.get("create_time"));
                out.add(o);
            }
            return out;
        });
        s.route("theapi.userauth", r -> {
            Map<String, Object> u = r.user();
            if (!text(u.get("idcard")).isEmpty()) {
                throw new Fault("您已实名认证");
            }
            if (r.p("real_name").isEmpty() || !r.p("idcard").matches("\\d{17}[\\dXx]")) {
                throw new Fault("请输入正确的姓名和身份证号");
            }
            u.put("real_name", r.p("real_name"));
            u.put("idcard", r.p("idcard").toUpperCase());
            return Reply.ok("认证成功", null);
        });

        // ---- repair booking with a service card ----
        s.route("viewapi.timebymoney", r -> {
            double money = Db.dec(r.p("money"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("time", "");
            for (Map<String, Object> w : db.all("repair_warranty")) {
                if (money > 0 && money <= Db.dec(w.get("max"))) {
                    o.put("time", w.get("time"));
                    break;
                }
            }
            return o;
        });
        s.route("theapi.createorder", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> order = r.row("user_name", "user_phone", "apppint_time", "specific_address", "service_content", "master_id",
                    "master_name", "master_phone");
            for (String f : new String[]{"user_name", "user_phone", "apppint_time", "specific_address", "service_content", "master_id"}) {
                if (text(order.get(f)).isEmpty()) {
                    throw new Fault("请填写完整的预约信息");
                }
            }
            order.put("user_id", id(u));
            order.put("apppint_pay", String.valueOf(db.all("front_money").get(0).get("money")));
            order.put("status", Classifieds.REPAIR_UNPAID);
            order.put("create_time", StubServer.now());
            db.insert("repair_order", order);
            order.put("order_id", order.get("id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderid", order.get("id"));
            return o;
        });
        s.route("theapi.settleorder", r -> {
            Map<String, Object> order = repairOrder(r);
            if (!Classifieds.REPAIR_SUBMITTED.equals(order.get("status"))) {
                throw new Fault("请先支付预约费");
            }
            if (Db.dec(r.p("service_pay")) <= 0 || r.p("guarantee_time").isEmpty()) {
                throw new Fault("服务费用不能为空或服务费用数据异常");
            }
            order.put("service_pay", r.p("service_pay"));
            order.put("guarantee_time", r.p("guarantee_time"));
            return Reply.ok("提交成功", null);
        });
        s.route("theapi.settlepayorder", r -> {
            Map<String, Object> order = repairOrder(r);
            if (!Classifieds.REPAIR_SUBMITTED.equals(order.get("status")) || text(order.get("service_pay")).isEmpty()) {
                throw new Fault("结算卡未提交或已支付");
            }
            pay(db, r.user(), Db.dec(order.get("service_pay")), "结算卡支付", "报修预约单" + order.get("id"));
            consumePoints(db, r.user(), Db.dec(order.get("service_pay")), "结算卡支付");
            order.put("status", Classifieds.REPAIR_PAID);
            // the warranty the card chose ("3个月") runs from now
            order.put("begin_time", StubServer.now());
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.add(java.util.Calendar.MONTH, Classifieds.days(order.get("guarantee_time")));
            order.put("end_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
            return Reply.ok("支付成功", null);
        });

        // ---- part-time jobs: browse, details, apply, favourite ----
        s.route("theapi.joblist", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> j : openJobs(db)) {
                if (!r.p("cid").isEmpty() && !r.p("cid").equals(text(j.get("cid")))) {
                    continue;
                }
                if (!r.p("city").isEmpty() && !sameCity(r.p("city"), text(j.get("city")))) {
                    continue;
                }
                if (!r.p("keyword").isEmpty() && !(text(j.get("name")) + j.get("content")).contains(r.p("keyword"))) {
                    continue;
                }
                rows.add(j);
            }
            return jobs(r, rows);
        });
        s.route("conpeopleapi.screenjob", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> j : openJobs(db)) {
                String place = text(j.get("province")) + j.get("city") + j.get("area");
                if (!r.p("address").isEmpty() && !place.contains(r.p("address")) && !r.p("address").contains(place)) {
                    continue;
                }
                if (!r.p("working").isEmpty() && !overlaps(r.p("working"), text(j.get("work_date")))) {
                    continue;
                }
                if (!r.p("salary").isEmpty() && !inSalary(r.p("salary"), Db.dec(j.get("price")), unit(db, j))) {
                    continue;
                }
                rows.add(j);
            }
            return jobs(r, rows);
        });
        s.route("theapi.jobinfo", r -> {
            Map<String, Object> j = job(db, r.p("job_id"));
            Map<String, Object> o = job(db, j, r);
            Map<String, Object> poster = db.first("user", "user_id", j.get("user_id"));
            o.put("mobile", poster == null ? "" : poster.get("mobile"));
            String uid = r.userId();
            o.put("is_fav", !uid.isEmpty() && db.first("favourite", "user_id", uid, "kind", "job", "target_id", j.get("id")) != null ? "1" : "0");
            return o;
        });
        s.route("theapi.signup", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> j = job(db, r.p("job_id"));
            if (!"2".equals(j.get("rechargestu"))) {
                throw new Fault("该兼职暂不接受报名");
            }
            if (id(u).equals(text(j.get("user_id")))) {
                throw new Fault("不能报名自己发布的兼职");
            }
            Map<String, Object> a = application(db, j, id(u));
            if (a != null && Arrays.asList("0", "1", "2").contains(text(a.get("status")))) {
                throw new Fault("您已经报名过该兼职");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("job_id", j.get("id"));
            row.put("user_id", id(u));
            row.put("status", "0");
            row.put("up_time", StubServer.now());
            db.insert("job_application", row);
            notify(db, text(j.get("user_id")), "新的报名", u.get("true_name") + "报名了您发布的兼职“" + j.get("name") + "”。");
            return Reply.ok("报名成功", null);
        });
        s.route("theapi.favjob", r -> {
            String uid = id(r.user());
            Map<String, Object> j = job(db, r.p("job_id"));
            if (db.first("favourite", "user_id", uid, "kind", "job", "target_id", j.get("id")) != null) {
                throw new Fault("您已收藏过该兼职");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("user_id", uid);
            f.put("kind", "job");
            f.put("target_id", j.get("id"));
            f.put("create_time", StubServer.now());
            db.insert("favourite", f);
            return Reply.ok("收藏成功", null);
        });

        // ---- my applications: tab 1 applied, 2 hired, 3 completed ----
        s.route("theapi.myjob", r -> {
            String uid = id(r.user());
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Map<String, Object> a : db.find("job_application", "user_id", uid)) {
                if (inTab(r.p("status"), text(a.get("status"))) && db.first("job", "id", a.get("job_id")) != null) {
                    apps.add(a);
                }
            }
            Collections.reverse(apps);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.page(apps)) {
                Map<String, Object> j = db.first("job", "id", a.get("job_id"));
                Map<String, Object> o = job(db, j, r);
                Map<String, Object> poster = db.first("user", "user_id", j.get("user_id"));
                o.put("user_id", j.get("user_id"));
                o.put("mobile", poster == null ? "" : poster.get("mobile"));
                o.put("status", a.get("status"));
                o.put("up_time", a.get("up_time"));
                out.add(o);
            }
            return out;
        });
        s.route("theapi.cancel", r -> {
            Map<String, Object> a = myApplication(r);
            if (!"0".equals(a.get("status"))) {
                throw new Fault("当前状态不能取消报名");
            }
            a.put("status", "4");
            return Reply.ok("取消成功", null);
        });
        s.route("theapi.overjob", r -> {
            Map<String, Object> a = myApplication(r);
            if (!"1".equals(a.get("status"))) {
                throw new Fault("操作失败");
            }
            a.put("status", "2");
            Map<String, Object> j = db.first("job", "id", a.get("job_id"));
            notify(db, text(j.get("user_id")), "兼职已完成", "应聘者已完成兼职“" + j.get("name") + "”,请及时发放工资。");
            return Reply.ok("提交成功", null);
        });

        // ---- post a job and pay its deposit ----
        s.route("jzbapi.jobcate", r -> Home.listOf(db, "job_category", "id", "name"));
        s.route("jzbapi.jobtype", r -> Home.listOf(db, "job_type", "id", "name"));
        s.route("jzbapi.edit_publish", r -> {
            Map<String, Object> j = myJob(r, r.p("id"));
            Map<String, Object> fields = jobFields(r);
            boolean changed = false;
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                if (!text(e.getValue()).equals(text(j.get(e.getKey())))) {
                    changed = true;
                    j.put(e.getKey(), e.getValue());
                }
            }
            if (!changed) {
                throw new Fault("编辑失败");
            }
            return Reply.ok("修改成功", j.get("id"));
        });
        s.route("jzbapi.my_publish", r -> myJobs(r));
        s.route("theapi.myrecruitment", r -> myJobs(r));
        s.route("jzbapi.del_publish", r -> {
            Map<String, Object> j = myJob(r, r.p("id"));
            for (Map<String, Object> a : db.find("job_application", "job_id", j.get("id"))) {
                if (Arrays.asList("1", "2").contains(text(a.get("status")))) {
                    throw new Fault("该兼职有正在进行的录用,不能删除");
                }
            }
            refundDeposit(db, j, "删除兼职退还押金");
            db.delete("job", j);
            return Reply.ok("删除成功", null);
        });
        // the deposit: balance (1) for real; WeChat (14) and Alipay (19) wait for their SDKs
        s.route("theapi.rerecharge", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> j = myJob(r, r.p("id"));
            double due = Db.dec(j.get("rerecharge")) - Db.dec(j.get("deposit_paid"));
            if (due <= 0) {
                return Reply.ok("押金已支付", "");
            }
            if ("1".equals(r.p("pay_type"))) {
                pay(db, u, due, "兼职押金", "兼职“" + j.get("name") + "”押金");
                j.put("deposit_paid", Home.money(Db.dec(j.get("deposit_paid")) + due));
                if ("0".equals(text(j.get("rechargestu")))) {
                    j.put("rechargestu", "1");
                }
                return Reply.ok("支付成功", "");
            }
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("order_id", "job" + j.get("id"));
            pending.put("payment_id", r.p("pay_type"));
            pending.put("amount", Home.money(due));
            pending.put("status", "0");
            db.insert("payment", pending);
            if ("19".equals(r.p("pay_type"))) {
                return "app_id=stand-in&biz_content=" + pending.get("id") + "&total_amount=" + Home.money(due);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("appid", "wx-stand-in");
            o.put("partnerid", "stand-in");
            o.put("prepayid", "prepay" + pending.get("id"));
            o.put("package", "Sign=WXPay");
            o.put("noncestr", Integer.toHexString(RANDOM.nextInt()));
            o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("sign", "stand-in");
            return o;
        });
        // admin: approve a posted job whose deposit is paid (rechargestu 1 -> 2), so it is listed
        s.route("/__dev/job_review", r -> {
            Map<String, Object> j = job(db, r.p("id"));
            if (!"1".equals(j.get("rechargestu"))) {
                throw new Fault("该兼职不在审核中");
            }
            j.put("rechargestu", "2");
            notify(db, text(j.get("user_id")), "兼职审核通过", "您发布的兼职“" + j.get("name") + "”已通过审核。");
            return null;
        });

        // ---- my recruitments: applicants, resumes, hire, wages, complete ----
        s.route("theapi.signuplist", r -> {
            Map<String, Object> j = myJob(r, r.p("job_id"));
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Map<String, Object> a : db.find("job_application", "job_id", j.get("id"))) {
                if (inTab(r.p("status"), text(a.get("status")))) {
                    apps.add(a);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : r.page(apps)) {
                Map<String, Object> w = db.first("user", "user_id", a.get("user_id"));
                Map<String, Object> resume = db.first("resume", "user_id", a.get("user_id"));
                Map<String, Object> o = Db.pick(resume == null ? new LinkedHashMap<>() : resume, "name", "sex", "brithday", "mobile", "school",
                        "education", "enroll", "graduation", "experience", "evaluation", "province", "city", "area");
                if (text(o.get("name")).isEmpty() && w != null) {
                    o.put("name", w.get("true_name"));
                    o.put("sex", text(w.get("sex")));
                    o.put("mobile", w.get("mobile"));
                }
                o.put("head_ico", w == null ? "" : text(w.get("head_ico")));
                o.put("user_id", a.get("user_id"));
                o.put("job_id", j.get("id"));
                o.put("status", a.get("status"));
                o.put("price", j.get("price"));
                o.put("unit", unit(db, j));
                out.add(o);
            }
            return out;
        });
        s.route("theapi.employment", r -> {
            Map<String, Object> a = applicant(r, "0");
            Map<String, Object> j = db.first("job", "id", a.get("job_id"));
            int hired = 0;
            for (Map<String, Object> other : db.find("job_application", "job_id", j.get("id"))) {
                hired += Arrays.asList("1", "2", "3").contains(text(other.get("status"))) ? 1 : 0;
            }
            if (hired >= Db.num(j.get("nums"))) {
                throw new Fault("录用人数已满");
            }
            a.put("status", "1");
            notify(db, text(a.get("user_id")), "您已被录用", "您报名的兼职“" + j.get("name") + "”已录用您,请准时到达指定地点。");
            return Reply.ok("录用成功", null);
        });
        s.route("theapi.refuseemployment", r -> {
            Map<String, Object> a = applicant(r, "0", "1");
            a.put("status", "5");
            Map<String, Object> j = db.first("job", "id", a.get("job_id"));
            notify(db, text(a.get("user_id")), "未被录用", "很遗憾,您报名的兼职“" + j.get("name") + "”未录用您。");
            return Reply.ok("操作成功", null);
        });
        // wages from the employer's balance; WeChat/Alipay can't complete here
        s.route("theapi.givewages", r -> {
            Map<String, Object> a = applicant(r, "1", "2");
            double money = Db.dec(r.p("money"));
            if (money <= 0) {
                throw new Fault("发放金额输入异常,请重新输入");
            }
            if (!"1".equals(r.p("pay_type"))) {
                throw new Fault("第三方支付未完成,请使用余额发放");
            }
            Map<String, Object> j = db.first("job", "id", a.get("job_id"));
            pay(db, r.user(), money, "发放工资", "兼职“" + j.get("name") + "”工资");
            receive(db, text(a.get("user_id")), money, "兼职工资", "兼职“" + j.get("name") + "”工资");
            a.put("status", "3");
            notify(db, text(a.get("user_id")), "工资已发放", "兼职“" + j.get("name") + "”的工资" + Home.money(money) + "元已发放到您的余额。");
            return Reply.ok("发放成功", null);
        });
        // confirm complete: the worker is paid the job's wage out of its deposit
        s.route("theapi.payoff", r -> {
            Map<String, Object> a = applicant(r, "1", "2");
            Map<String, Object> j = db.first("job", "id", a.get("job_id"));
            double wage = Db.dec(j.get("price"));
            double left = Db.dec(j.get("deposit_paid")) - Db.dec(j.get("deposit_used"));
            if (wage > left) {
                throw new Fault("押金余额不足,请发放工资");
            }
            j.put("deposit_used", Home.money(Db.dec(j.get("deposit_used")) + wage));
            receive(db, text(a.get("user_id")), wage, "兼职工资", "兼职“" + j.get("name") + "”工资(押金支付)");
            a.put("status", "3");
            notify(db, text(a.get("user_id")), "工资已发放", "兼职“" + j.get("name") + "”已确认完成,工资" + Home.money(wage) + "元已发放到您的余额。");
            return Reply.ok("确认成功", null);
        });
        // the job is done: what is left of the deposit goes back to the employer's balance
        s.route("theapi.tuiyajin", r -> {
            Map<String, Object> j = myJob(r, r.p("job_id"));
            if (!"2".equals(j.get("rechargestu"))) {
                throw new Fault("该兼职不在进行中");
            }
            for (Map<String, Object> a : db.find("job_application", "job_id", j.get("id"))) {
                if (Arrays.asList("1", "2").contains(text(a.get("status")))) {
                    throw new Fault("还有录用的应聘者未完成");
                }
            }
            refundDeposit(db, j, "兼职完成退还押金");
            j.put("rechargestu", "4");
            return Reply.ok("提交成功", null);
        });

        // ---- points mall, addresses, sign-in, records ----
        s.route("theapi.costpoint", r -> {
            String uid = r.userId();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : r.page(db.all("points_goods"))) {
                Map<String, Object> o = Db.pick(g, "id", "name", "img", "sell_price", "store_nums", "sale", "category_name");
                o.put("is_favorite", !uid.isEmpty() && db.first("favourite", "user_id", uid, "kind", "points_goods", "target_id", g.get("id")) != null
                        ? "1" : "0");
                out.add(o);
            }
            return raw("success", out);
        });
        s.route("theapi3.exchangeGoods", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = db.first("points_goods", "id", r.p("direct_gid"));
            if (g == null) {
                throw new Fault("该商品不存在或已下架");
            }
            Map<String, Object> address = address(db, u, r.p("radio_address"));
            int num = Math.max(1, Db.num(r.p("direct_num")));
            if (Db.num(g.get("store_nums")) < num) {
                throw new Fault("库存不足");
            }
            int cost = Db.num(g.get("sell_price")) * num;
            if (points(db, id(u)) < cost) {
                throw new Fault("积分不足");
            }
            g.put("store_nums", String.valueOf(Db.num(g.get("store_nums")) - num));
            g.put("sale", String.valueOf(Db.num(g.get("sale")) + num));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("user_id", id(u));
            order.put("goods_id", g.get("id"));
            order.put("goods_name", g.get("name"));
            order.put("img", g.get("img"));
            order.put("num", String.valueOf(num));
            order.put("payable_amount", String.valueOf(cost));
            order.put("accept_name", address.get("accept_name"));
            order.put("mobile", address.get("mobile"));
            order.put("address", place(db, address) + address.get("address"));
            order.put("status", "1");
            order.put("create_time", StubServer.now());
            db.insert("points_order", order);
            pointLog(db, id(u), "兑换" + g.get("name"), -cost);
            notify(db, id(u), "积分兑换成功", "您已用" + cost + "积分兑换“" + g.get("name") + "”,我们将尽快发货。");
            return "兑换成功,我们将尽快为您发货";
        });
        s.route("theapi.exchangelist", r -> Home.mine(r, "points_order", "create_time", "goods_name", "img", "payable_amount"));
        s.route("theapi.get_sign_day", r -> {
            String uid = id(r.user());
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("day", streakBefore(db, uid, today()) % 7);
            o.put("is_sign", db.first("signin", "user_id", uid, "date", today()) != null ? 1 : 0);
            return raw("success", o);
        });
        s.route("theapi.sign_in", r -> {
            String uid = id(r.user());
            if (db.first("signin", "user_id", uid, "date", today()) != null) {
                throw new Fault("今天您已经签到了,明天再来吧!");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", uid);
            row.put("date", today());
            db.insert("signin", row);
            int value = Db.num(db.first("points_rule", "event", "sign_in").get("value"));
            pointLog(db, uid, "每日签到", value);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("value", String.valueOf(value));
            return raw("success", o);
        });
    }

    /** jzbapi.publish_job as the part-time-job screen posts it (no p_id): answers "1" and the new job's id. */
    static Object publishJob(Req r) {
        Db db = r.db();
        Map<String, Object> u = r.user();
        Map<String, Object> j = jobFields(r);
        for (String f : new String[]{"name", "cid", "type", "price", "nums", "work_date", "province", "city", "area", "address"}) {
            if (text(j.get(f)).isEmpty()) {
                throw new Fault("您还有相关信息未填写");
            }
        }
        if (db.first("job_category", "id", j.get("cid")) == null || db.first("job_type", "id", j.get("type")) == null) {
            throw new Fault("兼职分类或招聘类型不存在");
        }
        if (Db.dec(j.get("rerecharge")) <= 0) {
            throw new Fault("押金总额不能为0");
        }
        j.put("user_id", id(u));
        j.put("is_urgent", r.p("is_urgent"));
        j.put("rechargestu", "0");
        j.put("deposit_paid", "0.00");
        j.put("deposit_used", "0.00");
        j.put("up_time", StubServer.now());
        db.insert("job", j);
        return Reply.ok("提交成功", j.get("id"));
    }

    private static Map<String, Object> jobFields(Req r) {
        Map<String, Object> j = r.row("cid", "name", "sex", "age", "nums", "work_date", "work_time", "education", "content", "require", "welfare",
                "type", "price", "rerecharge", "province", "city", "area", "address");
        return j;
    }

    /** Jobs open to applicants (deposit paid and approved), newest first. */
    private static List<Map<String, Object>> openJobs(Db db) {
        List<Map<String, Object>> rows = new ArrayList<>(db.find("job", "rechargestu", "2"));
        Collections.reverse(rows);
        return rows;
    }

    private static List<Object> jobs(Req r, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> j : r.page(rows)) {
            out.add(job(r.db(), j, r));
        }
        return out;
    }

    /** A job as the lists read it: sex as text, type as its name, the unit of pay, the poster, the distance from lon/lat. */
    private static Map<String, Object> job(Db db, Map<String, Object> j, Req r) {
        Map<String, Object> o = Db.pick(j, "id", "cid", "name", "age", "nums", "price", "work_date", "work_time", "education", "content", "require",
                "welfare", "province", "city", "area", "address", "rerecharge", "rechargestu", "up_time");
        String[] sexes = {"不限", "男", "女"};
        int sex = Db.num(j.get("sex"));
        o.put("sex", sex >= 0 && sex < 3 ? sexes[sex] : "不限");
        Map<String, Object> type = db.first("job_type", "id", j.get("type"));
        o.put("type", type == null ? "" : type.get("name"));
        o.put("unit", unit(db, j));
        Map<String, Object> poster = db.first("user", "user_id", j.get("user_id"));
        o.put("user_name", poster == null ? "" : poster.get("true_name"));
        o.put("head_ico", poster == null ? "" : text(poster.get("head_ico")));
        o.put("distance", distance(r.p("lat"), r.p("lon"), j));
        return o;
    }

    private static String unit(Db db, Map<String, Object> j) {
        Map<String, Object> type = db.first("job_type", "id", j.get("type"));
        return type == null ? "" : text(type.get("unit"));
    }

    private static String distance(String lat, String lon, Map<String, Object> j) {
        if (lat.isEmpty() || lon.isEmpty() || text(j.get("lat")).isEmpty() || text(j.get("lon")).isEmpty()) {
            return "--";
        }
        double la1 = Math.toRadians(Db.dec(lat)), la2 = Math.toRadians(Db.dec(j.get("lat")));
        double dLa = la2 - la1, dLo = Math.toRadians(Db.dec(j.get("lon")) - Db.dec(lon));
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return String.format("%.1f", 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    private static boolean sameCity(String a, String b) {
        a = a.replace("市", "");
        b = b.replace("市", "");
        return !b.isEmpty() && (a.contains(b) || b.contains(a));
    }

    /** A "from,to" date range against a job's "yyyy-MM-dd~yyyy-MM-dd" (or a single day). */
    private static boolean overlaps(String range, String workDate) {
        String[] want = range.split(",");
        List<String> days = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(workDate);
        while (m.find()) {
            days.add(m.group());
        }
        if (want.length < 2 || days.isEmpty()) {
            return false;
        }
        String from = days.get(0), to = days.get(days.size() - 1);
        return from.compareTo(want[1].trim()) <= 0 && to.compareTo(want[0].trim()) >= 0;
    }

    /** A "min/unit-max/unit" wish against a job's pay and unit. */
    private static boolean inSalary(String salary, double price, String unit) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([\\d.]+)/([^-]*)-([\\d.]+)").matcher(salary);
        if (!m.find()) {
            return true;
        }
        String wantUnit = m.group(2).trim();
        return price >= Db.dec(m.group(1)) && price <= Db.dec(m.group(3))
                && (wantUnit.isEmpty() || wantUnit.contains(unit) || unit.contains(wantUnit));
    }

    /** Tab filter: 1 applied (0), 2 hired (1, 2), 3 completed (3); none: all. */
    private static boolean inTab(String tab, String status) {
        switch (tab) {
            case "1":
                return status.equals("0");
            case "2":
                return status.equals("1") || status.equals("2");
            case "3":
                return status.equals("3");
            default:
                return true;
        }
    }

    private static Map<String, Object> job(Db db, String id) {
        Map<String, Object> j = db.first("job", "id", id);
        if (j == null) {
            throw new Fault("该兼职不存在或已删除");
        }
        return j;
    }

    private static Map<String, Object> myJob(Req r, String id) {
        Map<String, Object> j = job(r.db(), id);
        if (!id(r.user()).equals(text(j.get("user_id")))) {
            throw new Fault("这不是您发布的兼职");
        }
        return j;
    }

    private static List<Object> myJobs(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>(r.db().find("job", "user_id", id(r.user())));
        Collections.reverse(rows);
        return jobs(r, rows);
    }

    private static Map<String, Object> application(Db db, Map<String, Object> j, String userId) {
        List<Map<String, Object>> rows = db.find("job_application", "job_id", j.get("id"), "user_id", userId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** The acting worker's latest application to job_id. */
    private static Map<String, Object> myApplication(Req r) {
        Map<String, Object> a = application(r.db(), job(r.db(), r.p("job_id")), id(r.user()));
        if (a == null) {
            throw new Fault("您没有报名该兼职");
        }
        return a;
    }

    /** The application of the worker user_id to a job of the acting employer, in one of the given states. */
    private static Map<String, Object> applicant(Req r, String... states) {
        Map<String, Object> j = job(r.db(), r.p("job_id"));
        String session = r.server.sessions.get(r.sessionId);
        String employer = session == null || session.isEmpty() ? text(j.get("user_id")) : session;
        if (!employer.equals(text(j.get("user_id")))) {
            throw new Fault("这不是您发布的兼职");
        }
        Map<String, Object> a = application(r.db(), j, r.p("user_id"));
        if (a == null) {
            throw new Fault("该应聘者没有报名");
        }
        if (!Arrays.asList(states).contains(text(a.get("status")))) {
            throw new Fault("当前状态不能进行该操作");
        }
        return a;
    }

    private static void refundDeposit(Db db, Map<String, Object> j, String event) {
        double left = Db.dec(j.get("deposit_paid")) - Db.dec(j.get("deposit_used"));
        if (left > 0) {
            receive(db, text(j.get("user_id")), left, event, "兼职“" + j.get("name") + "”押金");
            j.put("deposit_used", j.get("deposit_paid"));
        }
    }

    private static Map<String, Object> repairOrder(Req r) {
        Map<String, Object> order = r.db().first("repair_order", "id", r.p("order_id"));
        if (order == null || !id(r.user()).equals(text(order.get("user_id")))) {
            throw new Fault("订单不存在");
        }
        return order;
    }

    /** Takes money from the user's balance (a fault when it is short) and logs it. */
    private static void pay(Db db, Map<String, Object> u, double amount, String event, String note) {
        Home.balance(db, u, -amount, "余额不足,请先充值", event, note);
    }

    /** Points for money spent on a service (points_rule "consume": points per yuan). */
    static void consumePoints(Db db, Map<String, Object> u, double amount, String event) {
        int points = (int) Math.floor(amount * Db.dec(db.first("points_rule", "event", "consume").get("value")));
        if (points > 0) {
            pointLog(db, id(u), "消费得积分:" + event, points);
        }
    }

    private static void receive(Db db, String userId, double amount, String event, String note) {
        Map<String, Object> u = db.first("user", "user_id", userId);
        if (u != null) {
            Home.balance(db, u, amount, "", event, note);
        }
    }


    static int points(Db db, String userId) {
        int sum = 0;
        for (Map<String, Object> p : db.find("point_log", "user_id", userId)) {
            sum += Db.num(p.get("value"));
        }
        return sum;
    }

    private static void pointLog(Db db, String userId, String intro, int value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("datetime", StubServer.now());
        row.put("intro", intro);
        row.put("value", String.valueOf(value));
        db.insert("point_log", row);
    }

    /** A message the server writes on an event ("0" as user_id reaches everyone). */
    static void notify(Db db, String userId, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", userId);
        m.put("title", title);
        m.put("description", title);
        m.put("content", content);
        m.put("rev_info", "");
        m.put("create_time", StubServer.now());
        db.insert("message", m);
    }

    private static int streakBefore(Db db, String userId, String day) {
        int streak = 0;
        long t = parseDay(day);
        while (db.first("signin", "user_id", userId, "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(t - (streak + 1) * 86400000L))) != null) {
            streak++;
        }
        return streak;
    }

    private static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + 12 * 3600000L;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The acting user's address with that id. */
    private static Map<String, Object> address(Db db, Map<String, Object> u, String addressId) {
        Map<String, Object> a = db.first("address", "id", addressId);
        if (a == null || !id(u).equals(text(a.get("user_id")))) {
            throw new Fault("请选择收货地址");
        }
        return a;
    }

    private static String place(Db db, Map<String, Object> a) {
        return Mall.areaName(db, a.get("province")) + Mall.areaName(db, a.get("city")) + Mall.areaName(db, a.get("area"));
    }


    /** A reply whose payload sits in return_message (theapi.costpoint, sign_in, get_sign_day). */
    private static Reply raw(String code, Object message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("return_code", code);
        out.put("return_message", message);
        return Reply.raw(new Gson().toJson(out));
    }

    private static String id(Map<String, Object> u) {
        return text(u.get("user_id"));
    }

    private static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
