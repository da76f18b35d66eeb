// 替身：后台服务器的账号接口（contract §5.1）：短信验证码、注册、登录（连续输错密码后 400001 与消息码）、
// 找回与修改密码；AccountModel 的账号注册、邮箱验证码与改邮箱。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

public class AccountApi {

    private final State state;

    public AccountApi(BackendServer server) {
        this.state = server.state;
        server.route("/rest/sendregmsg", this::sendRegMsg);
        server.route("/rest/adduser", this::addUser);
        server.route("/rest/sendforgetpwdmsg", this::sendForgetMsg);
        server.route("/rest/resetpwdbyvcode", this::resetByCode);
        server.route("/rest/signin", this::signin);
        server.route("/rest/repush", this::repush);
        server.route("/rest/v1/modifypassword", this::modifyPassword);
        server.route("/rest/accountadduser", this::accountAddUser);
        server.route("/rest/sendforgetpwdmailmsg", this::sendMailMsg);
        server.route("/rest/resetpwdbymailvcode", this::resetByMail);
        server.route("/rest/v1/resetemail", this::resetEmail);
    }

    /** 给手机号发注册验证码：记在 state.smsCodes（手机收到的），并开一个会话下发 jsessionid */
    Reply sendRegMsg(Request r) {
        String mobile = r.param("mobile", "");
        if (mobile.replaceAll("\\D", "").length() < 5) {
            return Reply.fail(100003, "手机号码错误");
        }
        return sendSms(r, mobile);
    }

    private Reply sendSms(Request r, String mobile) {
        state.smsCodes.put(mobile, state.code(6));
        Reply reply = Reply.ok(null);
        reply.message = "验证码已发送";
        reply.session = r.session != null ? r.session : state.newSession(null);
        return reply;
    }

    /** 核对发到这个号码（区号 + 手机号）的验证码：对了就用掉，返回 null；否则返回错误应答 */
    private Reply checkSms(String mobile, String vcode) {
        String code = state.smsCodes.get(mobile);
        if (code == null) {
            return Reply.fail(100001, "请先获取验证码");
        }
        if (!code.equals(vcode)) {
            return Reply.fail(100002, "验证码错误");
        }
        state.smsCodes.remove(mobile);
        return null;
    }

    Reply addUser(Request r) {
        String mobile = r.param("mobile", "");
        String password = r.param("password", "");
        if (mobile.isEmpty() || password.isEmpty()) {
            return Reply.fail(0, "手机号和密码不能为空");
        }
        if (state.accounts.containsKey(mobile)) {
            return Reply.fail(100003, "该手机号已注册");
        }
        Reply err = checkSms(r.param("areacode", "") + mobile, r.param("vcode", ""));
        if (err != null) {
            return err;
        }
        State.Account a = state.addAccount(mobile, password);
        a.truename = r.param("name", mobile);
        a.email = r.param("mail_address");
        a.regapmac = r.param("regapmac");
        a.regip = r.param("regip");
        a.connected = false;
        return Reply.ok(null);
    }

    Reply sendForgetMsg(Request r) {
        String username = r.param("username", "");
        State.Account a = state.accounts.get(username);
        if (a == null) {
            return Reply.fail(0, "该账号不存在");
        }
        String mobile = r.param("mobile", "");
        if (a.mobile == null || !mobile.endsWith(a.mobile)) {
            return Reply.fail(100003, "手机号与账号不符");
        }
        return sendSms(r, mobile);
    }

    Reply resetByCode(Request r) {
        String mobile = r.param("mobile", "");
        State.Account a = null;
        for (State.Account x : state.accounts.values()) {
            if (mobile.equals(x.mobile)) {
                a = x;
            }
        }
        if (a == null) {
            return Reply.fail(0, "该手机号未注册");
        }
        if (r.param("password", "").isEmpty()) {
            return Reply.fail(0, "密码不能为空");
        }
        Reply err = checkSms(r.param("areacode", "") + mobile, r.param("vcode", ""));
        if (err != null) {
            return err;
        }
        a.password = r.param("password");
        state.endSessions(a.username);
        return Reply.ok(null);
    }

