// 替身：后台服务器的广告与版本更新接口（contract §5.6）：广告列表、最新版本（其 APK 由本服务器提供，
// extraData 带本方 Wi-Fi 的 SSID）、为下载更新临时放行 3 分钟上网。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdvertApi {

    private final State state;

    public AdvertApi(BackendServer server) {
        this.state = server.state;
        server.route("/rest/adv/list", this::list);
        server.route("/rest/getlastestappinfo", this::latest);
        server.route("/rest/v1/tempadd3minforupdate", this::temp3Minutes);
    }

    /** 某类（oclass，默认启动页广告 ACTIVITY）的广告 */
    Reply list(Request r) {
        String oclass = r.param("oclass", "ACTIVITY");
        List<State.Advert> rows = new ArrayList<>();
        for (State.Advert a : state.adverts) {
            if (oclass.equals(a.oclass)) {
                rows.add(a);
            }
        }
        return Reply.rows(rows);
    }

    Reply latest(Request r) {
        State.AppVersion v = state.latest;
        Reply reply;
        if (v == null || !"android".equals(r.param("type"))) {
            reply = Reply.fail(0, "已是最新版本");
        } else {
            JSONObject o = new JSONObject(true);
            o.put("code", v.code);
            o.put("version", v.version);
            o.put("content", v.content);
            o.put("mustupdate", v.mustupdate);
            o.put("downloadurl", "http://" + r.host + v.path);
            reply = Reply.ok(o);
        }
        reply.extraData = state.ssid;
        return reply;
    }

    /** 时长未用完答 2（无需放行），否则放行 3 分钟答 1 */
    Reply temp3Minutes(Request r) {
        State.Account a = r.account();
        if (a.type == 3 || a.wifidate > System.currentTimeMillis()) {
            return Reply.fail(2, "您的上网时长未用完");
        }
        a.tempdate = System.currentTimeMillis() + 3 * 60 * 1000;
        return Reply.ok(null);
    }
}
