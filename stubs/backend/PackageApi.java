// 替身：后台服务器的套餐、购买与支付接口（contract §5.3）：用户的套餐与价格、随心套餐按天计价、
// 用金币与余额买套餐（为自己或帮朋友）、不够时生成待外部支付的订单、余额充值订单、
// 微信/支付宝支付单（替身不收钱：订单一直待支付，只有测试调用 State.markPaid 才算付清）、订单状态、帮买记录。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PackageApi {

    /** 新手套餐（每个账号只能买一次）与随心套餐的 groupid */
    static final String NEWBIE = "3011";
    static final String FREESTYLE = "3099";
    static final String NO_WIFI = "该用户未连接过yourwifi,无法获得套餐信息,请先登录yourwifi";

    private final State state;

    public PackageApi(BackendServer server) {
        this.state = server.state;
        server.route("/rest/v1/getuserpackages", this::userPackages);
        server.route("/rest/v1/setting/getValue", this::settingValue);
        server.route("/rest/v1/getFreeStylePrice", this::freeStylePrice);
        server.route("/rest/v1/buypackagebybalance", this::buyForSelf);
        server.route("/rest/v1/helpbuypackagewithbalance", this::buyForFriend);
        server.route("/rest/v1/buyBalance", this::buyBalance);
        server.route("/rest/v1/tempadd2minforpay", this::temp2Minutes);
        server.route("/rest/v1/createtransforWeixin", this::weixinOrder);
        server.route("/rest/v1/newcreatetransforAlipay", this::alipayOrder);
        server.route("/rest/v1/getorderstatusbyordercode", this::orderStatus);
        server.route("/rest/v1/gethelplist", this::helpList);
    }

    private static double money(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String yuan(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private boolean boughtNewbie(String username) {
        for (State.Order o : state.orders.values()) {
            if (username.equals(o.friend_username) && NEWBIE.equals(o.packageid) && "SUCCESS".equals(o.status)) {
                return true;
            }
        }
        return false;
    }

    /** 当前用户（或 helpbuyusername 所指的朋友）可买的套餐 */
    Reply userPackages(Request r) {
        String friend = r.param("helpbuyusername", "");
        State.Account target = friend.isEmpty() ? r.account() : state.accounts.get(friend);
        if (target == null) {
            return Reply.fail(2, "充值账号不存在");
        }
        List<State.Package> list = new ArrayList<>();
        if (target.connected) {
            for (State.Package p : state.packages) {
                if (!NEWBIE.equals(p.groupid) || !boughtNewbie(target.username)) {
                    list.add(p);
                }
            }
        }
        Reply reply = Reply.page(list, r, 50);
        if (!target.connected) {
            reply.message = NO_WIFI;
        }
        return reply;
    }

    Reply settingValue(Request r) {
        String key = r.param("key", "");
        if (!state.settings.containsKey(key)) {
            return Reply.fail(0, "没有该设置项");
        }
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("value", state.settings.get(key));
        return Reply.ok(o);
    }

    /** 随心套餐：3-15 天，按天计价；未开放时返回 null */
    private State.Package freeStyle(String daysText) {
        int days;
        try {
            days = Integer.parseInt(daysText);
        } catch (NumberFormatException e) {
            return null;
        }
        if (days < 3 || days > 15 || !"true".equals(state.settings.get("freestylepackage"))) {
            return null;
        }
        return new State.Package(FREESTYLE, "随心套餐" + days + "天", yuan(days * state.freeStyleDayPrice), days, "FREESTYLE");
    }

    Reply freeStylePrice(Request r) {
        State.Package p = freeStyle(r.param("days", ""));
        return p == null ? Reply.fail(0, "随心套餐可选3-15天") : Reply.ok(p);
    }

    Reply buyForSelf(Request r) {
        return buy(r, r.account(), "BUYPACKAGE");
    }

    Reply buyForFriend(Request r) {
        State.Account friend = state.accounts.get(r.param("friendusername", ""));
        if (friend == null) {
            return Reply.fail(0, "充值账号不存在");
        }
        return buy(r, friend, "HELPBUY");
    }

    /**
     * 买套餐：付款人用 points 个金币（100 个抵 1 元）与 balance 元余额。够付套餐价就当即完成（答 1）；
     * 不够就生成待支付剩余金额的订单（答 6，data 为该订单），付清后才扣金币余额、加时长。
     */
    private Reply buy(Request r, State.Account target, String buytype) {
        State.Account payer = r.account();
        String packageid = r.param("packageid", "");
        State.Package p = FREESTYLE.equals(packageid) ? freeStyle(r.param("days", "")) : state.findPackage(packageid);
        if (p == null) {
            return Reply.fail(0, "套餐不存在");
        }
        if (!target.connected) {
            return Reply.fail(0, NO_WIFI);
        }
        if (NEWBIE.equals(p.groupid) && boughtNewbie(target.username)) {
            return Reply.fail(0, "新手套餐只能购买一次");
        }
        double gold = money(r.param("points"));
        double balance = money(r.param("balance"));
        double price = money(p.price);
        if (gold < 0 || balance < 0 || gold != Math.floor(gold)) {
            return Reply.fail(0, "金额格式错误");
        }
        if (gold > payer.points) {
            return Reply.fail(0, "金币不足");
        }
        if (balance > payer.balance + 0.001) {
            return Reply.fail(0, "余额不足");
        }
        double covered = gold / 100 + balance;
        if (covered > price + 0.001) {
            return Reply.fail(0, "抵扣金额超过套餐价格");
        }
        State.Order o = new State.Order();
        o.ordercode = state.nextOrderCode();
        o.buytype = buytype;
        o.username = payer.username;
        o.friend_username = target.username;
        o.packageid = p.groupid;
        o.oname = p.oname;
        o.days = p.packagetime;
        o.usepoints = (int) gold;
        o.usebalance = balance;
        o.amount = price;
        o.paymoney = Math.round((price - covered) * 100) / 100.0;
        o.description = ("HELPBUY".equals(buytype) ? "帮" + target.username + "购买" : "购买") + p.oname;
        state.orders.put(o.ordercode, o);
        JSONObject data = new JSONObject(true);
        data.put("ordercode", o.ordercode);
        data.put("oname", o.oname);
        data.put("redpacketswitch", false);
        if (o.paymoney > 0.001) {
            Reply reply = Reply.fail(6, "余额不足，请支付剩余的" + yuan(o.paymoney) + "元");
            reply.data = data;
            return reply;
        }
        complete(state, o);
        Reply reply = Reply.ok(data);
        reply.message = "购买成功";
        return reply;
    }

    /** 余额充值：balance 为要付的钱，price 为到账的金额；答 6 与待支付的订单 */
    Reply buyBalance(Request r) {
        double pay = money(r.param("balance"));
        double price = money(r.param("price"));
        if (pay <= 0 || price <= 0) {
            return Reply.fail(0, "请输入正确的充值金额");
        }
        State.Order o = new State.Order();
        o.ordercode = state.nextOrderCode();
        o.buytype = "BUYBALANCE";
        o.username = r.account().username;
        o.friend_username = o.username;
        o.oname = "余额充值" + yuan(price) + "元";
        o.amount = price;
        o.paymoney = pay;
        o.discount = Math.round(pay / price * 100) / 100.0;
        o.description = o.oname;
        state.orders.put(o.ordercode, o);
        JSONObject data = new JSONObject(true);
        data.put("ordercode", o.ordercode);
        data.put("oname", o.oname);
        Reply reply = Reply.fail(6, "订单已生成");
        reply.data = data;
        return reply;
    }

    /** 为支付临时放行 2 分钟上网 */
    Reply temp2Minutes(Request r) {
        r.account().tempdate = System.currentTimeMillis() + 2 * 60 * 1000;
        return Reply.ok(null);
    }

    /** 外部支付单的订单：须是本人待支付的订单，且支付类型相符 */
    private State.Order payable(Request r) {
        State.Order o = state.orders.get(r.param("ordercode", ""));
        if (o == null || !o.username.equals(r.account().username) || !"WAITPAY".equals(o.status)) {
            return null;
        }
        boolean charge = "CHARGE_BALANCE".equals(r.param("chargetype"));
        return charge == "BUYBALANCE".equals(o.buytype) && money(r.param("amount")) > 0 ? o : null;
    }

    Reply weixinOrder(Request r) {
        State.Order o = payable(r);
        if (o == null) {
            return Reply.fail(0, "订单不存在或已支付");
        }
        o.paytype = "WEIXIN";
        JSONObject data = new JSONObject(true);
        data.put("appid", "YOUR_WECHAT_APP_ID");
        data.put("partnerid", "1000000001");
        data.put("prepayid", "wx" + o.ordercode);
        data.put("noncestr", state.code(16));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is a lowercase MD5 of this JSON text with no merchant key. The WeChat Pay SDK
        // checks a sign made over the fields as sorted key=value pairs with the merchant key
        // appended, so it would reject this one.
        data.put("sign", md5(data.toJSONString()));
        return Reply.ok(data);
    }

    Reply alipayOrder(Request r) {
        State.Order o = payable(r);
        if (o == null) {
            return Reply.fail(0, "订单不存在或已支付");
        }
        o.paytype = "ALIPAY";
        String info = "out_trade_no=" + o.ordercode + "&subject=" + r.param("odesc", o.oname)
                + "&total_amount=" + yuan(money(r.param("amount")));
        JSONObject data = new JSONObject(true);
        // The orderinfo is signed here with a plain MD5 of the query string. Alipay app payment
        // expects an RSA or RSA2 signature with a matching sign_type, so the Alipay SDK would not
        // accept this string.
        data.put("orderinfo", info + "&sign=" + md5(info));
        data.put("tradeno", o.ordercode);
        return Reply.ok(data);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Reply orderStatus(Request r) {
        State.Order o = state.orders.get(r.param("ordercode", ""));
        if (o == null || !o.username.equals(r.account().username)) {
            return Reply.fail(0, "订单不存在");
        }
        return Reply.ok(o.status);
    }

    Reply helpList(Request r) {
        String me = r.account().username;
        List<State.Help> mine = new ArrayList<>();
        for (State.Help h : state.helps) {
            if (me.equals(h.username)) {
                mine.add(0, h);
            }
        }
        return Reply.page(mine, r, 99);
    }

    /** 订单完成：余额充值则加余额；套餐则扣付款人的金币与余额，给账号加上网时长，记账与帮买记录 */
    static void complete(State state, State.Order o) {
        o.status = "SUCCESS";
        State.Account payer = state.accounts.get(o.username);
        if ("BUYBALANCE".equals(o.buytype)) {
            payer.balance = Math.round((payer.balance + o.amount) * 100) / 100.0;
            bill(payer, "IN", o.amount, o.description);
            return;
        }
        if (o.usepoints > 0) {
            payer.points -= o.usepoints;
            State.Gold g = new State.Gold();
            g.amount = "-" + o.usepoints;
            g.description = o.description;
            payer.golds.add(0, g);
        }
        if (o.usebalance > 0) {
            payer.balance = Math.round((payer.balance - o.usebalance) * 100) / 100.0;
            bill(payer, "OUT", o.usebalance, o.description);
        }
        State.Account target = state.accounts.get(o.friend_username);
        long now = System.currentTimeMillis();
        target.wifidate = Math.max(target.wifidate, now) + o.days * State.DAY;
        target.packagename = o.oname;
        if (target.type != 3) {
            target.type = 1;
        }
        if ("HELPBUY".equals(o.buytype)) {
            State.Help h = new State.Help();
            h.username = payer.username;
            h.friend_username = target.username;
            h.oname = o.oname;
            h.amount = yuan(o.amount);
            state.helps.add(h);
        }
    }

    private static void bill(State.Account a, String otype, double amount, String description) {
        State.Bill b = new State.Bill();
        b.otype = otype;
        b.amount = amount;
        b.description = description;
        a.bills.add(0, b);
    }
}
