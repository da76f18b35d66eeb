// 替身：后台服务器的意见反馈接口（contract §5.10）：/rest/v1/advice/add 记下反馈。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import java.util.ArrayList;
import java.util.List;

public class FeedbackApi {

    /** 收到的反馈，旧的在前 */
    public final List<Advice> advices = new ArrayList<>();

    public static class Advice {
        public String username;
        public String content;
        public String contact_num;
        public String qq_num;
        public long created_date = System.currentTimeMillis();
    }

    public FeedbackApi(BackendServer server) {
        server.state.feedback = this;
        server.route("/rest/v1/advice/add", this::add);
    }

    Reply add(Request r) {
        if (r.param("content", "").trim().isEmpty()) {
            return Reply.fail(0, "反馈内容不能为空");
        }
        Advice a = new Advice();
        a.username = r.account().username;
        a.content = r.param("content");
        a.contact_num = r.param("contact_num", "");
        a.qq_num = r.param("qq_num", "");
        advices.add(a);
        Reply reply = Reply.ok(null);
        reply.message = "感谢您的反馈";
        return reply;
    }
}
