// 替身：应用的后台服务器（接口见 shared/gaps/backend-contract.md）。服务器本身无法获得，
// 这里是它在内存里的小型可用替代：JDK 的 com.sun.net.httpserver，只监听 127.0.0.1，
// 测试和启动命令在本进程内用 BackendServer.start() 在空闲端口上启动它。
// 代理形式的请求（绝对 URI、别的 Host）按主机名交给 host() 登记的处理器（门户探测、新闻源）。
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** 一个接口的处理器 */
    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** 需要登录会话的路径前缀（contract §4），/rest/repush 除外 */
    private static final List<String> PROTECTED = Arrays.asList("/rest/v1/", "/rest/my/", "/rest/findpage/",
            "/rest/signforApp", "/rest/logoutforapp", "/rest/queryUserYouHuiPackage");

    public final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> hosts = new HashMap<>();
    private HttpServer http;
    private ServerSocket proxy;
    private ExecutorService pool;

    public BackendServer() {
        new AccountApi(this);
        new UserApi(this);
        new PackageApi(this);
        new MessageApi(this);
        new AdvertApi(this);
        new WifiApi(this);
        new PortalApi(this);
        new DiscoverApi(this);
        new AgencyApi(this);
        new FeedbackApi(this);
    }

    /** 在 127.0.0.1 的空闲端口上启动 */
    public static BackendServer start() {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        try {
            s.proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool.execute(() -> {
            while (!s.proxy.isClosed()) {
                try {
                    Socket c = s.proxy.accept();
                    s.pool.execute(() -> s.relay(c));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return s;
    }

    /**
     * 代理入口（测试把 http.proxyPort 设为它）：HttpURLConnection 经代理访问无路径的网址时发
     * "GET http://www.weibo.com HTTP/1.1"，HttpServer 对空路径找不到处理器；这里补上 "/" 再转给它。
     */
    public int proxyPort() {
        return proxy.getLocalPort();
    }

    private void relay(Socket client) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), port())) {
            pool.execute(() -> {
                try {
                    server.getInputStream().transferTo(c.getOutputStream());
                    c.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = server.getOutputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                head.write(b);
                String h = head.toString(StandardCharsets.ISO_8859_1);
                if (h.endsWith("\r\n\r\n")) {
                    out.write(h.replaceFirst("^(\\S+ https?://[^/\\s]+) ", "$1/ ").getBytes(StandardCharsets.ISO_8859_1));
                    Matcher m = Pattern.compile("(?im)^content-length:\\s*(\\d+)").matcher(h);
                    if (m.find()) {
                        out.write(in.readNBytes(Integer.parseInt(m.group(1))));
                    }
                    out.flush();
                    head.reset();
                }
            }
        } catch (IOException ignored) {
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** 登记本服务器的接口（路径如 /rest/signin） */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** 已登记的处理器（可据此包一层，如代理商的帮买） */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** 登记外部主机（如 newswifiapi.dftoutiao.com）的处理器：代理形式的请求按 Host 交给它 */
    public void host(String name, Handler h) {
        hosts.put(name.toLowerCase(), h);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = read(ex);
            synchronized (state) {
                reply = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        write(ex, reply);
    }

    private Reply dispatch(Request r) throws Exception {
        String own = "127.0.0.1:" + port();
        if (r.host != null && !r.host.equals(own) && !r.host.equals("localhost:" + port())) {
            String name = r.host.contains(":") ? r.host.substring(0, r.host.indexOf(':')) : r.host;
            Handler h = hosts.get(name.toLowerCase());
            return h == null ? Reply.raw(404, "text/plain", new byte[0]) : h.handle(r);
        }
        String path = r.path;
        Handler h = routes.get(path);
        if (h == null) {
            byte[] file = state.files.get(path);
            if (file != null) {
                return Reply.raw(200, contentType(path), file);
            }
            return Reply.raw(404, "text/plain", new byte[0]);
        }
        for (String p : PROTECTED) {
            if (path.startsWith(p) && (r.session == null || r.session.username == null
                    || !state.accounts.containsKey(r.session.username))) {
                return Reply.fail(901, "请重新登录");
            }
        }
        Reply reply = h.handle(r);
        if (reply.session == null) {
            reply.session = r.session;
        }
        return reply;
    }

    private Request read(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = uri.getRawPath() == null ? "/" : uri.getPath();
        r.host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                : ex.getRequestHeaders().getFirst("Host");
        r.query = uri.getRawQuery();
        r.headers = ex.getRequestHeaders();
        form(r.query, r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        r.body = body;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String c : cookies) {
                for (String part : c.split(";")) {
                    part = part.trim();
                    if (part.startsWith("JSESSIONID=")) {
                        State.Session s = state.sessions.get(part.substring(11));
                        if (s != null) {
                            r.session = s;
                        }
                    }
                }
            }
        }
        r.state = state;
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** 解析 multipart/form-data：有文件名的部分进 files（键为部分名），其余进 params */
    private static void multipart(byte[] body, String type, Request r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                r.files.put(name != null ? name : filename, content);
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String part : head.split("[;\r\n]")) {
            part = part.trim();
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "text/html; charset=utf-8";
    }

    private void write(HttpExchange ex, Reply reply) throws IOException {
        byte[] body;
        if (reply.body != null) {
            body = reply.body;
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
        } else {
            JSONObject json = new JSONObject(true);
            json.put("result", reply.result);
            json.put("message", reply.message);
            json.put("data", reply.data);
            json.put("rows", reply.rows);
            json.put("records", reply.records);
            json.put("extraData", reply.extraData);
            json.put("servertime", String.valueOf(System.currentTimeMillis()));
            if (reply.session != null) {
                json.put("jsessionid", reply.session.id);
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.session.id + "; Path=/");
            }
            body = JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** 一次请求：表单参数（POST 体与查询串）、上传的文件、会话 */
    public static class Request {
        public String method;
        public String path;
        /** Host 头（或代理形式 URI 里的主机），如 127.0.0.1:8080 */
        public String host;
        public String query;
        public Map<String, List<String>> headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** multipart 的文件部分：部分名 → 内容 */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body;
        /** Cookie 里 JSESSIONID 对应的会话，未知则为 null */
        public State.Session session;
        State state;

        public String param(String key) {
            return params.get(key);
        }

        public String param(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        /** 当前登录的账号（受保护的路径上总有） */
        public State.Account account() {
            return session == null || session.username == null ? null : state.accounts.get(session.username);
        }
    }

    /** 一次应答：默认是 JSON 信封（contract §2）；raw() 给出任意状态码与正文 */
    public static class Reply {
        public int result = 1;
        public String message = "";
        public Object data;
        public Object rows;
        public String records;
        public String extraData;
        /** 随应答下发的会话（Set-Cookie 与信封的 jsessionid） */
        public State.Session session;
        public int status = 200;
        public String contentType;
        public byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public static Reply ok(Object data) {
            Reply r = new Reply();
            r.message = "成功";
            r.data = data;
            return r;
        }

        public static Reply rows(List<?> rows) {
            Reply r = ok(null);
            r.rows = rows;
            r.records = String.valueOf(rows.size());
            return r;
        }

        /** 按 page、limit 分页的 rows，records 为总数 */
        public static Reply page(List<?> list, Request r, int limit) {
            int page = Integer.parseInt(r.param("page", "1"));
            limit = Integer.parseInt(r.param("limit", String.valueOf(limit)));
            Reply reply = rows(new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * limit),
                    Math.min(list.size(), page * limit))));
            reply.records = String.valueOf(list.size());
            return reply;
        }

        public static Reply fail(int result, String message) {
            Reply r = new Reply();
            r.result = result;
            r.message = message;
            return r;
        }

        public static Reply raw(int status, String contentType, byte[] body) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
