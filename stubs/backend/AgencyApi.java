// 替身：后台服务器的代理商接口（contract §5.9）：申请与审核（未申请 0、审核中 3、被拒 2、通过 1）、
// 证件照上传（multipart）、支付密码、代理商为客户开户与代充套餐（帮买接口 scene=agent）、子账号与额度、
// 订单与业绩统计、充值折扣。代理商的余额即其账号余额（余额充值走 PackageApi 的 buyBalance，付清才到账）；
// 子账号没有自己的余额，代充花的是上级代理商的余额，并受自己的额度（quota - current_recharge）限制。
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AgencyApi {

    /** 账号 → 代理商（含申请中、被拒的申请与子账号） */
    public final Map<String, Agent> agents = new LinkedHashMap<>();
    /** 代理商为客户开的账号 */
    public final List<Created> created = new ArrayList<>();
    /** 子账号代充的订单：订单号 → 子账号 */
    public final Map<String, String> childOrders = new LinkedHashMap<>();
    /** 余额充值的折扣：充值金额下限（元）→ 折扣 */
    public final TreeMap<Double, Double> discounts = new TreeMap<>();

    private final State state;
    private int oid = 1;
    private int images;

    /** 代理商的资料（键即 ApplyResult / ChildAgent 的键） */
    public static class Agent {
        public int oid;
        public String username;
        /** 子账号为 null */
        public String truename;
        public String nickname;
        public String phone_number;
        public String address;
        /** 1 护照，2 身份证，3 其他 */
        public int id_type;
        public String id_number;
        /** 证件照路径，两张以 ",;," 相连 */
        public String id_photo;
        public String grade = "1";
        /** 1 通过，2 被拒，3 审核中 */
        public int status = 3;
        /** 被拒的原因 */
        public String statement;
        public String paycode;
        /** 子账号：上级代理商、额度与已代充的金额 */
        public String agent_account;
        public String child_account;
        public double quota;
        public double current_recharge;
        public int recharge_permission = 1;
        public int createaccount_permission = 1;
        public int activity = 1;
        public long created_date = System.currentTimeMillis();
        public long updated_date = created_date;
    }

    public static class Created {
        public int oid;
        public String agent_username;
        public String username;
        public String initial_password;
        public long created_date = System.currentTimeMillis();
    }

    public AgencyApi(BackendServer server) {
        this.state = server.state;
        state.agency = this;
        discounts.put(0.0, 1.0);
        discounts.put(500.0, 0.95);
        discounts.put(1000.0, 0.9);
        discounts.put(5000.0, 0.85);
        server.route("/rest/v1/agent/getByUsername", this::getByUsername);
        server.route("/rest/v1/agent/add", this::apply);
        server.route("/rest/v1/agent/saveAgentImage", this::saveImage);
        server.route("/rest/v1/agent/getAgentInfoByDate", forAgent(this::infoByDate));
        server.route("/rest/v1/agent/getAccountList", forAgent(this::accountList));
        server.route("/rest/v1/agent/getAgentOrder", forAgent(this::orderList));
        server.route("/rest/v1/agent/createAccount", forAgent(this::createAccount));
        server.route("/rest/v1/agent/setPaycode", forAgent(this::setPaycode));
        server.route("/rest/v1/agent/resetPaycode", forAgent(this::resetPaycode));
        server.route("/rest/v1/agent/hasPaycode", forAgent(this::hasPaycode));
        server.route("/rest/v1/childaccount/getChildaccountList", forAgent(this::childList));
        server.route("/rest/v1/childaccount/bindChildaccount", forAgent(this::bindChild));
        server.route("/rest/v1/childaccountperformance/list", forAgent(this::performance));
        server.route("/rest/v1/agentdiscount/getByBalance", this::discount);
        server.route("/rest/v1/agentpolicy/getAgencyPolicy", this::policy);
        Handler common = server.handler("/rest/v1/helpbuypackagewithbalance");
        Handler agent = forAgent(this::helpBuy);
        server.route("/rest/v1/helpbuypackagewithbalance", r -> ("agent".equals(r.param("scene")) ? agent : common).handle(r));
    }

    /** 已通过的代理商（含子账号）才能用的接口 */
    private interface AgentHandler {
        Reply handle(Request r, Agent a);
    }

    private Handler forAgent(AgentHandler h) {
        return r -> {
            Agent a = agent(r);
            return a == null ? Reply.fail(0, "您还不是代理商") : h.handle(r, a);
        };
    }

    /** 审核申请：通过或以 statement 为由拒绝 */
    public void review(String username, boolean pass, String statement) {
        Agent a = agents.get(username);
        a.status = pass ? 1 : 2;
        a.statement = statement;
        a.updated_date = System.currentTimeMillis();
    }

    /** 直接设一个已通过的代理商（测试的起点） */
    public Agent addAgent(String username, String truename) {
        Agent a = new Agent();
        a.oid = oid++;
        a.username = username;
        a.truename = truename;
        a.phone_number = username;
        a.status = 1;
        agents.put(username, a);
        return a;
    }

    /** 充值 amount 元应付的钱（按折扣） */
    public double payable(double amount) {
        Map.Entry<Double, Double> d = discounts.floorEntry(amount);
        return Math.round(amount * (d == null ? 1 : d.getValue()) * 100) / 100.0;
    }

    private static String yuan(double v) {
        return String.format("%.2f", v);
    }

    /** 给应用的 ApplyResult：支付密码只说有没有，余额为账号余额（子账号由应用按额度算） */
    private JSONObject json(Agent a) {
        JSONObject o = (JSONObject) JSON.toJSON(a);
        o.put("paycode", a.paycode == null ? "" : "******");
        State.Account account = state.accounts.get(a.username);
        o.put("balance", yuan(account == null ? 0 : account.balance));
        return o;
    }

    /** 当前账号已通过的代理商资料，不是则 null */
    private Agent agent(Request r) {
        Agent a = agents.get(r.account().username);
        return a != null && a.status == 1 ? a : null;
    }

    private static Reply with(Reply reply, Object data) {
        reply.data = data;
        return reply;
    }

    Reply getByUsername(Request r) {
        Agent a = agents.get(r.account().username);
        if (a == null) {
            return Reply.fail(0, "您还不是代理商");
        }
        if (a.status == 3) {
            return with(Reply.fail(3, "申请审核中"), json(a));
        }
        if (a.status == 2) {
            return with(Reply.fail(2, "申请未通过"), json(a));
        }
        // 不带日期：infoByDate 统计全部代充（累计代充 helpbuy_amount）
        return infoByDate(r, a);
    }

    Reply apply(Request r) {
        String username = r.account().username;
        Agent old = agents.get(username);
        if (old != null && old.status != 2) {
            return Reply.fail(0, old.status == 3 ? "申请正在审核中" : "您已经是代理商");
        }
        String[] keys = {"truename", "phone_number", "address", "id_number", "id_type", "id_photo"};
        for (String k : keys) {
            if (r.param(k, "").isEmpty() || "null".equals(r.param(k))) {
                return Reply.fail(0, "请填写完整的申请资料");
            }
        }
        Agent a = new Agent();
        a.oid = oid++;
        a.username = username;
        a.truename = r.param("truename");
        a.phone_number = r.param("phone_number");
        a.address = r.param("address");
        a.id_number = r.param("id_number");
        a.id_type = Integer.parseInt(r.param("id_type"));
        a.id_photo = r.param("id_photo");
        agents.put(username, a);
        Reply reply = Reply.ok(json(a));
        reply.message = "申请已提交";
        return reply;
    }

    Reply saveImage(Request r) {
        if (r.files.isEmpty() || r.files.values().iterator().next().length == 0) {
            return Reply.fail(0, "没有收到图片");
        }
        String path = "/upload/agent/" + r.account().username + "_" + System.currentTimeMillis() + "_" + ++images + ".jpg";
        state.files.put(path, r.files.values().iterator().next());
        return Reply.ok(path);
    }

    /** startdate、enddate（yyyy-MM-dd，含两端）的毫秒范围；缺了就不限 */
    private static long[] range(Request r) {
        return new long[]{day(r.param("startdate"), 0, Long.MIN_VALUE), day(r.param("enddate"), State.DAY, Long.MAX_VALUE)};
    }

    private static long day(String text, long plus, long none) {
        try {
            return text == null ? none : new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime() + plus;
        } catch (ParseException e) {
            return none;
        }
    }

    private static boolean in(long[] range, long time) {
        return time >= range[0] && time < range[1];
    }

    /** 代理商名下已完成的订单（新的在前）：本人付款的代充与余额充值；子账号则是它代充的 */
    private List<State.Order> orders(Agent a, long[] range) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : state.orders.values()) {
            boolean mine = a.agent_account != null ? a.username.equals(childOrders.get(o.ordercode))
                    : a.username.equals(o.username) && ("HELPBUY".equals(o.buytype) || "BUYBALANCE".equals(o.buytype));
            if (mine && "SUCCESS".equals(o.status) && in(range, o.createddate)) {
                list.add(0, o);
            }
        }
        return list;
    }

    Reply infoByDate(Request r, Agent a) {
        double amount = 0;
        int days = 0;
        Set<String> customers = new HashSet<>();
        for (State.Order o : orders(a, range(r))) {
            if ("HELPBUY".equals(o.buytype)) {
                amount += o.amount;
                days += o.days;
                customers.add(o.friend_username);
            }
        }
        JSONObject o = json(a);
        o.put("helpbuy_amount", amount);
        o.put("helpbuy_days", days);
        o.put("helpbuyAccount_num", customers.size());
        return Reply.ok(o);
    }

    Reply accountList(Request r, Agent a) {
        long[] range = range(r);
        List<Created> list = new ArrayList<>();
        for (Created c : created) {
            if (c.agent_username.equals(a.username) && in(range, c.created_date)) {
                list.add(0, c);
            }
        }
        return Reply.rows(list);
    }

    /** 订单记录：buytype BUYPACKAGE 为客户代充，BUYBALANCE 为余额充值，不给则全部；data 为合计金额 */
    Reply orderList(Request r, Agent a) {
        String buytype = "BUYPACKAGE".equals(r.param("buytype")) ? "HELPBUY" : r.param("buytype", "");
        String search = r.param("search_username", "");
        List<JSONObject> rows = new ArrayList<>();
        double total = 0;
        for (State.Order o : orders(a, range(r))) {
            if ((buytype.isEmpty() || buytype.equals(o.buytype)) && String.valueOf(o.friend_username).contains(search)) {
                JSONObject j = (JSONObject) JSON.toJSON(o);
                j.put("child_account", childOrders.get(o.ordercode));
                j.put("orderstatus", o.status);
                rows.add(j);
                total += o.amount;
            }
        }
        Reply reply = Reply.rows(rows);
        reply.data = yuan(total);
        return reply;
    }

    Reply createAccount(Request r, Agent a) {
        if (a.createaccount_permission != 1) {
            return Reply.fail(0, "没有开户权限");
        }
        String username;
        do {
            username = "6" + state.code(7);
        } while (state.accounts.containsKey(username));
        String password = state.code(6);
        state.addAccount(username, password);
        Created c = new Created();
        c.oid = oid++;
        c.agent_username = a.username;
        c.username = username;
        c.initial_password = password;
        created.add(c);
        JSONObject data = new JSONObject(true);
        data.put("username", username);
        data.put("password", password);
        return Reply.ok(data);
    }

    private static boolean badCode(String code) {
        return code == null || !code.matches("\\d{6}");
    }

    Reply setPaycode(Request r, Agent a) {
        if (a.paycode != null) {
            return Reply.fail(0, "已设置过支付密码，请修改");
        }
        if (badCode(r.param("paycode"))) {
            return Reply.fail(0, "支付密码须为6位数字");
        }
        a.paycode = r.param("paycode");
        Reply reply = Reply.ok(null);
        reply.message = "设置成功";
        return reply;
    }

    Reply resetPaycode(Request r, Agent a) {
        if (a.paycode == null || !a.paycode.equals(r.param("opaycode"))) {
            return Reply.fail(0, "旧支付密码错误");
        }
        if (badCode(r.param("paycode"))) {
            return Reply.fail(0, "支付密码须为6位数字");
        }
        a.paycode = r.param("paycode");
        Reply reply = Reply.ok(null);
        reply.message = "修改成功";
        return reply;
    }

    Reply hasPaycode(Request r, Agent a) {
        return a.paycode == null ? Reply.fail(99, "您还没有设置支付密码") : Reply.ok(null);
    }

    /** 代理商给客户代充套餐：核对支付密码，子账号还要有代充权限与足够额度；花（上级）代理商的余额 */
    Reply helpBuy(Request r, Agent a) {
        if (a.paycode == null) {
            return Reply.fail(99, "您还没有设置支付密码");
        }
        if (!a.paycode.equals(r.param("paycode"))) {
            return Reply.fail(0, "支付密码错误");
        }
        State.Account friend = state.accounts.get(r.param("friendusername", ""));
        if (friend == null) {
            return Reply.fail(0, "充值账号不存在");
        }
        State.Package p = state.findPackage(r.param("packageid", ""));
        if (p == null) {
            return Reply.fail(0, "套餐不存在");
        }
        double price = Double.parseDouble(p.price);
        State.Account payer = r.account();
        if (a.agent_account != null) {
            if (a.recharge_permission != 1) {
                return Reply.fail(0, "该子账号已停用");
            }
            if (a.quota - a.current_recharge < price - 0.001) {
                return Reply.fail(0, "额度不足");
            }
            payer = state.accounts.get(a.agent_account);
        }
        if (payer.balance < price - 0.001) {
            return Reply.fail(0, "余额不足，请先充值");
        }
        State.Order o = new State.Order();
        o.ordercode = state.nextOrderCode();
        o.buytype = "HELPBUY";
        o.username = payer.username;
        o.friend_username = friend.username;
        o.packageid = p.groupid;
        o.oname = p.oname;
        o.days = p.packagetime;
        o.usebalance = price;
        o.amount = price;
        o.paymoney = price;
        o.description = "帮" + friend.username + "购买" + p.oname;
        state.orders.put(o.ordercode, o);
        PackageApi.complete(state, o);
        if (a.agent_account != null) {
            a.current_recharge += price;
            childOrders.put(o.ordercode, a.username);
        }
        JSONObject data = new JSONObject(true);
        data.put("ordercode", o.ordercode);
        data.put("oname", o.oname);
        Reply reply = Reply.ok(data);
        reply.message = "购买成功";
        return reply;
    }

    /** 本代理商的子账号 */
    private List<Agent> children(Agent a) {
        List<Agent> list = new ArrayList<>();
        for (Agent c : agents.values()) {
            if (a.username.equals(c.agent_account)) {
                list.add(0, c);
            }
        }
        return list;
    }

    Reply childList(Request r, Agent a) {
        long[] range = range(r);
        List<Agent> list = new ArrayList<>();
        for (Agent c : children(a)) {
            if (in(range, c.created_date)) {
                list.add(c);
            }
        }
        return Reply.rows(list);
    }

    /** 把一个已有账号加为子账号，给定额度与名称 */
    Reply bindChild(Request r, Agent a) {
        if (a.agent_account != null) {
            return Reply.fail(0, "只有代理商可以添加子账号");
        }
        String account = r.param("child_account", "");
        if (!state.accounts.containsKey(account)) {
            return Reply.fail(0, "该账号不存在");
        }
        if (agents.containsKey(account)) {
            return Reply.fail(0, "该账号已是代理商或子账号");
        }
        double quota;
        try {
            quota = Double.parseDouble(r.param("quota", ""));
        } catch (NumberFormatException e) {
            return Reply.fail(0, "额度格式错误");
        }
        if (quota < 0) {
            return Reply.fail(0, "额度格式错误");
        }
        Agent c = new Agent();
        c.oid = oid++;
        c.username = account;
        c.child_account = account;
        c.agent_account = a.username;
        c.nickname = r.param("name");
        c.quota = quota;
        c.grade = "3";
        c.status = 1;
        agents.put(account, c);
        Reply reply = Reply.ok(null);
        reply.message = "添加成功";
        return reply;
    }

    /** 子账号业绩：开户数、代充人数与金额；可只看一个子账号；data 为代充合计 */
    Reply performance(Request r, Agent a) {
        long[] range = range(r);
        String only = r.param("child_account", "");
        List<JSONObject> rows = new ArrayList<>();
        double total = 0;
        for (Agent c : children(a)) {
            if (!only.isEmpty() && !only.equals(c.username)) {
                continue;
            }
            int accounts = 0;
            for (Created k : created) {
                if (k.agent_username.equals(c.username) && in(range, k.created_date)) {
                    accounts++;
                }
            }
            double amount = 0;
            Set<String> customers = new HashSet<>();
            for (State.Order o : orders(c, range)) {
                amount += o.amount;
                customers.add(o.friend_username);
            }
            JSONObject j = new JSONObject(true);
            j.put("child_account", c.username);
            j.put("nickname", c.nickname);
            j.put("createaccount_num", accounts);
            j.put("rechargeaccount_num", customers.size());
            j.put("totalrecharge_amount", yuan(amount));
            rows.add(j);
            total += amount;
        }
        Reply reply = Reply.rows(rows);
        reply.data = yuan(total);
        return reply;
    }

    /** 充值 balance 元按折扣应付多少 */
    Reply discount(Request r) {
        try {
            return Reply.ok(yuan(payable(Double.parseDouble(r.param("balance", "0")))));
        } catch (NumberFormatException e) {
            return Reply.fail(0, "金额格式错误");
        }
    }

    /** 代理商政策说明图（本服务器上的一张图，给绝对地址） */
    Reply policy(Request r) {
        String path = "/upload/agent/policy.png";
        state.files.computeIfAbsent(path, k -> DiscoverApi.png(360, 640, new Color(0xF5A623)));
        return Reply.ok("http://" + r.host + path);
    }
}
