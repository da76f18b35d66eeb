// 替身：本方 Wi-Fi 的认证门户（captive portal）。应用的上网探测地址（CheckNetUtil.getConnectWebsite()，
// 外网的一个 http 地址）经 JVM 的 http 代理设置以代理形式到这里：客户端未认证时答门户的跳转脚本
// （带 apmac、nasip、userip、usermac 等参数，应用原样带回 /rest/signforApp），认证后照常答 200。
// 每个客户端的认证状态由 /rest/signforApp 置上、/rest/logoutforapp 清掉（见 WifiApi）。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalApi {

    /** 探测地址所在的外网主机 */
    public static final String[] PROBE_HOSTS = {"www.weibo.com", "t.qq.com"};
    /**
     * 请求方的地址：服务器只在 127.0.0.1 上监听，连进来的请求都来自 127.0.0.1，门户即以它认出客户端。
     */
    public static final String LOOPBACK = "127.0.0.1";

    /** 门户所在 AP 的 MAC 与接入控制器的 IP（随跳转参数下发，认证时核对 nasip） */
    static final String AP = "c8:3a:35:00:10:20";
    public String apmac = AP;
    public String nasip = "10.1.0.1";
    /** AP 的地址表：客户端 IP → 它的 MAC（测试可放入手机的 MAC；没有则跳转里不带 usermac） */
    public final Map<String, String> macs = new ConcurrentHashMap<>();
    /** 客户端 IP → 认证状态 */
    public final Map<String, Client> clients = new ConcurrentHashMap<>();

    public static class Client {
        public String ip;
        public String mac;
        /** 认证所用的账号 */
        public String username;
        public boolean online;
        public long since;
    }

    public PortalApi(BackendServer server) {
        server.state.portal = this;
        for (String host : PROBE_HOSTS) {
            server.host(host, this::probe);
        }
    }

    /** 探测：未认证答跳转脚本，已认证照常答 */
    Reply probe(Request r) {
        Reply gate = gate(r);
        return gate != null ? gate : Reply.raw(200, "text/html; charset=utf-8",
                "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** 外网请求过门户：未认证的客户端得到门户的跳转脚本，已认证的得到 null（放行） */
    public Reply gate(Request r) {
        if (online(LOOPBACK)) {
            return null;
        }
        String mac = macs.get(LOOPBACK);
        String url = "http://" + nasip + "/portal/login?apmac=" + apmac + "&nasip=" + nasip + "&userip=" + LOOPBACK
                + (mac == null ? "" : "&usermac=" + mac);
        return Reply.raw(200, "text/html; charset=utf-8",
                ("<script>self.location.href='" + url + "'</script>").getBytes(StandardCharsets.UTF_8));
    }

    public boolean online(String ip) {
        Client c = clients.get(ip);
        return c != null && c.online;
    }

    /** 客户端认证上线 */
    public Client signOn(String ip, String mac, String username) {
        Client c = clients.computeIfAbsent(ip, k -> new Client());
        c.ip = ip;
        c.mac = mac;
        c.username = username;
        c.online = true;
        c.since = System.currentTimeMillis();
        return c;
    }

    /** 让该账号认证的客户端全部下线 */
    public void signOff(String username) {
        for (Client c : clients.values()) {
            if (username.equals(c.username)) {
                c.online = false;
            }
        }
    }
}
