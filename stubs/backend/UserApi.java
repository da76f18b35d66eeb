// 替身：后台服务器的用户信息与用户中心接口（contract §5.2）：当前用户、查充值账号、改名、
// 上传头像（multipart）、用户中心的模块列表、余额账单与金币记录（§5.4），以及常见问题页 /html/CJWT。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserApi {

    private final State state;

    public UserApi(BackendServer server) {
        this.state = server.state;
        server.route("/rest/v1/getappuserinfo", this::getUserInfo);
        server.route("/rest/v1/getotherappuserinfo", this::getOtherUserInfo);
        server.route("/rest/v1/updateUserTruename", this::updateTruename);
        server.route("/rest/v1//saveUserheadImage", this::saveHeadImage);
        server.route("/rest/v1/saveUserheadImage", this::saveHeadImage);
        server.route("/rest/my/queryMyModuleApps", this::modules);
        server.route("/rest/v1/usertransaction/list", this::bills);
        server.route("/rest/v1/pointHistory", this::pointHistory);
        state.files.put("/html/CJWT", page("常见问题",
                "<h3>怎样上网？</h3><p>连上本方 Wi-Fi 后打开应用，在“上网”页一键登录。</p>"
                        + "<h3>时长用完了怎么办？</h3><p>在“我的时长”里购买套餐，可用金币、余额或在线支付。</p>"));
        state.files.put("/html/YHXY", page("用户协议", "<p>使用本服务即表示您同意遵守本协议。</p>"));
        module("bianjie_shenghuo", 1, "我的时长", 1, "");
        module("bianjie_shenghuo", 2, "代理商", 1, "");
        module("bianjie_shenghuo", 3, "购买金币", 1, "");
        module("bianjie_shenghuo", 4, "用户协议", 0, "/html/YHXY");
        module("bianjie_shenghuo", 5, "常见问题", 0, "/html/CJWT");
        module("others", 10, "修改密码", 1, "");
        module("others", 11, "关于我们", 1, "");
        module("others", 12, "退出登录", 1, "");
    }

    private static byte[] page(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private void module(String group, int oid, String name, int stateMent, String url) {
        State.Module m = new State.Module();
        m.oid = oid;
        m.moduleName = name;
        m.stateMent = stateMent;
        m.androidUrl = url;
        m.orderid = state.modules.get(group).size();
        state.modules.get(group).add(m);
    }

    /** 账号的 UserInfo 与 PyqUserInfo 的合集（contract §5.2） */
    static JSONObject info(State.Account a) {
        JSONObject o = new JSONObject(true);
        o.put("username", a.username);
        o.put("truename", a.truename == null ? "" : a.truename);
        o.put("balance", String.format(Locale.ROOT, "%.2f", a.balance));
        o.put("points", a.points);
        o.put("packagename", a.packagename);
        o.put("wifidate", a.wifidate);
        o.put("type", a.type);
        o.put("tvdate", a.tvdate);
        o.put("tvtype", a.tvtype == null ? "" : a.tvtype);
        o.put("userheadimage", a.userheadimage);
        o.put("email", a.email);
        o.put("mobile", a.mobile);
        return o;
    }

    Reply getUserInfo(Request r) {
        return Reply.ok(info(r.account()));
    }

    Reply getOtherUserInfo(Request r) {
        State.Account a = state.accounts.get(r.param("username", ""));
        if (a == null) {
            return Reply.fail(0, "该账号不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("username", a.username);
        o.put("truename", a.truename);
        return Reply.ok(o);
    }

    Reply updateTruename(Request r) {
        String name = r.param("truename", "").replaceAll("\\s", "");
        if (name.length() < 2 || name.length() > 8) {
            return Reply.fail(0, "名字须为2-8个字");
        }
        State.Account a = r.account();
        a.truename = name;
        return Reply.ok(info(a));
    }

    /** 头像：存下上传的文件（部分名即文件名），由本服务器提供，路径记入 userheadimage 并放进 data */
    Reply saveHeadImage(Request r) {
        if (r.files.isEmpty()) {
            return Reply.fail(0, "没有收到图片");
        }
        Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
        if (file.getValue().length == 0) {
            return Reply.fail(0, "图片为空");
        }
        State.Account a = r.account();
        String path = "/upload/head/" + a.username + "_" + System.currentTimeMillis() + ".jpg";
        state.files.put(path, file.getValue());
        a.userheadimage = path;
        return Reply.ok(path);
    }

    /** 用户中心的三组模块；网页模块的相对地址补成本服务器的地址 */
    Reply modules(Request r) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, List<State.Module>> e : state.modules.entrySet()) {
            JSONArray list = new JSONArray();
            for (State.Module m : e.getValue()) {
                JSONObject j = (JSONObject) JSONObject.toJSON(m);
                if (m.androidUrl.startsWith("/")) {
                    j.put("androidUrl", "http://" + r.host + m.androidUrl);
                }
                list.add(j);
            }
            o.put(e.getKey(), list);
        }
        return Reply.ok(o);
    }

    /** 时间是否落在请求的 year、month（1-12）里 */
    private static boolean inMonth(long time, Request r) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return String.valueOf(c.get(Calendar.YEAR)).equals(r.param("year", "").replaceAll("\\D", ""))
                && String.valueOf(c.get(Calendar.MONTH) + 1).equals(r.param("month", "").replaceAll("\\D", "").replaceFirst("^0", ""));
    }

    /** 某月的余额收支 */
    Reply bills(Request r) {
        List<State.Bill> rows = new ArrayList<>();
        for (State.Bill b : r.account().bills) {
            if (inMonth(b.createddate, r)) {
                rows.add(b);
            }
        }
        return Reply.rows(rows);
    }

    /** 某月的金币记录，extraData 为“收入,支出” */
    Reply pointHistory(Request r) {
        List<State.Gold> list = new ArrayList<>();
        int in = 0;
        int out = 0;
        for (State.Gold g : r.account().golds) {
            if (inMonth(g.created_datetime, r)) {
                list.add(g);
                int n = Integer.parseInt(g.amount.replace("+", ""));
                if (n < 0) {
                    out -= n;
                } else {
                    in += n;
                }
            }
        }
        Reply reply = Reply.page(list, r, 100);
        reply.extraData = in + "," + out;
        return reply;
    }
}