    /**
     * 登录。连续输错密码 3 次以后，密码对了也要验证：生成 6 位消息码发到账号的消息中心，
     * 答 400001；再以 pushtype=2 与 msg_code 登录。
     */
    Reply signin(Request r) {
        State.Account a = state.accounts.get(r.param("username", ""));
        if (a == null) {
            return Reply.fail(200001, "用户名或密码错误");
        }
        if (!a.password.equals(r.param("password"))) {
            a.failedLogins++;
            return Reply.fail(200001, "用户名或密码错误");
        }
        String msgCode = r.param("msg_code");
        if (msgCode != null && a.loginCode != null) {
            if (!a.loginCode.equals(msgCode)) {
                return Reply.fail(700001, "消息中心验证码错误");
            }
        } else if (a.failedLogins >= 3) {
            pushCode(a);
            return Reply.fail(400001, "密码错误次数过多，需要验证信息。");
        }
        a.loginCode = null;
        a.failedLogins = 0;
        Reply reply = Reply.ok(UserApi.info(a));
        reply.session = state.newSession(a.username);
        return reply;
    }

    private void pushCode(State.Account a) {
        a.loginCode = state.code(6);
        state.addMessage(a.username, "登录验证码", "您的登录验证码是" + a.loginCode + "，请勿告诉他人。");
    }

    Reply repush(Request r) {
        State.Account a = state.accounts.get(r.param("username", ""));
        if (a == null) {
            return Reply.fail(0, "该账号不存在");
        }
        if (a.loginCode == null) {
            return Reply.fail(0, "无需验证，请直接登录");
        }
        pushCode(a);
        return Reply.ok(null);
    }

    Reply modifyPassword(Request r) {
        State.Account a = r.account();
        if (!a.password.equals(r.param("oldpassword"))) {
            return Reply.fail(0, "原密码错误");
        }
        String pw = r.param("newpassword", "");
        if (pw.length() < 6 || pw.length() > 20) {
            return Reply.fail(0, "密码长度须为6-20位");
        }
        a.password = pw;
        return Reply.ok(null);
    }

    /** 账号注册（不用手机）：username、password，可选 name、mail_address */
    Reply accountAddUser(Request r) {
        String username = r.param("username", "");
        String password = r.param("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            return Reply.fail(0, "账号和密码不能为空");
        }
        if (state.accounts.containsKey(username)) {
            return Reply.fail(0, "该账号已存在");
        }
        State.Account a = state.addAccount(username, password);
        a.mobile = null;
        a.truename = r.param("name", username);
        a.email = r.param("mail_address");
        a.connected = false;
        return Reply.ok(null);
    }

    /** 找回密码的邮箱验证码：username 与 email 须与账号相符 */
    Reply sendMailMsg(Request r) {
        State.Account a = state.accounts.get(r.param("username", ""));
        String email = r.param("email", "");
        if (a == null || !email.equalsIgnoreCase(a.email)) {
            return Reply.fail(0, "账号与邮箱不符");
        }
        state.mailCodes.put(email.toLowerCase(), state.code(6));
        Reply reply = Reply.ok(null);
        reply.message = "验证码已发送至邮箱";
        return reply;
    }

    Reply resetByMail(Request r) {
        State.Account a = state.accounts.get(r.param("username", ""));
        String email = r.param("email", "").toLowerCase();
        if (a == null || !email.equalsIgnoreCase(a.email)) {
            return Reply.fail(0, "账号与邮箱不符");
        }
        String code = state.mailCodes.get(email);
        if (code == null) {
            return Reply.fail(100001, "请先获取验证码");
        }
        if (!code.equals(r.param("vcode"))) {
            return Reply.fail(100002, "验证码错误");
        }
        if (r.param("password", "").isEmpty()) {
            return Reply.fail(0, "密码不能为空");
        }
        state.mailCodes.remove(email);
        a.password = r.param("password");
        state.endSessions(a.username);
        return Reply.ok(null);
    }

    /** 修改邮箱：email */
    Reply resetEmail(Request r) {
        String email = r.param("email", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail(0, "邮箱格式不正确");
        }
        r.account().email = email;
        return Reply.ok(null);
    }
}
