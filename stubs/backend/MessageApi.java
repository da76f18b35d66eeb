// 替身：后台服务器的消息接口（contract §5.5）：消息中心（近一个月的消息，分页）、全部已读、未读数、
// 最新公告（lastDate 之后的）。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageApi {

    private final State state;

    public MessageApi(BackendServer server) {
        this.state = server.state;
        server.route("/rest/v1/announce/last_month_announcements", this::lastMonth);
        server.route("/rest/v1/updateallusermsgread", this::allRead);
        server.route("/rest/v1/getusermsgunreadnum", this::unread);
        server.route("/rest/v1/announce/newest_announcement", this::newest);
    }

    Reply lastMonth(Request r) {
        long from = System.currentTimeMillis() - 30 * State.DAY;
        List<State.Message> list = new ArrayList<>();
        for (State.Message m : r.account().messages) {
            if (m.createdate >= from) {
                list.add(m);
            }
        }
        return Reply.page(list, r, 20);
    }

    Reply allRead(Request r) {
        for (State.Message m : r.account().messages) {
            m.ostaus = "OPENED";
        }
        return Reply.ok(null);
    }

    Reply unread(Request r) {
        int n = 0;
        for (State.Message m : r.account().messages) {
            if ("UNREADED".equals(m.ostaus)) {
                n++;
            }
        }
        return Reply.ok(n);
    }

    /** lastDate（yyyy-MM-dd HH:mm:ss）之后最新的一条公告，没有则 data 为空 */
    Reply newest(Request r) throws ParseException {
        long after = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.param("lastDate", "1970-01-01 00:00:00")).getTime();
        State.Advert latest = null;
        for (State.Advert a : state.adverts) {
            if ("GONGGAOTUISONG".equals(a.oclass) && a.createdate > after
                    && (latest == null || a.createdate > latest.createdate)) {
                latest = a;
            }
        }
        return Reply.ok(latest);
    }
}
