// 替身：应用后台服务器的数据（账号、会话、短信验证码、套餐、订单、消息……），全在内存里。
// 字段公开，测试直接读“替身现在存着什么”，如 state.accounts.get("13800000000").balance。
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    public static final long DAY = 24L * 3600 * 1000;

    /** 账号名 → 账号 */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** JSESSIONID → 会话 */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** 手机号（带区号，照应用所发，如 +8613800138000）→ 最近一次发到这个号码的短信验证码 */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** 邮箱（小写）→ 最近一次发到这个邮箱的验证码 */
    public final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    /** 套餐目录 */
    public final List<Package> packages = new ArrayList<>();
    /** 订单号 → 订单 */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** 帮朋友买套餐的记录 */
    public final List<Help> helps = new ArrayList<>();
    /** 设置项（setting/getValue），如 freestylepackage=true */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** 服务器提供下载的文件：路径（如 /upload/head/x.jpg）→ 内容 */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** 用户中心的模块：组名（bianjie_shenghuo、shenhuo_service、others）→ 模块 */
    public final Map<String, List<Module>> modules = new LinkedHashMap<>();
    /** 广告（adv/list） */
    public final List<Advert> adverts = new ArrayList<>();
    /** 最新版本（getlastestappinfo）；null 表示没有可更新的版本 */
    public AppVersion latest;
    /** 本方 Wi-Fi 的 SSID，随 getlastestappinfo 的 extraData 下发；null 则不发 */
    public String ssid = "lovescloud";
    /** 随心套餐每天的价格（元） */
    public double freeStyleDayPrice = 1.5;
    /** 各区的数据（门户的客户端、AP 绑定、新闻、代理商、反馈），测试经此读写 */
    public WifiApi wifi;
    public PortalApi portal;
    public DiscoverApi discover;
    public AgencyApi agency;
    public FeedbackApi feedback;

    private final Random random = new Random();
    private int sequence = 1000;

    public State() {
        settings.put("freestylepackage", "true");
        modules.put("bianjie_shenghuo", new ArrayList<>());
        modules.put("shenhuo_service", new ArrayList<>());
        modules.put("others", new ArrayList<>());
        packages.add(new Package("3011", "新手体验套餐", "1.00", 7, "YOUHUI"));
        packages.add(new Package("3001", "7天上网套餐", "8.00", 7, "NORMAL"));
        packages.add(new Package("3002", "30天上网套餐", "30.00", 30, "NORMAL"));
        packages.add(new Package("3003", "90天上网套餐", "80.00", 90, "NORMAL"));
    }

    /** 新建（或覆盖）一个账号：账号名即手机号 */
    public Account addAccount(String username, String password) {
        Account a = new Account();
        a.username = username;
        a.password = password;
        a.mobile = username;
        a.truename = username;
        accounts.put(username, a);
        return a;
    }

    /** 发到这个号码（可不带区号）的最近一条短信验证码，如同手机收到的；没有则 null */
    public String smsCode(String phone) {
        String code = smsCodes.get(phone);
        if (code != null) {
            return code;
        }
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().endsWith(phone)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** 发布新版本：APK 由本服务器在 /download/app-版本号.apk 提供 */
    public AppVersion publishApp(int code, String version, String content, boolean mustupdate, byte[] apk) {
        AppVersion v = new AppVersion();
        v.code = code;
        v.version = version;
        v.content = content;
        v.mustupdate = mustupdate;
        v.path = "/download/app-" + code + ".apk";
        files.put(v.path, apk);
        latest = v;
        return v;
    }

    /** 外部支付成功（只供测试调用：替身自己不会让支付成功） */
    public void markPaid(String ordercode) {
        Order o = orders.get(ordercode);
        if (o == null || !"WAITPAY".equals(o.status)) {
            return;
        }
        PackageApi.complete(this, o);
    }

    public Session newSession(String username) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        s.username = username;
        sessions.put(s.id, s);
        return s;
    }

    /** 结束某账号的全部会话 */
    public void endSessions(String username) {
        sessions.values().removeIf(s -> username.equals(s.username));
    }

    /** n 位数字验证码 */
    public String code(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public String nextOrderCode() {
        return "O" + System.currentTimeMillis() + (sequence++);
    }

    public Package findPackage(String groupid) {
        for (Package p : packages) {
            if (p.groupid.equals(groupid)) {
                return p;
            }
        }
        return null;
    }

    /** 给账号发一条消息（消息中心） */
    public Message addMessage(String username, String title, String content) {
        Message m = new Message();
        m.oid = sequence++;
        m.otitle = title;
        m.content = content;
        m.createdate = System.currentTimeMillis();
        accounts.get(username).messages.add(0, m);
        return m;
    }

    public static class Session {
        public String id;
        /** 登录的账号；只为收短信验证码开的会话为 null */
        public String username;
    }

    public static class Account {
        public String username;
        public String password;
        public String mobile;
        public String email;
        public String truename;
        public String userheadimage;
        /** 余额（元） */
        public double balance;
        /** 金币（100 金币 = 1 元） */
        public int points;
        public String packagename;
        /** 上网到期时间（毫秒） */
        public long wifidate;
        /** 1 付费用户（到期看 wifidate）；3 免费不限 */
        public int type = 1;
        /** 电视到期时间（毫秒） */
        public long tvdate;
        /** 为付款或下载更新临时放行上网的到期时间（毫秒） */
        public long tempdate;
        /** "FREE" 为电视不限 */
        public String tvtype = "";
        /** 连接过本方 Wi-Fi（否则 getuserpackages 取不到套餐） */
        public boolean connected = true;
        /** 连续输错密码的次数（到 3 次，登录要验证消息码） */
        public int failedLogins;
        /** 待验证的 6 位登录消息码（400001） */
        public String loginCode;
        /** 注册时的设备 MAC 与 IP */
        public String regapmac;
        public String regip;
        public final List<Message> messages = new ArrayList<>();
        /** 余额收支（usertransaction/list） */
        public final List<Bill> bills = new ArrayList<>();
        /** 金币收支（pointHistory） */
        public final List<Gold> golds = new ArrayList<>();
    }

    public static class Package {
        public String groupid;
        public String oname;
        public String price;
        public int packagetime;
        public String oclass;

        public Package() {
        }

        public Package(String groupid, String oname, String price, int packagetime, String oclass) {
            this.groupid = groupid;
            this.oname = oname;
            this.price = price;
            this.packagetime = packagetime;
            this.oclass = oclass;
        }
    }

    public static class Order {
        public String ordercode;
        /** BUYPACKAGE 为自己买套餐，HELPBUY 帮朋友买，BUYBALANCE 充值余额 */
        public String buytype;
        /** WEIXIN / ALIPAY，创建支付单时填 */
        public String paytype;
        /** 付款的账号 */
        public String username;
        /** 套餐记到的账号 */
        public String friend_username;
        public String packageid;
        public String oname;
        public int days;
        /** 用掉的金币数与余额（元），付清时扣除 */
        public int usepoints;
        public double usebalance;
        /** 订单金额（套餐价，或充值到账的金额） */
        public double amount;
        /** 要在外部支付的金额 */
        public double paymoney;
        public double discount = 1;
        public String description;
        public long createddate = System.currentTimeMillis();
        /** WAITPAY 待支付，SUCCESS 已完成，CLOSE 已关闭 */
        public String status = "WAITPAY";
    }

    public static class Help {
        public String username;
        public String friend_username;
        public String oname;
        public String amount;
        public long created_date = System.currentTimeMillis();
    }

    public static class Message {
        public int oid;
        public String otitle;
        public String content;
        public long createdate;
        /** UNREADED / OPENED */
        public String ostaus = "UNREADED";
        public String msgtype = "";
        public String url = "";
        public String activity = "";
    }

    public static class Bill {
        /** IN 收入 / OUT 支出 */
        public String otype;
        public double amount;
        public String description;
        public long createddate = System.currentTimeMillis();
    }

    public static class Gold {
        /** 收入不带符号、支出带 "-"，如 "300"、"-300"（应用给不带 "-" 的补上 "+"） */
        public String amount;
        public String description;
        public long created_datetime = System.currentTimeMillis();
    }

    public static class Advert {
        public String otitle;
        public String imageurl;
        public String url;
        /** E_WEBVIEW / I_WEBVIEW / ACTIVITY */
        public String otype;
        /** ACTIVITY 启动页广告 / GONGGAOTUISONG 公告 */
        public String oclass = "ACTIVITY";
        public String content;
        public long createdate = System.currentTimeMillis();
    }

    public static class Module {
        public int oid;
        public String moduleName;
        /** 0 在网页里打开 androidUrl（以 / 开头的是本服务器上的页）；非 0 由应用按名字打开界面 */
        public int stateMent;
        public String androidUrl = "";
        public String iosUrl = "";
        public String imgageUrl = "";
        public int orderid;
    }

    public static class AppVersion {
        public int code;
        public String version;
        public String content;
        public boolean mustupdate;
        /** 服务器上 APK 的路径（如 /download/app.apk），downloadurl 由它拼出 */
        public String path;
    }
}
