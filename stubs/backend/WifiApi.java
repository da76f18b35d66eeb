// 替身：后台服务器的 Wi-Fi、AP 与测速接口（contract §5.8）：AP 状态与手机 MAC 绑定 AP、
// 一键认证 /rest/signforApp 与下线 /rest/logoutforapp（改门户 PortalApi 里客户端的状态）、认证错误上报。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WifiApi {

    /** AP 的 MAC（小写）→ 状态：FREE 免费上网，NORMAL 按时长计费 */
    public final Map<String, String> aps = new ConcurrentHashMap<>();
    /** 手机 MAC（小写）→ 绑定的 AP MAC */
    public final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** 上报的认证错误（参数原样，另加 username） */
    public final List<Map<String, String>> signErrors = new ArrayList<>();

    private final State state;

    public WifiApi(BackendServer server) {
        this.state = server.state;
        state.wifi = this;
        aps.put(PortalApi.AP, "NORMAL");
        server.route("/rest/v1/getapstatus", this::apStatus);
        server.route("/rest/v1/bindapmac", this::bindApMac);
        server.route("/rest/signforApp", this::signOn);
        server.route("/rest/logoutforapp", this::signOff);
        server.route("/rest/v1/signerrorlog/uploadsignerror", this::signError);
    }

    private static String mac(String text) {
        return text == null ? "" : text.trim().toLowerCase();
    }

    /** portalmac 为手机 MAC：未绑定答 2，绑定了答 1 与所绑 AP 的状态 */
    Reply apStatus(Request r) {
        String ap = bindings.get(mac(r.param("portalmac")));
        if (ap == null) {
            return Reply.fail(2, "未绑定");
        }
        return Reply.ok(aps.getOrDefault(ap, "NORMAL"));
    }

    /** 把手机 MAC（apappmac）绑定到 AP（portalmac） */
    Reply bindApMac(Request r) {
        String ap = mac(r.param("portalmac"));
        String phone = mac(r.param("apappmac"));
        if (!aps.containsKey(ap)) {
            return Reply.fail(0, "AP不存在");
        }
        if (phone.isEmpty()) {
            return Reply.fail(0, "手机MAC为空");
        }
        bindings.put(phone, ap);
        Reply reply = Reply.ok(null);
        reply.message = "绑定成功";
        return reply;
    }

    /**
     * 一键认证：账号密码与门户参数（跳转里的 apmac、nasip、userip、usermac）。nasip 不符答含 "nasip" 的
     * 消息（应用据此修复）；已在线答 3；没有上网时长（非免费用户、非免费 AP、未到期、无临时放行）则拒绝。
     */
    Reply signOn(Request r) {
        State.Account a = r.account();
        if (!a.username.equals(r.param("username")) || !a.password.equals(r.param("password"))) {
            return Reply.fail(0, "用户名或密码错误");
        }
        PortalApi portal = state.portal;
        String userip = r.param("userip", "");
        if (!portal.nasip.equals(r.param("nasip")) || userip.isEmpty()) {
            return Reply.fail(0, "nasip错误,请修复网络后重试");
        }
        a.connected = true;
        if (portal.online(userip)) {
            return Reply.fail(3, "You are already online");
        }
        long now = System.currentTimeMillis();
        String bound = bindings.get(mac(r.param("yapmac")));
        boolean free = a.type == 3 || a.type == 0 || "FREE".equals(aps.get(mac(r.param("apmac"))))
                || (bound != null && "FREE".equals(aps.get(bound)));
        if (!free && a.wifidate <= now && a.tempdate <= now) {
            return Reply.fail(0, "您的上网时长已用完,请购买时长");
        }
        portal.signOn(userip, r.param("usermac", r.param("yapmac")), a.username);
        Reply reply = Reply.ok(null);
        reply.message = "认证成功";
        return reply;
    }

    Reply signOff(Request r) {
        state.portal.signOff(r.account().username);
        Reply reply = Reply.ok(null);
        reply.message = "已下线";
        return reply;
    }

    Reply signError(Request r) {
        Map<String, String> e = new LinkedHashMap<>(r.params);
        e.put("username", r.account().username);
        signErrors.add(e);
        return Reply.ok(null);
    }
}
